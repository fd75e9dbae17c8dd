/*
 * Wraps the Umeng social SDK behind one lazily created instance so screens can share a web page, a
 * music item or an image. Each sharing method builds a media object from the caller's strings and
 * hands it to a ShareAction. Most methods then open the share board, limited to a fixed list of
 * platforms, while shareImageNoUI posts straight to one platform. Board outcomes reach the caller
 * through a ShareResult, and only when the caller passed a non-null one. The host activity must
 * route its onActivityResult through this class so UMShareAPI receives results coming back from
 * the platform apps.
 */
package com.garrorex.haoshengshuohua.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.LogUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

public class ShareUtils {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built object to other
     * threads.
     */
    private static volatile ShareUtils shareUtils;

    private ShareUtils() {
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each creating one.
     */
    public static ShareUtils getInstance() {
        if (shareUtils == null) {
            synchronized (ShareUtils.class) {
                if (shareUtils == null) {
                    shareUtils = new ShareUtils();
                }
            }
        }
        return shareUtils;
    }

    /**
     * Shares a web page with only WEIXIN_CIRCLE on the board. targetUrl is the shared link, and
     * the callback maps onResult, onError and onCancel onto success, fail and cancel.
     */
    public void weixinCircleshare(Activity context, String title, String descr, String audioUrl, String targetUrl, final ShareResult result) {
        LogUtils.i("分享的音频标题：" + title);
        LogUtils.i("分享的音频描述：" + descr);
        LogUtils.i("分享的音频图片地址：" + audioUrl);
        LogUtils.i("分享的音频h5地址：" + targetUrl);
        UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);//标题
        // audioUrl is passed to UMImage as an image source, so it must point to a picture, which
        // becomes the link preview.
        web.setThumb(new UMImage(context, audioUrl));  //缩略图
        web.setDescription(descr);//描述
        new ShareAction(context)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    // Nothing is reported when the share starts; callers hear only the final
                    // outcome.
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        LogUtil.i("share", "--->" + platform.toString());
                        if (result != null) {
                            result.success(platform);
                        }
                    }

                    // The Throwable is dropped, so the caller learns only which platform failed.
                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        if (result != null) {
                            result.fail(platform);
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        if (result != null) {
                            result.cancel(platform);
                        }
                    }
                }).open();
    }

    /**
     * Same web-page share and callback mapping as weixinCircleshare, but the board offers five
     * SHARE_MEDIA targets: WEIXIN, WEIXIN_CIRCLE, SINA, QQ and QZONE.
     */
    public void share(Activity context, String title, String descr, String audioUrl, String targetUrl, final ShareResult result) {
        LogUtils.i("分享的音频标题：" + title);
        LogUtils.i("分享的音频描述：" + descr);
        LogUtils.i("分享的音频图片地址：" + audioUrl);
        LogUtils.i("分享的音频h5地址：" + targetUrl);
        UMWeb web = new UMWeb(targetUrl);
        web.setTitle(title);//标题
        web.setThumb(new UMImage(context, audioUrl));  //缩略图
        web.setDescription(descr);//描述
        new ShareAction(context)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.SINA,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        LogUtil.i("share", "--->" + platform.toString());
                        if (result != null) {
                            result.success(platform);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        if (result != null) {
                            result.fail(platform);
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        if (result != null) {
                            result.cancel(platform);
                        }
                    }
                }).open();
    }

    /**
     * Shares a music item. link is the audio itself, targetUrl is the page opened when the item is
     * tapped, and audioUrl is the thumbnail image. It uses the same five-platform board and
     * callback mapping as share.
     */
    public void shareMusic(Activity context, String link,
                      String title, String descr, String audioUrl,
                      String targetUrl, final ShareResult result) {
        LogUtils.i("分享的音频地址：" + link);
        LogUtils.i("分享的音频标题：" + title);
        LogUtils.i("分享的音频描述：" + descr);
        LogUtils.i("分享的音频图片地址：" + audioUrl);
        LogUtils.i("分享的音频h5地址：" + targetUrl);
        UMusic music = new UMusic(link);
        music.setTitle(title);//音乐的标题
        music.setThumb(new UMImage(context, audioUrl));//音乐的缩略图
        music.setDescription(descr);//音乐的描述
        music.setmTargetUrl(targetUrl);//点击音乐跳转的网页
        new ShareAction(context)
                .withMedia(music)
                .setDisplayList(SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.SINA,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        LogUtil.i("share", "--->" + platform.toString());
                        if (result != null) {
                            result.success(platform);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        if (result != null) {
                            result.fail(platform);
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        if (result != null) {
                            result.cancel(platform);
                        }
                    }
                }).open();
    }


    /**
     * Callback contract for the board-based methods. Each method receives the SHARE_MEDIA the user
     * picked, so one listener can tell the platforms apart.
     */
    public interface ShareResult {

        void success(SHARE_MEDIA platform);

        void fail(SHARE_MEDIA platform);

        void cancel(SHARE_MEDIA platform);
    }


    /**
     * Shares one image through the five-platform board. image must be a Bitmap or a String. Any
     * other type fails the String cast with ClassCastException, and null takes the String branch.
     */
    public void shareImage(Activity context, Object image, final ShareResult result) {
        UMImage thumb;
        UMImage shareImage;

        if (image instanceof Bitmap) {
            shareImage = new UMImage(context, ((Bitmap) image));
            thumb = new UMImage(context, ((Bitmap) image));
        } else {
            shareImage = new UMImage(context, (String) image);
            thumb = new UMImage(context, (String) image);
        }
        // The thumbnail is a second UMImage built from the same source, so the preview matches the
        // shared picture.
        shareImage.setThumb(thumb);

        new ShareAction(context)
                .withMedia(shareImage)
                .setDisplayList(SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.SINA,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(com.umeng.socialize.bean.SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        LogUtil.i("share", "--->" + platform.toString());
                        if (result != null) {
                            result.success(platform);
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        if (result != null) {
                            result.fail(platform);
                        }
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        if (result != null) {
                            result.cancel(platform);
                        }
                    }
                }).open();

    }

    /**
     * Posts the image directly to the given platform with share() instead of opening a board. All
     * four callbacks are empty, so the caller gets no outcome.
     */
    public void shareImageNoUI(Activity context, String image, SHARE_MEDIA platform) {
        new ShareAction(context).setPlatform(platform)
                .withMedia(new UMImage(context, image))
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(com.umeng.socialize.bean.SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(com.umeng.socialize.bean.SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(com.umeng.socialize.bean.SHARE_MEDIA share_media, Throwable t) {

                    }

                    @Override
                    public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA share_media) {

                    }
                })
                .share();

    }


    //分享回调函数
    public void onActivityResult(int requestCode, int resultCode, Intent data, Context context) {
        // Call this from the host activity's onActivityResult. It forwards the request code,
        // result code and intent to UMShareAPI for the given context, which then delivers outcomes
        // from the platform apps to the listeners above.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }
}
