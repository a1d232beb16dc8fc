/*
 * Covers password retrieval by mobile number and captcha. A registered, activated number gets a
 * new password and the screen closes. An unknown number is refused by the server, and a wrong
 * captcha is refused on the spot. The captcha code the screen expects is read from the
 * CaptchaManager singleton.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obdania.genebook.AppServer;
import com.obdania.genebook.Idle;
import com.obdania.genebook.R;
import com.obdania.genebook.service2.UserAuthService;
import com.obdania.genebook.util.CaptchaManager;

import net.sf.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Retrieve a forgotten password by mobile number. */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordTest {

	@Before
	public void setUp() {
		LoginTest.reset();
	}

	@Test
	public void knownNumberGetsNewPassword() {
		String mobile = "13800000003";
		// Registers and activates through UserAuthService directly, skipping the screens
		// RegisterTest already covers. registered[1] is passed with the logged SMS code.
		String[] registered = UserAuthService.register(null, "secret12", mobile);
		UserAuthService.activeRegister(registered[1], AppServer.get().lastCodeFor(mobile));
		Activity login = Robolectric.buildActivity(GeneBookLoginActivity.class).setup().get();
		LoginTest.click(login, "Forgot password");
		Activity retrieve = Idle.next();
		submit(retrieve, mobile, CaptchaManager.getInstance().getCode());
		Idle.until(() -> "新密码已发送，请查收并及时更新密码".equals(ShadowToast.getTextOfLatestToast()));
		// The screen finishes once the new-password toast is shown.
		assertTrue(retrieve.isFinishing());
		JSONObject old = new JSONObject(new UserAuthService().login(mobile, "secret12", "0").toString());
		// After retrieval, logging in with the old password yields loginFlag "1".
		assertEquals("1", old.getString("loginFlag"));
	}

	@Test
	public void unknownNumberIsRefused() {
		Activity retrieve = Robolectric.buildActivity(GeneBookRetrievePasswordActivity.class).setup().get();
		submit(retrieve, "13822222222", CaptchaManager.getInstance().getCode());
		Idle.until(() -> "手机错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!retrieve.isFinishing());
	}

	@Test
	public void wrongCaptchaIsRefused() {
		Activity retrieve = Robolectric.buildActivity(GeneBookRetrievePasswordActivity.class).setup().get();
		String code = CaptchaManager.getInstance().getCode();
		// Appending "x" guarantees a mismatch. The toast is checked without waiting, so the
		// captcha is checked before any server call.
		submit(retrieve, LoginTest.MOBILE, code + "x");
		assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
	}

	private static void submit(Activity retrieve, String mobile, String code) {
		LoginTest.type(retrieve, R.id.userPhone, mobile);
		LoginTest.type(retrieve, R.id.code, code);
		LoginTest.click(retrieve, "Retrieve password");
	}
}
