package com.obdania.genebook;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A finger and a display for the widget tests. Robolectric runs the main looper but draws no
 * frames, so what advances in View.draw (computeScroll, e.g. the home screen's sliding menu)
 * stands still; frames() draws the window every 16 ms of app time, as the device's display does.
 * Touches go to a window's root view in window coordinates, so the parents see them as on the
 * device, and the finger moves slowly enough not to fling.
 */
public final class Gestures {

	private static final int FRAME_MS = 16;

	private Gestures() {
	}

	/** Runs the main looper for ms of app time, drawing the window once per frame. */
	public static void frames(View root, int ms) {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (int t = 0; t < ms; t += FRAME_MS) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
			root.draw(canvas);
		}
		bitmap.recycle();
	}

	/** Runs the main looper, drawing the window once per frame, until the condition holds (10 s at most). */
	public static void until(View root, BooleanSupplier condition) {
		Idle.until(() -> {
			frames(root, 100);
			return condition.getAsBoolean();
		});
	}

	/** The colour that the window, drawn as it stands, shows just inside view's left edge, halfway down. */
	public static int colourAt(View root, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		return screen.getPixel(at[0] + 1, at[1] + view.getHeight() / 2);
	}

	/** Puts a finger down at (x, y) of target and holds it there for holdMs. */
	public static Finger press(View root, View target, float x, float y, int holdMs) {
		int[] at = new int[2];
		target.getLocationInWindow(at);
		Finger finger = new Finger(root, at[0] + x, at[1] + y);
		finger.send(MotionEvent.ACTION_DOWN);
		frames(root, holdMs);
		return finger;
	}

	/** Presses target at (x, y), moves the finger by (dx, dy) and lifts it. */
	public static void drag(View root, View target, float x, float y, float dx, float dy) {
		press(root, target, x, y, 0).moveBy(dx, dy).up();
	}

	/** Draws the window as it stands to target/screens/name.png. */
	public static void png(View root, String name) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** One finger on the window. */
	public static final class Finger {
		private final View root;
		private final long downTime = SystemClock.uptimeMillis();
		private float x;
		private float y;

		Finger(View root, float x, float y) {
			this.root = root;
			this.x = x;
			this.y = y;
		}

		/** Moves by (dx, dy) in 20 steps of three frames each. */
		public Finger moveBy(float dx, float dy) {
			float startX = x;
			float startY = y;
			for (int i = 1; i <= 20; i++) {
				frames(root, 3 * FRAME_MS);
				x = startX + dx * i / 20;
				y = startY + dy * i / 20;
				send(MotionEvent.ACTION_MOVE);
			}
			frames(root, 3 * FRAME_MS);
			return this;
		}

		/** Lifts the finger and lets the window run for a second. */
		public void up() {
			send(MotionEvent.ACTION_UP);
			frames(root, 1000);
		}

		void send(int action) {
			MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
			root.dispatchTouchEvent(event);
			event.recycle();
		}
	}
}
