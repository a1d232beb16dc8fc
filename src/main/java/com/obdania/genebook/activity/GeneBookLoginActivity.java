/*
 * Login screen that checks a typed username and password, remembers the last username in the
 * "login" preferences and passes the credentials to GeneBookLoadingActivity with ACTION 0. It can
 * also start QQ or Weibo sign-in, whose token goes to the same activity with ACTION 3. The
 * username box is an autocomplete field backed by a StringListAdapter, and suggestEmails appends
 * full addresses to that adapter from a partly typed suffix. The QQ and Weibo helpers are kept in
 * fields because their results come back through onActivityResult. The activity adds itself to
 * ActivityStack in onCreate and removes itself in finish.
 */
package com.obdania.genebook.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.mobstat.StatService;
import com.obdania.genebook.R;
import com.obdania.genebook.activity.manager.ActivityStack;
import com.obdania.genebook.adapter.StringListAdapter;
import com.obdania.genebook.login.ProfileSaveTask;
import com.obdania.genebook.login.QQLoginManager;
import com.obdania.genebook.pojo.MyOauth2AccessToken;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.util.PreferenceInitializer;

public class GeneBookLoginActivity
  extends Activity
{
  /**
   * Candidate address endings. Each one starts with '@', which suggestEmails skips when it matches
   * the typed part.
   */
  private static final String[] emailSuffixes = { "@genomics.cn", "@genomics.org.cn", "@bgitechsolutions.com" };
    SharedPreferences loginPrefs;
    StringListAdapter accountAdapter;
    AutoCompleteTextView usernameInput;
    final int defaultAction = 0;
    Button unCloseButton;
    private EditText passwordInput;
    private Button pwCloseButton;
    /**
     * Tracks whether the password is shown as plain text; showOrHide flips it together with the
     * input type and the button image.
     */
    private boolean passwordVisible = false;
    private ProfileSaveTask weiboLogin;
    private QQLoginManager qqLogin;
  protected ProgressDialog progressDialog;
  /**
   * Dialog id that onCreateDialog recognises; any other id yields a null dialog.
   */
  protected int progressDialogId = 8888;
  
  private void moveCursorToEnd(EditText paramEditText)
  {
    CharSequence localCharSequence = paramEditText.getText();
    if ((localCharSequence instanceof Spannable)) {
      Selection.setSelection((Spannable)localCharSequence, localCharSequence.length());
    }
  }
  
  //根据已输入的@后缀补全公司邮箱
  void suggestEmails(String paramString)
  {
    // Empty input and input without '@' add nothing. The text after the first '@' is lowercased
    // and must be a prefix of a suffix minus its '@'. For 'bob@ge', every suffix whose body begins
    // with 'ge' is added as 'bob' plus that whole suffix, and 'bob@' matches all three. Matches
    // are appended to the adapter's items; the list is not cleared and the adapter is not notified
    // here.
    if (paramString.length() > 0) {
      for (int i = 0; i < emailSuffixes.length; i++) {
        if (paramString.contains("@")) {
          String str = paramString.substring(1 + paramString.indexOf("@"), paramString.length()).toLowerCase();
          // The length guard keeps the substring call in range: a typed part longer than the
          // suffix body cannot match, and it would make substring throw.
          if ((str.length() <= -1 + emailSuffixes[i].length()) && 
            (emailSuffixes[i].substring(1, 1 + str.length()).equals(str)))
          {
            int j = paramString.indexOf("@");
            String str1 = paramString.substring(0, j) + emailSuffixes[i];
            accountAdapter.items.add(str1);
          }
        }
      }
    }
  }
  
  /**
   * Receives the token from a third-party login and passes it on under ACTION 3. It then closes
   * the progress dialog if onCreateDialog has built one.
   */
  void thirdLogin(MyOauth2AccessToken paramToken)
  {
    Intent localIntent = new Intent(this, GeneBookLoadingActivity.class);
    localIntent.putExtra("ACTION", 3);
    localIntent.putExtra("token", paramToken);
    startActivity(localIntent);
    
    if (this.progressDialog != null) {
      this.progressDialog.dismiss();
    }
  }
  
  public void clearText(View paramView)
  {
    this.usernameInput.getText().clear();
  }
  
  @Override
  public void finish()
  {
    // The activity is removed from ActivityStack before the normal finish, so the stack does not
    // keep a finished activity.
    ActivityStack.getInstance().removeActivity(this);
    super.finish();
  }
  
  public void forgetPassword(View paramView)
  {
    Intent localIntent = new Intent(this, GeneBookRetrievePasswordActivity.class);
    startActivity(localIntent);
  }
  
  public void login(View paramView)
  {
      String username;
      String password;
      // Clears the whole preferences file named after the current username plus "state". This
      // happens before any validation, so the file is cleared even when a field turns out to be
      // empty.
      SharedPreferences pref = this.getSharedPreferences(BaseService.getCurrentUsername() + "state", 0);
      pref.edit().clear().commit();//清除所有的保存

    //手动登录
      username = this.usernameInput.getText().toString();
      if("".equals(username)){
          Toast.makeText(this, this.getResources().getString(R.string.usernamehint2), Toast.LENGTH_LONG).show();
          return;
      }

      password = this.passwordInput.getText().toString();
      if("".equals(password)){
          Toast.makeText(this, this.getResources().getString(R.string.passwordhint2), Toast.LENGTH_LONG).show();
          return;
      }
    // The username is stored only after both checks pass; onCreate reads it back to refill the
    // field.
    SharedPreferences.Editor localEditor = this.loginPrefs.edit();
    localEditor.putString("loginName", username);
    localEditor.commit();
    // ACTION 0 marks a password login for GeneBookLoadingActivity; the password is passed in the
    // intent and is not saved here.
    Intent localIntent = new Intent(this, GeneBookLoadingActivity.class);
    localIntent.putExtra("ACTION", 0);
    localIntent.putExtra("username", username);
    localIntent.putExtra("password", password);
    this.startActivity(localIntent);
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 2 is forwarded only to the QQ manager. Every result, whatever its code, is also
    // offered to weiboLogin once a Weibo login has been started.
    if ((requestCode == 2) && (this.qqLogin != null)) {
      this.qqLogin.onActivityResult(requestCode, resultCode, data);
    }
    if (this.weiboLogin != null) {
      this.weiboLogin.onActivityResult(requestCode, resultCode, data);
    }
  }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Above API 9, the thread policy is replaced with one that permits everything, so
        // StrictMode does not flag disk or network calls made on the UI thread.
        if (Build.VERSION.SDK_INT > 9) {

            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()

                    .permitAll().build();

            StrictMode.setThreadPolicy(policy);

        }
        this.loginPrefs = getSharedPreferences("login", 0);
        // Preferences are initialised before the layout is set, and the saved loginName is read
        // further down to refill the username.
        PreferenceInitializer.initPreferences(this, this.loginPrefs);
        this.setContentView(R.layout.genebook_login);
        this.unCloseButton = ((Button) this.findViewById(R.id.unCloseButton));
        this.pwCloseButton = ((Button) this.findViewById(R.id.pwCloseButton));
        this.usernameInput = ((AutoCompleteTextView) this.findViewById(R.id.username));
        // The suggestion list hangs below the loginGroup view, offset 10 pixels down, and is
        // filled from accountAdapter.
        this.usernameInput.setDropDownAnchor(R.id.loginGroup);
        this.usernameInput.setDropDownVerticalOffset(10);
        this.accountAdapter = new StringListAdapter(this);
        this.usernameInput.setAdapter(this.accountAdapter);
        this.usernameInput.setDropDownBackgroundDrawable(getResources().getDrawable(R.drawable.style_dropdown));
        this.usernameInput.addTextChangedListener(new SearchTextWatcher2(this));
        this.usernameInput.setOnFocusChangeListener(new ClearButtonFocusListener(this));
        this.passwordInput = ((EditText) this.findViewById(R.id.password));
        this.usernameInput.setTypeface(Typeface.SANS_SERIF);
        this.passwordInput.setTypeface(Typeface.SANS_SERIF);
        this.usernameInput.setText(this.loginPrefs.getString("loginName", ""));
        // ShareSDK is started here and stopped in onDestroy, which ties its lifetime to this
        // activity.
        ShareSDK.initSDK(this);
        ActivityStack.getInstance().addActivity(this);
    }

  @Override
  protected Dialog onCreateDialog(int paramInt)
  {
    Object localObject = null;
    if (paramInt == this.progressDialogId)
    {
      this.progressDialog = new ProgressDialog(this);
      this.progressDialog.setTitle("正在处理...");
      this.progressDialog.setMessage(getResources().getString(R.string.pleaseWait));
      // Style 0 is ProgressDialog.STYLE_SPINNER.
      this.progressDialog.setProgressStyle(0);
      localObject = this.progressDialog;
    }
    return (Dialog)localObject;
  }
  
  @Override
  protected void onDestroy()
  {
    ShareSDK.stopSDK(this);
      super.onDestroy();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    StatService.onPause(this);
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    // Focus is re-enabled on every resume. The clear button is hidden unless the username field
    // already has focus.
    this.usernameInput.setFocusable(true);
    this.usernameInput.setFocusableInTouchMode(true);
    if (!this.usernameInput.isFocused()) {
      this.unCloseButton.setVisibility(View.INVISIBLE);
    }
    StatService.onResume(this);
  }
  
  public void register(View paramView)
  {
    Intent localIntent = new Intent(this, GeneBookRegisterActivity.class);
    startActivity(localIntent);
  }
  
  public void showOrHide(View paramView)
  {
    if (this.passwordVisible) {
      this.passwordVisible = false;
      // Hiding: the field goes back to masked text input and shows the 'show' icon.
      int i = InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT;
      this.passwordInput.setInputType(i);
      this.pwCloseButton.setBackgroundResource(R.drawable.password_show);
    } else {
      this.passwordVisible = true;
      this.pwCloseButton.setBackgroundResource(R.drawable.password_hide);
      // Showing: the field switches to the visible-password type and shows the 'hide' icon.
      int j = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT;
      this.passwordInput.setInputType(j);
    }
    // Changing the input type can move the cursor, so it is put back at the end.
    this.moveCursorToEnd(this.passwordInput);
  }
  
  public void thirdLogin(View paramView)
  {
    // Dispatches on the clicked view's id and ignores ids other than tvQq and tvWeibo. Each click
    // creates a new helper and stores it in a field, so onActivityResult can forward the sign-in
    // result to it.
    switch (paramView.getId())
    {
    default: 
      return;
    case R.id.tvQq:
      this.qqLogin = new QQLoginManager(this);
      this.qqLogin.login(new TokenLoginCallback(this));
      return;
    case R.id.tvWeibo:
      this.weiboLogin = new ProfileSaveTask(this);
      this.weiboLogin.login(new WeiboLoginCallback(this, this.weiboLogin));
      return;
    }
  }
}
