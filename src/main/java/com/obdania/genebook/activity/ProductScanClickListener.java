/*
 * Click handler that opens GeneBookHomeProductScan, using the home activity as the Intent context;
 * nothing is dismissed or changed first.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;

class ProductScanClickListener implements View.OnClickListener {
    final GeneBookHomeActivity homeActivity;

    ProductScanClickListener(GeneBookHomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        Intent productScanIntent = new Intent(homeActivity,
                GeneBookHomeProductScan.class);
        homeActivity.startActivity(productScanIntent);
    }
}
