package com.garrorex.haoshengshuohua.testing;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;

/**
 * The host's media, as a device reads it: the length of a file is what Debian's ffprobe finds in
 * it. Robolectric's MediaPlayer plays only sources it has media info for (mediaInfo gives it to
 * every one, served http media fetched through the stand-in first), and its MediaMetadataRetriever
 * knows nothing of a file; this shadow (robolectric.properties) reads a local file's real duration.
 */
@Implements(MediaMetadataRetriever.class)
public class HostMedia extends ShadowMediaMetadataRetriever {

    @Implementation
    @Override
    protected void setDataSource(String path) {
        super.setDataSource(path);
        long millis = durationMillis(new File(path));
        if (millis >= 0) {
            addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        }
    }

    /** For ShadowMediaPlayer.setMediaInfoProvider: the source's real length, else the shadow's default info. */
    public static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        long millis = -1;
        try {
            Field field = DataSource.class.getDeclaredField("dataSource");
            field.setAccessible(true);
            String uri = (String) field.get(source);
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                File copy = File.createTempFile("media", null);
                try (InputStream in = new URL(uri).openStream(); OutputStream out = new FileOutputStream(copy)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
                millis = durationMillis(copy);
                copy.delete();
            } else {
                millis = durationMillis(new File(uri.startsWith("file://") ? uri.substring(7) : uri));
            }
        } catch (Exception e) {
            // not readable here: the shadow's default info
        }
        return millis > 0 ? new ShadowMediaPlayer.MediaInfo((int) millis, 0) : new ShadowMediaPlayer.MediaInfo();
    }

    /** The file's duration in ms as ffprobe reads it, -1 where it reads none. */
    static long durationMillis(File file) {
        if (!file.isFile()) return -1;
        try {
            Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "csv=p=0", file.getPath()).redirectErrorStream(true).start();
            String line;
            try (BufferedReader out = new BufferedReader(new InputStreamReader(probe.getInputStream()))) {
                line = out.readLine();
            }
            probe.waitFor();
            return line == null ? -1 : Math.round(Double.parseDouble(line.trim()) * 1000);
        } catch (Exception e) {
            return -1;
        }
    }
}
