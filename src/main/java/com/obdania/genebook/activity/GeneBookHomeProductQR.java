/*
 * Shows the text of a scanned QR code that is not a web address: onCreate reads what the scan
 * screen put in the "url" extra and writes it into the qrContent text view.
 */
package com.obdania.genebook.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.obdania.genebook.R;

/**
 * 扫描结果不是网址时, 显示二维码的文字内容
 */
public class GeneBookHomeProductQR extends GeneBookAbstrackActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genebook_home_product_qr);

		// 扫描页放在 "url" 中的二维码内容
		String content = getIntent().getStringExtra("url");
		TextView contentText = (TextView) findViewById(R.id.qrContent);
		contentText.setText(content);
	}
}
