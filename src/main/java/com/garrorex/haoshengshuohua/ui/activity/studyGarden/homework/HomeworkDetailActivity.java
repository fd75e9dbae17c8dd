/*
 * Shows one homework assignment's header and a paged list of member submissions, and opens the
 * write screen that matches the assignment's type. onCreate reads the id and tid extras and
 * registers with EventBus, then initData fetches the detail, fills the header, sets type and
 * builds the list through initListData. onRefresh reloads page one and bumps refreshGeneration.
 * onLoadMoreRequested fetches the next page_num and ignores any answer that a later refresh has
 * made stale. A page of 10 items counts as full and gates load-more, and a GardenEvent of type 1
 * closes the screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.homework;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.event.GardenEvent;
import com.garrorex.haoshengshuohua.javaBean.HomeworkMemberBean;
import com.garrorex.haoshengshuohua.ui.adapter.HomeworkMemberAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ScreenUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.garrorex.haoshengshuohua.widget.view.ExpandableTextView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作业详情和写作业
 */

public class HomeworkDetailActivity extends BaseToolBarActivity implements BaseQuickAdapter
	.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
	
	@BindView(R.id.swipeRefreshLayout)
	SwipeRefreshLayout mSwipeRefreshLayout;
	@BindView(R.id.recyclerView)
	RecyclerView mRecyclerView;
	@BindView(R.id.tv_title)
	TextView mTvTitle;
	@BindView(R.id.tv_workType)
	TextView mTvWorkType;
	@BindView(R.id.tv_time)
	TextView mTvTime;
	@BindView(R.id.id_source_textview)
	TextView mIdSourceTextview;
	@BindView(R.id.id_expand_textview)
	TextView mIdExpandTextview;
	@BindView(R.id.expandable_text)
	ExpandableTextView mExpandableText;
	
	private HomeworkMemberAdapter mAdapter;
	private View                                 notDataView;
	private View                                 errorView;
	/**
	 * Stays 1 until the detail loads, so a tap on write before then opens the text-only screen.
	 */
	private int                                  type      = 1;     //作业类型  1:文本 2:图片 3:音频 4:视频
	private String                               id;
	/**
	 * The page the next request asks for. Refresh resets it to 1, load-more increments it before
	 * its request, and a failed load-more steps it back.
	 */
	private int                                  page_num  = 1;
	/**
	 * Incremented by each refresh. A load-more request captures it so that its response can be
	 * discarded if a refresh started meanwhile.
	 */
	private int                                  refreshGeneration;
	private String                               tid;
	/**
	 * Its height is subtracted when initListData sizes the list.
	 */
	private View                                 titleBar;
	
	@BindView(R.id.btn_write)
	Button mBtnWrite;
	
	public static void gotoHomeworkDetail(Context context, String id, String tid) {
		Intent intent = new Intent(context, HomeworkDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("tid", tid);
		context.startActivity(intent);
	}
	
	@Override
	public void onCreateCustomToolBar(Toolbar toolbar) {
		super.onCreateCustomToolBar(toolbar);
		// With a non-null root, inflate attaches the layout and returns the root, so titleBar is
		// the toolbar itself.
		titleBar = getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
		((TextView) toolbar.findViewById(R.id.tv_title)).setText("作业详情");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_homework_detail);
		ButterKnife.bind(this);
		// Paired with the unregister in onDestroy; without it onGardenEvent never fires.
		EventBus.getDefault().register(this);
		// id goes into every request URL, and both id and tid are passed on to the write screens.
		id = getIntent().getStringExtra("id");
		tid = getIntent().getStringExtra("tid");
		initData();
	}
	
	private void initData() {
		mExpandableText.setListener(
				new ExpandableTextView.OnExpandStateChangeListener() {
					@Override
					public void onExpandStateChanged(boolean isExpanded) {
					}
				});
		// Asks for page 1, the same page onRefresh starts from.
		String url = AppUrl.getExercisesDetailUrl(PreferenceManager.getInstance().getUserId(), id, 1, 3);
		HttpUtils.okGet(url, new StringDialogCallback(this, "数据加载中...") {
			@Override
			public void onSuccess(Response<String> response) {
				try {
					JSONObject jsonObject = new JSONObject(response.body());
					JSONObject object = jsonObject.optJSONObject("dataInfo");
					// A missing dataInfo becomes an empty object, so type reads as 0 and the texts
					// as "". No branch below matches 0, and the write button then does nothing.
					if (object == null) {
						object = new JSONObject();
					}
					type = object.optInt("type");
					//标题
					String title = object.optString("title");
					//描述
					String describe = object.optString("describe");
					//截止时间
					String finish_time = object.optString("finish_time");
					
					mTvTitle.setText(title);
					mExpandableText.setText(describe);
					mTvTime.setText(finish_time);
					if (type == 1) {
						mTvWorkType.setVisibility(View.GONE);
					} else if (type == 2) {
						mTvWorkType.setVisibility(View.VISIBLE);
						mTvWorkType.setText("图片");
					} else if (type == 3) {
						mTvWorkType.setVisibility(View.VISIBLE);
						mTvWorkType.setText("音频");
					} else if (type == 4) {
						mTvWorkType.setVisibility(View.VISIBLE);
						mTvWorkType.setText("视频");
					}
					
					// The adapter and the empty and error views are created here, on the first
					// successful response, or in showDetailError when it fails. onRefresh and load
					// more use mAdapter, so they depend on this having run.
					initListData();
					
					// Covers a missing key, a JSON null and an empty string, since optString
					// returns "" for a missing key.
					if (jsonObject.isNull("member_list") || TextUtils.isEmpty(jsonObject.optString("member_list"))) {
						mAdapter.setNewData(null);
						mAdapter.setEmptyView(notDataView);
					} else {
						String member_list = jsonObject.optString("member_list");
						List<HomeworkMemberBean> refreshDatas = new Gson().fromJson(member_list,
								new TypeToken<List<HomeworkMemberBean>>() {
								}.getType());
						mAdapter.setNewData(refreshDatas);
						// Only a full page of at least 10 turns load-more on. For example, 7
						// members means there is no second page to ask for.
						if (refreshDatas.size() >= 10) {
							mAdapter.setEnableLoadMore(true);
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					showDetailError();
				}
			}
			
			@Override
			public void onError(Response<String> response) {
				super.onError(response);
				showDetailError();
			}
		});
	}
	
	/**
	 * The adapter and errorView exist only after initListData, so they are built here if the first
	 * load failed before that.
	 */
	private void showDetailError() {
		if (mAdapter == null) {
			initListData();
		}
		mAdapter.setEmptyView(errorView);
	}
	
	
	/**
	 * 作业列表
	 */
	
	private void initListData() {
		// The empty and error views both retry through onRefresh when tapped.
		notDataView = LayoutInflater.from(mContext).inflate(R.layout.empty_view,
				(ViewGroup) mRecyclerView.getParent(), false);
		notDataView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
		errorView = LayoutInflater.from(mContext).inflate(R.layout.error_view, (ViewGroup)
				mRecyclerView.getParent(), false);
		errorView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
		
		ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
		// The list is sized to fill the space below the status bar and toolbar. For example, 1920
		// − 60 − 168 gives 1692 px.
		layoutParams.height = ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusHeight(this) - titleBar.getHeight();
		mRecyclerView.setLayoutParams(layoutParams);
		
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
		mAdapter = new HomeworkMemberAdapter(null);
		// Binding to mRecyclerView lets the adapter call onLoadMoreRequested as the list nears its
		// end.
		mAdapter.setOnLoadMoreListener(HomeworkDetailActivity.this, mRecyclerView);
		mRecyclerView.setAdapter(mAdapter);
		mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorBaseBlue));
		mSwipeRefreshLayout.setOnRefreshListener(this);
		
		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Opens the tapped member's own submission by publish id and member id.
				HomeworkMemberBean bean = (HomeworkMemberBean) adapter.getData().get(position);
				HomeworkOnesDetailActivity.gotoHomeworkOnesDetailActivity(mContext, bean.getPublish_id(),
						bean.getMember_id());
			}
		});
		
	}
	
	/**
	 * 刷新控件
	 */
	
	public void setRefreshing(final boolean refreshing) {
		// Posting queues the change on the layout's message queue instead of applying it in the
		// middle of a callback.
		mSwipeRefreshLayout.post(new Runnable() {
			@Override
			public void run() {
				mSwipeRefreshLayout.setRefreshing(refreshing);
			}
		});
	}
	
	@Override
	public void onRefresh() {
		// Load-more stays off while page one reloads, and only a full page turns it back on.
		mAdapter.setEnableLoadMore(false);
		page_num = 1;
		// Any load-more still in flight now holds an older generation, so its result is dropped.
		refreshGeneration++;
		String url = AppUrl.getExercisesDetailUrl(PreferenceManager.getInstance().getUserId(), id, page_num, 3);
		HttpUtils.okGet(url, new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				try {
					JSONObject jsonObject = new JSONObject(response.body());
					if (jsonObject.isNull("member_list") || TextUtils.isEmpty(jsonObject.optString("member_list"))) {
						mAdapter.setNewData(null);
						setRefreshing(false);
						mAdapter.setEmptyView(notDataView);
					} else {
						String member_list = jsonObject.optString("member_list");
						List<HomeworkMemberBean> refreshDatas = new Gson().fromJson(member_list,
								new TypeToken<List<HomeworkMemberBean>>() {
								}.getType());
						mAdapter.setNewData(refreshDatas);
						if (refreshDatas.size() >= 10) {
							mAdapter.setEnableLoadMore(true);
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					setRefreshing(false);
					mAdapter.setEmptyView(errorView);
				}
			}
			
			@Override
			public void onError(Response<String> response) {
				super.onError(response);
				setRefreshing(false);
				mAdapter.setEmptyView(errorView);
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// onFinish runs after both success and error, so the spinner always stops and
				// footers are cleared.
				mAdapter.removeAllFooterView();
				setRefreshing(false);
			}
		});
	}
	
	@Override
	public void onLoadMoreRequested() {
		// Fewer than 10 items means the first page was already short, so the list ends without a
		// request.
		if (mAdapter.getData().size() < 10) {
			mAdapter.loadMoreEnd(false);
		} else {
			// Incremented before the request; both failure paths below step it back, so a retry
			// asks for the same page.
			page_num++;
			final int generation = refreshGeneration;
			String url = AppUrl.getExercisesDetailUrl(PreferenceManager.getInstance().getUserId(), id, page_num, 3);
			HttpUtils.okGet(url, new StringCallback() {
				@Override
				public void onSuccess(Response<String> response) {
					// For example, a refresh during a page-3 fetch moves refreshGeneration from 0
					// to 1, and the page-3 result captured with 0 is ignored.
					if (generation != refreshGeneration) {
						return;
					}
					try {
						JSONObject jsonObject = new JSONObject(response.body());
						if (jsonObject.isNull("member_list") || TextUtils.isEmpty(jsonObject.optString("member_list"))) {
							mAdapter.loadMoreEnd();
						} else {
							String member_list = jsonObject.optString("member_list");
							List<HomeworkMemberBean> moreDatas = new Gson().fromJson(member_list,
									new TypeToken<List<HomeworkMemberBean>>() {
									}.getType());
							mAdapter.addData(moreDatas);
							// A short page is the last one, while a full page of 10 leaves
							// load-more ready for the next.
							if (moreDatas.size() < 10) {
								mAdapter.loadMoreEnd();
							} else {
								mAdapter.loadMoreComplete();
							}
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						page_num--;
						mAdapter.loadMoreFail();
					}
				}
				
				@Override
				public void onError(Response<String> response) {
					super.onError(response);
					if (generation != refreshGeneration) {
						return;
					}
					page_num--;
					mAdapter.loadMoreFail();
				}
			});
		}
	}
	
	@OnClick(R.id.btn_write)
	public void onViewClicked() {
		// Each type from 1 to 4 opens its own write screen with the same id and tid; any other
		// value does nothing.
		if (type == 1) {
			HomeworkWriteTextOnlyActivity.gotoHomeworkWriteTextOnly(this, id, tid);
		} else if (type == 2) {
			HomeworkWritePicActivity.gotoHomeworkWritePic(this, id, tid);
		} else if (type == 3) {
			HomeworkWriteAudioActivity.gotoHomeworkWriteAudio(this, id, tid);
		} else if (type == 4) {
			HomeworkWriteVideoActivity.gotoHomeworkWriteVideo(this, id, tid);
		}
	}
	
	/**
	 * EventBus回调
	 */
	
	@Subscribe
	public void onGardenEvent(GardenEvent event) {
		// Only event type 1 closes this screen; other types are ignored.
		if (event.getType() == 1) {
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
