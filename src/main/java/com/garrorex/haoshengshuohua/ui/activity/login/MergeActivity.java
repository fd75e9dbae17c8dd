/*
 * Lets the logged-in member merge their account with other accounts tied to a phone number, which
 * arrives in the intent extra "mobile". On create it posts the member id and number to the
 * merge-info endpoint and parses the reply's accountArr and refererArr into lists. Each list is
 * shown in its own RecyclerView, and the first usable entry of each is preselected as mAccountBean
 * and mRefererBean. Tapping an item changes that selection. The commit button asks for
 * confirmation, then mergeTelInfo posts the selected account's mid and referer's rid. If the reply
 * has status 1, it clears the stored user info and opens MainActivity.
 */
package com.garrorex.haoshengshuohua.ui.activity.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.garrorex.haoshengshuohua.javaBean.AccountBean;
import com.garrorex.haoshengshuohua.javaBean.RefererBean;
import com.garrorex.haoshengshuohua.ui.activity.main.MainActivity;
import com.garrorex.haoshengshuohua.ui.adapter.AccountBeanArrAdapter;
import com.garrorex.haoshengshuohua.ui.adapter.RefererArrAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.LogUtil;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MergeActivity extends BaseToolBarActivity {
  
  @BindView(R.id.tv_prompt)
  TextView mTvPrompt;
  @BindView(R.id.rlv_accountArr)
  RecyclerView mRlvAccountArr;
  @BindView(R.id.ll_baoliu)
  LinearLayout mLlBaoliu;
  @BindView(R.id.rlv_refererArr)
  RecyclerView mRlvRefererArr;
  @BindView(R.id.ll_tuijian)
  LinearLayout mLlTuijian;
  @BindView(R.id.btn_commit)
  Button mBtnCommit;
  @BindView(R.id.tv_tishi)
  TextView mTvTishi;
  @BindView(R.id.tv_guize)
  TextView mTvGuize;
  /**
   * Phone number from the launching intent, sent in both requests.
   */
  private String mMobile;
  private RefererArrAdapter mRefererArrAdapter;
  /**
   * The selected referer, or null when there is none. In that case mergeTelInfo sends rid "0".
   */
  private RefererBean mRefererBean;
  /**
   * The account chosen for the merge. mergeTelInfo does nothing while it is null.
   */
  private AccountBean mAccountBean;
  private AccountBeanArrAdapter mAccountBeanArrAdapter;
  /**
   * Filled only when one of the first two accounts has is_cost 1. It then holds just that account,
   * and it becomes the adapter's list.
   */
  private List<AccountBean> list = new ArrayList<>();
  
  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_merge);
    // Binding has to follow setContentView so the annotated fields resolve against this layout
    // before initData uses them.
    ButterKnife.bind(this);
  
  
    initData();
  }
  
  private void initData() {
    mMobile = getIntent().getStringExtra("mobile");
    LogUtil.e("mobile    "+mMobile);
    HttpParams httpParams = new HttpParams();
    httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
    httpParams.put("mobile", mMobile);
    HttpUtils.okPost("https://api.example/binding.php?action=get_mobile_merge_info", httpParams, new StringDialogCallback(
        MergeActivity.this, "请求中...") {
  
      @Override
      public void onSuccess(final Response<String> response) {
        Gson gson = new Gson();
        try {
          JSONObject jsonObject = new JSONObject(response.body());
          // A missing refererArr key gives an empty string, and Gson parses that to null. The null
          // check below handles that case.
          List<RefererBean> refererBeans = gson
              .fromJson(jsonObject.optString("refererArr"),
                  new TypeToken<List<RefererBean>>() {
                  }.getType());
          List<AccountBean> accountBeans = gson
              .fromJson(
                  jsonObject.optString("accountArr"),
                  new TypeToken<List<AccountBean>>() {
                  }.getType());
          // The first account is the default selection. It stays selected when the full list is
          // shown or when entry 0 is the one with cost.
          mAccountBean = accountBeans.get(0);
  
          int is_cost1 = accountBeans.get(0).getIs_cost();
          int is_cost2 = accountBeans.get(1).getIs_cost();
          //如果accountBeans里前两条数据都是0就不需要比较,反之则比较
          if (is_cost1 == 0 && is_cost2 == 0) {
            adapterAccount(accountBeans);
          } else if (is_cost1 == 1) {
            list.add(accountBeans.get(0));
            adapterAccount(list);
            
          } else if (is_cost2 == 1) {
            mAccountBean = accountBeans.get(1);
            list.add(accountBeans.get(1));
            adapterAccount(list);
          }
  
          // With no referer list, the recommendation section is hidden and the merge sends rid
          // "0".
          if(refererBeans==null) {
            mLlTuijian.setVisibility(View.GONE);
            mRefererBean=null;
          } else {
            refererAccount(refererBeans);
            mRefererBean = refererBeans.get(0);
          }
          // getString throws JSONException if explain_text is missing. The catch below only logs
          // it, and both lists have already been shown by then.
          String tvGuize = jsonObject.getString("explain_text");
          mTvGuize.setText(tvGuize);
        } catch(JSONException e) {
          e.printStackTrace();
        }
      }
  
    });
  }
  
  /**
   * Lays the account list out vertically with nested scrolling turned off. A tap marks the item
   * through changeState and makes it the account to merge.
   */
  private void adapterAccount(final List<AccountBean> accountBeans) {
    mRlvAccountArr.setItemAnimator(new DefaultItemAnimator());
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
    linearLayoutManager.setSmoothScrollbarEnabled(true);
    linearLayoutManager.setAutoMeasureEnabled(true);
    mRlvAccountArr.setHasFixedSize(true);
    mRlvAccountArr.setNestedScrollingEnabled(false);
    mRlvAccountArr.setLayoutManager(linearLayoutManager);
    mAccountBeanArrAdapter = new AccountBeanArrAdapter(
        accountBeans);
    mRlvAccountArr.setAdapter(mAccountBeanArrAdapter);
    mAccountBeanArrAdapter.setOnItemClickListener(
        new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(final BaseQuickAdapter adapter,
              final View view,
              final int position) {
            mAccountBeanArrAdapter.changeState(position);
            final List<AccountBean> data = adapter.getData();
            // The selection is read from the adapter's own data, so it matches whichever list is
            // shown: the full list or the one-item list.
            mAccountBean = data.get(position);
          }
        });
  
  
  }
  
  /**
   * Same setup as the account list, with ImageAutoLoadScrollListener added. A tap makes the item
   * the referer sent with the merge.
   */
  private void refererAccount(final List<RefererBean> accountBeans) {
    mRlvRefererArr.setItemAnimator(new DefaultItemAnimator());
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
    linearLayoutManager.setSmoothScrollbarEnabled(true);
    linearLayoutManager.setAutoMeasureEnabled(true);
    mRlvRefererArr.setHasFixedSize(true);
    mRlvRefererArr.setNestedScrollingEnabled(false);
    mRlvRefererArr.setLayoutManager(linearLayoutManager);
    mRlvRefererArr.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
    mRefererArrAdapter = new RefererArrAdapter(
        accountBeans);
    mRlvRefererArr.setAdapter(mRefererArrAdapter);
    mRefererArrAdapter.setOnItemClickListener(
        new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(final BaseQuickAdapter adapter,
              final View view,
              final int position) {
            mRefererArrAdapter.changeState(position);
            final List<RefererBean> data = adapter.getData();
            mRefererBean = data.get(position);
          }
        });
  }
  
  
  @Override
  public void onCreateCustomToolBar(Toolbar toolbar) {
    super.onCreateCustomToolBar(toolbar);
    // Inflates the back-button toolbar layout into the given toolbar, then sets its title text.
    getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
    TextView textView = toolbar.findViewById(R.id.tv_title);
    textView.setText("合并账号");
  }
  
  
  @OnClick(R.id.btn_commit)
  public void onViewClicked(View view) {
    // Only btn_commit is handled. Any other id passes through with no effect.
    switch(view.getId()) {
      case R.id.btn_commit:
        // The merge runs only from the positive button. The negative button has a null listener,
        // so it just dismisses the dialog.
        AlertDialog alertDialog1 = new AlertDialog.Builder(this,
            AlertDialog.THEME_TRADITIONAL).setMessage(
            "是否确认合并账号?")
            .setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog,
                      int which) {
                    mergeTelInfo();
                  }
                }).setNegativeButton("取消",
                null).show();
        break;
      
      
    }
  }
  
  private void mergeTelInfo() {
    // Nothing is sent until an account is selected, for example when the info request failed
    // before a default was chosen.
    if (mAccountBean == null) {
      return;
    }
    HttpParams httpParams = new HttpParams();
    httpParams.put("mobile", mMobile);
    httpParams.put("member_id", PreferenceManager.getInstance().getUserId());
    httpParams.put("mid", mAccountBean.getMid());
    // Sends "0" as rid when no referer is selected.
    httpParams.put("rid", mRefererBean == null ? "0" : mRefererBean.getRid());
    HttpUtils.okPost("https://api.example/binding.php?action=merge_account_by_mobile",httpParams,new StringDialogCallback(MergeActivity.this,"合并中...") {
      
      @Override
      public void onSuccess(final Response<String> response) {
        try {
          JSONObject resObject = new JSONObject(response.body());
          // optInt returns 0 when status is missing, so that case is treated as not merged. The
          // server's info text is shown either way.
          int status = resObject.optInt("status");
          String info = resObject.optString("info");
          ToastUtils.showShort(mContext, info);
          if(status==1) {
            // On success it clears the stored user info, opens MainActivity and finishes this
            // screen, so the back button does not return here.
            PreferenceManager.getInstance().clearUserInfo();
            gotoActivity(MainActivity.class);
            finish();
          }
        } catch(JSONException e) {
          e.printStackTrace();
        }
      }
      
    });
  }
}
