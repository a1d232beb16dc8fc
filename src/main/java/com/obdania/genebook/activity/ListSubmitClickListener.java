/*
 * Handles the click that renames a report. It starts a ListSubmitThread with the input field and
 * the report, then moves focus to the given view. The thread reports back through the list
 * activity's handler, which it reaches through this listener's listActivity field.
 */
package com.obdania.genebook.activity;

import android.view.View;
import android.widget.EditText;

import com.obdania.genebook.pojo.HormonReport;

/**
 * 修改名称（备注）的事件
 */
class ListSubmitClickListener implements android.view.View.OnClickListener
{

    /** 输入框焦点的控件。 */
    private final View focusView;

    /** 输入框。 */
    private final EditText inputText;
    /**
     * Package-visible so ListSubmitThread can reach the activity's fields and handler.
     */
    final GeneBookHormonListActivity listActivity;

    /** 当前的项。 */
    private final HormonReport item;

    /**
     * 构造新对象。
     * 
     * @param focusView
     *            输入框焦点的控件。
     * @param inputText
     *            输入框
     * @param item
     *            当前的项
     */
    ListSubmitClickListener(GeneBookHormonListActivity activity, View focusView, EditText inputText, HormonReport item)
    {
        listActivity = activity;
        this.focusView = focusView;
        this.inputText = inputText;
        this.item = item;
    }

    @Override
    public void onClick(View v)
    {
        (new ListSubmitThread(this, inputText, item)).start();

        // 激活输入框。
        focusView.requestFocus();
    }
}
