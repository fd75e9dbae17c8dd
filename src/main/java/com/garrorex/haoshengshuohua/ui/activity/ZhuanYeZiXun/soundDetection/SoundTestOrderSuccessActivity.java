/*
 * Lists the voice recordings cached for one order and uploads them when the user asks, then closes
 * once uploading is done. onCreate reads the teacher and order ids from the intent. initData loads
 * the cached SoundTestVoice rows for that order and has UploadAdapter turn them into upload tasks.
 * It also registers this activity as the all-tasks-ended listener of the shared OkUpload instance.
 * The upload button starts every task. When all tasks end, the activity finishes, deletes the
 * cached rows for the first row's teacher id and unregisters itself. onDestroy unregisters as well
 * and releases the adapter.
 */
package com.garrorex.haoshengshuohua.ui.activity.ZhuanYeZiXun.soundDetection;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.base.BaseToolBarActivity;
import com.garrorex.haoshengshuohua.database.SoundTestVoiceDao;
import com.garrorex.haoshengshuohua.database.dbbean.SoundTestVoice;
import com.garrorex.haoshengshuohua.ui.adapter.UploadAdapter;
import com.garrorex.haoshengshuohua.utils.ToastUtils;
import com.lzy.okserver.OkUpload;
import com.lzy.okserver.task.XExecutor;
import com.lzy.okserver.upload.UploadTask;

import java.util.List;

public class SoundTestOrderSuccessActivity extends BaseToolBarActivity implements XExecutor.OnAllTaskEndListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.upload)
    Button mUpload;
    private UploadAdapter adapter;
    /**
     * Filled by adapter.updateData in initData. The upload button walks this list to start the
     * tasks.
     */
    private List<UploadTask<?>> tasks;
    private OkUpload okUpload;
    private String mTeacher_id;
    private String mOrder_id;
    private List<SoundTestVoice> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_test_order_success);
        ButterKnife.bind(this);
        mTeacher_id = getIntent().getStringExtra("teacher_id");
        mOrder_id = getIntent().getStringExtra("order_id");
        initData();
    }

    @OnClick(R.id.upload)
    public void onViewClicked() {
        // Before initData has assigned tasks, a tap does nothing.
        if (tasks != null) {
            for (UploadTask<?> task : tasks) {
                task.start();
            }
        }

    }

    @Override
    public void onAllTaskEnd() {
        ToastUtils.showShort(mContext,"所有上传任务已结束");
        finish();
        //删除缓存表中的数据
        SoundTestVoiceDao.deleteAll(mList.get(0).getTeacher_id());
        // Unregisters here as well as in onDestroy, because OkUpload is a shared instance that
        // would otherwise keep calling back into this finished activity.
        okUpload.removeOnAllTaskEndListener(this);
    }

    private void initData() {
        mList = SoundTestVoiceDao.getMusicListByOrderId(mOrder_id);

        okUpload = OkUpload.getInstance();
        // Sets the shared pool's core size to one thread before any task is started here.
        okUpload.getThreadPool().setCorePoolSize(1);
        adapter = new UploadAdapter(this,mTeacher_id,mOrder_id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        //更新列表数据
        tasks = adapter.updateData(mList);
        // The listener is added only after the tasks exist, so the end callback refers to this
        // order's uploads.
        okUpload.addOnAllTaskEndListener(this);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_back, toolbar);
        TextView tvTitle = ((TextView) toolbar.findViewById(R.id.tv_title));
        tvTitle.setText("声音检测订单");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addOnAllTaskEndListener in initData, covering the case where the activity is
        // destroyed before all tasks end.
        okUpload.removeOnAllTaskEndListener(this);
        adapter.unRegister();
    }

}
