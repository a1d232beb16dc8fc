package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obdania.genebook.Idle;
import com.obdania.genebook.R;
import com.obdania.genebook.pojo.FoodInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Breakfast from the food list and lunch from the food search show in the day's meals. */
@RunWith(RobolectricTestRunner.class)
public class DietLogTest {

	@Test
	public void mealsAddedFromListAndSearchShowWithTheirEnergy() {
		GeneBookDietHomeActivity home = Diet.openHome();
		Idle.until(() -> !"Tips".equals(((TextView) home.findViewById(R.id.timeTips)).getText().toString()));
		home.findViewById(R.id.addDiet).performClick();
		GeneBookDietActivity list = (GeneBookDietActivity) Diet.next();

		Diet.addMeal(list, "早餐", "Steamed rice", 150);

		GeneBookDietSelectFoodActivity lunch = Diet.openMeal(list, "午餐");
		LoginTest.click(lunch, "Search");
		GeneBookDietSearchActivity search = (GeneBookDietSearchActivity) Diet.next();
		// a search typed while the last one still loads is sent, and only its rows show
		LoginTest.type(search, R.id.searchText, "rice");
		LoginTest.click(search, "Search");
		LoginTest.type(search, R.id.searchText, "egg");
		LoginTest.click(search, "Search");
		Idle.until(() -> !search.foodList.isEmpty() && !search.loading);
		for (FoodInfo food : search.foodList) {
			assertTrue(food.getFoodName(), food.getFoodName().contains("egg"));
		}
		Diet.choose(search.resultAdapter, "Boiled egg", 60);
		LoginTest.click(search, "Done");
		Diet.returnTo(lunch, search);
		ShadowToast.reset();
		LoginTest.click(lunch, "Done");
		Idle.until(() -> "添加成功!".equals(ShadowToast.getTextOfLatestToast()));
		Diet.returnTo(list, lunch);
		Idle.until(() -> Diet.row(list, "Boiled egg") != null);

		// 150 g of rice at 116 kcal and 60 g of egg at 144 kcal per 100 g
		assertEquals("174", Diet.row(list, "Steamed rice").get("itemInfoCaloris"));
		assertEquals("86", Diet.row(list, "Boiled egg").get("itemInfoCaloris"));
		String day = ((TextView) list.findViewById(R.id.diet_list_head)).getText().toString();
		assertEquals("共摄入：260千卡", day.substring(day.indexOf('共')));
	}
}
