// Stand-in for PictureSelector's PictureSelectionModel (com.luck.picture.lib): the picker settings; forResult
// starts the system gallery (several pictures when MULTIPLE) or camera for the activity's result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.util.List;

public class PictureSelectionModel {
    private final Activity mActivity;
    private final boolean mCamera;
    private int mMaxSelectNum = 9;
    private int mSelectionMode = PictureConfig.MULTIPLE;

    PictureSelectionModel(Activity activity, boolean camera) {
        mActivity = activity;
        mCamera = camera;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mMaxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        mSelectionMode = selectionMode;
        return this;
    }

    /** The settings below shape the library's own picker screen; the system picker has none of them. */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hide) {
        return this;
    }

    public PictureSelectionModel isGif(boolean isGif) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        return this;
    }

    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        return this;
    }

    /**
     * PictureSelector opens its own picker screen here. This stub starts the system camera or the
     * system document picker instead, and records the expected shot file or the selection cap in
     * static fields of PictureSelector.
     */
    public void forResult(int requestCode) {
        Intent intent;
        if (mCamera) {
            File shot = new File(PictureFileUtils.getCacheDir(mActivity), "IMG_" + System.currentTimeMillis() + ".jpg");
            PictureSelector.sPendingShot = shot;
            Uri uri;
            try {
                uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", shot);
            } catch (Exception e) {
                uri = Uri.fromFile(shot);
            }
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            PictureSelector.sPendingShot = null;
            PictureSelector.sMaxSelect = mSelectionMode == PictureConfig.SINGLE ? 1 : Math.max(1, mMaxSelectNum);
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // The system picker gets only the allow-multiple flag, not maxSelectNum, so unlike
            // PictureSelector's own screen it does not stop the user at the limit.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mSelectionMode == PictureConfig.MULTIPLE && mMaxSelectNum > 1);
        }
        try {
            mActivity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, "没有可用的相册或相机", Toast.LENGTH_SHORT).show();
        }
    }
}
