package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.obdania.genebook.Idle;
import com.obdania.genebook.R;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The sample account's ECG recordings (stubs/server/data/ecg), from home's ECG card: the
 * month list shows them, a month folds and loads again, and a recording opens to its trace.
 */
@RunWith(RobolectricTestRunner.class)
public class EcgTest {

	@Before
	public void setUp() {
		LoginTest.reset();
	}

	@Test
	public void monthListShowsTheRecordingsAndOneOpensToItsTrace() {
		GeneBookHomeActivity home = (GeneBookHomeActivity) LoginTest.logIn(LoginTest.MOBILE, LoginTest.PASSWORD);
		Idle.until(() -> card(home) >= 0);
		home.alarmList.performItemClick(null, card(home) + 1, 0);
		GeneBookEcgListActivity list = (GeneBookEcgListActivity) Idle.next();
		Idle.until(() -> list.listContainer.getChildCount() == 2);
		View may = list.listContainer.getChildAt(1);
		assertNotNull(LoginTest.find(list.listContainer.getChildAt(0), "2014-06"));
		assertNotNull(LoginTest.find(may, "2014-05"));
		View abnormal = LoginTest.find(may, "98(心率)");
		assertNotNull(LoginTest.find((View) abnormal.getParent(), "异常"));

		// the month folds, and opening it again loads its recordings from the server
		View month = may.findViewById(R.id.titleLayout);
		month.performClick();
		month.performClick();
		Idle.until(() -> LoginTest.find(may, "98(心率)") != abnormal && LoginTest.find(may, "98(心率)") != null);
		assertEquals(2, ((ViewGroup) may.findViewById(R.id.monthReportLayout)).getChildCount());

		((View) LoginTest.find(may, "98(心率)").getParent()).performClick();
		GeneBookEcgShowActivity show = (GeneBookEcgShowActivity) Idle.next();
		Idle.until(() -> LoginTest.find(show.getWindow().getDecorView(), "平均心率98bpm/min") != null);
		ImageView trace = (ImageView) show.findViewById(R.id.ecgImage);
		assertNotNull(trace.getDrawable());
		// the trace is scaled to the screen's height below the status bar, and its view is as tall
		Rect frame = new Rect();
		show.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		assertEquals(show.getWindowManager().getDefaultDisplay().getHeight() - frame.top, trace.getHeight());
		assertNotNull(LoginTest.find(show.getWindow().getDecorView(), "\u2191210ms(120-200ms)"));
		assertNotNull(LoginTest.find(show.getWindow().getDecorView(), "\u2191440ms(340-430ms)"));
	}

	/** The daily ECG screen, which nothing starts: its calendar marks this month's days from the server. */
	@Test
	public void dailyScreenStartedDirectlyLoadsItsCalendar() {
		Session.login(LoginTest.MOBILE, LoginTest.PASSWORD);
		GeneBookEcgActivity daily = Robolectric.buildActivity(GeneBookEcgActivity.class).setup().get();
		daily.calendar(null);
		Idle.until(() -> !daily.params.isEmpty());
		// the month's grid starts on the Monday of the 1st's week, under the Monday-first header
		GridView month = (GridView) ((ViewFlipper) daily.calendarView.findViewById(R.id.calendarView)).getCurrentView();
		LocalDate first = LocalDate.now().withDayOfMonth(1);
		Date start = (Date) month.getAdapter().getItem(0);
		assertEquals(first.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)),
				start.toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
		assertEquals(YearMonth.now().lengthOfMonth(), daily.params.size());
		assertTrue(daily.params.containsValue("false"));
		View empty = daily.listView.getAdapter().getView(0, null, daily.listView);
		assertNotNull(LoginTest.find(empty, daily.getString(R.string.xindianRemind3)));
	}

	private static int card(GeneBookHomeActivity home) {
		for (int i = 0; i < home.artists.size(); i++) {
			if ("心电".equals(home.artists.get(i).title)) {
				return i;
			}
		}
		return -1;
	}
}
