/*
 * Uses CameraHost to show the scan screen a product code and checks the nutrition the scanned-food
 * screen loads. It adds a second portion, completes, and reads the meal name from the add screen.
 * It then opens the diet list and checks that the food's row belongs to that meal.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.obdania.genebook.CameraHost;
import com.obdania.genebook.Idle;
import com.obdania.genebook.MediaHost;
import com.obdania.genebook.R;
import com.obdania.genebook.pojo.MealRecords;
import com.obdania.genebook.receiver.NetErrorBroadcastTest;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A packaged food's code is scanned, its nutrition shows, and two of it go into the day's meal. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FoodScanTest {

	@Test
	public void scannedFoodIsAddedToTheDaysMeal() throws Exception {
		LoginTest.reset();
		MediaHost.set();
		NetErrorBroadcastTest.appInFront();
		// an account of its own: other tests count the foods of the main account's day
		GeneBookHomeActivity home = (GeneBookHomeActivity) LoginTest.logIn("13900000032", LoginTest.PASSWORD);
		home.findViewById(R.id.home_add).performClick();
		GeneBookHomeProductScan scan = (GeneBookHomeProductScan) Idle.next();
		// The scan screen's surfaces are shown before the code is presented to it.
		CameraHost.showSurfaces(scan);
		CameraHost.showQrCode("6901234500028");
		GeneBookScanFoodActivity food = (GeneBookScanFoodActivity) Idle.next();
		// The energy text appears once the product lookup returns; the other fields are read after
		// it.
		Idle.until(() -> "72kcal".equals(text(food, R.id.energy)));
		assertEquals("Yogurt", text(food, R.id.foodName));
		assertEquals("4%", text(food, R.id.energyPer));

		// two cups of 100 g at 72 kcal per 100 g
		food.findViewById(R.id.add).performClick();
		// One press of add takes the count to two, so 2 × 72 gives "144".
		assertEquals("144", text(food, R.id.productPrice));
		food.findViewById(R.id.complete).performClick();
		GeneBookAddScanFoodActivity added = (GeneBookAddScanFoodActivity) Idle.next();
		assertEquals("*2", text(added, R.id.productAmount));
		assertEquals("144 kcal in total", text(added, R.id.calories));
		// The add screen names the meal the food went into; removing the prefix leaves the meal's
		// tag for the lookup below.
		String meal = text(added, R.id.totalPrice).replace("Added to ", "");
		Idle.until(added::isFinishing);

		LoginTest.clickRow(home.listView, "饮食");
		Diet.next().findViewById(R.id.addDiet).performClick();
		GeneBookDietActivity list = (GeneBookDietActivity) Diet.next();
		Idle.until(() -> Diet.row(list, "Yogurt") != null);
		// Two portions of 100 g show as an amount of 200.
		assertEquals("200", Diet.row(list, "Yogurt").get("itemInfoAmount"));
		String mealId = null;
		// The loop keeps the id of the last item whose tag equals the meal name. It stays null if
		// none matches, so the check below then fails.
		for (Map<String, Object> item : list.dietItems) {
			if (meal.equals(item.get("tag"))) {
				mealId = ((MealRecords) item.get("mealRecords")).getId();
			}
		}
		assertEquals(mealId, Diet.row(list, "Yogurt").get("mealId"));
	}

	/**
	 * Reads the shown text of a TextView by id.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
