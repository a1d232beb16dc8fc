/*
 * Shows a confirmation dialog when an account row is long-pressed; the button labelled
 * R.string.positive hands the pressed row position to PartnerConfirmListener, and the other button
 * goes to DialogDismissListener2.
 */
package com.obdania.genebook.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.obdania.genebook.R;

class AccountsLongClickListener
implements AdapterView.OnItemLongClickListener {
    final GeneBookAcountsActivity activity;

    AccountsLongClickListener(GeneBookAcountsActivity geneBookAcountsActivity) {
        this.activity = geneBookAcountsActivity;
    }

    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int n, long l) {
        new AlertDialog.Builder(this.activity).setTitle(R.string.ac_delete).setMessage(R.string.ac_delete_tips).setNegativeButton(R.string.positive, new PartnerConfirmListener(this, n)).setPositiveButton(R.string.negative, new DialogDismissListener2(this)).show();
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
