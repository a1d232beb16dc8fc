/*
 * Adds a Meta report with a camera photo and a picked picture, then opens the new report's photos
 * and the server's uploaded report from the Meta list. Each step opens the next screen, so steps
 * must run in order: the list must load before Add, the saved report must appear before its row is
 * clicked, and each photo screen is opened only after its content has loaded.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdania.genebook.Idle;
import com.obdania.genebook.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A Meta report is added with photos and shown; an uploaded report shows its sections. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class MetaTest {

	@Test
	public void reportAddedWithPhotosIsShown() throws Exception {
		LoginTest.reset();
		ReportScreens.mountStorage();
		GeneBookHomeActivity home = (GeneBookHomeActivity) LoginTest.logIn(LoginTest.MOBILE, LoginTest.PASSWORD);
		GeneBookMetaActivity meta = (GeneBookMetaActivity) ReportScreens.openCard(home, "Meta");
		// Waits for the uploaded report dated 2014-07-08 to be listed, so the list has loaded
		// before Add is pressed and the same row can be found again later.
		Idle.until(() -> LoginTest.find(meta.contentLayout, "2014-07-08") != null);

		LoginTest.click(meta, "Add");
		GeneBookMetaAddActivity add = (GeneBookMetaAddActivity) Idle.next();
		// The editable value for the person in charge is the second child of the row that holds
		// the "负责人" label.
		ViewGroup person = (ViewGroup) LoginTest.find(add.parentLayout, "负责人").getParent();
		((TextView) person.getChildAt(1)).setText("王医生");
		((TextView) add.findViewById(R.id.comment)).setText("空腹采样");
		// The photo buttons are the second child of the row holding "上传图片". Child 0 takes a photo
		// and child 1 picks a picture, so the adapter ends with two photos.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) LoginTest.find(add.parentLayout, "上传图片").getParent()).getChildAt(1);
		buttons.getChildAt(0).performClick();
		ReportScreens.takePhoto(add, "meta_page.png");
		buttons.getChildAt(1).performClick();
		ReportScreens.pickPicture(add, "flora.png");
		assertEquals(2, add.photoAdapter.getCount());
		LoginTest.click(add, "Save");
		ReportScreens.returnTo(meta, add);

		// The saved report is listed once the list reloads. Its clickable row is the grandparent
		// of the label found by its text.
		Idle.until(() -> LoginTest.find(meta.contentLayout, "王医生") != null);
		((View) LoginTest.find(meta.contentLayout, "王医生").getParent().getParent()).performClick();
		GeneBookDisplayImageListActivity photos = (GeneBookDisplayImageListActivity) Idle.next();
		// The photo list fills its labels later, one per photo, so both photos are waited for
		// before the switcher is clicked.
		Idle.until(() -> photos.labels.size() == 2);
		photos.switcher.performClick();
		GeneBookDisplayImageActivity photo = (GeneBookDisplayImageActivity) Idle.next();
		// The image view can exist before its picture is set, so the wait checks both the view and
		// its drawable.
		Idle.until(() -> ReportScreens.find(photo.getWindow().getDecorView(), ImageView.class) != null
				&& ReportScreens.find(photo.getWindow().getDecorView(), ImageView.class).getDrawable() != null);

		View uploaded = LoginTest.find(meta.contentLayout, "2014-07-08");
		((View) uploaded.getParent().getParent()).performClick();
		GeneBookMetaItemViewActivity record = (GeneBookMetaItemViewActivity) Idle.next();
		// The report's sections fill in after the screen opens, so the wait is on a section's text
		// before its title and values are checked.
		Idle.until(() -> LoginTest.find(record.sectionView, "大肠埃希菌") != null);
		assertEquals("肠道菌群宏基因组检测报告", record.title.getText().toString());
		assertNotNull(LoginTest.find(record.sectionView, "0-2%"));
		// the section's flora picture in full
		ReportScreens.find(record.sectionView, ImageView.class).performClick();
		GeneBookDisplayImageActivity flora = (GeneBookDisplayImageActivity) Idle.next();
		Idle.until(() -> ReportScreens.find(flora.getWindow().getDecorView(), ImageView.class) != null
				&& ReportScreens.find(flora.getWindow().getDecorView(), ImageView.class).getDrawable() != null);
	}
}
