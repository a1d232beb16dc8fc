/*
 * Walks a logged-in user from home's add button through a camera scan of a product QR code, the
 * agreement page, the product detail, account activation and a purchase, all against the stub
 * server. CameraHost plays the camera and MediaHost is set before each test. A screen started for
 * a result has its request intent peeked before Idle.next moves on, and the answer is handed back
 * with receiveResult. The price checks tie the amount field to the unit price: 10 gives 995.0 and
 * 2 gives 199.0, both 99.5 each.
 */
package com.obdania.genebook.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obdania.genebook.CameraHost;
import com.obdania.genebook.Idle;
import com.obdania.genebook.MediaHost;
import com.obdania.genebook.R;
import com.obdania.genebook.receiver.NetErrorBroadcastTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Scan a product's QR code, agree, activate the account with a code, buy. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ProductScanTest {

	@Before
	public void setUp() {
		LoginTest.reset();
		MediaHost.set();
		NetErrorBroadcastTest.appInFront();
	}

	@Test
	public void scannedProductIsBoughtAfterActivation() throws Exception {
		GeneBookHomeActivity home = (GeneBookHomeActivity) LoginTest.logIn(LoginTest.MOBILE, LoginTest.PASSWORD);
		home.findViewById(R.id.home_add).performClick();
		GeneBookHomeProductScan scan = (GeneBookHomeProductScan) Idle.next();
		// The scan screen's surfaces are shown before the QR code is presented.
		CameraHost.showSurfaces(scan);
		CameraHost.showQrCode("http://mall.shop.example/qr/1001");
		// first purchase: the agreement, then the product
		GeneBookHomeProductProtocal protocol = (GeneBookHomeProductProtocal) Idle.next();
		// The first purchase must pass the agreement page, identified by the URL its WebView
		// loaded.
		assertTrue(shadowOf((WebView) protocol.findViewById(R.id.webview)).getLastLoadedUrl()
				.endsWith("/file/newimages/mall/protocol.html"));
		((CheckBox) protocol.findViewById(R.id.protocalCheck)).setChecked(true);
		LoginTest.click(protocol, "Next");
		GeneBookHomeProductDetail detail = (GeneBookHomeProductDetail) Idle.next();
		assertEquals("维生素D检测套装", ((TextView) detail.findViewById(R.id.productName)).getText().toString());
		// The button's label changes only once the screen has loaded the account's state. Waiting
		// keeps the click from hitting the earlier label.
		Idle.until(() -> "立即激活".equals(detail.paymentButton.getText().toString()));

		// the account is not activated: a code the server doesn't know is refused, a good one activates
		detail.paymentButton.performClick();
		// The request is peeked before Idle.next so it can be paired with the activation screen's
		// result in receiveResult below.
		Intent request = shadowOf(detail).peekNextStartedActivityForResult().intent;
		GeneBookHomeProductActive active = (GeneBookHomeProductActive) Idle.next();
		Idle.until(() -> active.findViewById(R.id.activeCodeGroup).isShown());
		assertFalse(active.findViewById(R.id.myActiveCodeGroup).isShown());
		// A code the server does not know gets the expired-code toast and leaves the screen open
		// for another try.
		LoginTest.type(active, R.id.activeCode, "GB0NOSUCH");
		LoginTest.click(active, "Activate");
		Idle.until(() -> "激活码已失效".equals(ShadowToast.getTextOfLatestToast()));
		LoginTest.type(active, R.id.activeCode, "gb7k2m9q");
		LoginTest.click(active, "Activate");
		Idle.until(active::isFinishing);
		assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
		// Hands the activation result back to the detail screen, which is what the user would
		// return to.
		shadowOf(detail).receiveResult(request, shadowOf(active).getResultCode(), shadowOf(active).getResultIntent());

		// an amount too long for int is capped at 10, priced for 10, then set back to 1
		detail.amountInput.setText("99999999999");
		// 99999999999 exceeds Integer.MAX_VALUE (2147483647), and the field ends up at 10.
		assertEquals("10", detail.amountInput.getText().toString());
		// 10 × 99.5 = 995.0, so the price follows the capped amount, not the typed one.
		assertEquals("995.0", detail.productPrice.getText().toString());
		detail.amountInput.setText("1");

		// two of them bought: the order's result
		LoginTest.click(detail, "+");
		detail.paymentButton.performClick();
		GeneBookHomeProductResult result = (GeneBookHomeProductResult) Idle.next();
		assertTrue(result.findViewById(R.id.successView).isShown());
		assertEquals("*2", ((TextView) result.findViewById(R.id.productAmount)).getText().toString());
		assertEquals("本次消费总额: 199.0元", ((TextView) result.findViewById(R.id.totalPrice)).getText().toString());
	}
}
