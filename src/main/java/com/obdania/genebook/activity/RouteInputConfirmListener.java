/*
 * Confirm button of the route-save dialog. It reads the name, the description and two checkboxes.
 * If the first box is checked and the description is empty, it shows a toast and keeps the dialog
 * open. Otherwise it passes all four values to activity.complete and then dismisses the dialog.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

class RouteInputConfirmListener implements View.OnClickListener {

    final GeneBookSportRunActivity activity;
    private final EditText nameEdit;
    private final EditText descEdit;
    private final CheckBox routeCheckBox;
    /**
     * Its checked state is passed to complete as the fourth argument, autoSave.
     */
    private final CheckBox speakCheckBox;
    private final Dialog dialog;

    RouteInputConfirmListener(GeneBookSportRunActivity activity, EditText nameEdit2, EditText descEdit2,
            CheckBox cb1, CheckBox cb2, Dialog dialog2) {
        this.activity = activity;
        nameEdit = nameEdit2;
        descEdit = descEdit2;
        routeCheckBox = cb1;
        speakCheckBox = cb2;
        dialog = dialog2;
    }

    public void onClick(View arg0) {
        String name = nameEdit.getText().toString();
        String description = descEdit.getText().toString();
        boolean isChecked = routeCheckBox.isChecked();
        boolean autoSave = speakCheckBox.isChecked();
        // Only an exactly empty description is refused; a description of spaces passes, and the
        // name is never checked.
        if (isChecked && "".equals(description)) {
            Toast.makeText(activity, "\u8bf7\u8f93\u5165\u8def\u7ebf\u63cf\u8ff0\u4fe1\u606f", Toast.LENGTH_SHORT).show();
            return;
        } else {
            activity.complete(name, description, isChecked, autoSave);
            dialog.dismiss();
            return;
        }
    }
}
