/*
 * Drives the phone-binding screens against the stub app server. A signed-in user changes to a new
 * number, and a wrong SMS code is refused before the right one binds it. A user signed in through
 * QQ binds a number and must then set a password. Each test finishes by resetting and logging in
 * with the bound number, so what the server stored is checked, not just the screen. SMS codes are
 * read from the server's log with AppServer.lastCodeFor.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.obdania.genebook.AppServer;
import com.obdania.genebook.Idle;
import com.obdania.genebook.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A new mobile number is bound with the SMS code that the server sent. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindTest {

	/**
	 * The account whose settings are opened; NEW_MOBILE is the number it moves to and must differ
	 * from it.
	 */
	private static final String MOBILE = "13900000040";
	private static final String NEW_MOBILE = "13900000041";

	@Before
	public void setUp() {
		LoginTest.reset();
	}

	/** A tap: only an enabled view takes it. */
	private static void tap(View view) {
		// performClick runs a view's click listener even when the view is disabled. The assert
		// makes every tap here fail as a user's would on a disabled view.
		assertTrue("disabled", view.isEnabled());
		view.performClick();
	}

	/** Asks for an SMS code for this number; returns the code that the server's log shows. */
	private static String requestCode(Activity bind, String mobile) {
		LoginTest.type(bind, R.id.userPhone, mobile);
		tap(bind.findViewById(R.id.auth));
		// The code is read only after the success toast, so the server has issued it by the time
		// lastCodeFor asks.
		Idle.until(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
		return AppServer.get().lastCodeFor(mobile);
	}

	@Test
	public void newNumberIsBoundWithItsCode() {
		Activity exist = Settings.open(MOBILE, R.string.phoneBind);
		assertEquals(MOBILE, ((TextView) exist.findViewById(R.id.userPhone)).getText().toString());
		LoginTest.click(exist, "Change phone");
		Activity bind = Idle.next();
		String code = requestCode(bind, NEW_MOBILE);
		// Types a six-digit code that cannot match the real one. If the server sent 000000, 000001
		// is typed; otherwise 000000.
		LoginTest.type(bind, R.id.active, code.equals("000000") ? "000001" : "000000");
		tap(bind.findViewById(R.id.bottom));
		Idle.until(() -> "验证码错误或失效".equals(ShadowToast.getTextOfLatestToast()));

		// The right code still binds after a refused attempt, so a wrong try must not use it up.
		LoginTest.type(bind, R.id.active, code);
		tap(bind.findViewById(R.id.bottom));
		Activity done = Idle.next();
		assertTrue(done instanceof GeneBookCompleteActivity);
		assertBound(done, NEW_MOBILE);

		// the server keeps it: the new number logs in
		LoginTest.reset();
		assertTrue(LoginTest.logIn(NEW_MOBILE, LoginTest.PASSWORD) instanceof GeneBookHomeActivity);
	}

	/** A QQ user has no password: after binding, the app asks for one, and the number logs in with it. */
	@Test
	public void qqUserSetsPasswordAfterBinding() {
		// Cleared in the finally block, so the property never outlives this test, even when an
		// assertion fails.
		System.setProperty("genebook.qq.account", "qqbinder");
		try {
			Activity login = Robolectric.buildActivity(GeneBookLoginActivity.class).setup().get();
			login.findViewById(R.id.tvQq).performClick();
			// The first screen the QQ tap opens is passed over; the one after it is home.
			Idle.next();
			Activity bind = Settings.open((GeneBookHomeActivity) Idle.next(), R.string.phoneBind);
			// For this user the phone-binding entry opens GeneBookMoreAccoutBindActivity, not the
			// change-number flow of the first test.
			assertTrue(bind instanceof GeneBookMoreAccoutBindActivity);
			LoginTest.type(bind, R.id.active, requestCode(bind, "13900000042"));
			tap(bind.findViewById(R.id.bottom));
			Activity password = Idle.next();
			assertTrue(password instanceof GeneBookMorePasswordActivity);
			LoginTest.type(password, R.id.password, "qqpass12");
			LoginTest.type(password, R.id.passwordConfirm, "qqpass1");
			LoginTest.click(password, "Save");
			// The mismatch toast is read without waiting, so the check is made on the screen
			// before anything is sent.
			assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
			LoginTest.type(password, R.id.passwordConfirm, "qqpass12");
			LoginTest.click(password, "Save");
			assertBound(Idle.next(), "13900000042");
		} finally {
			System.clearProperty("genebook.qq.account");
		}
		LoginTest.reset();
		assertTrue(LoginTest.logIn("13900000042", "qqpass12") instanceof GeneBookHomeActivity);
	}

	/**
	 * Checks the class too, so callers can pass Idle.next() straight in.
	 */
	private static void assertBound(Activity done, String mobile) {
		assertTrue(done instanceof GeneBookCompleteActivity);
		assertTrue(LoginTest.find(done.getWindow().getDecorView(),
				"您绑定的手机号为" + mobile + "，可直接用手机号加密码登录。") != null);
	}
}
