/*
 * Lists the user's saved measuring devices, scans for them through a bound BluetoothLeService,
 * connects to one, and shows its weight or blood-pressure reading on a popup gauge. onCreate
 * registers the GATT broadcast receiver, binds the service and loads the saved devices.
 * setScanning starts a scan and posts a follow-up task after SCAN_PERIOD_MS. connectDevice marks a
 * device as connecting, connects a second later and gives up after fifteen seconds. Bytes passed
 * to handleReceivedData are parsed, shown in the dialog, animated on the gauge and saved on a
 * background thread. The flags scanning, deviceBusy, measuring, classicMode and updatePending,
 * together with selectedDevice, coordinate these steps; resetDevice clears them and rescans four
 * seconds later.
 */
package com.obdania.genebook.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdania.genebook.R;
import com.obdania.genebook.app.AppContext;
import com.obdania.genebook.blue.BleDataUtil;
import com.obdania.genebook.blue.BleScanCallback;
import com.obdania.genebook.blue.BluetoothLeService;
import com.obdania.genebook.pojo.DeviceInfo;
import com.obdania.genebook.util.DateUtil;
import com.obdania.genebook.view.PullToRefreshListView;
import com.common.data.scale.CommandPacket;
import com.common.data.record.HealthRecord;
import com.common.data.bodycomp.FatRatio;
import com.common.data.bodycomp.WaterRatio;
import com.common.data.record.blood.PulseRecord;
import com.common.data.record.body.WeightRecord;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class GeneBookMyBlueDeviceList extends GeneBookAbstrackActivity {

    /**
     * Scan period in milliseconds.		扫描10秒
     **/
    protected static final long SCAN_PERIOD_MS = 10000;

    String tag = "GeneBookMyBlueDeviceList";


    private Button modeButton;
    TextView titleText;
    PullToRefreshListView deviceListView;
    private ListView listView;

    /**
     * adapter
     **/
    DeviceListAdapter2 deviceAdapter = new DeviceListAdapter2(this);
    /**
     * 添加过的设备列表
     **/
    List<DeviceInfo> devices = new ArrayList<DeviceInfo>();

    /**
     * Replaced by a new empty list each time a scan starts, so names gathered during one scan do
     * not carry into the next.
     */
    List<String> deviceNames = new ArrayList<String>();

    /**
     * Position of the device chosen by a long press; the delete dialog and message 7 act on it.
     */
    int counter;

    /**
     * Page codes compared in openMeasurePage; any other value opens nothing.
     */
    int WEIGHT_PAGE = 0;
    int BLOOD_PRESSURE_PAGE = 1;
    int SPORT_PAGE = 2;

    /**
     * 连接状态
     **/
    boolean scanning, ready, measuring, deviceBusy, classicMode = true,
            updatePending;

    /**
     * PopView
     **/
    Dialog dataDialog;
    /**
     * Created in showDataDialog each time it builds a new dialog; handleReceivedData writes the
     * reading into them.
     */
    private TextView weightText, fatWaterText;
    ImageView weightPoint;

    private TextView systolicText, diastolicText;
    ImageView systolicPoint, diastolicPoint;

    /**
     * Null until the service connection supplies it and again after onDestroy; scanning,
     * connecting and unbinding check it before use.
     */
    BluetoothLeService bleService;

    /**
     * Device being connected or measured; startConnection sets it and resetDevice clears it.
     */
    DeviceInfo selectedDevice;

    /**
     * Task posted when the latest scan began; setScanning removes it from handler before arming a
     * new one.
     */
    private Runnable scanTimeoutTask;


    /**
     * Gathers blood-pressure fragments until a chunk ending in 0a completes the packet;
     * receiveLength counts the bytes held and receivingBloodPressure is set by a chunk starting
     * with fd.
     */
    private byte[] receiveBuffer = new byte[1024];
    private int receiveLength = 0;
    private boolean receivingBloodPressure;

    /**
     * User preferences from AppContext; read for height, gender and birthday.
     */
    private SharedPreferences prefs;

    /**
     * Current gauge angle in degrees; 275 is the zero point of every angle mapping below, and the
     * animation tasks step it by 4.
     */
    int aa = 275;
    int gaugeAngle;

    /**
     * Created with the activity, so its delayed tasks run on the main thread; onDestroy removes
     * everything still pending on it.
     */
    Handler handler = new BlueListHandler(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = ((AppContext) this.getApplication()).getUserPreferences();
        setContentView(R.layout.genebook_device_bluelist);

        modeButton = (Button) findViewById(R.id.mode);
        titleText = (TextView) findViewById(R.id.topTitle);
        deviceListView = (PullToRefreshListView) findViewById(R.id.deviceList);

        // Pull-to-refresh gestures on the list go to ScanStateListener.
        deviceListView.setOnRefreshListener(new ScanStateListener(this));

        listView = (ListView) deviceListView.getRefreshableView();
        // A transparent cache hint keeps the list from drawing a solid background while it
        // scrolls.
        listView.setCacheColorHint(Color.parseColor("#00000000"));
        listView.setDivider(getResources().getDrawable(R.color.split2Color));
        listView.setDividerHeight(1);
        listView.setSelector(R.color.transparent);

        listView.setAdapter(deviceAdapter);
        listView.setOnItemClickListener(new DeviceItemClickListener2(this));
        listView.setOnItemLongClickListener(new DeviceItemLongClickListener(
                this));
        // Registered before the service is bound, so broadcasts sent as soon as the service starts
        // are not missed.
        registerReceiver(gattReceiver, createGattIntentFilter());

        bindBleService();

        // Shows the refreshing indicator and starts QueryDevicesThread after reading any saved
        // list.
        loadSavedDevices();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // The DIALOG_LOADING id builds the delete confirmation; cancel is wired to the positive
        // slot and delete to the negative slot.
        if (id == DIALOG_LOADING) {
            dialog = new AlertDialog.Builder(this)
                    .setTitle("删除设备")
                    .setMessage(
                            getResources().getString(R.string.isdelete))
                    .setPositiveButton(
                            getResources().getString(R.string.negative),
                            new CancelDialogListener(this))
                    .setNegativeButton(
                            getResources().getString(R.string.positive),
                            new DeleteDeviceDialogListener(this)).create();
            dialog.setCanceledOnTouchOutside(true);
        }
        // For other ids this returns whatever the inherited dialog field already holds.
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dropping pending tasks first stops a delayed connect or rescan from running after the
        // service is released.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(gattReceiver);
        // Runs before bleService is nulled, because unbindBleService only unbinds while bleService
        // is set.
        unbindBleService();
        bleService = null;
        updatePending = true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Scanning stops whenever the screen leaves the foreground.
        setScanning(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rescans only when there are saved devices and no connection or measurement is in
        // progress.
        if (devices.size() != 0 && !deviceBusy && !measuring) {
            setScanning(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-registered for every result, because addDevice and openMeasurePage unregister the
        // receiver before starting another activity.
        registerReceiver(gattReceiver, createGattIntentFilter());
        Log.e(tag, "onActivityResult=-1");
        if (resultCode == RESULT_OK) {
            setScanning(false);
            // On RESULT_OK the returned intent is expected to carry a DeviceInfo under
            // "deviceInfo".
            DeviceInfo deviceInfo = (DeviceInfo) data.getSerializableExtra("deviceInfo");
            // The device type decides the transport: the first name in productNames uses BLE and
            // every other name uses classic Bluetooth.
            if (deviceInfo.getDeviceName().equals(DeviceInfo.productNames[0])) {
                classicMode = false;
                modeButton.setText("蓝牙BLE");
            } else {
                classicMode = true;
                modeButton.setText("传统蓝牙");
            }

            titleText.setText("请在手机附近使用设备，HMS将主动搜索连接");

            // Called after classicMode is set, so the mode button reflects the new device type.
            updateModeButtonVisibility();

            /**
             * 该设备是否已经添加过
             **/
            boolean isC = false;
            // Devices match by device name; for a known name, the object just returned is
            // connected, not the entry already in the list.
            for (int i = 0; i < devices.size(); i++) {
                if (deviceInfo.getDeviceName().equals(
                        devices.get(i).getDeviceName())) {
                    isC = true;
                    connectDevice(deviceInfo);
                    break;
                }
            }

            // A new device is appended; it is connected at once only if it has an address,
            // otherwise the list is just redrawn.
            if (!isC) {
                devices.add(deviceInfo);
                if (deviceInfo.getAddress() != null) {
                    connectDevice(deviceInfo);
                } else {
                    deviceAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    void connectDevice(DeviceInfo info) {
        startConnection(info, true);
    }

    /**
     * State 2 marks the device as connecting. Both delayed tasks act only while it is still 2, so
     * a device that leaves that state before fifteen seconds escapes the timeout.
     */
    private void startConnection(DeviceInfo deviceInfo, boolean start) {
        Log.e(tag, "connectDevice....");
        selectedDevice = deviceInfo;
        deviceBusy = true;

        // The connect waits one second, and runs only if the device is still in state 2 by then.
        handler.postDelayed(new ConnectDeviceTask(this), 1000);

        handler.postDelayed(new AutoDisconnectTask(this), 15000);

        deviceInfo.setState(2);
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * Connects with the classicMode value current when it runs, not when it was posted.
     */
    class ConnectDeviceTask implements Runnable {
        GeneBookMyBlueDeviceList activity;

        public ConnectDeviceTask(GeneBookMyBlueDeviceList test) {
            super();
            this.activity = test;
        }

        public void run() {
            // bleService may still be unbound or already released when this runs.
            if (bleService != null && selectedDevice != null
                    && selectedDevice.getState() == 2) {
                bleService.connect(selectedDevice.getDeviceName(),
                        selectedDevice.getAddress(), classicMode);
            }
        }

    }

    /**
     * 如果设备连接上设备后一直没有数据返回,则自动断开连接并返回失败状态;
     */
    class AutoDisconnectTask implements Runnable {
        GeneBookMyBlueDeviceList test;

        public AutoDisconnectTask(GeneBookMyBlueDeviceList test) {
            super();
            this.test = test;
        }


        public void run() {
            // Fires only if the device is still in state 2, the value startConnection set.
            if (selectedDevice != null && selectedDevice.getState() == 2) {
                Toast.makeText(GeneBookMyBlueDeviceList.this, "测量失败", Toast.LENGTH_SHORT).show();
                // resetDevice clears selectedDevice and schedules a rescan before the link is
                // dropped.
                resetDevice();
                bleService.disconnect();
            }
        }

    }

    /**
     * Posted when a scan begins. It calls setScanning(true) after SCAN_PERIOD_MS unless a
     * measurement is running, which has an effect only if the scanning flag was cleared in the
     * meantime.
     */
    class ResetDeviceStateTask implements Runnable {
        GeneBookMyBlueDeviceList test;

        public ResetDeviceStateTask(GeneBookMyBlueDeviceList test) {
            super();
            this.test = test;
        }


        public void run() {
            if (!measuring) {
                setScanning(true);
            }
        }

    }


    /**
     * 添加设备扫描
     *
     * @param enable
     */
    void setScanning(boolean enable) {
        if (enable) {
            // A start request is ignored while a scan is already running or before the service is
            // bound.
            if (!scanning && bleService != null) {
                if (scanTimeoutTask != null) {
                    handler.removeCallbacks(scanTimeoutTask);
                }
                scanTimeoutTask = new ResetDeviceStateTask(this);
                new Handler().postDelayed(
                        scanTimeoutTask,
                        SCAN_PERIOD_MS);

                /**
                 * 启动扫描
                 */
                Log.e(tag, "scan start.............");
                deviceNames = new ArrayList<String>();
                scanning = true;


                // Forces BLE only when exactly one device is saved and its name equals the
                // service's first device name; with two saved devices the loop never switches.
                for (int i = 0; i < devices.size(); i++) {
                    if (devices.get(i).getName()
                            .equals(BluetoothLeService.deviceNames.get(0))
                            && devices.size() == 1) {
                        classicMode = false;
                        break;
                    }
                }

                // The service returns the mode it actually used, and classicMode is overwritten
                // with it so the label and flag agree.
                boolean useClassic = bleService.scanLeDevice(scanning, scanCallback, classicMode);

                if (useClassic) {
                    modeButton.setText("传统蓝牙");
                } else {
                    modeButton.setText("蓝牙BLE");
                }
                classicMode = useClassic;
            }
        } else {
            // Stopping uses the two-argument overload and is skipped when no scan is running.
            if (scanning) {
                Log.e(tag, "scan stop.............");
                scanning = false;
                bleService.scanLeDevice(scanning, null);
            }
        }
    }


    /**
     * Receives scan results from the service.
     */
    BleScanCallback scanCallback = new BondDeviceListener(this);


    /**
     * Data that arrives while no device is selected is dropped.
     */
    void handleReceivedData(byte[] data) {
        if (selectedDevice != null) {
            selectedDevice.setStatus("1");
            String hexData = BleDataUtil.toHexString(data);
            Log.e(tag, "data.............." + hexData.toString());
            // productNames[1] and [3] are parsed as weight readings; every other device goes to
            // the blood-pressure branch.
            if (selectedDevice.getDeviceName().equals(DeviceInfo.productNames[1])
                    || selectedDevice.getDeviceName().equals(DeviceInfo.productNames[3])) {
                // A chunk is accepted if it starts with cf or is exactly six hex characters long,
                // which is three bytes.
                if (hexData.startsWith("cf") || hexData.length() == 6) {
                    // A packet identical to the last one stored for the device is ignored, so
                    // repeated sends update nothing.
                    if (selectedDevice.getData() == null || !selectedDevice.getData().equals(hexData)) {
                        if (dataDialog != null && !dataDialog.isShowing()) {
                            dataDialog.show();
                        }
                        selectedDevice.setData(hexData);
                        selectedDevice.setLastTime(new Date(System.currentTimeMillis()));

                        DeviceInfo info = selectedDevice;
                        Map<String, HealthRecord> map = DeviceInfo.parseData(data, selectedDevice.getDeviceName());
                        WeightRecord rd = (WeightRecord) map.get("Weight");
                        // The raw weight is in tenths: 655 becomes 65.5. The double can carry
                        // float noise such as 65.50000001, so it is rounded to one decimal for
                        // display.
                        double value = rd.getWeight() * 0.1;

                        BigDecimal weight = new BigDecimal(value);
                        String small = weight.setScale(1, BigDecimal.ROUND_HALF_UP).toString();

                        FatRatio fatRatio = (FatRatio) map.get("Fat");
                        WaterRatio waterRatio = (WaterRatio) map.get("Water");

                        weightText.setText(small);
                        if (fatRatio != null && waterRatio != null) {
                            float fat = new BigDecimal(fatRatio.getValue()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                            float water = new BigDecimal(waterRatio.getValue()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                            // If either ratio rounds to zero, the labels are shown without
                            // numbers.
                            if (fat != 0 && water != 0) {
                                fatWaterText.setText("体脂：" + fat + "%\t水分：" + water + "%");
                            } else {
                                fatWaterText.setText("体脂：%\t水分：%");
                            }
                        }
                        updatePending = true;

                        // The gauge animation starts 11 ms later with the unrounded weight.
                        handler.postDelayed(new com.obdania.genebook.activity.AngleUpdateTask(this, value), 11);

                        saveMeasurement(info, map);
                    }

                } else {
                    // Any other chunk counts as a failed reading, and the link is dropped.
                    Toast.makeText(this, "数据获取失败", Toast.LENGTH_SHORT).show();
                    if (dataDialog != null && dataDialog.isShowing()) {
                        dataDialog.dismiss();
                    }
                    bleService.disconnect();
                }
            } else {

                // Blood-pressure packets can arrive split across several chunks, so they are
                // reassembled in receiveBuffer.
                String tempstr = BleDataUtil.toHexString(data).toLowerCase();
                System.out.println("data-----" + tempstr);
                if (tempstr.startsWith("fd")) {
                    receivingBloodPressure = true;
                }
                if (receivingBloodPressure) {

                    // A chunk ending in 0a closes the packet: it is appended, exactly
                    // receiveLength bytes are copied out, and the buffer is reset for the next
                    // packet.
                    if (tempstr.endsWith("0a")) {
                        for (int i = 0; i < data.length; ++i)
                            receiveBuffer[receiveLength++] = data[i];

                        byte[] bloodPressureData = new byte[receiveLength];
                        for (int i = 0; i < receiveLength; ++i) {
                            bloodPressureData[i] = receiveBuffer[i];
                        }
                        receiveLength = 0;
                        receiveBuffer = new byte[1024];
                        receivingBloodPressure = false;

                        StringBuilder sb = new StringBuilder(bloodPressureData.length);
                        for (byte byteChar : bloodPressureData) {
                            sb.append(String.format("%02X", byteChar));
                        }
                        String str = sb.toString().toLowerCase();
                        Log.e(tag, "xueya data before==" + str);
                        // A reassembled packet that does not start with fdfd and end with 0d0a is
                        // discarded without any message.
                        if (str.startsWith("fdfd") && str.endsWith("0d0a")) {
                            Log.e(tag, "xueya data==" + str);

                            if (selectedDevice.getData() == null || !selectedDevice.getData().equals(str)) {
                                if (dataDialog != null && !dataDialog.isShowing()) {
                                    dataDialog.show();
                                }
                                selectedDevice.setData(str);
                                DeviceInfo info = selectedDevice;
                                selectedDevice.setLastTime(new Date(System.currentTimeMillis()));
                                Map<String, HealthRecord> map = DeviceInfo.parseData(bloodPressureData, selectedDevice.getDeviceName());
                                PulseRecord dataset = (PulseRecord) map.get("Pulse");
                                updatePending = true;
                                // A packet that parses without a Pulse record is treated as a
                                // failed measurement.
                                if (dataset == null) {
                                    Toast.makeText(this, "测量失败", 0).show();
                                    if (dataDialog != null && dataDialog.isShowing()) {
                                        dataDialog.dismiss();
                                    }
                                    bleService.disconnect();
                                } else {
                                    // Systolic is filled from getMin and diastolic from getMax,
                                    // the same pairing AngleDisplayTask uses.
                                    systolicText.setText(dataset.getMin() + "");
                                    diastolicText.setText(dataset.getMax() + "");

                                    handler.postDelayed(new com.obdania.genebook.activity.AngleDisplayTask(this, dataset), 11);

                                    saveMeasurement(info, map);
                                }
                            }
                        }
                    } else {
                        // Middle fragments are appended; the buffer holds 1024 bytes.
                        for (int i = 0; i < data.length; ++i)
                            receiveBuffer[receiveLength++] = data[i];
                    }
                }
            }
        }
    }

    /**
     * Sweeps the gauge in two stages: one step toward the systolic angle, then a runnable that
     * repeats every 11 ms toward the diastolic angle until aa reaches 445, after which aa rests on
     * the diastolic angle.
     */
    class AngleDisplayTask implements Runnable {
        GeneBookMyBlueDeviceList activity;
        PulseRecord dataSet;

        public AngleDisplayTask(GeneBookMyBlueDeviceList activity, PulseRecord dataSet) {
            super();
            this.activity = activity;
            this.dataSet = dataSet;
        }


        public void run() {
            final float sys = dataSet.getMin();
            final float dia = dataSet.getMax();

            animateGauge(4, aa, systolicToAngle(sys), 1000);
            aa += 4;

            handler.postDelayed(new Runnable() {
                public void run() {
                    animateGauge(4, aa, diastolicToAngle(dia), 1000);
                    aa += 4;
                    if (aa < 445) {
                        handler.postDelayed(this, 11);
                    } else {
                        aa = diastolicToAngle(dia);
                    }
                }
            }, 11);
        }
    }

    /**
     * Repeats every 11 ms, adding 4 to aa each time. From 275 it takes 42 runs to reach 443 and
     * stop, and aa is then set to the BMI angle.
     */
    class AngleUpdateTask implements Runnable {
        GeneBookMyBlueDeviceList activity;
        double value;

        public AngleUpdateTask(GeneBookMyBlueDeviceList activity, double value) {
            super();
            this.activity = activity;
            this.value = value;
        }

        public void run() {

            animateGauge(4, aa, bmiToAngle(Float.valueOf((float) value)), 1000);
            aa += 4;
            if (aa < 440) {
                handler.postDelayed(this, 11);
            } else {
                aa = bmiToAngle(Float.valueOf((float) value));
            }
        }
    }

    /**
     * Turns a weight into a BMI using the stored height in cm (default 170), then into a gauge
     * angle. The bands are: under 18.5 maps to 275–305, 18.5–24 to 305–380, 24–30 to 380–410, and
     * above 30 rises by 1 per BMI point. For 65.5 kg at 170 cm, 65.5/2.89 gives 22.7, so the angle
     * is 305+4.2/5.5*75, which truncates to 362.
     */
    int bmiToAngle(float weight) {
        String userHigh = prefs.getString("user_high", "170");
        float height = Float.parseFloat(userHigh);

        float hh = new BigDecimal(height).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).floatValue();

        float bmi = new BigDecimal(weight).divide(new BigDecimal(hh).pow(2), 1, BigDecimal.ROUND_HALF_UP).floatValue();

        Log.e(tag, "weight==" + weight + ", hh==" + hh + ", bmi==" + bmi);
        float angle = 0f;
        if (bmi < 18.5) {
            angle = 275f + (bmi / 18.5f) * 30f;
        } else if (bmi >= 18.5 && bmi <= 24f) {
            angle = 275f + 30f + (float) ((bmi - 18.5) / 5.5 * 75.0);
        } else if (bmi > 24f && bmi < 30f) {
            angle = 275f + 30f + 75f + (bmi - 24f) / 6f * 30f;
        } else {
            angle = 275f + 30f + 75f + 30f + (bmi - 30f) / 30f * 30f;
        }
        return (int) angle;
    }


    /**
     * Uses the same four bands as bmiToAngle with limits 90, 129 and 159, and the cast truncates.
     * For example, 120 gives 305+30/39*75, which is 362.
     */
    final int systolicToAngle(float value) {
        if (value < 90) {
            return (int) (275f + value / 90f * 30);
        } else if (value >= 90 && value <= 129) {
            return (int) (275f + 30f + (value - 90f) / 39f * 75f);
        } else if (value >= 130 && value <= 159) {
            return (int) (275f + 30f + 75f + (value - 130) / 29f * 30f);
        }

        return (int) (275f + 30f + 75f + 30f + (value - 159f) / 30f * 30f);
    }

    /**
     * Band limits are 60, 84 and 99. For example, 80 gives 305+20/24*75=367.5, which truncates to
     * 367.
     */
    final int diastolicToAngle(float value) {
        if (value < 60) {
            return (int) (275f + value / 60f * 30f);
        } else if (value >= 60 && value <= 84) {
            return (int) (275f + 30f + (value - 60f) / 24 * 75f);
        } else if (value >= 85 && value <= 99) {
            return (int) (275f + 30f + 75f + (value - 85f) / 14 * 30f);
        }

        return (int) (275f + 30f + 75f + 30f + (value - 99f) / 30 * 30f);
    }

    /**
     * Each call clears updatePending and starts its own ProgressAnimThread, so the animation tasks
     * start one thread per step.
     */
    void animateGauge(int duration, int startAngle, int endAngle,
                              int interval) {
        updatePending = false;
        new ProgressAnimThread(this, duration, startAngle, endAngle, interval)
                .start();
    }

    /**
     * 保存人测量数值
     **/
    void saveMeasurement(final DeviceInfo deviceInfo, final Map<String, HealthRecord> map) {
        // The records are saved off the main thread.
        new SaveMeasurementThread(this, deviceInfo, map).start();
    }


    /**
     * 更新模式按钮的显示状态
     */
    final void updateModeButtonVisibility() {
        // The mode button is visible only when the service supports classic Bluetooth, the device
        // count is not exactly one, and some saved device carries the service's first device name.
        // With no devices or one device it stays hidden.
        if (bleService != null && bleService.isClassicSupported()) {
            if (devices.size() != 1) {
                modeButton.setVisibility(View.GONE);
                for (int i = 0; i < devices.size(); i++) {
                    if (devices.get(i).getName()
                            .equals(BluetoothLeService.deviceNames.get(0))) {
                        modeButton.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            } else {
                modeButton.setVisibility(View.GONE);
            }
        } else {
            modeButton.setVisibility(View.GONE);
        }
    }

    /**
     * State 3 marks the failure in the list, and the data dialog is shown.
     */
    final void markDeviceFailed() {
        if (selectedDevice != null) {
            selectedDevice.setState(3);
            deviceAdapter.notifyDataSetChanged();
            showDataDialog();
        }
    }

    /**
     * Runs even with no selected device: the busy flags are always cleared and a rescan is posted
     * four seconds later on handler.
     */
    final void resetDevice() {
        if (selectedDevice != null) {
            selectedDevice.setState(0);
            deviceAdapter.notifyDataSetChanged();

            selectedDevice = null;
        }
        deviceBusy = false;
        measuring = false;
        updatePending = true;

        handler.postDelayed(new Runnable() {


            public void run() {
                setScanning(true);
            }
        }, 4000);
    }

    /**
     * 连接服务
     */
    private final ServiceConnection serviceConnection = new BluetoothServiceConnection(this);

    /**
     * 广播接收器
     */
    private final BroadcastReceiver gattReceiver = new BleEventReceiver(this);


    /**
     * Class.toString adds a "class " prefix, so the key is that string followed by "deviceInfo".
     */
    final String getDevicePrefKey() {
        return GeneBookMyBlueDeviceList.this.getClass().toString() + "deviceInfo";
    }

    /**
     * Builds the user-profile packet from preferences. Gender is 1 only for the stored value "1".
     * Age is the day count divided by 365 to four decimals and then truncated, so 10957 days gives
     * 30.0192 and then 30. It stays 1 if dayDifferenceApprox throws.
     */
    final byte[] buildUserInfoPacket() {
        String strgender = prefs.getString("user_gender", "");
        String strbirthday = prefs.getString("user_birthday", "");
        String strheight = prefs.getString("user_high", "170");

        int gender = 0;
        if ("1".equals(strgender)) {
            gender = 1;
        } else {
            gender = 0;
        }

        Date birthday = DateUtil.parseDate(strbirthday, "yyyy-MM-dd");
        int age = 1;
        try {
            age = DateUtil.dayDifferenceApprox(birthday, new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        age = new BigDecimal(age).divide(new BigDecimal(365), 4, BigDecimal.ROUND_HALF_UP).intValue();

        byte units = (byte) 1;
        byte gender2 = (byte) gender;
        byte athleteFlag = (byte) 0;
        // The byte cast keeps the low eight bits, so a height of 170 is stored as that bit pattern
        // and reads as -86 in Java.
        byte height2 = (byte) Integer.parseInt(strheight);
        byte age2 = (byte) age;
        byte weightLoad = (byte) 1;

        CommandPacket btPacket = new CommandPacket(units, gender2, athleteFlag,
                height2, age2, weightLoad);
        return btPacket.toBytes();
    }

    /**
     * These are the five actions gattReceiver is registered for.
     */
    private static IntentFilter createGattIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_SOCKET_CONNECTED");
        return intentFilter;
    }

    /**
     * 添加设备
     */
    public void addDevice(View view) {
        // An active connection or measurement is torn down before leaving the screen.
        if (bleService != null && (deviceBusy || measuring)) {
            bleService.disconnect();
            resetDevice();
        }
        // onActivityResult registers the receiver again when this screen returns.
        unregisterReceiver(gattReceiver);
        Intent intent = new Intent(this,
                GeneBookMyBlueDeviceAddList.class);
        // Names of the saved devices are passed on to the add screen.
        ArrayList<String> nameList = new ArrayList<String>();
        for (int i = 0; i < devices.size(); i++)
            nameList.add(devices.get(i).getDeviceName());
        intent.putStringArrayListExtra("deviceNames", nameList);
        startActivityForResult(intent, 1);
    }

    /**
     * 参照 tags中的数据项
     **/
    void openMeasurePage(int tags) {
        Intent intent = null;
        if (tags == WEIGHT_PAGE)
            intent = new Intent(this, GeneBookWeightActivity.class);
        else if (tags == BLOOD_PRESSURE_PAGE)
            intent = new Intent(this, GeneBookBloodPressureAcitvity.class);
        else if (tags == SPORT_PAGE) {
            intent = new Intent(this, GeneBookSportActivity.class);
            intent.putExtra("page", 1);
        }
        if (intent != null) {
            // The same teardown as addDevice; request code 2 also re-registers the receiver on
            // return.
            if (bleService != null && (deviceBusy || measuring)) {
                bleService.disconnect();
                this.resetDevice();
            }
            this.unregisterReceiver(this.gattReceiver);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * 更改传统蓝牙模式
     */
    public void changeMode(View view) {
        // The mode cannot change while connecting or measuring. Otherwise the scan is stopped, the
        // flag flipped and the scan restarted, so the new mode takes effect; the label and toast
        // are chosen from the mode before the flip.
        if (deviceBusy || measuring) {
            Toast.makeText(this, "正在连接或使用设备，无法改变模式", Toast.LENGTH_SHORT).show();
        } else {
            setScanning(false);
            if (classicMode) {
                this.modeButton.setText("蓝牙BLE");
                Toast.makeText(this, "正在使用传统蓝牙模式", Toast.LENGTH_SHORT).show();
            } else {
                this.modeButton.setText("传统蓝牙");
                Toast.makeText(this, "正在使用蓝牙BLE模式", Toast.LENGTH_SHORT).show();
            }
            classicMode = !classicMode;
            setScanning(true);
        }
        // The list is redrawn whether or not the mode changed.
        this.deviceAdapter.notifyDataSetChanged();
    }

    /**
     * 取消绑定service
     */

    private void unbindBleService() {
        // A non-null bleService is taken as the sign that a binding exists.
        if (bleService != null) {
            unbindService(serviceConnection);
        }
    }

    /**
     * 绑定service
     */
    private void bindBleService() {
        Intent gattIntent = new Intent(this, BluetoothLeService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; serviceConnection receives it.
        bindService(gattIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * 加载已经导入的设备
     */
    @SuppressWarnings({"unused", "unchecked"})
    final void loadSavedDevices() {
        // Reads the same preferences object as prefs.
        SharedPreferences storyPref = ((AppContext) getApplication()).getUserPreferences();
        String savedDeviceStr = storyPref.getString(getDevicePrefKey(), null);
        // A missing or empty saved string leaves the current list unchanged.
        if (savedDeviceStr != null && !"".equals(savedDeviceStr)) {
            devices = (List<DeviceInfo>) DeviceInfo
                    .convertToList(savedDeviceStr);
        }

        deviceListView.setRefreshing(true);
        new QueryDevicesThread(this, storyPref).start();
    }

    /**
     * Builds the reading popup if none is showing and assigns the views that handleReceivedData
     * writes to. The service's first device name gets the two blood-pressure gauges, and the third
     * device name hides the fat and water line. A dialog already showing is only re-swept when
     * updatePending is set.
     */
    private void showDataDialog() {
        String userWeight = ((AppContext) this.getApplication()).getUserPreferences()
                .getString("user_weight", "60");

        if (dataDialog == null || !dataDialog.isShowing()) {
            dataDialog = new Dialog(
                    this, R.style.ExamPopStyle);
            // Feature 1 is Window.FEATURE_NO_TITLE.
            dataDialog.requestWindowFeature(1);
            View showView = LayoutInflater.from(GeneBookMyBlueDeviceList.this)
                    .inflate(R.layout.genebook_device_datashow, null);
            ViewGroup parentWeight = (ViewGroup) showView.findViewById(R.id.zeroRl);
            fatWaterText = (TextView) showView.findViewById(R.id.firstTxt);
            weightText = (TextView) showView.findViewById(R.id.value);
            weightPoint = (ImageView) showView.findViewById(R.id.valuePoint);
            ViewGroup parentSystolic = (ViewGroup) showView.findViewById(R.id.firstRl);
            systolicText = (TextView) showView.findViewById(R.id.value1);
            systolicPoint = (ImageView) showView.findViewById(R.id.valuePoint1);
            ViewGroup parentDiastolic = (ViewGroup) showView.findViewById(R.id.secondRl);
            diastolicText = (TextView) showView.findViewById(R.id.value2);
            diastolicPoint = (ImageView) showView.findViewById(R.id.valuePoint2);
            weightText.setText("");
            systolicText.setText("");
            diastolicText.setText("");
            if (selectedDevice.getName().equals(
                    BluetoothLeService.deviceNames.get(0))) {
                parentWeight.setVisibility(View.GONE);
                parentSystolic.setVisibility(View.VISIBLE);
                parentDiastolic.setVisibility(View.VISIBLE);
            } else if (selectedDevice.getName().equals(BluetoothLeService.deviceNames.get(2))) {
                fatWaterText.setVisibility(View.INVISIBLE);
            }
            showView.setOnClickListener(new DismissDialogClickListener2(this));
            dataDialog.setContentView(showView);
            dataDialog.setCanceledOnTouchOutside(false);
            dataDialog.show();
            // A fresh dialog always sweeps the pointer from 275 to 440.
            animateGauge(4, 275, 440, 1000);
        } else {
            if (updatePending) {
                animateGauge(4, 275, 440, 1000);
            }
        }
    }

}
