/*
 * Binds team list entries with a nickname, content, head photo and a nested horizontal star row.
 * Each bind turns the member's level into five values of 1 or 2 and hands them to a new
 * GuDongStarAdapter in the row's RecyclerView.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.GuDongTeamListBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.Arrays;
import java.util.List;

public class GuDongTeamListAdapter extends BaseQuickAdapter<GuDongTeamListBean, BaseViewHolder> {

    /**
     * Backing list for the star adapter. Arrays.asList wraps nums, so the list has a fixed size of
     * five.
     */
    private List<Integer> list;
    /**
     * Five star values, 2 for each earned star and 1 for the rest; the array is replaced on every
     * bind.
     */
    Integer[] nums;

    public GuDongTeamListAdapter(List<GuDongTeamListBean> data) {
        super(R.layout.item_gudong_list, data);
        nums = new Integer[]{1, 1, 1, 1, 1};
        list = Arrays.asList(nums);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuDongTeamListBean item) {
        ImageView iv_headimg = (ImageView) helper.getView(R.id.iv_headimg);
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
        TextView tv_content = (TextView) helper.getView(R.id.tv_content);
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recyclerView);
        tv_title.setText(item.getNickname());
        tv_content.setText(item.getContent());
        ImageLoadUtil.getInstance().displayListImage(item.getPhoto_url(), iv_headimg);

        // five star slots; the level sets how many of them get the value 2
        int level = item.getLevel();
        // Because level is an int, each range matches one value, and levels 0 to 5 fill that many
        // leading slots with 2. For example, level 3 gives {2, 2, 2, 1, 1}, while a negative level
        // or one above 5 falls to the else branch with no 2s.
        if (level >= 0 && level < 1) {
            nums = new Integer[]{1, 1, 1, 1, 1};
        } else if (level >= 1 && level < 2) {
            nums = new Integer[]{2, 1, 1, 1, 1};
        } else if (level >= 2 && level < 3) {
            nums = new Integer[]{2, 2, 1, 1, 1};
        } else if (level >= 3 && level < 4) {
            nums = new Integer[]{2, 2, 2, 1, 1};
        } else if (level >= 4 && level < 5) {
            nums = new Integer[]{2, 2, 2, 2, 1};
        } else if (level >= 5 && level < 6) {
            nums = new Integer[]{2, 2, 2, 2, 2};
        } else {
            nums = new Integer[]{1, 1, 1, 1, 1};
        }

        list = Arrays.asList(nums);
        // A new layout manager and a new star adapter are created on every bind, replacing the
        // ones set by an earlier bind of this recycled view.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        GuDongStarAdapter adapter = new GuDongStarAdapter(list);
        recyclerView.setAdapter(adapter);
    }
}
