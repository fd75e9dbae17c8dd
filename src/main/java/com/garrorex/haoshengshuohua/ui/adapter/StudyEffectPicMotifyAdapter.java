/*
 * Binds media tiles for editing a study-effect post; images and the add tile are shown as in a
 * plain picker, while videos may get a thumbnail made from the video itself. For an http video the
 * tile shows a placeholder and is tagged with the URL. A worker thread then builds a 192 by 192
 * frame bitmap and posts it to handler in a MyBean with the view and URL. handler runs on the
 * looper of the thread that built the adapter and shows the bitmap only if the view's tag still
 * equals that URL, so a tile rebound to another item ignores late results.
 */
package com.garrorex.haoshengshuohua.ui.adapter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrorex.haoshengshuohua.R;
import com.garrorex.haoshengshuohua.javaBean.StudyEffectPicBean;
import com.garrorex.haoshengshuohua.utils.BitmapUtils;
import com.garrorex.haoshengshuohua.utils.ImageLoadUtil;

import java.io.File;
import java.util.List;

/**
 * 学习成效修改选择图片
 */
public class StudyEffectPicMotifyAdapter extends BaseQuickAdapter<StudyEffectPicBean, BaseViewHolder> {

    public StudyEffectPicMotifyAdapter(List<StudyEffectPicBean> data) {
        super(R.layout.item_garden_pic_select, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final StudyEffectPicBean item) {
        helper.getLayoutPosition();
        final ImageView imageView = helper.getView(R.id.fiv);
        ImageView playImg = helper.getView(R.id.iv_play);
        LinearLayout llDel = helper.getView(R.id.ll_del);
        // Clears a URL tag from an earlier bind, so a thumbnail still pending for that URL fails
        // the handler's tag check.
        if (imageView.getTag() instanceof String) {
            imageView.setTag(null);
        }
        helper.addOnClickListener(R.id.ll_del);
        int type = item.getType();
        helper.setText(R.id.tv_add, type == 3 ? "添加" : "");
        if (type == 1) { // 1 视频  2 图片
            playImg.setVisibility(View.VISIBLE);
            llDel.setVisibility(View.VISIBLE);
            // A check for http also matches https; any other value is treated as a local file
            // path.
            if (item.getVideoUrl().startsWith("http") || item.getVideoUrl().startsWith("https")) {
                //访问网络
                imageView.setImageResource(R.mipmap.no_image2);
                // Tagged before the thread starts so the handler has the URL to compare against.
                imageView.setTag(item.getVideoUrl());
                //开启子线程去访问
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        Bitmap netVideoBitmap = BitmapUtils.createBitmapFromVideoPath(item.getVideoUrl(), 192, 192);
                        //获取到bitmap，将匹配关系和bitmap放在Message对象中，通知主线程处理
                        Message message = new Message();
                        message.obj = new MyBean(imageView, netVideoBitmap, item.getVideoUrl());
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }.start();
            } else {
                ImageLoadUtil.getInstance().displayFileImage(new File(item.getVideoUrl()), imageView);
            }

            // Runs after the http or local step, not instead of it: a published video starts a
            // thumbnail thread, otherwise the imgpic file is loaded into the same view.
            if (item.getIs_online() == 1) { // 1已发布
                //开启子线程去访问
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        Bitmap netVideoBitmap = BitmapUtils.createBitmapFromVideoPath(item.getVideoUrl(), 192, 192);
                        //获取到bitmap，将匹配关系和bitmap放在Message对象中，通知主线程处理
                        Message message = new Message();
                        message.obj = new MyBean(imageView, netVideoBitmap, item.getVideoUrl());
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }.start();
            } else {
                ImageLoadUtil.getInstance().displayFileImage(item.getImgpic(), imageView);
            }
        } else if (type == 2) {
            ImageLoadUtil.getInstance().displayListImage(item.getPicUrl(), imageView);
            llDel.setVisibility(View.VISIBLE);
            playImg.setVisibility(View.GONE);
        } else if (type == 3) {
            imageView.setImageResource(R.mipmap.bg_add_picvid);
            llDel.setVisibility(View.GONE);
            playImg.setVisibility(View.GONE);
        }
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // what 1 is the only message posted here.
                if (msg.what == 1) {
                    MyBean myBean = (MyBean) msg.obj;
                    if (myBean == null) {
                        return;
                    }
                    //匹配path和holder.imgview的tag
                    if (!myBean.getView().getTag().equals(myBean.getTag())) {
                        return;
                    }
                    //将myBean中的Bitmap添加到imgview的显示中即可
                    myBean.getView().setTag(null);

                    ImageLoadUtil.getInstance().displayListImage(myBean.getBitmap(), (ImageView) myBean.getView());
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Carries the target view, the bitmap and the URL it was made from, from the worker thread to
     * handler.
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
