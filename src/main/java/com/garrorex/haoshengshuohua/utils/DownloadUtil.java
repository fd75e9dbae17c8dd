/*
 * Downloads a URL into a file through one shared OkHttpClient and reports progress, the finished
 * file or the error to an OnDownloadListener. download deletes any file already at the target path
 * and then enqueues the request. OkHttp calls back on a background thread, where the response is
 * written to the file in 2 KB chunks with a percent reported after each chunk. All listener
 * methods are therefore called off the main thread.
 */
package com.garrorex.haoshengshuohua.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    /**
     * Builds the instance on the first call and returns that same instance afterwards.
     */
    public static  DownloadUtil get(){
        if(downloadUtil==null){
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil(){
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url
     * @param destFileDir 本地下载路径
     * @param listener
     */
    public void download(final String url, final String destFileDir, final String destFileName, final OnDownloadListener listener)
    {
        // Removes any file at the target path before the request is sent.
        File file = new File(destFileDir,destFileName);
        if(file.exists()){
            file.delete();
        }
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                        // Called for connection or I/O failures before a response arrives; no file
                        // is written in that case.
                        listener.onDownloadFailed(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        InputStream is = null;
                        byte[] buf = new byte[2048];
                        int len = 0;
                        FileOutputStream fos = null;
                            // 储存下载文件的目录
                            File dir = new File(destFileDir);
                            // Creates the directory and any missing parent directories.
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            File file = new File(dir, destFileName);
                        try {
                            is = response.body().byteStream();
                            // Non-2xx statuses become an IOException, so they reach
                            // onDownloadFailed through the catch below; a 404 gives "HTTP 404".
                            if (!response.isSuccessful()) {
                                throw new IOException("HTTP " + response.code());
                            }
                            // This is -1 when the server sends no length; progress then stays 0.
                            long total = response.body().contentLength();
                            fos = new FileOutputStream(file);
                            long sum = 0;
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                                sum += len;
                                // Percent of bytes received; for example 524288 of 2097152 bytes
                                // gives 524288 / 2097152 × 100 = 25.
                                int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                                // 下载中
                                listener.onDownloading(progress);
                            }
                            // Success is reported only after every chunk has been written and
                            // flushed.
                            fos.flush();
                            // 下载完成
                            listener.onDownloadSuccess(file);
                        } catch (Exception e) {
                            // Any exception in the try block reaches this point, including one
                            // thrown by the listener's own onDownloading or onDownloadSuccess.
                            listener.onDownloadFailed(e);
                        } finally {
                            // Both streams are closed whether the copy succeeded or not, and
                            // errors from closing are ignored.
                            try {
                                if (is != null)
                                    is.close();
                            } catch (IOException e) {
                            }
                            try {
                                if (fos != null)
                                    fos.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                });
    }

    /**
     * Its methods are called on OkHttp's callback thread.
     */
    public interface OnDownloadListener {
        public void onDownloadSuccess(File file);
        public void onDownloading(int progress);
        public void onDownloadFailed(Exception e);
    }
}
