/*
 * Binds one comment or homework row: avatar, nickname, time, content, teacher and VIP badges, and
 * a reply-count label. The divider is hidden on the last row. Tapping a row opens
 * StudyGardenReplyDialogFragment with this adapter's type plus the comment id and lecture id. The
 * constructor picks one of two row layouts from style. The inner MyAdapter builds a reply line
 * such as "A回复B:text" whose names are blue, un-underlined, clickable spans. Tapping a name calls
 * lessonCommentListener with the comment id and the person being answered.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info.adapter;

import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.LessonInfoCommentBean;
import com.garrorex.haoshengshuohua.javaBean.LessonInfoCommentListBean;
import com.garrorex.haoshengshuohua.ui.activity.studyGarden.StudyGardenReplyDialogFragment;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 作业和评论的adapter，style选择布局
 */

public class GradenLessonZuoYeAdapter extends BaseQuickAdapter<LessonInfoCommentBean, BaseViewHolder> {

    /**
     * Passed unchanged to the reply dialog as its first argument.
     */
    private int type = 1;
    private AppCompatActivity activity;

    public GradenLessonZuoYeAdapter(int style, int type, AppCompatActivity activity, List<LessonInfoCommentBean> data) {
        // The layout given to super is replaced right away. This works because rows are inflated
        // from mLayoutResId later, when view holders are created.
        super(R.layout.adapter_graden_lesson_zuoyes, data);

        // A style of 1 selects the plural layout, and any other value selects the singular one.
        if (style == 1) {
            mLayoutResId = R.layout.adapter_graden_lesson_zuoyes;
        } else {
            mLayoutResId = R.layout.adapter_graden_lesson_zuoye;
        }

        this.type = type;
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LessonInfoCommentBean item) {
        int pos = helper.getLayoutPosition();

        View xian = helper.getView(R.id.adapter_xian);
        // Only the row whose layout position equals the last data index hides its divider.
        if(pos == getData().size() - 1) {
            xian.setVisibility(View.GONE);
        } else {
            xian.setVisibility(View.VISIBLE);
        }

        CircleImageView image = helper.getView(R.id.image);
        TextView pinglun_name = helper.getView(R.id.pinglun_name); // 昵称
        TextView pinglun_time = helper.getView(R.id.pinglun_time); // 添加时间
        TextView pinglun_content = helper.getView(R.id.pinglun_content); // 评论内容

        ImageView pinglun_jiangshi = helper.getView(R.id.pinglun_jiangshi); // 是否是讲师 0-否，1-是
        ImageView pinglun_vip = helper.getView(R.id.pinglun_vip); // 是否是vip，0-否，1-是

        ImageLoadUtil.getInstance().displayDetailImage(item.getPhoto_url(), image);
        pinglun_name.setText(item.getNickname()); // 昵称
        pinglun_time.setText(item.getTimelong()); // 添加时间
        pinglun_content.setText(item.getContent()); // 评论内容

        if(item.getIs_teacher() == 1) { // 是否是讲师 0-否，1-是
            pinglun_jiangshi.setVisibility(View.VISIBLE);
        } else {
            pinglun_jiangshi.setVisibility(View.GONE);
        }

        if(item.getIs_vip() == 1) {// 是否是vip，0-否，1-是
            pinglun_vip.setVisibility(View.VISIBLE);
        } else {
            pinglun_vip.setVisibility(View.GONE);
        }

        TextView pinglun_btn_huifu = helper.getView(R.id.pinglun_btn_huifu); // 回复人数
        // Example: a total of 0 shows "回复", and a total of 3 shows "3回复".
        if(item.getComments_total() == 0) {
            pinglun_btn_huifu.setText("回复");
        } else {
            pinglun_btn_huifu.setText(item.getComments_total() + "回复");
        }

        LinearLayout ll_item = helper.getView(R.id.ll_item);
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown through the activity's support FragmentManager under the tag
                // "Dialog".
                StudyGardenReplyDialogFragment fragment = StudyGardenReplyDialogFragment.newInstance(type, item.getId(), item.getLecture_id());
                fragment.show(activity.getSupportFragmentManager(), "Dialog");
            }
        });
    }

    /**
     * Lays out one reply line per comment-list item and sends name taps to lessonCommentListener,
     * using tid as the comment id.
     */
    private class MyAdapter extends BaseQuickAdapter<LessonInfoCommentListBean, BaseViewHolder> {

        private String tid;
        private String userid; // 用户的id

        public MyAdapter(List<LessonInfoCommentListBean> data, String tid, String userid) {
            super(R.layout.adapter_html_text, data);
            this.tid = tid;
            this.userid = userid;
        }

        @Override
        protected void convert(BaseViewHolder helper, final LessonInfoCommentListBean item) {
            TextView html_text = helper.getView(R.id.html_text);

            StringBuffer buffer = new StringBuffer();
            buffer.append(item.getNickname()); // 评论人的昵称
            // A reply targets someone else only when at_id differs from the author and is not "0".
            // Otherwise the line is just "nickname:content".
            if(!item.getMember_id().equals(item.getAt_id()) && !item.getAt_id().equals("0")) { // 评论别人的评论
                buffer.append("回复");
                buffer.append(item.getAt_nickname()); // 被回复人的昵称
            }
            buffer.append(":");
            buffer.append(item.getContent()); // 评论内容

            SpannableString spannableString = new SpannableString(buffer.toString());
            ForegroundColorSpan colorText = new ForegroundColorSpan(Color.parseColor("#007be3"));
            // The author's name is always the first nickname-length characters, so both the colour
            // and the click span cover exactly that range.
            spannableString.setSpan(colorText, 0, item.getNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Tapping your own name sends at_id "0" with an empty nickname, which is a
                    // plain reply to comment tid. Tapping another author sends their id and
                    // nickname.
                    if(userid.equals(item.getMember_id())) {
                        lessonCommentListener.onCommentListener(tid, "0", "");
                    } else {
                        lessonCommentListener.onCommentListener(tid, item.getMember_id(), item.getNickname());
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Removes the underline that ClickableSpan draws by default, leaving only the
                    // blue colour.
                    ds.setUnderlineText(false);
                }
            }, 0, item.getNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if(!item.getMember_id().equals(item.getAt_id()) && !item.getAt_id().equals("0")) { // 评论别人的评论
                // Example: the nickname "Ann" (3 chars) followed by "回复" (2 chars) gives start 5.
                // An at_nickname of "Bo" gives end 7 in "Ann回复Bo:hi".
                int start = item.getNickname().length() + 2; // 多加2个字，因为有 “回复”2个字
                int end = start + item.getAt_nickname().length();
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#007be3")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Same rule as above: tapping the replied-to name sends "0" if that name
                        // is the current user.
                        if(userid.equals(item.getAt_id())) {
                            lessonCommentListener.onCommentListener(tid, "0", "");
                        } else {
                            lessonCommentListener.onCommentListener(tid, item.getAt_id(), item.getAt_nickname());
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            html_text.setText(spannableString);
            // Without LinkMovementMethod, taps on the ClickableSpans would not reach their
            // onClick.
            html_text.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Implemented by the host screen to start a comment or a reply. at_id "0" means no reply
     * target.
     */
    public interface LessonCommentListener {

        /**
         * 评论或回复评论
         *
         * @param pid 评论的id
         * @param at_id 被评论人的id
         * @param at_nickname 被评论人的昵称
         */
        void onCommentListener(String pid, String at_id, String at_nickname);
    }

    private LessonCommentListener lessonCommentListener;
}
