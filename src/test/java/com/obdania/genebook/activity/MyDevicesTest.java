package com.obdania.genebook.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdania.genebook.BluetoothHost;
import com.obdania.genebook.Idle;
import com.obdania.genebook.R;
import com.obdania.genebook.pojo.DeviceInfo;
import com.obdania.genebook.pojo.VipBloodpressure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A fat scale and a blood-pressure monitor added from the device catalogue; their readings
 * decoded, shown on the gauge, saved and seen on the weight and blood-pressure screens; the device
 * list lists them from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MyDevicesTest {

	/** The account of the device tests: no other test saves weight or pressure for it. */
	static final String MOBILE = "13900000014";
	/** The scale's measurement (ScaleDataParser): 65.3 kg, fat 21.4 %, bone, muscle, visceral fat, water 55.6 %, BMR. */
	static final byte[] SCALE = {(byte) 0xCF, 0x11, 0x28, (byte) 0xAA, 0x02, (byte) 0x8D, 0x00, (byte) 0xD6, 0x1C,
			0x01, (byte) 0x92, 0x07, 0x02, 0x2C, 0x05, (byte) 0xF0};
	/** The monitor's result (FrameParser 0x5b): 121/78 mmHg, pulse 72, normal, the sum of bytes 0-5, CR LF. */
	static final byte[] PRESSURE = {(byte) 0xFD, (byte) 0xFD, 0x5B, 121, 78, 72, 0x55, 0x64, 0x0D, 0x0A};

	@Before
	public void setUp() {
		LoginTest.reset();
		BluetoothHost.set();
	}

	@Test
	public void readingsAreShownSavedAndTheDevicesListed() throws Exception {
		GeneBookMyBlueDeviceList list = open();
		assertEquals("请首先添加设备，HMS将主动搜索连接", list.titleText.getText().toString());

		BluetoothDevice scale = BluetoothHost.device("Electronic Scale", "00:11:22:33:44:55");
		add(list, DeviceInfo.productNames[1], scale);
		// connected over SPP, the app tells the scale its user: user 1, male, level 0, 170 cm, the age, kg
		byte[] user = BluetoothHost.received(scale, 8);
		// The last byte is the XOR of bytes 1 to 6, which reduces to 170 ^ age ^ 1. The age byte
		// is copied from what was sent because it depends on today's date; e.g. age 30 gives 0xB5.
		assertArrayEquals(new byte[] {(byte) 0xFD, 1, 1, 0, (byte) 170, user[5], 1, (byte) (1 ^ 1 ^ 170 ^ user[5] ^ 1)}, user);
		BluetoothHost.send(scale, SCALE);
		Idle.until(() -> "65.3".equals(text(list.dataDialog.findViewById(R.id.value))));
		assertEquals("体脂：21.4%\t水分：55.6%", text(list.dataDialog.findViewById(R.id.firstTxt)));
		Idle.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		// Row 0 is the scale, the first device added.
		GeneBookWeightActivity weight = (GeneBookWeightActivity) measurePage(list, 0);
		Idle.until(() -> weight.dateLabel.length() > 0);
		assertEquals(65.3f, weight.items.get(0).getWeight(), 0.001f);
		// sent without a BMI, the weight gets the one of the height kept for the account, 170 cm
		assertEquals(22.6f, weight.items.get(0).getBmi(), 0.001f);
		back(weight);

		BluetoothDevice monitor = BluetoothHost.device("BP Monitor", "00:11:22:33:44:66");
		add(list, DeviceInfo.productNames[0], monitor);
		// The app must have called connectGatt before the test can accept the connection.
		Idle.until(() -> !shadowOf(monitor).getBluetoothGatts().isEmpty());
		BluetoothGatt gatt = BluetoothHost.accept(monitor);
		// The dialog is shown before the frame is sent so the decoded reading has a place to
		// appear.
		Idle.until(() -> list.dataDialog.isShowing() && list.dataDialog.findViewById(R.id.firstRl).isShown());
		BluetoothHost.notify(gatt, PRESSURE);
		Idle.until(() -> "121".equals(text(list.dataDialog.findViewById(R.id.value1))));
		assertEquals("78", text(list.dataDialog.findViewById(R.id.value2)));
		Idle.until(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		GeneBookBloodPressureAcitvity pressure = (GeneBookBloodPressureAcitvity) measurePage(list, 1);
		Idle.until(() -> pressure.dateLabel.length() > 0);
		VipBloodpressure saved = pressure.items.get(0);
		assertEquals("121/78 72", saved.getSystolic() + "/" + saved.getDiastolic() + " " + saved.getPulse());
		back(pressure);
		back(list);

		// the server keeps the devices: the list opened again shows both
		GeneBookMyBlueDeviceList again = open();
		assertEquals(2, again.devices.size());
		assertEquals(DeviceInfo.productNames[1], again.devices.get(0).getDeviceName());
		// The server lists the devices in the order they were added.
		assertEquals(DeviceInfo.productNames[0], again.devices.get(1).getDeviceName());
		back(again);
	}

	/**
	 * What the scale sends must be its measurement (CF ...): anything else is refused, the link
	 * closed and nothing decoded. (The monitor's frames carry a checksum, but FrameParser keeps the
	 * reading whatever the sum; only UserData's sequence, which nothing reads, depends on it.)
	 */
	@Test
	public void frameThatIsNotAMeasurementIsRefused() throws Exception {
		GeneBookMyBlueDeviceList list = open();
		BluetoothDevice scale = BluetoothHost.device("Electronic Scale", "00:11:22:33:44:77");
		add(list, DeviceInfo.productNames[1], scale);
		BluetoothHost.received(scale, 8);
		// The first byte is 0x5A, not the 0xCF of a measurement.
		BluetoothHost.send(scale, new byte[] {0x5A, 0x02, (byte) 0x8D, 0x00});
		Idle.until(() -> "数据获取失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(list.dataDialog.isShowing());
		// The refused frame leaves the device without data.
		assertNull(list.selectedDevice.getData());
		back(list);
	}

	/** Home's menu → 我的设备, once it has loaded the account's devices. */
	static GeneBookMyBlueDeviceList open() {
		GeneBookHomeActivity home = (GeneBookHomeActivity) LoginTest.logIn(MOBILE, LoginTest.PASSWORD);
		Session.bindServices();
		LoginTest.clickRow(home.listView, "我的设备");
		GeneBookMyBlueDeviceList list = (GeneBookMyBlueDeviceList) Idle.next();
		// Adding before the account's devices load could race with the list filling in.
		Idle.until(() -> list.ready);
		return list;
	}

	/**
	 * The list's add button, then the catalogue's row of the product; the connect screen's scan
	 * finds the device, and the list connects to it.
	 */
	static void add(GeneBookMyBlueDeviceList list, String product, BluetoothDevice device) {
		LoginTest.click(list, "Add");
		Intent toCatalogue = shadowOf(list).peekNextStartedActivityForResult().intent;
		GeneBookMyBlueDeviceAddList catalogue = (GeneBookMyBlueDeviceAddList) Idle.next();
		ListView rows = (ListView) catalogue.findViewById(R.id.deviceList);
		rows.measure(0, 0);
		// A tall layout creates every catalogue row, so clicking by text finds the product.
		rows.layout(0, 0, 1080, 10000);
		LoginTest.click(catalogue, product);
		Intent toConnect = shadowOf(catalogue).peekNextStartedActivityForResult().intent;
		GeneBookMyBlueDeviceConnect connect = (GeneBookMyBlueDeviceConnect) Idle.next();
		// A device that comes in range before the scan starts would not be seen.
		Idle.until(() -> connect.scanning);
		BluetoothHost.inRange(device);
		Idle.until(connect::isFinishing);
		// Results are handed back innermost first: connect to catalogue, then catalogue to list.
		shadowOf(catalogue).receiveResult(toConnect, shadowOf(connect).getResultCode(), shadowOf(connect).getResultIntent());
		shadowOf(list).receiveResult(toCatalogue, shadowOf(catalogue).getResultCode(), shadowOf(catalogue).getResultIntent());
	}

	/** The detail button of the device's row opens its measurement screen; back on the list after. */
	private static Activity measurePage(GeneBookMyBlueDeviceList list, int row) {
		ListView rows = (ListView) list.deviceListView.getRefreshableView();
		// Adapter positions count the header views, so the device row is offset by them.
		View item = rows.getAdapter().getView(row + rows.getHeaderViewsCount(), null, rows);
		item.findViewById(R.id.deviceDetail).performClick();
		Intent request = shadowOf(list).peekNextStartedActivityForResult().intent;
		Activity page = Idle.next();
		// The list gets a cancelled result at once, while the returned page stays open for its
		// checks.
		shadowOf(list).receiveResult(request, Activity.RESULT_CANCELED, null);
		return page;
	}

	/** The user goes back from the screen: Android pauses and destroys it. */
	static void back(Activity activity) {
		// Pause comes before destroy, as Android calls them.
		new Instrumentation().callActivityOnPause(activity);
		new Instrumentation().callActivityOnDestroy(activity);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
