/*
 * Shows the current user's locally saved recordings, grouped under subject headers, and lets each
 * one be played, paused, uploaded or deleted. initData reads the recordings through MusicDao and
 * builds one flat list of header and recording sections, which FRLAdapter renders. The adapter
 * owns a single PlayerUtil, along with the position of the row it belongs to, and every row's play
 * and pause handlers share both. The fragment stops that player when it becomes invisible or is
 * destroyed, and it keeps the screen on from onCreate until onDestroy.
 */
package com.garrorex.haoshengshuohua.ui.fragment.user.myvoice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.database.MusicDao;
import com.garrorex.haoshengshuohua.database.dbbean.ChildMusic;
import com.garrorex.haoshengshuohua.javaBean.FrlSection;
import com.garrorex.haoshengshuohua.javaBean.SoundInfo;
import com.garrorex.haoshengshuohua.player.PlayerUtil;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * initData runs from onLazyInitView, which comes after onCreateView has bound mRecyclerView,
 * because it needs the view and its parent.
 */
public class FollowReadingsLocalFragment extends BaseSupportFragment {


    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private FRLAdapter mAdapter;
    /**
     * Flat list in display order: each header section is followed by its subject's recordings. The
     * adapter is given this same list.
     */
    private List<FrlSection> data = new ArrayList<>();
    /**
     * Set by ButterKnife in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Handed to the adapter as its empty view, so it is shown when the list has no sections.
     */
    private View notDataView;

