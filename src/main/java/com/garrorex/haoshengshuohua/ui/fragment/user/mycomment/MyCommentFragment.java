/*
 * Reuses the parent's comment list, refresh and player handling, swapping in MyCommentAdapter and
 * the my-comment list URL. The player hooks are overridden because the parent casts to
 * CommentAdapter, while here the player lives on MyCommentAdapter.
 */
package com.garrorex.haoshengshuohua.ui.fragment.user.mycomment;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.constant.AppUrl;
import com.garrorex.haoshengshuohua.javaBean.Comment;
import com.garrorex.haoshengshuohua.player.Player;
import com.garrorex.haoshengshuohua.ui.adapter.MyCommentAdapter;
import com.garrorex.haoshengshuohua.ui.fragment.user.comment.FamousCommentFragment;

/**
 * 我的点评（老师收到的点评单）：type 0 未完成，1 已完成. The student's list with the teacher's
 * adapter and URL.
 */
public class MyCommentFragment extends FamousCommentFragment {

    /**
     * Needs its own factory because the parent's static newInstance creates a
     * FamousCommentFragment; it writes the same "type" key the parent's onCreateView reads.
     */
    public static MyCommentFragment newInstance(int type) {
        MyCommentFragment fragment = new MyCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected BaseQuickAdapter<Comment, BaseViewHolder> createAdapter() {
        return new MyCommentAdapter(null);
    }

    @Override
    protected String listUrl(String userId, int type) {
        return AppUrl.getMyCommentListUrl(userId, type);
    }

    @Override
    protected Player player() {
        MyCommentAdapter adapter = (MyCommentAdapter) getAdapter();
        // Returns null until onLazyInitView has built the adapter, so the parent's onPause and
        // onDestroyView skip the player.
        return adapter == null ? null : adapter.mPlayer;
    }

    @Override
    protected void clearPlayer() {
        ((MyCommentAdapter) getAdapter()).mPlayer = null;
    }
}
