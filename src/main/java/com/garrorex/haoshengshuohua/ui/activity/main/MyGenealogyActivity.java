/*
 * Shows a family tree screen: header avatars for parents, the user, children, older and younger
 * siblings, a shared grid listing the members of whichever group was tapped, and a horizontal
 * friends row, all drawn from one GroupListBean. The bean first comes from the launching intent
 * and is then replaced by getInfo, whose successful response reruns initData to redraw every view;
 * an AddMemberSuccess event, a successful delete and a successful avatar change all end in
 * getInfo. Long presses open a reusable bubble menu whose replace-avatar entry starts TakePhoto;
 * the picked image is uploaded, and the returned URL is posted together with the stored mType and
 * member id. A five-page ViewPager guide appears until the user finishes it once.
 */
package com.garrorex.haoshengshuohua.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.AddMemberSuccess;
import com.garrorex.haoshengshuohua.javaBean.GroupListBean;
import com.garrorex.haoshengshuohua.javaBean.PhotoUrlBean;
import com.garrorex.haoshengshuohua.ui.adapter.MenberInfoAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.SharedPreferencesUtils;
import com.garrorex.haoshengshuohua.utils.TakePhotoHelper;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.popup.BubblePopupWindow;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the TakePhoto permission listener and its result listener: getTakePhoto builds a
 * TakePhotoImpl with this activity in both roles, so permission checks arrive at invoke and picked
 * images arrive at takeSuccess, takeFail or takeCancel.
 */
