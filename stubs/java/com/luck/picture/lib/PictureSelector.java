// Stand-in for PictureSelector (com.luck.picture.lib): opens the system gallery or camera for the calling
// activity, turns the returned Intent into LocalMedia files, and previews a picture full screen.
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    /** Where the last camera shot is written; read back by obtainMultipleResult. */
    static File sPendingShot;
    /** The most pictures the last gallery request asked for. */
    static int sMaxSelect = Integer.MAX_VALUE;
    private static Context sAppContext;

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
        sAppContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * The mimeType argument is ignored, so the gallery opens the same way for any value, while
     * PictureSelector uses it to choose which media kinds it lists.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(mActivity, true);
    }

    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        // Only the picture at position is shown, in a full-screen dialog, whereas
        // PictureSelector's preview screen pages through all of medias.
        final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView iv = new ImageView(mActivity);
        iv.setBackgroundColor(Color.BLACK);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(iv);
        Glide.with(mActivity).load(new File(medias.get(position).getPath())).into(iv);
        dialog.show();
    }

    /** The pictures in a picker or camera result: the chosen Uris, else the camera shot. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // The list is built from the returned Uris or the pending camera file, whereas
        // PictureSelector reads the list that its own picker activity stored in the Intent.
        List<LocalMedia> result = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        for (Uri uri : uris) {
            try {
                String type = sAppContext == null ? null : sAppContext.getContentResolver().getType(uri);
                result.add(new LocalMedia(toPath(uri), type == null ? "image/jpeg" : type));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        while (result.size() > sMaxSelect) result.remove(result.size() - 1);
        if (result.isEmpty() && sPendingShot != null) {
            File shot = sPendingShot;
            if ((!shot.exists() || shot.length() == 0) && data != null && data.getParcelableExtra("data") instanceof Bitmap) {
                try (OutputStream out = new FileOutputStream(shot)) {
                    ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 95, out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (shot.exists() && shot.length() > 0) result.add(new LocalMedia(shot.getPath(), "image/jpeg"));
            sPendingShot = null;
        }
        return result;
    }

    private static String toPath(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        Cursor c = sAppContext.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (c != null) {
            try {
                if (c.moveToFirst() && c.getString(0) != null && new File(c.getString(0)).canRead()) return c.getString(0);
            } finally {
                c.close();
            }
        }
        File file = new File(PictureFileUtils.getCacheDir(sAppContext), System.nanoTime() + ".jpg");
        try (InputStream in = sAppContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        }
        return file.getPath();
    }
}
