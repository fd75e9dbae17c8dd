/*
 * Binds MainFriendsBean items to rows with a round head photo, title and nickname, and hides two
 * divider views at fixed layout positions.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.MainFriendsBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MainFriendsAdapter extends BaseQuickAdapter<MainFriendsBean,BaseViewHolder> {
    public MainFriendsAdapter(@Nullable List<MainFriendsBean> data) {
        super(R.layout.item_main_friends, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainFriendsBean item) {
        int position = helper.getLayoutPosition();
        CircleImageView civ_head_photo = helper.getView(R.id.civ_head_photo);
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_name = helper.getView(R.id.tv_name);
        View view1 = helper.getView(R.id.view1);
        View view2 = helper.getView(R.id.view2);

        ImageLoadUtil.displayHeadImage(item.getM_photo_url(),civ_head_photo);

        tv_title.setText(item.getTitle());
        tv_name.setText(item.getM_nickname());

        // The non-short-circuit | gives the same result as || here. view1 is hidden at positions
        // 0, 2 and 4 and shown everywhere else; for example, position 3 shows it.
        if ( position == 0 | position==2 | position ==4){
            view1.setVisibility(View.GONE);
        }else {
            view1.setVisibility(View.VISIBLE);
        }

        // view2 is hidden only at positions 4 and 5, so position 4 hides both views.
        if (position ==5 | position ==4){
            view2.setVisibility(View.GONE);
        }else {
            view2.setVisibility(View.VISIBLE);
        }
    }


}
