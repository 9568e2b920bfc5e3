/*
 * Shows the welcome layout. A background thread then sleeps three seconds, starts MainActivity and
 * finishes this page.
 */
package com.mivanor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 欢迎界面
 */
public class GuidePageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidepage);
		/* 停留3秒后进入系统主界面 */
		setListener();
	}

	protected void setListener() {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(getApplicationContext(),
						MainActivity.class);
				startActivity(intent);

				finish();
			}
		}).start();
	}
}
