package com.mivanor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.mivanor.adapter.MyBasicAdapter;
import com.mivanor.domain.TUser;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import backend.Backend;

/**
 * Runs the app's screens under Robolectric against the backend stand-in, which starts in this JVM with
 * fresh seed data before each test. AsyncTasks run their background part at once on the calling thread;
 * idle() then delivers their results.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
	protected Backend backend;

	@Before
	public void startBackend() {
		backend = Backend.start();
		GloableParams.user = null;
		GloableParams.oldId = "";
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	protected static <T extends Activity> T open(Class<T> screen) {
		return open(new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T open(Intent intent) {
		try {
			Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
			T activity = Robolectric.buildActivity(screen, intent).setup().get();
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The screen that the given one started last, opened with the intent it was given. */
	protected static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no screen was started from " + from.getClass().getSimpleName());
		}
		return open(intent);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	protected static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Logs the seed user in through the app's own login call. */
	protected static TUser login() {
		GloableParams.user = NetUtils.userLogin(RuntimeEnvironment.getApplication(), "13800138000", "123456").getRows();
		return GloableParams.user;
	}

	/** The code that the server texted to the phone (the SMS gateway is not part of the stand-in). */
	protected String smsCode(String mobile) {
		return String.valueOf(backend.first("sms_code", "mobile", mobile).get("code"));
	}

	/** The screen's own adapter behind the list's wrappers (pull-to-refresh header, swipe menu). */
	protected static ListAdapter adapter(ListView list) {
		ListAdapter adapter = list.getAdapter();
		while (adapter instanceof WrapperListAdapter) {
			adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
		}
		return adapter;
	}

	protected static int count(ListView list) {
		return adapter(list).getCount();
	}

	/** The data of the MyBasicAdapter behind the list. */
	protected static List<?> rows(ListView list) {
		return ((MyBasicAdapter<?>) adapter(list)).getData();
	}

	/** A text of the row at the given list position (the pull-to-refresh header is position 0); null if the row has no such view. */
	protected static String cell(ListView list, int position, int id) {
		list.setSelection(position);
		layout(list);
		TextView cell = (TextView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id);
		return cell == null ? null : cell.getText().toString();
	}

	protected static void clickRow(ListView list, int position) {
		list.setSelection(position);
		layout(list);
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
		idle();
	}

	/** Scrolls to the last row and stops there, as a user's fling does. */
	protected static void scrollToEnd(AbsListView.OnScrollListener screen, ListView list) {
		list.setSelection(list.getCount() - 1);
		layout(list);
		screen.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		idle();
	}

	protected static void layout(ListView list) {
		idle();
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
	}

	/** Scrolls back to the top, pulls the list down past its header and lets go. */
	protected static void pull(ListView list) {
		while (list.getFirstVisiblePosition() > 0) {
			list.scrollListBy(-list.getHeight());
			idle();
		}
		touch(list, MotionEvent.ACTION_DOWN, 20, 20);
		touch(list, MotionEvent.ACTION_MOVE, 20, 420);
		touch(list, MotionEvent.ACTION_UP, 20, 420);
		idle();
	}

	/** A finger moved sideways by dx across the row at the given list position. */
	protected static void swipe(ListView list, int position, float dx) {
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float x = (list.getWidth() - dx) / 2, y = row.getTop() + row.getHeight() / 2f;
		touch(list, MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 4; i++) {
			touch(list, MotionEvent.ACTION_MOVE, x + dx * i / 4, y);
		}
		touch(list, MotionEvent.ACTION_UP, x + dx, y);
		idle();
	}

	protected static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Taps the date field, sets the date dialog's picker (month 0-based) and confirms. */
	protected static void pickDate(Activity a, int field, int year, int month, int day) {
		click(a, field);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((DatePicker) dialog.findViewById(R.id.dp_dialog_time)).updateDate(year, month, day);
		dialog.findViewById(R.id.tv_age_accomplish).performClick();
		idle();
	}

	/** What the share SDK stand-in has posted so far. */
	protected static List<SocializeEntity> posts() {
		return UMServiceFactory.getUMSocialService("com.umeng.share").getPosts();
	}

	/** Taps a platform tile of the share sheet; answers the post it made. */
	protected static SocializeEntity share(Dialog sheet, int tile) {
		sheet.findViewById(tile).performClick();
		return posts().get(posts().size() - 1);
	}

	protected static void assertCall(Activity screen, String number) {
		Intent call = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + number, call.getDataString());
	}

	protected static BaiduMap map(Activity a) {
		return ((MapView) a.findViewById(R.id.mp_bmapView)).getMap();
	}

	/** Writes a small PNG of the given colour to the file; answers its bytes. */
	protected static byte[] picture(int color, File file) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(png.toByteArray());
		}
		return png.toByteArray();
	}

	/** The bytes that the backend serves at an uploaded file's path. */
	protected static byte[] served(String path) throws Exception {
		try (InputStream in = new URL(RuntimeEnvironment.getApplication().getString(R.string.image_url) + path).openStream()) {
			return in.readAllBytes();
		}
	}

	/** A gallery pick's media-store Uri, whose row names the given picture file. */
	protected static Uri gallery(File picture) {
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		Media.picked = picture;
		return Uri.parse("content://media/external/images/media/1");
	}

	/** Answers the pick or capture that the screen started last with RESULT_OK and the data; returns what it started. */
	protected static Intent answer(Activity screen, Intent data) {
		Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
		shadowOf(screen).receiveResult(started, Activity.RESULT_OK, data);
		idle();
		return started;
	}

	/** The system's media store: a picked row answers the picked file (_data); a scan answers the file's own Uri. */
	public static class Media extends ContentProvider {
		static File picked;

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			c.addRow(new Object[] {picked.getPath()});
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
