/*
 * Shows a paged list of one group's works (gr_id from the launch extras), with a year header row
 * inserted wherever the year changes, plus pull-to-refresh and load-more. onCreate reads the
 * extras and registers for EventBus, then initView wires the views and runs the first onRefresh.
 * Refresh and load-more share dataLists, year, page_num and refreshGeneration. A refresh resets
 * all four, and each load-more callback compares the generation it captured so that a page
 * arriving after a newer refresh is dropped. The screen also edits the group motto, deletes
 * checked works after a confirmation popup, and opens a bubble menu of ways to add or link works.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.AddMemberSuccess;
import com.garrorex.haoshengshuohua.javaBean.MyGemealogWorksBean;
import com.garrorex.haoshengshuohua.javaBean.MyGemealogWorksEvent;
import com.garrorex.haoshengshuohua.ui.activity.recordSelf.MyFreeWorksActivity;
import com.garrorex.haoshengshuohua.ui.activity.repeatAfterNew.FollowReadsActivity;
import com.garrorex.haoshengshuohua.ui.activity.soundFriendCircle.SoundFriendCircleActivity;
import com.garrorex.haoshengshuohua.ui.activity.web.X5WebViewActivity;
import com.garrorex.haoshengshuohua.ui.activity.web.textReadMatch.TextReadMatchRankActivity;
import com.garrorex.haoshengshuohua.ui.adapter.MyGemealogWorksAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.garrorex.haoshengshuohua.widget.popup.BubblePopupWindow;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for both the pull-to-refresh gesture and the adapter's load-more
 * trigger, so these two flows share the paging fields below.
 */
