/*
 * Runs on the UI thread to apply one exam page's load result: it hides that page's loading layout,
 * then shows either the section list or the empty tip.
 */
package com.obdania.genebook.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.view.ExamSectionView;

import java.util.List;

class ExamLoadHandler extends Handler
{

    @SuppressWarnings("unchecked")
	public void handleMessage(Message message)
    {
        // 8 is View.GONE; the loading layout is hidden whatever the outcome, so a failed load
        // never leaves the spinner showing.
        loadingLayout.setVisibility(8);
        // arg1 1 carries a non-empty list in obj, 0 means the fetch gave an empty list, and any
        // other value (the fetch thread sends -1 for null) also shows a long toast.
        if(message.arg1 == 1)
        {
            emptyTip.setVisibility(8);
            sectionView.setVisibility(0);
            List listValue = (List)message.obj;
            sectionView.setExamGroups(listValue);
        } else
        if(message.arg1 == 0)
        {
            emptyTip.setVisibility(0);
            sectionView.setVisibility(8);
        } else
        {
            emptyTip.setVisibility(0);
            sectionView.setVisibility(8);
            Toast.makeText(adapter.activity, R.string.connectTimeOut, 1).show();
        }
    }

    final ExamPagerAdapter adapter;
    private final LinearLayout loadingLayout;
    private final TextView emptyTip;
    private final ExamSectionView sectionView;
    ExamLoadHandler(ExamPagerAdapter exampageradapter, LinearLayout linearlayout, TextView textview, ExamSectionView examsectionview)
    {
        super();
        adapter = exampageradapter;
        loadingLayout = linearlayout;
        emptyTip = textview;
        sectionView = examsectionview;
    }
}
