/*
 * Binds items that each show an image in a frame sized from the screen width, plus a name; tapping
 * the image opens MsfbActivity for that item.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.javaBean.GenDuBean;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.MsfbActivity;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class BlessRcAdapter extends BaseQuickAdapter<GenDuBean, BaseViewHolder> {
    public BlessRcAdapter(List<GenDuBean> data) {
        super(R.layout.item_bless_rc, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GenDuBean item) {
        FrameLayout frameLayout = helper.getView(R.id.fl);
        ImageView img = helper.getView(R.id.iv);
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        // Scales a width of 330 on a 750-wide design to the screen, for example 1080 px gives
        // 1080/750*330 = 475.2, truncated to 475.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 1.0 / 750 * 330);
        frameLayout.setLayoutParams(layoutParams);
        ImageLoadUtil.getInstance().displayListImage(item.getImage_url(), img);
        helper.setText(R.id.tv_name, item.getName());
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launch gets the item's id and name, and then the static NEW_YEAR preference
                // is reset to "0" on every tap.
                MsfbActivity.goMsfb(mContext, item.getId(), item.getName());
                PreferenceManager.NEW_YEAR = "0";
            }
        });
    }
}
