/*
 * Shows a screen with a banner image, a two-column grid of teachers and a vertical list of
 * courses, all filled from one HTTP GET keyed by the stored user id. onCreate binds the views,
 * then initData sets up both lists with empty adapters and click handlers, and finally loadData
 * fills them when the response arrives. Tapping an item in either list opens
 * VideoCourseNewActivity with that item's category id, but only when the login check passes. The
 * views must be bound before initData runs, because it configures them directly.
 */
package com.garrorex.haoshengshuohua.ui.activity.videoCourse;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.MainTeacherBean;
import com.garrorex.haoshengshuohua.javaBean.VideoCourseBean;
import com.garrorex.haoshengshuohua.ui.adapter.VideoCourseAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.VideoCourseTeacheAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCourseMainActivity extends BaseToolBarActivity {

    @BindView(R.id.teacher_recyclerView)
    RecyclerView mTeacherRecyclerView;
    @BindView(R.id.course_recyclerView)
    RecyclerView mCourseRecyclerView;
    /**
     * Created in initData with no data; loadData's callback replaces its contents with the parsed
     * course list.
     */
    private VideoCourseAdapter mVideoCourseAdapter;
    /**
     * Created in initData with no data; loadData's callback replaces its contents with the parsed
     * teacher list.
     */
    private VideoCourseTeacheAdapter mVideoCourseTeacheradapter;
    private TextView tv_title;
    @BindView(R.id.iv_image_banner)
    ImageView mIvImageBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since binding looks each required view
        // up in the window's decor view and fails if one is absent.
        setContentView(R.layout.activity_video_course_main);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // The back-button layout is inflated into the toolbar first, so the title view can then be
        // found inside it.
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        tv_title = toolbar.findViewById(R.id.tv_title);
        tv_title.setText("名人名作");
    }

    private void initData() {
        mTeacherRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mTeacherRecyclerView.setHasFixedSize(true);
        // Two columns, so teachers are laid out in pairs per row.
        mTeacherRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Starts with no data; setNewData in loadData supplies the list later.
        mVideoCourseTeacheradapter = new VideoCourseTeacheAdapter(null);
        // With isFirstOnly(false), BaseQuickAdapter plays the item animation each time an item
        // comes into view, not just the first time.
        mVideoCourseTeacheradapter.isFirstOnly(false);
        mTeacherRecyclerView.setAdapter(mVideoCourseTeacheradapter);
        mVideoCourseTeacheradapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because this adapter only receives MainTeacherBean lists from
                // loadData.
                MainTeacherBean mainTeacherBean = (MainTeacherBean) adapter.getData().get(position);
                mainTeacherBean.getType();
                // Navigation happens only when isLoggedInDialog returns true. A false result
                // leaves the user on this screen.
                if (isLoggedInDialog()) {
                    // Teacher items open the category screen by their category_id, which is
                    // delivered as the "id" extra.
                    VideoCourseNewActivity.gotoCourse1(mContext, mainTeacherBean.getCategory_id());
                }

            }
        });
        mCourseRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mCourseRecyclerView.setHasFixedSize(true);
        mCourseRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mVideoCourseAdapter = new VideoCourseAdapter(null);
        mVideoCourseAdapter.isFirstOnly(false);
        mCourseRecyclerView.setAdapter(mVideoCourseAdapter);
        mVideoCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoCourseBean videoCourseBean = (VideoCourseBean) adapter.getData().get(position);
                if (isLoggedInDialog()) {
                    // Course items use their t_category_id field, so both lists lead to the same
                    // category screen.
                    VideoCourseNewActivity.gotoCourse1(mContext, videoCourseBean.getT_category_id());
                }
            }
        });
        // This runs last so that both adapters exist before the response can call setNewData on
        // them.
        loadData();
    }

    private void loadData() {
        // The request URL is built from the stored user id. The callback is given this activity
        // and a loading message.
        HttpUtils.okGet(AppUrl.getVideoClassUrl(PreferenceManager.getInstance().getUserId()), new StringDialogCallback(this, "数据加载中...") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject data = new JSONObject(response.body());
                    // isNull is true when the key is missing or holds JSON null. In that case the
                    // grid keeps its current data.
                    if (!data.isNull("famousTeaList")){
                        String famousTeaList = data.optString("famousTeaList");
                        // optString returns the array's JSON text, which Gson parses again. The
                        // TypeToken keeps the element type so the list holds MainTeacherBean
                        // objects.
                        List<MainTeacherBean> mainTeacherBeanList = new Gson().fromJson(famousTeaList, new TypeToken<List<MainTeacherBean>>() {
                        }.getType());
                        mVideoCourseTeacheradapter.setNewData(mainTeacherBeanList);
                    }
                    // The course list follows the same rule: a missing or null key leaves the list
                    // unchanged.
                    if (!data.isNull("video_list")){
                        String video_list = data.optString("video_list");
                        List<VideoCourseBean> videoCourseBeanList = new Gson().fromJson(video_list, new TypeToken<List<VideoCourseBean>>() {
                        }.getType());
                        mVideoCourseAdapter.setNewData(videoCourseBeanList);
                    }
                    //banner
                    String banner_image = data.optString("banner_image");
                    // A relative path such as "/img/a.jpg" gets the fixed host prepended. A value
                    // starting with "https" also starts with "http", so it is left as is.
                    if (!banner_image.startsWith("http") && !banner_image.startsWith("https")) {
                        banner_image = "http://app.vendor.example" + banner_image;
                    }
                    ImageLoadUtil.getInstance().displayBannerImage(banner_image, mIvImageBanner);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }
}
