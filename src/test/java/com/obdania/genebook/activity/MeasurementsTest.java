package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.obdania.genebook.Idle;
import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;

import java.time.LocalDate;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Blood pressure, sugar, lipids, body fat and oxygen, each opened from its data browser row.
 * With no reading yet its hint shows; a reading of yesterday outside the range and a normal one of
 * today, added through the data-add screen, show in the list (the first with its warning), the
 * trend chart and the detail; the first is deleted and the distribution screen shows the health
 * index of what is left. The group account is used: no other test enters these kinds for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MeasurementsTest {

	/**
	 * Other tests log in with this account too. The counts below (two readings, then one, and the
	 * statistic's "1") hold only while no other test saves these kinds for it.
	 */
	static final String GROUP_MOBILE = "13900000100";

	/** browser row, empty hint, yesterday's values, their state and advice, today's values, index label */
	private static final Object[][] KINDS = {
			{"bloodpressures", R.string.xueyaRemind3, new String[] {"150", "95", "80"}, R.string.xueyaHigh2,
					R.string.xueyaAdvice5, new String[] {"118", "76", "70"}, "血压"},
			{"bloodsugar", R.string.xuetangRemind3, new String[] {"7.2"}, R.string.xuetangHigh,
					R.string.xuetangAdvice3, new String[] {"5.1"}, "血糖"},
			{"lipids", R.string.xuezhiRemind3, new String[] {"6.1", "1.2"}, R.string.lipidsHigh,
					R.string.xuezhiAdvice3, new String[] {"4.5", "1.1"}, "血脂"},
			{"fat", R.string.zhifangRemind3, new String[] {"30.2", "45"}, R.string.fatHigh,
					R.string.zhifangAdvice3, new String[] {"25.5", "50"}, "脂肪"},
			{"oxygen", R.string.xueyangRemind3, new String[] {"88"}, R.string.xueyangLow,
					R.string.xueyangAdvice1, new String[] {"97"}, "血氧"}};

	@Before
	public void setUp() {
		LoginTest.reset();
	}

	@Test
	public void readingsShowInListChartAndDetailAndOneIsDeleted() {
		GeneBookHomeActivity home = (GeneBookHomeActivity) LoginTest.logIn(GROUP_MOBILE, LoginTest.PASSWORD);
		Session.bindServices();
		StringBuilder rows = new StringBuilder();
		for (Object[] kind : KINDS) {
			// Builds "bloodpressures,bloodsugar,lipids,fat,oxygen". The order matters: browser row
			// i is clicked as KINDS[i] further down.
			rows.append(rows.length() == 0 ? "" : ",").append(kind[0]);
		}
		// the kinds chosen in the browser's drawer, as the drawer stores them
		((AppContext) LoginTest.app()).getUserPreferences().edit().putString("dataIndex", rows.toString()).commit();
		LoginTest.clickRow(home.listView, "数据浏览器");
		GeneBookDatabrowserActivity browser = (GeneBookDatabrowserActivity) Idle.next();
		LocalDate today = LocalDate.now();
		// On the first day of the year both readings carry today's date, so neither falls in the
		// previous year.
		String yesterday = (today.getDayOfYear() > 1 ? today.minusDays(1) : today).toString();
		for (int i = 0; i < KINDS.length; i++) {
			Object[] kind = KINDS[i];
			browser.dataList.performItemClick(null, i, 0);
			GeneBookDataViewActvity<?> screen = (GeneBookDataViewActvity<?>) Idle.next();
			Idle.until(() -> screen.dateLabel.length() > 0);
			// The hint toast shows only while the kind has no reading, so it proves the screen
			// opened empty.
			assertTrue(kind[0] + " hint", ShadowToast.showedToast(text((Integer) kind[1])));

			add(screen, yesterday, (String[]) kind[2]);
			add(screen, today.toString(), (String[]) kind[5]);
			assertEquals(2, screen.items.size());
			View chart = screen.viewFlipper.getChildAt(0);
			// the fat screen holds its fat and water charts in a flipper of their own
			assertTrue(kind[0] + " chart", (chart instanceof ViewFlipper ? ((ViewFlipper) chart).getChildAt(0) : chart) instanceof GraphicalView);
			// The list puts the newest first, so position 1 is yesterday's out-of-range reading,
			// the one with the warning.
			View row = screen.listView.getAdapter().getView(1, null, screen.listView);
			assertNotNull(kind[0] + " warning", LoginTest.find(row, text((Integer) kind[3])));

			screen.listView.performItemClick(null, 1, 0);
			Activity detail = Idle.next();
			assertNotNull(kind[0] + " detail", LoginTest.find(detail.getWindow().getDecorView(), text((Integer) kind[4])));

			// The menu's item 1 and then the dialog's negative button delete the row. The wait
			// ends once only today's reading is left.
			screen.listView.getOnItemLongClickListener().onItemLongClick(screen.listView, null, 1, 0);
			((ShadowAlertDialog) shadowOf((AlertDialog) ShadowDialog.getLatestDialog())).clickOnItem(1);
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			Idle.until(() -> screen.items.size() == 1);

			screen.contentView.getRankIcon().performClick();
			Activity distribution = Idle.next();
			TextView index = (TextView) distribution.findViewById(R.id.exponential);
			// The index loads in the background, so it is waited for. With only the in-range
			// reading left it reads 100.
			Idle.until(() -> index.getText().toString().equals("你的" + kind[6] + "健康指数为：100"));
			assertEquals("好于全国的 0% 用户", ((TextView) distribution.findViewById(R.id.percent)).getText().toString());
			View pie = ((ViewGroup) distribution.findViewById(R.id.pieChart)).getChildAt(0);
			// A height above zero shows the pie chart was laid out.
			Idle.until(() -> pie.getHeight() > 0);
		}
		// the statistics screen, which nothing starts, counts this month's readings: today's, ideal
		Activity statistic = Robolectric.buildActivity(GeneBookDataStatisticAcitvity.class,
				new Intent().putExtra("type", 5)).setup().get();
		Idle.until(() -> ((TextView) statistic.findViewById(R.id.testNumber)).getText().toString().equals("1"));
		// Count and share of this month's readings: the one left is all of them.
		assertEquals("1  100.00%", ((TextView) statistic.findViewById(R.id.value2)).getText().toString());
	}

	/** Adds a reading through the screen's data-add screen, as a user picks it, and hands back the result. */
	static void add(GeneBookDataViewActvity<?> screen, String day, String... values) {
		screen.contentView.getDataAddIcon().performClick();
		// The request is read before Idle.next so that it can be handed back to the screen with
		// the result.
		Intent request = shadowOf(screen).peekNextStartedActivityForResult().intent;
		GeneBookDataAddActivity add = (GeneBookDataAddActivity) Idle.next();
		add.dateValue.setText(day);
		// Holds at most four values; KINDS gives one to three per kind.
		TextView[] fields = {add.value1Text, add.value2Text, add.value3Text, add.value4Text};
		for (int i = 0; i < values.length; i++) {
			fields[i].setText(values[i]);
		}
		LoginTest.click(add, "Save");
		// The result code and intent are set only once the screen finishes.
		Idle.until(add::isFinishing);
		shadowOf(screen).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
	}

	private static String text(int id) {
		return LoginTest.app().getString(id);
	}
}
