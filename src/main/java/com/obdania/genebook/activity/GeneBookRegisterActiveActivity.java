/*
 * Verifies the SMS code sent after registration. onCreate reads customerId, password and mobile
 * from the intent, shows the number, greys out the auth button and starts CountdownThread3.
 * authCode starts a background request for a code. register checks the entered code on a thread
 * behind a loading dialog. login passes the credentials on to GeneBookCompleteActivity and removes
 * this screen.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.R;

public class GeneBookRegisterActiveActivity extends GeneBookAbstrackActivity {

    String customerId;
    private String password;
    private String mobile;
    private ViewGroup bottomLayout;
    private TextView codeText;
    Button authButton;

    /**
     * Reset to false each time startAuthCountdown runs and set to true in onDestroy.
     */
    boolean destroyed = false;

    Handler handler = new ActiveHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customerId = getIntent().getStringExtra("customerId");
        password = getIntent().getStringExtra("password");
        mobile = getIntent().getStringExtra("mobile");
        setContentView(R.layout.genebook_register_active);
        bottomLayout = (ViewGroup) this.findViewById(R.id.bottom);
        authButton = (Button) this.findViewById(R.id.auth);
        codeText = (TextView) this.findViewById(R.id.active);

        TextView phone = (TextView) this.findViewById(R.id.phoneTxt);
        String tip = "你注册的手机号为：" + mobile + "。你会收到一条验证码短信，请输入验证码。";
        phone.setText(tip);

        // The button starts disabled and grey.
        authButton.setEnabled(false);
        authButton.setBackgroundColor(Color.GRAY);

        startAuthCountdown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    final void startAuthCountdown() {
        destroyed = false;
        new CountdownThread3(this).start();
    }

    final void login() {
        Intent intent = new Intent(this, GeneBookCompleteActivity.class);
        intent.putExtra("username", mobile);
        intent.putExtra("password", password);
        startActivity(intent);

        // This screen is removed after the next one is started.
        removeActivity();
    }
    
    public void authCode(View view) {
        // The button is disabled before the request thread starts.
        view.setEnabled(false);
        view.setBackgroundColor(Color.GRAY);
        new ActiveCodeCheckThread(this).start();
    }

    public void register(View view) {
        String code = codeText.getText().toString();
        // Only an empty string is rejected; whitespace is not trimmed.
        if ("".equals(code)) {
            Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
        } else {
            // The inherited initialized flag lets only the first tap start a verification.
            if (!initialized) {
                initialized = true;
                showDialog(DIALOG_RETRIEVE);
                new ActiveCodeVerifyThread(this, code).start();
            }
        }
    }
}
