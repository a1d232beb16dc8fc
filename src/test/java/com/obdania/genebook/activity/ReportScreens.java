package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.obdania.genebook.Idle;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/** What the report tests share: the device's camera and storage, and finding views built in code. */
final class ReportScreens {

	/** The sample account's report images, as pictures a camera would take. */
	static final File PICTURES = new File("stubs/server/data/reports/13900000000/images");

	private ReportScreens() {
	}

	/** Taps the home card with this title; returns the screen it opens. */
	static Activity openCard(GeneBookHomeActivity home, String title) {
		Idle.until(() -> card(home, title) >= 0);
		// List positions run one ahead of the indices in artists.
		home.alarmList.performItemClick(null, card(home, title) + 1, 0);
		return Idle.next();
	}

	private static int card(GeneBookHomeActivity home, String title) {
		for (int i = 0; i < home.artists.size(); i++) {
			if (title.equals(home.artists.get(i).title)) {
				return i;
			}
		}
		return -1;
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
		// Drains the same request from the application's queue, so a later getNextStartedActivity
		// there does not return it.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
		// EXTRA_OUTPUT is expected as a file URI, since only its path is used to write the
		// picture.
		Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// REPLACE_EXISTING, because Files.copy otherwise fails if the app already created the
		// file.
		Files.copy(new File(PICTURES, picture).toPath(), new File(output.getPath()).toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		// No data intent: with EXTRA_OUTPUT the picture is in the named file.
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
	}

	/**
	 * The gallery app answers the request for a picture that the activity made last with the
	 * media provider's URI of the picture.
	 */
	static void pickPicture(Activity activity, String picture) {
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
		Robolectric.setupContentProvider(Media.class, "media");
		// The last segment is the picture's file name, which Media looks up in PICTURES.
		Uri uri = Uri.parse("content://media/external/images/media/" + picture);
		shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
	}

	/** The device's media provider: a picture's row holds its file's path in column 1 (_data). */
	public static final class Media extends ContentProvider {
		private static File file(Uri uri) {
			return new File(PICTURES, uri.getLastPathSegment()).getAbsoluteFile();
		}

		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// One row for any query; columns, selection and order are ignored.
			MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_data"});
			cursor.addRow(new Object[] {1, file(uri).getPath()});
			return cursor;
		}

		public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			// Opened read-only whatever mode is asked.
			return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		public boolean onCreate() {
			return true;
		}

		public String getType(Uri uri) {
			return "image/png";
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Waits for the screen that caller started for a result to finish, and hands caller its result. */
	static void returnTo(Activity caller, Activity started) {
		Idle.until(started::isFinishing);
		// started's own intent is the request the caller made, so receiveResult can match it.
		shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(),
				shadowOf(started).getResultIntent());
	}

	/** The first shown view of this type under view (view itself included), or null. */
	static <T extends View> T find(View view, Class<T> type) {
		// Depth-first in child order. A view counts only if it and all its ancestors are visible.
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
