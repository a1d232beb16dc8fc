/*
 * Opens the feedback screen from Settings and checks the two refusal toasts, one for an empty text
 * and one for a too-short text. It then sends a longer text and waits for the loading screen to
 * finish. Finally it decodes the one new mail the local mail host received and checks its body,
 * recipient and the success toast.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obdania.genebook.Idle;
import com.obdania.genebook.MailHost;
import com.obdania.genebook.R;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback from Settings reaches the local mail host with its text; too little text is not sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Before
	public void setUp() {
		LoginTest.reset();
	}

	@Test
	public void feedbackReachesMailHost() {
		Activity advice = Settings.open(LoginTest.MOBILE, R.string.advice);
		LoginTest.click(advice, "Send");
		// With an empty field, the send is refused with the inputAdvice hint and no loading screen
		// is started.
		assertEquals(advice.getString(R.string.inputAdvice), ShadowToast.getTextOfLatestToast());
		LoginTest.type(advice, R.id.adviceText, "太短了");
		LoginTest.click(advice, "Send");
		// A three-character text is too short, so the inputAdviceDetail hint shows instead.
		assertEquals(advice.getString(R.string.inputAdviceDetail), ShadowToast.getTextOfLatestToast());

		// Counting mails before the send lets the test pick out its own mail even if mails from
		// earlier sends remain in MailHost.
		int before = MailHost.mails().size();
		LoginTest.type(advice, R.id.adviceText, "计步在锁屏后停了，请看看");
		LoginTest.click(advice, "Send");
		Activity loading = Idle.next();
		Idle.until(loading::isFinishing);
		assertEquals(before + 1, MailHost.mails().size());
		String mail = MailHost.mails().get(before);
		// The body begins after the first blank line following the headers. It is Base64 with MIME
		// line breaks, which the MIME decoder accepts, and the decoded bytes are read as UTF-8.
		String body = new String(Base64.getMimeDecoder().decode(mail.substring(mail.indexOf("\r\n\r\n") + 4)),
				StandardCharsets.UTF_8);
		assertTrue(body, body.endsWith("反馈意见：计步在锁屏后停了，请看看"));
		assertTrue(mail, mail.contains("To: <feedback@localhost>"));
		assertEquals(advice.getString(R.string.adviceSuccess), ShadowToast.getTextOfLatestToast());
		assertTrue(advice.isFinishing());
	}
}
