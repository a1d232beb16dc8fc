/*
 * Drives the exam report screens in Robolectric after logging in. setUp opens the exam list from
 * the home menu and waits until it is filled. The first test opens one exam, moves its pager to
 * the image gallery and opens the second image full size. The second opens the other exam's lab
 * section. The third edits and commits a remark on a list item, then reads it back from
 * IKangExaminationService. Views are found by the text they show, so each assertion depends on the
 * server's fixture data.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdania.genebook.Idle;
import com.obdania.genebook.R;
import com.obdania.genebook.service2.IKangExaminationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The exam list, an exam's sections with values and images, a remark saved. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ExamReportTest {

	private GeneBookExamReportActivity list;

	@Before
	public void setUp() {
		// reset clears the session statics that earlier tests left behind, so each test logs in
		// from scratch.
		LoginTest.reset();
		GeneBookHomeActivity home = (GeneBookHomeActivity) LoginTest.logIn(LoginTest.MOBILE, LoginTest.PASSWORD);
		LoginTest.clickRow(home.listView, "体检");
		list = (GeneBookExamReportActivity) Idle.next();
		// Waiting for this center's name means the list is loaded before any test reads
		// contentLayout, so the tests can look up the other center at once.
		Idle.until(() -> LoginTest.find(list.contentLayout, "健康俱乐部体检中心") != null);
	}

	@Test
	public void examOpensToSectionsValuesAndImages() {
		assertNotNull(LoginTest.find(list.contentLayout, "爱康国宾体检中心"));
		((View) LoginTest.find(list.contentLayout, "健康俱乐部体检中心").getParent().getParent()).performClick();
		GeneBookExamDetailReportActivity exam = (GeneBookExamDetailReportActivity) Idle.next();
		ViewPager pager = (ViewPager) exam.findViewById(R.id.viewPager);
		Idle.until(() -> LoginTest.find(pager, "120/78") != null);
		assertNotNull(LoginTest.find(pager, "↑"));

		// Page 3 is the one holding the gallery; the wait below covers the page's views being
		// built after the switch.
		pager.setCurrentItem(3);
		Idle.until(() -> ReportScreens.find(pager, Gallery.class) != null);
		Gallery gallery = ReportScreens.find(pager, Gallery.class);
		assertEquals(2, gallery.getAdapter().getCount());
		// Position 1 is the second of the two images; its view is built straight from the adapter,
		// so the gallery need not have laid it out.
		gallery.performItemClick(gallery.getAdapter().getView(1, null, gallery), 1, 1);
		Activity image = Idle.next();
		// The picture arrives asynchronously, so the caption is read only once the ImageView has a
		// drawable.
		Idle.until(() -> ((ImageView) image.findViewById(R.id.image)).getDrawable() != null);
		assertEquals("腹部B超", ((TextView) image.findViewById(R.id.picMartText)).getText().toString());
	}

	@Test
	public void iKangExamOpensToItsSections() {
		((View) LoginTest.find(list.contentLayout, "爱康国宾体检中心").getParent().getParent()).performClick();
		GeneBookExamDetailReportActivity exam = (GeneBookExamDetailReportActivity) Idle.next();
		ViewPager pager = (ViewPager) exam.findViewById(R.id.viewPager);
		pager.setCurrentItem(2);
		Idle.until(() -> LoginTest.find(pager, "血红蛋白") != null);
		assertNotNull(LoginTest.find(pager, "130-175"));
	}

	@Test
	public void remarkIsSaved() {
		View row = LoginTest.find(list.contentLayout, "爱康国宾体检中心");
		// The remark field and the commit image live in the whole list item, three parents above
		// the name text, not in the clickable row two levels up.
		View item = (View) row.getParent().getParent().getParent();
		TextView remark = (TextView) item.findViewById(R.id.emarkText);
		// Focus goes to the field before the text is set, as a user's typing would give it.
		remark.requestFocus();
		remark.setText("复查血常规");
		item.findViewById(R.id.commitImage).performClick();
		Idle.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		// The success toast shows the save has returned; only then is the remark read back from
		// the first exam the service holds.
		assertTrue(IKangExaminationService.getExaminationList().get(0).getRemark().equals("复查血常规"));
	}
}
