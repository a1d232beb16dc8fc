/*
 * Exercises the diet food library. The helpers open the library from the diet home, find Broccoli
 * among the loaded foods and open its detail screen. The main test marks Broccoli a favourite and
 * adds a "Dinner" tag. It then reopens library and detail to see that both persisted, removes
 * them, and reopens once more to see them gone. The other tests check that a library tag offers no
 * remove dialog, and that the canteen filter's "其他" choice narrows the foods to two. openLibrary
 * waits on the loading flag, so every caller sees a filled foods list.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obdania.genebook.Idle;
import com.obdania.genebook.R;
import com.obdania.genebook.pojo.FoodInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A food of the library shows its nutrients; a favourite and a tag are added and removed. */
@RunWith(RobolectricTestRunner.class)
public class FoodLibraryTest {

	@Test
	public void foodDetailKeepsFavouriteAndTagUntilRemoved() {
		GeneBookDietHomeActivity home = Diet.openHome();
		GeneBookDietFoodStorageActivity library = openLibrary(home);
		// getFoodInfo holds the energy per 100 g as the library row shows it.
		assertEquals("34kcal/100g", broccoli(library).getFoodInfo());
		GeneBookDietFoodDetailActivity detail = openDetail(library);
		// foodJson is set once the detail has fetched the food, so the name and kcal views are
		// read only after that.
		Idle.until(() -> detail.foodJson != null);
		assertEquals("Broccoli", ((TextView) detail.findViewById(R.id.foodName)).getText().toString());
		assertEquals("34", ((TextView) detail.findViewById(R.id.kcal)).getText().toString());

		detail.findViewById(R.id.favor).performClick();
		detail.findViewById(R.id.groupAdd).performClick();
		((EditText) detail.addMarkDialog.findViewById(R.id.mark)).setText("Dinner");
		detail.addMarkDialog.findViewById(R.id.positive).performClick();
		// The tag is added asynchronously after the dialog's positive button; the key showing up
		// in groupTags means the detail has taken it in.
		Idle.until(() -> detail.groupTags.containsKey("Dinner"));
		detail.findViewById(R.id.back).performClick();
		Diet.returnTo(library, detail);
		assertTrue(broccoli(library).isFav());

		// opened again, the library and the detail show what the server kept
		assertTrue(broccoli(openLibrary(home)).isFav());
		GeneBookDietFoodDetailActivity again = openDetail(openLibrary(home));
		// The wait also needs the Dinner value not to start with "NA", so the long press below
		// acts on the tag as the reopened detail loaded it.
		Idle.until(() -> again.groupTags.containsKey("Dinner") && !again.groupTags.get("Dinner").startsWith("NA"));
		// performLongClick returns true only when a listener handled the press, here by showing
		// the remove dialog.
		assertTrue(LoginTest.find(again.findViewById(R.id.groupMark), "Dinner").performLongClick());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the work the dialog's negative button posted before the
		// favourite is toggled off.
		shadowOf(Looper.getMainLooper()).idle();
		again.findViewById(R.id.favor).performClick();
		again.findViewById(R.id.back).performClick();

		GeneBookDietFoodStorageActivity last = openLibrary(home);
		assertFalse(broccoli(last).isFav());
		GeneBookDietFoodDetailActivity third = openDetail(last);
		Idle.until(() -> !third.groupTags.containsKey("Dinner"));
		// optString renders a JSON null as the text "null" and an absent key as "", so this checks
		// that FAVORITE_FLAG is present and null.
		assertEquals("null", third.foodJson.optString("FAVORITE_FLAG"));
	}

	@Test
	public void tagsOfTheLibraryAreNotOffered() {
		GeneBookDietFoodDetailActivity detail = openDetail(openLibrary(Diet.openHome()));
		Idle.until(() -> detail.foodJson != null);
		// Keeping the latest dialog from before the long press lets assertSame prove that no new
		// dialog was opened.
		Dialog before = ShadowDialog.getLatestDialog();
		// The long press on a library tag such as "Vegetable" is still handled, but it opens no
		// dialog.
		assertTrue(LoginTest.find(detail.findViewById(R.id.groupMark), "Vegetable").performLongClick());
		assertSame(before, ShadowDialog.getLatestDialog());
	}

	/** The canteen filter's "其他" finds that canteen's foods. */
	@Test
	public void otherCanteenFilterFindsItsFoods() {
		GeneBookDietFoodStorageActivity library = openLibrary(Diet.openHome());
		library.findViewById(R.id.filtTitle).performClick();
		library.findViewById(R.id.other).performClick();
		library.findViewById(R.id.positive).performClick();
		// Applying the filter starts a new load; foods is read only after loading clears.
		Idle.until(() -> !library.loading);
		List<String> names = new ArrayList<String>();
		for (FoodInfo food : library.foods) {
			names.add(food.getFoodName());
		}
		// Only two foods match the filter, and in this order.
		assertEquals(Arrays.asList("Boiled egg", "Pork dumplings"), names);
	}

	private static GeneBookDietFoodStorageActivity openLibrary(GeneBookDietHomeActivity home) {
		home.findViewById(R.id.food).performClick();
		// The wait on loading ensures foods is filled before any caller reads it.
		GeneBookDietFoodStorageActivity library = (GeneBookDietFoodStorageActivity) Diet.next();
		Idle.until(() -> !library.loading);
		return library;
	}

	private static FoodInfo broccoli(GeneBookDietFoodStorageActivity library) {
		for (FoodInfo food : library.foods) {
			if (food.getFoodName().equals("Broccoli")) {
				return food;
			}
		}
		// Fails the test with a plain message when the fixture has no Broccoli.
		throw new AssertionError("no Broccoli");
	}

	private static GeneBookDietFoodDetailActivity openDetail(GeneBookDietFoodStorageActivity library) {
		ListView list = (ListView) library.findViewById(R.id.foodList);
		// indexOf finds the very object broccoli returned from foods. The adapter view for that
		// position is then built and clicked as a tap on the list would.
		int position = library.foods.indexOf(broccoli(library));
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
		return (GeneBookDietFoodDetailActivity) Diet.next();
	}
}
