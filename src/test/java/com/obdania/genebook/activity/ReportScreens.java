package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.obdania.genebook.Idle;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** What the report tests share: the device's camera and storage, and finding views built in code. */
final class ReportScreens {

	/** The sample account's report images, as pictures a camera would take. */
	static final File PICTURES = new File("stubs/server/data/reports/13900000000/images");

	private ReportScreens() {
	}

	/** The device has its storage card in. */
	static void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * The camera app answers the picture request that the activity made last: it writes the
	 * picture to the file the app named (EXTRA_OUTPUT) and returns RESULT_OK.
	 */
	static void takePhoto(Activity activity, String picture) throws Exception {
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
		Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.copy(new File(PICTURES, picture).toPath(), new File(output.getPath()).toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
	}

	/** Waits for the screen that caller started for a result to finish, and hands caller its result. */
	static void returnTo(Activity caller, Activity started) {
		Idle.until(started::isFinishing);
		shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
				shadowOf(started).getResultIntent());
	}

	/** The first shown view of this type under view (view itself included), or null. */
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view) && view.isShown()) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
