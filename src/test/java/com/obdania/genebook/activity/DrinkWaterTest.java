package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.obdania.genebook.Gestures;
import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;

import org.achartengine.GraphicalView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Three cups of water are recorded and kept, the week's chart shows, one cup is deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class DrinkWaterTest {

	@Test
	public void cupsDrunkAreKeptChartedAndDeleted() {
		GeneBookHomeActivity main = Diet.login();
		GeneBookDietDrinkActivity drink = openDrink(Diet.openHome(main));
		int before = drink.intake;
		int rows = drink.records.size();
		for (int i = 0; i < 3; i++) {
			drag(drink, 1, 0); // to the right: drink the cup (medium, 300 ml)
		}
		// Three cups of 300 ml add 900 ml.
		assertEquals(before + 900, drink.intake);
		// Each cup drunk adds one record row.
		assertEquals(rows + 3, drink.records.size());
		drink.findViewById(R.id.back).performClick();

		// the diet home sends them to the server, and shows the day's water it keeps
		GeneBookDietDrinkActivity again = openDrink(Diet.openHome(main));
		// `today()` changes only once the diet home has sent the cups and read back the day's
		// water.
		assertEquals(before + 900, today());
		assertEquals(before + 900, again.intake);
		drag(again, 0, -1); // up: the week's statistics
		GeneBookDietStatisticsActivity week = (GeneBookDietStatisticsActivity) Diet.next();
		Diet.settle();
		assertTrue(week.chartFlipper.getChildAt(0) instanceof GraphicalView);

		// Row 0 is taken to be one of the 300 ml cups, so the day drops from 900 to 600 ml above
		// the start.
		again.adapter.getView(0, null, null).findViewById(R.id.recordDel).performClick();
		assertEquals(before + 600, again.intake);
		Diet.openHome(main);
		assertEquals(before + 600, today());
	}

	private static GeneBookDietDrinkActivity openDrink(GeneBookDietHomeActivity home) {
		home.findViewById(R.id.drinkWater).performClick();
		GeneBookDietDrinkActivity drink = (GeneBookDietDrinkActivity) Diet.next();
		Diet.settle();
		return drink;
	}

	/** Drags the cup a little past the app's threshold in direction (x, y). */
	private static void drag(GeneBookDietDrinkActivity drink, int x, int y) {
		View cup = drink.findViewById(R.id.cupLayout);
		// 70 dp in pixels: the drag goes a little past the app's threshold on any density.
		float far = 70 * AppContext.density;
		Gestures.drag(drink.getWindow().getDecorView(), cup, cup.getWidth() / 2f, cup.getHeight() / 2f, x * far, y * far);
	}

	/** The day's water the diet home got from the server. */
	private static int today() {
		// The default is -1, so a missing value fails the checks instead of reading as no water.
		return AppContext.getInstance().getDrinkPreferences().getInt("localIntake", -1);
	}
}
