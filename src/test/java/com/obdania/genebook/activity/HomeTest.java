/*
 * Checks the home screen after login: the side menu rows built from the server's menu and the
 * reminder cards from getRemind. It also checks which screens taps on a card and a menu row start.
 * Another test covers a fresh fetch of the menu when the stored version changes and the cached
 * menu map is empty. A native-graphics test covers the open menu's drawing. menu flattens
 * menuItems into titles, with group headings prefixed "#", so they compare directly with MENU;
 * card finds a card's index by its title.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obdania.genebook.Gestures;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The home screen's menu comes from the server's menu, its cards from getRemind. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * The expected menu in display order; entries starting with "#" are group headings, the rest
	 * are row titles.
	 */
	private static final List<String> MENU = Arrays.asList("首页", "数据浏览器", "设置", "#日常记录", "饮食", "运动",
			"睡眠", "天气", "#健康资料", "体检", "就诊", "华大检测", "#帐号与设备", "我的帐号", "我的设备");

	@Before
	public void setUp() {
		LoginTest.reset();
	}

	private static List<String> menu(GeneBookHomeMenuActivity home) {
		List<String> rows = new ArrayList<String>();
		for (Map<String, Object> row : home.menuItems) {
			// A row with a "tag" key is a heading; any other row carries its title under
			// "itemInfo".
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
		// -1 means no card has the title yet, which the wait in the first test treats as not
		// loaded.
		return -1;
	}

	@Test
	public void homeShowsServerMenuAndRemindCards() {
		GeneBookHomeActivity home = (GeneBookHomeActivity) LoginTest.logIn(LoginTest.MOBILE, LoginTest.PASSWORD);
		assertEquals(MENU, menu(home));
		// Cards arrive asynchronously, so the test waits until both the sport and the Meta card
		// are present.
		Idle.until(() -> card(home, "运动") >= 0 && card(home, "Meta") >= 0);

		// The +1 skips the list's header row, so the click lands on the sport card's own row.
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
		// A changed stored version plus an empty menu map in AppContext leave the new home no
		// cached menu, so its menu must come from the server.
		LoginTest.app().getSharedPreferences("login", 0).edit().putString("version", "47250").commit();
		((AppContext) LoginTest.app()).setMenuMap(new HashMap<String, MenuNode>());
		// A new home is built directly, outside the login flow, so its setup sees the changed
		// version and the empty map.
		GeneBookHomeActivity home = Robolectric.buildActivity(GeneBookHomeActivity.class).setup().get();
		// The server's reply fills menuItems asynchronously, so the comparison waits for the first
		// rows.
		Idle.until(() -> !home.menuItems.isEmpty());
		assertEquals(MENU, menu(home));
		assertTrue(((AppContext) LoginTest.app()).getMenuMap().containsKey("我的设备"));
		Idle.homeLoaded(home);
	}

	/** The open menu draws its rows (the content slides off them), and a tap on a drawn row opens its screen. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp")
	public void openMenuShowsItsRows() throws Exception {
		GeneBookHomeActivity home = (GeneBookHomeActivity) LoginTest.logIn(LoginTest.MOBILE, LoginTest.PASSWORD);
		View root = home.getWindow().getDecorView();
		// The first visit's guide picture goes at a tap. The menu opens at the first layout, and the
		// home's one-second timer (real time) slides it shut.
		FrameLayout content = (FrameLayout) home.findViewById(android.R.id.content);
		// it lets the screen beneath show through
		Bitmap guide = ((BitmapDrawable) ((ImageView) content.getChildAt(content.getChildCount() - 1)).getDrawable()).getBitmap();
		// Alpha strictly between 0 and 255 at the guide's centre pixel means the guide is partly
		// transparent.
		int alpha = Color.alpha(guide.getPixel(guide.getWidth() / 2, guide.getHeight() / 2));
		assertTrue(String.valueOf(alpha), alpha > 0 && alpha < 255);
		content.getChildAt(content.getChildCount() - 1).performClick();
		// The timer runs on real time, so the thread sleeps past it, and the frames then let the
		// slide run its course.
		Thread.sleep(1500);
		Gestures.frames(root, 2500);
		// If the timer's slide already shut the menu (content scroll 0), the menu key opens it
		// again. Either way, the wait below needs the content scrolled left by the menu's full
		// width.
		if (home.slidingMenu.contentView.getScrollX() == 0) {
			home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		}
		// A scroll of minus the menu's width means the content has slid fully clear of the left
		// menu.
		Gestures.until(root, () -> home.slidingMenu.contentView.getScrollX() == -home.slidingMenu.leftMenu.getWidth());
		Gestures.png(root, "HomeMenu-open");
		// The row is found by its text in the menu list.
		View row = LoginTest.find(home.listView, "饮食");
		// the menu's dark background where the row sits, not the content's white
		assertEquals(0xFF2B2F35, Gestures.colourAt(root, row));

		// A drag of zero offset is a tap at the row's centre, sent through the decor view so it
		// reaches whatever is drawn there.
		Gestures.drag(root, row, row.getWidth() / 2f, row.getHeight() / 2f, 0, 0);
		assertEquals(GeneBookDietHomeActivity.class.getName(),
				shadowOf(LoginTest.app()).getNextStartedActivity().getComponent().getClassName());
	}
}
