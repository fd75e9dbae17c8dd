/*
 * Shows the detail page of one drawing work: it reads a work id and sort order from the launching
 * intent, loads the work's data, a horizontal list of works and its comments from the same list
 * URL, and lets the user vote, share, comment, play the work's audio or step to the previous or
 * next work. The first response fills mPaintWorksContentBean, and until it arrives most click
 * handlers do nothing because they check that field for null. Cover pictures rotate in an
 * auto-paging banner that follows the activity's pause and resume. Comments are added through a
 * bottom popup and the list is then reloaded by onRefresh. mPlayer is created on each play tap and
 * stopped and cleared on stop, pause, resume and destroy.
 */
package com.garrorex.haoshengshuohua.ui.activity.paintHuman;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.constant.WebUrls;
import com.garrorex.haoshengshuohua.javaBean.PaintWorksBean;
import com.garrorex.haoshengshuohua.javaBean.PaintWorksCommentBean;
import com.garrorex.haoshengshuohua.javaBean.PaintWorksContentBean;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.ui.activity.webcommon.draw.WebDrawActivity;
import com.garrorex.haoshengshuohua.ui.adapter.PaintWorksAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.PaintWorksCommentAdapter;
import com.garrorex.haoshengshuohua.utils.DateUtil;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ShareUtils;
import com.garrorex.haoshengshuohua.utils.StringUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 画人作品详情
 */
