/*
 * Shows one row per recording of a sound-test order and tracks each row's upload. updateData turns
 * each SoundTestVoice into a multipart POST. The POST carries the member, teacher and order ids,
 * the recording's page, title, duration and volume, and its audio file. It gets an OkUpload task
 * for that POST and registers a RowListener on it. The lists mList, mTasks and mListeners run in
 * parallel, so index i in each belongs to row i. Each RowListener keeps its row's status text and
 * percent and asks for that row to be rebound, and onBindViewHolder only reads those values.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.appconfig.PreferenceManager;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.database.dbbean.SoundTestVoice;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okserver.OkUpload;
import com.lzy.okserver.upload.UploadTask;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 声音检测订单的录音上传列表：每条录音一个 OkUpload 任务，行内显示进度和结果
 */
public class UploadAdapter extends RecyclerView.Adapter<UploadAdapter.ViewHolder> {

    private Context mContext;
    private String mTeacher_id;
    private String mOrder_id;
    /**
     * Parallel to mTasks and mListeners, with index i of each belonging to row i, so all three are
     * cleared and filled together.
     */
    private List<SoundTestVoice> mList = new ArrayList<>();
    private List<UploadTask<?>> mTasks = new ArrayList<>();
    private List<RowListener> mListeners = new ArrayList<>();

    public UploadAdapter(Context context, String teacher_id, String order_id) {
        this.mContext = context;
        this.mTeacher_id = teacher_id;
        this.mOrder_id = order_id;
    }

    /** 为每条录音建立（或取回）上传任务，返回这些任务 */
    public List<UploadTask<?>> updateData(List<SoundTestVoice> list) {
        // Must run before the clears, since it walks the current tasks and listeners by index to
        // detach the old listeners.
        unRegister();
        mList.clear();
        mTasks.clear();
        mListeners.clear();
        if (list != null) {
            for (SoundTestVoice voice : list) {
                HttpParams params = new HttpParams();
                params.put("member_id", PreferenceManager.getInstance().getUserId());
                params.put("teacher_id", mTeacher_id);
                params.put("order_id", mOrder_id);
                params.put("page_num", voice.getPage_num());
                params.put("title", voice.getTitle());
                params.put("sound_duration", voice.getSound_duration());
                params.put("volume_db", voice.getVolume_db());
                params.put("sound_url", new File(voice.getSound_url()));
                // The recording's local path is the task tag, the same path sent as the file part.
                // The task is built and listened to here but not started.
                UploadTask<String> task = OkUpload.request(voice.getSound_url(),
                        OkGo.<String>post(AppUrl.UPLOAD_SYJC_URL).params(params));
                // mList.size() is read before the add below, so it equals this row's index: the
                // third recording gets 2.
                RowListener listener = new RowListener(mList.size());
                task.register(listener);
                mList.add(voice);
                mTasks.add(task);
                mListeners.add(listener);
            }
        }
        notifyDataSetChanged();
        // This is the adapter's own list, which the next updateData call clears.
        return mTasks;
    }

    @SuppressWarnings("unchecked")
    public void unRegister() {
        // The cast lets listener i, a String callback, be passed to task i; every task here is
        // built as UploadTask<String>.
        for (int i = 0; i < mTasks.size(); i++) {
            ((UploadTask<String>) mTasks.get(i)).unRegister(mListeners.get(i));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_upload, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Row state lives in the listener rather than the holder, so a recycled holder shows the
        // current state of the row it is bound to.
        RowListener row = mListeners.get(position);
        holder.tvTitle.setText(mList.get(position).getTitle());
        holder.tvStatus.setText(row.status);
        holder.pbProgress.setProgress(row.progress);
    }

    private class RowListener extends StringCallback {
        private final int position;
        private String status = "等待上传";
        private int progress;

        RowListener(int position) {
            this.position = position;
        }

        private void update(String text) {
            status = text;
            // Rebinds this row, which copies status and progress into its views.
            notifyItemChanged(position);
        }

        @Override
        public void onStart(Request<String, ? extends Request> request) {
            update("上传中");
        }

        @Override
        public void uploadProgress(Progress p) {
            // fraction runs from 0 to 1 and is truncated: 0.456 gives 45.
            progress = (int) (p.fraction * 100);
            update("上传中 " + progress + "%");
        }

        @Override
        public void onSuccess(Response<String> response) {
            boolean ok = false;
            try {
                // Only a JSON body with status 1 counts as success; a body that fails to parse
                // leaves ok false and the row shows failure.
                ok = new JSONObject(response.body()).optInt("status") == 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // On failure progress keeps its last value.
            if (ok) progress = 100;
            update(ok ? "上传成功" : "上传失败");
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            update("上传失败");
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvStatus;
        ProgressBar pbProgress;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvStatus = view.findViewById(R.id.tv_status);
            pbProgress = view.findViewById(R.id.pb_progress);
        }
    }
}
