/*
 * Turns a scan lookup reply into the next screen or a toast. A reply starting with "anyType" means
 * failure. "0" opens the scanned code itself, "-1" to "-3" each show a message, and anything else
 * is parsed as a product JSON. initBeepSound runs on every path except a successful product jump,
 * so the scanner is ready for the next code.
 */
package com.obdania.genebook.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obdania.genebook.pojo.Product;

/**
 * 扫描结果
 */
class ScanResultHandler extends Handler {

	final GeneBookHomeProductScan scan;
	
	ScanResultHandler(GeneBookHomeProductScan scan) {
		this.scan = scan;
	}

	@Override
	public void handleMessage(Message msg) {
		if (scan.dialog != null) {
			scan.dialog.dismiss();
		}

		if (msg.arg1 == 1) { // 有结果

			// Non-null here, since ScanQueryThread sets arg1 to 1 only when it has a reply.
			String data = msg.getData().getString("result");

			if (data.startsWith("anyType")) {
				Toast.makeText(scan, "扫描失败，请重新操作",
						Toast.LENGTH_SHORT).show();
				scan.initBeepSound();
			} else {
				if ("0".equals(data)) {

					// When the url is null, no screen opens, but the beep is still reset below.
					String url = msg.getData().getString("url");

					// 链接是网址，直接跳转到浏览器
					if (url != null) {
						// Only http and https codes go to the browser through ACTION_VIEW. Any
						// other text, such as "abc123", opens the QR screen with the text
						// attached.
						if (url.startsWith("http://")
								|| url.startsWith("https://")) {

							Intent i = new Intent();
							i.setAction("android.intent.action.VIEW");
							Uri url2 = Uri.parse(url);
							i.setData(url2);
							scan.startActivity(i); // 打开浏览器

						} else { // 不是网址，跳到二维码界面
							Intent intent = new Intent(scan,
									GeneBookHomeProductQR.class);
							intent.putExtra("url", url);
							scan.startActivity(intent);
						}
					}
					scan.initBeepSound();
				} else if ("-1".equals(data)) {

					Toast.makeText(scan, "二维码错误 ，请重新操作",
							Toast.LENGTH_SHORT).show();
					scan.initBeepSound();
				} else if ("-2".equals(data)) {

					Toast.makeText(scan, "商品不存在或者已下架，请重新操作",
							Toast.LENGTH_SHORT).show();
					scan.initBeepSound();
				} else if ("-3".equals(data)) {

					Toast.makeText(scan, "获取商品信息失败，请重新操作",
							Toast.LENGTH_SHORT).show();
					scan.initBeepSound();
				} else { // json

					// A null product, or a scene other than 1 or 4, gets the same failure toast.
					Product product = Product.convertJsonToObject(data);
					if (product == null) {

						Toast.makeText(scan, "获取商品信息失败，请重新操作",
								Toast.LENGTH_SHORT).show();

						scan.initBeepSound();
					} else {

						if (product.getScene() == 1) {
							// An item id equal to the text "null" is treated as missing.
							if (product.getItemId().equals("null")) {
								Toast.makeText(scan, "获取商品信息失败，请重新操作",
										Toast.LENGTH_SHORT).show();
								scan.initBeepSound();

							} else {
								Intent intent = null;
								// The preference defaults to true, so while the flag is unset the
								// protocol screen is shown before the detail screen.
								if (scan.preferences.getBoolean(
										"isFirstPayment", true)) {

									intent = new Intent(scan,
											GeneBookHomeProductProtocal.class);
								} else {
									intent = new Intent(scan,
											GeneBookHomeProductDetail.class);
								}

								intent.putExtra("product", product);
								scan.startActivity(intent);
							}
						} else if (product.getScene() == 4) { // Food
							Intent intent = new Intent();
							intent.setClass(scan, GeneBookScanFoodActivity.class);
							intent.putExtra("product", product);
							scan.startActivity(intent);
						} else {
							Toast.makeText(scan, "获取商品信息失败，请重新操作",
									Toast.LENGTH_SHORT).show();
							scan.initBeepSound();
						}
					}
				}
			}
		} else { // 无结果
			scan.initBeepSound();
		}
	}
};
