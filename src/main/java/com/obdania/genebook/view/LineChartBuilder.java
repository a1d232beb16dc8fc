/*
 * Collects line-chart settings through chained setters, then turns them into an AChartEngine
 * XYMultipleSeriesDataset and XYMultipleSeriesRenderer and hands both to org.achartengine.a_2.a,
 * returning its result. build() uses whatever the setters stored, while buildChart() first
 * overwrites the data, titles, colors and pan limits. buildDataset pairs each series' X and Y
 * arrays. buildRenderer styles each series and finishes by calling configureAxes, which picks the
 * X range and text labels from periodType together with startDate, endDate, dayRange or today's
 * date. Axis bounds are fields that configureAxes rewrites, so a value left by one build can carry
 * into the next on the same object.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.obdania.genebook.R;
import com.obdania.genebook.util.DateTimeUtil;
import com.obdania.genebook.util.DateUtil;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class LineChartBuilder {
	private static LineChartBuilder instance;
	private Context context;

	private List<double[]> xValues;
	private List<double[]> yValues;
	private int seriesCount;
	private String[] seriesTitles;
	private int[] seriesColors;
	private int pointCount;

	private String chartTitle = "";
	private String subtitle = "";
	private boolean showLabels = false;
	private boolean showGrid = false;
	private double yMax=0;
	private double yMin = 1;
	private double xMax = 34;
	private double xMin = -3;
	/**
	 * Chooses the branch in configureAxes and whether zoom and pan are enabled in buildRenderer;
	 * any value outside 0 to 7 adds no text labels and keeps the current X bounds.
	 */
	private int periodType=3;
	private boolean showPoints = false;
	private int fontSize = 25;
	private float lineWidth = 2;
	private float pointSize = 7;

	private String[] dayNames = { "日", "一", "二", "三", "四", "五", "六" };
	private String[] monthNames = { "一", "二", "三", "四", "五", "六", "七", "八",
			"九", "十", "十一", "十二" };

	private Date startDate;
	private Date endDate;
	private int dayRange;
	private String[] labels;
	private double[] panLimits;

	private LineChartBuilder(Context context) {
		this.context = context;
	}

	public static LineChartBuilder getInstance(Context context) {
		if (instance == null) {
			return new LineChartBuilder(context);
		} else {
			return instance;
		}
	}

	/**
	 * 配置坐标轴属性
	 */
	private void configureAxes(XYMultipleSeriesRenderer mRenderer) {
		// Turns off automatic numeric X labels, so only the text labels added below appear along
		// the X axis.
		mRenderer.setXLabels(0);
		// Mode 0: the range 0 to 8 leaves one empty slot on each side of the seven labels at
		// positions 1 to 7, where position i shows dayNames[i - 1].
		if (periodType == 0) {
			xMax = 8;
			xMin = 0;
			for (int i = 0; i < 8; i++) {
				if (i != 0) {
					mRenderer.addXTextLabel(i, dayNames[i - 1]);
				}

			}

		} else if (periodType == 1) {
			// Mode 1 only raises xMax to 34 and leaves xMin as it was; labels land at 1, 5, 10,
			// 15, 20, 25 and 30.
			xMax = 34;
			for (int i = 1; i < 32; i++) {
				if (i % 5 == 0 || i == 1) {
					mRenderer.addXTextLabel(i, i + "");
				}

			}

		}else if (periodType == 2) {
			xMax=27;
			xMin = -3;
			for (int i = 0; i < 25; i++) {
				if (i % 4 == 0) {
					mRenderer.addXTextLabel(i, i+"");
				}

			}

		} else if (periodType == 3) {
			// Mode 3 spans day-of-year values, padded from -30 to 367 so that day 366 still fits,
			// and puts a label on the first day of each month of the current year.
			xMax=367;
			xMin = -30;
			int[] ds = getMonthStartDays();
			for (int i = 0; i < ds.length; i++) {
				mRenderer.addXTextLabel(ds[i], monthNames[i]);
			}

		}else if(periodType == 4 ){
			xMin=0;
			xMax=8;
			// dates[0] is today, so position i gets dates[7 - i]: position 1 shows the date six
			// days ago and position 7 shows today, running from oldest to newest left to right.
			String[] dates = getRecentDates(7);
			
			for (int i = 1; i < 8; i++) {
				mRenderer.addXTextLabel(i, dates[7-i]);
			}
		} else if(periodType == 5 ){
			xMin=-3;
			xMax=34;
			// Same order with 30 dates: position 1 shows dates[29], 29 days ago, and position 30
			// shows dates[0], today; only 1 and multiples of 5 are labelled.
			String[] dates = getRecentDates(30);
			for (int i = 1; i < 31; i++) {
				if (i % 5 == 0||i==1) {
					mRenderer.addXTextLabel(i, dates[30-i]+"");
				}
			}
		} else if(periodType == 6){
			// Mode 6 anchors every label on startDate, which must be set, and counts dates
			// backwards from it, so labels further right are closer to startDate.
			DateTime exampleDate = new DateTime(new SimpleDateFormat("yyyy-MM-dd").format(startDate));
			
			if(dayRange>=0&&dayRange<8){
				 xMin=0;
				 xMax=8;
				 String[] dates = new String[8];
				 for ( int i = 0 ; i < 8 ; i++ ){
					 dates[i] = exampleDate.minusDays(i).format( "MM.DD" );
				 }
					for (int i = 0; i < 8; i++) {
						// Unlike mode 4 this also labels position 0: position 0 shows startDate
						// minus 7 days and position 7 shows startDate.
						mRenderer.addXTextLabel(i, dates[7-i]);
					}
			}else if(dayRange>7&&dayRange<31){
				xMin=-3;
				xMax=34;
				String[] dates = new String[30];
				for ( int i = 0 ; i < 30 ; i++ ){
					dates[i] = exampleDate.minusDays(i).format( "MM.DD" );
				}
				for (int i = 1; i < 31; i++) {
					if (i % 5 == 0||i==1) {
						mRenderer.addXTextLabel(i, dates[30-i]+"");
					}
				}
			}else if(dayRange>30&&dayRange<183){
				// Integer division sets the padding, and d spaces about six labels. Example,
				// dayRange 60: xMin = -60/100 = 0, xMax = 60.6, d = 10, labels at 1, 10, 20, 30,
				// 40 and 50, where position 10 shows startDate minus 50 days. Any dayRange above
				// 30 keeps d at 5 or more.
				xMin=-dayRange/100;
				xMax=dayRange*1.01;
				int d = dayRange/6;
				for ( int i = 1 ; i < dayRange ; i++ ){
					if(i%d==0||i==1){
						mRenderer.addXTextLabel(i, exampleDate.minusDays(dayRange-i).format( "MM.DD" ));
					}
				}
			}else{
				// Covers dayRange of 183 and above, and negative values, with labels switching to
				// year and month. For 365: xMin = -3, xMax = 368.65, d = 60.
				xMin=-dayRange/100;
				xMax=dayRange*1.01;
				int d = dayRange/6;
				for ( int i = 1 ; i < dayRange ; i++ ){
					if(i%d==0||i==1){
						mRenderer.addXTextLabel(i, exampleDate.minusDays(dayRange-i).format( "YYYY.MM" ));
					}
				}
			}
			mRenderer.setPanLimits(new double[]{xMin,xMax,yMin,yMax});
			mRenderer.setZoomLimits(new double[]{xMin,xMax,yMin,yMax});
		}else if(periodType == 7){
			// Mode 7 places just two labels, endDate at X 0 and startDate at X dayRange, each
			// formatted by DateUtil.formatYearWith; a missing date gives an empty label, and a
			// dayRange of 0 or below gives a bare 0 to 1 axis.
			String dateStart="";
			String dateEnd="";
			if(dayRange > 0){
				if(endDate!=null){
					dateEnd = DateUtil.formatYearWith(endDate,"");
				}
				if(startDate!=null){
					dateStart = DateUtil.formatYearWith(startDate,"");
				}
				if (dayRange<10) {
					xMin = 0;
					xMax = dayRange+2;
				}else{
					// Example: dayRange 20 gives xMax 22.0 with xMin unchanged, while dayRange 4
					// gives the range 0 to 6.
					xMax = dayRange*1.1;
				}
				mRenderer.addXTextLabel(0.0, dateEnd);
				mRenderer.addXTextLabel(dayRange, dateStart);
			}else{
				xMin=0;
				xMax=1;
			}
		}
		// Limits from setStyle or buildChart take precedence over the ones mode 6 has just set.
		if(panLimits != null){
			mRenderer.setPanLimits(panLimits);
		}
		mRenderer.setXAxisMin(xMin);
		mRenderer.setXAxisMax(xMax);
		mRenderer.setYAxisMin(yMin);
		mRenderer.setYAxisMax(yMax);
	}

	/**
	 * 建立数据集
	 */
	private XYMultipleSeriesDataset buildDataset() {
		XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
		
		
		// Requires xValues, yValues and seriesTitles to be non-null, and both lists to hold at
		// least seriesCount arrays; series are added in list order.
		for (int i = 0; i < seriesCount; i++) {
			double[] currX = xValues.get(i);
			double[] currY = yValues.get(i);
			String title = "";

			if (i < seriesTitles.length) {
				title = seriesTitles[i];
			}

			XYSeries mSeries = new XYSeries(title);

			// Walks the X array, so each Y array must be at least as long; extra Y values are
			// ignored.
			for (int j = 0; j < currX.length; j++) {
				mSeries.add(currX[j], currY[j]);
			}

			mDataset.addSeries(mSeries);
		}

		return mDataset;
	}

	/**
	 * 建立绘图样式
	 */
	private XYMultipleSeriesRenderer buildRenderer() {
		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();

		mRenderer.setAxisTitleTextSize(16);
		mRenderer.setChartTitleTextSize(20);
		mRenderer.setLabelsTextSize(20);
		mRenderer.setLegendTextSize(context.getResources().getDimension(R.dimen.chartViewTextSize));
		
		mRenderer.setAxesColor(Color.parseColor("#333333"));
		mRenderer.setXLabelsColor(Color.parseColor("#333333"));//x轴颜色
		mRenderer.setYLabelsColor(0, Color.parseColor("#333333"));//y轴颜色
		mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
		mRenderer.setPointSize(pointSize);
		
		// Only mode 6 lets the user zoom and pan, on both axes; every other mode keeps the view
		// fixed.
		if(periodType==6){
			mRenderer.setZoomEnabled(true,true);
			mRenderer.setPanEnabled(true,true);//可移动
		}else{
			mRenderer.setZoomEnabled(false,false);
			mRenderer.setPanEnabled(false,false);//可移动
		}
		
		mRenderer.setMargins(new int[] { 18, 53, 15, 0 });
		
		mRenderer.setApplyBackgroundColor(true);
		mRenderer.setBackgroundColor(context.getResources().getColor(R.color.sportList));
		mRenderer.setMarginsColor(context.getResources().getColor(R.color.sportList));
		mRenderer.setLabelsColor(Color.BLACK);
		mRenderer.setGridColor(Color.parseColor("#d3d7d4")); // 设置网格回事淡灰色
		
		if (showGrid) {
			mRenderer.setShowGrid(true);
		}else{
			mRenderer.setShowGrid(true);
		}

		mRenderer.setAxisTitleTextSize(20);
		
		mRenderer.setShowLegend(true);

		for (int i = 0; i < seriesCount; i++) {
			XYSeriesRenderer seriesRenderer = new XYSeriesRenderer();
			if (i < seriesColors.length) {
				seriesRenderer.setColor(seriesColors[i]);
			} else {
				seriesRenderer.setColor(Color.BLACK);
			}
		
			
			// Series below pointCount get width 4 and filled circles; from pointCount on they use
			// lineWidth and get no circle markers.
			if(i>=pointCount) {
				seriesRenderer.setLineWidth(lineWidth);
			}else{
				if((periodType == 7)||((periodType == 3)&&!showPoints)){
					// In mode 7, and in mode 3 without showPoints, circles appear only on a series
					// with a single point, which would otherwise draw no visible line.
					if(xValues.get(i).length==1){
						seriesRenderer.setPointStyle(PointStyle.CIRCLE);
						seriesRenderer.setFillPoints(true);
					}
				}else{
					seriesRenderer.setPointStyle(PointStyle.CIRCLE);
					seriesRenderer.setFillPoints(true);
				}
				seriesRenderer.setLineWidth(4);
			}
			mRenderer.addSeriesRenderer(seriesRenderer);
		}

		configureAxes(mRenderer);

		return mRenderer;
	}
	
	
	/**
	 * 设置y轴最大值
	 */
	public LineChartBuilder setYMax(double yMax) {
		this.yMax = yMax;
		return this;
	}
	/**
	 * 设置显示数据的时间跨度
	 */
	public LineChartBuilder setMode(int periodType) {
		this.periodType = periodType;
		return this;
	}

	/**
	 * 设置标题
	 */
	public LineChartBuilder setDateLabel(String chartTitle) {
		this.chartTitle = chartTitle;
		return this;
	}
	
	/**
	 * 设置显示时间的起始时间
	 */
	public LineChartBuilder setStartDate(Date startDate) {
		this.startDate = startDate;
		return this;
	}

	public LineChartBuilder setXValues(List<double[]> xValues) {
		this.xValues = xValues;
		seriesCount = xValues.size();
		return this;
	}


	public LineChartBuilder setShowLabels(boolean showLabels) {
		this.showLabels = showLabels;
		return this;
	}

	public LineChartBuilder setStyle(double[] panLimits) {
		this.panLimits = panLimits;
		return this;
	}

	
	
	public LineChartBuilder setColors(int[] seriesColors) {
		this.seriesColors = seriesColors;
		return this;
	}

	public LineChartBuilder setTitles(String[] seriesTitles) {
		this.seriesTitles = seriesTitles;
		return this;
	}

	public org.achartengine.b build() {
		// Returns null instead of building when either list is missing or their series counts
		// differ.
		if (xValues == null || yValues == null || xValues.size() != yValues.size()) {
			return null;
		}

		XYMultipleSeriesDataset dataset = buildDataset();
		XYMultipleSeriesRenderer renderer = buildRenderer();

		return org.achartengine.a_2.a(context, dataset, renderer);
	}

	public org.achartengine.b buildChart(List<double[]> xValues, List<double[]> yValues, String[] seriesTitles, int[] colors) {
		return buildChart(xValues, yValues, seriesTitles, colors, "", "", null);
	}

	public org.achartengine.b buildChart(List<double[]> xValues, List<double[]> yValues, String[] seriesTitles, int[] colors,
			String chartTitle, String subtitle, double[] panLimits) {
		this.xValues = xValues;
		this.yValues = yValues;
		this.seriesTitles = seriesTitles;
		this.seriesColors = colors;
		this.chartTitle = chartTitle;
		this.subtitle = subtitle;
		this.panLimits = panLimits;

		// Unlike build(), there is no null or size check here; seriesCount follows xValues, so
		// yValues needs at least as many arrays.
		seriesCount = xValues.size();

		return org.achartengine.a_2.a(context, buildDataset(), buildRenderer());
	}
	public LineChartBuilder setYMin(double yMin) {
		this.yMin = yMin;
		return this;
	}
	public LineChartBuilder setLineType(int pointCount) {
		this.pointCount = pointCount;
		return this;
	}

	public LineChartBuilder setUnit(String subtitle) {
		this.subtitle = subtitle;
		return this;
	}
	
	/**
	 * 设置显示时间的终止时间
	 */
	public LineChartBuilder setEndDate(Date endDate) {
		this.endDate = endDate;
		return this;
	}

	public LineChartBuilder setYValues(List<double[]> yValues) {
		this.yValues = yValues;
		// Reads xValues.size(), so setXValues must be called first; seriesCount always follows the
		// X list.
		seriesCount = xValues.size();
		return this;
	}

	public LineChartBuilder setLabels(String[] labels) {
		this.labels = labels;
		return this;
	}
	
	public LineChartBuilder setShowGrid(boolean showGrid) {
		this.showGrid = showGrid;
		return this;
	}
	
	/**
	 * Day of year of the first of each month in today's year: index 0 is 1, index 1 is 32, and
	 * index 2 is 60, or 61 in a leap year.
	 */
	public int[] getMonthStartDays() {
		int[] ds = new int[12];
		DateTime hm = DateUtil.getTodayDateTime();
		for (int i = 1; i < 13; i++) {
			String str = hm.getYear() + "-"
					+ DateTimeUtil.padZero(i + "")
					+ "-01";
			DateTime oh = new DateTime(str);
			int iDays = oh.getDayOfYear();
			ds[i - 1] = iDays;
		}
		return ds;
	}
	public LineChartBuilder setXMax(double xMax) {
		this.xMax = xMax;
		return this;
	}
	
	public LineChartBuilder setFontSize(int fontSize) {
		this.fontSize = fontSize;
		return this;
	}
	
	public LineChartBuilder setShowPoints(boolean showPoints) {
		this.showPoints = showPoints;
		return this;
	}

	/**
	 * 线宽（pointCount之后的折线）
	 */
	public LineChartBuilder setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
		return this;
	}

	/**
	 * 数据点大小
	 */
	public LineChartBuilder setPointSize(float pointSize) {
		this.pointSize = pointSize;
		return this;
	}
	
	/**
	 * 制定数据跨度
	 */
	public LineChartBuilder setDays(int dayRange) {
		this.dayRange = dayRange;
		return this;
	}
	
	/**
	 * Index 0 is the date from DateUtil.getTodayDateTime and index k is k days earlier, each as
	 * MM.DD; n of 3 yields today, yesterday and the day before.
	 */
	public String[] getRecentDates(int n){
		DateTime exampleDate = DateUtil.getTodayDateTime();
		String[] dates = new String[n];
		for ( int i = 0 ; i < n ; i++ )
		   dates[i] = exampleDate.minusDays(i).format( "MM.DD" );
		return dates;
	}
	
}
