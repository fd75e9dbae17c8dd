/*
 * Uploads local files, images and audio to an OSS bucket through one process-wide instance, and
 * reports the object results back through callbacks. The first getInstance call builds two OSS
 * clients that share STS credentials: one becomes the main OssService and the other is wrapped in
 * ImageService. That first call also prepares sample files on external storage. Upload methods
 * build object keys from a "syjl/" prefix and the current day, then hand each file to
 * OssService.asyncPutImage. Batch methods collect the returned values in a shared list and send it
 * as JSON once every upload has either succeeded or been dropped.
 */
package com.garrorex.haoshengshuohua.oss.service;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Environment;
import android.view.Window;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.garrorex.haoshengshuohua.javaBean.UplaoadOssPicBean;
import com.garrorex.haoshengshuohua.oss.OssUploadCallback;
import com.garrorex.haoshengshuohua.oss.view.UIDisplayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OssServiceManager {
	/**
	 * Volatile so that the double-checked locking in getInstance never gives another thread a
	 * partly constructed instance.
	 */
	private static volatile OssServiceManager instence;
	private UIDisplayer mUIDisplayer;
	private static final int RESULT_LOAD_IMAGE = 1;
	private OssService mService;
	private ImageService mIMGService;
	private ProgressDialog mLoadingDialog;
	/**
	 * OSS参数，需要用户配置
	 **/
	private String mImgEndpoint = "http://img-cn-hangzhou.aliyuncs.com";
	private final String mBucket = "shengyinjiaolian";
	/**
	 * Resolved once, when the class loads, from the external storage root; all sample files are
	 * kept in its "oss/" subfolder.
	 */
	private static final String FILE_DIR = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + File.separator + "oss/";
	private static final String FILE_PATH = FILE_DIR + "wangwang.zip";
	private String mRegion = "";

	/**
	 * Does file I/O on the caller's thread (the asset copy and up to five sample files), so the
	 * first getInstance call can be slow. The UIDisplayer keeps the activity passed here for the
	 * life of the singleton.
	 */
	private OssServiceManager(Activity activity) {

		mUIDisplayer = new UIDisplayer(activity);
		mService = initOSS(activity, "http://oss-cn-hangzhou.aliyuncs.com", mBucket,
				mUIDisplayer);
		// Only the main service gets a callback address; the image service built next does not.
		mService.setCallbackAddress("https://www.app-host.example/callback.php");
		mIMGService = new ImageService(initOSS(activity, mImgEndpoint, mBucket,
				mUIDisplayer));
		mRegion = "杭州";
		copyLocalFile(activity);
		initLocalFiles();
	}

	/**
	 * Only the call that creates the instance uses the activity; later calls return the existing
	 * instance and ignore their argument.
	 */
	public static OssServiceManager getInstance(Activity activity) {
		if (instence == null) {
			synchronized (OssServiceManager.class) {
				if (instence == null) {
					instence = new OssServiceManager(activity);
				}
			}
		}
		return instence;
	}

	public void asyncPutFile(String name, String path,
			OssUploadCallback callback) {
		File file = new File(path);
		mUIDisplayer.displayInfo("文件: " + path + "\n" + "大小: "
				+ String.valueOf(file.length()));

		// The key is "syjl/<yyyy-MM-dd>/<name>", so two uploads with the same name on the same day
		// get the same key.
		mService.asyncPutImage("syjl/" + getData() + "/" + name, path, callback);
	}

	/**
	 * Entries starting with "http" count as already uploaded and go into the result list as they
	 * are; the others are uploaded. The target starts at path.size(), each failure lowers it, and
	 * the step that makes list.size() equal the target sends the JSON. Example with three paths,
	 * one remote and one failing: the remote entry brings the size to 1, a success brings it to 2,
	 * and the failure lowers the target to 2. An empty path list never triggers the callback.
	 */
	public void asyncPutImgFile(List<String> path, OssUploadCallback callbackPic) {
		final List<UplaoadOssPicBean> list = new ArrayList<>();
		// A one-element array, so the anonymous callbacks can change the count, which they cannot
		// do with a captured local variable.
		final int[] leagth = { path.size() };
		for (int i = 0; i < path.size(); i++) {
			if (!path.get(i).startsWith("http")) {
				// The key ends in the current millis with the index appended as text; for example,
				// millis 1700 and i 3 give "17003.jpg". This keeps keys within one batch apart.
				mService.asyncPutImage("syjl/" + getData() + "/"
						+ getCurrentTimeMillis() + i + ".jpg", path.get(i),
						new OssUploadCallback() {

							@Override
							public void onSuccess(String response) {
								list.add(new UplaoadOssPicBean(response));
								if (list.size() == leagth[0]) {
									callbackPic.onSuccess(JSON
											.toJSONString(list));
								}

							}

							@Override
							public void onFailure(String response) {
								leagth[0]--;
								if (list.size() == leagth[0]) {
									callbackPic.onSuccess(JSON
											.toJSONString(list));
								}

							}

						});
			} else {
				// When every entry is remote, the last one reaches the target here inside the
				// loop, and the callback fires at once.
				list.add(new UplaoadOssPicBean(path.get(i)));
				if (list.size() == leagth[0]) {
					callbackPic.onSuccess(JSON.toJSONString(list));
				}
			}

		}
	}

	/**
	 * Appends to the caller's list, which may already hold entries, so the target is those entries
	 * plus the new paths and the JSON covers old and new items together. Every path is uploaded;
	 * there is no "http" check. If the path list is empty, the callback never fires.
	 */
	public void asyncPutImgFile(List<String> path,
			OssUploadCallback callbackPic,final List<UplaoadOssPicBean> list) {
		final int[] leagth = { path.size() +list.size()};
		for (int i = 0; i < path.size(); i++) {
				mService.asyncPutImage("syjl/" + getData() + "/"
						+ getCurrentTimeMillis() + i + ".jpg", path.get(i),
						new OssUploadCallback() {

							@Override
							public void onSuccess(String response) {
								list.add(new UplaoadOssPicBean(response));
								if (list.size() == leagth[0]) {
									callbackPic.onSuccess(JSON
											.toJSONString(list));
								}
							}

							@Override
							public void onFailure(String response) {
								leagth[0]--;
								if (list.size() == leagth[0]) {
									callbackPic.onSuccess(JSON
											.toJSONString(list));
								}

							}

						});
			

		}
	}
	

	/**
	 * Uses the same counting as the image overloads, but for audio: each upload gets an ".mp3"
	 * key, its source is getSound_url(), and a successful entry keeps the matching source item's
	 * getSound_time().
	 */
	public void asyncPutAudioFile(final List<UplaoadOssPicBean> mPath, OssUploadCallback callbackPic,
			final List<UplaoadOssPicBean> list) {
		final int[] leagth = { mPath.size() + list.size() };
		for (int i = 0; i < mPath.size(); i++) {
			// Copied to a final local so the callback can look up its own source entry.
			final int finalI = i;
			mService.asyncPutImage("syjl/" + getData() + "/"
					+ getCurrentTimeMillis() + i + ".mp3",
					mPath.get(i).getSound_url(),
					new OssUploadCallback() {

						@Override
						public void onSuccess(String response) {
							list.add(new UplaoadOssPicBean(response,mPath.get(finalI).getSound_time()));
							if (list.size() == leagth[0]) {
								callbackPic.onSuccess(JSON.toJSONString(list));
							}
						}

						@Override
						public void onFailure(String response) {
							leagth[0]--;
							if (list.size() == leagth[0]) {
								callbackPic.onSuccess(JSON.toJSONString(list));
							}

						}

					});
		}
	}
	public static long getCurrentTimeMillis() {
		return System.currentTimeMillis();
	}
	public String getData() {
		// A new formatter is made on each call, so none is shared between threads; the result is
		// the device's current local day.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		return format.format(date);
	}
	/**
	 * Builds a spinner dialog with no title that a touch outside does not cancel. showLoading and
	 * dismissLoading do nothing until this has run.
	 */
	private void initDialog(Activity activity) {
		mLoadingDialog = new ProgressDialog(activity);
		mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mLoadingDialog.setCanceledOnTouchOutside(false);
		mLoadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mLoadingDialog.setMessage("上传中。。。");
	}

	/** 显示等待画面 */
	private void showLoading() {
		if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}
	}

	/** 不显示等待画面 */
	private void dismissLoading() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	/**
	 * Each call creates a separate client. Credentials come from an STS endpoint through
	 * OSSAuthCredentialsProvider. The client gets the application context, so it holds no
	 * reference to the activity.
	 */
	public OssService initOSS(Activity activity, String endpoint, String bucket,
			UIDisplayer displayer) {
		// 在移动端建议使用STS的方式初始化OSSClient
		OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(
				"https://www.app-host.example/api/sts.php");

		ClientConfiguration conf = new ClientConfiguration();
		conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
		conf.setSocketTimeout(15 * 1000); // socket超时，15秒
		conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
		conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
		OSSClient client = new OSSClient(activity.getApplicationContext(),
				endpoint, credentialProvider, conf);

		// Turns on SDK logging for the whole process, not just for this client.
		OSSLog.enableLog();
		return new OssService(client, bucket, displayer);
	}

	/** 将assets中的测试Zip包拷贝到手机存储SD卡中 */
	private void copyLocalFile(Activity activity) {
		// Copies the bundled zip asset to external storage. Any exception deletes the partly
		// written file, so the copy is tried again on the next start.
		try {

			File sdCardDir = new File(FILE_DIR);
			File f = new File(FILE_PATH);

			if (!sdCardDir.exists()) {
				OSSLog.logDebug("MULTIPART_UPLOAD",
						"Create the path:" + sdCardDir.getAbsolutePath());
				sdCardDir.mkdir();
			}

			// If the file already exists, the method ends here, so the asset is copied only while
			// no file is present.
			if (!f.exists()) {
				f.createNewFile();
			} else {
				return;
			}
			OSSLog.logDebug("MULTIPART_UPLOAD",
					"create : " + f.getAbsolutePath());

			InputStream ins = activity.getBaseContext().getAssets()
					.open("wangwang.zip");
			int size = ins.available();
			OSSLog.logDebug("input.available() : " + size);
			OutputStream outs = new FileOutputStream(f);

			// Copies in 500 KB chunks until read returns -1; the available() value above is only
			// logged and does not size the copy.
			byte[] buffer = new byte[500 * 1024];
			int totalReadByte = 0;
			int readBytes = 0;
			while ((readBytes = (ins.read(buffer))) != -1) {
				outs.write(buffer, 0, readBytes);
				totalReadByte += readBytes;
			}
			OSSLog.logDebug("totalReadByte : " + totalReadByte);

			outs.flush();

			ins.close();
			outs.close();
		} catch (Exception e) {
			e.printStackTrace();
			new File(FILE_PATH).delete();
		}
	}

	/** 初始化测试需要的文件 */
	private void initLocalFiles() {
		String[] names = new String[] { "file1k", "file10k", "file100k",
				"file1m", "file10m" };
		int[] sizes = new int[] { 1024, 1024 * 10, 1024 * 100,
				1000 * 1024, 1000 * 1024 * 10 };

		// Writes zero-filled files in 1024-byte blocks. Each size is a multiple of 1024, so every
		// file ends exactly at its size; for example, file1m is 1000 blocks, or 1,024,000 bytes.
		for (int i = 0; i < 5; i++) {
			try {
				String filePath = FILE_DIR + names[i];

				OSSLog.logDebug("OSSTEST", "filePath : " + filePath);
				File sdCardDir = new File(FILE_DIR);
				File f = new File(filePath);

				if (!sdCardDir.exists()) {
					OSSLog.logDebug("OSSTEST",
							"Create the path:" + sdCardDir.getAbsolutePath());
					sdCardDir.mkdir();
				}

				if (!f.exists()) { // 文件不存在创建
					f.createNewFile();
				} else { // 文件已经存在，直接返回。
					// This returns from the whole method, not just this iteration, so the names
					// after an existing file are not checked on this call.
					return;
				}

				OSSLog.logDebug("OSSTEST", "create : " + f.getAbsolutePath());

				OSSLog.logDebug("OSSTEST", "write file : " + filePath);

				InputStream in = new FileInputStream(f);
				OutputStream out = new FileOutputStream(f);

				long fileSize = sizes[i];
				long writedSize = 0;

				// The loop stops once fewer than 1024 bytes remain; with these sizes that is
				// exactly zero.
				while (fileSize - writedSize >= 1024) {
					byte[] content = new byte[1024];
					out.write(content);
					writedSize += 1024;
				}
				in.close();
				out.close();

				OSSLog.logDebug("OSSTEST", "file write" + names[i] + " ok");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
}
