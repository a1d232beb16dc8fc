/*
 * Callback that receives the position chosen in a popup list.
 */
package com.obdania.genebook.view;

public interface PopupItemListener {
	
	public void onItemSelected(int index);
}
