/*
 * Binds each message notification to a row with avatar, name, remark and a month-day date, and
 * passes the two action buttons to a listener that the owner registers. Rows with status 0 show
 * the message icon and open or close their action panel on tap. Every other status hides both and
 * removes the row tap. The adopt and refuse handlers receive the item and its panel, so the caller
 * can act on it and hide the panel.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.MessageNotificationBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @Note 消息通知适配器
 */
public class MessageNotificationAdapter extends BaseQuickAdapter<MessageNotificationBean, BaseViewHolder> {
    /**
     * One expand flag serves the whole adapter, not each row: a tap on any status-0 row reads and
     * flips it, so whether a tapped row's panel opens or closes depends on the last tap on any
     * row.
     */
    private int i = 0;

    public MessageNotificationAdapter(List<MessageNotificationBean> data) {
        super(R.layout.item_message_notification, data);
    }

    private OnClick onClick;

    /**
     * Must be called before any adopt or refuse tap, because those handlers call the listener
     * without a null check.
     */
    public void SettOnClickLister (OnClick onClick){
        this.onClick = onClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageNotificationBean item) {
        RelativeLayout rl_item = helper.getView(R.id.rl_item);
        CircleImageView civ_head_img = helper.getView(R.id.civ_head_img);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_remark = helper.getView(R.id.tv_remark);
        TextView tv_time = helper.getView(R.id.tv_time);
        LinearLayout ll_pormmpt = helper.getView(R.id.ll_pormmpt);
        TextView tv_adopt = helper.getView(R.id.tv_adopt);
        TextView tv_fefuse = helper.getView(R.id.tv_fefuse);
        ImageView iv_message_icon = helper.getView(R.id.iv_message_icon);

        // An empty avatar URL skips loading, and the view keeps whatever image it already holds.
        if (!TextUtils.isEmpty(item.getMe_url())){
            ImageLoadUtil.getInstance().displayListImage(item.getMe_url(),civ_head_img);
        }

        tv_name.setText(item.getUsername());

        tv_remark.setText(item.getRemark());

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        // in_time holds seconds, so it is multiplied by 1000 for Date: 90061 becomes 90061000 ms.
        // A null value throws when it is unboxed.
        Long in_time = item.getIn_time();
        tv_time.setText(sdf.format(new Date(in_time * 1000L)));

        if (item.getStatus() == 0){
            rl_item.setOnClickListener(v->{
                if (i == 0){
                    ll_pormmpt.setVisibility(View.VISIBLE);
                    i = 1;
                }else {
                    ll_pormmpt.setVisibility(View.GONE);
                    i = 0;
                }
            });
            iv_message_icon.setVisibility(View.VISIBLE);
        }else {
            // The listener and panel are cleared here because the holder may be reused from a
            // status-0 row that set them.
            rl_item.setOnClickListener(null);
            ll_pormmpt.setVisibility(View.GONE);
            iv_message_icon.setVisibility(View.GONE);
        }

        tv_adopt.setOnClickListener(v->{
            onClick.OnAdoptClick(item , ll_pormmpt);
        });

        tv_fefuse.setOnClickListener(v->{
            onClick.OnFefuseClick(item ,ll_pormmpt);
        });

    }

    public interface OnClick{
        void OnAdoptClick(MessageNotificationBean item , View ll_pormmpt);

        void OnFefuseClick(MessageNotificationBean item ,View ll_pormmpt);
    }
}
