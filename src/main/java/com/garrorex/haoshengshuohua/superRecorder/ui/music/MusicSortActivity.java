/*
 * Shows the background-music categories from the server in a two-column grid and relays a pick
 * back up a chain of screens. Tapping a category opens MusicListActivity for it, and the my-music
 * label opens MusicLocalActivity; both are started for a result under REQUEST_CODE_MODE and
 * receive the incoming "obj" extra when there is one. A successful result carrying musicPath and
 * musicName is passed up unchanged to this screen's own caller, and this screen then closes.
 */
package com.garrorex.haoshengshuohua.superRecorder.ui.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.BgMusic;
import com.garrorex.haoshengshuohua.javaBean.ReadInfoBean;
import com.garrorex.haoshengshuohua.ui.adapter.BgMusicAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.widget.listener.ImageAutoLoadScrollListener;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicSortActivity extends BaseActivity {
  @BindView(R.id.iv_my_music)
  TextView mIvMyMusic;
  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;
  /**
   * Shared by both screens this one opens, so onActivityResult treats a pick from either the same
   * way.
   */
  private int REQUEST_CODE_MODE = 116;
  private BgMusicAdapter mAdapter;
  /**
   * Only forwarded; this screen never reads its contents.
   */
  private ReadInfoBean readInfo;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_music_sort);
    ButterKnife.bind(this);
    initData();
  }

  @Override
  public void setImmersionBar() {
    // Above KITKAT the bar is fitted to the toolbar; otherwise only a dark status-bar font is set.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
      mImmersionBar = ImmersionBar.with(this);
      mImmersionBar.titleBar(R.id.toolbar).fullScreen(false).init();
    } else {
      mImmersionBar = ImmersionBar.with(this);
      mImmersionBar.statusBarDarkFont(true, 0.2f);
      mImmersionBar.init();
    }
  }

  private void initData() {
    readInfo = getIntent().getParcelableExtra("obj");
    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    mRecyclerView.setHasFixedSize(true);
    // Two columns, filled row by row from the top.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
    gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
    mRecyclerView.setLayoutManager(gridLayoutManager);
    mRecyclerView.addOnScrollListener(new ImageAutoLoadScrollListener(mContext));
    mAdapter = new BgMusicAdapter(null);
    mRecyclerView.setAdapter(mAdapter);
    // Fetches the list asynchronously; the grid stays empty until the response arrives.
    onRefresh();
    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        BgMusic bean = (BgMusic) adapter.getData().get(position);
        Intent intent = new Intent(mContext, MusicListActivity.class);
        intent.putExtra("id", bean.getId());
        intent.putExtra("title", bean.getName());
        if (readInfo != null) {
          intent.putExtra("obj", readInfo);
        }
        startActivityForResult(intent, REQUEST_CODE_MODE);
      }
    });

  }

  private void onRefresh() {
    HttpUtils.okGet(AppUrl.getBgMusicUrl(), new StringDialogCallback(this, "获取音乐...") {
      @Override
      public void onSuccess(Response<String> response) {
        try {
          JSONObject jsonObject = new JSONObject(response.body());
          // isNull is true both when dataList is missing and when it is JSON null, and either case
          // empties the grid. Otherwise the array is read back as text and Gson turns it into
          // BgMusic objects.
          if (!jsonObject.isNull("dataList")) {
            String array = jsonObject.optString("dataList");
            List<BgMusic> list = new Gson().fromJson(array, new TypeToken<List<BgMusic>>() {
            }.getType());
            mAdapter.setNewData(list);
          } else {
            mAdapter.setNewData(null);
          }
        } catch (JSONException e) {
          e.printStackTrace();
          mAdapter.setNewData(null);
        }
      }

      @Override
      public void onFinish() {
        super.onFinish();
        // Runs after success or failure, so footers are cleared whichever way the request ends.
        mAdapter.removeAllFooterView();
      }
    });

  }

  @OnClick(R.id.iv_my_music)
  public void onViewClicked(View view) {
    // The id check keeps the handler from acting on any other view passed in.
    if (view.getId() == R.id.iv_my_music) {
      Intent intent = new Intent(this, MusicLocalActivity.class);
      if (readInfo != null){
        intent.putExtra("obj", readInfo);
      }
      startActivityForResult(intent, REQUEST_CODE_MODE);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or data-less results leave this screen open.
    if (requestCode == REQUEST_CODE_MODE && resultCode == Activity.RESULT_OK) {
      if (data != null) {
        String musicPath = data.getStringExtra("musicPath");
        String musicName = data.getStringExtra("musicName");
        Intent intent = new Intent();
        intent.putExtra("musicPath", musicPath);
        intent.putExtra("musicName", musicName);
        // Returns the same two extras to the caller and closes, so a pick made two screens down
        // reaches the original caller in one step.
        setResult(Activity.RESULT_OK, intent);
        finish();
      }
    }
  }
}
