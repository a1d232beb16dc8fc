/*
 * On click, opens the image display activity with type "WholeGene" at index 0, passing a one-item
 * id list.
 */
package com.obdania.genebook.view;

import android.content.Intent;
import android.view.View;

import com.obdania.genebook.activity.GeneBookDisplayImageActivity;

import java.util.ArrayList;

class GeneImageClickListener implements View.OnClickListener {

	GeneImageClickListener(WholeGeneSectionView wholegenesecitonview,
			String geneId) {
		super();
		owner = wholegenesecitonview;
		this.geneId = geneId;
	}

	final WholeGeneSectionView owner;

	private final String geneId;

	@Override
	public void onClick(View view) {
		ArrayList<String> list = new ArrayList<String>();
		// The single id joins the owner's selectedName and this geneId with an underscore; for
		// example, name "A" and id "7" give "A_7".
		list.add((new StringBuilder(String.valueOf(owner.selectedName)))
				.append("_").append(geneId).toString());
		Intent intent = new Intent(owner.context,
				GeneBookDisplayImageActivity.class);
		intent.putExtra("index", 0);
		intent.putExtra("type", "WholeGene");
		intent.putStringArrayListExtra("ids", list);
		owner.context.startActivity(intent);
	}
}
