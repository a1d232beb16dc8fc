/*
 * Turns accelerometer events into step notifications for registered StepListener instances.
 * onSensorChanged passes each accelerometer sample to processSample, which smooths the y and z
 * axes over sliding windows, tracks their running minimum and maximum, finds turning points in the
 * x-range midpoint series, and reports a step when two consecutive deviations from the y midpoint
 * have opposite signs and exceed stepThreshold. It also counts hits for every candidate in
 * sampleThresholds for MathUtils.findPeakStep to score. updateMagnitude and detectVariancePeak are
 * separate detectors with their own state that notify the same listeners.
 */
package com.obdania.genebook.pedometer;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class StepDetector implements SensorEventListener {

	private static final int SAMPLE_WINDOW = 50;
	/**
	 * Length of the smoothing windows in processSample and of the deviation ring in
	 * detectVariancePeak.
	 */
	private static final int FILTER_WINDOW = 10;

	private static final float PEAK_THRESHOLD = 4;
	/**
	 * Minimum gap between steps in detectVariancePeak, compared with differences of the timestamp
	 * argument, so both must share a unit.
	 */
	private static final int MIN_STEP_INTERVAL_NS = 250000000;

	private static final float LOW_PASS_ALPHA = .99f;

	private static final long SHORT_INTERVAL_NS = 200000000;
	private static final long LONG_INTERVAL_NS = 5000000000L;

	private static final String TAG = "StepDetector";

	// 变量
	public static boolean isActive = true;

	/** 滑动窗口内均值的最小/最大值 */
	float[] xRange = { 1, 0 };
	/**
	 * Each range starts as min 1, max 0: a first mean of 9.8 sets only the max, and the seeded
	 * minimum of 1 stays until removing an extreme from the queue forces a rescan.
	 */
	float[] yRange = { 1, 0 };
	float[] zRange = { 1, 0 };

	private float dynamicThreshold = 10;

	private float[] accelBuffer = new float[6];
	private float[] filterBuffer = new float[2];
	private float[] gravityBuffer = new float[6];

	private float[][] historyBuffer = new float[][] { new float[6], new float[6], };
	private float[] tempBuffer = new float[6];

	private int lastPeakIndex = -1;
	private int sampleCount = 0;

	private float[] xSamples = new float[SAMPLE_WINDOW];
	private float[] ySamples = new float[SAMPLE_WINDOW];
	private float[] zSamples = new float[SAMPLE_WINDOW];
	private int varianceCount = 0;
	private float[] varianceBuffer = new float[FILTER_WINDOW];
	private long lastStepTime = 0;
	private float lastVariance = 0;

	private float lastTime;

	private final float lowPassAlpha = .8f;
	private float[] gravity = new float[3];
	private float[] lastAccel = new float[3];
	private float[] accel = new float[3];
	private float[] magnitudeHistory = new float[10];
	private int magnitudeIndex = 0;
	private long lastShakeTime = 0;
	public float stepThreshold = 0.1f;
	
	/** 步数 */
	int stepCount;

	// 队列
	Queue<Float> magnitudeWindow = new LinkedList<Float>();
	Queue<Float> peakSeries = new LinkedList<Float>();
	Queue<Float> midSeries = new LinkedList<Float>();
	Queue<Float> rawSeries = new LinkedList<Float>();
	Queue<Float> diffSeries = new LinkedList<Float>();
	Queue<Float> extremaSeries = new LinkedList<Float>();

	Queue<Float> zWindow = new LinkedList<Float>();
	Queue<Float> zVarianceSeries = new LinkedList<Float>();
	int zeroCrossings = 0;

	private ArrayList<StepListener> listeners = new ArrayList<StepListener>();

	private long lastEventTime = 0;

	final int sensorDelayMs = 500;

	final int dimensions = 4;

	List<StepThreshold> sampleThresholds = new ArrayList<StepThreshold>();
	/** 当前时间 */
	String fileStamp = (new SimpleDateFormat("hh_mm_ss")).format(new Date())
			.toString();

	public float getStepThreshold() {
		return stepThreshold;
	}

	public void setDynamicThreshold(float threshold) {
		this.dynamicThreshold = threshold;
	}

	public StepDetector() {
		StepThreshold st = null;
		// Builds candidate thresholds from 0 upward in steps of 0.05 while below 1.55; float
		// accumulation decides the exact last value.
		for (float i = 0; i < 1.55; i += 0.05f) {
			st = new StepThreshold(i, 0, 0);
			sampleThresholds.add(st);
		}
		
	}

	/**
	 * 检测峰值
	 */
	public void processSample(float x_accel, float y_accel, float z_accel) {
		magnitudeWindow.offer(y_accel);
		zWindow.offer(z_accel);

		// Once ten y samples are queued, each new sample yields a weighted mean favouring the
		// oldest one, which is then dropped so the window slides by one sample.
		if (magnitudeWindow.size() == FILTER_WINDOW) {
			float avg = MathUtils.weightedMeanQueue(magnitudeWindow);

			if (avg > xRange[1]) {
				xRange[1] = avg;
			}

			if (avg < xRange[0]) {
				xRange[0] = avg;
			}

			if (avg > yRange[1]) {
				yRange[1] = avg;
			}

			if (avg < yRange[0]) {
				yRange[0] = avg;
			}

			peakSeries.offer(avg);
			rawSeries.offer(avg);

			float zAvg = MathUtils.weightedMeanQueue(zWindow);

			if (zAvg > zRange[1]) {
				zRange[1] = zAvg;
			}

			if (zAvg < zRange[0]) {
				zRange[0] = zAvg;
			}

			zVarianceSeries.offer(zAvg);

			magnitudeWindow.poll();
			zWindow.poll();
		}

		if (peakSeries.size() > 0) {// buffer of peaks and midpoints
			float mid = (xRange[0] + xRange[1]) / 2f;
			midSeries.offer(mid);
		}

		if (peakSeries.size() == FILTER_WINDOW) {
			float removed = peakSeries.poll();

			if (removed == xRange[0] || removed == xRange[1]) {
				float[] minMax = MathUtils.minMaxQueue(peakSeries);

				xRange[0] = minMax[0];
				xRange[1] = minMax[1];
			}
		}

		if (midSeries.size() == 4) {

			Float[] temp = new Float[4];
			int i = 0;

			for (Float n : midSeries) {
				temp[i] = n;
				i++;
			}

			float beforePeak = 0;

			// Keeps temp[1] only if it is a peak followed by a further fall or a trough followed
			// by a further rise; otherwise 0 is queued.
			if (temp[1] > temp[0] && temp[1] > temp[2] && temp[2] > temp[3]
					|| temp[1] < temp[0] && temp[1] < temp[2]
					&& temp[2] < temp[3]) {
				beforePeak = temp[1];
			}

			extremaSeries.offer(beforePeak);

			float rawMidRange = 0;
			float zMidRange = 0;

			// rawSeries reaches 100 only after 100 window means, so diffSeries and step reporting
			// stay idle until then.
			if (rawSeries.size() == 100) {
				rawMidRange = (yRange[0] + yRange[1]) / 2f;
				zMidRange = (zRange[0] + zRange[1]) / 2f;

				float difference = extremaSeries.element() - rawMidRange;
				extremaSeries.poll();

				// A non-turning point was queued as 0, which makes difference exactly
				// −rawMidRange; it is counted and discarded instead of being compared.
				if (difference == -rawMidRange) {
					zeroCrossings++;
					difference = 0;
				}

				if (difference != 0) {
					this.diffSeries.offer(difference);
				}

				float removed = rawSeries.poll();

				if (removed == yRange[0] || removed == yRange[1]) {
					float[] minMax = MathUtils.minMaxQueue(rawSeries);

					yRange[0] = minMax[0];
					yRange[1] = minMax[1];
				}

				float zRemoved = zVarianceSeries.poll();

				if (zRemoved == zRange[0] || zRemoved == zRange[1]) {
					float[] minMax = MathUtils.minMaxQueue(zVarianceSeries);

					zRange[0] = minMax[0];
					zRange[1] = minMax[1];
				}
			}

			if (diffSeries.size() == 2) {
				float[] diffs = new float[2];
				int i2 = 0;

				for (Float n : diffSeries) {
					diffs[i2] = n;
					i2++;
				}

				float threshold = stepThreshold;

				// A step needs consecutive differences of opposite sign, both larger than
				// stepThreshold, with the z midpoint within ±4.5; for example +0.3 then −0.2 with
				// threshold 0.1 fires.
				int report = (diffs[1] * diffs[0] < 0
						&& Math.abs(diffs[1]) > threshold
						&& Math.abs(diffs[0]) > threshold
						&& Math.abs(zMidRange) < 4.5) ? 1 : 0;

				if (report == 1) {
					for (StepListener stepListener : listeners) {
						stepListener.onStep();
					}

					stepCount++;
				}

				// Repeats the same test against each candidate threshold so hit counts accumulate
				// for later scoring.
				for (StepThreshold st : sampleThresholds) {
					if ((diffs[1] * diffs[0] < 0
							&& Math.abs(diffs[1]) > st.getThreshold()
							&& Math.abs(diffs[0]) > st.getThreshold()
							&& Math.abs(zMidRange) < 4.5) ? true : false) {
						st.setHitCount(st.getHitCount() + 1);
					}
				}

				zeroCrossings = 0;
				diffSeries.poll();
			}
			midSeries.poll();
		}
	}

	public void updateMagnitude(long timestamp, float x_accel, float y_accel,
			float z_accel) {
		accel[0] = x_accel;
		accel[1] = y_accel;
		accel[2] = z_accel;

		// Cosine of the angle between this sample and the previous one; the first call compares
		// with a zero vector and records 0.
		magnitudeHistory[magnitudeIndex] = MathUtils.cosineSimilarity(accel,
				lastAccel);
		magnitudeIndex++;

		// Every nine samples the weighted history is checked, and an average similarity of 0.61 or
		// less, meaning the direction kept changing, fires a step.
		if (magnitudeIndex == 9) {
			float avgMagnitude = MathUtils.weightedMeanArray(magnitudeHistory);

			if (avgMagnitude <= .61f) {
				for (StepListener stepListener : listeners) {
					stepListener.onStep();
				}
			}

			magnitudeIndex = 0;
		}

		lastAccel[0] = x_accel;
		lastAccel[1] = y_accel;
		lastAccel[2] = z_accel;
	}

	public void addListener(StepListener stepListener) {
		listeners.add(stepListener);
	}

	/**
	 * 数据写入文件
	 */
	public void writeLog(String Tag, String data) {
		String state = Environment.getExternalStorageState();

		if (state.equals(Environment.MEDIA_MOUNTED)) {
			FileWriter fw;
			try {
				// Appends to a CSV file named with the detector's creation time, opening and
				// closing it on each call, and only while external storage is mounted.
				fw = new FileWriter("/sdcard/test" + fileStamp + ".csv", true);

				BufferedWriter bw = new BufferedWriter(fw);

				bw.write(data + "\n");
				bw.flush();

				bw.close();
				fw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public void setStepThreshold(float t) {
		this.stepThreshold = t;
	}

	/**
	 * 检测峰值
	 * @param timestamp 加速度传感器发给应用添加的时间戳
	 */
	public void detectVariancePeak(long timestamp, float x_accel, float y_accel, float z_accel) {
		float[] values = {x_accel, y_accel, z_accel };
		sampleCount++;
		// sampleCount is incremented first, so the first sample lands in slot 1; unfilled slots
		// hold 0, so dividing by min(sampleCount, 50) still gives the true mean before the ring
		// fills.
		xSamples[sampleCount % SAMPLE_WINDOW] = values[0];
		ySamples[sampleCount % SAMPLE_WINDOW] = values[1];
		zSamples[sampleCount % SAMPLE_WINDOW] = values[2];

		float[] mean = new float[3];
		
		// 计算X、Y、Z方向的平均值
		mean[0] = MathUtils.sumArray(xSamples)/ Math.min(sampleCount, SAMPLE_WINDOW);
		mean[1] = MathUtils.sumArray(ySamples)/ Math.min(sampleCount, SAMPLE_WINDOW);
		mean[2] = MathUtils.sumArray(zSamples)/ Math.min(sampleCount, SAMPLE_WINDOW);

		// 标准化
		float magnitude = MathUtils.magnitude(mean);
		for (int i = 0; i < 3; i++) {
			mean[i] /= magnitude;
		}
		// 偏差值
		float deviation = MathUtils.dotProduct(mean, values) - magnitude;
		varianceCount++;
		// 获取当前时间点的有效加速度（即减去重力加速度后的）
		varianceBuffer[varianceCount % FILTER_WINDOW] = deviation;
		// 求偏差值之和
		float variance = MathUtils.sumArray(varianceBuffer);

		// Fires only on the upward crossing of 4, so one sustained excursion counts once, and only
		// when the minimum interval has passed since the last step.
		if (variance > PEAK_THRESHOLD && lastVariance <= PEAK_THRESHOLD
				&& (timestamp - lastStepTime) > MIN_STEP_INTERVAL_NS) {
			for (StepListener step : listeners) {
				step.onStep();
			}
			lastStepTime = timestamp;
		}
		lastVariance = variance;
	}

	/** {@inheritDoc} */
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/** {@inheritDoc} */
	public void onSensorChanged(SensorEvent event) {
		if (lastEventTime != 0) {
			long interval = System.currentTimeMillis() - lastEventTime;
			// A gap of more than one second between events clears the shared static flag; this
			// class only ever sets it to false.
			if (interval > 1000) {
				isActive = false;
			}
		}
		lastEventTime = System.currentTimeMillis();

		Sensor sensor = event.sensor;
		synchronized (this) {
			if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
				this.processSample(event.values[0], event.values[1],
						event.values[2]);
				String l = System.currentTimeMillis() + ","
						+ event.values[0] + "," + event.values[1] + ","
						+ event.values[2];
			}

		}
	}

}
