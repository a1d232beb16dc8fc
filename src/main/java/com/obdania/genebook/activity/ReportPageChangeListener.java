package com.obdania.genebook.activity;

/**
 * Pager listener that keeps the title text in step with the selected page.
 */
class ReportPageChangeListener
        implements android.support.v4.view.ce
    {

        // Shows the title of the page at index i
        public void a(int i)
        {
            activity.titleText.setText(activity.currentTitles[i]);
        }

        public void a(int i, float f, int j)
        {
        }

        public void b(int i)
        {
        }

        final GeneBookExamDetailReportActivity activity;

        ReportPageChangeListener(GeneBookExamDetailReportActivity genebookexamdetailreportactivity)
        {
            activity = genebookexamdetailreportactivity;
        }
    }
