/*
 * Shows a blessing video with a choice of background images, then lets the user share it or go on
 * to a product screen with the chosen image. onCreate reads the video_id and work_id extras, and
 * initData builds a right-side popup list and fetches video info by video_id. The JSON reply fills
 * the player, the background list and the share data. Tapping a row sets currentItem and repaints
 * the two background image views. The share and add-audio buttons each build a URL from
 * mShareBean, the photo name at currentItem, the video id and the user id, and act only once all
 * fetched values are present.
 */
package com.garrorex.haoshengshuohua.ui.activity.bless;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.BlessVideoBean;
import com.garrorex.haoshengshuohua.javaBean.ShareBean;
import com.garrorex.haoshengshuohua.javaBean.VideoPhotoBean;
import com.garrorex.haoshengshuohua.ui.adapter.ChooseBackgroundAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 選擇背景 VideoPhotoBean
public class ChooseBackgroundActivity extends BaseActivity {

    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.videoplayer)
    JCVideoPlayerSimple mVideoplayer;
    @BindView(R.id.add_audio)
    ImageView mAddAudio;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.iv_top_bg)
    ImageView mIvTopBg;
    @BindView(R.id.iv_pop)
    ImageView mIvPop;
    /**
     * Background choices parsed from the reply's "image" array; null until the fetch returns with
     * that key present.
     */
    private List<VideoPhotoBean> mData;

    /**
     * Share title, text, image and base URL from the reply's "share" key; null until the fetch
     * succeeds.
     */
    private ShareBean mShareBean;
    private String mVideo_id;
    private PopupWindow mPopupWindow;
    private ChooseBackgroundAdapter mAdapter;
    /**
     * Index into mData of the chosen background; starts at 0, so the first image is used until a
     * row is tapped.
     */
    private int currentItem = 0;
    /**
     * Video metadata from the reply's "dataList" key; its id goes into both outgoing URLs.
     */
    private BlessVideoBean mBlessVideoBean;
    /**
     * When it equals "0" the add-audio button is shown; it is also sent as sound_id when sharing.
     */
    private String mWork_id;

    @Override
    public void setImmersionBar() {
        // mImmersionBar is inherited from BaseActivity; transparentBar lets the layout draw behind
        // the system bars.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.transparentBar();
        mImmersionBar.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_background);
        ButterKnife.bind(this);

        // Both extras are read before initData, which needs mVideo_id for the request URL and
        // mWork_id for the button visibility.
        mVideo_id = getIntent().getStringExtra("video_id");
        mWork_id = getIntent().getStringExtra("work_id");
        initData();
    }

    private void initData() {

        View view = getLayoutInflater().
                inflate(R.layout.popwindow_choose_bg, null);

        // Width wraps the list and height fills the screen; focusable true gives the popup key
        // focus while it is open.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        mPopupWindow.setBackgroundDrawable(dw);

        // Touches outside the popup do not dismiss it; it closes through its own focus handling or
        // the back key.
        mPopupWindow.setOutsideTouchable(false);

        mPopupWindow.setAnimationStyle(R.style.AnimationRightFade);

        // The first show is posted 500 ms later through popupHandler, so it runs after onCreate
        // has returned rather than inside it.
        popupHandler.sendEmptyMessageDelayed(0, 500);

        // The list belongs to the popup's inflated view, not the activity layout, so it is looked
        // up on view.
        final RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // TextUtils.equals tolerates null, so a missing work_id extra counts as not "0" and hides
        // the button.
        if (TextUtils.equals(mWork_id, "0")) {
            mAddAudio.setVisibility(View.VISIBLE);
        } else {
            mAddAudio.setVisibility(View.GONE);
        }

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        HttpUtils.okGet(AppUrl.getVideoInfoUrl(mVideo_id),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            // The reply is a JSON object with dataList, image and share keys; a
                            // body that is not valid JSON jumps to the catch below and leaves all
                            // three fields null, so share and add-audio do nothing.
                            JSONObject data = new JSONObject(response.body());

                            Gson gson = new Gson();

                            // optString gives "" for a missing key and Gson returns null for empty
                            // input, so the null check below covers a missing dataList.
                            String blessVideo = data.optString("dataList");

                            mBlessVideoBean = gson.fromJson(blessVideo, BlessVideoBean.class);

                            if (mBlessVideoBean != null) {

                                ImageLoadUtil.getInstance().
                                        displayListImage(mBlessVideoBean.getVideo_photo(), mVideoplayer.thumbImageView);
                                // Loads the video URL in the normal inline layout with an empty
                                // title; the thumbnail set above shows until playback starts.
                                mVideoplayer.setUp(mBlessVideoBean.getVideo_url(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                                mVideoplayer.setIntoType(0);
                            }

                            // isNull is true both for a missing key and for an explicit JSON null,
                            // so in either case no adapter is attached.
                            if (!data.isNull("image")) {

                                String image = data.optString("image");

                                mData = gson.fromJson(image, new TypeToken<List<VideoPhotoBean>>() {
                                }.getType());

                                mAdapter = new ChooseBackgroundAdapter(mData);

                                mAdapter.isFirstOnly(false);

                                mRecyclerView.setAdapter(mAdapter);

                                // The first pair of images is painted at once to match
                                // currentItem's starting value of 0.
                                if (mData != null && mData.size() != 0) {
                                    ImageLoadUtil.getInstance().
                                            displayFriendCircleImage(mData.get(0).getImg1(), mIvBg);

                                    ImageLoadUtil.getInstance().
                                            displayFriendCircleImage(mData.get(0).getImg2(), mIvTopBg);
                                }

                                mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                    @Override
                                    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {

                                        // Stored for the share URL; for example, tapping the third
                                        // row sets currentItem to 2, so a later share sends
                                        // mData.get(2)'s photo name.
                                        currentItem = position;
                                        final VideoPhotoBean videophoto = (VideoPhotoBean) adapter.getData().get(position);

                                        mAdapter.addPosition(position);
                                        LogUtil.i("---->" + position);

                                        // The worker thread only posts back to the UI thread, so
                                        // both image loads run on the main thread.
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ImageLoadUtil.getInstance().
                                                                displayFriendCircleImage(videophoto.getImg1(), mIvBg);

                                                        ImageLoadUtil.getInstance().
                                                                displayFriendCircleImage(videophoto.getImg2(), mIvTopBg);
                                                    }
                                                });

                                            }
                                        }.start();
                                    }
                                });
                            }

                            // Share data is parsed outside the image branch, so it loads even when
                            // there are no images, though both buttons still need a non-empty
                            // mData.
                            String share = data.optString("share");

                            mShareBean = gson.fromJson(share, ShareBean.class);

                        } catch (JSONException e) {
                            // Only a stack trace is printed; fields assigned before the failing
                            // step keep their values.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs there; what 0
     * is the only message sent.
     */
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Pins the popup to the right edge with a 500 px vertical offset; the pop
                    // button repeats the same call.
                    mPopupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.activity_choose_background, null),
                            Gravity.RIGHT, 0, 500);
                    mPopupWindow.update();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * All three clickable views funnel into this one method through the binding class.
     */
    @OnClick({R.id.iv_share, R.id.add_audio, R.id.iv_pop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                // The checks guarantee that mData has an element at currentItem and that both
                // beans are present before the URL is built.
                if (mShareBean != null && mData != null && mData.size() != 0 && mBlessVideoBean != null) {
                    goShare();
                }

                break;

            case R.id.add_audio:
                if (mShareBean != null && mData != null && mData.size() != 0 && mBlessVideoBean != null) {
                    // The base share URL must already carry a query string, since parameters are
                    // appended with "&"; unlike goShare, no sound_id is added here.
                    BlessProductActivity.gotoBlessProduct(mContext, mShareBean.getShare_title(),
                            mShareBean.getShare_cons(), mShareBean.getShare_img(),
                            mShareBean.getShare_url() + "&photo_name=" + mData.get(currentItem).getPhoto_name()
                                    + "&video_id=" + mBlessVideoBean.getId() + "&user_id=" +
                                    PreferenceManager.getInstance().getUserId());

                }
                break;

            case R.id.iv_pop:
                mPopupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.activity_choose_background, null),
                        Gravity.RIGHT, 0, 500);
                mPopupWindow.update();
                break;

            default:
                break;
        }

    }

    /**
     * Appends photo_name, video_id, user_id and sound_id to the base URL; for example, a base
     * ending "?a=1" with photo "p.jpg", video 7, user 12 and work "0" gives
     * "?a=1&photo_name=p.jpg&video_id=7&user_id=12&sound_id=0". Success shows a toast and closes
     * the screen, while failure or cancel only shows a toast and stays.
     */
    private void goShare() {

        ShareUtils.getInstance().share(ChooseBackgroundActivity.this, mShareBean.getShare_title(), mShareBean.getShare_cons(),
                mShareBean.getShare_img(),
                mShareBean.getShare_url() + "&photo_name=" + mData.get(currentItem).getPhoto_name()
                        + "&video_id=" + mBlessVideoBean.getId()
                        + "&user_id=" + PreferenceManager.getInstance().getUserId() + "&sound_id=" + mWork_id,
                new ShareUtils.ShareResult() {
                    @Override
                    public void success(SHARE_MEDIA share_media) {

                        Toast.makeText(mContext, " 分享成功", Toast.LENGTH_SHORT).show();

                        finish();
                    }

                    @Override
                    public void fail(SHARE_MEDIA share_media) {
                        Toast.makeText(mContext, " 分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void cancel(SHARE_MEDIA share_media) {
                        Toast.makeText(mContext, " 分享取消", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * The id argument is passed as the video_id extra that onCreate reads.
     */
    public static void gotoChooseBackgroundActivity(Context context, String id, String work_id) {
        Intent intent = new Intent(context, ChooseBackgroundActivity.class);
        intent.putExtra("video_id", id);
        intent.putExtra("work_id", work_id);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressedSupport() {
        // backPress returns true when the player handled the key itself, for example by leaving
        // fullscreen, and then the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Releases every player on pause, so playback does not continue after the screen is left.
        JCVideoPlayer.releaseAllVideos();
    }
}
