/*
 * Binds each completed sound test row: the teacher's avatar and name, a fixed fee text and the
 * test date. A tap on the info area opens the test result screen. Every shown value except the fee
 * comes from the bound bean.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.SoundTestNoCompleteBean;
import com.garrorex.haoshengshuohua.ui.activity.ZhuanYeZiXun.soundDetection.MyTestResultActivity;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SoundTestCompleteAdapter extends BaseQuickAdapter<SoundTestNoCompleteBean, BaseViewHolder> {

    private Activity mActivity;

    public SoundTestCompleteAdapter(@Nullable List<SoundTestNoCompleteBean> data, Activity activity) {
        super(R.layout.item_sound_test_complete, data);
        this.mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SoundTestNoCompleteBean item) {
        CircleImageView civ_photo = helper.getView(R.id.civ_photo);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_price = helper.getView(R.id.tv_price);
        TextView tv_time = helper.getView(R.id.tv_time);
        LinearLayout ll_info = helper.getView(R.id.ll_info);

        ImageLoadUtil.displayHeadImage(item.getTeacher_photo(), civ_photo);
        tv_name.setText(item.getTeacher_name());
        // The fee text is the same on every row and does not come from the bean.
        tv_price.setText("费用: 1000金豆");
        // The date is shown in dotted year.month.day form.
        tv_time.setText(DateUtil.getStrTime("yyyy.MM.dd", item.getIn_time()));
        ll_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result screen gets the teacher id, this test's id and the teacher name.
                MyTestResultActivity.gotoMyTestResultActivity(mContext, item.getTeacher_id(), item.getId(), item.getTeacher_name());
            }
        });
    }

}
