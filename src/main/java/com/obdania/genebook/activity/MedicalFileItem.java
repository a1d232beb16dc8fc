/*
 * Holds the state of one image in the medical record editor: its source Uri or uploaded filePath,
 * the bitmap shown, its remark field, and the type. The submit thread uses the type to decide
 * whether to upload, delete or update the image.
 */
package com.obdania.genebook.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

/**
 * 病例文件定义项
 * 
 */
class MedicalFileItem {

	private Bitmap bitmap;

	private Uri uri;

	/**
	 * The remark typed in this field is read at submit time for new and updated items.
	 */
	private EditText editText;

	/**
	 * 0为新增，-1为删除,1为更新
	 */
	private int type;

	/**
	 * 已经上传的病例文件的文件路径
	 */
	private String filePath;

	private String text;
	
	/**
	 * 对于需要新建的文件，设置其对应的病例文件标识
	 */
	private int fileIndex;

	final GeneBookJiuzhenBaseActivity activity;

	/**
	 * text starts empty and fileIndex starts at 1 until they are set.
	 */
	public MedicalFileItem(GeneBookJiuzhenBaseActivity activity, int type) {
		this.activity = activity;
		this.text = "";
		this.fileIndex = 1;
		this.setType(type);
	}

	public Uri getUri() {
		return uri;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}

	public void setEditText(EditText editText) {
		this.editText = editText;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setFileIndex(int fileIndex) {
		this.fileIndex = fileIndex;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public EditText getEditText() {
		return editText;
	}

	public String getText() {
		return text;
	}

	public int getType() {
		return type;
	}

	public String getFilePath() {
		return filePath;
	}

	public int getFileIndex() {
		return fileIndex;
	}

}
