/*
 * Binds a partner site account and a family account, then checks each against a freshly built
 * screen so that what is asserted comes from the server rather than from screen state. The partner
 * account is bound through PartnerPage, listed, then deleted by long press. The family account is
 * bound from the profile: a QR code is scanned, and its JSON fields fill the confirm and result
 * texts.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.obdania.genebook.CameraHost;
import com.obdania.genebook.Idle;
import com.obdania.genebook.MediaHost;
import com.obdania.genebook.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A partner site account bound through the site's sign-in page, listed and deleted; a
 * family account bound from the profile by scanning its QR code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PartnerAccountTest {

	@Before
	public void setUp() {
		LoginTest.reset();
		MediaHost.set();
	}

	@Test
	public void partnerAccountIsBoundListedAndDeleted() throws Exception {
		GeneBookHomeActivity home = (GeneBookHomeActivity) LoginTest.logIn(LoginTest.MOBILE, LoginTest.PASSWORD);
		GeneBookAcountsActivity accounts = PartnerPage.bind(home);
		ListView list = (ListView) accounts.findViewById(R.id.acountList);
		// getView builds row 0 directly, so the bound account's label can be checked without
		// laying out the list.
		assertNotNull(LoginTest.find(list.getAdapter().getView(0, null, list), accounts.getString(R.string.ac_codoon)));

		// The listener is called directly with a null view. The dialog's negative button is the
		// one that confirms deletion here.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Idle.until(() -> accounts.accounts.isEmpty());
		// the server keeps the deletion: the screen opened again lists nothing
		GeneBookAcountsActivity again = Robolectric.buildActivity(GeneBookAcountsActivity.class).setup().get();
		// The new screen shows a dialog while it loads. Once that dialog is closed, its list
		// reflects what the server kept.
		Idle.until(() -> !again.dialog.isShowing());
		assertTrue(again.accounts.isEmpty());
	}

	@Test
	public void familyAccountIsBoundByScanningItsCode() throws Exception {
		GeneBookMorePersonalActivity profile = (GeneBookMorePersonalActivity) Settings.open(LoginTest.MOBILE, R.string.personData);
		LoginTest.click(profile, "Bind account");
		GeneBookMorePersonalBindResultActivity result = (GeneBookMorePersonalBindResultActivity) Idle.next();
		// none bound yet: the scan screen opens
		Idle.until(() -> shadowOf(result).peekNextStartedActivityForResult() != null);
		Intent request = shadowOf(result).peekNextStartedActivityForResult().intent;
		GeneBookMorePersonalBindActivity scan = (GeneBookMorePersonalBindActivity) Idle.next();
		// The scan screen's surfaces must be shown before a code can be read. The code's broadinID
		// and roleName are the values the confirm text below repeats.
		CameraHost.showSurfaces(scan);
		CameraHost.showQrCode("{\"broadinID\":\"F2001\",\"broadinRoleID\":\"R7\",\"token\":\"tk9\","
				+ "\"tokenStamp\":\"20261213\",\"roleName\":\"Dad\"}");
		Idle.until(scan::isFinishing);
		shadowOf(result).receiveResult(request, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
		assertEquals("即将关联橙视ID：F2001的Dad", text(result, R.id.operateBindInfo));
		LoginTest.click(result, "Bind");
		// The result view becomes visible only after Bind succeeds, and only then is the
		// bound-account text checked.
		Idle.until(() -> result.findViewById(R.id.result).getVisibility() == android.view.View.VISIBLE);
		assertEquals("恭喜您绑定橙视ID：F2001（家庭角色：Dad）", text(result, R.id.bindInfo));

		// the server keeps it: the screen opened again shows the bound account
		GeneBookMorePersonalBindResultActivity again = Robolectric.buildActivity(
				GeneBookMorePersonalBindResultActivity.class).setup().get();
		// The rebuilt screen fills its text after loading, so the wait is on the "恭喜" prefix
		// before the full text is compared.
		Idle.until(() -> text(again, R.id.bindInfo).startsWith("恭喜"));
		assertEquals("恭喜您绑定橙视ID：F2001（家庭角色：Dad）", text(again, R.id.bindInfo));
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
