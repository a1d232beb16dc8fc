/*
 * Opens the BGI testing hub from the home menu and waits for its rows. It clicks each row,
 * recording the started screen with its "type" and "kind" extras. It then opens the tab dialog,
 * checks each tab's label and count, and picks the vitamin tab to filter the rows.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.obdania.genebook.Idle;
import com.obdania.genebook.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The BGI testing hub lists the reports with counts per tab, and each kind opens its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class JianceTest {

	@Test
	public void hubListsReportsByTabAndOpensEachKind() {
		LoginTest.reset();
		GeneBookHomeActivity home = (GeneBookHomeActivity) LoginTest.logIn(LoginTest.MOBILE, LoginTest.PASSWORD);
		LoginTest.clickRow(home.listView, "华大检测");
		GeneBookjianceActivity hub = (GeneBookjianceActivity) Idle.next();
		// vitamin and amino reports have a second row: the single-item report
		Idle.until(() -> hub.contentLayout.getChildCount() == 7);

		List<String> opened = new ArrayList<String>();
		for (int i = 0; i < hub.contentLayout.getChildCount(); i++) {
			// getNextStartedActivity removes each started intent as it reads it, so every pass
			// sees the intent its own click started.
			hub.contentLayout.getChildAt(i).performClick();
			Intent intent = shadowOf(LoginTest.app()).getNextStartedActivity();
			// The regex strips everything up to "GeneBook", leaving for example "HormonActivity".
			// The int extra defaults to 0 and a missing kind appends "null".
			String screen = intent.getComponent().getShortClassName().replaceAll(".*GeneBook", "");
			opened.add(screen + intent.getIntExtra("type", 0) + intent.getStringExtra("kind"));
		}
		assertEquals(Arrays.asList("HormonActivity11", "HormonActivity21", "HormonActivity22",
				"HormonActivity31", "HormonActivity32", "WholeGeneReportActivity0null", "MetaItemViewActivity0null"), opened);

		// This view opens the dialog of tabs, each labelled with its report count.
		hub.findViewById(R.id.report_count).performClick();
		List<String> tabs = Arrays.asList("全部(5)", "荷尔蒙(1)", "氨基酸(1)", "维生素(1)", "基因组(1)", "Meta(1)");
		for (String tab : tabs) {
			assertEquals(tab, true, LoginTest.find(hub.dialogView, tab) != null);
		}
		((View) LoginTest.find(hub.dialogView, "维生素(1)")).performClick();
		// The vitamin tab leaves its report and that report's single-item row: two rows.
		assertEquals(2, hub.contentLayout.getChildCount());
	}
}
