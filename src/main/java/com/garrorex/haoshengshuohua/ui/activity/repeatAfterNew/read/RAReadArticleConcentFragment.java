/*
 * Shows one article's text, with an optional audio bar and an optional video player, each chosen
 * by whether newInstance was given its URL. Arguments are read in onViewCreated, and the text is
 * set later in the lazy init callback. The play and pause buttons drive a Player that is created
 * on demand. The fragment is on the default EventBus from onCreate to onDestroy and posts three
 * events on play. A specific event, becoming invisible, or destroying the view stops and discards
 * the player, so the next play loads the URL again.
 */
package com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.read;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.utils.DateUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RAReadArticleConcentFragment extends BaseSupportFragment {

    @BindView(R.id.ra_ri_ac_content)
    TextView tv_content;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.iv_pause)
    ImageView mIvPause;
    @BindView(R.id.tv_startTime)
    TextView mTvStartTime;
    @BindView(R.id.seekBar)
    SeekBar mSeekBar;
    @BindView(R.id.tv_endtime)
    TextView mTvEndtime;
    @BindView(R.id.ll_player)
    LinearLayout mLlPlayer;
    @BindView(R.id.videoplayer)
    JCVideoPlayerSimple videoplayer;

    /**
     * These strings start empty and are overwritten from the arguments in onViewCreated; getString
     * returns null for a missing key, which TextUtils.isEmpty treats like empty.
     */
    private String contentString = "";
    private String audioUrl = "";
    private String time = "";
    /**
     * Created on the first play tap and set back to null whenever playback is stopped.
     */
    private Player player;
    /**
     * False means the next play loads the URL from scratch; true means a paused track is resumed
     * with play().
     */
    private boolean isPause = false;
    private String video_url = "";

    /**
     * All four values go into the arguments Bundle so the fragment can be re-created with them;
     * time is read later as a decimal count of seconds.
     */
    public static RAReadArticleConcentFragment newInstance(String content, String audio, String time, String video_url) {
        Bundle args = new Bundle();
        RAReadArticleConcentFragment fragment = new RAReadArticleConcentFragment();
        args.putString("content", content);
        args.putString("video_url", video_url);
        args.putString("audio", audio);
        args.putString("time", time);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps event delivery for the fragment's
        // whole life, including while its view is gone.
        EventBus.getDefault().register(this);

    }

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ra_ri_ac_fragment, container, false);
        // The unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        contentString = args.getString("content");
        audioUrl = args.getString("audio");
        video_url = args.getString("video_url");
        time = args.getString("time");
        // The end label shows the track length: time is parsed as seconds and multiplied by 1000,
        // so "95" becomes 95000 ms for DateUtil.getMyTime; parseLong throws if time is null or not
        // numeric while audio is set.
        if (!TextUtils.isEmpty(audioUrl)) {
            mLlPlayer.setVisibility(View.VISIBLE);
            mTvEndtime.setText(DateUtil.getMyTime(Long.parseLong(time) * 1000));
        } else {
            mLlPlayer.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(video_url)) {
            videoplayer.setVisibility(View.VISIBLE);
            videoplayer.setUp(video_url
                    , JCVideoPlayer.SCREEN_LAYOUT_LIST
                    , "");
            videoplayer.setIntoType(0);
        } else {
            videoplayer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The text is deferred to the lazy init callback rather than set in onViewCreated; a null
        // or empty string leaves the layout's text unchanged.
        if (!TextUtils.isEmpty(contentString)) {
            tv_content.setText(contentString);
        }
    }

    @OnClick({R.id.iv_play, R.id.iv_pause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play://play
                // A new Player is made when none exists or its media player is null, and it is
                // given the seek bar, both buttons and the start label.
                if (player == null || player.mediaPlayer == null) {
                    player = new Player(
                            mSeekBar,
                            mIvPlay,
                            mIvPause,
                            mTvStartTime);
                }
                // These tags go to other subscribers before playback starts; this fragment only
                // reacts to 235809, so none of them reaches its own stop branch.
                EventBus.getDefault().post(new RAReadEvent(235808));
                EventBus.getDefault().post(new RAReadEvent(335808));
                EventBus.getDefault().post(new RAReadEvent(335809));

                // Nothing starts if the player is already playing, but the buttons are still
                // swapped below.
                if (!player.isPlaying()) {
                    if (!isPause) {
                        // The local copy pins the current player for the new thread, so a later
                        // reset of the field to null doesn't affect the running playUrl call.
                        final Player threadPlayer = player;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                threadPlayer.playUrl(audioUrl);
                            }
                        }).start();
                    } else {
                        // Resuming after a pause calls play() on the main thread without reloading
                        // the URL.
                        player.play();
                    }
                }
                mIvPlay.setVisibility(View.GONE);
                mIvPause.setVisibility(View.VISIBLE);

                break;
            // This branch does nothing before the first play and doesn't change button visibility
            // itself.
            case R.id.iv_pause://pause
                if (player != null) {
                    player.pause();
                    isPause = true;
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventListener(RAReadEvent event) {
        switch (event.getTag()) {
            // On this tag the player is stopped and dropped and isPause is cleared, so the next
            // play tap loads the URL again.
            case 235809:
                if (player != null) {
                    player.stop();
                    isPause = false;
                    player = null;
                }
                break;
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (player != null) {
            player.stop();
            isPause = false;
            player = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Playback is stopped before unbinding because the Player holds the bound views it was
        // given.
        if (player != null) {
            player.stop();
            isPause = false;
            player = null;
        }
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Static call that releases all JCVideoPlayer instances whenever this fragment pauses, not
        // only this fragment's player.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        JCVideoPlayer.clearSavedProgress(getActivity(), "");
    }

}
