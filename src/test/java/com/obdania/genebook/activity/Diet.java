package com.obdania.genebook.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.obdania.genebook.Idle;
import com.obdania.genebook.R;
import com.obdania.genebook.pojo.FoodInfo;
import com.obdania.genebook.wheelview.WheelView;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Steps of the diet jobs, taken the way a user takes them. */
final class Diet {

	private Diet() {
	}

	/** The app's AsyncTasks begun and not yet done. */
	private static final AtomicInteger tasks = new AtomicInteger();

	/** Logs in and opens the diet home from home's menu (饮食). */
	static GeneBookDietHomeActivity openHome() {
		return openHome(login());
	}

	/**
	 * Logs in and returns home. The app's AsyncTasks run one after another on one thread, as
	 * AsyncTask.execute runs them, and are counted, so that settle() can wait for them.
	 */
	static GeneBookHomeActivity login() {
		LoginTest.reset();
		// One thread keeps the tasks in order. A daemon thread does not hold the JVM when a test
		// ends.
		ExecutorService thread = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "AsyncTask");
			t.setDaemon(true);
			return t;
		});
		// The count starts from zero at each login, so tasks of an earlier test do not keep
		// `settle` waiting.
		tasks.set(0);
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			// The count goes up before the task is queued, so `settle` never sees zero while a
			// task waits to start.
			tasks.incrementAndGet();
			thread.execute(() -> {
				try {
					task.run();
				} finally {
					// The count drops in `finally`, so a task that throws still comes off the
					// count. Otherwise it would never return to zero.
					tasks.decrementAndGet();
				}
			});
		});
		return (GeneBookHomeActivity) LoginTest.logIn(LoginTest.MOBILE, LoginTest.PASSWORD);
	}

	/** Waits until the app's AsyncTasks are done and the main looper has nothing left to run. */
	static void settle() {
		// Both must hold: a finished AsyncTask posts its `onPostExecute` to the main looper, and
		// main-looper work may start new tasks.
		Idle.until(() -> tasks.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
	}

	static GeneBookDietHomeActivity openHome(GeneBookHomeActivity home) {
		LoginTest.clickRow(home.listView, "饮食");
		GeneBookDietHomeActivity diet = (GeneBookDietHomeActivity) next();
		settle();
		return diet;
	}

	/** Taps the header of a meal (早餐, 午餐...) in the day's list: the food selection opens. */
	static GeneBookDietSelectFoodActivity openMeal(GeneBookDietActivity list, String meal) {
		settle(); // the day's list is shown once its loads are done
		int position = -1;
		// The last row with the tag is taken. A meal missing from the list leaves `position` at
		// -1.
		for (int i = 0; i < list.dietItems.size(); i++) {
			if (meal.equals(list.dietItems.get(i).get("tag"))) {
				position = i;
			}
		}
		ListView view = (ListView) list.findViewById(R.id.diet_list);
		view.performItemClick(view.getAdapter().getView(position, null, view), position, 0);
		GeneBookDietSelectFoodActivity select = (GeneBookDietSelectFoodActivity) next();
		// The foods load after the screen opens. An empty list means they have not arrived yet.
		Idle.until(() -> !select.allFoods.isEmpty());
		return select;
	}

	/** Adds one food at these grams to a meal of the day's list, from the food list, and saves it. */
	static void addMeal(GeneBookDietActivity list, String meal, String food, int grams) {
		GeneBookDietSelectFoodActivity select = openMeal(list, meal);
		choose(select.foodAdapter, food, grams);
		// The toast is cleared first, so the wait sees this save's toast and not an earlier one.
		ShadowToast.reset();
		LoginTest.click(select, "Done");
		Idle.until(() -> "添加成功!".equals(ShadowToast.getTextOfLatestToast()));
		returnTo(list, select);
		Idle.until(() -> row(list, food) != null);
	}

	/** Ticks a food's "select" box in a food list and confirms the amount dialog at these grams. */
	static void choose(BaseAdapter foods, String name, int grams) {
		int position = -1;
		for (int i = 0; i < foods.getCount(); i++) {
			if (name.equals(((FoodInfo) foods.getItem(i)).getFoodName())) {
				position = i;
			}
		}
		assertTrue("no food " + name, position >= 0);
		foods.getView(position, null, null).findViewById(R.id.selectFood).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The wheel counts grams in steps of 10 from 10, so 80 g is item 7.
		wheel(dialog.getWindow().getDecorView()).setCurrentItem(grams / 10 - 1);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The main looper is run here so the dialog's click handler has taken effect before the
		// next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * This searches depth-first and returns the first WheelView found, or null if there is none.
	 */
	private static WheelView wheel(View view) {
		if (view instanceof WheelView) {
			return (WheelView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WheelView found = wheel(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Starts the next screen the app starts, as Idle.next does, with its intent passed through a
	 * Parcel as Android passes it: the new screen gets copies of the extras, not the caller's.
	 */
	static Activity next() {
		Intent[] next = new Intent[1];
		// The one-slot array lets the lambda hand back the intent it found.
		Idle.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		try {
			Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
			// `setup` takes the new screen through create, start and resume, as a real start
			// would.
			return Robolectric.buildActivity(type, copy(next[0])).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Hands a finished screen's result (a copy, as above) to the screen that started it. */
	static void returnTo(Activity caller, Activity finished) {
		// The result is read only once the screen has called `finish`.
		Idle.until(finished::isFinishing);
		Intent result = shadowOf(finished).getResultIntent();
		// The result goes back against the caller's pending for-result intent, so its request code
		// matches.
		shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
				shadowOf(finished).getResultCode(), result == null ? null : copy(result));
	}

	private static Intent copy(Intent intent) {
		Parcel parcel = Parcel.obtain();
		try {
			intent.writeToParcel(parcel, 0);
			// The parcel is rewound to its start before reading it back.
			parcel.setDataPosition(0);
			return Intent.CREATOR.createFromParcel(parcel);
		} finally {
			// The parcel is recycled in `finally`, even if reading fails.
			parcel.recycle();
		}
	}

	/** The food rows (not the meal headers) of the day's list, by food name. */
	static Map<String, Object> row(GeneBookDietActivity list, String food) {
		for (Map<String, Object> item : list.dietItems) {
			// Only food rows carry `itemTitle`. The first row with that name is returned.
			if (food.equals(item.get("itemTitle"))) {
				return item;
			}
		}
		return null;
	}
}
