/*
 * Binds editable question-and-answer cards, each with an optional image. An EditText change is
 * written back into its BriefBean through a TextWatcher. Each watcher is stored in the view's tag
 * under the field's id so the next bind can remove it before new text is set. setStatus switches
 * every field between editable and read-only by refreshing all rows.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.BriefBean;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.util.List;

public class ScanKnowReleaseBriefAdapter extends BaseQuickAdapter<BriefBean, BaseViewHolder> {

    /**
     * False by default, so fields and the image stay disabled until setStatus(true) is called.
     */
    private boolean status;

    public ScanKnowReleaseBriefAdapter(List<BriefBean> briefBeans) {
        super(R.layout.item_sacn_know_brief, briefBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, BriefBean item) {

        EditText answer = helper.getView(R.id.et_answer);
        EditText question = helper.getView(R.id.et_ques);
        ImageView img = helper.getView(R.id.iv_img);
        ImageView addPic = helper.getView(R.id.iv_add_pic);

        // The previous watcher is removed before setText; otherwise setting this item's text would
        // fire the old watcher and write it into the bean that last used this recycled view. On a
        // fresh view the tag is null.
        answer.removeTextChangedListener((TextWatcher) answer.getTag(R.id.et_answer));
        question.removeTextChangedListener((TextWatcher) question.getTag(R.id.et_ques));
        answer.setText(item.getAnswer());
        question.setText(item.getQues());
        // The add-picture icon is hidden on every card this adapter shows.
        addPic.setVisibility(View.GONE);

        // An image is shown only when the bean has a non-empty image string.
        if (TextUtils.isEmpty(item.getImg()) | item.getImg() == null) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
            ImageLoadUtil.getInstance().displayListImage(item.getImg(), img);
        }
        answer.setEnabled(status);
        question.setEnabled(status);
        img.setEnabled(status);

        //添加点击事件
        helper.addOnClickListener(R.id.iv_img);

        TextWatcher answerWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is not saved, so clearing a field leaves the bean's previous answer
                // in place; the question watcher below follows the same rule.
                if (editable.length() > 0) {
                    item.setAnswer(editable.toString());
                }
            }
        };
        answer.addTextChangedListener(answerWatcher);
        // The tag keyed by the field's own id is how the next bind of this view finds and removes
        // this watcher.
        answer.setTag(R.id.et_answer, answerWatcher);
        TextWatcher questionWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    item.setQues(editable.toString());
                }

            }
        };
        question.addTextChangedListener(questionWatcher);
        question.setTag(R.id.et_ques, questionWatcher);

    }

    /**
     * 设置是否可编辑并刷新数据
     *
     * @param status 是否可编辑
     */
    public void setStatus(boolean status) {
        // One flag covers all rows, so the full refresh is what re-applies setEnabled to every
        // visible card.
        this.status = status;
        notifyDataSetChanged();
    }
}
