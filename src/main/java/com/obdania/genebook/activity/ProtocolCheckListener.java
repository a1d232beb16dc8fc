/*
 * Ties the confirm button to the agreement checkbox. Checking it restores the button's drawable
 * background and enables it. Unchecking grays it out and disables it, so the button is usable only
 * while the box is checked.
 */
package com.obdania.genebook.activity;

import android.graphics.Color;
import android.widget.Button;
import android.widget.CompoundButton;

import com.obdania.genebook.R;

/**
 * 用户协议接口
 */
class ProtocolCheckListener implements CompoundButton.OnCheckedChangeListener {

	final GeneBookHomeProductProtocal protocol;
	private final Button button;

	ProtocolCheckListener(GeneBookHomeProductProtocal protocol,Button button) {
		this.protocol = protocol;
		this.button = button;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (isChecked) {
			button.setBackgroundResource(R.drawable.sport_complete_button);
			button.setEnabled(true);
		} else {
			button.setBackgroundColor(Color.GRAY);
			button.setEnabled(false);
		}
	}
}
