/*
 * Form for editing an existing Meta record, prefilled from the id, charge, createTime and mark
 * extras that GeneBookMetaActivity.edit sends. onCreate builds the fields and adds the rows. It
 * then starts MetaImageLoadThread behind a loading message to fetch the record's images. save
 * checks the person field and passes the values to MetaEditUploadThread; unlike the add screen, no
 * photo is required.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.pojo.MedicalReport;
import com.obdania.genebook.task.ResultCallback;

import java.util.List;
import java.util.Map;

public class GeneBookMetaEditActivity
  extends LongCanPicBaseActivity implements ResultCallback<MedicalReport> {

    protected Handler handler2 = new MetaEditHandler(this);
    private EditText responsibleInput;

  /**
   * Id of the record being edited, read from the "id" extra.
   */
  String recordId;
  int mode = 1;
  
  /**
   * Takes the person, the date text and the remark, in that order. It creates the two fields, so
   * it must run before they are added to parentLayout, and it fills the inherited commentView.
   */
  private void fillFields(String paramString1, String paramString2, String paramString3)
  {
    this.responsibleInput = new EditText(this);
    this.responsibleInput.setText(paramString1);
    this.responsibleInput.setLayoutParams(this.rowParams);
    this.responsibleInput.setBackgroundDrawable(null);

    this.tipText = new TextView(this);
    this.tipText.setText(paramString2);
    this.tipText.setLayoutParams(this.rowParams);
    this.tipText.setGravity(Gravity.CENTER_VERTICAL);
    this.tipText.setPadding(this.dp(15), 0, 0, 0);
    this.tipText.setBackgroundDrawable(null);
    this.tipText.setOnClickListener(new DateClickListener(this));
    this.commentView.setText(paramString3);
    // The cursor is moved to the end of the prefilled name before the keyboard is shown.
    this.moveCursorToEnd(this.responsibleInput);
    this.showKeyboardDelayed(this.responsibleInput);
  }
  
  private void initLayoutParams()
  {
    // Shows a loading message and starts MetaImageLoadThread. It runs last in onCreate, after the
    // photo row has been added.
    showLoading("正在获取图片");
    new MetaImageLoadThread(this).start();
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
  public void onListResult(List<MedicalReport> paramList) {

  }

  @Override
  public void onMapListResult(List<Map<String, String>> paramList) {

  }

  @Override
  public void onError(String paramString) {

  }

  @Override
  public void onMessage(String paramString) {

  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.titleTip.setText("Meta记录编辑");
    this.recordId = this.getIntent().getStringExtra("id");
    String charge = this.getIntent().getStringExtra("charge");
    String createTime = this.getIntent().getStringExtra("createTime");
    String remark = this.getIntent().getStringExtra("mark");
    this.fillFields(charge, createTime, remark);
    this.parentLayout.addView(createSpacer());
    this.parentLayout.addView(createFieldItem("负责人", this.responsibleInput));
    this.parentLayout.addView(createSpacer());
    this.parentLayout.addView(createEditItem("检测日期", this.tipText));
    this.parentLayout.addView(createSpacer());
    this.parentLayout.addView(createPhotoItem("上传图片"));
    initLayoutParams();
  }
  
  public void save(View view)
  {
    // This is the same re-entry guard as on the add screen: enabled is cleared before the upload
    // thread starts.
    if (!this.enabled) {
      return;
    }
    String chargePerson = this.responsibleInput.getText().toString();
    String metaTime = this.tipText.getText().toString();
    String remark = this.commentView.getText().toString();
    // Only a blank person name is refused here; an empty photo list is allowed.
    if (chargePerson.trim().equals(""))
    {
      Toast.makeText(this, "负责人不能为空!", Toast.LENGTH_SHORT).show();

    }
    else
    {
      this.enabled = false;
      showLoading("正在保存数据");
      hideKeyboard();
      new MetaEditUploadThread(this, chargePerson, metaTime, remark).start();
    }
  }


}
