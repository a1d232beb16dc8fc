/*
 * Callback that receives the full path chosen in the export dialog, just before the dialog closes.
 */
package com.obdania.genebook.view.filedialog;

public interface FileSaveListener {
	public void onSave(String filePath);
}
