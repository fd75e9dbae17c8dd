/*
 * Shows a screen with four sections, dailishang, shebeicaigou, taocan and anzhaung, all filled
 * from one GET request keyed by the current user id. initView wires the back button and both lists
 * with empty adapters and click handlers, and initData then fetches the data, parses the "info"
 * payload into a JoinEzviBean, and fills each section or hides it when its part is null. A
 * shebeicaigou row opens a web page with the user id appended, and a taocan row opens a pay screen
 * with that row's id and price. The video player in the anzhaung section is released on pause,
 * gets the first chance at back presses, and has its saved progress cleared on destroy.
 */
package com.garrorex.haoshengshuohua.ui.activity.oblatix.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.JoinEzviBean;
import com.garrorex.haoshengshuohua.ui.activity.web.X5WebViewActivity;
import com.garrorex.haoshengshuohua.ui.adapter.JoinOblatixShebeicaigouAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.JoinOblatixTaocanAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinEzviActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;

    //代理商
    @BindView(R.id.ll_dailishang)
    LinearLayout ll_dailishang;
    @BindView(R.id.iv_dailishang_icon)
    ImageView iv_dailishang_icon;
    @BindView(R.id.tv_dailishang_title)
    TextView tv_dailishang_title;
    @BindView(R.id.tv_dailishang_content)
    TextView tv_dailishang_content;
    @BindView(R.id.iv_dailishang_img_path)
    ImageView iv_dailishang_img_path;

    //套餐
    @BindView(R.id.ll_taocan)
    LinearLayout ll_taocan;
    @BindView(R.id.iv_taocan_icon)
    ImageView iv_taocan_icon;
    @BindView(R.id.tv_taocan_title)
    TextView tv_taocan_title;
    @BindView(R.id.rv_taocan_content)
    RecyclerView rv_taocan_content;

    //设备采购
    @BindView(R.id.ll_shebeicaigou)
    LinearLayout ll_shebeicaigou;
    @BindView(R.id.iv_shebeicaigou_icon)
    ImageView iv_shebeicaigou_icon;
    @BindView(R.id.tv_shebeicaigou_title)
    TextView tv_shebeicaigou_title;
    @BindView(R.id.rv_shebeicaigou_content)
    RecyclerView rv_shebeicaigou_content;

    //安装
    @BindView(R.id.ll_anzhaung)
    LinearLayout ll_anzhaung;
    @BindView(R.id.iv_anzhaung_icon)
    ImageView iv_anzhaung_icon;
    @BindView(R.id.tv_anzhaung_title)
    TextView tv_anzhaung_title;
    @BindView(R.id.fl_anzhuang_content)
    FrameLayout fl_anzhuang_content;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.videoplayer)
    JCVideoPlayerSimple videoplayer;

    @Override
    public void setImmersionBar() {
        // Makes the toolbar act as the title bar so it sits below the status bar, and asks for
        // dark status-bar icons, passing 0.2 as the alpha argument.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
    }

    /**
     * Both adapters start with no data and stay bound to their lists for the whole screen;
     * initData later swaps in the server's rows.
     */
    private JoinOblatixTaocanAdapter joinOblatixTaocanAdapter;
    private JoinOblatixShebeicaigouAdapter joinOblatixShebeicaigouAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up every field's
        // view by id in the content just inflated.
        setContentView(R.layout.activity_join_oblatix);
        ButterKnife.bind(this);
        // initView has to run before initData: the response callback calls setNewData on both
        // adapters, which are only created here.
        initView();
        initData();
    }

    private void initView() {
        iv_back.setOnClickListener(view -> {
            finish();
        });


        //设备采购
        rv_shebeicaigou_content.setItemAnimator(new DefaultItemAnimator());
        // Fixed size tells the RecyclerView that adapter changes do not alter its own size, so it
        // can skip re-measuring itself.
        rv_shebeicaigou_content.setHasFixedSize(true);
        rv_shebeicaigou_content.setLayoutManager(new LinearLayoutManager(mContext));
        rv_shebeicaigou_content.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        joinOblatixShebeicaigouAdapter = new JoinOblatixShebeicaigouAdapter(null);
        rv_shebeicaigou_content.setAdapter(joinOblatixShebeicaigouAdapter);
        joinOblatixShebeicaigouAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read back from the adapter's own data at the clicked position, so it
                // always matches what was shown.
                JoinEzviBean.ShebeicaigouDTO.ContentDTO contentDTO = (JoinEzviBean.ShebeicaigouDTO.ContentDTO) adapter.getData().get(position);
                // The user id is appended with "&", so pay_address is expected to already carry a
                // query string; for example "pay?id=5" and user id 42 give
                // "pay?id=5&member_id=42".
                X5WebViewActivity.gotoWebActivity(mContext, contentDTO.getPay_address() + "&member_id=" + PreferenceManager.getInstance().getUserId());

            }

        });


        //套餐
        rv_taocan_content.setItemAnimator(new DefaultItemAnimator());
        rv_taocan_content.setHasFixedSize(true);
        rv_taocan_content.setLayoutManager(new LinearLayoutManager(mContext));
        rv_taocan_content.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        joinOblatixTaocanAdapter = new JoinOblatixTaocanAdapter(null);
        rv_taocan_content.setAdapter(joinOblatixTaocanAdapter);
        joinOblatixTaocanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JoinEzviBean.TaocanDTO.ContentDTO contentDTO = (JoinEzviBean.TaocanDTO.ContentDTO) adapter.getData().get(position);
                // Hands the pay screen only the chosen row's id and price, with this activity as
                // the context that starts it.
                TaocanForCertificateActivity.gotoPayActivity(JoinEzviActivity.this,contentDTO.getId(),contentDTO.getPrice());
            }

        });


    }


    private void initData() {

        // The request is keyed by the current user id, so the content shown can differ per user.
        HttpUtils.okGet(AppUrl.getZhaoshang(PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    // Any status other than 1 leaves every section as the layout inflated it, with
                    // both lists empty.
                    if (status == 1) {
                        String info = jsonObject.optString("info");
                        // A server value of the text "null" means there is nothing to show, so the
                        // screen is left untouched.
                        if (TextUtils.equals(info, "null")) {
                            return;
                        }
                        JoinEzviBean joinEzviBean = new Gson().fromJson(info, JoinEzviBean.class);
                        // Gson returns null for an empty string, which is what optString gives
                        // when "info" is missing, so this also covers that case.
                        if (joinEzviBean == null) {
                            return;
                        }

                        //代理商
                        JoinEzviBean.DailishangDTO dailishang = joinEzviBean.getDailishang();
                        // A missing dailishang part hides the header row and both the content text
                        // and the image.
                        if (dailishang == null) {
                            ll_dailishang.setVisibility(View.GONE);
                            tv_dailishang_content.setVisibility(View.GONE);
                            iv_dailishang_img_path.setVisibility(View.GONE);
                        } else {
                            ImageLoadUtil.getInstance().displayDetailImage(dailishang.getIcon(), iv_dailishang_icon);
                            tv_dailishang_title.setText(dailishang.getTitle());
                            tv_dailishang_content.setText(dailishang.getContent());
                            // Title and content are set straight from the bean; a null title or
                            // content shows as empty text in the TextView.
                            ImageLoadUtil.getInstance().displayDetailImage(dailishang.getImg_path(), iv_dailishang_img_path);

                        }


                        //设备采购
                        JoinEzviBean.ShebeicaigouDTO shebeicaigou = joinEzviBean.getShebeicaigou();
                        // Hiding both the header row and the list keeps an empty shebeicaigou
                        // block off the screen.
                        if (shebeicaigou == null) {
                            ll_shebeicaigou.setVisibility(View.GONE);
                            rv_shebeicaigou_content.setVisibility(View.GONE);
                        } else {
                            ImageLoadUtil.getInstance().displayDetailImage(shebeicaigou.getIcon(), iv_shebeicaigou_icon);
                            tv_shebeicaigou_title.setText(shebeicaigou.getTitle());
                            List<JoinEzviBean.ShebeicaigouDTO.ContentDTO> contentDTOS = shebeicaigou.getContent();
                            // Replaces the list's rows with the server's; clicks on these rows are
                            // handled by the listener set in initView.
                            joinOblatixShebeicaigouAdapter.setNewData(contentDTOS);
                        }


                        //套餐
                        JoinEzviBean.TaocanDTO taocan = joinEzviBean.getTaocan();
                        if (taocan == null) {
                            ll_taocan.setVisibility(View.GONE);
                            rv_taocan_content.setVisibility(View.GONE);
                        } else {
                            ImageLoadUtil.getInstance().displayDetailImage(taocan.getIcon(), iv_taocan_icon);
                            tv_taocan_title.setText(taocan.getTitle());
                            List<JoinEzviBean.TaocanDTO.ContentDTO> contentDTOS = taocan.getContent();
                            // The taocan rows fed here are what the click handler reads back to
                            // get the id and price for payment.
                            joinOblatixTaocanAdapter.setNewData(contentDTOS);

                        }


                        //安装
                        JoinEzviBean.AnzhaungDTO anzhaung = joinEzviBean.getAnzhaung();
                        if (anzhaung == null) {
                            ll_anzhaung.setVisibility(View.GONE);
                            fl_anzhuang_content.setVisibility(View.GONE);
                        } else {
                            ImageLoadUtil.getInstance().displayDetailImage(anzhaung.getIcon(), iv_anzhaung_icon);
                            tv_anzhaung_title.setText(anzhaung.getTitle());
                            String path = anzhaung.getContent();
                            // With no video path the anzhaung section stays visible with its title
                            // and icon, but the player is never set up.
                            if (!TextUtils.isEmpty(path)) {
                                // The empty string is passed as the video's title.
                                videoplayer.setUp(path, JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                                videoplayer.setIntoType(0);
                            }
                        }

                    }
                } catch (JSONException | JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            // On a failed request nothing is shown or hidden, so the screen keeps its layout
            // defaults.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases any playing video so sound does not keep playing once the screen is
        // left.
        JCVideoPlayer.releaseAllVideos();
    }


    @Override
    public void onBackPressedSupport() {
        // When the player handles the back press itself, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the player's saved playback progress when the screen is destroyed.
        JCVideoPlayer.clearSavedProgress(this, "");
    }
}
