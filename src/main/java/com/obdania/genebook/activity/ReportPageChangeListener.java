/*
 * Keeps the detail report's title in step with the pager: when a page is selected, the title shows
 * that page's currentTitles entry; scroll callbacks are ignored.
 */
package com.obdania.genebook.activity;

class ReportPageChangeListener
        implements android.support.v4.view.ViewPager.OnPageChangeListener
    {

        // Shows the title of the page at index i
        public void onPageSelected(int i)
        {
            // currentTitles also sets the pager's page count, so every selected index is in range.
            activity.titleText.setText(activity.currentTitles[i]);
        }

        public void onPageScrolled(int i, float f, int j)
        {
        }

        public void onPageScrollStateChanged(int i)
        {
        }

        final GeneBookExamDetailReportActivity activity;

        ReportPageChangeListener(GeneBookExamDetailReportActivity genebookexamdetailreportactivity)
        {
            activity = genebookexamdetailreportactivity;
        }
    }
