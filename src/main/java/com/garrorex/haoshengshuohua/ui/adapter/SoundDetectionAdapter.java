/*
 * Shows the sound-test menu: each row gets a fixed picture picked by its position and a title from
 * its bean.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.SoundDetectionBean;

import java.util.List;

public class SoundDetectionAdapter extends BaseQuickAdapter<SoundDetectionBean, BaseViewHolder> {

    public SoundDetectionAdapter(List<SoundDetectionBean> soundDetectionBeanList) {
        super(R.layout.item_sound_detection1, soundDetectionBeanList);
    }

    @Override
    protected void convert(BaseViewHolder helper, SoundDetectionBean item) {
        // The position comes with any header views counted, so adding a header would shift which
        // picture each row gets.
        int adapterPosition = helper.getLayoutPosition();

        ImageView iv = (ImageView) helper.getView(R.id.iv);
        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);

        // Positions 0 to 4 map to pictures 1 to 5, and any other position falls to the default
        // with case 0. For example, position 2 shows sound_test3, and position 7 shows
        // sound_test1.
        switch (adapterPosition) {
            case 0:
            default:
                iv.setImageResource(R.mipmap.sound_test1);
                break;
            case 1:
                iv.setImageResource(R.mipmap.sound_test2);
                break;
            case 2:
                iv.setImageResource(R.mipmap.sound_test3);
                break;
            case 3:
                iv.setImageResource(R.mipmap.sound_test4);
                break;
            case 4:
                iv.setImageResource(R.mipmap.sound_test5);
                break;
        }
        tvTitle.setText(item.getName());
    }
}
