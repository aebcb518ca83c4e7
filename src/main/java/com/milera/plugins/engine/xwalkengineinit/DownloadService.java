/*
 * An unbound service that, as soon as it is created, checks for a new engine package and downloads
 * it into app-private storage on a worker thread. When the file is fully written, the worker posts
 * message 0 to a Handler, which passes the file path to XWalkWebViewEngineInit.initCopy and then
 * stops the service. Every failure path, including no update data and a non-200 response, stops
 * the service from the worker instead.
 */
package com.milera.plugins.engine.xwalkengineinit;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.milera.plugins.engine.bean.AppEntity;
import com.milera.plugins.engine.utils.VersionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends Service {

	/** 下载压缩包名称 */
	private static final String DOWNLOAD_APK_NAME = "xwalkcore_download.zip";

	/** DownloadBrowser目录，在应用私有存储中，其他应用不能替换 */
	private static final String DOWNLOAD_DIR = "DownloadBrowser";

	private static final String LOG_NAME = "XWalkLib00";

	private AppEntity appEntity;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		startDownload();
	}

	private void startDownload() {
		Log.d(LOG_NAME, "开始.下载.....");
		new Thread() {
			public void run() {
				try {
					// Runs off the main thread because checkNewVersion does blocking network I/O.
					appEntity = VersionUtils.checkNewVersion(DownloadService.this, "phone.browser", null);

					if (appEntity == null){
						Log.e(LOG_NAME, "appEntiy == null..");
						stopSelf();
						return;
					}
					
					File newFile = getDir(DOWNLOAD_DIR, MODE_PRIVATE);
					if (!newFile.exists()) {
						newFile.mkdir();
					}
					
					File file = new File(newFile, DOWNLOAD_APK_NAME);
					// Any earlier download is removed before the new one is written.
					if (file.exists()) {
						delete(file);
					}
					
					URL url = new URL(appEntity.url);
					HttpURLConnection con = (HttpURLConnection) url.openConnection();
					con.setRequestMethod("GET");

					int code = con.getResponseCode();
					InputStream is;
					// Any response code other than 200 stops the service without writing the file.
					if (code == 200) {
						is = con.getInputStream();
						OutputStream os = null;
						try {
							byte[] buffer = new byte[1024];
							int len = 0;
							os = new FileOutputStream(file);
							while ((len = is.read(buffer)) != -1) {
								os.write(buffer, 0, len);
							}
							os.flush();
							Log.d(LOG_NAME, "下载完成.....");
							
							// Posted only after the whole stream is written and flushed, so the
							// handler sees a complete file.
							handler.sendEmptyMessage(0);
							
						} catch (IOException e) {
							e.printStackTrace();
							stopSelf();
						} finally {
							try {
								if (os != null) {
									os.close();
								}
								is.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

					} else {
						
						Log.e(LOG_NAME, "connection...fauil..");
						stopSelf();
					}

				} catch (Exception e1) {
					e1.printStackTrace();
					stopSelf();
				}
			};
		}.start();
	}

	/**
	 * Deletes a file, or deletes a directory after recursively deleting its children; a path that
	 * is neither is left alone, and delete results are not checked.
	 */
	public static void delete(File file) {
		if (file.isFile()) {
			file.delete();
			return;
		}
		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return;
			}
			for (int i = 0; i < childFiles.length; i++) {
				delete(childFiles[i]);
			}
			file.delete();
		}
	}

	/**
	 * Created along with the service, so its messages run on the main thread rather than on the
	 * download thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			
			if (msg.what == 0) {
				XWalkWebViewEngineInit xwalkInit = new XWalkWebViewEngineInit(DownloadService.this,new Runnable(){

					@Override
					public void run() {
					}
				});
				xwalkInit.initCopy(getDir(DOWNLOAD_DIR, MODE_PRIVATE) +"/" + DOWNLOAD_APK_NAME , false);

				// 结束服务
				DownloadService.this.stopSelf();
			}
		};
	};
}
