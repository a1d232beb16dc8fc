/*
 * Shows or hides a hint view as a registration input gains or loses focus. On gaining focus the
 * hint appears only if the field already has text; an empty field leaves the hint as it was. The
 * focused view must be a TextView, because its text is read on every change.
 */
package com.obdania.genebook.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * 注册时，输入框焦点改变的时候所触发的事件
 *
 */
class RegisterFocusListener implements View.OnFocusChangeListener {
    final GeneBookRegisterActivity activity;
    private View hintView;

    public RegisterFocusListener(GeneBookRegisterActivity geneBookRegisterActivity,
                                 View view) {
        super();
        this.activity = geneBookRegisterActivity;
        this.hintView = view;
    }

    public void onFocusChange(View view, boolean flag) {
        String text = ((TextView) view).getText().toString();
        // 输入失去焦点，提示隐藏
        if (!flag)
            hintView.setVisibility(View.INVISIBLE);
        else if (!TextUtils.isEmpty(text))
            hintView.setVisibility(View.VISIBLE);
    }
}
