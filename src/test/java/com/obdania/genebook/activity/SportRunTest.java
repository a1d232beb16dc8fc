/*
 * Tests a run screen fed simulated GPS fixes: how distance grows, what a finished run stores, and
 * how the detail screen redraws the route. Each test first calls startRun and only then calls fix,
 * so the running activity picks the fixes up. The shared time field stamps every fix 3 s after the
 * one before. Every fix also idles the main looper for 3 s, so the stamped time and the looper
 * clock move forward together.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.obdania.genebook.Idle;
import com.obdania.genebook.R;
import com.obdania.genebook.dao.SportDao;
import com.obdania.genebook.model.VipSport;
import com.obdania.genebook.service2.VipSportWebService;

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

/** A run fed GPS fixes, completed, and its track on the detail map. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class SportRunTest {

	private Application app;
	/**
	 * Starts at the wall clock, and each fix adds 3000 ms before using it, so fix times in a test
	 * strictly increase.
	 */
	private long time = System.currentTimeMillis();

	@Before
	public void setUp() {
		Session.login(LoginTest.MOBILE, LoginTest.PASSWORD);
		Session.bindServices();
		app = RuntimeEnvironment.getApplication();
	}

	private GeneBookSportRunActivity startRun() {
		VipSport sport = new VipSport();
		sport.setSportType(1);
		Intent intent = new Intent(app, GeneBookSportRunActivity.class).putExtra("sport", sport);
		// setup() takes the activity through create, start and resume, and the 1 s of idling runs
		// its posted startup work before any fix arrives.
		GeneBookSportRunActivity run = Robolectric.buildActivity(GeneBookSportRunActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return run;
	}

	/** A GPS fix, 3 s after the last one (the run asks for one every 3 s). */
	private void fix(double latitude, float speed, float accuracy) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(113.93);
		fix.setSpeed(speed);
		fix.setAccuracy(accuracy);
		fix.setTime(time += 3000);
		// Robolectric's SystemClock is advanced by idleFor, so each fix's realtime also lies 3 s
		// after the previous one.
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).simulateLocation(fix);
		// Runs whatever the fix queued on the main thread and moves the clock to the next 3 s
		// slot.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	@Test
	public void runTrackShowsOnDetailMap() throws Exception {
		GeneBookSportRunActivity run = startRun();
		for (int i = 0; i < 6; i++) {
			// Six fixes at 2.5 m/s and 5 m accuracy, on one longitude, each 0.0005° of latitude
			// north of the last.
			fix(22.54 + i * 0.0005, 2.5f, 5);
		}
		// five steps of 0.0005° of latitude, 55.6 m each
		assertEquals(278, run.distance, 3);
		// the pedometer's count is stored with the run and read back unchanged
		run.steps = 1234;
		LoginTest.click(run, "Finish");
		ShadowDialog.getLatestDialog().findViewById(R.id.sportComplete).performClick();
		Idle.until(run::isFinishing);
		// A track file found by run.sport's id shows that the finished run got an id and its track
		// reached the server.
		assertNotNull(VipSportWebService.downloadSportTrackFile(run.sport.getId()));
		assertEquals(1234, new SportDao(app).getSportsById(run.sport.getId()).get(0).getSportSteps());

		Intent show = new Intent(app, GeneBookSportDetailActivity.class).putExtra("id", run.sport.getId());
		GeneBookSportDetailActivity detail = Robolectric.buildActivity(GeneBookSportDetailActivity.class, show).setup().get();
		// The detail screen loads its data asynchronously, so it waits for dataLoaded before
		// drawing or reading gpsPoints.
		Idle.until(() -> detail.dataLoaded);
		WeightTest.draw(detail);
		// Six points, one for each fix fed, so no fix was dropped; the last point must match the
		// run's to within 1e-9°.
		assertEquals(6, detail.gpsPoints.size());
		assertEquals(run.routeGpsPoints.get(5).getLatitude(), detail.gpsPoints.get(5).getLatitude(), 1e-9);
	}

	@Test
	public void slowOrInaccurateFixesAddNoDistance() {
		GeneBookSportRunActivity run = startRun();
		fix(22.54, 2.5f, 5);
		// A 0.1 m/s fix and then a fix with 50 m accuracy both leave the distance at zero.
		fix(22.5401, 0.1f, 5);
		fix(22.541, 2.5f, 50);
		assertEquals(0, run.distance, 0.001);
		// 0.0005° of latitude is about 55.6 m, measured from the first fix; measured from the slow
		// fix at 22.5401 it would be only about 44 m.
		fix(22.5405, 2.5f, 5);
		assertEquals(55.6, run.distance, 1);
	}
}
