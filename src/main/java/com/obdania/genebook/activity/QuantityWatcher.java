/*
 * Watches the quantity field after each edit. It normalises the text to a whole amount between 1
 * and 10 and shows the total price rounded to two decimals. It then passes the amount to
 * updateButtons. Because setText here fires this watcher again, each rewrite leads to a second,
 * nested pass with the corrected text.
 */
package com.obdania.genebook.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Toast;

import java.math.BigDecimal;

/**
 * 修改份数
 */
class QuantityWatcher implements TextWatcher {

	final GeneBookHomeProductDetail detail;
	
	QuantityWatcher(GeneBookHomeProductDetail detail) {
		this.detail = detail;
	}
	
	public void afterTextChanged(Editable s) {
		Log.e("GeneBookHomeProductScan", "afterTextChanged==" + s.toString());
	
		// Only the exact text "0" is replaced. "00" passes the digit check below and parses to 0,
		// giving a total of 0.
		if("0".equals(detail.amountInput.getText().toString())){
			detail.amountInput.setText("1");
		}
		
		// Read again because the line above may have rewritten the field.
		String amount = detail.amountInput.getText().toString();
		int intAmount = 0;

		// Non-digit or empty text leaves the amount at 0. A value above 10 is capped at 10; a
		// digit string too long for int is capped the same way.
		if (amount.matches("^[0-9]+")) {
			try {
				intAmount = Integer.parseInt(amount);
			} catch (NumberFormatException e) {
				intAmount = Integer.MAX_VALUE;
			}
			if (intAmount > 10) {
				Toast.makeText(detail, "亲一次最多支付10个哦！", Toast.LENGTH_SHORT)
						.show();

				intAmount = 10;
				// Rewriting the field starts a nested pass with "10". This pass goes on with the
				// same capped value.
				detail.amountInput.setText(intAmount + "");
			}
		}

		float price = detail.product.getPrice();
		Log.e("GeneBookHomeProductScan", "price--" + price);
		Log.e("GeneBookHomeProductScan", "price--" + price * intAmount);

		// The float product is widened to double, then rounded half-up to two places. For example,
		// price 9.9 and amount 3 give about 29.7 as a float, 29.70 after rounding and "29.7" on
		// screen.
		BigDecimal b = new BigDecimal(intAmount * detail.product.getPrice());
		float f = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

		// The unrounded amount goes to updateButtons. It is 0 for empty or non-digit text.
		detail.productPrice.setText("" + f);

		// 按钮状态
		detail.updateButtons(intAmount);
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	};

}
