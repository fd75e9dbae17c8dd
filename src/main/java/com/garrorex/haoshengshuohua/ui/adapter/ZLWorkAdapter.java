/*
 * Binds each ZLWorkBean to an item_recordself row and lets the row start or stop playback of its
 * sound URL. All rows share one PlayerUtil in mPlayer and the index of the row last started in
 * thisPosition. Starting a different row stops and drops the old player, then creates one built
 * with the new row's buttons. convert works out play/pause visibility from that shared state, so a
 * rebound row matches the player. A separate selected row, set through changeState, shows an extra
 * marker view.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.ZLWorkBean;
import com.garrorex.haoshengshuohua.player.PlayerUtil;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.StringUtils;

import java.util.List;

public class ZLWorkAdapter extends BaseQuickAdapter<ZLWorkBean, BaseViewHolder> {
//    最近一次点击的位置
    private int currentPos;
    /**
     * Shared by all rows. It is null before any play and after a pause, and it is replaced
     * whenever a different row is started.
     */
    public PlayerUtil mPlayer;
//    当前播放的位置
    public int thisPosition=-1;
    /**当前选中的位置          */
    private int mSelectedItem = -1;
    private Activity mActivity;
    public ZLWorkAdapter(@Nullable List<ZLWorkBean> data, Activity activity) {
        super(R.layout.item_recordself, data);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ZLWorkBean item) {

        int position = helper.getLayoutPosition();
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
        TextView tv_time = (TextView) helper.getView(R.id.tv_time);
        TextView tv_liulan = (TextView) helper.getView(R.id.tv_liulan);
        TextView tv_huozan = (TextView) helper.getView(R.id.tv_huozan);
        ImageButton play = (ImageButton) helper.getView(R.id.play);
        ImageButton pause = (ImageButton) helper.getView(R.id.pause);
        ImageView iv = (ImageView) helper.getView(R.id.iv);
        ImageView view = (ImageView) helper.getView(R.id.view);
        // The card background cycles through four images by position. For example, position 6
        // gives 6%4=2 and so zl_card3.
        if (position%4==0) {
            iv.setBackgroundResource(R.mipmap.zl_card1);
        } else if (position%4==1) {
            iv.setBackgroundResource(R.mipmap.zl_card2);
        } else if (position%4==2) {
            iv.setBackgroundResource(R.mipmap.zl_card3);
        } else if (position%4==3) {
            iv.setBackgroundResource(R.mipmap.zl_card4);
        }
        tv_title.setText("《"+item.getTitle()+"》");
        // sound_duration holds whole seconds as decimal text. It is turned into milliseconds,
        // e.g. "90" becomes 90000; a non-numeric value shows 00:00.
        tv_time.setText("时长："+ DateUtil.getMyTime(StringUtils.stringToInt(item.getSound_duration())*1000));
        tv_liulan.setText(item.getBrowse_volume());
        tv_huozan.setText(item.getPraise_num());
        // A row shows pause only if it is the row last started and the shared player reports that
        // it is playing. Any other row, including a recycled view, shows play.
        boolean playing = position == thisPosition && mPlayer != null && mPlayer.isPlaying();
        play.setVisibility(playing ? View.GONE : View.VISIBLE);
        pause.setVisibility(playing ? View.VISIBLE : View.GONE);
        // The listener reads the row index back from this tag, so it uses the index from the most
        // recent bind.
        play.setTag(position);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentPos is one field written by both listeners of every row, and each click
                // overwrites it.
                currentPos = (int) v.getTag();
                LogUtil.i("当前位置","----->"+currentPos);
                LogUtil.i("当前播放的位置","----->"+thisPosition);
                // A different row was clicked. The old player is stopped and released first, so
                // only one player instance is ever held.
                if (thisPosition != currentPos){
//                    初始化播放器
                    if (mPlayer!=null){
                        mPlayer.stop();
                        mPlayer=null;
                    }
                    mPlayer = new PlayerUtil(play,pause);
                    // playUrl runs off the main thread, and thisPosition is set here at once.
                    final PlayerUtil player = mPlayer;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(item.getSound_url());
                        }
                    }).start();
                    thisPosition = currentPos;
                    play.setVisibility(View.GONE);
                    pause.setVisibility(View.VISIBLE);
                }else {
//                    否则显示暂停按钮并重新播放
                    play.setVisibility(View.GONE);
                    pause.setVisibility(View.VISIBLE);

                    // The same row was clicked again. After a pause mPlayer is null, so a new
                    // player is built; otherwise the existing one gets playUrl again.
                    if (mPlayer==null){
                        mPlayer = new PlayerUtil(play,pause);
                    }
                    final PlayerUtil player = mPlayer;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(item.getSound_url());
                        }
                    }).start();

                    thisPosition=currentPos;
                }
            }
        });
        pause.setTag(position);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPos = (int) v.getTag();
                LogUtil.i("当前位置","----->"+currentPos);
                LogUtil.i("当前播放的位置","----->"+thisPosition);
                // Pause acts only on the row last started. It stops and releases the player, so
                // the next play on that row goes through the null branch and builds a new player.
                if (currentPos == thisPosition){
                    play.setVisibility(View.VISIBLE);
                    pause.setVisibility(View.GONE);
                    if (mPlayer!=null){
                        mPlayer.stop();
                        mPlayer=null;
                    }
                }
            }
        });
        // The marker view appears only on the row equal to mSelectedItem.
        if (position == mSelectedItem){
            view.setVisibility(View.VISIBLE);
        }else {
            view.setVisibility(View.GONE);
        }
    }
    /**
     * Stores the selected row and rebinds every row, so the old marker hides and the new one
     * shows.
     */
    public void changeState(int pos) {
        mSelectedItem = pos;
        notifyDataSetChanged();
    }
}
