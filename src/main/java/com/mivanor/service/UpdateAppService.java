/*
 * Posts a download notification, then streams the app's apk from the down_app_url resource into
 * App/mivanor.apk under external storage (or internal files when none is mounted) on a background
 * thread. CreateInform runs on each start command: it builds the install intent and notification
 * 100, then starts updateRunnable. The worker shares the notification, manager, pending intent and
 * context fields, reposting progress percentages and finally an install-on-tap message before
 * stopping the service. On any exception the worker cancels the notification, deletes the partial
 * file and stops the service.
 */
package com.mivanor.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.mivanor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateAppService extends Service {

	/**
	 * Written by CreateInform on the calling thread and read by the download thread, so all must
	 * be assigned before the thread starts, as CreateInform does.
	 */
	private Intent install;
	private PendingIntent pendingIntent;
	private Notification notification;
	private NotificationManager nManager;
	private Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null makes the service start-only; it is driven through onStartCommand.
		return null;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start command posts notification 100 and launches a new download thread, so a
		// second start while one runs begins another download into the same file.
		this.CreateInform();
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	@Deprecated
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	public void CreateInform(){
		install = new Intent(Intent.ACTION_VIEW);
		// This path must match getFile and the cleanup in run, because tapping the finished
		// notification opens the file the thread writes.
		install.setDataAndType(Uri.fromFile(new File(getSDCardPath()
				+ "/App" + "/mivanor.apk")),
				"application/vnd.android.package-archive");
		pendingIntent = PendingIntent.getActivity(context, 0, install, 0);

		notification = new Notification(R.drawable.ic_launcher,
				"开始下载~~", System.currentTimeMillis());
		notification.setLatestEventInfo(context, "正在下载ruijin~",
				"点击查看详细内容", pendingIntent);
		nManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Id 100 is reused by the download thread, which reposts and cancels this same
		// notification.
		nManager.notify(100, notification);
		new Thread(new updateRunnable()).start();// 这个是下载的重点，是下载的过程
	}
	/**
	 * 获取sdcard的地址
	 * */
	private String getSDCardPath() {
		File sdcardDir = null;
		// 判断SDCard是否存在
		boolean sdcardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		// Storage state is checked on every call, so the apk path can differ between calls if the
		// card is mounted or removed in between.
		if (sdcardExist) {
			sdcardDir = Environment.getExternalStorageDirectory();
		} else {
			sdcardDir = getFilesDir();
		}
		return sdcardDir.toString();
	}
	class updateRunnable implements Runnable {
		/**
		 * downnum counts bytes written so far, and downcount counts progress updates posted so
		 * far, which throttles the updates.
		 */
		int downnum = 0;
		int downcount = 0;

		@Override
		public void run() {
			try {
				String downUrl = getString(R.string.down_app_url);
				DownLoadApp(downUrl);
			} catch (Exception e) {
				e.printStackTrace();
				nManager.cancel(100);
				new File(getSDCardPath() + "/App" + "/mivanor.apk").delete();
				stopSelf();
			}
		}
		/**
		 * 下载程序
		 * */
		public void DownLoadApp(String urlString) throws Exception {
			URL url = new URL(urlString);
			// 建立连接
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			InputStream is = null;
			OutputStream os = null;
			try {
			// getContentLength returns -1 when the server sends no length, and progress is shown
			// only when it is positive.
			int length = conn.getContentLength();
			is = conn.getInputStream();
			os = new FileOutputStream(getFile());
			byte buf[] = new byte[3 * 1024];
			do {
				int readsize = is.read(buf);
				if (readsize <= 0) {
					break;
				}
				os.write(buf, 0, readsize);
				downnum += readsize;
				notification.icon = R.drawable.iconlogo;
				// Example with length 100000 and 3072-byte reads: the first read gives 3% with
				// downcount 0, so it posts and downcount becomes 1. The next read gives 6%, and
				// 6-1 > 1, so it posts again and downcount becomes 2.
				if (length > 0 && (downcount == 0 || (downnum * 100 / length) - 1 > downcount)) {
					downcount++;
					notification.setLatestEventInfo(context, "正在下载ruijin~", "已下载了"
							+ downnum * 100 / length + "%", null);
					nManager.notify(100, notification);

				}
				// Reaching the reported length switches the notification to install-on-tap, but
				// the loop still reads until the stream returns no bytes.
				if (downnum == length) {
					notification.setLatestEventInfo(context, "已下载完成~",
							"点击安装", pendingIntent);
					nManager.notify(100, notification);
					stopSelf();
				}
			} while (true);
			// With no reported length, any non-empty download counts as complete. A zero length,
			// or a byte count differing from a positive length, throws so run cleans up. When the
			// counts matched, neither branch runs and the method returns normally.
			if (length < 0 && downnum > 0) {
				notification.setLatestEventInfo(context, "已下载完成~",
						"点击安装", pendingIntent);
				nManager.notify(100, notification);
				stopSelf();
			} else if (length <= 0 || downnum != length) {
				throw new IOException("下载未完成");
			}
			} finally {
				// The nested finally blocks close the input, then the output, then disconnect,
				// each even if the step before it throws.
				try {
					if (is != null) {
						is.close();
					}
				} finally {
					try {
						if (os != null) {
							os.close();
						}
					} finally {
						conn.disconnect();
					}
				}
			}
		}
		/**
		 * 该方法主要是判断文件夹是否存在，若是不存在即创建文件夹
		 */
		public File getFile() throws Exception {
			String SavePath = getSDCardPath() + "/App";
			File path = new File(SavePath);
			File file = new File(SavePath + "/mivanor.apk");
			// Creates the App directory and an empty file when they are missing. FileOutputStream
			// truncates an existing file anyway.
			if (!path.exists()) {
				path.mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}
			return file;

		}
	}
}
