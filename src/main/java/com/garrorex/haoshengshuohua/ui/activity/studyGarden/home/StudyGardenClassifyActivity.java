/*
 * Shows a three-column grid of study-garden categories loaded from the server and lets the user
 * choose one to return to the calling screen. onCreate binds the views, and initData sets up an
 * empty adapter, registers the tap handler and starts the request. The response's categoryList
 * JSON is parsed by Gson into StudyGardenClassifyBean items, which replace the adapter's list. A
 * tap does two things: it records the tapped position in the adapter for highlighting, and it
 * stores that item's name in mClassify. Submit returns mClassify in the "data" extra and finishes,
 * but only after a category has been tapped.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专门用于选择课堂园地分类
 */
public class StudyGardenClassifyActivity extends BaseToolBarActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    private StudyGardenClassifyAdapter mAdapter;
    /**
     * Passed to setResult as the result code, so the caller finds 112 in resultCode, not in the
     * request code.
     */
    private int REQUEST_CODE_CLASSIFY = 112;
    /**
     * Stays null until the first tap, which is why submit shows a toast instead of returning.
     */
    private String mClassify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_garden_classify);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
        // Three cells per row.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(manager);
        // The adapter starts with no items, and onRefresh fills it once the server answers.
        mAdapter = new StudyGardenClassifyAdapter(null);
        // Makes any enabled item load animation replay each time a cell appears, not only on its
        // first showing.
        mAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mAdapter);
        // 点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Highlighting and the stored name both follow the tapped position; tapping
                // position 2 and then position 0 leaves position 0 highlighted and its name in
                // mClassify.
                mAdapter.changeState(position);
                StudyGardenClassifyBean bean = (StudyGardenClassifyBean) adapter.getData().get(position);
                mClassify = bean.getName();
            }
        });
        onRefresh();
    }

    private void onRefresh() {
        HttpUtils.okGet(AppUrl.getGroupCategoryUrl(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject object = new JSONObject(response.body());
                    // categoryList is read as text holding a JSON array of objects whose id and
                    // name keys map onto StudyGardenClassifyBean.
                    String categoryList = object.optString("categoryList");
                    Gson gson = new Gson();
                    List<StudyGardenClassifyBean> list = gson.fromJson(categoryList, new TypeToken<List<StudyGardenClassifyBean>>() {
                    }.getType());
                    // Replaces the whole list and redraws the grid with the parsed categories.
                    mAdapter.setNewData(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv = (TextView) toolbar.findViewById(R.id.tv_title);
        tv.setText("课堂分类");
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // An empty or null name counts as no choice.
        if (!TextUtils.isEmpty(mClassify)) {
            Intent intent = new Intent();
            // The caller reads the chosen category name from the "data" extra.
            intent.putExtra("data", mClassify);
            setResult(REQUEST_CODE_CLASSIFY, intent);
            finish();
        } else {
            ToastUtils.showShort(mContext, "请选择园地分类");
        }
    }

    /**
     * Single-selection adapter: mSelectedItem holds the highlighted position, with -1 meaning
     * none, and convert styles every cell against it.
     */
    class StudyGardenClassifyAdapter extends BaseQuickAdapter<StudyGardenClassifyBean, BaseViewHolder> {
        private int mSelectedItem = -1;

        public StudyGardenClassifyAdapter(List<StudyGardenClassifyBean> data) {
            super(R.layout.item_garden_classify, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StudyGardenClassifyBean item) {
            // The layout position is compared with mSelectedItem, so only the cell at that index
            // gets the filled style.
            int position = helper.getLayoutPosition();
            TextView view = helper.getView(R.id.tv_classify);
            view.setText(item.getName());
            // The selected cell gets a filled background with white text, and every other cell
            // gets an outlined background with blue text.
            if (position == mSelectedItem) {
                view.setBackgroundResource(R.drawable.shape_btn_pay);
                view.setTextColor(getResources().getColor(R.color.white));
            } else {
                view.setBackgroundResource(R.drawable.shape_btn_blue_line);
                view.setTextColor(getResources().getColor(R.color.colorBaseBlue));
            }
        }

        public void changeState(int position) {
            this.mSelectedItem = position;
            // Redraws every cell so that the old highlight is cleared in the same pass that sets
            // the new one.
            notifyDataSetChanged();
        }
    }

    /**
     * Gson writes id and name into these private fields, matching the keys of each categoryList
     * entry.
     */
    class StudyGardenClassifyBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
