/*
 * Initializes the shared image loader singleton once per process, using the library defaults built
 * from this application context.
 */
package com.mivanor;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：图片加载器须在任何界面显示图片之前初始化
 */
public class MivanorApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
