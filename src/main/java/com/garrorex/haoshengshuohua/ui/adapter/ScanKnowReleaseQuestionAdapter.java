/*
 * Binds a list of questions, each with an answer field. Answers already present are shown locked,
 * and typing into an open field is saved into the bean through a TextWatcher. That watcher is kept
 * in the field's tag so the next bind of a recycled view can detach it before changing the text.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.ScanKnowMainBean;

import java.util.List;

public class ScanKnowReleaseQuestionAdapter extends BaseQuickAdapter<ScanKnowMainBean.QuestionIofo, BaseViewHolder> {
    public ScanKnowReleaseQuestionAdapter(List<ScanKnowMainBean.QuestionIofo> questionIofos) {
        super(R.layout.item_sacn_know_question, questionIofos);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScanKnowMainBean.QuestionIofo item) {

        TextView question = helper.getView(R.id.tv_question);
        EditText answer = helper.getView(R.id.et_question);
        // The instanceof check also covers a fresh view, whose tag is still null, so nothing is
        // removed on first bind.
        Object oldWatcher = answer.getTag(R.id.et_question);
        if (oldWatcher instanceof TextWatcher) {
            answer.removeTextChangedListener((TextWatcher) oldWatcher);
        }

        // Any non-empty answer, including one typed here and saved by the watcher, makes the field
        // read-only with that text on the next bind. Empty answers get an editable, blank field so
        // recycled text does not leak in.
        if (!TextUtils.isEmpty(item.getAnswer())) {
            answer.setEnabled(false);
            answer.setText(item.getAnswer());
        } else {
            answer.setEnabled(true);
            answer.setText("");
        }

        question.setText(item.getValue());
        answer.setHint(item.getHint());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only non-empty text is stored; deleting all characters keeps the last saved
                // answer in the bean.
                if (editable.length() > 0) {
                    item.setAnswer(editable.toString());
                }
            }
        };
        answer.addTextChangedListener(watcher);
        answer.setTag(R.id.et_question, watcher);
    }
}
