/*
 * Shows genealogy works as a list of year headers (type 0) and entries (type 1), with checkboxes
 * in change mode and audio that plays for one item at a time. Each bean's playing flag holds the
 * playing state. Binding reads it to choose the play or stop button, and stopPlaying clears it on
 * every item and redraws the list. Each play tap builds a new AudioPlayer that receives the
 * adapter's handler. A message with what 0 on that handler stops playback the same way a stop tap
 * does.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.MyGemealogWorksBean;
import com.garrorex.haoshengshuohua.player.AudioPlayer;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;

import java.util.List;

/**
 * @Notice: 族谱作品adapter
 */
public class MyGemealogWorksAdapter extends BaseMultiItemQuickAdapter<MyGemealogWorksBean, BaseViewHolder> {

    private Context mContext;
    private boolean isChange;

    public AudioPlayer player;

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the
     * adapter, so the stop requests it receives run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0)//stop
                stopPlaying();
        }
    };

    public MyGemealogWorksAdapter(Context context , List<MyGemealogWorksBean> data , boolean isChange) {
        super(data);
        this.mContext = context;
        this.isChange = isChange;

        addItemType(0, R.layout.item_gemealog_works_year);
        addItemType(1, R.layout.item_gemealog_works_mouse);
    }

    /**
     * Turning change mode on first clears every checked flag, so each selection starts empty;
     * turning it off keeps the flags. In both cases the whole list rebinds to show or hide the
     * checkboxes.
     */
    public void setiIsChange(boolean isChange){
        this.isChange = isChange;
        if (isChange){
            for (int i=0; i<mData.size();i++){
                mData.get(i).setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGemealogWorksBean item) {
        // Layout position, header views included, used to refresh only this row after a play tap.
        final int position = helper.getLayoutPosition();
        switch (helper.getItemViewType()){
            case 0:{
                TextView tv_year = helper.getView(R.id.tv_year);
                tv_year.setText(item.getYear());
                break;
            }
            case 1:{

                TextView tv_in_time = helper.getView(R.id.tv_in_time);
                TextView tv_title = helper.getView(R.id.tv_title);
                TextView tv_content = helper.getView(R.id.tv_content);
                ImageView iv_paly = helper.getView(R.id.iv_paly);
                FrameLayout iv_stop = helper.getView(R.id.iv_stop);
                ImageView iv_check = helper.getView(R.id.iv_check);

                // In change mode each bind shows the item's current checked state.
                if (isChange){
                    iv_check.setVisibility(View.VISIBLE);
                    iv_check.setImageResource(item.isChecked() ? R.mipmap.works_select : R.mipmap.works_unselect);
                }else {
                    iv_check.setVisibility(View.GONE);
                }

                tv_in_time.setText(item.getIn_time());
                // All spaces are removed from title and content, so "A B" shows as "AB". A null
                // title or content throws here.
                tv_title.setText(item.getTitle().replace(" ",""));
                tv_content.setText(item.getContent().replace(" ",""));

                // The toggle changes the bean and the image directly without a rebind; the bean's
                // flag keeps the choice when the row is bound again.
                iv_check.setOnClickListener(v -> {
                    if (item.isChecked()){
                        iv_check.setImageResource(R.mipmap.works_unselect);
                        item.setChecked(false);
                    }else {
                        iv_check.setImageResource(R.mipmap.works_select);
                        item.setChecked(true);
                    }
                });

                // Entries without a sound URL hide both buttons; the others choose play or stop
                // from the bean's playing flag.
                if (TextUtils.isEmpty(item.getSound_url())){
                    iv_paly.setVisibility(View.GONE);
                    iv_stop.setVisibility(View.GONE);
                }else {
                    iv_paly.setVisibility(View.VISIBLE);
                    if (item.isPlaying()){
                        iv_paly.setVisibility(View.GONE);
                        iv_stop.setVisibility(View.VISIBLE);
                    }else {
                        iv_paly.setVisibility(View.VISIBLE);
                        iv_stop.setVisibility(View.GONE);
                    }

                    iv_paly.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.e("---->11  ", ""+position);
                            // Stopping first clears every item's playing flag, so after this item
                            // is marked only one item is playing.
                            stopPlaying();
                            player = new AudioPlayer(mContext, handler);
                            item.setPlaying(true);
                            startPlaying(item.getSound_url());
                            notifyItemChanged(position);
                        }
                    });

                    iv_stop.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.e("---->22  ", ""+position);
                            stopPlaying();
                        }
                    });
                }
                ((View) iv_paly.getParent()).setVisibility(iv_paly.getVisibility());

                break;
            }
            default:{

                break;
            }
        }
    }

    /**
     * 播放
     * @param sound_url:播放链接
     */
    private void startPlaying(String sound_url) {
        // The string "null" is rejected along with empty or null values; playback is then reset
        // and an error toast is shown.
        if (!TextUtils.isEmpty(sound_url) &&!"null".equals(sound_url)){
            player.playUrl(sound_url);
        }else {
            stopPlaying();
            ToastUtils.showLong(mContext, "播放出错，请重试！");
        }
    }

    /**
     * 停止播放
     */
    public void stopPlaying() {
        // The player is stopped but its reference is kept until the next play tap replaces it.
        if (player != null) {
            player.stop();
        }
        //循环遍历
        for (int i=0; i<mData.size();i++){
            mData.get(i).setPlaying(false);
        }
        notifyDataSetChanged();
    }
}
