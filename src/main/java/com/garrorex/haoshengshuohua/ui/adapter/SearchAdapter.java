/*
 * Binds search-result sounds into the home list row layout: title, author nickname, a month-day
 * date taken from in_time, and a list image. Authors whose user_type is "10" get a visible badge
 * icon and a blue nickname. All others get the icon hidden and the color28 text color.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.SearchSound;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class SearchAdapter extends BaseQuickAdapter<SearchSound, BaseViewHolder> {

    public SearchAdapter(List<SearchSound> searchSoundList) {
        super(R.layout.item_home, searchSoundList);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchSound searchSound) {
        ImageView image = baseViewHolder.getView(R.id.image);
        TextView tv_title = baseViewHolder.getView(R.id.tv_title);
        TextView tv_date = baseViewHolder.getView(R.id.tv_date);
        TextView tv_nickname = baseViewHolder.getView(R.id.tv_nickname);
        ImageView icon = baseViewHolder.getView(R.id.icon);

        tv_title.setText(searchSound.getSound_title());
        tv_nickname.setText(searchSound.getNickname());
        // The "MM-dd" pattern keeps only the month and day, so items from different years can show
        // the same date.
        tv_date.setText(DateUtil.getStrTime("MM-dd", searchSound.getIn_time()));
        ImageLoadUtil.getInstance().displayListImage(searchSound.getImg_url(), image);
        String user_type = searchSound.getUser_type();
        // TextUtils.isEmpty also catches null, so equals is never called on a null user_type. Both
        // branches set the icon and the color because rows are reused.
        if (!TextUtils.isEmpty(searchSound.getUser_type()) && user_type.equals("10")) {
            icon.setVisibility(View.VISIBLE);
            tv_nickname.setTextColor(mContext.getResources().getColor(R.color.colorBaseBlue));
        } else {
            icon.setVisibility(View.GONE);
            tv_nickname.setTextColor(mContext.getResources().getColor(R.color.color28));
        }
    }
}
