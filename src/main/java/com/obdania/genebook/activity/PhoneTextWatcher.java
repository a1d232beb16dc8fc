/*
 * Shows the given clear button while the phone number field holds any text and hides it when the
 * field is empty. Only afterTextChanged acts; the other two callbacks do nothing.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 注册和找回密码时，电话号码输入框内容改变的时候所触发的事件：有内容时显示清除按钮，没有内容时隐藏
 */
class PhoneTextWatcher implements TextWatcher {
    final Activity activity;
    private View clearButton;

    PhoneTextWatcher(Activity activity, View view) {
        super();
        this.activity = activity;
        this.clearButton = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty is true only for zero length, so a field holding just spaces still
        // shows the button; INVISIBLE keeps the button's layout space so the field does not shift.
        if (TextUtils.isEmpty(s.toString())) {
            clearButton.setVisibility(View.INVISIBLE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }
}
