package com.obdania.genebook.view;

/**
 * OnIndexChangeListener under the name some of its implementers use, so they can be handed to
 * MySpinner.setOnSelectListener like the others.
 */
public interface OnIndexChangedListener extends OnIndexChangeListener {
}
