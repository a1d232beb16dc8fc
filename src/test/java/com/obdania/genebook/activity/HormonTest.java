/*
 * Opens the metabolomics card from home and waits for its five report rows. It opens three reports
 * by name and reads each one's first item as its texts joined by spaces. Finally it opens the
 * second vitamin item's detail and looks for a range in it. Rows are built straight from adapters,
 * so they need no layout, and texts walks a view tree depth first.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obdania.genebook.Idle;
import com.obdania.genebook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Hormone, amino acid and vitamin reports show their items against the ranges, and an item's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HormonTest {

	private GeneBookHormonListActivity list;

	@Test
	public void reportsShowItemsAgainstRangesAndDetail() {
		LoginTest.reset();
		GeneBookHomeActivity home = (GeneBookHomeActivity) LoginTest.logIn(LoginTest.MOBILE, LoginTest.PASSWORD);
		list = (GeneBookHormonListActivity) ReportScreens.openCard(home, "代谢组学");
		// All five rows are awaited before any report is looked up by name.
		Idle.until(() -> list.contentLayout.getChildCount() == 5);

		// name, value, range of the first item of each report
		assertEquals("T 5.6 2.5~8.4", firstItem(open("人体荷尔蒙")));
		assertEquals("Hcy 16.2 5.0~15.0", firstItem(open("人体同型半胱氨酸")));
		GeneBookHormonActivity vitamins = open("人体维生素");
		assertEquals("水溶性维生素 VB1 3.1 1.5~5.0", firstItem(vitamins));

		ListView items = items(vitamins);
		// Position 1 is the second item; its freshly built view is clicked.
		items.getAdapter().getView(1, null, items).performClick();
		GeneBookHormonDetailActivity detail = (GeneBookHormonDetailActivity) Idle.next();
		assertEquals("检测指标：维生素A", ((TextView) detail.findViewById(R.id.titleTxt)).getText().toString());
		// Row 3 of the detail list is the one expected to show the range.
		assertNotNull(LoginTest.find(row((ListView) detail.findViewById(R.id.content), 3), "0.3-0.7"));
	}

	/** Opens the report of the list row with this name. */
	private GeneBookHormonActivity open(String name) {
		((View) LoginTest.find(list.contentLayout, name).getParent().getParent()).performClick();
		GeneBookHormonActivity report = (GeneBookHormonActivity) Idle.next();
		// The flipper gains its pages only once the report has loaded.
		Idle.until(() -> report.contentFlipper.getChildCount() > 0);
		return report;
	}

	/** The report's list of items: the first page of its flipper. */
	private static ListView items(GeneBookHormonActivity report) {
		// The first page of the flipper holds the list of items.
		return (ListView) report.contentFlipper.getChildAt(0).findViewById(R.id.content);
	}

	private static String firstItem(GeneBookHormonActivity report) {
		// trim drops the space that texts leaves after the last text.
		return texts(row(items(report), 0)).trim();
	}

	private static View row(ListView list, int position) {
		ListAdapter adapter = list.getAdapter();
		return adapter.getView(position, null, list);
	}

	/** The texts under view, joined by spaces. */
	private static String texts(View view) {
		// Each TextView adds its text and a space, so the three views of "T", "5.6" and "2.5~8.4"
		// join to "T 5.6 2.5~8.4 ".
		if (view instanceof TextView) {
			return ((TextView) view).getText() + " ";
		}
		StringBuilder out = new StringBuilder();
		// A view that is neither a TextView nor a ViewGroup ends the loop at once and adds
		// nothing.
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
			out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
		}
		return out.toString();
	}
}