@SuppressWarnings("ALL")
public class PaintWorksActivity extends BaseActivity {
    /**
     * These views are injected by ButterKnife.bind in onCreate and stay null until that call has
     * run.
     */
    @BindView(R.id.tv_close)
    ImageView mTvClose;
    @BindView(R.id.iv_vip)
    ImageView mIvVip;
    @BindView(R.id.civ_head)
    CircleImageView mCivHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_report_comment)
    ImageView mIvReportComment;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.convenientBanner)
    MZBannerView mConvenientBanner;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.iv_stop)
    ImageView mIvStop;
    @BindView(R.id.tv_ranking)
    TextView mTvRanking;
    @BindView(R.id.tv_startTime)
    TextView mTvStartTime;
    @BindView(R.id.seekbar_record)
    SeekBar mSeekbarRecord;
    @BindView(R.id.tv_totalTime)
    TextView mTvTotalTime;
    @BindView(R.id.tv_vote)
    TextView mTvVote;
    @BindView(R.id.iv_share)
    ImageView mIvShare;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_works)
    TextView mTvWorks;
    @BindView(R.id.worksRecyclerView)
    RecyclerView mWorksRecyclerView;
    @BindView(R.id.tv_more)
    TextView mTvMore;
    @BindView(R.id.tv_works_num)
    TextView mTvWorksNum;
    @BindView(R.id.iv_left)
    ImageView mIvLeft;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.tv_prise_num)
    TextView mTvPriseNum;
    @BindView(R.id.tv_comment_num)
    TextView mTvCommentNum;
    @BindView(R.id.commentRecyclerView)
    RecyclerView mCommentRecyclerView;
    /**
     * Work id from the "id" extra, used only to build the list URL; votes and comments use the id
     * returned in the work data instead.
     */
    private int mId;
    /**
     * Sort order from the list page, passed unchanged to the list URL and to previous/next
     * navigation so the neighbouring works follow the same order.
     */
    private int mSort;
    private PaintWorksAdapter mWorksAdapter;
    private PaintWorksCommentAdapter mCommentAdapter;
    /**
     * Empty-state view for the comment list; tapping it calls onRefresh to try loading again.
     */
    private View notDataView;
    /**
     * Inflated apart from the content view and used only as the anchor passed to showAtLocation
     * for the comment popup.
     */
    private View parentView;
    /**
     * Null until the first response holds a non-null worksInfo; the vote flag and vote count are
     * then updated in place after a successful vote.
     */
    private PaintWorksContentBean mPaintWorksContentBean;
    /**
     * Created lazily on the first comment tap and reused afterwards.
     */
    private PopupWindow msgWindow;
    private EditText et_comment;
    private Dialog mDialog;
    /**
     * Current audio player, or null when nothing is playing.
     */
    private Player mPlayer;
    /**
     * Comment count from the first response; after each successful post it is incremented locally
     * instead of being read again.
     */
    private int comments_total;

    /**
     * Reads the extras written by gotoPaintWorksActivity and starts loading; the launching intent
     * must carry extras, and getInt gives 0 for a missing key.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        parentView = LayoutInflater.from(mContext).inflate(R.layout.activity_paint_works, null);
        setContentView(R.layout.activity_paint_works);
        // Must follow setContentView so the annotated views can be found in the inflated layout.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // 作品id
        mId = bundle.getInt("id");
        // 上页页面的数据排序Sort
        mSort = bundle.getInt("sort");

        LogUtil.i("---->" + mId + "   " + mSort);
        initData();
    }


    /*初始化数据*/
    private void initData() {
        // Sets up the horizontal works list, requests the work data, then prepares the comment
        // list and triggers onRefresh for its contents.
        mWorksRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mWorksRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(linearLayoutManager.HORIZONTAL);
        mWorksRecyclerView.setLayoutManager(linearLayoutManager);
        mWorksRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
        // onRefresh fetches this same URL again; this callback reads only worksInfo,
        // comments_total and works_list from the response.
        HttpUtils.okGet(AppUrl.getPaintListUrl(mId, PreferenceManager.getInstance().getUserId(), mSort), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // isNull is true both for a missing key and for a JSON null, so such a
                    // response leaves the bean null and the header empty.
                    if (!jsonObject.isNull("worksInfo")) {
                        String worksInfo = jsonObject.optString("worksInfo");
                        mPaintWorksContentBean = new Gson().fromJson(worksInfo, PaintWorksContentBean.class);
                        // Runs only after the bean is assigned because it reads the picture URLs
                        // from it.
                        initBanner();
                        ImageLoadUtil.getInstance().displayHeadImage(mPaintWorksContentBean.getPhoto_url(), mCivHead);
                        if (mPaintWorksContentBean.getIs_vip() == 1) {
                            mIvVip.setVisibility(View.VISIBLE);//会员
                        }
                        mTvName.setText(mPaintWorksContentBean.getNickname());
                        mTvTime.setText(DateUtil.getStrTime("yyyy-MM-dd", mPaintWorksContentBean.getIn_time()));
                        mTvRanking.setText(mPaintWorksContentBean.getTop_num());
                        mTvContent.setText(mPaintWorksContentBean.getIntro());
                        mTvPriseNum.setText("票数 " + mPaintWorksContentBean.getPraise_num());
                        // sound_duration is a string of seconds turned into milliseconds, e.g.
                        // "75" becomes 75000 before DateUtil formats it as the total time.
                        mTvTotalTime.setText(DateUtil.getMyTime(StringUtils.stringToInt(mPaintWorksContentBean.getSound_duration()) * 1000));
                        if (mPaintWorksContentBean.getIf_praise() == 1) {
                            mTvVote.setText("已投票");
                        } else {
                            mTvVote.setText("投他一票");
                        }
                        // Read only inside the worksInfo branch, so without worksInfo the count
                        // stays 0.
                        comments_total = jsonObject.optInt("comments_total");
                        mTvCommentNum.setText(comments_total + "");
                    }
                    if (!jsonObject.isNull("works_list")) {
                        String works_list = jsonObject.optString("works_list");
                        List<PaintWorksBean> mWorksList = new Gson().fromJson(works_list, new TypeToken<List<PaintWorksBean>>() {
                        }.getType());
                        // A new adapter is built from each response instead of updating an
                        // existing one.
                        mWorksAdapter = new PaintWorksAdapter(mWorksList);
                        mWorksRecyclerView.setAdapter(mWorksAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        //评论
        notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_comment_view, (ViewGroup) mCommentRecyclerView.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        mCommentRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mCommentRecyclerView.setHasFixedSize(true);
        mCommentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mCommentRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));

        // Starts with no data; onRefresh supplies the list once its response arrives.
        mCommentAdapter = new PaintWorksCommentAdapter(null);
        //是否只播放入场动画一次
        mCommentAdapter.isFirstOnly(false);
        //设置空数据视图
        mCommentAdapter.setEmptyView(notDataView);
        // Called before setAdapter, which is harmless because the response is delivered later
        // through the callback.
        onRefresh();
        mCommentRecyclerView.setAdapter(mCommentAdapter);
    }

    // 评论
    public void onRefresh() {
        HttpUtils.okGet(AppUrl.getPaintListUrl(mId, PreferenceManager.getInstance().getUserId(), mSort), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (!jsonObject.isNull("comments_list")) {
                        String comments_list = jsonObject.optString("comments_list");
                        List<PaintWorksCommentBean> mCommentList = new Gson().fromJson(comments_list, new TypeToken<List<PaintWorksCommentBean>>() {
                        }.getType());
                        mCommentAdapter.setNewData(mCommentList);
                    } else {
                        // No comments_list key clears the data and re-attaches the empty view so
                        // the placeholder shows.
                        mCommentAdapter.setNewData(null);
                        mCommentAdapter.setEmptyView(notDataView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /*轮播封面图*/
    private void initBanner() {
        // Chooses one to three pages: an empty url2 gives only url1, even if url3 is set; a set
        // url2 with an empty url3 gives url1 and url2; otherwise all three. For example url2 "a"
        // and url3 "" give two pages.
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(mPaintWorksContentBean.getPicture_url2())) {
            list.add(mPaintWorksContentBean.getPicture_url1());
        } else if (TextUtils.isEmpty(mPaintWorksContentBean.getPicture_url3())) {
            list.add(mPaintWorksContentBean.getPicture_url1());
            list.add(mPaintWorksContentBean.getPicture_url2());
        } else {
            list.add(mPaintWorksContentBean.getPicture_url1());
            list.add(mPaintWorksContentBean.getPicture_url2());
            list.add(mPaintWorksContentBean.getPicture_url3());
        }
        //轮播间隔时间
        mConvenientBanner.setDelayedTime(5000);
        // The banner calls the creator for its page holders, and each holder loads the URL it is
        // given for its position.
        mConvenientBanner.setPages(list, new MZHolderCreator<ImageHolderView>() {
            @Override
            public ImageHolderView createViewHolder() {
                return new ImageHolderView();
            }
        });
        //开始自动翻页
        mConvenientBanner.start();
    }

    /**
     * createView inflates the page layout and keeps its ImageView, which onBind then fills with
     * the image at the given URL.
     */
    public class ImageHolderView implements MZViewHolder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            imageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            ImageLoadUtil.getInstance().displayBannerImage(data, imageView);
        }
    }

    //入口
    public static void gotoPaintWorksActivity(Context context, int id, int sort) {
        Intent intent = new Intent(context, PaintWorksActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("sort", sort);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Handles every button on the page; the cases that need work data do nothing while
     * mPaintWorksContentBean is still null.
     */
    @OnClick({R.id.iv_left, R.id.tv_close, R.id.tv_vote, R.id.iv_share, R.id.iv_report_comment, R.id.iv_play, R.id.iv_stop, R.id.tv_more, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                if (mPaintWorksContentBean != null) {
                    // A before_id of 0 means there is no earlier work; otherwise a new page opens
                    // with the same sort and this one finishes, so the back stack does not grow.
                    if (mPaintWorksContentBean.getBefore_id() == 0) {
                        ToastUtils.showShort(mContext, "没有更多的作品了!");
                    } else {
                        gotoPaintWorksActivity(mContext, mPaintWorksContentBean.getBefore_id(), mSort);
                        finish();
                    }
                }
                break;
            case R.id.iv_right:
                if (mPaintWorksContentBean != null) {
                    // Same rule as the left arrow, using after_id for the next work.
                    if (mPaintWorksContentBean.getAfter_id() == 0) {
                        ToastUtils.showShort(mContext, "没有更多的作品了!");
                    } else {
                        gotoPaintWorksActivity(mContext, mPaintWorksContentBean.getAfter_id(), mSort);
                        finish();
                    }
                }
                break;
            case R.id.tv_close:
                finish();
                break;
            case R.id.tv_vote:
                initVote();
                break;
            case R.id.iv_share:
                initShare();
                break;
            case R.id.iv_report_comment:
                //评论
                initLeaveMsg();
                break;
            case R.id.iv_play:
                if (mPaintWorksContentBean != null) {
                    // Each tap builds a new Player bound to the seek bar, the buttons and the
                    // elapsed-time label.
                    mPlayer = new Player(mSeekbarRecord, mIvPlay, mIvStop, mTvStartTime);
                    // The final local copy lets the background thread keep using this player even
                    // if mPlayer is set to null later.
                    final Player player = mPlayer;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.playUrl(mPaintWorksContentBean.getSound_url());
                        }
                    }).start();
                    // The buttons are swapped at once, without waiting for playback to begin on
                    // the background thread.
                    mIvPlay.setVisibility(View.GONE);
                    mIvStop.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_stop:
                if (mPaintWorksContentBean != null) {
                    mIvPlay.setVisibility(View.VISIBLE);
                    mIvStop.setVisibility(View.GONE);
                    // Resets the elapsed-time label before the player is stopped and cleared.
                    mTvStartTime.setText("00:00");
                    if (mPlayer != null) {
                        mPlayer.stop();
                        mPlayer = null;
                    }
                }
                break;
            case R.id.tv_more:
                if (mPaintWorksContentBean != null) {
                    // Opens the author's page in a web view, built from the work's member id and
                    // the current user id.
                    WebDrawActivity.gotoWebActivity(this, WebUrls.getDrawUser(mPaintWorksContentBean.getMember_id(), PreferenceManager.getInstance().getUserId()));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shares the title, text, image and link supplied by the work data and reports success,
     * failure or cancellation with a toast.
     */
    private void initShare() {
        if (mPaintWorksContentBean != null) {
            ShareUtils.getInstance().share(this, mPaintWorksContentBean.getShare_title(), mPaintWorksContentBean.getShare_cons(), mPaintWorksContentBean.getShare_img(), mPaintWorksContentBean.getShare_url()
                    , new ShareUtils.ShareResult() {
                        @Override
                        public void success(SHARE_MEDIA platform) {
                            Toast.makeText(mContext, " 分享成功", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void fail(SHARE_MEDIA platform) {
                            Toast.makeText(mContext, " 分享失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void cancel(SHARE_MEDIA platform) {
                            Toast.makeText(mContext, " 分享取消", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }


    //评论
    private void initLeaveMsg() {
        if (msgWindow == null) {
            initMsgWindow();
        }
        if (et_comment != null) {
            et_comment.setText("");
        }
        backgroundAlpha(0.3f);
        msgWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 设置背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * initSendMsg runs before the PopupWindow is built so that et_comment is set before
     * initLeaveMsg can first clear it.
     */
    public void initMsgWindow() {// 留言弹窗
        // 获取popWindow布局
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.popwindow_leave_msg, null);
        initSendMsg(popupView);
        // 实例化popWindow
        msgWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置背景
        msgWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置PopupWindow可获取焦点
        msgWindow.setFocusable(true);
        // 设置PopupWindow是否能响应外部点击事件
        msgWindow.setOutsideTouchable(true);
        // 设置PopupWindow进出动画
        msgWindow.setAnimationStyle(R.style.popwin_anim_style);
        // 恢复透明度
        msgWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
    }

    /**
     * Wires the send button: empty text only shows a toast, and text is posted only once the work
     * data has loaded.
     */
    private void initSendMsg(View popupView) {// 留言弹窗
        et_comment = (EditText) popupView.findViewById(R.id.et_comment);
        Button btn_send = (Button) popupView.findViewById(R.id.btn_send);
        StringUtils.forbidEmoji(et_comment, this);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et_comment.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.showShort(mContext, "您还没有填写评论!");
                } else if (mPaintWorksContentBean != null) {
                    HttpParams httpParams = new HttpParams();
                    httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
                    // Uses the id from the loaded work data, not mId from the intent.
                    httpParams.put("id", mPaintWorksContentBean.getId()); // 作品id
                    httpParams.put("content", s); // 评论
                    HttpUtils.okPost("http://app.example/appShuohua/kaiyan_drawing.php?action=add_works_comment", httpParams, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                int status = jsonObject.optInt("status");
                                String info = jsonObject.optString("info");
                                // On status 1 the popup is dismissed, which restores the window
                                // alpha, comments reload, and the count rises locally, e.g. 12
                                // becomes 13; otherwise the server's info text is shown.
                                if (status == 1) {
                                    msgWindow.dismiss();
                                    ToastUtils.showShort(mContext, "评论成功");
                                    onRefresh();
                                    comments_total++;
                                    mTvCommentNum.setText(String.valueOf(comments_total));
                                } else {
                                    ToastUtils.showShort(mContext, info);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });

    }

    /*投票*/
    private void initVote() {
        // Sends a vote only when the work data has loaded and if_praise is 0; taps after a vote do
        // nothing.
        if (mPaintWorksContentBean != null && mPaintWorksContentBean.getIf_praise() == 0) {
            HttpUtils.okGet(AppUrl.getPaintZanUrl(mPaintWorksContentBean.getId(), PreferenceManager.getInstance().getUserId()), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int status = jsonObject.optInt("status");
                        String info = jsonObject.optString("info");
                        // The server's info message is shown whether or not the vote succeeded.
                        ToastUtils.showShort(mContext, info);
                        if (status == 1) {
                            // On success the count and flag are changed locally, e.g. 20 votes
                            // show as "票数 21", and the flag blocks any further request.
                            mPaintWorksContentBean.setPraise_num(mPaintWorksContentBean.getPraise_num() + 1);
                            mPaintWorksContentBean.setIf_praise(1);
                            mTvVote.setText("已投票");
                            mTvPriseNum.setText("票数 " + mPaintWorksContentBean.getPraise_num());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }


    /**
     * Stops auto-paging and any playback while the page is hidden; the player is dropped and a new
     * one is built on the next play tap.
     */
    @Override
    public void onPause() {
        super.onPause();
        //暂停自动翻页
        mConvenientBanner.pause();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }


    /**
     * Restarts auto-paging, which also runs after onCreate's banner setup, and stops any player
     * still held.
     */
    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        mConvenientBanner.start();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }
}
