/*
 * Handles the two kinds of reply posted to the product detail screen's handler. A message with
 * what = 1 comes from the activation-code lookup (DetailQueryThread) and only relabels and enables
 * or disables the payment button. Any other what value is treated as the payment-save reply
 * (PaymentSaveThread sends 2). That reply is turned into an Intent for GeneBookHomeProductResult
 * carrying either an error code or the product, and the detail screen is then removed. The one
 * exception is the "-3" reply, which is handled in place.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obdania.genebook.R;

/**
 * 查询数据库结果
 */
class ActivationHandler extends Handler {

	final GeneBookHomeProductDetail detail;
	
	ActivationHandler(GeneBookHomeProductDetail detail) {
		this.detail = detail;
	}
	
	public void handleMessage(Message msg) {
		// Cleared and the progress dialog dismissed on every message, before either branch runs.
		detail.initialized = false;
		if (detail.dialog != null) {
			detail.dialog.dismiss();
		}

		if (msg.what == 1) { // 服务器消息

			detail.paymentButton.setVisibility(View.VISIBLE);

			if (msg.arg1 == 1) { // 有数据返回

				String data = msg.getData().getString("result");

				// A reply that is exactly "[]" leads to the not-activated handling. Any other
				// non-null reply restores the normal payment label.
				if ("[]".equals(data)) {
					if (!detail.loggedIn) {
						detail.paymentButton
								.setText("\u5c1a\u672a\u6fc0\u6d3b");
						detail.paymentButton.setEnabled(false);
						detail.paymentButton
								.setBackgroundColor(Color.GRAY);
					} else {
						detail.paymentButton
								.setText("\u7acb\u5373\u6fc0\u6d3b");
						Toast.makeText(detail, "您的账户还没有激活，请立即激活",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					detail.paymentButton.setText(R.string.payment);
				}
				
			} else { // 没有数据返回
				detail.paymentButton.setText(R.string.payment);
			}
		} else { // 数据库保存消息

			Intent intent = new Intent(detail, GeneBookHomeProductResult.class);

			// arg1 is 0 when the service returned null or a reply starting with "anyType". That
			// case maps to error "001" below.
			if (msg.arg1 == 1) {
				String data = msg.getData().getString("result");

				if (!"".equals(data)) {
					// "-1" and "-2" both map to the same error code "005".
					if ("-1".equals(data)) {
						intent.putExtra("error", "005");
					} else if ("-2".equals(data)) {
						intent.putExtra("error", "005");
					} else if ("-3".equals(data)) { // 没有激活
						if (!detail.loggedIn) {
							detail.paymentButton.setText("尚未激活");
							detail.paymentButton.setEnabled(false);
							detail.paymentButton.setBackgroundColor(Color.GRAY);
							
						} else {
							
							Toast.makeText(detail, "您的账户还没有激活，请输入激活码激活",
									Toast.LENGTH_SHORT).show();
							detail.active();
						}
						// Returning here skips starting the result screen and removing this one,
						// so the user stays on the detail screen.
						return;
					} else if ("-4".equals(data)) {
						intent.putExtra("error", "004");
					} else if ("-5".equals(data)) {
						intent.putExtra("error", "006");
					} else if ("-6".equals(data)) {
						intent.putExtra("error", "002");
					} else if ("0".equals(data)) {
						// Only the "0" reply attaches the product instead of an error code.
						intent.putExtra("product", detail.product);
					} else {
						intent.putExtra("error", "007");
					}
					
				} else {
					intent.putExtra("error", "003");
				}
			} else {
				intent.putExtra("error", "001");
			}
			
			// The result screen is started before this screen is removed, on every path except
			// "-3".
			detail.startActivity(intent);
			detail.removeActivity();
		}
	}
}
