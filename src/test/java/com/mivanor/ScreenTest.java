package com.mivanor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mivanor.domain.TUser;
import com.mivanor.utils.GloableParams;
import com.mivanor.utils.NetUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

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
}
