/*
 * Binds task rows with the title wrapped in book-title marks, the description and the finish time,
 * plus a delete icon whose visibility comes from the type string given at construction.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.TaskListBean;

import java.util.List;

public class TaskListAdapter extends BaseQuickAdapter<TaskListBean, BaseViewHolder> {
    /**
     * Type "1" shows the delete icon and "0" hides it; any other value, null included, leaves the
     * icon as the layout or a recycled row left it.
     */
    private String mTpye;

    public TaskListAdapter(@Nullable List<TaskListBean> data , String tpye) {
        super(R.layout.item_task_list, data);
        mTpye = tpye;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_time = helper.getView(R.id.tv_time);
        ImageView iv_delete = helper.getView(R.id.iv_delete);

        tv_title.setText("《" + item.getTitle() + "》");
        tv_content.setText(item.getDescribe());
        tv_time.setText(item.getFinish_time());
        // Registers the icon as a child-click target, so taps on it reach the child-click listener
        // set on the adapter instead of the row's own click.
        helper.addOnClickListener(R.id.iv_delete);
        if (TextUtils.equals(mTpye,"1")){
            iv_delete.setVisibility(View.VISIBLE);
        }else if (TextUtils.equals(mTpye,"0")){
            iv_delete.setVisibility(View.GONE);
        }
    }
}