public class MyGemealogWorksListsActivity extends BaseActivity implements
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.iv_banner)
    ImageView iv_banner;
    @BindView(R.id.et_geyan)
    EditText et_geyan;
    @BindView(R.id.tv_geyan)
    TextView tv_geyan;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.ll_geyan)
    LinearLayout ll_geyan;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.toolbar)
    FrameLayout toolbar;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Page numbers are 1-based. onRefresh sets this to 1, load-more increments it before each
     * request, and a failed load-more decrements it so the next attempt asks for the same page
     * again.
     */
    private int page_num = 1;
    /**
     * Increments on every onRefresh. A load-more callback that captured an older value ignores its
     * result, so rows from a stale page are never appended to a list that was just rebuilt.
     */
    private int refreshGeneration;
    private MyGemealogWorksAdapter myAdapter;
    /**
     * Holds the rows backing the adapter: year headers (type 0) mixed with work rows (type 1).
     * Refresh and load-more both append here and then hand the same list back to the adapter.
     */
    private List<MyGemealogWorksBean> dataLists = new ArrayList<>();
    /**
     * Holds the year of the most recently emitted header, and is carried across pages. The
     * starting value "0000" makes the first work of a refresh always get a header, unless a work
     * reports that same year.
     */
    private String year = "0000";
    private View addInfoView, notDataView, errorView;
    private BubblePopupWindow addInfoWindow;
    private int is_gl;
    private String title;
    private String geyan;
    String gr_id;
    private View parentView;
    private PopupWindow popupWindow;
    private int tag;
    private String member_id;
    /**
     * Reused buffer of the checked work IDs; it is cleared and refilled on each delete tap.
     */
    private List<String> gd_ids = new ArrayList<>();

    @Override
    public void setImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar, false);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_my_gemealog_work);
        ButterKnife.bind(this);
        // Inflates a second, detached copy of the layout. It is used only as the parent argument
        // when the delete popup is shown.
        parentView = LayoutInflater.from(mContext).inflate(R.layout.activity_my_gemealog_work, null);
        // Expects launch extras. title and gr_id are used later without null checks, and tag and
        // is_gl default to 0 when absent.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        geyan = bundle.getString("geyan");
        gr_id = bundle.getString("gr_id");
        tag = bundle.getInt("tag", 0);
        is_gl = bundle.getInt("is_gl", 0);
        member_id = bundle.getString("member_id");
        // Paired with the unregister in onDestroy. This lets onEventListener receive
        // MyGemealogWorksEvent while the activity exists.
        EventBus.getDefault().register(this);
        initView(title);
    }

    private void initView(String title) {
        iv_back.setOnClickListener(v -> finish());
        // Opens the bubble menu below the toolbar; the 500f is passed as the popup's pixel offset.
        iv_add.setOnClickListener(v -> initAddInfoPopupWindow(toolbar, Gravity.BOTTOM, 500f));
        iv_banner.setOnClickListener(v ->
                X5WebViewActivity.gotoWebActivity(mContext,
                        "http://app.example/appShuohua/apple.php?action=jiapushuoming")
        );
        // Collects the IDs of the checked work rows. Header rows are also scanned, but only
        // checked rows are added. An empty result is rejected inside deleleWorks.
        tv_delete.setOnClickListener(v -> {
            gd_ids.clear();
            List<MyGemealogWorksBean> data = myAdapter.getData();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isChecked()) {
                    gd_ids.add(data.get(i).getId());
                }
            }
            deleleWorks(gd_ids);
        });
        et_geyan.setText(geyan);
        tv_geyan.setText(geyan);
        // A long press switches the motto from read mode to edit mode. Returning false leaves the
        // event unconsumed.
        ll_geyan.setOnLongClickListener(v -> {
            tv_geyan.setVisibility(View.GONE);
            et_geyan.setVisibility(View.VISIBLE);
            tv_sure.setVisibility(View.VISIBLE);
            return false;
        });
        // Sends the trimmed motto; empty or whitespace-only input only shows a toast and sends no
        // request.
        tv_sure.setOnClickListener(v -> {
            String s = et_geyan.getText().toString().trim();
            if (TextUtils.isEmpty(s)) {
                ToastUtils.showShort(this, "请输入格言");
                return;
            }
            HttpParams params = new HttpParams();
            params.put("user_id", user_id);
            params.put("gr_id", gr_id);
            params.put("geyan", s);
            HttpUtils.okPost("http://app.example/appShuohua/group.php?action=set_geyan", params, new StringDialogCallback(MyGemealogWorksListsActivity.this, "修改中。。。") {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject object = new JSONObject(response.body());
                        String status = object.getString("status");
                        String info = object.getString("info");
                        ToastUtils.showShort(MyGemealogWorksListsActivity.this, info);
                        // Only status 1 switches back to read mode and stores the new text in both
                        // views. Any other status leaves edit mode open, with the server's info
                        // already shown as a toast.
                        if (Integer.valueOf(status) == 1) {
                            tv_geyan.setVisibility(View.VISIBLE);
                            et_geyan.setVisibility(View.GONE);
                            tv_sure.setVisibility(View.GONE);
                            et_geyan.setText(s);
                            tv_geyan.setText(s);
                            // Posts AddMemberSuccess so other subscribers can react to the changed
                            // motto.
                            EventBus.getDefault().post(new AddMemberSuccess());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        });

        // Both state views are inflated against the RecyclerView's parent, without being attached.
        // The adapter swaps them in as its empty view: the first when a refresh returns no data,
        // the second when the refresh request fails.
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // The adapter starts with no data; the first onRefresh below fills it.
        myAdapter = new MyGemealogWorksAdapter(MyGemealogWorksListsActivity.this, null, false);
        // Load-more is driven by this RecyclerView. onRefresh turns it off and turns it back on
        // only when a full first page arrives.
        myAdapter.setOnLoadMoreListener(MyGemealogWorksListsActivity.this, recyclerView);
        myAdapter.isFirstOnly(false);
        recyclerView.setAdapter(myAdapter);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
        swipeRefreshLayout.setOnRefreshListener(MyGemealogWorksListsActivity.this);
        // Shows the spinner immediately, because a programmatic onRefresh call does not start it
        // the way a pull gesture does.
        setRefreshing(true);
        onRefresh();
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MyGemealogWorksBean bean = (MyGemealogWorksBean) adapter.getData().get(position);
                // Only work rows (type 1) open the detail screen, keyed by their ID. Taps on year
                // headers do nothing.
                if (bean.getType() == 1) {
                    LogUtil.e("---->", bean.getId());
                    Bundle bundle = new Bundle();
                    bundle.putString("gd_id", bean.getId());
                    gotoActivity(MyGemealogWorksDetailActivity.class, bundle);
                }
            }
        });
        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The play button currently only logs the tap.
                    case R.id.iv_paly:
                        LogUtil.e("---->", "播放");
                        break;
                }
            }
        });
    }

    /**
     * Refuses an empty selection with a toast. Otherwise it builds a bottom confirmation popup,
     * and only its confirm button sends the delete request.
     */
    private void deleleWorks(List<String> gd_id) {
        if(gd_id.size()==0){
            ToastUtils.showShort(this,"请选择要删除的作品。");
            return;
        }
        //弹出删除确认弹框

        View contentView = LayoutInflater.from(MyGemealogWorksListsActivity.this).inflate(R.layout.popwindow_delete, null, false);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gives the popup a background drawable, together with focusable and outside-touchable, so
        // that a touch outside or the back key dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);//获得焦点
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        // Dims the window to 30% while the popup is up. The dismiss listener restores full opacity
        // whichever way the popup closes.
        backgroundAlpha(0.3f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        Button sure_bt = (Button) contentView.findViewById(R.id.btn_delete_sure);
        Button cancle_bt = (Button)contentView.findViewById(R.id.btn_cancle);
        cancle_bt.setOnClickListener(v1 -> {
            popupWindow.dismiss();
        });
        // Joins the IDs with commas and no trailing comma. For example, ["5","7","9"] becomes
        // "5,7,9", and a single "5" stays "5".
        sure_bt.setOnClickListener(v1 -> {
            String s = "";
            for(int i=0;i<gd_id.size();i++){
                if(i==gd_id.size()-1){
                    s = s + gd_id.get(i);
                    break;
                }
                s = s + gd_id.get(i) + ",";
            }
            LogUtil.e("---->gd_id   " + s);
            HttpParams params = new HttpParams();
            params.put("user_id", user_id);
            params.put("gr_id", gr_id);
            params.put("gd_ids", s);
            HttpUtils.okPost(AppUrl.sound_del, params, new StringDialogCallback(this, "数据删除中。。。") {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject object = new JSONObject(response.body());
                        int status = Integer.valueOf(object.getString("status"));
                        // Statuses -3 through 0 report failure. Status 1 reports success and
                        // reloads from page 1. Any other value shows nothing.
                        switch (status) {
                            case -3:
                            case -2:
                            case -1:
                            case 0:
                                ToastUtils.showShort(MyGemealogWorksListsActivity.this, "删除失败！");
                                break;
                            case 1:
                                ToastUtils.showShort(MyGemealogWorksListsActivity.this, "删除成功！");
                                onRefresh();
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // Dismisses right after the request is queued, without waiting for the response.
            popupWindow.dismiss();
        });
    }
    /**
     * 设置屏幕透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, so every view behind a popup fades
        // together; 1f restores it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
    /**
     * Creates the bubble menu and its view only on the first call, and reuses them afterwards. The
     * click and dismiss listeners are set again on each call, which replaces the previous ones.
     */
    private void initAddInfoPopupWindow(View anchorView, int gravity, float offsetOfPx) {
        if (addInfoWindow == null) {
            addInfoWindow = new BubblePopupWindow(this);
            addInfoView = getLayoutInflater().inflate(R.layout.layout_add_gemealog_view, null);
            addInfoWindow.setBubbleView(addInfoView);
        }
        // The 20 passed here goes to BubblePopupWindow.show along with the caller's gravity and
        // offset.
        addInfoWindow.show(anchorView, gravity, offsetOfPx, 20);
        if (addInfoView != null) {
            addInfoWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1);
                }
            });
            // Dims to 40% while the menu is open; the dismiss listener above sets full opacity
            // again.
            backgroundAlpha(0.4f);
            TextView add_icematerial = (TextView) addInfoView.findViewById(R.id.tv_add_works);
            add_icematerial.setOnClickListener(v -> {
                HttpParams params = new HttpParams();
                params.put("user_id", user_id);
                params.put("gr_id", gr_id);
                // Asks the server whether this account may add works to the group. Only status 1
                // opens AddWorksActivity; statuses -3 through 0 show a refusal toast.
                HttpUtils.okPost(AppUrl.is_add_sound, params, new StringDialogCallback(MyGemealogWorksListsActivity.this, "加载中。。。") {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            int status = Integer.valueOf(object.getString("status"));
                            switch (status) {
                                case -3:
                                case -2:
                                case -1:
                                case 0:
                                    ToastUtils.showShort(MyGemealogWorksListsActivity.this, "当前账号无法添加作品！");
                                    break;
                                case 1:
                                    Bundle bundle = new Bundle();
                                    bundle.putString("gr_id", gr_id);
                                    gotoActivity(AddWorksActivity.class, bundle);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                addInfoWindow.dismiss();
            });
            TextView delete_named = (TextView) addInfoView.findViewById(R.id.tv_delete_works);
            delete_named.setOnClickListener(v -> {
                // Switches the adapter into its selection mode and reveals the delete button.
                // Nothing is deleted until tv_delete is tapped.
                myAdapter.setiIsChange(true);
                tv_delete.setVisibility(View.VISIBLE);
                addInfoWindow.dismiss();
            });
            TextView add_myfree = (TextView) addInfoView.findViewById(R.id.tv_relation_member);
            add_myfree.setOnClickListener(v -> {
                // A tag of 1 blocks linking. Otherwise linking opens only when is_gl is 0, and any
                // other is_gl value shows a toast instead.
                if (tag==1){
                    ToastUtils.showShort(this,"不能给自己关联账号！");
                }else{
                    if (is_gl == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("gr_id", gr_id);
                        // Passes the part of the title before a fixed suffix as the name. If the
                        // suffix is absent, split returns the whole title.
                        bundle.putString("name", title.split("的作品")[0]);
                        bundle.putInt("tag",tag);
                        bundle.putString("geyan",geyan);
                        gotoActivity(RelationMemberActivity.class, bundle);

                    } else {
                        ToastUtils.showShort(this, "当前用户已经关联账号！");
                    }
                }

                addInfoWindow.dismiss();
            });
            TextView add_ziyoulu = addInfoView.findViewById(R.id.tv_add_ziyoulu);
            add_ziyoulu.setOnClickListener(v -> {
                // Each of these entries opens another screen with this gr_id and fixed mode codes.
                // The menu is dismissed right after starting it.
                MyFreeWorksActivity.gotoMyWorksActivity(mContext, "自由录作品", "1", gr_id, "1");
                addInfoWindow.dismiss();
            });
            TextView add_friend = addInfoView.findViewById(R.id.tv_add_friend);
            add_friend.setOnClickListener(v -> {
                SoundFriendCircleActivity.gotoSoundFriendCircleActivity(mContext, "1", gr_id, "1");
                addInfoWindow.dismiss();
            });
            TextView add_gendu = addInfoView.findViewById(R.id.tv_add_gendu);
            add_gendu.setOnClickListener(v -> {
                FollowReadsActivity.gotoMySoundsActivity(mContext, 1, "0", gr_id, "2");
                addInfoWindow.dismiss();
            });
            TextView add_songzhufu = addInfoView.findViewById(R.id.tv_add_songzhufu);
            add_songzhufu.setOnClickListener(v -> {
                FollowReadsActivity.gotoMySoundsActivity(mContext, 2, "0", gr_id, "4");
                addInfoWindow.dismiss();
            });
            TextView add_lingdusai = addInfoView.findViewById(R.id.tv_add_lingdusai);
            add_lingdusai.setOnClickListener(v -> {
                TextReadMatchRankActivity.gotoRank(mContext, 2, "0", gr_id, "3");
                addInfoWindow.dismiss();
            });

        }
    }

    public void setRefreshing(boolean isRefreshing) {
        // Posting puts the change on the view's message queue, so it also takes effect when called
        // before the layout has finished.
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(isRefreshing));
    }

    /**
     * Rebuilds the list from page 1. It stops playback, empties the shared list, resets year and
     * page_num, bumps refreshGeneration and disables load-more before the request, so nothing from
     * the old list survives into the new one.
     */
    @Override
    public void onRefresh() {
        try {
            // The null check on the adapter comes first, so the player field is read only when the
            // adapter exists.
            if (null != myAdapter && null != myAdapter.player) {
                //关闭正在播放的音频
                myAdapter.stopPlaying();
            }
            dataLists.clear();
            myAdapter.setNewData(dataLists);
            year = "0000";
            myAdapter.setEnableLoadMore(false);
            page_num = 1;
            refreshGeneration++;
            HttpUtils.okGet(AppUrl.getSoundList(PreferenceManager.getInstance().getUserId(), page_num, gr_id), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject object = new JSONObject(response.body());
                        // A missing or empty info shows the empty view. The marker string checked
                        // below only shows a toast, and the list stays empty.
                        if (object.isNull("info") || TextUtils.isEmpty(object.optString("info"))) {
                            myAdapter.setNewData(null);
                            setRefreshing(false);
                            myAdapter.setEmptyView(notDataView);
                        } else {
                            String info = object.optString("info");
                            LogUtil.e("------------->  " + info);
                            if (TextUtils.equals(info, "暂无数据")) {
                                ToastUtils.showShort(MyGemealogWorksListsActivity.this, "暂无作品数据。");
                            } else {
                                Gson gson = new Gson();
                                List<MyGemealogWorksBean> list = gson.fromJson(info, new TypeToken<List<MyGemealogWorksBean>>() {
                                }.getType());
                                // A first page with fewer than 10 works leaves load-more disabled,
                                // as that page is taken to be the last.
                                if (list.size() >= 10) {
                                    myAdapter.setEnableLoadMore(true);
                                }
                                LogUtil.e("------------->refreshDatas大小：  " + list.size());
                                for (int i = 0; i < list.size(); i++) {
                                    // Inserts a header whenever the year changes. For example,
                                    // works from 2020, 2020 and 2019 produce header 2020, work,
                                    // work, header 2019, work.
                                    if (!TextUtils.equals(year, list.get(i).getYear())) {
                                        dataLists.add(new MyGemealogWorksBean(0, list.get(i).getYear()));
                                        year = list.get(i).getYear();
                                    }
                                    // Rebuilds each work as a type 1 row and passes false for the
                                    // two flags, so every row starts unchecked after a refresh.
                                    dataLists.add(new MyGemealogWorksBean(1, list.get(i).getTitle(),
                                            list.get(i).getIn_time(),
                                            list.get(i).getSound_url(),
                                            list.get(i).getId(), list.get(i).getYear(),
                                            list.get(i).getContent(), false, false));
                                }
                                myAdapter.setNewData(dataLists);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    setRefreshing(false);
                    myAdapter.setEmptyView(errorView);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    myAdapter.removeAllFooterView();
                    setRefreshing(false);
                }
            });
        } catch (Exception e) {

        }

    }

    @Override
    public void onLoadMoreRequested() {
        if (null != myAdapter && null != myAdapter.player) {
            //关闭正在播放的音频
            myAdapter.stopPlaying();
        }
        // Counts adapter rows, including year headers. For example, 9 works in one year make 10
        // rows, so page 2 is still requested.
        if (myAdapter.getData().size() < 10) {
            myAdapter.loadMoreEnd(false);
        } else {
            page_num++;
            // Captures the refresh generation at request time. Both callbacks return early once a
            // newer refresh has started.
            final int generation = refreshGeneration;
            HttpUtils.okGet(AppUrl.getSoundList(PreferenceManager.getInstance().getUserId(), page_num, gr_id), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (generation != refreshGeneration) {
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(response.body());
                        if (object.isNull("info") || TextUtils.isEmpty(object.optString("info"))) {
                            myAdapter.loadMoreEnd();
                        } else {
                            String info = object.optString("info");
                            if (TextUtils.equals(info, "暂无数据")) {
                                ToastUtils.showShort(MyGemealogWorksListsActivity.this, info);
                                myAdapter.loadMoreEnd();
                            } else {
                                Gson gson = new Gson();
                                List<MyGemealogWorksBean> datas = gson.fromJson(info, new TypeToken<List<MyGemealogWorksBean>>() {
                                }.getType());
                                // A page of fewer than 10 works ends paging. A full page only
                                // completes this round so that another load can trigger.
                                if (datas.size() < 10) {
                                    myAdapter.loadMoreEnd();
                                } else {
                                    myAdapter.loadMoreComplete();
                                }
                                for (int i = 0; i < datas.size(); i++) {
                                    MyGemealogWorksBean worksBean = datas.get(i);
                                    // year still holds the last header already emitted. A page
                                    // that starts in that year adds no duplicate header, for
                                    // example when page 1 ends in 2019 and page 2 begins in 2019.
                                    if (!TextUtils.equals(year, worksBean.getYear())) {
                                        dataLists.add(new MyGemealogWorksBean(0, worksBean.getYear()));
                                        year = worksBean.getYear();
                                    }
                                    dataLists.add(new MyGemealogWorksBean(1, worksBean.getTitle(), worksBean.getIn_time(), worksBean.getSound_url(),
                                            worksBean.getId(), worksBean.getYear(), worksBean.getContent(), false, false));
                                }
                                myAdapter.setNewData(dataLists);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed body rolls the page number back and marks the load as
                        // failed, so the adapter can retry the same page.
                        page_num--;
                        myAdapter.loadMoreFail();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (generation != refreshGeneration) {
                        return;
                    }
                    // A network failure is handled the same way, unless the request belongs to an
                    // older refresh.
                    page_num--;
                    myAdapter.loadMoreFail();
                }
            });
        }
    }

    /**
     * Runs on the main thread, because it rebuilds adapter data; any MyGemealogWorksEvent reloads
     * the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventListener(MyGemealogWorksEvent event) {
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy and then stops any audio still playing from the list.
        EventBus.getDefault().unregister(this);
        if (null != myAdapter && null != myAdapter.player) {
            myAdapter.stopPlaying();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback whenever the activity leaves the foreground, so audio does not continue
        // behind another screen.
        if (null != myAdapter && null != myAdapter.player) {
            myAdapter.stopPlaying();
        }
    }


}
