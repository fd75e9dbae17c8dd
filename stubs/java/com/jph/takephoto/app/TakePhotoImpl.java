// Stand-in for TakePhoto's TakePhotoImpl (com.jph.takephoto.app): starts the system camera, gallery and crop
// intents and hands the resulting file path to the TakeResultListener.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {
    private static final int REQ_CAPTURE = 0x7A01;
    private static final int REQ_GALLERY = 0x7A02;
    private static final int REQ_CROP = 0x7A03;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CropOptions cropOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable("takephoto_out");
            cropOptions = (CropOptions) savedInstanceState.getSerializable("takephoto_crop");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("takephoto_out", outPutUri);
        outState.putSerializable("takephoto_crop", cropOptions);
    }

    @Override
    public void onPickFromGallery() {
        pick(null, null);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        pick(outPutUri, options);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        capture(outPutUri, null);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        capture(outPutUri, options);
    }

    private void pick(Uri out, CropOptions options) {
        outPutUri = out;
        cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        }
        start(intent, REQ_GALLERY);
    }

    private void capture(Uri out, CropOptions options) {
        outPutUri = out;
        cropOptions = options;
        File file = new File(out.getPath());
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shareUri(file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQ_CAPTURE);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of(TImage.of(null)), "no app can handle " + intent.getAction());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQ_CAPTURE && requestCode != REQ_GALLERY && requestCode != REQ_CROP) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        try {
            if (requestCode == REQ_CAPTURE) {
                File file = new File(outPutUri.getPath());
                // When no app answers the crop intent, the stub hands over the uncropped photo;
                // TakePhoto itself falls back to its own crop screen in that case.
                if (cropOptions != null && crop(shareUri(file))) return;
                deliver(file.getPath());
            } else if (requestCode == REQ_GALLERY) {
                Uri picked = data == null ? null : data.getData();
                if (picked == null) {
                    listener.takeFail(TResult.of(TImage.of(null)), "no picture chosen");
                    return;
                }
                if (cropOptions != null && outPutUri != null && crop(picked)) return;
                deliver(toPath(picked));
            } else {
                deliver(outPutUri.getPath());
            }
        } catch (Exception e) {
            listener.takeFail(TResult.of(TImage.of(null)), e.toString());
        }
    }

    /** Starts the system crop into outPutUri; false when no crop app is there. */
    private boolean crop(Uri source) {
        File out = new File(outPutUri.getPath());
        File dir = out.getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", Math.max(1, cropOptions.getAspectX()));
        intent.putExtra("aspectY", Math.max(1, cropOptions.getAspectY()));
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
        intent.putExtra("outputFormat", "JPEG");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(activity.getPackageManager()) == null) return false;
        activity.startActivityForResult(intent, REQ_CROP);
        return true;
    }

    private void deliver(String path) {
        if (path == null || !new File(path).exists()) {
            listener.takeFail(TResult.of(TImage.of(path)), "the picture file is missing");
        } else {
            listener.takeSuccess(TResult.of(TImage.of(path)));
        }
    }

    /** The file behind a content Uri; copied into the cache when the provider gives no path. */
    private String toPath(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        Cursor c = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (c != null) {
            try {
                if (c.moveToFirst() && c.getString(0) != null && new File(c.getString(0)).canRead()) return c.getString(0);
            } finally {
                c.close();
            }
        }
        File dir = new File(activity.getCacheDir(), "takephoto");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        }
        return file.getPath();
    }

    /** A content Uri through the app's FileProvider ("<package>.fileprovider") when there is one. */
    private Uri shareUri(File file) {
        try {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            return Uri.fromFile(file);
        }
    }
}
