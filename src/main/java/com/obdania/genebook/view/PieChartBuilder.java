/*
 * Builds a pie chart from parallel arrays: buildDataset turns each nonzero value into a named
 * slice, buildRenderer adds one colored renderer per nonzero value, and both go to
 * org.achartengine.a_2.a. Zoom, pan and the legend are off and the margins are zero. The colors
 * array holds color resource ids, which are resolved through the context's resources.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.graphics.Color;

import com.obdania.genebook.R;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class PieChartBuilder {
	private static PieChartBuilder instance;
	private Context context;

	private PieChartBuilder(Context context) {
		this.context = context;
	}

	public static PieChartBuilder getInstance(Context context) {
		if (instance == null) {
			return new PieChartBuilder(context);
		} else {
			return instance;
		}
	}

	/**
	 * 饼图
	 * 
	 * @param values
	 *            数据
	 * @param names
	 *            数据标签
	 * @param colors
	 *            色彩
	 */
	public org.achartengine.b buildChart(float[] values, String[] names, int[] colors) {
		// 创建数据集
		CategorySeries series = buildDataset("饼图", values, names);
		DefaultRenderer renderer = buildRenderer(values, colors);
		return org.achartengine.a_2.a(context, series, renderer);
	}

	protected CategorySeries buildDataset(String title, float[] values, String[] names) {
		CategorySeries series = new CategorySeries(title);
		// 添加数据、数据标签
		for (int i = 0; i < values.length; i++) {
			// Zero values are skipped here and in buildRenderer with the same test, which keeps
			// slices and colors aligned: values {3, 0, 5} give two slices, colored by colors[0]
			// and colors[2].
			if (values[i] != 0) {
				series.add(names[i], values[i]);
			}
		}
		return series;
	}

	protected DefaultRenderer buildRenderer(float[] values, int[] colors) {
		DefaultRenderer renderer = new DefaultRenderer();
		renderer.setLabelsColor(Color.BLACK);
		renderer.setLegendTextSize(context.getResources().getDimension(R.dimen.PicViewTextSize));
		renderer.setLabelsTextSize(context.getResources().getDimension(R.dimen.PicViewTextSize));
		renderer.setMargins(new int[] { 0, 0, 0, 0 });
		renderer.setPanEnabled(false);
		renderer.setZoomEnabled(false);
		renderer.setShowLegend(false);
		// 设置每个色块的显示
		for (int i = 0; i < values.length; i++) {
			if (values[i] != 0) {
				SimpleSeriesRenderer r = new SimpleSeriesRenderer();
				// Indexes colors by the position in values, so colors, like names, must be at
				// least as long as values.
				r.setColor(context.getResources().getColor(colors[i]));
				renderer.addSeriesRenderer(r);
			}
		}
		return renderer;
	}
}
