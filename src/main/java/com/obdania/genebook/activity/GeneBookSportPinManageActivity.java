/*
 * Lists the pins passed in the intent and lets the user delete, edit or share them. Deleting a pin
 * shows a progress dialog and runs on a background thread, and removing a pin's pictures runs on
 * another thread. edit opens the pin editor, and onActivityResult swaps the returned copy into the
 * list at the old pin's place. The scroll listener is given the position extra read in onCreate.
 */
package com.obdania.genebook.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdania.genebook.R;
import com.obdania.genebook.model.Pin;
import com.obdania.genebook.model.VipSport;
import com.obdania.genebook.util.ShareHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 插针图片查看
 */
public class GeneBookSportPinManageActivity extends
		GeneBookAbstrackActivity {
	private static final String logTag = "GeneBookSportPinManageActivity";
	ListView pinList;

	PinListAdapter pinAdapter;
	Map<Long, PinImageAdapter> pinById = new HashMap<Long, PinImageAdapter>();

	VipSport sport;
	List<Pin> pins;

	int position;

	private ShareHelper shareHelper;

	/**
	 * The pin sent to the editor, matched by identity when the result comes back.
	 */
	private Pin editingPin;
	boolean refreshing = false;

	Handler handler = new PinManageHandler(this);

	void deletePin(Pin pin, int position) {
		this.showDialog(DIALOG_PROCESS);
		PinDeleteThread pt = new PinDeleteThread(this, pin, position);
		pt.start();
	}

	void deletePictures(Pin pin, PinImageAdapter adapter,
			List<String> deletedList) {

		new PinUploadThread(this, pin, adapter, deletedList).start();
	}

	final void edit(Pin pin) {
		this.editingPin = pin;
		Intent intent = new Intent(this, GeneBookSportPinActivity.class);
		intent.putExtra("pin", pin);
		intent.putExtra("isEdit", true);
		startActivityForResult(intent, 1);
	}

	/**
	 * Returns the given position to the caller and closes through the base class's removeActivity.
	 */
	final void finish(int position) {
		Intent intent = new Intent();
		intent.putExtra("position", position);
		setResult(RESULT_OK, intent);
		removeActivity();
	}

	/**
	 * Here position indexes the pin's picture paths, not the pin list. A pin without pictures
	 * shares only its text, with a null picture.
	 */
	final void share(Pin pin, int position) {
		String picture = null;
		if (pin.getPath().size() != 0) {
			picture = pin.getPath().get(position);
		}
		shareHelper.share("大头针", pin.getState(), picture);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			Pin pinFromEditor = (Pin) data.getSerializableExtra("pin");
			int loc = 0;

			for (int i = 0; i < pins.size(); i++) {
				// Identity, not equals, is used here. If the pin is not found, loc stays 0 and the
				// edited copy goes to the front.
				if (editingPin == pins.get(i)) {
					loc = i;
				}
			}
			// The edited pin comes back deserialized as a new object, so the old one is replaced
			// rather than updated.
			pins.remove(editingPin);
			pins.add(loc, pinFromEditor);

			pinAdapter.notifyDataSetChanged();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sport = (VipSport) getIntent().getSerializableExtra("sport");
		pins = (List<Pin>) getIntent().getSerializableExtra("pinList");
		// This local shadows the position field, which is not set here.
		int position = getIntent().getIntExtra("position", 0);

		setContentView(R.layout.genebook_sport_pin_manage);
		TextView note = (TextView) findViewById(R.id.empty);
		// pins must not be null; an empty list only shows the note, and the list view is still set
		// up.
		if (pins.size() == 0) {
			note.setVisibility(View.VISIBLE);
		}

		pinList = (ListView) findViewById(R.id.pinList);

		pinAdapter = new PinListAdapter(this, this);
		pinList.setAdapter(pinAdapter);
		pinList.setOnScrollListener(new ScrollToPositionListener(this, position));
		this.shareHelper = new ShareHelper(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The DIALOG_LOADING id is used for the delete confirmation. The cancel listener sits on
		// the positive button and the confirm listener on the negative one.
		if (id == DIALOG_LOADING) {
			this.dialog = new AlertDialog.Builder(this)
					.setTitle("删除大头针记录")
					.setMessage(this.getResources().getString(R.string.isdelete))
					.setPositiveButton(
							this.getResources().getString(R.string.negative),
							new PinDeleteCancelListener(this))
					.setNegativeButton(
							this.getResources().getString(R.string.positive),
							new PinDeleteConfirmListener(this)).create();
			dialog.setCanceledOnTouchOutside(true);
		} else {
			this.dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any pending share work as the screen goes away.
		if (shareHelper != null) {
			shareHelper.cancelShare();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
