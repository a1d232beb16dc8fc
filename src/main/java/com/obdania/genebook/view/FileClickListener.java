/*
 * On a click in the file grid, collects the ids and remarks of all files in list order. It then
 * opens the image display activity at the clicked position, marked as coming from "Jiuzhen".
 */
package com.obdania.genebook.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdania.genebook.activity.GeneBookJiuzhenImageDisplayActivity;
import com.obdania.genebook.tijianjiuzhen.vo.THealthMedicalFile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class FileClickListener implements AdapterView.OnItemClickListener {

    FileClickListener(TijianJiuzhenView tijianjiuzhenview, List list) {
        super();
        owner = tijianjiuzhenview;
        files = list;
    }

    final TijianJiuzhenView owner;

    private final List files;

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        ArrayList arraylist = new ArrayList();
        ArrayList arraylist1 = new ArrayList();
        THealthMedicalFile tHealthMedicalFile;
        // The loop's update clause adds the remark after the body adds the id, so ids and marks
        // stay paired by index.
        for (Iterator iterator = files.iterator(); iterator.hasNext(); arraylist1.add(tHealthMedicalFile.getRemark())) {
            tHealthMedicalFile = (THealthMedicalFile) iterator.next();
            arraylist.add(tHealthMedicalFile.getId());
        }

        Intent intent = new Intent(owner.context, GeneBookJiuzhenImageDisplayActivity.class);
        // The clicked position indexes both lists; this holds while the adapter shows the files in
        // the same order.
        intent.putExtra("index", i);
        intent.putStringArrayListExtra("ids", arraylist);
        intent.putStringArrayListExtra("marks", arraylist1);
        intent.putExtra("from", "Jiuzhen");
        owner.context.startActivity(intent);
    }
}
