package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.obdania.genebook.AppServer;
import com.obdania.genebook.Idle;
import com.obdania.genebook.R;
import com.obdania.genebook.Receivers;
import com.obdania.genebook.activity.manager.ActivityStack;
import com.obdania.genebook.service2.BaseService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in with account and password, log out from Settings. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	/**
	 * This is the sample account the other tests log in with.
	 */
	public static final String MOBILE = "13900000000";
	public static final String PASSWORD = "genebook1";

	@Before
	public void setUp() {
		reset();
	}

	/** Forgets the session a previous test left in the app's statics. */
	public static void reset() {
		AppServer.get();
		Receivers.makeAfterStart();
		// ActivityStack outlives each test's app, so its activities must go before this one
		// starts.
		dropStaleActivities();
		// The session's statics are cleared, so no previous login carries over.
		BaseService.customerIdParam.setValue("");
		BaseService.stParam.setValue("");
		BaseService.username = "";
		BaseService.groupName = "";
		// The main thread's animation clock never runs back, and keeps the last test's time:
		// read it now, at this test's start, or a scroll the app starts in a frame (home's menu
		// on its first layout) would end only when the app's clock reaches that time.
		AnimationUtils.currentAnimationTimeMillis();
	}

	/** The activities of earlier tests belong to their torn-down app: drop them unfinished. */
	public static void dropStaleActivities() {
		Activity stale;
		// Each current activity is removed until none is left.
		while ((stale = ActivityStack.getInstance().getCurrentActivity()) != null) {
			ActivityStack.getInstance().removeActivity(stale);
		}
	}

	@Test
	public void knownAccountReachesHome() {
		Activity home = logIn(MOBILE, PASSWORD);
		assertTrue(home instanceof GeneBookHomeActivity);
		assertEquals(app().getString(R.string.loginsuccess), ShadowToast.getTextOfLatestToast());
		assertEquals("您好,演示用户", ((TextView) home.findViewById(R.id.home_welcome_name)).getText().toString());
	}

	@Test
	public void wrongPasswordShowsError() {
		Activity loading = submit(MOBILE, "wrong-password");
		// The loading screen finishes once the server has answered.
		Idle.until(loading::isFinishing);
		assertEquals(app().getString(R.string.usernamewrong2), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unknownAccountIsAskedToRegister() {
		Activity loading = submit("13911111111", "whatever1");
		Idle.until(loading::isFinishing);
		assertEquals("该用户不存在，请注册", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyPasswordShowsHint() {
		Activity login = Robolectric.buildActivity(GeneBookLoginActivity.class).setup().get();
		type(login, R.id.username, MOBILE);
		click(login, "Log in");
		assertEquals(app().getString(R.string.passwordhint2), ShadowToast.getTextOfLatestToast());
		// Nothing is started: an empty password stops before the loading screen.
		assertEquals(null, shadowOf(app()).getNextStartedActivity());
	}

	@Test
	public void logOutFromSettingsAndLogInAgain() {
		GeneBookHomeActivity home = (GeneBookHomeActivity) logIn(MOBILE, PASSWORD);
		clickRow(home.listView, "设置");
		GeneBookMoreActivity more = (GeneBookMoreActivity) Idle.next();
		clickRow((ListView) more.findViewById(R.id.moreContent), more.getString(R.string.exit));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// In this dialog the negative button confirms the logout.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Idle.until(home::isFinishing);
		Activity login = Idle.next();
		assertTrue(login instanceof GeneBookLoginActivity);
		// Logging out clears the stored _st.
		assertEquals("", app().getSharedPreferences("login", 0).getString("_st", ""));
		assertTrue(logIn(MOBILE, PASSWORD) instanceof GeneBookHomeActivity);
	}

	/** Types the account on the login screen and clicks log in; returns the loading screen. */
	public static Activity submit(String user, String password) {
		Activity login = Robolectric.buildActivity(GeneBookLoginActivity.class).setup().get();
		type(login, R.id.username, user);
		type(login, R.id.password, password);
		click(login, "Log in");
		Activity loading = Idle.next();
		assertTrue(loading instanceof GeneBookLoadingActivity);
		// The -1 default would show that the ACTION extra is missing; the login sends 0.
		assertEquals(0, loading.getIntent().getIntExtra("ACTION", -1));
		return loading;
	}

	/** Logs in through the login screen; returns the screen the app goes to next. */
	public static Activity logIn(String user, String password) {
		submit(user, password);
		// After loading, the app goes to its next screen, for example home.
		return Idle.next();
	}

	static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Clicks the clickable view that shows this text. */
	public static void click(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text, true);
		assertTrue("no button " + text, view != null);
		view.performClick();
	}

	/** Clicks the list row that shows this text, as a tap on it would. */
	static void clickRow(ListView list, String text) {
		// An unmeasured ListView has no row children, and the 10000 px height lays out every row
		// at once.
		list.measure(0, 0);
		list.layout(0, 0, 1080, 10000);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (find(list.getChildAt(i), text) != null) {
				// The child index plus the first visible position gives the adapter position,
				// header included.
				int position = list.getFirstVisiblePosition() + i;
				list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	/** The text view under view that shows this text, or null. */
	public static View find(View view, String text) {
		return find(view, text, false);
	}

	/** With clickable, the clickable view (a button, or a layout around a label) showing this text. */
	private static View find(View view, String text, boolean clickable) {
		// With clickable, the outermost view that has a listener and shows the text anywhere below
		// it matches first.
		if (clickable ? view.hasOnClickListeners() && find(view, text, false) != null
				: view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text, clickable);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
