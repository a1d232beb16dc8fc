/*
 * Checks the personal-data screen for an account whose profile is already saved. It shows the kept
 * values, takes new gender, birthday, height, nickname and head photo, saves them, and shows them
 * again after a restart with an emptied preference store, so the server must supply them. Reaching
 * the screen is shared by open(), which waits until the screen's background load has ended.
 * Nickname checks cover a local format rule, which starts no screen, and a server refusal for a
 * name already taken.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.obdania.genebook.Idle;
import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.wheelview.WheelView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile shows the saved values; its edits and head photo are shown again after a restart. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * The account both tests open; the first test changes its saved profile.
	 */
	static final String MOBILE = "13900000039";

	@Before
	public void setUp() {
		LoginTest.reset();
	}

	private static GeneBookMorePersonalActivity open() {
		GeneBookMorePersonalActivity profile = (GeneBookMorePersonalActivity) Settings.open(MOBILE, R.string.personData);
		// the values kept on the device show at once; the screen's own load (a thread) ends when its
		// handler gives the height its picker, and only then are its writes to the preferences done
		Idle.until(() -> shadowOf(profile.heightText).getOnClickListener() instanceof HeightClickListener);
		return profile;
	}

	@Test
	public void editsAreShownAfterRestart() throws Exception {
		GeneBookMorePersonalActivity profile = open();
		assertEquals("1990-01-15", profile.birthdayText.getText().toString());
		assertEquals("160cm", profile.heightText.getText().toString());
		assertEquals("资料用户", profile.nickNameEdit.getText().toString());
		// Gender starts at 2 and is 1 after maleText is tapped and saved, as the restart checks.
		assertEquals(2, profile.gender);

		profile.maleText.performClick();
		profile.birthdayText.performClick();
		// The latest dialog is the date picker. Its year item is the year's offset from 1900, and
		// its month and day items count from zero, as the values checked after the restart show.
		Dialog wheels = ShadowDialog.getLatestDialog();
		((WheelView) wheels.findViewById(R.id.year)).setCurrentItem(1988 - 1900);
		((WheelView) wheels.findViewById(R.id.month)).setCurrentItem(2);
		((WheelView) wheels.findViewById(R.id.day)).setCurrentItem(4);
		wheels.findViewById(R.id.btn_datetime_sure).performClick();
		profile.heightText.performClick();
		wheels = ShadowDialog.getLatestDialog();
		((WheelView) wheels.findViewById(R.id.number)).setCurrentItem(175);
		wheels.findViewById(R.id.btn_datetime_sure).performClick();
		LoginTest.type(profile, R.id.nickName, "新的昵称");

		// the head photo: picked from the album in the photo dialog
		profile.headImage.performClick();
		// Peeked before Idle.next so the photo dialog's result can be returned to the profile with
		// this request.
		Intent toDialog = shadowOf(profile).peekNextStartedActivityForResult().intent;
		Activity dialog = Idle.next();
		dialog.findViewById(R.id.selectImage).performClick();
		// The album request is read from the application's queue of started activities. The dialog
		// then gets the picked file back through receiveResult.
		Intent album = shadowOf(LoginTest.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
		shadowOf(dialog).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
		assertTrue(dialog.isFinishing());
		shadowOf(profile).receiveResult(toDialog, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
		// Pixel (10,10) of the 200×200 red picture proves the picked photo reached headBitmap.
		assertEquals(Color.RED, profile.headBitmap.getPixel(10, 10));

		LoginTest.click(profile, "Save");
		// Save shows a loading screen; the save-OK toast is checked only after it finishes.
		Activity loading = Idle.next();
		Idle.until(loading::isFinishing);
		assertEquals(profile.getString(R.string.saveOK), ShadowToast.getTextOfLatestToast());

		// a restart on a device that has kept nothing: the values come from the server
		SharedPreferences kept = ((AppContext) LoginTest.app()).getUserPreferences();
		LoginTest.reset();
		// Cleared after reset and before reopening, so the values shown next can only come from
		// the server.
		kept.edit().clear().commit();
		profile = open();
		// The head photo is waited for separately, by the preference key its load writes.
		Idle.until(() -> kept.contains("user_head_image"));
		assertEquals("1988-03-05", profile.birthdayText.getText().toString());
		assertEquals("175cm", profile.heightText.getText().toString());
		assertEquals("新的昵称", profile.nickNameEdit.getText().toString());
		assertEquals(1, profile.gender);
		int pixel = profile.headBitmap.getPixel(10, 10);
		// The photo has come back through the server, so only near-red is required, not exactly
		// Color.RED. The hex value is the failure message.
		assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.green(pixel) < 50);
	}

	@Test
	public void nicknameRulesShowTheirMessages() {
		GeneBookMorePersonalActivity profile = open();
		// The space and the '!' fall outside the allowed characters, so the save is refused
		// locally.
		LoginTest.type(profile, R.id.nickName, "a b!");
		LoginTest.click(profile, "Save");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("昵称为中文、字母、数字和下划线组合"));
		// No loading screen was started, which shows the format rule is applied before anything
		// reaches the server.
		assertNull(shadowOf(LoginTest.app()).getNextStartedActivity());

		// another account's nickname: the server refuses it and nothing is saved
		LoginTest.type(profile, R.id.nickName, "演示用户");
		LoginTest.click(profile, "Save");
		Activity loading = Idle.next();
		Idle.until(loading::isFinishing);
		assertEquals("昵称已经存在", ShadowToast.getTextOfLatestToast());
		// After the server refuses the name, the profile stays open for another try.
		assertFalse(profile.isFinishing());
	}

	/** A red picture in the album. */
	private static File photo() throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		File file = File.createTempFile("album", ".png");
		// Removed when the JVM exits, so runs do not pile up temp files.
		file.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
