/*
 * Covers registration from the login screen. A number and password, with the terms box ticked,
 * lead to the activation screen. The SMS code from the server's log leads through the complete and
 * loading screens to the first-profile form, and saving that reaches home. The saved profile is
 * then read back by logging in through UserAuthService, independent of the UI. Other tests cover
 * the terms box gating the Register control, a too-short number, an already-registered number and
 * a wrong code. Helpers build the shared path to activation and turn the profile's picker wheels.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.obdania.genebook.AppServer;
import com.obdania.genebook.Gestures;
import com.obdania.genebook.Idle;
import com.obdania.genebook.R;
import com.obdania.genebook.service2.UserAuthService;
import com.obdania.genebook.view.DateTimeWheelLayout;
import com.obdania.genebook.wheelview.WheelView;

import net.sf.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register a mobile number, activate it with the SMS code, complete the first profile. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@Before
	public void setUp() {
		LoginTest.reset();
	}

	@Test
	public void registerActivateAndCompleteProfileReachesHome() {
		Activity active = register("13800000001", "secret12");
		// The code is taken from the server's log for this number, so no fixed value is assumed.
		LoginTest.type(active, R.id.active, AppServer.get().lastCodeFor("13800000001"));
		LoginTest.click(active, "Register");
		// The order is fixed: complete screen, then loading, then the profile form.
		assertTrue(Idle.next() instanceof GeneBookCompleteActivity);
		assertTrue(Idle.next() instanceof GeneBookLoadingActivity);
		GeneBookCheckPersonDataActivity profile = (GeneBookCheckPersonDataActivity) Idle.next();

		LoginTest.type(profile, R.id.nickName, "new_user");
		profile.femaleText.performClick();
		profile.birthdayText.performClick();
		DateTimeWheelLayout date = (DateTimeWheelLayout) ((ViewGroup) ShadowDialog.getLatestDialog()
				.findViewById(android.R.id.content)).getChildAt(0);
		// The year item is the offset from the wheel's startYear. Month and day items count from
		// zero, as the stored birthday checked below shows.
		date.yearWheel.setCurrentItem(1990 - date.startYear);
		date.monthWheel.setCurrentItem(4);
		date.dayWheel.setCurrentItem(19);
		date.sureButton.performClick();
		profile.heightText.performClick();
		// The height wheel starts at 110, so item 165 - 110 = 55 selects 165.
		pick(R.id.number, 165 - 110);
		profile.weightText.performClick();
		// The whole-kilo wheel starts at 30, so item 25 selects 55. Item 5 of the second wheel is
		// the .5, giving the stored 55.5. Only the second pick confirms the dialog.
		pick(R.id.weight_first, 55 - 30);
		pick(R.id.weight_end, 5);
		LoginTest.click(profile, "Save");
		assertTrue(Idle.next() instanceof GeneBookLoadingActivity);
		assertTrue(Idle.next() instanceof GeneBookHomeActivity);

		// Reads the profile back through the service's login, so the check rests on what the
		// server kept, not on what the screen shows.
		JSONObject kept = new JSONObject(new UserAuthService().login("13800000001", "secret12", "0").toString());
		assertEquals("new_user", kept.getString("nickName"));
		// Gender "2" is what tapping femaleText stores.
		assertEquals("2", kept.getString("gender"));
		assertEquals("1990-05-20", kept.getString("birthday"));
		assertEquals("165", kept.getString("height"));
		assertEquals("55.5", kept.getString("weight"));
	}

	/** The Register control (@id/bottom) takes taps only while the terms box is ticked. */
	@Test
	public void untickedTermsKeepRegisterOff() {
		Activity login = Robolectric.buildActivity(GeneBookLoginActivity.class).setup().get();
		LoginTest.click(login, "Register");
		Activity register = Idle.next();
		LoginTest.type(register, R.id.userPhone, "13800000004");
		LoginTest.type(register, R.id.userPassword, "secret12");
		View root = register.getWindow().getDecorView();
		View control = register.findViewById(R.id.bottom);
		// A drag from the control's centre to its centre, a touch at one point. Unlike
		// performClick, this goes through the touch path that the control ignores while unticked.
		Gestures.drag(root, control, control.getWidth() / 2f, control.getHeight() / 2f, 0, 0);
		// No code was logged for this number, so the untouched box stopped the request before it
		// reached the server.
		assertNull(AppServer.get().lastCodeFor("13800000004"));

		register.findViewById(R.id.userProtocol).performClick();
		Gestures.drag(root, control, control.getWidth() / 2f, control.getHeight() / 2f, 0, 0);
		// Once the box is ticked, the same touch reaches the activation screen.
		assertTrue(Idle.next() instanceof GeneBookRegisterActiveActivity);
	}

	@Test
	public void malformedNumberShowsHint() {
		Activity register = Robolectric.buildActivity(GeneBookRegisterActivity.class).setup().get();
		// Only seven digits, so the screen shows its number hint without waiting on the server.
		LoginTest.type(register, R.id.userPhone, "1390000");
		LoginTest.type(register, R.id.userPassword, "secret12");
		LoginTest.click(register, "Register");
		assertEquals(register.getString(R.string.phoneRemind3), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registeredNumberIsToldToLogIn() {
		Activity register = Robolectric.buildActivity(GeneBookRegisterActivity.class).setup().get();
		LoginTest.type(register, R.id.userPhone, LoginTest.MOBILE);
		LoginTest.type(register, R.id.userPassword, "secret12");
		LoginTest.click(register, "Register");
		// LoginTest.MOBILE is already registered, so the server's answer tells the user to log in
		// instead.
		Idle.until(() -> "手机号已注册，请直接登录".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void wrongCodeIsRefused() {
		Activity active = register("13800000002", "secret12");
		// Whichever of 000000 or 111111 differs from the sent code is typed, so the attempt always
		// fails.
		LoginTest.type(active, R.id.active, "000000".equals(AppServer.get().lastCodeFor("13800000002")) ? "111111" : "000000");
		LoginTest.click(active, "Register");
		Idle.until(() -> "请输入正确的验证码".equals(ShadowToast.getTextOfLatestToast()));
		// A refused code leaves the activation screen open.
		assertTrue(!active.isFinishing());
	}

	/** From the login screen: Register, a number and a password; returns the activation screen. */
	private static Activity register(String mobile, String password) {
		Activity login = Robolectric.buildActivity(GeneBookLoginActivity.class).setup().get();
		LoginTest.click(login, "Register");
		Activity register = Idle.next();
		LoginTest.type(register, R.id.userPhone, mobile);
		LoginTest.type(register, R.id.userPassword, password);
		((CheckBox) register.findViewById(R.id.userProtocol)).setChecked(true);
		LoginTest.click(register, "Register");
		Activity active = Idle.next();
		assertTrue(active instanceof GeneBookRegisterActiveActivity);
		return active;
	}

	/** Turns the wheel of the picker dialog on screen to item, and confirms when the dialog has one wheel left. */
	private static void pick(int wheel, int item) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((WheelView) dialog.findViewById(wheel)).setCurrentItem(item);
		// The weight dialog has two wheels and is confirmed only after the second. Every other
		// dialog here has one wheel and is confirmed at once.
		if (wheel != R.id.weight_first) {
			dialog.findViewById(R.id.btn_datetime_sure).performClick();
		}
	}
}
