/*
 * Runs the app's launch path under Robolectric and records each screen instead of asserting
 * anything. start sets up the splash activity, waits for the intent its timer starts, builds
 * MainActivity from that intent and idles before capturing it. show prints the visible texts
 * through the recursive print walk, adds the latest toast, then draws the decor view into a bitmap
 * and writes it as a PNG. The polling loop and run both sleep in real time, so worker threads can
 * finish while the main looper is drained between sleeps.
 */
package com.mivanor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import backend.Backend;

/**
 * The program's start, with Robolectric as its host: the backend stand-in starts, GuidePageActivity
 * launches as the launcher does, and its own timer leads to MainActivity. Each screen's visible texts are
 * printed and a PNG of it saved under target/screens/.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		// Started before any screen exists, so the requests made during the screens' setup have
		// something to answer them.
		Backend.start();
		Activity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
		show(guide, "1-guide");
		Intent next = null;
		// Polls every 100 ms for at most 10 s until the splash's own timer has started the next
		// activity; the loop ends as soon as an intent is seen.
		for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end;) {
			Thread.sleep(100);
			next = shadowOf(guide).getNextStartedActivity();
		}
		Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		// Three seconds of idling gives MainActivity's background loads and pictures time to post
		// their results before the capture.
		run(3000);
		show(main, "2-main");
	}

	/** Lets the screen's background work and the pictures arrive. */
	private static void run(long millis) throws InterruptedException {
		// Each pass runs the tasks queued on the main looper, so results posted from worker
		// threads are handled, and the 50 ms sleep gives those threads real time between passes.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	private static void show(Activity screen, String name) throws Exception {
		View root = screen.getWindow().getDecorView();
		System.out.println("== " + name + ": " + screen.getClass().getSimpleName());
		print(root);
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("  (toast) " + ShadowToast.getTextOfLatestToast());
		}
		// The bitmap takes the laid-out size of the decor view; the w360dp-h640dp-xhdpi qualifiers
		// give 2 pixels per dp.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  saved " + file);
	}

	private static void print(View v) {
		// isShown is false when this view or any ancestor is hidden, so the whole hidden subtree
		// is skipped.
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
