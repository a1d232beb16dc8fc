package com.obdania.genebook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.obdania.genebook.activity.GeneBookLoginActivity;
import com.obdania.genebook.activity.GeneBookWhatsNewActivity;
import com.obdania.genebook.activity.LoginTest;

import server.GeneBookServer;

/**
 * Starts the app in its host, Robolectric, as Android would from the launcher: the manifest's
 * MAIN/LAUNCHER activity (or the activity named by -Dscreen=class), then every activity that the
 * app starts after it, while the main looper runs its posted work and timers for -Dseconds
 * (default 20) of app time. Each screen shown is written to target/screens/Activity.png and its
 * visible texts are printed. As a user would, it taps Start on the what's-new pages and, with
 * -Dlogin=mobile:password, logs in on the login screen. Without -Dgenebook.server it starts the
 * server stand-in of stubs/server on a free local port and points the app at it; without
 * -Dgenebook.smtp.port, the mail host (MailHost) too. Run by the README's start command, not by
 * the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Launcher {

	@Test
	public void start() throws Exception {
		if (System.getProperty("genebook.server") == null) {
			System.setProperty("genebook.server",
					GeneBookServer.start(0, new File("stubs/server/data")).getUrl());
		}
		if (System.getProperty("genebook.smtp.port") == null) {
			MailHost.start();
		}
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		String screen = System.getProperty("screen", "");
		if (screen.length() > 0) {
			intent = new Intent(app, Class.forName(screen.contains(".") ? screen
					: "com.obdania.genebook.activity." + screen));
		} else {
			intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
					.setPackage(app.getPackageName());
			List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
			intent.setClassName(app, found.get(0).activityInfo.name);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The device reports the app's running task among the recent ones; Robolectric reports none.
		ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
		task.baseIntent = intent;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setRecentTasks(Collections.singletonList(task));
		// A device plays the app's sounds; Robolectric's MediaPlayer must be given their media info.
		MediaHost.set();
		// A device binds a local service to the binder of its onBind; Robolectric must be told.
		for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_SERVICES).services) {
			Class<? extends Service> type = Class.forName(info.name).asSubclass(Service.class);
			Intent bind = new Intent(app, type);
			IBinder binder = Robolectric.setupService(type).onBind(bind);
			if (binder != null) {
				shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
						new ComponentName(app, type), binder);
			}
		}
		Receivers.makeAfterStart();
		List<Activity> shown = new ArrayList<Activity>();
		List<Activity> actedOn = new ArrayList<Activity>();
		Map<Activity, Long> shownAt = new HashMap<Activity, Long>();
		show(intent, shown);
		shownAt.put(shown.get(0), 0L);
		long seconds = Long.getLong("seconds", 20);
		Bitmap frame = null;
		for (long ms = 0; ms < seconds * 1000; ms += 16) {
			// A display draws the top window every 16 ms; what moves in View.draw (scrolling
			// menus, wheels) advances only then.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			Intent next;
			while ((next = shadowOf(app).getNextStartedActivity()) != null) {
				show(next, shown);
				shownAt.put(shown.get(shown.size() - 1), ms);
			}
			Activity top = top(shown);
			if (top != null && !actedOn.contains(top) && ms - shownAt.get(top) >= 1000) {
				actedOn.add(top);
				actAsUser(top);
			}
			if (top != null) {
				View root = top.getWindow().getDecorView();
				if (frame == null || frame.getWidth() != root.getWidth()
						|| frame.getHeight() != root.getHeight()) {
					frame = Bitmap.createBitmap(Math.max(1, root.getWidth()),
							Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
				}
				root.draw(new Canvas(frame));
			}
		}
		Activity top = top(shown);
		if (top != null) {
			System.out.println("Last screen: " + top.getClass().getSimpleName());
			draw(top);
		}
	}

	/**
	 * What a user does on the way in, a second after the screen shows: taps Start on the
	 * what's-new pages; on the login screen, with -Dlogin=mobile:password, types that account and
	 * taps Log in.
	 */
	private void actAsUser(Activity top) {
		String[] login = System.getProperty("login", "").split(":", 2);
		if (top instanceof GeneBookWhatsNewActivity) {
			System.out.println("Tap: Start");
			LoginTest.click(top, "Start");
		} else if (top instanceof GeneBookLoginActivity && login.length == 2) {
			System.out.println("Log in as " + login[0]);
			LoginTest.type(top, R.id.username, login[0]);
			LoginTest.type(top, R.id.password, login[1]);
			LoginTest.click(top, "Log in");
		}
	}

	private Activity top(List<Activity> shown) {
		Activity top = null;
		for (Activity activity : shown) {
			if (!activity.isFinishing()) {
				top = activity;
			}
		}
		return top;
	}

	private void show(Intent intent, List<Activity> shown) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
		Activity activity = controller.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		shown.add(activity);
		System.out.println("Screen: " + type.getSimpleName());
		draw(activity);
	}

	/**
	 * Draws the activity's window to target/screens/Name.png and prints its visible texts.
	 */
	private void draw(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir,
				activity.getClass().getSimpleName() + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		List<String> texts = new ArrayList<String>();
		collectTexts(root, texts);
		System.out.println("  texts: " + texts);
	}

	private void collectTexts(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() == 0) {
				text = ((TextView) view).getHint();
			}
			if (text != null && text.length() > 0) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectTexts(group.getChildAt(i), texts);
			}
		}
	}
}
