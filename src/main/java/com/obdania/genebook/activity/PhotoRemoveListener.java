/*
 * Removes one photo view from the activity's photo container and records the removal according to
 * the clicked view's tag.
 */
package com.obdania.genebook.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

class PhotoRemoveListener implements View.OnClickListener {
		final GeneBookDietAddActivity activity;
		private ViewGroup photoView;

		public PhotoRemoveListener(
				GeneBookDietAddActivity dietAddActivity, ViewGroup photoView) {
			activity = dietAddActivity;
			this.photoView = photoView;
		}

		@Override
		public void onClick(View v) {
			activity.photoContainer.removeView(photoView);
			// A Bitmap tag is removed from bitmaps, the list that SaveMealThread encodes and
			// uploads. Any other tag, which must not be null, has its text appended to imagePaths,
			// which SaveMealThread joins and passes to updateMealRecordsWithDelete.
			if (v.getTag() instanceof Bitmap) {
				activity.bitmaps.remove((Bitmap) v.getTag());
			} else {
				activity.imagePaths.add(v.getTag().toString());
			}
		}

	}
