/*
 * Builds a save dialog for browsing folders, picking or typing a name and handing the resulting
 * path to a listener. It starts in external storage when that is readable, otherwise in the root
 * directory given by Environment. Separate listener classes handle list taps, save and cancel, and
 * they read and change this object's package-visible state, chiefly the current directory. The
 * content view must be set before the list and buttons are looked up in it.
 */
package com.obdania.genebook.view.filedialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.obdania.genebook.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class KmlExportDialog {
	private ListView listView;
	private Button cancelButton;
	private Button saveButton;
	final Dialog dialog;
	private Context context;
	/**
	 * Serves both as the list filter and as the suffix stripped from picked file names.
	 */
	String initialName;
	File currentDir;
	final FileSaveListener listener;

	public KmlExportDialog(Context context, FileSaveListener listener,
			String initialName) {
		this.context = context;
		this.listener = listener;
		this.initialName = initialName;
		File root = Environment.getExternalStorageDirectory();
		if (root.canRead()) {
			currentDir = root;
		} else {
			currentDir = Environment.getRootDirectory();
		}
		dialog = new Dialog(context);
		dialog.setContentView(R.layout.file_dialog);
		dialog.setTitle(currentDir.getAbsolutePath());
		initList();
		initSaveButton();
		initCancelButton();
	}

	void chooseEntry(AdapterView<?> parent, int position) {
		String name = ((FileEntry) parent.getItemAtPosition(position))
				.getName();
		String path = currentDir.getAbsolutePath() + File.separator + name;
		File f = new File(path);
		// An unreadable entry only raises a toast and leaves the directory and the name box
		// unchanged.
		if (!f.canRead()) {
			Toast toast = Toast.makeText(context, "Access denied!!!",
					Toast.LENGTH_SHORT);
			toast.show();
		} else if (f.isDirectory()) {
			currentDir = f;
			showDirectory(currentDir, initialName);
		} else if (f.isFile()) {
			// The name is lowercased before the check, so with initialName ".kml", picking
			// "Trip.KML" puts "Trip" in the name box.
			if (name.toLowerCase(Locale.US).endsWith(initialName)) {
				name = name.substring(0, name.length() - initialName.length());
			}
			((EditText) dialog.findViewById(R.id.fileName)).setText(name);
		}
	}

	/**
	 * Rebuilds the list from its parameter, which shadows the field: a parent entry when the
	 * directory has a parent, then every child the filter accepts, all sorted.
	 */
	void showDirectory(File currentDir, String filter) {
		ArrayList<FileEntry> entries = new ArrayList<FileEntry>();
		if (currentDir.getParent() != null) {
			entries.add(new FileEntry("../", FileEntry.TYPE_PARENT));
		}
		File[] files = currentDir.listFiles();
		// listFiles returns null for unreadable or non-directory paths; the list then shows only
		// the parent entry, if any.
		if (files != null) {
			ArrayList<FileEntry> temp = new ArrayList<FileEntry>();
			for (int i = 0; i < files.length; i++) {
				if (FileNameFilter.accepts(files[i], filter)) {
					int type = files[i].isDirectory() ? FileEntry.TYPE_FOLDER
							: FileEntry.TYPE_FILE;
					temp.add(new FileEntry(files[i].getName(), type));
				}
			}
			entries.addAll(temp);
			// Sorting after the parent entry is added still keeps it first, because its type is
			// the lowest.
			Collections.sort(entries);
		}
		if (listView != null) {
			FileListAdapter adapter = new FileListAdapter(context, entries);
			listView.setAdapter(adapter);
		}
	}

	private void initList() {
		listView = (ListView) dialog.findViewById(R.id.fileList);
		listView.setOnItemClickListener(new EntryClickListener(this));
		showDirectory(currentDir, initialName);
	}

	private void initSaveButton() {
		saveButton = (Button) dialog.findViewById(R.id.fileSaveLoad);
		saveButton.setOnClickListener(new SaveClickListener(this, context));
	}

	private void initCancelButton() {
		cancelButton = (Button) dialog.findViewById(R.id.fileCancel);
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}

	/**
	 * Returns the raw text typed or filled in, with no extension added.
	 */
	public String getFileName() {
		return ((EditText) dialog.findViewById(R.id.fileName)).getText()
				.toString();
	}

	public File getCurrentDir() {
		return currentDir;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
