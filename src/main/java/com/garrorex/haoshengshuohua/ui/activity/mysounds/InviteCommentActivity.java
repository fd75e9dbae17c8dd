/*
 * Lists the teachers who can review one recording and starts a review order with the teacher the
 * user picks. The recording id arrives as the "id" extra. It is used for the teacher-list request
 * and also goes to CommentOrderActivity as "member_sound_id", with the tapped teacher's id and
 * "isCard" set to false. initData runs only after the adapter exists, because its callback writes
 * into mAdapter.
 */
package com.garrorex.haoshengshuohua.ui.activity.mysounds;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.callback.StringDialogCallback;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.Teacher;
import com.garrorex.haoshengshuohua.ui.adapter.CommentTeacherAdapter;
import com.garrorex.haoshengshuohua.utils.HttpUtils;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请点评：为声音 id 选一位老师，进入点评订单
 */
public class InviteCommentActivity extends BaseToolBarActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private CommentTeacherAdapter mAdapter;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_comment);
        ButterKnife.bind(this);
        // Read before initData, which builds the request URL from it; if the extra is missing, id
        // stays null.
        id = getIntent().getStringExtra("id");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new CommentTeacherAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, CommentOrderActivity.class);
                intent.putExtra("isCard", false);
                intent.putExtra("member_sound_id", id);
                // getItem takes the teacher from the adapter's current data at the tapped
                // position.
                intent.putExtra("comment_user_id", mAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
        initData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tv_title = (TextView) toolbar.findViewById(R.id.tv_title);
        tv_title.setText("邀请点评");
    }

    private void initData() {
        HttpUtils.okGet(AppUrl.getCommentTeacherListUrl(id), new StringDialogCallback(this, "数据加载中。。。") {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // The empty view is set only when teacherList is null or absent. A teacherList
                    // that is present but empty gives an empty list with no empty view.
                    if (!jsonObject.isNull("teacherList")) {
                        List<Teacher> list = new Gson().fromJson(jsonObject.getString("teacherList"), new TypeToken<List<Teacher>>() {
                        }.getType());
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.empty_view, (ViewGroup) mRecyclerView.getParent(), false));
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object ends here and leaves the list unchanged.
                    e.printStackTrace();
                }
            }
        });
    }
}
