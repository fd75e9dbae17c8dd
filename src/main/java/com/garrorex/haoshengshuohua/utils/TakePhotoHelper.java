/*
 * Shows a bottom popup with three choices (take a photo, pick from the album, or cancel) and
 * passes the choice on to the TakePhoto object the caller supplies. Each button first closes the
 * popup and then starts the matching TakePhoto action, with or without cropping depending on
 * isCrop. Output files go to a fresh random .jpg in the "image" folder from PathUtil, and missing
 * crop settings fall back to a 1:1 crop.
 */
package com.garrorex.haoshengshuohua.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.garrorex.haoshengshuohua.R;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.CropOptions;

import java.io.File;

/* 上传图片的底部弹窗：拍照 / 从相册选择 / 取消，结果回到页面的 TakeResultListener */
public class TakePhotoHelper {
    /**
     * The activity is used only to inflate the popup layout.
     */
    private final Activity mActivity;

    public TakePhotoHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * @param cropOptions 裁剪参数，为 null 时按 1:1 裁剪
     * @param isCrop      是否裁剪
     */
    public void initUploadPopWindow(View parentView, final TakePhoto takePhoto, final CropOptions cropOptions, final boolean isCrop) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.popwindow_take_photo, null);
        // The popup is focusable, so it takes touch and back-key events while it is showing.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that touching outside the popup closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        contentView.findViewById(R.id.btn_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // A new file path is made on every tap, so each capture goes to its own file.
                Uri uri = getOutputUri();
                if (isCrop) {
                    takePhoto.onPickFromCaptureWithCrop(uri, getCropOptions(cropOptions));
                } else {
                    takePhoto.onPickFromCapture(uri);
                }
            }
        });
        contentView.findViewById(R.id.btn_select_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (isCrop) {
                    takePhoto.onPickFromGalleryWithCrop(getOutputUri(), getCropOptions(cropOptions));
                } else {
                    // Picking from the album without cropping needs no output path, so none is
                    // made.
                    takePhoto.onPickFromGallery();
                }
            }
        });
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    private Uri getOutputUri() {
        // getPath("image") creates the folder if it doesn't exist before the file path is built.
        return Uri.fromFile(new File(PathUtil.getPath("image"), PathUtil.getRandomFileName() + ".jpg"));
    }

    private CropOptions getCropOptions(CropOptions cropOptions) {
        if (cropOptions != null) {
            return cropOptions;
        }
        // Used when the caller passes null: a 1:1 aspect ratio using the library's own crop
        // screen.
        return new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
    }
}
