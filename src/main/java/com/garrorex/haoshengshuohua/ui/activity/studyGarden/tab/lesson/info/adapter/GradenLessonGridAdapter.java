/*
 * Binds each grid cell to either a picture or a video item from the data list. Picture cells load
 * their URL through ImageLoadUtil directly. Video cells show a placeholder, tag the image view
 * with the video URL, and start a worker thread that grabs a 192x192 frame and posts it to the
 * Handler. The Handler applies the frame only if the view's tag still matches that URL, so a
 * recycled cell never shows another row's frame. Tapping a picture opens PicturePreviewActivity
 * with the picture list, and tapping a video opens the full-screen player.
 */
package com.garrorex.haoshengshuohua.ui.activity.studyGarden.tab.lesson.info.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片的grid
 */

public class GradenLessonGridAdapter extends BaseQuickAdapter<LessonGridBean, BaseViewHolder> {

    /**
     * Count of entries at the start of the data list that are left out of the preview list. The
     * tapped picture's index is shifted down by the same count.
     */
    private int videoNum = 0;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Code 1 is the only message kind, sent by the frame worker thread in convert.
            if (msg.what == 1) {
                MyBean bean = (MyBean) msg.obj;
                // Drops a stale frame. For example, a cell bound to video A and then rebound to
                // video B has tag B, so A's late frame fails the check. Clearing the tag after
                // applying a frame means a second message for the same URL is also ignored.
                if (bean != null && bean.getTag().equals(bean.getView().getTag())) {
                    bean.getView().setTag(null);
                    ImageLoadUtil.getInstance().displayListImage(bean.getBitmap(), (ImageView) bean.getView());
                }
            }
        }
    };

    public GradenLessonGridAdapter(List<LessonGridBean> data, int videoNum) {
        super(R.layout.adapter_graden_lesson_grid, data);
        this.videoNum = videoNum;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LessonGridBean item) {
        // The layout position is captured at bind time, and the click listener later uses it as
        // the tapped item's index.
        final int position = helper.getLayoutPosition();

        final RoundedImageView iv_pic = helper.getView(R.id.iv_pic);
        ImageView iv_play = helper.getView(R.id.iv_play);
        RelativeLayout rl_skip = helper.getView(R.id.rl_skip);

        if (item.getType() == 2) {
            iv_play.setVisibility(View.GONE);
            // Drop any video tag left by a previous row, so a late frame is not applied here.
            // Glide's own request tag stays, so Glide still cancels the view's earlier load.
            if (iv_pic.getTag() instanceof String) {
                iv_pic.setTag(null);
            }
            ImageLoadUtil.getInstance().displayListImage(item.getPic_url(), iv_pic);

        } else {
            iv_play.setVisibility(View.VISIBLE);
            // The placeholder stays until the worker's frame arrives and passes the tag check.
            iv_pic.setImageResource(R.mipmap.no_image2);

            // The tag is set before the thread starts, so it is already in place when the handler
            // compares it.
            iv_pic.setTag(item.getVideo_url());
            // Frame extraction runs off the main thread, with one new thread per video bind.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // 视频截图
                    Bitmap bitmap = BitmapUtils.createBitmapFromVideoPath(item.getVideo_url(), 192, 192);
                    Message msg = new Message();
                    msg.obj = new MyBean(iv_pic, bitmap, item.getVideo_url());
                    msg.what = 1;
                    // A Handler built with no Looper argument delivers to the thread that created
                    // the adapter, which is where the view gets updated.
                    handler.sendMessage(msg);
                }
            }.start();
        }
        rl_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getType() == 2) { // 图片
                    Intent intent = new Intent(mContext, PicturePreviewActivity.class);
                    Bundle bundle = new Bundle();

                    List<PicturePreviewBean> dataList = new ArrayList<>();
                    // Example: with videoNum 2, five items and tapped position 3, items 2 to 4 go
                    // into the list (three URLs), and "position" is 1.
                    if (videoNum > 0) {
                        for (int i = videoNum; i < mData.size(); i++) {
                            PicturePreviewBean previewBean = new PicturePreviewBean();
                            previewBean.setPic_url(mData.get(i).getPic_url());
                            dataList.add(previewBean);
                        }
                        bundle.putInt("position", position - videoNum);
                    } else {
                        // With no leading videos, every item's picture URL is listed and the
                        // position is used as it is.
                        for (int i = 0; i < mData.size(); i++) {
                            PicturePreviewBean previewBean = new PicturePreviewBean();
                            previewBean.setPic_url(mData.get(i).getPic_url());
                            dataList.add(previewBean);
                        }
                        bundle.putInt("position", position);
                    }
                    // The ArrayList is passed as a Serializable extra under "data", with the index
                    // under "position".
                    bundle.putSerializable("data", (Serializable) dataList);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);

                } else { // 视频
                    // Videos play full screen from their absolute URL, with an empty title.
                    JCVideoPlayerSimple.startFullscreen(mContext, JCVideoPlayerSimple.class, item.getVideo_url(), "");
                }
            }
        });
    }

    /**
     * Carries the target view, the extracted frame and the URL it was taken for, from the worker
     * thread to the handler.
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
