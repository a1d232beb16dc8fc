/*
 * Adapter that turns the dialog's sorted file entries into rows. Each row shows the entry's name
 * and an up-folder, folder or file icon chosen by the entry's type.
 */
package com.obdania.genebook.view.filedialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obdania.genebook.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件适配器<br>
 * 用于适配列表项与文件实体之间的显示关系。
 */
public class FileListAdapter extends BaseAdapter {
	private final ArrayList<FileEntry> entries;
	private final Context context;

	public FileListAdapter(Context context, List<FileEntry> entries) {
		// The list passed in must be an ArrayList or this cast throws. It is kept as given, so
		// later changes to it show in the rows.
		this.entries = (ArrayList<FileEntry>) entries;
		this.context = context;
	}

	@Override
	public int getCount() {
		return entries.size();
	}

	@Override
	public Object getItem(int pos) {
		return entries.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The position serves as id, which EntryClickListener compares against the parent type to
		// spot the first row.
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		FileEntry entry = entries.get(pos);
		FileItemView v = new FileItemView(context);
		v.setText(entry.getName());
		int res = -1;
		switch (entry.getType()) {
		case FileEntry.TYPE_PARENT: {
			res = R.drawable.up_folder;
			break;
		}
		case FileEntry.TYPE_FOLDER: {
			res = R.drawable.folder;
			break;
		}
		case FileEntry.TYPE_FILE: {
			res = R.drawable.file;
			break;
		}
		}
		v.setIcon(res);
		return v;
	}
}
