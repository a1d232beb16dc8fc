/*
 * Popup selection handler for MySpinner that shows texts[index] in the spinner's text view, stores
 * index as selectedIndex and then, if a selectListener is set, reports the new index to it; index
 * must fall within texts.
 */
package com.obdania.genebook.view;

class MySpinnerItemListener implements PopupItemListener {
	private final String[] texts;
	final MySpinner mySpinner;

	MySpinnerItemListener(MySpinner mySpinner, final String[] texts) {
		this.mySpinner = mySpinner;
		this.texts = texts;
	}

	@Override
	public void onItemSelected(int index) {
		mySpinner.textView.setText(texts[index]);
		mySpinner.selectedIndex = index;
		if (mySpinner.selectListener != null) {
			mySpinner.selectListener.onIndexChanged(index);
		}
	}
}
