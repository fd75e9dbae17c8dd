/*
 * Binds each study-garden entry to a list row: head image, name, ID, learner count, category and
 * owner nickname, plus badges and a paid-course panel that are shown or hidden by the entry's
 * fields. Rows are recycled, so each optional view is set both ways on every bind. The activity
 * supplies a listener through setItemOnClickInterface, and the paid-course button passes the bound
 * entry to it.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.StudyGardenMaiBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class StudyGardenMainAdapter extends BaseQuickAdapter<StudyGardenMaiBean, BaseViewHolder> {

    /**
     * Receiver for the paid-course button. It is null until set, and clicks are dropped while it
     * is null.
     */
    private ItemOnClickInterface itemOnClickInterface;

    public StudyGardenMainAdapter(List<StudyGardenMaiBean> mList) {
        super(R.layout.item_garden_search1, mList);
    }

    @Override
    protected void convert(BaseViewHolder helper, final StudyGardenMaiBean item) {

        ImageView photo = helper.getView(R.id.civ_head_photo);
        TextView tvGardenName = helper.getView(R.id.tv_garden_name);
        TextView tvId = helper.getView(R.id.tv_id);
        TextView tvNickName = helper.getView(R.id.tv_nickname);
        TextView tvNum = helper.getView(R.id.tv_num);
        TextView tvCategory = helper.getView(R.id.tv_category);
        View ivGold = helper.getView(R.id.iv_gold);
        TextView ivGoldPay = helper.getView(R.id.iv_gold_pay);
        TextView tvOfficial = helper.getView(R.id.tv_official);
        helper.getView(R.id.v_teacher);

        RelativeLayout rlBg = helper.getView(R.id.rl_bg);
        FrameLayout rl = helper.getView(R.id.fl);
        TextView ff_textview = helper.getView(R.id.ff_textview);
        TextView fx_textview = helper.getView(R.id.fx_textview);
        // A new listener is attached on every bind so that it captures the entry now shown, not
        // the one the recycled row held before.
        ff_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemOnClickInterface != null) itemOnClickInterface.onItemClick(item);
            }
        });

        ImageLoadUtil.getInstance().displayHeadImage(item.getIcon(), photo);
        tvGardenName.setText(item.getTname());
        tvId.setText("ID：" + item.getTid());
        tvNum.setText(item.getTotal_num() + "人在学习");
        tvCategory.setText(item.getCategory_name());
        tvNickName.setText(item.getMember_nickname());
        // Only grade 1 shows the gold badge; any other value hides it.
        if (item.getGrade() == 1) {
            ivGold.setVisibility(View.VISIBLE);
        } else {
            ivGold.setVisibility(View.GONE);
        }

        // Only join way 4 shows the gold-pay label.
        if (item.getJoin_way() == 4) {
            ivGoldPay.setVisibility(View.VISIBLE);
        } else {
            ivGoldPay.setVisibility(View.GONE);
        }

        // The paid panel needs fufei to be exactly "1" and is_teacher to be anything but 1. A null
        // fufei or any other value hides both the button and the text.
        if (item.getFufei() != null) {

            if (item.getFufei().equals("1") && item.getIs_teacher() != 1) {
                ff_textview.setVisibility(View.VISIBLE);
                fx_textview.setVisibility(View.VISIBLE);

                // Days and study gold are computed from string fields with Integer.valueOf, so
                // each field must hold an integer. Example: fxdaysmin "7", fxdaysmax "3" and
                // fxonedaymoney "2" give 7 × 3 = 21 days and 7 × 2 = 14 study gold. The font tags
                // let Html.fromHtml colour the numbers.
                fx_textview.setText(Html.fromHtml("本课程 <font color='#DC143C'>" + item.getAllmoney() + "</font> 元，共 <font color='#DC143C'>"
                        + Integer.valueOf(item.getFxdaysmin()) * Integer.valueOf(item.getFxdaysmax())
                        + "</font> 天，连续分享 <font color='#DC143C'>" + item.getFxdaysmin() + "</font> 天可领 <font color='#DC143C'>"
                        + Integer.valueOf(item.getFxdaysmin()) * Integer.valueOf(item.getFxonedaymoney()) + "</font> 学习金"));
            } else {
                ff_textview.setVisibility(View.GONE);
                fx_textview.setVisibility(View.GONE);
            }

        } else {
            ff_textview.setVisibility(View.GONE);
            fx_textview.setVisibility(View.GONE);
        }

        // Official entries get the selected state on the row background and a recommend drawable
        // on the frame. Otherwise the frame background is cleared to null so a recycled row does
        // not keep it.
        if (item.getIs_official() == 1) {
            tvOfficial.setVisibility(View.VISIBLE);

            rlBg.setSelected(true);

            rl.setBackgroundResource(R.drawable.shape_garden_item_recommend1);
        } else {
            tvOfficial.setVisibility(View.GONE);
            rlBg.setSelected(false);
            rl.setBackground(null);
        }
    }

    public void setItemOnClickInterface(ItemOnClickInterface itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    public interface ItemOnClickInterface {
        void onItemClick(StudyGardenMaiBean item);
    }
}
