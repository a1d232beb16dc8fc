/*
 * Product detail and ordering screen. It shows the Product passed in the launching intent and
 * steps the quantity with add and reduce buttons whose state follows 1 and MAX_AMOUNT. The total
 * price updates as the quantity changes. onCreate binds the views and starts DetailQueryThread. It
 * then shows the product image through Universal Image Loader, with a placeholder for an empty or
 * failed URL. payment either opens the activation screen, whose RESULT_OK relabels the button, or
 * puts the typed amount into the product, serialises it to JSON and hands it to PaymentSaveThread
 * while a progress dialog shows.
 */
package com.obdania.genebook.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.pojo.Product;
import com.obdania.genebook.util.BitmapUtils;
import com.obdania.genebook.util.ShareHelper;
import com.obdania.genebook.util.ViewBitmapUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;

public class GeneBookHomeProductDetail extends GeneBookAbstrackActivity {
	private static final String TAG = "GeneBookHomeProductScan";
	Product product;
	private TextView productName;
	private TextView addressText;
	TextView productPrice;
	private ImageView productImage;
	private Button addButton;
	private Button reduceButton;
	private String pendingValue;
	private ImageLoader imageLoader;  
	private DisplayImageOptions imageOptions;
	EditText amountInput;
	Button paymentButton;
	boolean loggedIn;
	/**
	 * Upper bound for the add button; updateButtons disables add only when the amount equals this
	 * value.
	 */
	private static final int MAX_AMOUNT = 10;
	private SharedPreferences preferences;
	Handler handler = new ActivationHandler(this);
	private ShareHelper shareHelper;

	/**
	 * A null product leaves every field as laid out; the price is turned into text by string
	 * concatenation.
	 */
	private void showProduct(Product product) {
		if (product != null) {
			productName.setText(product.getItemName());
			productPrice.setText(product.getPrice() + "");
			addressText.setText(product.getAddress());
			imageLoader.displayImage(product.getImageUrl(),
					productImage,
					imageOptions);
		}
	}

	final void active() {
		Intent intent = new Intent(this, GeneBookHomeProductActive.class);
		// Request code 1; onActivityResult checks only resultCode, not this code.
		startActivityForResult(intent, 1);
	}

	private void loadDetail() {
		DetailQueryThread thread = new DetailQueryThread(this);
		thread.start();
	}
	
