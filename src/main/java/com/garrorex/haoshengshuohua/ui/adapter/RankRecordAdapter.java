/*
 * Binds a recitation rank record row: a placement badge and name for grades 1 to 3, a tag image
 * chosen by list position and grade, the category and courseware title, and the listing time.
 * Every view is set or cleared on each bind, so a recycled row carries nothing over from an
 * earlier item.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.LdzxBean;
import com.garrorex.haoshengshuohua.utils.DateUtil;

import java.util.List;

public class RankRecordAdapter extends BaseQuickAdapter<LdzxBean, BaseViewHolder> {

    public RankRecordAdapter(@Nullable List<LdzxBean> data) {
        super(R.layout.item_rank_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LdzxBean item) {
        // Layout position counts any header rows, so position 0 is the first row drawn by the
        // list, not necessarily the first record.
        int position = helper.getLayoutPosition();
        ImageView iv_rank = helper.getView(R.id.iv_rank);
        TextView tv_rank_name = helper.getView(R.id.tv_rank_name);
        TextView tv_grade = helper.getView(R.id.tv_grade);
        TextView tv_title = helper.getView(R.id.tv_title);
        ImageView iv_tag = helper.getView(R.id.iv_tag);
        TextView tv_time = helper.getView(R.id.tv_time);
        // Only grades 1 to 3 set the badge and placement name. For any other grade, both views
        // are cleared on this bind.
        switch (item.getGrade()) {
            case 1:// 冠军
                iv_rank.setImageResource(R.mipmap.ld_rank1);
                tv_rank_name.setText("冠军");
                break;
            case 2:// 亚军
                iv_rank.setImageResource(R.mipmap.ld_rank2);
                tv_rank_name.setText("亚军");
                break;
            case 3:// 季军
                iv_rank.setImageResource(R.mipmap.ld_rank3);
                tv_rank_name.setText("季军");
                break;
            default:
                iv_rank.setImageDrawable(null);
                tv_rank_name.setText("");
                break;
        }
        // The top row always gets the rank_tag2 image, whatever its grade. Below it, only grade 1
        // rows get rank_tag1, and every other row hides the tag.
        if (position == 0) {
            iv_tag.setImageResource(R.mipmap.rank_tag2);
            iv_tag.setVisibility(View.VISIBLE);
        } else {
            if (item.getGrade() == 1) {
                iv_tag.setImageResource(R.mipmap.rank_tag1);
                iv_tag.setVisibility(View.VISIBLE);
            } else {
                iv_tag.setVisibility(View.GONE);
            }
        }
        tv_grade.setText("上榜作品：" + item.getCategory_name());
        tv_title.setText("《" + item.getCourseware_title() + "》");
        // The listing time is shown with year, month, day, hour and minute.
        tv_time.setText("上榜时间：" + DateUtil.getStrTime("yyyy年MM月dd日 HH:mm",item.getIn_time()));
    }
}
