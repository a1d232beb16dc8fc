/*
 * Reacts to a tap in the export dialog's list by clearing the file name, then either moving up a
 * directory or choosing the tapped entry.
 */
package com.obdania.genebook.view.filedialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.obdania.genebook.R;

import java.io.File;

class EntryClickListener implements AdapterView.OnItemClickListener {
	final KmlExportDialog owner;

	EntryClickListener(KmlExportDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		EditText fileNameEdit = (EditText) owner.dialog
				.findViewById(R.id.fileName);
		fileNameEdit.setText("");
		// Row ids are positions and the parent entry sorts first, so this tests for row 0. At the
		// root, row 0 is an ordinary entry and is chosen normally.
		if (id == FileEntry.TYPE_PARENT) {
			String path = owner.currentDir.getParent();
			if (path != null) {
				owner.currentDir = new File(path);
				owner.showDirectory(owner.currentDir, owner.initialName);
			} else {
				owner.chooseEntry(parent, pos);
			}
		} else {
			owner.chooseEntry(parent, pos);
		}
	}
}