	/**
	 * Example: amount 1 disables reduce and enables add; amount 10 enables reduce and disables
	 * add. Values above MAX_AMOUNT enable reduce and match neither add branch, so add keeps its
	 * earlier state.
	 */
	void updateButtons(int amount) {
		// 更新增加减少按钮状态
		if (amount <= 1) {
			reduceButton.setEnabled(false);
			reduceButton.setBackgroundResource(R.drawable.product_reduce);
		} else if (amount > 1) {
			reduceButton.setEnabled(true);
			reduceButton.setBackgroundResource(R.drawable.produce_reduce_more);
		}
		if (amount == MAX_AMOUNT) {
			addButton.setEnabled(false);
			addButton.setBackgroundResource(R.drawable.product_add);
		} else if (amount < MAX_AMOUNT) {
			addButton.setEnabled(true);	
			addButton.setBackgroundResource(R.drawable.product_add_more);
		} 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra leaves product null; showProduct tolerates that, but amoutChange and
		// payment need it non-null.
		product = (Product) getIntent().getSerializableExtra("product");
		preferences = ((AppContext) getApplication()).getUserPreferences();
		loggedIn = ((AppContext)getApplication()).isLoggedIn();
		setContentView(R.layout.genebook_home_product_detail);
		productImage = (ImageView) findViewById(R.id.productImage);
		// -1 is MATCH_PARENT; the height is a third of screenHeight, for example 1920 / 3 * 1 =
		// 640 pixels.
		productImage.setLayoutParams(new LinearLayout.LayoutParams(-1, screenHeight / 3 * 1));
		productName = (TextView) findViewById(R.id.productName);
		productName.setSelected(true);
		productPrice = (TextView) findViewById(R.id.productPrice);
		addressText = (TextView) findViewById(R.id.productAddress);
		addressText.setSelected(true);
		reduceButton = (Button) findViewById(R.id.reduce);
		addButton = (Button) findViewById(R.id.add);
		amountInput = (EditText) findViewById(R.id.productAmount);
		amountInput.addTextChangedListener(new QuantityWatcher(this));
		paymentButton = (Button) findViewById(R.id.payment);
		loadDetail();
		imageLoader = ImageLoader.getInstance();
		// showProduct below must run after imageLoader and imageOptions are set, since it uses
		// both.
		imageOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.load_image_null)
		.showImageOnFail(R.drawable.load_image_null).cacheInMemory(true)
		.cacheOnDisc(true).build();
		showProduct(product);
		shareHelper = new ShareHelper(this);
		// Giving the add button focus in touch mode keeps the amount field from taking initial
		// focus and raising the keyboard.
		addButton.setFocusable(true);
		addButton.setFocusableInTouchMode(true);
		addButton.requestFocus();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The superclass builds the dialog for id into the shared dialog field; this override only
		// stops outside taps from dismissing it while an order is processed.
		dialog = super.onCreateDialog(id);
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(false);
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		if (shareHelper != null) {
			shareHelper.cancelShare();
		}
		BitmapUtils.clearTempDir();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK result relabels the button with R.string.payment, after which payment's label
		// check takes the order branch as long as that string differs from the literal it compares
		// against.
		if (resultCode == RESULT_OK) {
			paymentButton.setText(R.string.payment);
		}
	}

	/**
	 * Empty or non-numeric text counts as 0, so add gives 1 and reduce gives -1. The total is
	 * amount times unit price rounded half-up to two decimals, for example 3 × 19.99 = 59.97.
	 * Setting amountInput's text also fires QuantityWatcher.
	 */
	public void amoutChange(View v) {
		String amount = amountInput.getText().toString();
		int amountValue = 0;
		// matches needs the whole string to be digits; a digit string beyond int range makes
		// parseInt throw NumberFormatException.
		if (amount.matches("^[0-9]+")) {
			amountValue = Integer.parseInt(amount);
		}
		if (R.id.reduce == v.getId()) {
			amountValue -= 1;
		} else if (R.id.add == v.getId()) {
			amountValue += 1;
		} 
		float price = new BigDecimal(amountValue * product.getPrice()).
				setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		productPrice.setText(price + "");
		amountInput.setText(amountValue + "");
		updateButtons(amountValue);
	}

	/** 确认支付：校验数量后提交订单 */
	public void payment(View v) {
		// Taking focus onto the tapped view first pulls it away from the amount field.
		v.requestFocus();
		if ("立即激活".equals(paymentButton.getText().toString())) {
			active();
		} else {
			String amount = amountInput.getText().toString();
			if ("".equals(amount)) {
				Toast.makeText(this, "请输入正确的数量", Toast.LENGTH_SHORT).show();
			} else {
				// After the first submission, taps only show the existing dialog again and submit
				// nothing more.
				if (!initialized) {
					initialized = true;
					showDialog(DIALOG_PROCESS);
					if ("".equals(amount)) {
						Toast.makeText(this, "请输入正确的数量", Toast.LENGTH_SHORT).show();
					} else {
						// Only emptiness was checked, so parseInt throws on text that is not a
						// plain integer.
						product.setAmount(Integer.parseInt(amount));
						submitOrder(product.convertOjbectToJson());
					}
				} else {
					if (dialog != null) {
						dialog.show();
					}
				}
			}
		}
	}

	private void submitOrder(String productParams) {
		PaymentSaveThread thread = new PaymentSaveThread(this, productParams);
		thread.start();
	}

	public void protocal(View v) {
		v.setEnabled(false);
		Intent intent = new Intent(this, GeneBookHomeProductProtocal.class);
		intent.putExtra("way", 1);
		intent.putExtra("product", product);
		startActivity(intent);
		// The protocol button stays disabled until DetailButtonEnabler runs 3000 ms later, so
		// repeated taps open no second screen; way 1 and the product travel as extras.
		handler.postDelayed(new DetailButtonEnabler(this, v), 3000);
	}

	public void share(View v) {
		v.setEnabled(false);
		v.setBackgroundColor(getResources().getColor(R.color.title));
		// The screenshot is saved under the given name, and the returned path becomes the shared
		// image.
		String path = BitmapUtils.saveBitmap("weightRank", ViewBitmapUtil.takeScreenshot(this));
		shareHelper.share("商品信息", String.format(getString(R.string.scan_share_food), product.getItemName()), path);
		// A new local Handler posts the 3000 ms re-enable here, not the activity's handler field.
		Handler handler = new Handler();
		handler.postDelayed(new DetailPayButtonEnabler(this, v), 3000);
	}
}
