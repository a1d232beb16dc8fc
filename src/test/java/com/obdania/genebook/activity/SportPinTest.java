/*
 * Runs a pin through its whole life on a walk-type run: three simulated GPS fixes, a pin with a
 * label and a JPEG photo, finishing the run, then deleting the pin from the detail screen's menu.
 * After each stage it checks the server: the uploaded image, the run's track text containing the
 * label, and finally the label's absence. Native graphics mode is set so Bitmap can encode a real
 * JPEG. No camera runs: the test writes the photo into the file the pin screen chose, then
 * delivers each screen's result to its caller by hand with receiveResult.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.widget.TextView;

import com.obdania.genebook.Idle;
import com.obdania.genebook.R;
import com.obdania.genebook.model.Pin;
import com.obdania.genebook.model.VipSport;
import com.obdania.genebook.service2.VipSportWebService;
import com.obdania.genebook.util.DateTimeUtil;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** A pin with a photo added during a run, seen with the run's track, then deleted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class SportPinTest {

	/**
	 * Set in setUp from the Robolectric application; fix uses it to reach the location service.
	 */
	private Application app;

	@Before
	public void setUp() {
		Session.login(LoginTest.MOBILE, LoginTest.PASSWORD);
		Session.bindServices();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Sends one GPS fix at the given latitude, a fixed longitude, 2.5 m/s and 5 m accuracy, then
	 * advances the main looper three seconds so the run screen can handle it.
	 */
	private void fix(double latitude, long time) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(113.93);
		fix.setSpeed(2.5f);
		fix.setAccuracy(5);
		fix.setTime(time);
		// The fix also carries the current elapsed-realtime stamp, alongside its wall-clock time.
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	/** The device's media store, which a camera intent asks to scan its output file: it answers no media entry. */
	public static class MediaScanner extends android.content.ContentProvider {
		@Override
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			// Every call gets an empty Bundle, not null, so a caller reading the result finds no
			// media entry.
			return new android.os.Bundle();
		}

		public boolean onCreate() {
			return true;
		}

		public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			// Queries return no cursor, so the provider lists no media.
			return null;
		}

		public String getType(Uri u) {
			return null;
		}

		public Uri insert(Uri u, android.content.ContentValues v) {
			return null;
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public int update(Uri u, android.content.ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	private static String track(String id) throws Exception {
		// The server returns the track as Base64 text; flag 0 is the default decoding, and the
		// bytes are then gunzipped into the track's text.
		return DateTimeUtil.gunzip(android.util.Base64.decode(VipSportWebService.downloadSportTrackFile(id), 0));
	}

	@Test
	public void pinWithPhotoIsKeptWithTheTrackAndDeleted() throws Exception {
		VipSport sport = new VipSport();
		sport.setSportType(1);
		GeneBookSportRunActivity run = Robolectric.buildActivity(GeneBookSportRunActivity.class,
				new Intent(app, GeneBookSportRunActivity.class).putExtra("sport", sport)).setup().get();
		long time = System.currentTimeMillis();
		// Three fixes three seconds apart, at latitudes 22.54, 22.5405 and 22.541; time is raised
		// before each use, so the first fix falls 3000 ms after the start.
		for (int i = 0; i < 3; i++) {
			fix(22.54 + i * 0.0005, time += 3000);
		}

		run.addPin(null);
		// Peeking leaves the request queued and keeps it, so the pin screen's result can later be
		// delivered to the run screen.
		Intent pinRequest = shadowOf(run).peekNextStartedActivityForResult().intent;
		GeneBookSportPinActivity pin = (GeneBookSportPinActivity) Idle.next();
		((TextView) pin.findViewById(R.id.stateValue)).setText("桥下");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registered under the media store's authority, so calls the camera intent makes to the
		// media store reach this provider.
		Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
		pin.findViewById(R.id.take).performClick();
		Intent camera = shadowOf(pin).getNextStartedActivityForResult().intent;
		// The pin screen may start other activities for result first; they are skipped until the
		// image-capture intent appears.
		while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction())) {
			camera = shadowOf(pin).getNextStartedActivityForResult().intent;
		}
		// the file the screen asked the camera to write (the host's media scan drops it from the intent)
		java.lang.reflect.Field output = GeneBookSportPinActivity.class.getDeclaredField("photoUri");
		// photoUri is private, so access must be enabled before reading it.
		output.setAccessible(true);
		Uri photo = (Uri) output.get(pin);
		// A small 40 by 30 blue picture is written as JPEG at quality 90 to the chosen path,
		// standing where a camera's output would be.
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The result data is an empty intent, since the photo already sits in the file the screen
		// chose.
		shadowOf(pin).receiveResult(camera, Activity.RESULT_OK, new Intent());
		pin.save(null);
		// Saving uploads in the background; the wait ends once the pin stored under the run's id
		// lists one uploaded image.
		Idle.until(() -> Pin.findById(app, run.sport.getId()).get(0).getPinUploadList().size() == 1);
		String url = Pin.findById(app, run.sport.getId()).get(0).getPinUploadList().get(0).pathUrl;
		// The uploaded path must be fetchable from the server.
		assertNotNull(VipSportWebService.downloadImage(url));
		shadowOf(run).receiveResult(pinRequest, shadowOf(pin).getResultCode(), shadowOf(pin).getResultIntent());

		// Finishing takes two steps: the Finish button, then the completion button in the dialog
		// it shows.
		LoginTest.click(run, "Finish");
		ShadowDialog.getLatestDialog().findViewById(R.id.sportComplete).performClick();
		Idle.until(run::isFinishing);
		assertTrue(track(run.sport.getId()).contains("桥下"));

		Intent show = new Intent(app, GeneBookSportDetailActivity.class).putExtra("id", run.sport.getId());
		GeneBookSportDetailActivity detail = Robolectric.buildActivity(GeneBookSportDetailActivity.class, show).setup().get();
		Idle.until(() -> detail.dataLoaded);
		assertEquals(1, detail.pins.size());
		// Item 0 of the detail screen's popup menu opens the pin manager.
		new PopupMenuItemClickListener(detail, new android.widget.PopupWindow()).onItemClick(null, null, 0, 0);
		GeneBookSportPinManageActivity manage = (GeneBookSportPinManageActivity) Idle.next();
		// Chooses the first pin before the delete confirmation acts on it.
		manage.position = 0;
		new PinDeleteConfirmListener(manage).onClick(null, 0);
		Idle.until(() -> manage.pins.isEmpty());
		// The track is fetched again on each poll until the label is gone; the checked exception
		// is wrapped, because this condition cannot throw one.
		Idle.until(() -> {
			try {
				return !track(run.sport.getId()).contains("桥下");
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// Deletion also removes the pin from local storage, not only from the server.
		assertFalse(Pin.findById(app, run.sport.getId()).size() > 0);
	}
}
