/*
 * Opens GeneBookDietKnowledges for the tapped tip, passing the Integer in the view's tag as the
 * tipIndex extra.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;

class HomeKnowledgeClickListener
implements View.OnClickListener {
    final GeneBookDietHomeActivity activity;

    HomeKnowledgeClickListener(GeneBookDietHomeActivity geneBookDietHomeActivity) {
        this.activity = geneBookDietHomeActivity;
    }

    public void onClick(View view) {
        // The tag must be an Integer; a null tag or another type throws here.
        int n = (Integer)view.getTag();
        Intent intent = new Intent();
        intent.setClass(this.activity, GeneBookDietKnowledges.class);
        intent.putExtra("tipIndex", n);
        intent.addCategory("android.intent.category.DEFAULT");
        this.activity.startActivity(intent);
    }
}
