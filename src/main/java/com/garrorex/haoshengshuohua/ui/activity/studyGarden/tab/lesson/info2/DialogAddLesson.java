/*
 * Shows one bottom sheet or centered dialog at a time: a sheet for choosing lesson media, a short
 * text explaining a lesson section, or a full-screen hint image. One shared instance holds the
 * current Dialog and its Window. Each show method first dismisses whatever this instance is
 * showing, builds and shows a new Dialog, and registers a detach listener that clears the fields
 * when that dialog's window goes away. Taps on the media or hint views pass to the caller's
 * listener and close the dialog.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info2;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrorex.haoshengshuohua.R;

public class DialogAddLesson {
    private Window window = null;
    private Dialog dialog = null;
    /**
     * The single object returned by getInstance, so the dialog and window fields below are shared
     * by every caller.
     */
    private static DialogAddLesson dialogAddLesson;

    /**
     * Created on the first call; every later call returns that same object.
     */
    public static DialogAddLesson getInstance(){
        if(dialogAddLesson==null){
            dialogAddLesson = new DialogAddLesson();
        }
        return dialogAddLesson;
    }

    public void showDialog(Activity activity, OnDialogAddLessonOnClickListener onClickListener) {
        // Closing the previous dialog first keeps at most one dialog from this instance on screen,
        // so a second show call replaces the first.
        dismissDialog();
        dialog = new Dialog(activity, R.style.Theme_Dialog_down2);
        dialog.setCancelable(true);
        window = dialog.getWindow();
        window.setContentView(R.layout.popwindow_garden_effect);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        // Registered after show so the decor view is attached; its later detach clears the fields
        // even when the dialog closes without going through dismissDialog.
        clearWhenDetached(dialog);
        TextView tv_video = window.findViewById(R.id.tv_video);
        TextView tv_take_photo  = window.findViewById(R.id.tv_take_photo);
        TextView tv_album  = window.findViewById(R.id.tv_album);
        TextView tv_video_library  = window.findViewById(R.id.tv_video_library);
        TextView tv_cancel  = window.findViewById(R.id.tv_cancel);
        tv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismissDialog, so a dialog opened from this same
                // instance inside the callback becomes the current one and is then closed by the
                // next line.
                onClickListener.onVideo();
                dismissDialog();
            }
        });
        tv_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onTake_photo();
                dismissDialog();
            }
        });
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onAlbum();
                dismissDialog();
            }
        });

        tv_video_library.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onVideoLibrary();
                dismissDialog();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
    }

    /**
     * Offers only the two video choices from a smaller layout; onTake_photo and onAlbum are never
     * called from this sheet.
     */
    public void showDialogVideo(Activity activity, OnDialogAddLessonOnClickListener onClickListener){
        dismissDialog();
        dialog = new Dialog(activity, R.style.Theme_Dialog_down2);
        dialog.setCancelable(true);
        window = dialog.getWindow();
        window.setContentView(R.layout.popwindow_garden_effect2);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_video = window.findViewById(R.id.tv_video);
        TextView tv_video_library  = window.findViewById(R.id.tv_video_library);
        TextView tv_cancel  = window.findViewById(R.id.tv_cancel);
        dialog.show();
        clearWhenDetached(dialog);
        tv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onVideo();
                dismissDialog();
            }
        });

        tv_video_library.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onVideoLibrary();
                dismissDialog();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
    }


    /**
     * Type selects a fixed title and body for one of 14 lesson sections. Because dismissDialog
     * runs before the switch, an unknown type such as 0 or 15 still closes the current dialog and
     * then returns without showing anything.
     */
    public void showTextDialog(Activity activity,int type) {
        dismissDialog();
        // Both start empty and exactly one case appends to each, so the += acts as a plain
        // assignment.
        String title = "";
        String content = "";
        switch (type){
            case 1:
                title += "本节课程的讲师提问";
                content += "建议讲师用提问的方式引导学生，激发主动学习兴趣，达到学习目的。讲师可用三种方式进行提问。";

                break;
            case 2:
                title += "讲师布置作业";
                content += "讲师可用三种方式布置作业，以便学生更容易理解作业内容。";

                break;
            case 3:
                title += "提供学习资料";
                content += "讲师针对提出的问题，提供学习参考资料，如：已录制好视频课或图片，让学生根据此资料提示信息来完成作业。";

                break;
            case 4:
                title += "资料补充说明";
                content += "针对提出的问题,讲师在此使用音频或文字，解释学习资料如何使用或告知资料出处。";

                break;
            case 5:
                title += "本课主题要求";
                content += "讲师以问答的形式提出问题，学生根据讲师的问题完成回答作业。";

                break;
            case 6:
                title += "回答作业";
                content += "学生有三种方式回答作业，可以是文字、图片、视频、音频。提交作业后，如需修改，可把原作业删除重新添加。";

                break;
            case 7:
                title += "本课主题要求";
                content += "讲师以提问式方法引导学生学习，激发学习兴趣，学生需按照要求回答问题。";

                break;
            case 8:
                title += "讲师布置的作业题";
                content += "讲师根据提问问题，布置作业内容和要求。学生需完成作业。";

                break;
            case 9:
                title += "完成本次作业的参考资料";
                content += "针对提出的课程问题，提供学习参考资料，让学生根据资料提供内容去完成作业。";

                break;
            case 10:
                title += "补充资料说明";
                content += "讲师在此进一步解释学习参考资料的如何使用及补充说明要求，或告知学生资料出处。";

                break;
            case 11:
                title += "作业讨论";
                content += "为了更好的完成作业，学生可在做作业之前先进行交流讨论，讲师也可以参与讨论，给予指导意见。";

                break;
            case 12:
                title += "作业点评";
                content += "作业点评，原则上学生只要是完成作业，都有机会接受讲师点评。但讲师并不一定会每个作业都进行点评。讲师会推荐优秀作业作为作业范例展示。";

                break;
            case 13:
                title += "此课程学习心得";
                content += "通过学习本次课程，有什么收获可以在此分享，同时讲师也能更好的了解学生的困惑，以便即时调整教学进度。";

                break;
            case 14:
                title += "提示";
                content += "您已经写过作业，如需重写，请先删除原作业。";

                break;
            default:
                return;
        }
        dialog = new Dialog(activity, R.style.Theme_Dialog);
        // Unlike the media sheets, a tap outside also closes this dialog; the detach listener then
        // clears the fields.
        dialog.setCanceledOnTouchOutside(true);
        window = dialog.getWindow();
        window.setContentView(R.layout.dialog_add_lesson_text);
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        clearWhenDetached(dialog);
        TextView dialog_title = window.findViewById(R.id.dialog_title);
        TextView dialog_content  = window.findViewById(R.id.dialog_content);
        dialog_title.setText(title);
        dialog_content.setText(content);
        window.findViewById(R.id.dialog_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
    }

    /**
     * Type 1 shows only the second image with bg_lesson14, type 2 shows only the first with
     * bg_lesson15; any other type leaves both images as the layout defines them. The listener may
     * be null.
     */
    public void showDialogHiet(Activity activity,int type,OnDialogDismissListener dialogDismissListener) {
        dismissDialog();
        dialog = new Dialog(activity, R.style.Theme_Dialog);
        // With back and outside taps blocked, tapping an image is the only way this class closes
        // the dialog, so onDismiss fires only on such a tap; if the activity goes away the dialog
        // closes without calling it.
        dialog.setCancelable(false);
        window = dialog.getWindow();
        window.setContentView(R.layout.dialog_add_lesson_hint);
        window.setGravity(Gravity.CENTER);
        // Fills the whole screen so the hint image covers the activity beneath.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
        clearWhenDetached(dialog);
        ImageView dialong_add_lesson_image = window.findViewById(R.id.dialong_add_lesson_image);
        ImageView dialong_add_lesson_image2 = window.findViewById(R.id.dialong_add_lesson_image2);
        switch (type){
            case 1:
                dialong_add_lesson_image2.setImageResource(R.mipmap.bg_lesson14);
                dialong_add_lesson_image.setVisibility(View.GONE);
                dialong_add_lesson_image2.setVisibility(View.VISIBLE);
                break;
            case 2:
                dialong_add_lesson_image.setImageResource(R.mipmap.bg_lesson15);
                dialong_add_lesson_image2.setVisibility(View.GONE);
                dialong_add_lesson_image.setVisibility(View.VISIBLE);
                break;
        }
        dialong_add_lesson_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before the callback lets the callback open another dialog from this
                // instance without having it closed straight away.
                dismissDialog();
                if(dialogDismissListener!=null){
                    dialogDismissListener.onDismiss();
                }
            }
        });
        dialong_add_lesson_image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                if(dialogDismissListener!=null){
                    dialogDismissListener.onDismiss();
                }
            }
        });
    }

    /**
     * Clears the field so that repeated calls do nothing. A dialog closed by the back key, an
     * outside touch or its activity going away is cleared from the field when its window detaches.
     */
    public void dismissDialog() {
        // The null check makes a call with nothing showing a no-op.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * The listener clears the fields only if they still refer to this dialog. Example: show A,
     * then show B; dismissDialog closes A and the field becomes B, so when A's window later
     * detaches, dialog is B, not A, and B stays tracked.
     */
    private void clearWhenDetached(final Dialog shown) {
        shown.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removed on the first detach so it runs once per dialog.
                v.removeOnAttachStateChangeListener(this);
                if (dialog == shown) {
                    dialog = null;
                    window = null;
                }
            }
        });
    }


    /**
     * Callbacks for the media sheets; each fires before the sheet is dismissed.
     */
    public interface OnDialogAddLessonOnClickListener{
        void onVideo();
        void onTake_photo();
        void onAlbum();
        void onVideoLibrary();
    }

    /**
     * Called only after the hint dialog has been closed by an image tap.
     */
    public interface OnDialogDismissListener{
        void onDismiss();
    }
}