    /**
     * The arguments bundle is empty; the fragment reads no arguments.
     */
    public static FollowReadingsLocalFragment newInstance() {

        Bundle args = new Bundle();

        FollowReadingsLocalFragment fragment = new FollowReadingsLocalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_follow_readings, container,
                false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on during playback. The flag is set on the host activity's window, and
        // it is cleared when this fragment is destroyed.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void initData() {
        // The recycler's parent is passed only to supply layout params; attachToRoot is false
        // because the adapter places this view itself.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.nodata, (ViewGroup)
                mRecyclerView.getParent(), false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // If the query returns null, no sections are added and the adapter shows notDataView.
        List<ChildMusic> musics = MusicDao.queryAllForUserId(PreferenceManager.getInstance().getUserId
                ());
        if (musics != null) {
            // Collects distinct subject titles in first-seen order; for example, recordings with
            // subjects A, B, A give [A, B]. Recordings with an empty subject title go into no
            // section, so they are not listed.
            List<String> titleList = new ArrayList<>();
            for (int i = 0; i < musics.size(); i++) {
                ChildMusic music = musics.get(i);
                LogUtil.i("music", music.getSubject_title() + music.getSound_title());
                if (!TextUtils.isEmpty(music.getSubject_title())) {
                    if (!titleList.contains(music.getSubject_title())) {
                            titleList.add(music.getSubject_title());
                    }
                }
            }
            // Each title adds a header and then that subject's recordings, from a second query by
            // subject and user; [A, B] yields header A, A's recordings, header B, B's recordings.
            for (int i = 0; i < titleList.size(); i++) {
                data.add(new FrlSection(true, titleList.get(i)));
                List<ChildMusic> tempList = MusicDao.getMusicBySubject(titleList.get(i),
                        PreferenceManager.getInstance().getUserId());
                for (int j = 0; j < tempList.size(); j++) {
                    data.add(new FrlSection(tempList.get(j)));
                }
            }
        }

        // The adapter wraps the same data list, so removing a row also removes it from data.
        mAdapter = new FRLAdapter(data);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(notDataView);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // mAdapter is null until initData has run, so this check covers a fragment that is hidden
        // before it was ever shown.
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
            // The stopped player has nothing loaded, so the next tap on any row loads its URL.
            mAdapter.mPlayer = null;
            // With thisPosition back at -1, the next play tap on any row takes the branch that
            // creates a new player.
            mAdapter.thisPosition = -1;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag that onCreate set on the host window.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mAdapter != null && mAdapter.mPlayer != null) {
            mAdapter.mPlayer.stop();
        }
    }



    /**
     * Recording rows use item_local_sound and header rows use item_onlines_sound_special; the
     * library calls convertHead for headers and convert for recordings.
     */
    public class FRLAdapter extends BaseSectionQuickAdapter<FrlSection, BaseViewHolder> {

        /**
         * The only player for all rows. It is replaced whenever a different row is played, and the
         * fragment stops it or clears it to null.
         */
        private PlayerUtil mPlayer;
        /**
         * Layout position of the row that mPlayer belongs to, or -1 when no row has a player.
         */
        private int thisPosition = -1;

        public FRLAdapter(List<FrlSection> data) {
            super(R.layout.item_local_sound, R.layout.item_onlines_sound_special, data);
        }

        @Override
        protected void convertHead(BaseViewHolder helper, final FrlSection item) {
            // Header text is a fixed label followed by the section's subject title.
            helper.setText(R.id.tv_special, "专题：" + item.header);
        }


        @Override
        protected void convert(final BaseViewHolder helper, final FrlSection item) {
            // Position captured at bind time; it is stored in the play and pause tags and compared
            // with thisPosition.
            final int position = helper.getLayoutPosition();
            final ChildMusic music = item.t;
            final ImageButton play = helper.getView(R.id.play);
            final ImageButton pause = helper.getView(R.id.pause);
            ImageButton iv_delete = helper.getView(R.id.iv_delete);
            TextView tv_title = helper.getView(R.id.tv_title);
            final Button btn_upload = helper.getView(R.id.btn_upload);
            tv_title.setText(music.getSound_title());
            boolean upload = music.isUpload();
            // INVISIBLE rather than GONE keeps the row layout the same whether or not the
            // recording has been uploaded.
            if (upload) {
                btn_upload.setVisibility(View.INVISIBLE);
            } else {
                btn_upload.setVisibility(View.VISIBLE);
                btn_upload.setText("上传作品");
            }
            // Posts the user id, the sound id, the duration read from the local file, the music
            // type and the recording file itself as sound_url.
            btn_upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HttpParams httpParams = new HttpParams();
                    httpParams.put("user_id", PreferenceManager.getInstance().getUserId());
                    httpParams.put("sound_id", music.getSound_id());
                    httpParams.put("sound_duration", DateUtil.getSecondtime(music.getUrl()));
                    httpParams.put("music_type", music.getMusic_type());
                    httpParams.put("sound_url", new File(music.getUrl()));
                    HttpUtils.okPost("http://api.example/appShuohua/kaiyan_member_sound.php?action=add_sound",
                            httpParams,
                            new StringDialogCallback(getActivity(), "声音上传中。。。") {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response.body());
                                        String status = jsonObject.getString("status");
                                        // The status string is converted to an int. Values -4 to 0
                                        // show a failure toast; a status matching no case shows
                                        // nothing.
                                        switch (Integer.valueOf(status)) {
                                            case -4:
                                                ToastUtils.showShort(mContext, "上传失败！");
                                                break;
                                            case -3:
                                                ToastUtils.showShort(mContext, "上传失败！");
                                                break;
                                            case -2:
                                                ToastUtils.showShort(mContext, "上传失败！");
                                                break;
                                            case -1:
                                                ToastUtils.showShort(mContext, "上传失败！");
                                                break;
                                            case 0:
                                                ToastUtils.showShort(mContext, "上传失败！");
                                                break;
                                            case 1:
                                                ToastUtils.showShort(mContext, "上传成功！");
                                                // Takes the server id from the returned soundInfo
                                                // object and saves it, together with the uploaded
                                                // flag and the user id, through createOrUpdate, so
                                                // the button stays hidden when the list is rebuilt;
                                                // notifyItemChanged then rebinds this row.
                                                String soundInfo = jsonObject.getString("soundInfo");
                                                SoundInfo info = new Gson().fromJson(soundInfo,
                                                        SoundInfo.class);
                                                String uploadId = info.getId();
                                                btn_upload.setVisibility(View.INVISIBLE);
                                                music.setUploadId(uploadId);
                                                music.setUpload(true);
                                                music.setUser_id(PreferenceManager.getInstance()
                                                        .getUserId());
                                                MusicDao.createOrUpdate(music);
                                                notifyItemChanged(position, 1);
                                                break;
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            });
            // Recomputed on every bind, so recycled rows show the pause icon only for the active
            // row while its player is actually playing.
            boolean playing = position == thisPosition && mPlayer != null && mPlayer.isPlaying();
            play.setVisibility(playing ? View.GONE : View.VISIBLE);
            pause.setVisibility(playing ? View.VISIBLE : View.GONE);
            play.setTag(position);
            // The icons are swapped at once, before any playback begins.
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    play.setVisibility(View.GONE);
                    pause.setVisibility(View.VISIBLE);
                    final int currentPos = (int) view.getTag();
                    LogUtil.i("当前位置", "----->" + currentPos);
                    // A tap on a different row stops and drops the old player, then creates a new
                    // one tied to this row's play and pause buttons.
                    if (thisPosition != currentPos) {
                        if (mPlayer != null) {
                            mPlayer.stop();
                            mPlayer = null;
                        }
                        mPlayer = new PlayerUtil(play, pause);
                        // A new player has nothing loaded, so this recording's URL must be loaded.
                        music.setPause(false);
                        if (!mPlayer.isPlaying()) {
                            // The pause flag is set by the pause handler below and cleared above
                            // for a new player, so the URL is loaded here.
                            if (!(music.isPause())) {
                                // playUrl runs on a worker thread; thisPosition is set here at
                                // once, so a pause tap on this row works while the URL loads.
                                final PlayerUtil player = mPlayer;
                                // The thread captures the local player rather than the field, so
                                // the URL still loads into the player created for this tap even if
                                // mPlayer is replaced meanwhile.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        player.playUrl(music.getUrl());
                                    }
                                }).start();
                                thisPosition = currentPos;
                            } else {
                                mPlayer.play();
                                thisPosition = currentPos;
                            }

                        }
                    } else {
                        // A tap on the active row resumes the existing player instead of reloading
                        // the URL.
                        if (mPlayer != null) {
                            mPlayer.play();
                            thisPosition = currentPos;
                        }
                    }
                }
            });
            pause.setTag(position);
            pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The icons are swapped even when this row is not the active one; in that case
                    // nothing else happens.
                    play.setVisibility(View.VISIBLE);
                    pause.setVisibility(View.GONE);
                    int currentPos = (int) view.getTag();
                    LogUtil.i("当前位置", "----->" + currentPos);
                    LogUtil.i("当前播放的位置", "----->" + thisPosition);
                    if (currentPos == thisPosition) {
                        if (mPlayer != null) {
                            mPlayer.pause();
                            // The flag is kept only on the in-memory model; it is not written to
                            // the database here.
                            music.setPause(true);
                        }
                    }
                }
            });
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // positions shift after earlier removals, so read the current one
                    remove(helper.getLayoutPosition());
                    // The row is removed from the adapter's list first, and then its database
                    // record is deleted.
                    MusicDao.delete(music);
                }
            });
        }
    }
}
