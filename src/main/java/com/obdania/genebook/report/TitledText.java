/*
 * Holds one image file of a checkup report as three Strings. The image stays as Base64 text here
 * and this class never decodes it.
 */
package com.obdania.genebook.report;

/**
 * 体检报告中的一个图片文件：id 为文件id，imageData 为Base64图片数据，mark 为文件名。
 */
public class TitledText {
	private String id;
	private String imageData;
	private String mark;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImageData() {
		return imageData;
	}

	public void setImageData(String imageData) {
		this.imageData = imageData;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}
}
