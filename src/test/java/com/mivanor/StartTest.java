/*
 * Checks the app's start against the test backend. The first test waits out the splash timer,
 * follows it into the main menu and opens the first banner's picture details. The second opens the
 * menu twice: with no newer version the check only toasts, and after a newer tb_version row is
 * added it shows a dialog whose confirm button starts UpdateAppService. That service is then built
 * directly from the captured intent, and its notification is polled until the title reports
 * completion and the APK on external storage has the expected size.
 */
package com.mivanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import com.mivanor.service.UpdateAppService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The start: splash, main menu with the home banners, and the update check. */
public class StartTest extends ScreenTest {

	@Test
	public void splashLeadsToTheMainMenuWhoseBannerOpensThePicture() throws Exception {
		GuidePageActivity guide = open(GuidePageActivity.class);
		// Sleeps past the splash's delay in real time, so the activity it starts has been
		// requested when next reads it.
		Thread.sleep(3300);
		MainActivity main = (MainActivity) next(guide);
		assertTrue(guide.isFinishing());

		ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main_pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("瑞金二路街道社区服务中心开放", text(main, R.id.tv_main_theme));
		pager.findViewById(0).performClick();
		MainPictureDetailsActivity picture = (MainPictureDetailsActivity) next(main);
		assertEquals("瑞金二路街道社区服务中心开放", text(picture, R.id.tv_picture_title));
		assertTrue(text(picture, R.id.tv_picture_context).startsWith("社区服务中心正式对居民开放"));
	}

	@Test
	public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
		open(MainActivity.class);
		// Before any newer row is added, the version check ends in the new_no string as a toast.
		assertEquals(main().getString(R.string.new_no), toast());

		// With version 1.1 added, the next opening of MainActivity finds a newer version and shows
		// its versionContent as the dialog message.
		backend.table("tb_version").add(backend.row("versionNo", "1.1", "versionContent", "修复若干问题"));
		MainActivity main = open(MainActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("修复若干问题", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent service = shadowOf(main).getNextStartedService();
		assertEquals(UpdateAppService.class.getName(), service.getComponent().getClassName());

		// External storage is marked mounted before the service starts, because the APK is written
		// there.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildService(UpdateAppService.class, service).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification done = null;
		// Waits up to 100 passes of 50 ms, five seconds in all, for notification 100 to carry the
		// completion title; notifications under that id with another title are passed over.
		for (int i = 0; i < 100 && done == null; i++) {
			Thread.sleep(50);
			Notification n = shadowOf(nm).getNotification(100);
			if (n != null && "已下载完成~".equals(n.extras.getString(Notification.EXTRA_TITLE))) {
				done = n;
			}
		}
		assertNotNull(done);
		File apk = new File(Environment.getExternalStorageDirectory(), "App/mivanor.apk");
		// The downloaded file must reach 64 * 1024 = 65536 bytes.
		assertEquals(64 * 1024, apk.length());
	}

	/**
	 * The application context, used here to resolve string resources for comparison.
	 */
	private static Context main() {
		return RuntimeEnvironment.getApplication();
	}
}
