package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdania.genebook.Gestures;
import com.obdania.genebook.Idle;
import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.Lipids;
import com.obdania.genebook.pojo.VipBloodSugar;
import com.obdania.genebook.pojo.VipBloodpressure;
import com.obdania.genebook.pojo.VipFat;
import com.obdania.genebook.pojo.VipOxygen;
import com.obdania.genebook.service2.LipidsService;
import com.obdania.genebook.service2.VipBloodSugarService;
import com.obdania.genebook.service2.VipBloodpressureService;
import com.obdania.genebook.service2.VipFatService;
import com.obdania.genebook.service2.VipOxygenService;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The data browser, opened from home's menu, lists the latest reading of each kind that
 * the customer chose in its drawer, and a tap on a row opens that kind's screen. The readings are
 * saved through the app's services, as its data-add screen saves them.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBrowserTest {

	@Before
	public void setUp() {
		LoginTest.reset();
	}

	/**
	 * Native graphics and a fixed screen size make the drawer really drawn at a known width, which
	 * `colourAt` and the scroll checks below rely on.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp")
	public void listsTheLatestOfEachKindAndOpensIt() {
		GeneBookHomeActivity home = (GeneBookHomeActivity) LoginTest.logIn(LoginTest.MOBILE, LoginTest.PASSWORD);
		// Yesterday's pressure of 128/84 is older than the one saved a minute ago, so the row must
		// show 122/78.
		Date yesterday = new Date(System.currentTimeMillis() - 86400000L);
		// One minute back keeps this reading in the past, so it counts as the latest and not as a
		// future one.
		Date now = new Date(System.currentTimeMillis() - 60000L);
		VipBloodpressureService.addOrUpdateBloodpressure(pressure(yesterday, 128, 84));
		VipBloodpressureService.addOrUpdateBloodpressure(pressure(now, 122, 78));
		VipBloodSugar sugar = new VipBloodSugar();
		sugar.setCreateTime(now);
		sugar.setBg(5.6f);
		sugar.setFlag("1");
		VipBloodSugarService.saveOrUpdate(sugar);
		VipFat fat = new VipFat();
		fat.setCreateTime(now);
		fat.setFat(21.5f);
		fat.setBw(58.2f);
		VipFatService.add(fat);
		VipOxygen oxygen = new VipOxygen();
		oxygen.setCreateTime(now);
		oxygen.setSpo(96);
		VipOxygenService.addOrUpdateOxygen(oxygen);
		Lipids lipids = new Lipids();
		lipids.setCreateTime(now);
		lipids.setLipidsValue(4.8f);
		lipids.setTriglyceride(1.3f);
		LipidsService.add(lipids);

		((AppContext) LoginTest.app()).getUserPreferences().edit()
				.putString("dataIndex", "bloodpressures,bloodsugar,fat,water,oxygen,lipids,weight").commit();
		// The `dataIndex` set above picks the rows and their order. Fat and water are separate
		// rows, and the water row shows the fat record's 58.2.
		LoginTest.clickRow(home.listView, "数据浏览器");
		GeneBookDatabrowserActivity browser = (GeneBookDatabrowserActivity) Idle.next();
		// The rows' values load after the screen opens, so this waits for the first row's values.
		Idle.until(() -> browser.dataItems.get(0).getValues() != null);
		String[] latest = {"122/78", "5.6", "21.5", "58.2", "96", "4.8/1.3"};
		for (int i = 0; i < latest.length; i++) {
			TextView value = (TextView) browser.dataAdapter.getView(i, null, browser.dataList).findViewById(R.id.value);
			// `startsWith` is used because a row's text may carry more than the value.
			assertTrue(value.getText().toString(), value.getText().toString().startsWith(latest[i]));
		}
		// Fat and water open the same screen. Weight's reading is not checked above, only its
		// screen.
		Class<?>[] screens = {GeneBookBloodPressureAcitvity.class, GeneBookBloodSugerActivity.class,
				GeneBookFatActivity.class, GeneBookFatActivity.class, GeneBookBloodOxygenActivity.class,
				GeneBookLipidsActivity.class, GeneBookWeightActivity.class};
		for (int i = 0; i < screens.length; i++) {
			browser.dataList.performItemClick(null, i, 0);
			assertEquals(screens[i].getName(), shadowOf(LoginTest.app()).getNextStartedActivity().getComponent().getClassName());
		}
		ListView drawer = (ListView) browser.findViewById(R.id.homeLeftList);
		// the open drawer is drawn: its rows, not the white of the content that slid off them
		View root = browser.getWindow().getDecorView();
		FrameLayout content = (FrameLayout) browser.findViewById(android.R.id.content);
		// The last child of the content frame is the guide overlay. It must go before the drawer
		// can be tapped and drawn.
		content.getChildAt(content.getChildCount() - 1).performClick(); // the first visit's guide goes at a tap
		// the drawer shown at the first layout slides shut on its own first
		Gestures.until(root, () -> browser.slidingMenu.contentView.getScrollX() == 0);
		browser.drawerButton.performClick();
		// Open means the content has slid left by the whole menu width, so its `scrollX` is minus
		// that width.
		Gestures.until(root, () -> browser.slidingMenu.contentView.getScrollX() == -browser.slidingMenu.leftMenu.getWidth());
		View row = LoginTest.find(drawer, "展开");
		// The pixel at the row must be the drawer's dark row colour.
		assertEquals(0xFF2B2F35, Gestures.colourAt(root, row));
		// the drawer's "展开" rows open their groups: the body group, then the metabolism group with its ECG row
		LoginTest.clickRow(drawer, "展开");
		LoginTest.clickRow(drawer, "展开");
		// With both groups open, a "收起" row appears.
		assertNotNull(LoginTest.find(drawer, "收起"));
		LoginTest.clickRow(drawer, browser.getString(R.string.db_xindian));
		assertEquals(GeneBookEcgListActivity.class.getName(), shadowOf(LoginTest.app()).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * The pulse is fixed at 70 and never checked.
	 */
	private static VipBloodpressure pressure(Date time, int systolic, int diastolic) {
		VipBloodpressure p = new VipBloodpressure();
		p.setCreateTime(time);
		p.setSystolic(systolic);
		p.setDiastolic(diastolic);
		p.setPulse(70);
		return p;
	}
}
