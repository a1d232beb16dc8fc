package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.obdania.genebook.Gestures;
import com.obdania.genebook.Idle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Job: a long press lifts a home card, and dropping it elsewhere gives the cards a new, saved order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class HomeCardsDragTest {

	private GeneBookHomeActivity home;
	private View root;

	@Before
	public void setUp() {
		LoginTest.reset();
		home = (GeneBookHomeActivity) LoginTest.logIn(LoginTest.MOBILE, LoginTest.PASSWORD);
		root = home.getWindow().getDecorView();
		// Once the loading background is gone, the cards are in place.
		Idle.until(() -> home.loadingBg.getVisibility() == View.GONE);
		// The first visit's guide picture goes at a tap; the menu shown at start slides away.
		FrameLayout content = (FrameLayout) home.findViewById(android.R.id.content);
		// The last child of content is the first visit's guide picture.
		content.getChildAt(content.getChildCount() - 1).performClick();
		// A content scroll of 0 means the menu has closed.
		Gestures.until(root, () -> home.slidingMenu.contentView.getScrollX() == 0);
	}

	/** The list row of a card (the list's first row is its header). */
	private View row(int card) {
		// Children are counted from the first visible row, so this assumes the list is not
		// scrolled.
		return home.alarmList.getChildAt(card + home.alarmList.getHeaderViewsCount());
	}

	/** Long-presses the card and drops it with the finger on the center of view. */
	private void dragCard(int card, View onto, String png) throws Exception {
		View from = row(card);
		// This is the distance between the two centers; for a card at 100–200 and a target at
		// 300–400, dy = 350 − 150 = 200.
		float dy = (onto.getTop() + onto.getBottom()) / 2f - (from.getTop() + from.getBottom()) / 2f;
		// Holding for 600 ms makes the press a long press, which lifts the card.
		Gestures.Finger finger = Gestures.press(root, from, from.getWidth() / 2f, from.getHeight() / 2f, 600);
		finger.moveBy(0, dy);
		// The picture is taken mid-drag, before the drop.
		Gestures.png(root, png);
		finger.up();
	}

	private List<Object> moved(List<?> cards, int from, int to) {
		List<Object> order = new ArrayList<Object>(cards);
		// Remove, then insert at to: moving 0 to 2 in [A,B,C,D] gives [B,C,A,D].
		order.add(to, order.remove(from));
		return order;
	}

	@Test
	public void cardDraggedDownTakesItsNewPlace() throws Exception {
		List<Object> expected = moved(home.artists, 0, 2);
		dragCard(0, row(2), "HomeCards-drag");
		assertEquals(expected.toString(), home.artists.toString());
		// The new order is saved as the list's text under "remindIndex".
		assertEquals(expected.toString(), home.reminderPrefs.getString("remindIndex", ""));
		Gestures.png(root, "HomeCards-dropped");
	}

	/** Dropped on the list's header, a card goes to the first place. */
	@Test
	public void cardDroppedOnTheHeaderGoesFirst() throws Exception {
		List<Object> expected = moved(home.artists, 2, 0);
		dragCard(2, home.headerView, "HomeCards-header");
		assertEquals(expected.toString(), home.artists.toString());
	}
}
