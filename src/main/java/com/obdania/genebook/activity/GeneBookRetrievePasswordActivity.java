/*
 * Password retrieval screen: it shows a captcha image from the CaptchaManager singleton and keeps
 * the matching code in captchaCode. retrievePassword checks the phone format and then the typed
 * code before starting a RetrievePasswordThread. A wrong code shows a toast and draws a new
 * captcha, so each failed guess faces a fresh image. The tapped view is disabled and the progress
 * dialog shown only when both checks pass.
 */
package com.obdania.genebook.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.util.CaptchaManager;

/**
 * 找回密码页
 */
public class GeneBookRetrievePasswordActivity extends GeneBookAbstrackActivity {

    ViewGroup bottomLayout;
    private EditText phoneInput;
    private EditText codeInput;
    private String captchaCode;
    private ImageView captchaImage;
    private Button clearPhoneButton;
    Handler handler = new RetrievePasswordHandler(this);

    /**
     * 刷新验证码
     */
    final void refreshCaptcha() {
        // The new image is drawn first, then captchaCode takes whatever getCode returns;
        // retrievePassword compares the user's input against that value.
        Bitmap bmp = CaptchaManager.getInstance().createBitmap();
        captchaImage.setImageBitmap(bmp);
        captchaCode = CaptchaManager.getInstance().getCode();
    }

    private boolean isPhoneValid(String phoneNumber) {
        // Same 11-digit pattern starting with 1 as on the registration screen, but with no toast;
        // the caller reports the failure.
        return phoneNumber.matches("^((1[0-9][0-9]))\\d{8}$");
    }

    public void clearText(View view) {
        // Clears only while the tapped button is visible, so a tap on a hidden clear button does
        // nothing.
        if (view.getVisibility() == View.VISIBLE) {
            phoneInput.getText().clear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.genebook_retrieve_password);

        bottomLayout = (ViewGroup) findViewById(R.id.bottom);
        phoneInput = (EditText) findViewById(R.id.userPhone);
        codeInput = (EditText) findViewById(R.id.code);
        clearPhoneButton = (Button) findViewById(R.id.upCloseButton);
        captchaImage = (ImageView) findViewById(R.id.randomImg);

        // Run before the listeners are attached, so captchaCode is set before any retrieval
        // attempt.
        refreshCaptcha();

        phoneInput.addTextChangedListener(new PhoneTextWatcher(this,
                clearPhoneButton));

        phoneInput.setOnFocusChangeListener(new RetrieveFocusListener(this,
                clearPhoneButton));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 刷新
     * 
     * @param view
     */
    public void refresh(View view) {
        refreshCaptcha();
    }

    /**
     * 找回密码
     * 
     * @param view
     */
    public void retrievePassword(View view) {
        String phoneNumber = phoneInput.getText().toString();
        String code = codeInput.getText().toString();

        if (!isPhoneValid(phoneNumber)) {
            Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        } else if (!code.equalsIgnoreCase(captchaCode)) {
            Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
            refreshCaptcha();
        } else {
            // Disabling the button stops a repeat tap from starting a second thread.
            view.setEnabled(false);
            showDialog(DIALOG_RETRIEVE);
            new RetrievePasswordThread(this, phoneNumber).start();
        }
    }

}
