/*
 * Form for adding a Meta record. It has a responsible-person field, a date label that starts at
 * today's date and has DatePickClickListener attached, and a photo row, all laid out with helpers
 * inherited from LongCanPicBaseActivity. save checks the input and hands the values to
 * MetaAddUploadThread, which runs off the UI thread.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.pojo.MedicalReport;
import com.obdania.genebook.task.ResultCallback;
import com.obdania.genebook.util.DateTimeUtil;

import java.util.List;
import java.util.Map;

public class GeneBookMetaAddActivity
  extends LongCanPicBaseActivity implements ResultCallback<MedicalReport> {
    private EditText responsibleInput;
  
  private void initLayoutParams()
  {
    // Both fields are created in code rather than inflated, and they must exist before onCreate
    // adds the rows that hold them.
    this.responsibleInput = new EditText(this);
    this.responsibleInput.setLayoutParams(this.rowParams);
    this.responsibleInput.setBackgroundDrawable(null);

    this.tipText = new TextView(this);
    this.tipText.setText(DateTimeUtil.getCurrentDate());

    this.tipText.setLayoutParams(this.rowParams);
    this.tipText.setGravity(Gravity.CENTER_VERTICAL);
    this.tipText.setPadding(dp(15), 0, 0, 0);
    this.tipText.setBackgroundDrawable(null);
    this.tipText.setOnClickListener(new DatePickClickListener(this));
    this.showKeyboardDelayed(this.responsibleInput);
  }
  
  @Override
  public void cancle(View paramView)
  {
    finish();
  }

    @Override
    public void onBooleanResult(Boolean paramBoolean) {

    }

    @Override
    public void onError(String paramString) {

    }

    @Override
    public void onListResult(List<MedicalReport> paramList) {

    }

    @Override
    public void onMapListResult(List<Map<String, String>> paramList) {

    }

    @Override
    public void onMessage(String paramString) {

    }

    @Override
    protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.titleTip.setText("Meta记录添加");
    initLayoutParams();
    this.parentLayout.addView(createSpacer());
    this.parentLayout.addView(createFieldItem("负责人", this.responsibleInput));
    this.parentLayout.addView(createSpacer());
    this.parentLayout.addView(createEditItem("检测日期", this.tipText));
    this.parentLayout.addView(createSpacer());
    this.parentLayout.addView(createPhotoItem("上传图片"));
  }
  
  public void save(View paramView)
  {
    // enabled blocks repeat taps. It is cleared before the upload thread starts, so a second tap
    // during saving returns here.
    if (!this.enabled) {
      return;
    }
    String chargePerson = this.responsibleInput.getText().toString();
    String metaTime = this.tipText.getText().toString();
    String remark = this.commentView.getText().toString();
    // A blank or whitespace-only person name is refused, and so is an empty photo list; the remark
    // may be empty.
    if (chargePerson.trim().equals(""))
    {
      Toast.makeText(this, "负责人不能为空!", Toast.LENGTH_SHORT).show();
    }
    else if (this.photoPaths.isEmpty())
    {
      Toast.makeText(this, "上传图片不能为空!", Toast.LENGTH_SHORT).show();
    }
    else
    {
      this.enabled = false;
      showLoading("正在保存数据");
      hideKeyboard();
      new MetaAddUploadThread(this, chargePerson, metaTime, remark).start();
    }
  }
}
