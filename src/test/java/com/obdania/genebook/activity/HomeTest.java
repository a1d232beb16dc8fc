package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.obdania.genebook.Idle;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.MenuNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the home screen's menu comes from the server's menu, its cards from getRemind. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private static final List<String> MENU = Arrays.asList("首页", "数据浏览器", "设置", "#日常记录", "饮食", "运动",
			"睡眠", "天气", "#健康资料", "体检", "就诊", "华大检测", "#帐号与设备", "我的帐号", "我的设备");

	@Before
	public void setUp() {
		LoginTest.reset();
	}

	private static List<String> menu(GeneBookHomeMenuActivity home) {
		List<String> rows = new ArrayList<String>();
		for (Map<String, Object> row : home.menuItems) {
			rows.add(row.containsKey("tag") ? "#" + row.get("tag") : (String) row.get("itemInfo"));
		}
		return rows;
	}

	private static int card(GeneBookHomeActivity home, String title) {
		for (int i = 0; i < home.artists.size(); i++) {
			if (title.equals(home.artists.get(i).title)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void homeShowsServerMenuAndRemindCards() {
		GeneBookHomeActivity home = (GeneBookHomeActivity) LoginTest.logIn(LoginTest.MOBILE, LoginTest.PASSWORD);
		assertEquals(MENU, menu(home));
		Idle.until(() -> card(home, "运动") >= 0 && card(home, "Meta") >= 0);

		home.alarmList.performItemClick(null, card(home, "运动") + 1, 0);
		assertEquals(GeneBookSportActivity.class.getName(),
				shadowOf(LoginTest.app()).getNextStartedActivity().getComponent().getClassName());
		LoginTest.clickRow(home.listView, "数据浏览器");
		assertEquals(GeneBookDatabrowserActivity.class.getName(),
				shadowOf(LoginTest.app()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void changedVersionFetchesMenuFromServer() {
		LoginTest.logIn(LoginTest.MOBILE, LoginTest.PASSWORD);
		LoginTest.app().getSharedPreferences("login", 0).edit().putString("version", "47250").commit();
		((AppContext) LoginTest.app()).setMenuMap(new HashMap<String, MenuNode>());
		GeneBookHomeActivity home = Robolectric.buildActivity(GeneBookHomeActivity.class).setup().get();
		Idle.until(() -> !home.menuItems.isEmpty());
		assertEquals(MENU, menu(home));
		assertTrue(((AppContext) LoginTest.app()).getMenuMap().containsKey("我的设备"));
	}
}
