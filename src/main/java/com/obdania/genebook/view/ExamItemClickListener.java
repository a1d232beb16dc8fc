/*
 * Opens the image display activity when an exam image is tapped, passing the tapped position and
 * every record's id and mark. The activity receives ids and marks as parallel string lists under
 * "ids" and "marks", the position under "index", and "Exam" under "from".
 */
package com.obdania.genebook.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdania.genebook.activity.GeneBookJiuzhenImageDisplayActivity;
import com.obdania.genebook.report.TitledText;

import java.util.ArrayList;

class ExamItemClickListener implements AdapterView.OnItemClickListener {
    private final ArrayList records;
    final ExamSectionView owner;

    ExamItemClickListener(ExamSectionView sectionView,
                          ArrayList recordEntries) {
        this.owner = sectionView;
        records = recordEntries;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View clickedView,
                            int position, long id) {
        ArrayList<String> imageIds = new ArrayList<String>();
        ArrayList<String> ids = new ArrayList<String>();
        // The lists are rebuilt from the records on each click, so they match the list's contents
        // at tap time and stay aligned by position with the adapter.
        for (TitledText r : (ArrayList<TitledText>) records) {
            imageIds.add(r.getId());
            ids.add(r.getMark());
        }
        Intent intent = new Intent(owner.context,
                GeneBookJiuzhenImageDisplayActivity.class);
        intent.putExtra("index", position);
        intent.putStringArrayListExtra("ids", imageIds);
        intent.putStringArrayListExtra("marks", ids);
        intent.putExtra("from", "Exam");
        owner.context.startActivity(intent);
    }
}
