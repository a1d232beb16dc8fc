/*
 * Item click handler for the partner accounts list: only an account whose integer type is 1 opens
 * GeneBookAcountCodoonActivity, and taps on other types do nothing.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdania.genebook.pojo.PartnerToken;

class PartnerItemClickListener
        implements android.widget.AdapterView.OnItemClickListener
    {

        public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
        {
            // The clicked position indexes accounts directly, so that list must be in the same
            // order as the adapter's rows.
            if(((PartnerToken)activity.accounts.get(i)).getIntType() == 1)
            {
                Intent intent = new Intent();
                intent.setClass(activity, GeneBookAcountCodoonActivity.class);
                activity.startActivity(intent);
            }
        }

        final GeneBookAcountsActivity activity;

        PartnerItemClickListener(GeneBookAcountsActivity genebookacountsactivity)
        {
            activity = genebookacountsactivity;
        }
    }
