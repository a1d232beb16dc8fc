/*
 * Handles the export dialog's save button. An empty name is rejected with an alert. Otherwise the
 * path is the current directory plus the name plus ".kml". An existing read-only file is refused
 * with a centered toast; any other path goes to the dialog's listener, and then the dialog closes.
 */
package com.obdania.genebook.view.filedialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;

import java.io.File;

public class SaveClickListener implements View.OnClickListener {
	private final Context context;
	private final KmlExportDialog owner;
	private float textSize;

	public SaveClickListener(KmlExportDialog owner, Context context) {
		this.owner = owner;
		this.context = context;
		// Read once here and applied to the alert's text size.
		textSize = context.getResources().getDimension(R.dimen.firstTextSize);

	}

	/**
	 * Only an empty string fails; a name made of spaces passes. The context must be an Activity
	 * whose application is an AppContext, or the casts throw.
	 */
	boolean validateName(String filename) {
		if (filename.length() == 0) {
			AlertDialog.Builder dlgAlert = new AlertDialog.Builder(context,
					R.style.dialog);
			dlgAlert.setTitle(R.string.information);
			dlgAlert.setMessage(R.string.fileNameFirstMessage);
			dlgAlert.setNeutralButton(R.string.okButtonText, null);
			AlertDialog dialog = dlgAlert.create();
			AppContext appContext = (AppContext) ((Activity) context)
					.getApplication();
			appContext.setDialogTextSize(dialog, textSize);
			dlgAlert.show();
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		String filename = owner.getFileName();
		if (validateName(filename)) {
			// For example, directory "/sdcard" and name "trip" give "/sdcard/trip.kml".
			String path = owner.getCurrentDir().getAbsolutePath()
					+ File.separator + filename + ".kml";
			int res = 0;
			File file = new File(path);
			// A file that does not exist yet passes, so a new file can be saved.
			if (file.exists() && !file.canWrite()) {
				res = R.string.cannotSaveFileMessage;
			}
			if (res != 0) {
				Toast toast = Toast.makeText(context, res, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
			owner.listener.onSave(path);
			owner.dismiss();
		}
	}
}
