/*
 * Loads images into ImageViews through Glide 4, with preset request options for each kind of
 * screen element. Every public display method builds a RequestOptions and sends it through load.
 * load skips the request if the view is null or if its Activity is finishing or destroyed, and
 * otherwise binds the request to the view. Blurred images use a private BlurTransformation that
 * first shrinks the bitmap and then calls BitmapUtils.blur.
 */
package com.garrorex.haoshengshuohua.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garrorex.haoshengshuohua.R;

import java.io.File;
import java.security.MessageDigest;

/* 图片加载（Glide 4） */
public class ImageLoadUtil {
    /**
     * An eager singleton. Every display method is static and needs no instance.
     */
    private static final ImageLoadUtil INSTANCE = new ImageLoadUtil();

    public static ImageLoadUtil getInstance() {
        return INSTANCE;
    }

    /* 页面已销毁时不再加载 */
    public static boolean isDestroy(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * A view whose context isn't an Activity, such as an application context, is always allowed to
     * load.
     */
    private static boolean canLoad(ImageView imageView) {
        if (imageView == null) {
            return false;
        }
        Context context = imageView.getContext();
        return !(context instanceof Activity) || !isDestroy((Activity) context);
    }

    private static void load(Object model, ImageView imageView, RequestOptions options) {
        if (!canLoad(imageView)) {
            return;
        }
        // Glide.with(imageView) ties the request to the view's lifecycle. Passing null options
        // loads the model with Glide's defaults.
        RequestBuilder<android.graphics.drawable.Drawable> builder = Glide.with(imageView).load(model);
        if (options != null) {
            builder = builder.apply(options);
        }
        builder.into(imageView);
    }

    /* 头像 */
    public static void displayHeadImage(String url, ImageView imageView) {
        // dontAnimate stops the placeholder from cross-fading into the avatar. The same image
        // serves as placeholder and as error image.
        load(url, imageView, new RequestOptions().dontAnimate()
                .placeholder(R.mipmap.user_nologin_header).error(R.mipmap.user_nologin_header));
    }

    /**
     * The context argument is ignored and the view's own context is used.
     */
    public static void displayHeadImage(String url, ImageView imageView, Context context) {
        displayHeadImage(url, imageView);
    }

    /* 详情大图 */
    public static void displayDetailImage(String url, ImageView imageView) {
        load(url, imageView, new RequestOptions().centerCrop());
    }

    /* 列表图 */
    public static void displayListImage(String url, ImageView imageView) {
        load(url, imageView, new RequestOptions().centerCrop());
    }

    public static void displayListImage(Bitmap bitmap, ImageView imageView) {
        // A Bitmap that is already in memory is not written to the disk cache.
        load(bitmap, imageView, new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE));
    }

    /* 列表圆角图 */
    public static void displayListRoundedImage(String url, ImageView imageView) {
        // Center-crops first and then rounds 12-pixel corners, so the corners are cut from the
        // cropped image and not from the original.
        load(url, imageView, new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(12)));
    }

    public static void displayListRoundImage(String url, ImageView imageView) {
        displayListRoundedImage(url, imageView);
    }

    /* 带占位图，placeholder 为 0 时不设 */
    public static void displayImage(String url, ImageView imageView, int placeholder) {
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            // Using the same resource for error means a failed load still shows the placeholder.
            options = options.placeholder(placeholder).error(placeholder);
        }
        load(url, imageView, options);
    }

    public static void displayBannerImage(String url, ImageView imageView) {
        load(url, imageView, new RequestOptions().centerCrop());
    }

    public static void displayFriendCircleImage(String url, ImageView imageView) {
        load(url, imageView, new RequestOptions().centerCrop());
    }

    /* 二维码：每次重新取 */
    public static void displayQRCodeImage(String url, ImageView imageView) {
        // Both caches are skipped, so every call fetches the image again and a changed image at
        // the same URL is picked up.
        load(url, imageView, new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE));
    }

    public static void displayFileImage(File file, ImageView imageView) {
        load(file, imageView, new RequestOptions().centerCrop());
    }

    public static void displayLocalImage(int resId, ImageView imageView) {
        // No options are applied, so the resource is drawn with Glide's default scaling.
        load(resId, imageView, null);
    }

    /* 模糊图：radius 模糊半径，sampling 缩小倍数 */
    public static void displayBlurImage(String url, ImageView imageView, int radius, int sampling) {
        load(url, imageView, new RequestOptions().transform(new BlurTransformation(radius, sampling)));
    }

    /**
     * Glide caches transformed images under a key built from the transformation. radius and
     * sampling feed into updateDiskCacheKey, equals and hashCode, so blurs with different settings
     * are cached separately. Any new field must be added to all three.
     */
    private static class BlurTransformation extends BitmapTransformation {
        private final int radius;
        private final int sampling;

        BlurTransformation(int radius, int sampling) {
            this.radius = radius;
            this.sampling = sampling;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Dividing by sampling shrinks the image before the blur. For example, 1000x600 with
            // sampling 4 becomes 250x150. Math.max keeps each side at least 1 pixel.
            int w = Math.max(1, toTransform.getWidth() / sampling);
            int h = Math.max(1, toTransform.getHeight() / sampling);
            Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
            return BitmapUtils.blur(small, radius);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // This string must match the one in hashCode, so the disk and memory caches agree on
            // which results are the same.
            messageDigest.update(("ImageLoadUtil.Blur" + radius + "_" + sampling).getBytes());
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                    && ((BlurTransformation) o).sampling == sampling;
        }

        @Override
        public int hashCode() {
            return ("ImageLoadUtil.Blur" + radius + "_" + sampling).hashCode();
        }
    }
}
