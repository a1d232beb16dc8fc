/*
 * Registration screen: the phone and password fields are handed to listener objects, and tapping
 * register runs the two checks in order. Only when both pass does it disable the tapped view, show
 * the progress dialog and start a RegisterThread with the password and phone. Each check shows its
 * own short toast on failure, so register simply stops. The password toggle changes a flag and the
 * input type together, then puts the caret back at the end.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.obdania.genebook.R;

/**
 * 注册界面
 */
public class GeneBookRegisterActivity extends GeneBookAbstrackActivity {

    private EditText phoneInput;
    private EditText passwordInput;
    private Button passwordToggleButton;
    private Button clearPhoneButton;
    private CheckBox protocolCheckBox;
    ViewGroup bottomLayout;
    /**
     * Starts true, so the first call to showOrHide switches the field to masked input.
     */
    private boolean passwordVisible = true;

    /**
     * Built with a reference to this activity when the object is constructed, before onCreate
     * runs.
     */
    Handler handler = new RegisterResultHandler(this);

    /**
     * Places the caret after the last character, e.g. for "abc123" the selection becomes 6; text
     * that is not a Spannable is left untouched.
     */
    private void moveCursorToEnd(EditText editText) {
        CharSequence content = editText.getText();
        if (content instanceof Spannable) {
            Spannable spanText = (Spannable) content;
            Selection.setSelection(spanText, content.length());
        }
    }

    /**
     * Only the length is checked: "abc12" (5 characters) shows a toast and returns false, while
     * any 6 or more characters pass.
     */
    private boolean isPasswordValid(String password) {
        if (password.length() < 6) {
            Toast.makeText(this, R.string.passwordRemind2,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean isPhoneValid(String phoneNumber) {
        // Accepts exactly 11 digits starting with 1, e.g. "12345678901" passes, while
        // "22345678901" or a 10-digit number fails and shows a toast.
        if (!phoneNumber.matches("^((1[0-9][0-9]))\\d{8}$")) {
            Toast.makeText(this, R.string.phoneRemind3, Toast.LENGTH_SHORT)
                    .show();
            return false;
        }
        return true;
    }

    /**
     * 清空电话号码
     * 
     * @param view
     */
    public void clearText(View view) {
        phoneInput.getText().clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.genebook_register);

        bottomLayout = (ViewGroup) findViewById(R.id.bottom);
        passwordInput = (EditText) findViewById(R.id.userPassword);
        phoneInput = (EditText) findViewById(R.id.userPhone);
        passwordToggleButton = (Button) findViewById(R.id.pwCloseButton);
        clearPhoneButton = (Button) findViewById(R.id.upCloseButton);
        protocolCheckBox = (CheckBox) findViewById(R.id.userProtocol);
        // Checkbox changes go to a listener that holds this activity.
        protocolCheckBox
                .setOnCheckedChangeListener(new TermsCheckedListener(this));

        // 设置密码输入框字体
        passwordInput.setTypeface(Typeface.SANS_SERIF);

        // 设置电话输入
        phoneInput.setTypeface(Typeface.SANS_SERIF);

        // The focus listener and the text watcher both get the clear button, so either can change
        // it as the phone field changes.
        phoneInput.setOnFocusChangeListener(new RegisterFocusListener(this,
                clearPhoneButton));

        phoneInput.addTextChangedListener(new PhoneTextWatcher(this,
                clearPhoneButton));

        // The bottom area starts grey and disabled; nothing in this class enables it again.
        bottomLayout.setBackgroundColor(Color.GRAY);
        bottomLayout.setEnabled(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 注册协议
     * 
     * @param view
     */
    public void protocal(View view) {
        startActivity(new Intent(this, GeneBookRegisterProtocolActivity.class));
    }

    /**
     * 注册
     * 
     * @param view
     */
    public void register(View view) {
        Log.e("register", "register=============");
        String phone = phoneInput.getText().toString();
        if (isPhoneValid(phone)) {
            String password = passwordInput.getText().toString();
            if (isPasswordValid(password)) {
                // Disabling the tapped view keeps a second tap from starting another
                // RegisterThread while one is running.
                view.setEnabled(false);
                showDialog(DIALOG_RETRIEVE);
                // progressDialog comes from the base class and may be null here; when set, touches
                // outside it no longer dismiss it.
                if (progressDialog != null) {
                    progressDialog.setCanceledOnTouchOutside(false);
                }
                new RegisterThread(this, password, phone).start();
            }
        }
    }

    /**
     * 密码明文和暗文切换
     * 
     * @param view
     */
    public void showOrHide(View view) {
        // The flag and the input type change together, so the flag always says which mode the
        // field is in before the next tap.
        if (passwordVisible) {
            passwordVisible = false;
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordToggleButton
                    .setBackgroundResource(R.drawable.password_show);
        } else {
            passwordVisible = true;
            passwordToggleButton
                    .setBackgroundResource(R.drawable.password_hide);
            passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }

        moveCursorToEnd(passwordInput);
    }
}
