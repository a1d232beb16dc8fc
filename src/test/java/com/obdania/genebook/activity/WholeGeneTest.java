/*
 * Walks from the home list through the test hub into the whole-genome report. It waits at each
 * step for the data to load, then checks text on the report's three pager pages and opens the
 * ancestry map in full. Each screen is reached through Idle.next after a click, and each check
 * waits with Idle.until because the content arrives after the screen opens.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.obdania.genebook.Idle;
import com.obdania.genebook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The whole-genome report shows its risk, trait and ancestry sections, and an ancestry map in full. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class WholeGeneTest {

	@Test
	public void reportShowsRiskTraitAndAncestrySections() {
		LoginTest.reset();
		GeneBookHomeActivity home = (GeneBookHomeActivity) LoginTest.logIn(LoginTest.MOBILE, LoginTest.PASSWORD);
		LoginTest.clickRow(home.listView, "华大检测");
		GeneBookjianceActivity hub = (GeneBookjianceActivity) Idle.next();
		// The hub fills its rows after it opens, so the row is searched for only once it exists.
		Idle.until(() -> LoginTest.find(hub.contentLayout, "个人全基因组检测报告") != null);
		((View) LoginTest.find(hub.contentLayout, "个人全基因组检测报告").getParent().getParent()).performClick();
		GeneBookWholeGeneReportActivity report = (GeneBookWholeGeneReportActivity) Idle.next();
		ViewPager pager = (ViewPager) report.findViewById(R.id.viewPager);
		Idle.until(() -> LoginTest.find(pager, "2型糖尿病") != null);
		// the risk rises by 23.5% against the average
		assertNotNull(LoginTest.find(pager, "↑23.5%"));
		// A second risk entry shows a decrease of 31.7% against the average.
		assertNotNull(LoginTest.find(pager, "↓31.7%"));
		// Page 1 holds the trait findings.
		pager.setCurrentItem(1);
		assertNotNull(LoginTest.find(pager, "乳糖不耐受的可能性较高"));

		// the ancestry maps come from the app's zyfx.txt; a tap shows the report's map in full
		pager.setCurrentItem(2);
		// The map is taken from the pager's last child view, not looked up by page index.
		ImageView map = ReportScreens.find(pager.getChildAt(pager.getChildCount() - 1), ImageView.class);
		assertEquals(3, report.geneItems.size());
		map.performClick();
		GeneBookDisplayImageActivity full = (GeneBookDisplayImageActivity) Idle.next();
		// The full-size screen sets its image after opening, so the wait covers both the view and
		// its drawable.
		Idle.until(() -> ReportScreens.find(full.getWindow().getDecorView(), ImageView.class) != null
				&& ReportScreens.find(full.getWindow().getDecorView(), ImageView.class).getDrawable() != null);
		assertEquals(64, ReportScreens.find(full.getWindow().getDecorView(), ImageView.class)
				.getDrawable().getIntrinsicWidth());
	}
}
