/*
 * Tests medical visits end to end. setUp logs in with storage mounted, opens the visits screen
 * from the home row, and waits for the existing "入职体检" visit. The main test adds a visit, sets its
 * date on a wheel and gives it two marked photos. It then finds the visit in its month, opens its
 * report and edits it, removing one photo, and checks the server's month list and photo parts. It
 * ends by deleting the visit with a long press and saving a remark on another visit. The second
 * test saves a remark and checks that a redraw keeps it.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.obdania.genebook.Idle;
import com.obdania.genebook.R;
import com.obdania.genebook.service2.ReportService2;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.view.DateTimeWheelLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A medical visit with two photos is added, seen in its month, edited, and a photo deleted. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class VisitTest {

	/**
	 * The visits list opened in setUp; both tests start from it and return to it.
	 */
	private GeneBookTiJianJiuZhenActivity visits;

	@Before
	public void setUp() {
		LoginTest.reset();
		// Storage is mounted before any screen runs, since the add screen later takes photos.
		ReportScreens.mountStorage();
		GeneBookHomeActivity home = (GeneBookHomeActivity) LoginTest.logIn(LoginTest.MOBILE, LoginTest.PASSWORD);
		LoginTest.clickRow(home.listView, "就诊");
		visits = (GeneBookTiJianJiuZhenActivity) Idle.next();
		// The list loads asynchronously; it waits until the visit already on the server is drawn.
		Idle.until(() -> LoginTest.find(visits.getWindow().getDecorView(), "入职体检") != null);
	}

	@Test
	public void visitWithPhotosIsAddedEditedAndAPhotoDeleted() throws Exception {
		LoginTest.click(visits, "Add");
		GeneBookJiuzhenAddActivity add = (GeneBookJiuzhenAddActivity) Idle.next();
		// Values in valueViews order; index 1, the date, is null here because it is set with the
		// wheel below.
		String[] fields = {"复诊", null, "人民医院", "内科", "血压复查"};
		for (int i = 0; i < fields.length; i++) {
			if (fields[i] != null) {
				add.valueViews.get(i).setText(fields[i]);
			}
		}
		// the visit was on the first of this month
		add.valueViews.get(1).performClick();
		DateTimeWheelLayout wheels = ReportScreens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				DateTimeWheelLayout.class);
		// Item 0 of the day wheel is day 01, which the next assertion expects.
		wheels.dayWheel.setCurrentItem(0);
		wheels.sureButton.performClick();
		// The first eight characters of the current date keep year and month with their
		// separators, and substring(0, 7) of the result is the month label used below.
		String date = DateTimeUtil.getCurrentDate().substring(0, 8) + "01";
		assertEquals(date, add.valueViews.get(1).getText().toString());
		for (String mark : new String[] {"处方", "化验单"}) {
			LoginTest.click(add, "Camera");
			// Each new photo is appended to imagesLayout, so its last child is the one to mark.
			ReportScreens.takePhoto(add, "visit_page.png");
			((TextView) add.imagesLayout.getChildAt(add.imagesLayout.getChildCount() - 1)
					.findViewById(R.id.picMarkText)).setText(mark);
		}
		LoginTest.click(add, "Save");
		ReportScreens.returnTo(visits, add);

		Idle.until(() -> LoginTest.find(visits.getWindow().getDecorView(), "复诊") != null);
		assertNotNull(LoginTest.find(visits.getWindow().getDecorView(), date.substring(0, 7)));
		assertNotNull(LoginTest.find(visits.getWindow().getDecorView(), date));
		View row = LoginTest.find(visits.getWindow().getDecorView(), "复诊");
		((View) row.getParent().getParent()).performClick();
		GeneBookTijianReportActivity report = (GeneBookTijianReportActivity) Idle.next();
		ViewPager pager = (ViewPager) report.findViewById(R.id.viewPager);
		Idle.until(() -> ReportScreens.find(pager, Gallery.class) != null);
		// One gallery page for each of the two photos.
		assertEquals(2, ReportScreens.find(pager, Gallery.class).getAdapter().getCount());
		assertNotNull(LoginTest.find(pager, "人民医院"));

		LoginTest.click(report, "Edit");
		GeneBookJiuzhenEditActivity edit = (GeneBookJiuzhenEditActivity) Idle.next();
		assertEquals(2, edit.imagesLayout.getChildCount());
		edit.valueViews.get(2).setText("第一人民医院");
		// Child 0 is the first photo added, marked "处方", so only "化验单" should stay.
		edit.imagesLayout.getChildAt(0).findViewById(R.id.deletePic).performClick();
		LoginTest.click(edit, "Save");
		ReportScreens.returnTo(report, edit);
		// Polls until the redrawn report shows one photo, since the report reloads after the edit
		// closes.
		Idle.until(() -> ReportScreens.find(pager, Gallery.class) != null
				&& ReportScreens.find(pager, Gallery.class).getAdapter().getCount() == 1);
		assertNotNull(LoginTest.find(pager, "第一人民医院"));

		// the server keeps it: the month's list has the new hospital and the photo left
		String month = ReportService2.getReportStyle2ListByMonth(date.substring(0, 7));
		assertEquals(true, month.contains("第一人民医院"));
		// Parts are read by the id of the record the report is showing.
		String parts = ReportService2.getSubReportPartList(report.currentRecord.getId());
		assertEquals(true, parts.contains("化验单") && !parts.contains("处方"));

		// a long press deletes it
		((View) LoginTest.find(visits.getWindow().getDecorView(), "复诊").getParent().getParent()).performLongClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The row leaves the list, and the server's month list for that month comes back as an
		// empty JSON array.
		Idle.until(() -> LoginTest.find(visits.getWindow().getDecorView(), "复诊") == null);
		assertEquals("[]", ReportService2.getReportStyle2ListByMonth(date.substring(0, 7)));

		// a remark then saved on another visit leaves it out of the list that opens next
		LoginTest.click(visits, "2014-06");
		// Opening the month loads its visits asynchronously, so it waits for the existing visit.
		Idle.until(() -> LoginTest.find(visits.getWindow().getDecorView(), "入职体检") != null);
		// Three levels up from the text is the item that holds the remark field and its commit
		// button, one level above the row that was clicked.
		View other = (View) LoginTest.find(visits.getWindow().getDecorView(), "入职体检").getParent().getParent().getParent();
		((TextView) other.findViewById(R.id.emarkText)).setText("复查血糖");
		// Clearing toasts keeps the wait below from matching an earlier "保存成功".
		ShadowToast.reset();
		other.findViewById(R.id.commitImage).performClick();
		Idle.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		GeneBookTiJianJiuZhenActivity reopened = Robolectric.buildActivity(GeneBookTiJianJiuZhenActivity.class).setup().get();
		// A fresh screen loads its own list, so it waits for the month label before checking that
		// the deleted visit is gone.
		Idle.until(() -> LoginTest.find(reopened.getWindow().getDecorView(), "2014-06") != null);
		assertNull(LoginTest.find(reopened.getWindow().getDecorView(), "复诊"));
	}

	@Test
	public void remarkOnAVisitOfTheLatestMonthStaysAfterARedraw() {
		// The same three-level climb reaches the remark field and its commit button of the
		// existing visit.
		View item = (View) LoginTest.find(visits.getWindow().getDecorView(), "入职体检").getParent().getParent().getParent();
		((TextView) item.findViewById(R.id.emarkText)).setText("复查血糖");
		item.findViewById(R.id.commitImage).performClick();
		// Saving shows "保存成功" once the remark has been stored.
		Idle.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		// an empty search draws the month list again, from the list the app keeps
		LoginTest.click(visits, "Search");
		assertNotNull(LoginTest.find(visits.getWindow().getDecorView(), "复查血糖"));
	}
}