public class MyGenealogyActivity extends BaseActivity implements InvokeListener, TakePhoto.TakeResultListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_search_garden)
    ImageView iv_search_garden;
    @BindView(R.id.toolbar)
    FrameLayout toolbar;
    @BindView(R.id.civ_my_head)
    ImageView civ_my_head;
    @BindView(R.id.riv_dad_and_mum_one)
    ImageView riv_dad_and_mum_one;
    @BindView(R.id.iv_dad_and_mum_one)
    ImageView iv_dad_and_mum_one;
    @BindView(R.id.iv_my)
    ImageView iv_my;
    @BindView(R.id.riv_doctor_and_sister_one)
    ImageView riv_doctor_and_sister_one;
    @BindView(R.id.iv_doctor_and_sister_one)
    ImageView iv_doctor_and_sister_one;
    @BindView(R.id.riv_brothers)
    RoundedImageView riv_brothers;
    @BindView(R.id.iv_brothers)
    RoundedImageView iv_brothers;
    @BindView(R.id.riv_sister)
    RoundedImageView riv_sister;
    @BindView(R.id.iv_sister)
    RoundedImageView iv_sister;

    @BindView(R.id.ll_dad_and_mum_one)
    RelativeLayout ll_dad_and_mum_one;
    @BindView(R.id.ll_my)
    RelativeLayout ll_my;
    @BindView(R.id.ll_doctor_and_sister_one)
    RelativeLayout ll_doctor_and_sister_one;
    @BindView(R.id.ll_brothers_and_sisters)
    RelativeLayout ll_brothers_and_sisters;
    @BindView(R.id.ll_sister_and_brother)
    RelativeLayout ll_sister_and_brother;

    @BindView(R.id.rl_family_info)
    RelativeLayout rl_family_info;
    @BindView(R.id.ll_mun_and_dad)
    LinearLayout ll_mun_and_dad;
    @BindView(R.id.ll_doctor_and_sister)
    LinearLayout ll_doctor_and_sister;

    @BindView(R.id.recyclerView_friends)
    RecyclerView recyclerView_friends;
    @BindView(R.id.recyclerView_doctor_and_siste)
    RecyclerView recyclerView_doctor_and_siste;


    @BindView(R.id.iv_add_close)
    ImageView iv_add_close;
    @BindView(R.id.iv_add_open)
    ImageView iv_add_open;

    @BindView(R.id.tv_sure)
    TextView tv_sure;
    @BindView(R.id.ll_add_friemd)
    LinearLayout ll_add_friemd;
    @BindView(R.id.iv_add_friends)
    ImageView iv_add_friends;

    @BindView(R.id.fl_dad_no_add)
    FrameLayout fl_dad_no_add;
    @BindView(R.id.fl_dad)
    FrameLayout fl_dad;
    @BindView(R.id.tv_dad_name)
    TextView tv_dad_name;
    @BindView(R.id.iv_dad_pic)
    ImageView iv_dad_pic;
    @BindView(R.id.riv_dad_pic)
    ImageView riv_dad_pic;

    @BindView(R.id.fl_mum_no_add)
    FrameLayout fl_mum_no_add;
    @BindView(R.id.fl_mum)
    FrameLayout fl_mum;
    @BindView(R.id.tv_mun_name)
    TextView tv_mun_name;
    @BindView(R.id.iv_mun_pic)
    ImageView iv_mun_pic;
    @BindView(R.id.riv_mun_pic)
    ImageView riv_mun_pic;

    @BindView(R.id.fl_dad_and_mum_no_add)
    FrameLayout fl_dad_and_mum_no_add;
    @BindView(R.id.fl_doctor_and_sister_no_add)
    FrameLayout fl_doctor_and_sister_no_add;
    @BindView(R.id.fl_brothers_no_add)
    FrameLayout fl_brothers_no_add;
    @BindView(R.id.fl_sister_no_add)
    FrameLayout fl_sister_no_add;

    @BindView(R.id.fl_sun_no_add)
    FrameLayout fl_sun_no_add;
    @BindView(R.id.fl_sun)
    FrameLayout fl_sun;
    @BindView(R.id.fl_daughter_no_add)
    FrameLayout fl_daughter_no_add;
    @BindView(R.id.fl_daughter)
    FrameLayout fl_daughter;

    @BindView(R.id.vp_guide)
    ViewPager mVp_Guide;

    /**
     * Current family data; each successful getInfo replaces it wholesale, and initData, the click
     * handlers and every request that sends g_id read it.
     */
    private GroupListBean groupListBean;
    /**
     * The single adapter for the member grid; the header clicks and initData swap its list with
     * setNewData instead of creating a new adapter.
     */
    private MenberInfoAdapter mBlessRcAdapter;

    /**
     * Each popup is created on first use and then reused, so every show must rebind the click
     * listeners to the latest arguments.
     */
    private BubblePopupWindow leftTopWindow, addInfoWindow;
    private View bubbleView, addInfoView;

    /**
     * A second inflation of the screen layout, separate from the one set as the content view; its
     * only use is as the parent handed to TakePhotoHelper for the upload popup.
     */
    private View parentView;


    /**
     * Member lists copied out of groupListBean by initData; fumu, ernv, gejie and dimei may be
     * null, and the header clicks treat null the same as empty by opening the add-member screen.
     */
    private List<GroupListBean.GroupBean> friend;
    private List<GroupListBean.GroupBean> fumu;
    private List<GroupListBean.GroupBean> ernv;
    private List<GroupListBean.GroupBean> group;
    private List<GroupListBean.GroupBean> gejie;
    private List<GroupListBean.GroupBean> dimei;
    /**
     * Member id captured by the most recent long press on a single member; deleteMember and
     * change_image send whatever value was stored last.
     */
    private String gr_id;
    /**
     * Id of the group entry with tag 1, taken from group in initData; the add-works and my-works
     * menu entries send an empty string while it is unset.
     */
    private String my_gr_id;

    //创建自定义适配器
    private MyAdapter adapter;
    private List<GroupListBean.GroupBean> fuqing = new ArrayList<>();
    private List<GroupListBean.GroupBean> muqing = new ArrayList<>();
    private TakePhoto takePhoto;
    private InvokeParam invokeParam;
    /**
     * Avatar target type chosen in the bubble menu before the photo is taken; it keeps that value
     * until the upload finishes, when change_image sends it as type.
     */
    private int mType = 0;
    /**
     * Also decides which list initData reloads into the grid, so a refresh keeps showing the group
     * the user last tapped. It starts at 3, the user's own group.
     */
    private int dataType = 3;//0儿女，1哥姐，2弟妹，3本人，4父母

    @Override
    public void setImmersionBar() {
        // Pads the toolbar below a transparent status bar so the header content can extend under
        // it.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.titleBar(R.id.toolbar, false);
        mImmersionBar.transparentStatusBar();
        mImmersionBar.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto has to restore any saved capture state before super.onCreate runs; calling
        // getTakePhoto here also fills the takePhoto field that the bubble menu later passes on
        // directly.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕不锁屏
        setContentView(R.layout.activity__my_genealogy);
        ButterKnife.bind(this);
        parentView = LayoutInflater.from(mContext).inflate(R.layout.activity__my_genealogy, null);
        EventBus.getDefault().register(this);
        // The launching intent must carry extras holding a serializable GroupListBean under this
        // key, because getExtras is dereferenced without a check.
        groupListBean = (GroupListBean) getIntent().getExtras().getSerializable("groupListBeanData");
        // getInfo is asynchronous, so initView and initData below first draw the intent's data and
        // the network result redraws later. initView must run before initData so that
        // mBlessRcAdapter exists when initData loads the default list.
        getInfo();
        initView();
        initData();

        // The guide keeps appearing until one of its close paths stores false under this key; the
        // default of true covers a first launch.
        boolean isinitPrompt = (boolean) SharedPreferencesUtils.get(mContext, "isinitPrompt", true);
        if (isinitPrompt) {
            initPrompt();
        }

    }

    //准备一个包含ImageView控件的集合
    private List<ImageView> guids;
    //数据源,表示每张图片的id
    private int[] mPics = new int[]{R.mipmap.pormpt_icon1, R.mipmap.pormpt_icon2, R.mipmap.pormpt_icon3, R.mipmap.pormpt_icon4, R.mipmap.pormpt_icon5};

    /**
     * Builds one ImageView per entry in mPics and pages through them in mVp_Guide. Tapping a page
     * moves forward one page, and on the last page hides the pager and records that the guide was
     * seen; a long enough left swipe on the last page does the same.
     */
    private void initPrompt() {
        guids = new ArrayList<ImageView>();
        for (int i = 0; i < mPics.length; i++) {
            ImageView iv = new ImageView((getApplicationContext()));
            iv.setBackgroundResource(mPics[i]);//为ImageView指定背景图片
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentItem == mPics.length - 1) {//点击最后一张时，关闭引导页
                        mVp_Guide.setVisibility(View.GONE);
                        //完成后写入SP，下次不再显示
                        SharedPreferencesUtils.put(mContext, "isinitPrompt", false);
                    } else {
                        mVp_Guide.setCurrentItem(currentItem + 1);//跳转到下一个页面
                    }
                }
            });
            guids.add(iv);
        }
        //创建适配器对象以及指定数据源
        adapter = new MyAdapter(getApplicationContext(), guids);
        //给vp设置适配器
        mVp_Guide.setAdapter(adapter);
        //设置滑动监听事件
        mVp_Guide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentItem = position;//点击某一张时保存当前position
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //设置vp的onTouch事件,自己实现左滑动关闭引导页

        mVp_Guide.setOnTouchListener(new View.OnTouchListener() {
            // Touch x positions kept between the ACTION_DOWN and ACTION_UP of one gesture.
            float startX;
            float endX;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        endX = event.getX();//抬起时触摸点的x坐标
                        // Reads the display width at the moment of release. Example: a width of
                        // 1080 gives x / 4 = 270 by integer division; a swipe from 900 to 600
                        // covers 300, so on the last page it closes the guide, while 900 to 700
                        // covers only 200 and does not.
                        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                        Point point = new Point();
                        wm.getDefaultDisplay().getSize(point);
                        int x = point.x;//x是当前屏幕的宽度
                        if ((currentItem == guids.size() - 1) && (startX - endX >= x / 4)) {//当手指左滑距离大于屏幕的四分之一时
                            mVp_Guide.setVisibility(View.GONE);
                            //完成后写入SP
                            SharedPreferencesUtils.put(mContext, "isinitPrompt", false);
                        }
                        break;
                }
                // Returning false lets the ViewPager still receive the event, so normal paging
                // keeps working alongside this check.
                return false;
            }
        });
    }

    //创建自定义适配器，是PagerAdapter抽象子类
    public class MyAdapter extends PagerAdapter {
        /**
         * Holds the same ImageView instances that initPrompt built; the context argument is not
         * kept.
         */
        private List<ImageView> mGuids;

        public MyAdapter(Context applicationContext, List<ImageView> mGuids) {
            this.mGuids = mGuids;
        }

        @Override
        public int getCount() {
            return mGuids.size();
        }

        //判断view和instantiateItem返回的Object是否是同一个View
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }

        //此方法返回就是view对象，是要创建的view对象
        //第一个参数表示：要将view对象设置到哪一个容器中，（父容器，要给哪个容器添加子view）
        //第二个参数表示：要创建的view对象的位置
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //从集合中取到当前要创建的view对象
            View view = mGuids.get(position);
            //将view添加到容器中
            container.addView(view);
            //返回一个和当前view相关的对象
            return view;
        }

        /**
         * 销毁条目（废弃）
         *
         * @param container 容器
         * @param position  要销毁的Item位置
         * @param object    要废弃的Item（空间），可以理解为上一个显示的view
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaching the view on destroy lets instantiateItem add the same instance again later
            // without it still having a parent.
            container.removeView((View) object);
        }
    }

    //当前显示的item
    private int currentItem = 0;

    /**
     * Shared by every click handler and rebuilt on each click; a tag outside the handled values
     * reuses whatever the previous click set.
     */
    private String title = "";
    /**
     * Motto of the tag 1 group entry, passed along when opening the user's own works list.
     */
    private String myGeyan = "";

    private void initView() {
        // Each header opens the bubble menu with the avatar type for its group, 2 parents, 1 self,
        // 3 children, 12 older and 13 younger siblings, with delete hidden. Returning false leaves
        // the long press unconsumed, so on release Android also delivers the click that
        // onViewClicked handles.
        ll_dad_and_mum_one.setOnLongClickListener(view -> {
            initAddPopupWindow(ll_dad_and_mum_one, Gravity.BOTTOM, 200, 0, 2, true, 5);
            return false;
        });
        ll_my.setOnLongClickListener(view -> {
            initAddPopupWindow(ll_my, Gravity.BOTTOM, 200, 0, 1, true, 0);
            return false;
        });//长按添加头像
        ll_doctor_and_sister_one.setOnLongClickListener(view -> {
            initAddPopupWindow(ll_doctor_and_sister_one, Gravity.BOTTOM, 200, 0, 3, true, 3);
            return false;
        });
        ll_brothers_and_sisters.setOnLongClickListener(view -> {
            initAddPopupWindow(ll_brothers_and_sisters, Gravity.BOTTOM, 200, 0, 12, true, 3);
            return false;
        });
        ll_sister_and_brother.setOnLongClickListener(view -> {
            // This header anchors its menu to the left with a width of 500 instead of below with
            // 200.
            initAddPopupWindow(ll_sister_and_brother, Gravity.LEFT, 500, 0, 13, true, 3);
            return false;
        });


        // Two-column grid that shows the members of whichever group header was tapped; it starts
        // empty until initData gives it a list.
        recyclerView_doctor_and_siste.setItemAnimator(new DefaultItemAnimator());
        recyclerView_doctor_and_siste.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView_doctor_and_siste.setLayoutManager(layoutManager);
        mBlessRcAdapter = new MenberInfoAdapter(null);
        recyclerView_doctor_and_siste.setAdapter(mBlessRcAdapter);
        mBlessRcAdapter.setOnLongClickListener(new MenberInfoAdapter.OnClickListener() {
            @Override
            public void OnLongClickListener(GroupListBean.GroupBean groupBean, int position, View view) {
                // Stores the member id for delete and avatar change, then opens the menu with type
                // 4 and delete visible; the member's tag decides whether initAddPopupWindow
                // refuses the delete.
                gr_id = groupBean.getGr_id();
                initAddPopupWindow(view, Gravity.BOTTOM, 200, 0, 4, false, groupBean.getTag());
            }

            @Override
            public void onClickListener(GroupListBean.GroupBean groupBean, int position, View view) {
                // When the member has no username, the title falls back to a relation name by tag.
                // Tag 1 is always "我的作品"; 2 is spouse, 3 daughter, 4 son, 5/6 father/mother,
                // 7/8 older brother/sister, 9/10 younger brother/sister, and 20 friend. Any other tag keeps
                // the title from the previous click, since title is a field.
                if (groupBean.getTag() == 1) {
                    title = "我的作品";
                } else if (groupBean.getTag() == 2) {
                    if (TextUtils.isEmpty(groupBean.getUsername())) {
                        title = "配偶的作品";
                    } else {
                        title = groupBean.getUsername() + "的作品";
                    }
                } else if (groupBean.getTag() == 3) {
                    if (TextUtils.isEmpty(groupBean.getUsername())) {
                        title = "女儿的作品";
                    } else {
                        title = groupBean.getUsername() + "的作品";
                    }
                } else if (groupBean.getTag() == 4) {
                    if (TextUtils.isEmpty(groupBean.getUsername())) {
                        title = "儿子的作品";
                    } else {
                        title = groupBean.getUsername() + "的作品";
                    }
                } else if (groupBean.getTag() == 20) {
                    if (TextUtils.isEmpty(groupBean.getUsername())) {
                        title = "朋友的作品";
                    } else {
                        title = groupBean.getUsername() + "的作品";
                    }
                } else if (groupBean.getTag() == 7) {
                    if (TextUtils.isEmpty(groupBean.getUsername())) {
                        title = "哥哥的作品";
                    } else {
                        title = groupBean.getUsername() + "的作品";
                    }
                } else if (groupBean.getTag() == 8) {
                    if (TextUtils.isEmpty(groupBean.getUsername())) {
                        title = "姐姐的作品";
                    } else {
                        title = groupBean.getUsername() + "的作品";
                    }
                } else if (groupBean.getTag() == 9) {
                    if (TextUtils.isEmpty(groupBean.getUsername())) {
                        title = "弟弟的作品";
                    } else {
                        title = groupBean.getUsername() + "的作品";
                    }
                } else if (groupBean.getTag() == 10) {
                    if (TextUtils.isEmpty(groupBean.getUsername())) {
                        title = "妹妹的作品";
                    } else {
                        title = groupBean.getUsername() + "的作品";
                    }
                } else if (groupBean.getTag() == 5) {
                    if (TextUtils.isEmpty(groupBean.getUsername())) {
                        title = "爸爸的作品";
                    } else {
                        title = groupBean.getUsername() + "的作品";
                    }
                } else if (groupBean.getTag() == 6) {
                    if (TextUtils.isEmpty(groupBean.getUsername())) {
                        title = "妈妈的作品";
                    } else {
                        title = groupBean.getUsername() + "的作品";
                    }
                }
                // Passes the member's ids, title, tag, is_gl and motto to the works list screen.
                Bundle bundle = new Bundle();
                bundle.putString("gr_id", groupBean.getGr_id());
                bundle.putString("member_id", groupBean.getMember_id());
                bundle.putString("title", title);
                bundle.putInt("tag", groupBean.getTag());
                bundle.putInt("is_gl", groupBean.getIs_gl());
                bundle.putString("geyan", groupBean.getGeyan());
                gotoActivity(MyGemealogWorksListsActivity.class, bundle);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets TakePhoto save its pending capture state alongside the activity's own state.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Lazily binds a TakePhotoImpl through TakePhotoInvocationHandler, so calls on the returned
     * TakePhoto pass through invoke for a permission check before reaching the implementation.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    /**
     * Redraws the screen from groupListBean and runs both at start-up and after every successful
     * getInfo. Each header shows the loaded image when its URL is non-empty and a built-in
     * placeholder otherwise, toggling its pair of views so only one is visible.
     */
    private void initData() {
        if (TextUtils.isEmpty(groupListBean.getFm_url())) {
            riv_dad_and_mum_one.setVisibility(View.GONE);
            iv_dad_and_mum_one.setVisibility(View.VISIBLE);
            iv_dad_and_mum_one.setImageResource(R.mipmap.parent);
        } else {
            riv_dad_and_mum_one.setVisibility(View.VISIBLE);
            iv_dad_and_mum_one.setVisibility(View.GONE);
            ImageLoadUtil.getInstance().displayHeadImage(groupListBean.getFm_url(), riv_dad_and_mum_one);
        }

        if (TextUtils.isEmpty(groupListBean.getMe_url())) {
            iv_my.setImageResource(R.mipmap.spouse);
            iv_my.setVisibility(View.VISIBLE);
            civ_my_head.setVisibility(View.GONE);
        } else {
            iv_my.setVisibility(View.GONE);
            civ_my_head.setVisibility(View.VISIBLE);
            ImageLoadUtil.getInstance().displayHeadImage(groupListBean.getMe_url(), civ_my_head);
        }

        if (TextUtils.isEmpty(groupListBean.getEn_url())) {
            riv_doctor_and_sister_one.setVisibility(View.GONE);
            iv_doctor_and_sister_one.setVisibility(View.VISIBLE);
            iv_doctor_and_sister_one.setImageResource(R.mipmap.children);
        } else {
            riv_doctor_and_sister_one.setVisibility(View.VISIBLE);
            iv_doctor_and_sister_one.setVisibility(View.GONE);
            ImageLoadUtil.getInstance().displayHeadImage(groupListBean.getEn_url(), riv_doctor_and_sister_one);
        }

        if (TextUtils.isEmpty(groupListBean.getXj_url())) {
            riv_brothers.setVisibility(View.GONE);
            iv_brothers.setVisibility(View.VISIBLE);
            iv_brothers.setImageResource(R.mipmap.children);
        } else {
            riv_brothers.setVisibility(View.VISIBLE);
            iv_brothers.setVisibility(View.GONE);
            ImageLoadUtil.getInstance().displayHeadImage(groupListBean.getXj_url(), riv_brothers);
        }

        if (TextUtils.isEmpty(groupListBean.getDm_url())) {
            riv_sister.setVisibility(View.GONE);
            iv_sister.setVisibility(View.VISIBLE);
            iv_sister.setImageResource(R.mipmap.children);
        } else {
            riv_sister.setVisibility(View.VISIBLE);
            iv_sister.setVisibility(View.GONE);
            ImageLoadUtil.getInstance().displayHeadImage(groupListBean.getDm_url(), riv_sister);
        }

        // The add placeholders appear only for a list that exists but is empty; a null list hides
        // the placeholder just as a filled one does. For example, fumu of size 0 shows
        // fl_dad_and_mum_no_add, while fumu null or of size 2 hides it.
        fumu = groupListBean.getFumu();
        if (fumu != null) {
            if (fumu.size() > 0) {
                fl_dad_and_mum_no_add.setVisibility(View.GONE);
            } else {
                fl_dad_and_mum_no_add.setVisibility(View.VISIBLE);
            }
        } else {
            fl_dad_and_mum_no_add.setVisibility(View.GONE);
        }
        // group is read without a null check, so the response must always include it. If several
        // entries carry tag 1, the last one sets my_gr_id and myGeyan.
        group = groupListBean.getGroup();
        for (int i = 0; i < group.size(); i++) {
            if (group.get(i).getTag() == 1) {
                my_gr_id = group.get(i).getGr_id();
                myGeyan = group.get(i).getGeyan();
            }
        }
        ernv = groupListBean.getErnv();
        if (ernv != null) {
            if (ernv.size() > 0) {
                fl_doctor_and_sister_no_add.setVisibility(View.GONE);
            } else {
                fl_doctor_and_sister_no_add.setVisibility(View.VISIBLE);
            }
        } else {
            fl_doctor_and_sister_no_add.setVisibility(View.GONE);
        }
        gejie = groupListBean.getGejie();
        if (gejie != null) {
            if (gejie.size() > 0) {
                fl_brothers_no_add.setVisibility(View.GONE);
            } else {
                fl_brothers_no_add.setVisibility(View.VISIBLE);
            }
        } else {
            fl_brothers_no_add.setVisibility(View.GONE);
        }
        dimei = groupListBean.getDimei();
        if (dimei != null) {
            if (dimei.size() > 0) {
                fl_sister_no_add.setVisibility(View.GONE);
            } else {
                fl_sister_no_add.setVisibility(View.VISIBLE);
            }
        } else {
            fl_sister_no_add.setVisibility(View.GONE);
        }

        // Reloads the grid with the list that matches dataType, so after a refresh the grid shows
        // fresh data for the same group; values outside 0 to 4 leave the grid as it was.
        if (dataType == 0) {
            if (mBlessRcAdapter != null) {
                mBlessRcAdapter.setNewData(ernv);
            }
        } else if (dataType == 1) {
            if (mBlessRcAdapter != null) {
                mBlessRcAdapter.setNewData(gejie);
            }
        } else if (dataType == 2) {
            if (mBlessRcAdapter != null) {
                mBlessRcAdapter.setNewData(dimei);
            }
        } else if (dataType == 3) {
            if (mBlessRcAdapter != null) {
                mBlessRcAdapter.setNewData(group);
            }
        } else if (dataType == 4) {
            if (mBlessRcAdapter != null) {
                mBlessRcAdapter.setNewData(fumu);
            }
        }


        // The friends row is set up only when the list is non-empty, and each such refresh builds
        // a fresh adapter and listener instead of updating the old one. A null or empty list
        // leaves whatever adapter the row already had.
        friend = groupListBean.getFriend();
        if (friend != null) {
            if (friend.size() > 0) {
                recyclerView_friends.setItemAnimator(new DefaultItemAnimator());
                recyclerView_friends.setHasFixedSize(true);

                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView_friends.setLayoutManager(layoutManager);
                MenberInfoAdapter btRcAdapter = new MenberInfoAdapter(friend, 1);
                recyclerView_friends.setAdapter(btRcAdapter);
                // Long presses on friends do nothing here; a tap opens the friend's works list
                // with a title built from the username or the generic friend label.
                btRcAdapter.setOnLongClickListener(new MenberInfoAdapter.OnClickListener() {
                    @Override
                    public void OnLongClickListener(GroupListBean.GroupBean groupBean, int position, View view) {

                    }

                    @Override
                    public void onClickListener(GroupListBean.GroupBean groupBean, int position, View view) {
                        if (TextUtils.isEmpty(groupBean.getUsername())) {
                            title = "朋友的作品";
                        } else {
                            title = groupBean.getUsername() + "的作品";
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("gr_id", groupBean.getGr_id());
                        bundle.putString("member_id", groupBean.getMember_id());
                        bundle.putString("title", title);
                        bundle.putInt("tag", groupBean.getTag());
                        bundle.putInt("is_gl", groupBean.getIs_gl());
                        bundle.putString("geyan", groupBean.getGeyan());
                        gotoActivity(MyGemealogWorksListsActivity.class, bundle);
                    }
                });
            }
        }

    }

    /**
     * Binds one parent entry to the dad card when its tag is 5 or to the mum card when it is 6,
     * hiding that card's add placeholder; any other tag is ignored. The card's long press stores
     * the member id and opens the menu with type 4 and delete shown, its tap opens the works list,
     * and its photo comes from m_photo_url or from a built-in icon when that is empty.
     */
    private void initFumu(GroupListBean.GroupBean groupBean) {
        //父亲
        if (groupBean.getTag() == 5) {
            fl_dad_no_add.setVisibility(View.GONE);
            fl_dad.setOnLongClickListener(view -> {
                gr_id = groupBean.getGr_id();
                initAddPopupWindow(fl_dad, Gravity.BOTTOM, 100, 0, 4, false, 5);
                return false;
            });
            fl_dad.setOnClickListener(view -> {
                if (TextUtils.isEmpty(groupBean.getUsername())) {
                    title = "爸爸的作品";
                } else {
                    title = groupBean.getUsername() + "的作品";
                }
                Bundle bundle = new Bundle();
                bundle.putString("gr_id", groupBean.getGr_id());
                bundle.putString("title", title);
                bundle.putString("member_id", groupBean.getMember_id());
                bundle.putInt("tag", groupBean.getTag());
                bundle.putInt("is_gl", groupBean.getIs_gl());
                bundle.putString("geyan", groupBean.getGeyan());
                gotoActivity(MyGemealogWorksListsActivity.class, bundle);
            });
            if (!TextUtils.isEmpty(groupBean.getM_photo_url())) {
                riv_dad_pic.setVisibility(View.VISIBLE);
                iv_dad_pic.setVisibility(View.GONE);
                ImageLoadUtil.getInstance().displayDetailImage(groupBean.getM_photo_url(), riv_dad_pic);
            } else {
                riv_dad_pic.setVisibility(View.GONE);
                iv_dad_pic.setVisibility(View.VISIBLE);
                iv_dad_pic.setImageResource(R.mipmap.dad);

            }

            // The name view shows the username even when it is empty, while the title above falls
            // back to a relation label.
            tv_dad_name.setText(groupBean.getUsername());
        } else if (groupBean.getTag() == 6) {
            //母亲
            fl_mum_no_add.setVisibility(View.GONE);
            fl_mum.setOnLongClickListener(view -> {
                gr_id = groupBean.getGr_id();
                initAddPopupWindow(fl_mum, Gravity.BOTTOM, 200, 0, 4, false, 6);
                return false;
            });
            fl_mum.setOnClickListener(view -> {
                if (TextUtils.isEmpty(groupBean.getUsername())) {
                    title = "妈妈的作品";
                } else {
                    title = groupBean.getUsername() + "的作品";
                }
                Bundle bundle = new Bundle();
                bundle.putString("gr_id", groupBean.getGr_id());
                bundle.putString("title", title);
                bundle.putString("member_id", groupBean.getMember_id());
                bundle.putInt("tag", groupBean.getTag());
                bundle.putInt("is_gl", groupBean.getIs_gl());
                bundle.putString("geyan", groupBean.getGeyan());
                gotoActivity(MyGemealogWorksListsActivity.class, bundle);
            });
            if (!TextUtils.isEmpty(groupBean.getM_photo_url())) {
                riv_mun_pic.setVisibility(View.VISIBLE);
                iv_mun_pic.setVisibility(View.GONE);
                ImageLoadUtil.getInstance().displayDetailImage(groupBean.getM_photo_url(), riv_mun_pic);
            } else {
                riv_mun_pic.setVisibility(View.GONE);
                iv_mun_pic.setVisibility(View.VISIBLE);
                iv_mun_pic.setImageResource(R.mipmap.mum);

            }
            tv_mun_name.setText(groupBean.getUsername());
        }

    }

    /**
     * One ButterKnife handler serves all thirteen listed views, including the five group headers
     * that also carry long-press listeners.
     */
    @OnClick({R.id.iv_back, R.id.iv_search_garden, R.id.tv_look_all_friends, R.id.iv_add_friends
            , R.id.iv_add_close, R.id.iv_add_open, R.id.tv_sure, R.id.view_family_info
            , R.id.ll_dad_and_mum_one, R.id.ll_brothers_and_sisters, R.id.ll_doctor_and_sister_one, R.id.ll_my, R.id.ll_sister_and_brother
    })
    public void onViewClicked(View view) {
        // Each group header records dataType first, even when its list turns out empty, so a later
        // refresh reloads that group. A non-empty list is shown in the grid inside rl_family_info,
        // with the parent cards hidden and the confirm button shown; a null or empty list goes
        // straight to the add-member screen.
        switch (view.getId()) {
            case R.id.ll_dad_and_mum_one:
                dataType = 4;

                if (fumu != null) {
                    if (fumu.size() > 0) {
                        if (mBlessRcAdapter != null) {
                            mBlessRcAdapter.setNewData(fumu);
                        }
                        rl_family_info.setVisibility(View.VISIBLE);
                        ll_mun_and_dad.setVisibility(View.GONE);
                        recyclerView_doctor_and_siste.setVisibility(View.VISIBLE);
                        tv_sure.setVisibility(View.VISIBLE);
                    } else {
                        addMemberInfo();
                    }
                } else {
                    addMemberInfo();
                }


                break;

            case R.id.ll_my:
                dataType = 3;
                if (group != null) {
                    if (group.size() > 0) {
                        rl_family_info.setVisibility(View.VISIBLE);
                        ll_mun_and_dad.setVisibility(View.GONE);
                        recyclerView_doctor_and_siste.setVisibility(View.VISIBLE);
                        if (mBlessRcAdapter != null) {
                            mBlessRcAdapter.setNewData(group);
                        }
                        tv_sure.setVisibility(View.VISIBLE);
                    } else {
                        addMemberInfo();
                    }
                } else {
                    addMemberInfo();
                }
                break;
            case R.id.ll_doctor_and_sister_one:
                dataType = 0;
                if (ernv != null) {
                    if (ernv.size() > 0) {
                        if (mBlessRcAdapter!=null){
                            mBlessRcAdapter.setNewData(ernv);
                        }
                        rl_family_info.setVisibility(View.VISIBLE);
                        ll_mun_and_dad.setVisibility(View.GONE);
                        recyclerView_doctor_and_siste.setVisibility(View.VISIBLE);
                        tv_sure.setVisibility(View.VISIBLE);
                    } else {
                        addMemberInfo();
                    }
                } else {
                    addMemberInfo();
                }
                break;
            case R.id.ll_brothers_and_sisters:
                dataType = 1;
                if (gejie != null) {
                    if (gejie.size() > 0) {
                        if (mBlessRcAdapter!=null){
                            mBlessRcAdapter.setNewData(gejie);
                        }
                        rl_family_info.setVisibility(View.VISIBLE);
                        ll_mun_and_dad.setVisibility(View.GONE);
                        recyclerView_doctor_and_siste.setVisibility(View.VISIBLE);
                        tv_sure.setVisibility(View.VISIBLE);
                    } else {
                        addMemberInfo();
                    }
                } else {
                    addMemberInfo();
                }
                break;
            case R.id.ll_sister_and_brother:
                dataType = 2;
                if (dimei != null) {
                    if (dimei.size() > 0) {
                        if (mBlessRcAdapter!=null){
                            mBlessRcAdapter.setNewData(dimei);
                        }
                        rl_family_info.setVisibility(View.VISIBLE);
                        ll_mun_and_dad.setVisibility(View.GONE);
                        recyclerView_doctor_and_siste.setVisibility(View.VISIBLE);
                        tv_sure.setVisibility(View.VISIBLE);
                    } else {
                        addMemberInfo();
                    }
                } else {
                    addMemberInfo();
                }
                break;
            // Tapping outside the member grid closes the overlay without changing dataType.
            case R.id.view_family_info:
                rl_family_info.setVisibility(View.GONE);
                break;
            // The confirm button below the grid also leads to adding a member.
            case R.id.tv_sure:
                if (groupListBean != null) {
                    addMemberInfo();
                }
                break;
            // Passes the whole bean so the friends screen can read the list itself; a null list
            // and an empty list both show the same no-friends toast.
            case R.id.tv_look_all_friends:
                if (friend == null) {
                    ToastUtils.showShort(this, "当前没有朋友信息");
                } else {
                    if (friend.size() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("groupListBeanData", groupListBean);
                        gotoActivity(MyFriendsActivity.class, bundle);
                    } else {
                        ToastUtils.showShort(this, "当前没有朋友信息");
                    }
                }

                break;
            case R.id.iv_add_close:
                ((View) iv_add_open.getParent()).setVisibility(View.VISIBLE);
                // Closing the add bar hides it and shows the container of the open button again;
                // the open case below reverses both.
                ll_add_friemd.setVisibility(View.GONE);
                startTranslateAnimation(ll_add_friemd);
                break;
            case R.id.iv_add_friends:
                addMemberInfo();
                break;
            case R.id.iv_add_open:
                ((View) iv_add_open.getParent()).setVisibility(View.GONE);
                ll_add_friemd.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search_garden:
                initAddInfoPopupWindow(toolbar, Gravity.BOTTOM, 500);
                break;

            default:
                break;
        }
    }

    /**
     * 平移隐藏动画
     *
     * @param view 要执行动画的布局
     */
    public void startTranslateAnimation(View view) {
        //平移动画
        TranslateAnimation mHiddenAction = new TranslateAnimation(0, view.getWidth() * 2, 0, 0);
        // X is measured in absolute pixels from one view width to two, and Y stays fixed. For a
        // view 300 pixels wide the offset runs from 300 to 600.
        mHiddenAction = new TranslateAnimation(
                Animation.ABSOLUTE, view.getWidth(), Animation.ABSOLUTE, view.getWidth() * 2,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        // Three seconds per pass; with REVERSE and INFINITE, each pass runs back the other way.
        mHiddenAction.setDuration(3000);
        mHiddenAction.setFillAfter(true);
        mHiddenAction.setFillBefore(true);
        mHiddenAction.setRepeatMode(Animation.REVERSE);
        //setRepeatMode( 是设置它的重复模式, RESTART 为正序重复, REVERSE 为倒序重复
        mHiddenAction.setRepeatCount(Animation.INFINITE);//无限重复
        //setRepeatCount( 设置重复次数, INFINITE 为无限循环
        view.startAnimation(mHiddenAction);
        view.clearAnimation();
        mHiddenAction.cancel();
    }

    /**
     * Opens AddMemberActivity for the current group id, and does nothing while groupListBean is
     * null. Refreshing after an add relies on an AddMemberSuccess event reaching onEventListener.
     */
    private void addMemberInfo() {
        if (groupListBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("g_id", groupListBean.getG_id());
            gotoActivity(AddMemberActivity.class, bundle);
        }
    }

    /**
     * @param view        要显示的控件的父布局
     * @param gravity     显示的位置
     * @param width
     * @param offsetX
     * @param type        修改头像时提交的类型
     * @param hideDelete  是否隐藏掉删除功能
     * @param tag         成员标记，为1时不能删除
     */
    private void initAddPopupWindow(View view, int gravity, float width, int

            offsetX, int type, boolean hideDelete, int tag) {
        // The popup and its view are built only once; later calls just show it at the new anchor
        // and rebind the listeners below with this call's type, hideDelete and tag.
        if (leftTopWindow == null) {
            leftTopWindow = new BubblePopupWindow(this);
            bubbleView = getLayoutInflater().inflate(R.layout.layout_popup_view, null);
            leftTopWindow.setBubbleView(bubbleView);
        }
        leftTopWindow.show(view, gravity, width, offsetX);

        if (bubbleView != null) {
            TextView tv_replace_head_img = bubbleView.findViewById(R.id.tv_replace_head_img);
            // Records the target type now, because the upload callback reads mType only after the
            // photo has been picked and uploaded.
            tv_replace_head_img.setOnClickListener(view1 -> {
                mType = type;
                TakePhotoHelper takePhotoHelper = new TakePhotoHelper(this);
                takePhotoHelper.initUploadPopWindow(parentView, takePhoto, null, true);
                leftTopWindow.dismiss();
            });
            TextView tv_delete = bubbleView.findViewById(R.id.tv_delete);
            View view_line = bubbleView.findViewById(R.id.view_line);
            // Group headers hide delete while single members show it, and the divider follows the
            // same visibility.
            if (hideDelete) {
                tv_delete.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
            } else {
                tv_delete.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
            }
            tv_delete.setOnClickListener(view1 -> {
                // Tag 1 marks the user's own entry, which is refused with a toast instead of being
                // sent to deleteMember; any other tag deletes the member stored in gr_id.
                if (tag == 1) {
                    ToastUtils.showShort(this, "不能删除自己。");
                } else {
                    deleteMember();
                }
                leftTopWindow.dismiss();

            });
            TextView tv_add_member = bubbleView.findViewById(R.id.tv_add_member);
            tv_add_member.setOnClickListener(view1 -> {
                if (groupListBean != null) {
                    addMemberInfo();
                    leftTopWindow.dismiss();
                }

            });
        }

    }

    /**
     * Removes the member last stored in gr_id and reloads the list on status 1. status arrives as
     * a string; any other status or an unreadable body shows a failure toast.
     */
    private void deleteMember() {
        HttpParams params = new HttpParams();
        params.put("user_id", user_id);
        params.put("g_id", groupListBean.getG_id());
        params.put("gr_id", gr_id);
        HttpUtils.okPost(AppUrl.update_member_status, params, new StringDialogCallback(this, "头像修改中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String code = jsonObject.getString("status");
                    // Example: a body with status "1" refreshes through getInfo, "0" shows the
                    // failure toast, and a non-number such as "" lands in the catch and shows it
                    // too.
                    Integer status = Integer.valueOf(code);
                    if (status == 1) {
                        getInfo();
                    } else {
                        ToastUtils.showShort(MyGenealogyActivity.this, "删除失败！");
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    ToastUtils.showShort(MyGenealogyActivity.this, "删除失败！");
                }
            }
        });
    }

    /**
     * Toolbar menu with add member, messages, add works, my works and pay entries. Like the bubble
     * menu it is built once and reused, and each show rebinds the listeners, resets the dismiss
     * listener and fetches the unread count again.
     */
    private void initAddInfoPopupWindow(View view, int gravity, float width) {
        if (addInfoWindow == null) {
            addInfoWindow = new BubblePopupWindow(this);
            addInfoView = getLayoutInflater().inflate(R.layout.layout_add_info_view, null);
            addInfoWindow.setBubbleView(addInfoView);
        }
        addInfoWindow.show(view, gravity, width, 20);
        addInfoWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Dims the window to 40 percent while the menu is up; the dismiss listener above restores
        // full opacity however the menu closes.
        backgroundAlpha(0.4f);
        if (addInfoView != null) {
            TextView tv_add_member = addInfoView.findViewById(R.id.tv_add_member);
            tv_add_member.setOnClickListener(view1 -> {
                if (groupListBean != null) {
                    addMemberInfo();
                    addInfoWindow.dismiss();
                }
            });
            TextView tv_my_message = addInfoView.findViewById(R.id.tv_my_message);
            TextView tv_message_count = addInfoView.findViewById(R.id.tv_message_count);
            tv_my_message.setOnClickListener(view1 -> {
                gotoActivity(MessageNotificationActivity.class);
                addInfoWindow.dismiss();
            });
            // Starts the count request each time the menu opens; the badge updates when the
            // response arrives.
            initMessageCount(tv_message_count);


            // Both works entries fall back to an empty gr_id when the tag 1 entry has not been
            // found yet.
            TextView tv_add_works = addInfoView.findViewById(R.id.tv_add_works);
            tv_add_works.setOnClickListener(view1 -> {
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(my_gr_id)) {
                    bundle.putString("gr_id", my_gr_id);
                } else {
                    bundle.putString("gr_id", "");
                }
                gotoActivity(AddWorksActivity.class, bundle);
                addInfoWindow.dismiss();
            });


            // Opens the user's own works list with fixed values, tag 1, is_gl 0 and an empty
            // member_id, plus the motto saved by initData.
            TextView tv_my_works = addInfoView.findViewById(R.id.tv_my_works);
            tv_my_works.setOnClickListener(view1 -> {
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(my_gr_id)) {
                    bundle.putString("gr_id", my_gr_id);
                } else {
                    bundle.putString("gr_id", "");
                }
                bundle.putString("title", "我的作品");
                bundle.putString("member_id", "");
                bundle.putInt("is_gl", 0);
                bundle.putString("geyan", myGeyan);
                bundle.putInt("tag", 1);
                gotoActivity(MyGemealogWorksListsActivity.class, bundle);
                addInfoWindow.dismiss();

            });

            TextView tv_pay = addInfoView.findViewById(R.id.tv_pay);
            tv_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VipReplacePayNewActivity.gotoVipPayNewActivity(mContext);
                    addInfoWindow.dismiss();
                }
            });
        }
    }

    //设置窗口背景透明度
    public void backgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window, not just to the popup's background.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);

    }

    /**
     * Fetches the unread message count for the badge in the toolbar menu. With status 1, a count
     * other than "0" is shown as text; a "0", any other status, or a missing status, which optInt
     * reads as 0, hides the badge. A body that is not JSON is only logged, leaving the badge as it
     * was.
     */
    private void initMessageCount(TextView tv_message_count) {
        HttpUtils.okGet(AppUrl.getGroupMsgCount(PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("info");
                    if (status == 1) {
                        if (!TextUtils.equals(info, "0")) {
                            tv_message_count.setVisibility(View.VISIBLE);
                            tv_message_count.setText(info);
                        } else {
                            tv_message_count.setVisibility(View.GONE);
                        }
                    } else {
                        tv_message_count.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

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

    /**
     * Reloads the family data for the stored user id. On status 1 the dataList string is parsed
     * into a new GroupListBean and initData redraws every view; other statuses leave the current
     * bean and views unchanged, and a body that is not JSON is only logged.
     */
    public void getInfo() {
        HttpUtils.okGet(AppUrl.getGroupList(PreferenceManager.getInstance().getUserId()), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    int status = jsonObject.optInt("status");
                    String info = jsonObject.optString("dataList");
                    if (status == 1) {
                        groupListBean = new Gson().fromJson(info, GroupListBean.class);
                        LogUtil.e("---->", "" + groupListBean.toString());
                        //视图刷新
                        initData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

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

    /**
     * 添加成员成功后刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventListener(AddMemberSuccess addMemberSuccess) {
        // Runs on the main thread, so the refresh request and its redraw both start from the UI
        // thread.
        getInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops holding this activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // When the check answers WAIT, the pending call is kept so that onRequestPermissionsResult
        // can resume it once the user responds.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the answer and the saved call back to TakePhoto, which then continues or drops the
        // capture.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);

    }

    @Override
    public void takeSuccess(TResult result) {
        // Uploads the picked image as a multipart file under photo_url[], then parses the
        // response's status string into a number.
        String path = result.getImage().getPath();//图片的路径
        HttpParams params = new HttpParams();
        params.put("photo_url[]", new File(path));
        HttpUtils.okPost("http://app.example/appShuohua/group.php?action=jiapu_upload", params, new StringDialogCallback(this, "头像上传中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String code = jsonObject.getString("status");
                    Integer status = Integer.valueOf(code);
                    // Statuses -3 through 0 show the failure toast and 1 continues; any other
                    // value falls through without a message.
                    switch (status) {
                        case -3:
                        case -2:
                        case -1:
                        case 0:
                            ToastUtils.showShort(MyGenealogyActivity.this, "上传失败！");
                            break;
                        case 1:
                            ToastUtils.showShort(MyGenealogyActivity.this, "上传成功！");
                            // On success the list field holds the uploaded photo entries; the URL
                            // of the first entry becomes the new avatar through change_image.
                            String list = jsonObject.optString("list");
                            List<PhotoUrlBean> mPhotoUrlBeanList = new Gson().fromJson(list, new TypeToken<List<PhotoUrlBean>>() {
                            }.getType());
                            LogUtil.e("---->mPhotoUrlBeanList " + " " + mPhotoUrlBeanList.size());
                            change_image(mPhotoUrlBeanList.get(0).getPhoto_url());
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //修改头像
    private void change_image(String imgUrl) {
        // Posts the uploaded URL with mType and a target id: group types send the group id, while
        // type 4 from a single member sends the stored gr_id. Example: a long press on the
        // children header sets mType 3, so g_gr_id is g_id; a long press on one child in the grid
        // sets mType 4, so g_gr_id is that child's gr_id.
        HttpParams params = new HttpParams();
        params.put("user_id", user_id);
        params.put("type", mType);
        params.put("image_url", imgUrl);
        //1=本人，2=父母，3=儿女，12=哥姐，13=弟妹
        boolean bo1 = mType == 1;
        boolean bo2 = mType == 2;
        boolean bo3 = mType == 3;
        boolean bo12 = mType == 12;
        boolean bo13 = mType == 13;

        boolean bo_she_id = bo1 | bo2 | bo3 | bo12 | bo13;
        if (bo_she_id) {//分组头像，提交g_id
            params.put("g_gr_id", groupListBean.getG_id());
        } else {//单个成员头像，提交gr_id
            params.put("g_gr_id", gr_id);
        }

        HttpUtils.okPost(AppUrl.change_image, params, new StringDialogCallback(this, "头像修改中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    String code = jsonObject.getString("status");
                    Integer status = Integer.valueOf(code);
                    // Only status 1 triggers a refresh; any other status leaves the screen
                    // unchanged and shows no message.
                    if (status == 1) {
                        getInfo();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards camera and gallery results to TakePhoto, which then calls takeSuccess, takeFail
        // or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * A cancelled capture does nothing, so no upload happens and mType keeps its last value.
     */
    @Override
    public void takeCancel() {

    }

    /**
     * A failed capture is ignored and shows no message.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }
}
