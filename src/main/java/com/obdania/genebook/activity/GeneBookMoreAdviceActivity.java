/*
 * Collects user feedback and hands it off for sending. onCreate sizes the text box to a third of
 * the screen height. send rejects empty or short input, then builds a message body from the user's
 * identity, app version, device model and any bug log file. It passes that body to
 * GeneBookLoadingActivity for a result. When that activity reports success, onActivityResult
 * deletes the bug log and closes this screen through ActivityStack.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.activity.manager.ActivityStack;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.UserInfo2;
import com.obdania.genebook.service2.BaseService;
import com.obdania.genebook.util.DateTimeUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 意见反馈信息填写部分
 */
public class GeneBookMoreAdviceActivity extends GeneBookAbstrackActivity {
	
	EditText adviceEdit;
	
	
	Resources resources;
	
	int screenWidth3;
	int screenHeight2;
	
	ViewGroup container;
	
	/**
	 * Sent as the "ACTION" extra so the loading screen knows which task to perform.
	 */
	int actionCode = 1;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_more_advice);
		adviceEdit = (EditText) findViewById(R.id.adviceText);
		resources = getResources();
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight2 = display.getHeight();
		screenWidth3 = display.getWidth();
		
		adjustEditHeight();		//总体布局调整
		
		
	
	}
	
	
	public void adjustEditHeight(){
		// Integer division, so a 1280-pixel-tall display gives an edit box 426 pixels high.
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, screenHeight2/3);
		adviceEdit.setLayoutParams(params4);
	}
	
	
	private String getBugLog(){
		// With external storage not mounted, no file is read and the bug section is empty.
		boolean isSdCardExist=Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		String ret = "";
		if(isSdCardExist){
			String filePath="mnt/sdcard/Genebook/bug/test.txt";
			ret = readFile(filePath);
		}
		return ret;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
		 // Only RESULT_OK is handled, and requestCode is not checked. Any other result leaves the
		 // screen open with its text intact.
		 switch (resultCode) {
	        case RESULT_OK:
	        	boolean ok = data.getExtras().getBoolean("isSendOK");
	        	// The log file is deleted only after a confirmed send, so an unsent log is kept
	        	// for the next attempt.
	        	if(ok){
	        		boolean isSdCardExist=Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	    			if(isSdCardExist){
	    				String filePath="mnt/sdcard/Genebook/bug/test.txt";
	    				DateTimeUtil.deleteFile(filePath);
	    			}
	        		ActivityStack.getInstance().finishActivity(this);
	        	}
	        break;
	    
		 }
	}
	
	/**
	 * Joins lines with "\n" after each one. A missing file or a directory gives "", and a read
	 * error returns whatever lines were read before it.
	 */
	public String readFile(String filePath){
		String ret = "";
		File readFile=new File(filePath);
        // 按行读取文件内容
        if(!readFile.isDirectory()){
                try {
                    InputStream is = new FileInputStream(readFile);
                    if(is != null){
                        InputStreamReader streamReader = new InputStreamReader(is);
                        BufferedReader bufReader = new BufferedReader(streamReader);
                        String line = "";
                        while((line = bufReader.readLine()) != null)
                            ret += line + "\n";
                        is.close();
                    }
                } catch (FileNotFoundException e) {
                } catch (IOException e) {
                }
        }
        return ret;
	}
	
	
	public void send(View sendButton) throws PackageManager.NameNotFoundException{
		// Empty input is checked first, so the length test below only sees 1 to 9 characters; 9
		// characters are rejected and 10 are accepted, whitespace included.
		if("".equals(adviceEdit.getText().toString())){
			Toast.makeText(this, getResources().getString(R.string.inputAdvice), Toast.LENGTH_LONG).show();
		}
		else{
			//打开邮件发送activity

			if(adviceEdit.getText().toString().length()<10){
				Toast.makeText(this, getResources().getString(R.string.inputAdviceDetail), Toast.LENGTH_LONG).show();
			}
			else{
				Intent intent = new Intent(this, GeneBookLoadingActivity.class);
				String versionString = "";
				PackageInfo packInfo = null;
				PackageManager pm = getPackageManager();
				// Looking up the app's own package; a NameNotFoundException propagates out of
				// send.
				packInfo = pm.getPackageInfo(getPackageName(), 0);
				versionString = packInfo.versionName;
				
				getSharedPreferences("login" , MODE_PRIVATE);
				
				StringBuffer buffer = new StringBuffer();
				
			    AppContext application=(AppContext)getApplication();
			    UserInfo2 user2 = application.getUserInfo();
			    String userName = "";
			    String phone = "";
			    if(user2!=null){
			    	// Group "100" gets the username with a fixed mail suffix. Otherwise the
			    	// nickname is used if present, else the username. With no user at all,
			    	// BaseService.username is used and phone stays "".
			    	if("100".equals(user2.getGroupName()))
			    		userName = user2.getUsername()+"@mail.example";
			    	else if(!user2.isNickNameEmpty())
			    		userName = user2.getNickName();
			    	else
			    		userName = user2.getUsername();
			    	phone = user2.getMobilePhone();
			    }
			    else
			    	userName = BaseService.username;
						
				buffer.append("用户："+userName+"\r\n");
				buffer.append("手机号码："+phone+"\r\n");
				buffer.append("版本： "+versionString+"\r\n");
				buffer.append("硬件设备："+android.os.Build.MODEL+": "+android.os.Build.DEVICE+": "+android.os.Build.PRODUCT);
				buffer.append("\r\n");
				// The bug log is appended right before the advice text with no separator, so an
				// empty log leaves just "bug:".
				buffer.append("bug:"+getBugLog());
				
				
				buffer.append("反馈意见："+adviceEdit.getText().toString());
				
				Log.e("MailBody",buffer.toString());
				intent.putExtra("ACTION", actionCode);
				intent.putExtra("body", buffer.toString());
				// Started for a result so onActivityResult can react to the send outcome.
				startActivityForResult(intent,0);
				
			}
			
			
		}
		
	}
	
}
