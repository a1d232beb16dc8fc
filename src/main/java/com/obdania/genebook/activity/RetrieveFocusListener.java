/*
 * Toggles a hint view for a password-retrieval input on focus changes. The hint is hidden when the
 * input loses focus, and shown when it gains focus only if the field holds text. An empty field
 * keeps the hint's current visibility. The view must be a TextView.
 */
package com.obdania.genebook.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

class RetrieveFocusListener implements View.OnFocusChangeListener {
    final GeneBookRetrievePasswordActivity activity;
    private View hintView;

    public RetrieveFocusListener(GeneBookRetrievePasswordActivity geneBookRetrievePasswordActivity,
                                 View view) {
        super();
        this.activity = geneBookRetrievePasswordActivity;
        this.hintView = view;
    }

    public void onFocusChange(View view, boolean flag) {
        String s = ((TextView) view).getText().toString();
        if (!flag)
            hintView.setVisibility(View.INVISIBLE);
        else if (!TextUtils.isEmpty(s))
            hintView.setVisibility(View.VISIBLE);
    }
}
