/*
 * Each test reaches the settings hub through Settings.open, which logs in and taps a row by its
 * title, then checks the help picture screen, the about screen's version text, or the update
 * check. The update check answers either with a toast, when the versions match, or with an offer
 * dialog, when the server's version is newer; the tests wait for one or the other. In the
 * newer-version case the offer is accepted, the file is downloaded to external storage, and the
 * app refuses to install it.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.obdania.genebook.Idle;
import com.obdania.genebook.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The settings hub's help list and items, about, and the update check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void setUp() {
		// Runs before every test, so none starts from what an earlier test left in LoginTest's
		// state.
		LoginTest.reset();
	}

	@Test
	public void helpItemsOpenTheirPictures() {
		Activity help = Settings.open(LoginTest.MOBILE, R.string.helpTitle);
		LoginTest.clickRow((ListView) help.findViewById(R.id.helpList), "体重秤");
		Activity preview = Idle.next();
		assertTrue(preview instanceof ImagePreview);
		// The preview receives its picture as the int extra "imageId"; 0 is the fallback when the
		// extra is absent, so a missing extra fails the assertion.
		assertEquals(R.drawable.tizhongcheng, preview.getIntent().getIntExtra("imageId", 0));
		assertEquals(help.getString(R.string.tizhongcheng), ((ImagePreview) preview).helpText.getText().toString());
	}

	@Test
	public void aboutShowsVersionName() {
		Activity about = Settings.open(LoginTest.MOBILE, R.string.aboutus);
		assertEquals("4.7.3", ((TextView) about.findViewById(R.id.version)).getText().toString());
	}

	@Test
	public void sameVersionIsCurrent() {
		Settings.open(LoginTest.MOBILE, R.string.newVersion);
		// The check runs in the background, so the test waits for the up-to-date toast rather than
		// asserting it at once.
		Idle.until(() -> LoginTest.app().getString(R.string.leastVersion).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void newerVersionOffersDownloadFromServer() throws Exception {
		// the installed app is 4.7.2; the server publishes 4.7.3
		PackageInfo installed = shadowOf(LoginTest.app().getPackageManager())
				.getInternalMutablePackageInfo(LoginTest.app().getPackageName());
		installed.versionCode = 47200;
		// Mounted external storage is needed before the check, because the accepted download is
		// written under the external storage directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity more = Settings.open(LoginTest.MOBILE, R.string.newVersion);
		// A ProgressDialog is also an AlertDialog, so it is excluded; the wait then ends on the
		// version offer and not on a progress indicator shown meanwhile.
		Idle.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(more.getString(R.string.findNewVersion) + "(V4.7.3)", shadowOf(dialog).getTitle().toString());
		// Counting toasts before the click makes the wait below end on a new toast, not on one
		// shown earlier.
		int toasts = ShadowToast.shownToastCount();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Idle.until(() -> ShadowToast.shownToastCount() > toasts);
		// the APK comes from the stand-in's file host; the app's signature check refuses it unsigned
		File apk = new File(Environment.getExternalStorageDirectory(), "Genebook/update/genebook.apk");
		// The saved file must equal the served file byte for byte, so a partial or altered
		// download fails here.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/update/genebook.apk").toPath()),
				Files.readAllBytes(apk.toPath()));
		assertEquals(more.getString(R.string.downNewVersionError), ShadowToast.getTextOfLatestToast());
		// After the refusal no further activity is started, so no install screen opens.
		assertNull(shadowOf(LoginTest.app()).getNextStartedActivity());
	}
}
