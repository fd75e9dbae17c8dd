/*
 * Does the same job as the remote-image grid, but for items that may be local files. The image
 * view's stale String tag is cleared at the start of every bind, so any pending frame for the
 * previous row is dropped. Video items with an http prefix get a worker-thread frame that the
 * Handler applies only if the view's tag still equals that URL. Any other video path is loaded
 * directly as a file. Taps open the picture preview with every entry marked as a file, or stop any
 * running player and open the video full screen.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.PicturePreviewBean;
import com.garrorex.haoshengshuohua.ui.activity.main.PicturePreviewActivity;
import com.garrorex.haoshengshuohua.utils.BitmapUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片的grid(本地文件)
 */

public class GradenLessonGridAdapter2 extends BaseQuickAdapter<LessonGridBean2, BaseViewHolder> {

    /**
     * Number of leading items left out of the picture preview list. It is also subtracted from the
     * tapped position.
     */
    private int videoNum = 0;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Code 1 comes only from the frame worker thread below.
            if (msg.what == 1) {
                MyBean bean = (MyBean) msg.obj;
                // Applies the frame only while the view is still tagged with that frame's URL,
                // then clears the tag so later duplicates are ignored.
                if (bean != null && bean.getTag().equals(bean.getView().getTag())) {
                    bean.getView().setTag(null);
                    ImageLoadUtil.getInstance().displayListImage(bean.getBitmap(), (ImageView) bean.getView());
                }
            }
        }
    };

    public GradenLessonGridAdapter2(List<LessonGridBean2> data, int videoNum) {
        super(R.layout.adapter_graden_lesson_grid2, data);
        this.videoNum = videoNum;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LessonGridBean2 item) {
        // Captured at bind time and used as the preview index when the cell is tapped.
        final int position = helper.getLayoutPosition();

        final RoundedImageView iv_pic = helper.getView(R.id.iv_pic);
        ImageView iv_play = helper.getView(R.id.iv_play);
        RelativeLayout rl_skip = helper.getView(R.id.rl_skip);
        // Clearing happens before branching, so picture rows and local-video rows also reject a
        // frame still in flight for the row this view showed before. Tags that are not Strings are
        // left alone.
        if (iv_pic.getTag() instanceof String) {
            iv_pic.setTag(null);
        }

        if (item.getType() == 2) {
            iv_play.setVisibility(View.GONE);
            Log.e("--------", item.getPic_url());
            ImageLoadUtil.getInstance().displayListImage(item.getPic_url(), iv_pic);

        } else {
            iv_play.setVisibility(View.VISIBLE);

            // Only values starting with "http" are treated as remote and need frame extraction.
            // Anything else is treated as a path on the device.
            if (item.getVideo_url().startsWith("http") || item.getVideo_url().startsWith("https")) {
                iv_pic.setImageResource(R.mipmap.no_image2);

                // The tag is set before the thread starts, so the handler's comparison sees the
                // current URL.
                iv_pic.setTag(item.getVideo_url());
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // 视频截图
                        Bitmap bitmap = BitmapUtils.createBitmapFromVideoPath(item.getVideo_url(), 192, 192);
                        Message msg = new Message();
                        msg.obj = new MyBean(iv_pic, bitmap, item.getVideo_url());
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }.start();
            } else {
                // A local video path is handed to the image loader as a File, with no worker
                // thread or tag.
                ImageLoadUtil.getInstance().displayFileImage(new File(item.getVideo_url()), iv_pic);
            }
        }
        rl_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getType() == 2) { // 图片
                    Intent intent = new Intent(mContext, PicturePreviewActivity.class);
                    Bundle bundle = new Bundle();

                    List<PicturePreviewBean> dataList = new ArrayList<>();
                    if (videoNum > 0) {
                        for (int i = videoNum; i < mData.size(); i++) {
                            PicturePreviewBean previewBean = new PicturePreviewBean();
                            // An isFile value of 1 marks each preview entry as a file, unlike the
                            // remote-image grid, which leaves it unset.
                            previewBean.setIsFile(1);
                            previewBean.setPic_url(mData.get(i).getPic_url());
                            dataList.add(previewBean);
                        }
                        // Example: with videoNum 1 and tapped position 2, the list starts at item
                        // 1 and "position" is 1.
                        bundle.putInt("position", position - videoNum);
                    } else {
                        for (int i = 0; i < mData.size(); i++) {
                            PicturePreviewBean previewBean = new PicturePreviewBean();
                            previewBean.setIsFile(1);
                            previewBean.setPic_url(mData.get(i).getPic_url());
                            dataList.add(previewBean);
                        }
                        bundle.putInt("position", position);
                    }
                    bundle.putSerializable("data", (Serializable) dataList);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);

                } else { // 视频
                    // Stops any JCVideoPlayer already playing before the full-screen player opens.
                    JCVideoPlayer.releaseAllVideos();

                    JCVideoPlayerSimple.startFullscreen(mContext, JCVideoPlayerSimple.class, item.getVideo_url(), "");
                }
            }
        });
    }

    /**
     * Passes the view, the frame and its URL tag from the worker thread to the handler.
     */
    private class MyBean {

        private View view;
        private Bitmap bitmap;
        private String tag;

        public MyBean(View view, Bitmap bitmap, String tag) {
            this.view = view;
            this.bitmap = bitmap;
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
