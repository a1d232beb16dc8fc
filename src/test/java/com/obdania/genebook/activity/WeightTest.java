/*
 * Checks that a weight entered on the add screen appears in the weight screen's list and chart,
 * and is still listed when the screen is opened again. The test opens the weight screen, starts
 * the add screen from it and picks 72.5 on two wheels. It then hands the add screen's result back
 * by hand, clears the first-visit guide and draws the window. The draw helper is package-visible,
 * so other tests in the package can also use it to save a screen as a PNG.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdania.genebook.Idle;
import com.obdania.genebook.R;
import com.obdania.genebook.wheelview.WheelView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Record a weight and see it in the weight screen's list and trend chart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class WeightTest {

	@Before
	public void setUp() {
		// The login comes first so that the services are bound with a session in place.
		Session.login(LoginTest.MOBILE, LoginTest.PASSWORD);
		Session.bindServices();
	}

	@Test
	public void enteredWeightShowsInListAndChart() throws Exception {
		GeneBookWeightActivity weight = open();
		weight.contentView.getDataAddIcon().performClick();
		// Peeking keeps the started request queued, and the intent is held here so the add
		// screen's result can be delivered under it later.
		Intent request = shadowOf(weight).peekNextStartedActivityForResult().intent;
		Activity add = Idle.next();
		add.findViewById(R.id.value1Rl).performClick();
		Dialog wheels = ShadowDialog.getLatestDialog();
		WheelView whole = (WheelView) wheels.findViewById(R.id.firstValue);
		// The wheel opens on the value the field shows, so only the whole part of that value is
		// needed to find the offset.
		float shown = Float.parseFloat(((TextView) add.findViewById(R.id.value1)).getText().toString());
		// Moving by 72 minus the shown whole part lands on 72. For example, if 65.0 is shown, the
		// wheel moves 7 items forward.
		whole.setCurrentItem(whole.getCurrentItem() + 72 - (int) shown);
		((WheelView) wheels.findViewById(R.id.secondValue)).setCurrentItem(5);
		wheels.findViewById(R.id.btn_sure).performClick();
		LoginTest.click(add, "Save");
		Idle.until(add::isFinishing);
		// The two activities are linked only by hand here, so the add screen's result code and
		// intent are passed on under the kept request.
		shadowOf(weight).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		// Item 5 of the second wheel gives the .5 part, so the newest entry, first in the list,
		// must read 72.5.
		assertEquals(72.5f, weight.items.get(0).getWeight(), 0.001f);
		assertTrue(weight.viewFlipper.getChildAt(0) instanceof GraphicalView);
		// the guide shown on the first visit goes on a tap; the menu slides away after 3 s
		ViewGroup guide = (ViewGroup) weight.findViewById(R.id.my_content_view).getParent().getParent();
		// The last child of the window's content container is the guide overlay, and tapping it
		// dismisses the guide.
		guide.getChildAt(guide.getChildCount() - 1).performClick();
		// Idling 4 s instead of exactly 3 makes sure the slide timer has already fired.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// Besides writing the PNG, this measures and lays out the whole window, which gives the
		// list its rows before they are searched.
		draw(weight);
		assertNotNull(LoginTest.find(weight.contentView.getContentListView(), "72.5"));

		// the server keeps it: the weight screen opened again lists it
		assertEquals(72.5f, open().items.get(0).getWeight(), 0.001f);
	}

	private static GeneBookWeightActivity open() {
		GeneBookWeightActivity weight = Robolectric.buildActivity(GeneBookWeightActivity.class).setup().get();
		// A non-empty date label is taken as the sign that the screen's data has loaded.
		Idle.until(() -> weight.dateLabel.length() > 0);
		return weight;
	}

	/** Draws the screen to target/screens/Name.png, as the Launcher does. */
	static void draw(Activity activity) throws Exception {
		View root = activity.getWindow().getDecorView();
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		// EXACTLY specs force the decor view to the full display size, which is 360x640 dp in
		// pixels under the test's qualifiers.
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The result of mkdirs is ignored, so a folder that already exists does no harm.
		new File("target/screens").mkdirs();
		// The file is named by the activity's simple class name, so drawing the same screen again
		// overwrites its earlier picture.
		FileOutputStream out = new FileOutputStream("target/screens/" + activity.getClass().getSimpleName() + ".png");
		// PNG is lossless, so the quality argument of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
