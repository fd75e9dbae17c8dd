/*
 * Lets the user pick one recorded work for each of two slots, play either one, and submit the pair
 * as a comparison. Picking goes through ContrastFollowReadChooseActivity with
 * startActivityForResult. onActivityResult stores the returned bean in data1 or data2, and setData
 * swaps that slot from its add button to its player row. One lazily created AudioPlayer serves
 * both slots, and stopPlaying resets both play/stop toggles together. Submitting posts both ids;
 * on status 1 the returned shareInfo opens sharing, and a successful share clears both slots and
 * the change counter.
 */
package com.garrorex.haoshengshuohua.ui.activity.improvement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseSupportFragment;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.OnlinesSoundDataBean;
import com.garrorex.haoshengshuohua.javaBean.ShareBean;
import com.garrorex.haoshengshuohua.player.AudioPlayer;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.MarqueeTextView;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

public class ContrastInitFragment extends BaseSupportFragment {
    @BindView(R.id.tv_text)
    TextView mTvText;
    @BindView(R.id.tv_add1)
    TextView mTvAdd1;
    @BindView(R.id.tv_add2)
    TextView mTvAdd2;
    @BindView(R.id.v_submit)
    View mVSubmit;
    @BindView(R.id.iv_play1)
    ImageView mIvPlay1;
    @BindView(R.id.iv_stop1)
    FrameLayout mIvStop1;
    @BindView(R.id.fl_player1)
    FrameLayout mFlPlayer1;
    @BindView(R.id.tv_name1)
    MarqueeTextView mTvName1;
    @BindView(R.id.tv_time1)
    TextView mTvTime1;
    @BindView(R.id.tv_modify1)
    TextView mTvModify1;
    @BindView(R.id.iv_play2)
    ImageView mIvPlay2;
    @BindView(R.id.iv_stop2)
    FrameLayout mIvStop2;
    @BindView(R.id.fl_player2)
    FrameLayout mFlPlayer2;
    @BindView(R.id.tv_name2)
    MarqueeTextView mTvName2;
    @BindView(R.id.tv_time2)
    TextView mTvTime2;
    @BindView(R.id.tv_modify2)
    TextView mTvModify2;
    @BindView(R.id.fl_submit)
    FrameLayout mFlSubmit;
    @BindView(R.id.tv_words_explain)
    TextView mTvWordsExplain;
    Unbinder unbinder;

    private AudioPlayer player;
    /**
     * Handed to the AudioPlayer in play(). A message with what == 0 runs stopPlaying; any other
     * what is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                stopPlaying();
            }
        }
    };
    /**
     * Request codes for the two slots. onActivityResult uses them to decide whether the picked
     * work fills data1 or data2.
     */
    private static final int REQUEST_CODE_WORK1 = 0X65;
    private static final int REQUEST_CODE_WORK2 = 0X66;
    /**
     * Works chosen for slot 1 and slot 2. Each is null while its slot is empty, and submit does
     * nothing until both are set.
     */
    private OnlinesSoundDataBean data1;
    private OnlinesSoundDataBean data2;
    private ShareBean shareBean;

    //记录选择作品的次数
    int change = 0;

    public ContrastInitFragment() {
        // Required empty public constructor
    }


