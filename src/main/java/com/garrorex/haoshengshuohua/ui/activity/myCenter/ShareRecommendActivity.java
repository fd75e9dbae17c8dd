/*
 * Shows a swipeable carousel of seven built-in share posters with a dot indicator, fetches the
 * signed-in user's profile to get a QR code image, and on the share button draws that QR code onto
 * the selected poster and passes it to the Umeng share SDK. The QR bitmap arrives asynchronously,
 * so sharing does nothing until it has loaded. pos is set by the indicator code and tells
 * shareAction which poster to use. A successful share sends a second request, and a status of 1
 * posts a UserInfoEvent. The composed bitmap is recycled in onDestroy.
 */
package com.garrorex.haoshengshuohua.ui.activity.myCenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.UserInfoEvent;
import com.garrorex.haoshengshuohua.javaBean.User;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.ImageUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.widget.ScrollViewPager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareRecommendActivity extends BaseToolBarActivity {
    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    //viewpager的指示器
    @BindView(R.id.banner_indicator_container)
    LinearLayout mIndicatorContainer;
    //viewpager
    @BindView(R.id.viewpager)
    ScrollViewPager mViewPager;
    /**
     * Poster resources in page order; their count sets both the number of pager cards and the
     * number of indicator dots, and a page position indexes straight into this array.
     */
    private int[] images = {
            R.mipmap.img_share_r1,
            R.mipmap.img_share_r2,
            R.mipmap.img_share_r3,
            R.mipmap.img_share_r4,
            R.mipmap.img_share_r5,
            R.mipmap.img_share_r6,
            R.mipmap.img_share_r7
    };
    /**
     * Index 0 is the unselected dot and index 1 is the selected dot.
     */
    private int[] mIndicatorRes = {R.mipmap.main_two_dian1, R.mipmap.main_two_dian2};
    /**
     * Stays null until Glide delivers the scaled QR code; shareAction checks it before doing
     * anything.
     */
    private Bitmap mQRBitmap;
    /**
     * Index of the selected page, kept current by initIndicator and read by shareAction to pick
     * the poster.
     */
    private int pos = 0;

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView textView = (TextView) toolbar.findViewById(R.id.tv_title);
        textView.setText("分享推荐");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_recomd1);
        ButterKnife.bind(this);
        // initData only starts an asynchronous request, so the pager is built right away and the
        // QR code arrives later.
        initData();
        initViews();
    }

    private void initViews() {
        mCardAdapter = new CardPagerAdapter();
        for (int i = 0; i < images.length; i++) {
            mCardAdapter.addCardItem(images[i]);
        }

        mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);

        mViewPager.setAdapter(mCardAdapter);
        mViewPager.setPageTransformer(false, mCardShadowTransformer);
        // A limit equal to the poster count keeps all seven pages instantiated instead of
        // recreating them while swiping.
        mViewPager.setOffscreenPageLimit(images.length);

        mCardShadowTransformer.enableScaling(true);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                initIndicator(position);
            }
        });
        // Draws the first dot state for page 0.
        initIndicator(0);
    }

    /**
     * 初始化指示器
     *
     * @param position
     */
    private void initIndicator(int position) {
        // Rebuilds every dot on each call instead of toggling two of them. The modulo keeps the
        // selected index inside the dot range: with 7 posters, position 2 selects the third dot
        // and position 9 would also select the third.
        pos = position;
        mIndicatorContainer.removeAllViews();
        for (int i = 0; i < images.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setPadding(6, 0, 6, 0);
            if (i == position % images.length) {
                imageView.setImageResource(mIndicatorRes[1]);
            } else {
                imageView.setImageResource(mIndicatorRes[0]);
            }
            mIndicatorContainer.addView(imageView);
        }
    }

    private void initData() {
        // With no stored user id, nothing is fetched, mQRBitmap stays null and the share button
        // does nothing.
        if (!TextUtils.isEmpty(PreferenceManager.getInstance().getUserId())) {
            HttpUtils.okGet(AppUrl.getUserInfoUrl(PreferenceManager.getInstance().getUserId()),
                    new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject object = new JSONObject(response.body());
                        // optString gives an empty string when the key is missing, and Gson parses
                        // that to null, which the check below turns into an early return.
                        String memberInfo = object.optString("memberInfo");
                        Gson g = new Gson();
                        User user = g.fromJson(memberInfo, User.class);
                        if (user == null) {
                            return;
                        }
                        String qr_code2 = user.getQr_code2();
                        // Stores the fresh profile in preferences before the QR image is loaded.
                        PreferenceManager.getInstance().saveUserInfo(user);
                        // Glide refuses to start a load for a destroyed activity, so the load is
                        // skipped when the response arrives after the screen has closed.
                        if (!ImageLoadUtil.isDestroy(ShareRecommendActivity.this)) {
                            Glide.with(ShareRecommendActivity.this).asBitmap().load(qr_code2).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    if (null != resource) {
                                        // The QR code is scaled to 135 by 135 once here, so each
                                        // share only composes it.
                                        Bitmap bitmap1 = ImageUtil.scaleWithWH(resource, 135.0, 135.0);
                                        mQRBitmap = bitmap1;
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private Bitmap bitmap;

    @OnClick(R.id.share_action_btn)
    public void shareAction() {
        // Before the QR code has loaded, a tap is silently ignored.
        if (mQRBitmap != null) {
            // Decodes the poster at the selected index and scales it to 750 by 1334. The QR code
            // is then placed at its bottom right, with offsets of 118 and 94 converted through
            // px2dp.
            Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), images[pos]);
            bitmap1 = ImageUtil.scaleWithWH(bitmap1, 750.0, 1334.0);
            // Kept in a field so onDestroy can recycle the last composed image.
            bitmap = ImageUtil.createWaterMaskRightBottom(this, bitmap1, mQRBitmap,
                    ImageUtil.px2dp(this, 118), ImageUtil.px2dp(this, 94));
            if (null != bitmap) {
                ShareUtils.getInstance().shareImage(this, bitmap, new ShareUtils.ShareResult() {
                    @Override
                    public void success(SHARE_MEDIA shareMedial) {
                        // The reward request is sent only on a successful share. Failure and
                        // cancel only show a toast.
                        onSucessShare();
                        Toast.makeText(mContext, " 分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void fail(SHARE_MEDIA shareMedial) {
                        Toast.makeText(mContext, " 分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void cancel(SHARE_MEDIA shareMedial) {
                        Toast.makeText(mContext, " 分享取消", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * 分享成功后请求接口，状态为1时才发送用户信息更新事件
     */
    private void onSucessShare() {
        // Any status other than 1, or a body that is not valid JSON, is ignored without telling
        // the user.
        HttpUtils.okGet(AppUrl.getShareGetVipUrl(PreferenceManager.getInstance().getUserId()),
                new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    int status = object.optInt("status");
                    if (status == 1) {
                        EventBus.getDefault().post(new UserInfoEvent(1));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so it can deliver the callbacks from the app the user
        // shared to.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Umeng share resources, then recycles the last composed share image if one
        // exists.
        UMShareAPI.get(this).release();
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