    /**
     * Views are bound before the arguments are read. The "words_explain" string, or the
     * contrastrInitWords resource when that value is absent or null, fills the explanation text.
     * With no arguments at all, the layout's own text stays.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_contrast_init, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (getArguments() != null) {
            mTvWordsExplain.setText(getArguments().getString("words_explain", getResources().getString(R.string.contrastrInitWords)));
        }
        return view;
    }

    /**
     * Stores wordsExplain under "words_explain". Passing null makes onCreateView fall back to
     * contrastrInitWords, because Bundle.getString returns the default for a null value.
     */
    public static ContrastInitFragment newInstance(String wordsExplain) {
        Bundle bundle = new Bundle();
        ContrastInitFragment fragment = new ContrastInitFragment();
        bundle.putString("words_explain", wordsExplain);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Add and modify on a slot open the chooser with the other slot's current work. For example,
     * tapping tv_add1 passes data2, which is null if slot 2 is still empty. Both stop buttons run
     * the same stopPlaying, which resets both slots.
     */
    @OnClick({R.id.iv_play1, R.id.iv_play2, R.id.iv_stop1, R.id.tv_add1, R.id.tv_modify1, R.id.v_submit, R.id.iv_stop2, R.id.tv_add2, R.id.tv_modify2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_play1:
                play(data1, mIvPlay1, mIvStop1);
                break;
            case R.id.iv_play2:
                play(data2, mIvPlay2, mIvStop2);
                break;
            case R.id.iv_stop1:
                stopPlaying();
                break;
            case R.id.iv_stop2:
                stopPlaying();
                break;
            case R.id.tv_add1:
            case R.id.tv_modify1:
                startResult(REQUEST_CODE_WORK1, data2);
                break;
            case R.id.tv_add2:
            case R.id.tv_modify2:
                startResult(REQUEST_CODE_WORK2, data1);
                break;
            case R.id.v_submit:
                // Submitting needs a work in each slot. With either one missing, the tap is
                // dropped without any message.
                if (data1 == null || data2 == null) {
                    return;
                }
                submitData();
                break;
        }
    }

    /**
     * Posts the user id and both work ids. The server's info text is toasted whatever the status,
     * and only status 1 parses shareInfo and starts sharing. A body that is not valid JSON is
     * caught and only logged, so both slots keep their works.
     */
    private void submitData() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
        httpParams.put("id_1", data1.getId());
        httpParams.put("id_2", data2.getId());
        HttpUtils.okPost(AppUrl.SUBMIT_SOUND_COMPARISON, httpParams, new StringDialogCallback(_mActivity, "作品提交中") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // optInt yields 0 when status is missing, so such a reply counts as not
                    // successful and no share starts.
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    ToastUtils.showShort(mContext, info);
                    if (status == 1) {
                        shareBean = new Gson().fromJson(jsonObject.optString("shareInfo"), ShareBean.class);
                        share();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing while shareBean is null. Only a successful share resets the screen through
     * clearData; on failure or cancel both selections stay, so the same pair can be submitted
     * again.
     */
    private void share() {
        if (shareBean != null) {
            ShareUtils.getInstance().share(_mActivity, shareBean.getShare_title(), shareBean.getShare_cons(), shareBean.getShare_img(), shareBean.getShare_url(), new ShareUtils.ShareResult() {
                @Override
                public void success(SHARE_MEDIA share_media) {
                    clearData();
                    // The blankj ToastUtils is written with its full name because the app's own
                    // ToastUtils class is the one imported.
                    com.blankj.utilcode.util.ToastUtils.showShort("分享成功");
                }

                @Override
                public void fail(SHARE_MEDIA share_media) {
                    com.blankj.utilcode.util.ToastUtils.showShort("分享失败");
                }

                @Override
                public void cancel(SHARE_MEDIA share_media) {
                    com.blankj.utilcode.util.ToastUtils.showShort("取消分享");
                }
            });
        }
    }

    /**
     * This clears data1, data2 and change. Both slots are shown in their empty state. The submit
     * panel goes back to the unselect background at the qb_px_506 height.
     */
    private void clearData() {
        mTvAdd1.setVisibility(View.VISIBLE);
        mFlPlayer1.setVisibility(View.GONE);
        mTvName1.setVisibility(View.GONE);
        mTvModify1.setVisibility(View.GONE);
        mTvTime1.setVisibility(View.GONE);

        mTvAdd2.setVisibility(View.VISIBLE);
        mFlPlayer2.setVisibility(View.GONE);
        mTvName2.setVisibility(View.GONE);
        mTvModify2.setVisibility(View.GONE);
        mTvTime2.setVisibility(View.GONE);
        // Resetting change to 0 lets the next setData call switch the panel back to the submit
        // background.
        data1 = null;
        data2 = null;
        change = 0;

        mFlSubmit.setBackgroundResource(R.mipmap.contrast_bg_unselect_before);
        ViewGroup.LayoutParams layoutParams = mFlSubmit.getLayoutParams();
        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.qb_px_506);
        mFlSubmit.setLayoutParams(layoutParams);
    }

    /**
     * Stops any current playback first, so only one slot at a time shows its stop frame. It then
     * reuses the single AudioPlayer, creating it with handler on first use. data must be non-null,
     * since its sound URL is read directly. v1 is the slot's play icon and v2 its stop frame.
     */
    private void play(OnlinesSoundDataBean data, View v1, View v2) {
        stopPlaying();
        if (player == null) {
            player = new AudioPlayer(mContext, handler);
        }
        player.playUrl(data.getSound_url());
        v1.setVisibility(View.GONE);
        v2.setVisibility(View.VISIBLE);
    }

    /**
     * Before the first play the player is null, and nothing changes, not even the icons. Otherwise
     * pause(false) is called, and both slots return to the play icon, whichever one was playing.
     */
    private void stopPlaying() {
        if (player != null) {
            player.pause(false);
            mIvPlay1.setVisibility(View.VISIBLE);
            mIvStop1.setVisibility(View.GONE);
            mIvPlay2.setVisibility(View.VISIBLE);
            mIvStop2.setVisibility(View.GONE);
        }
    }

    /**
     * The given work goes into the "data" extra. The picked work comes back in onActivityResult
     * under the same request code.
     */
    private void startResult(int request_code, OnlinesSoundDataBean data) {
        Intent intent = new Intent(mContext, ContrastFollowReadChooseActivity.class);
        intent.putExtra("data", data);
        startActivityForResult(intent, request_code);
    }

    /**
     * Acts only when a result Intent exists and the result code is RESULT_OK, so a cancelled pick
     * leaves the slot unchanged. The returned "data" Parcelable replaces the slot's work, so
     * picking again on a filled slot overwrites it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_CODE_WORK1:
                        data1 = data.getParcelableExtra("data");
                        setData(data1, mTvName1, mTvTime1, mTvAdd1, mFlPlayer1, mTvModify1);
                        break;
                    case REQUEST_CODE_WORK2:
                        data2 = data.getParcelableExtra("data");
                        setData(data2, mTvName2, mTvTime2, mTvAdd2, mFlPlayer2, mTvModify2);
                        break;
                }
            }
        }
    }

    /**
     * Shows the slot's name, date and modify button in place of its add button, with in_time
     * formatted by DateUtil as yyyy-MM-dd. change is incremented before the comparison. So only
     * the first pick since a reset (0 to 1) switches the submit panel to the submit background at
     * qb_px_547 height. A second pick makes change 2 and leaves the panel as it is.
     */
    private void setData(OnlinesSoundDataBean data, MarqueeTextView mTvName, TextView mTvTime, TextView mTvAdd, FrameLayout mFlPlayer, TextView mTvModify) {
        mTvAdd.setVisibility(View.GONE);
        mFlPlayer.setVisibility(View.VISIBLE);
        mTvName.setVisibility(View.VISIBLE);
        mTvTime.setVisibility(View.VISIBLE);
        mTvModify.setVisibility(View.VISIBLE);
        mTvName.setText(data.getSound_title());
        mTvTime.setText(DateUtil.getStrTime("yyyy-MM-dd", data.getIn_time()));
        if (++change == 1) {
            mFlSubmit.setBackgroundResource(R.mipmap.contrast_bg_submit_before);
            ViewGroup.LayoutParams layoutParams = mFlSubmit.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.qb_px_547);
            mFlSubmit.setLayoutParams(layoutParams);
        }
    }


    /**
     * Stops playback whenever the fragment stops being visible, so audio does not keep playing
     * behind another screen.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        stopPlaying();
    }

    /**
     * After unbind the bound view fields are null. change goes back to 0 to match the fresh layout
     * the next onCreateView inflates, while data1 and data2 keep their values.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        change = 0;
    }
}
