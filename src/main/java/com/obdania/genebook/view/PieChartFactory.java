/*
 * Builds AChartEngine doughnut chart views from parallel arrays of values, category labels and
 * color resource ids. buildPieChart pairs a single-category series from createSeries with a
 * renderer from createRenderer. The renderer sets a background color resource, hides labels and
 * legend, removes margins and turns off pan and zoom.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.graphics.Color;

import com.obdania.genebook.R;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class PieChartFactory {
    private static PieChartFactory instance;

    private Context context;

    private PieChartFactory(Context context) {
        this.context = context;
    }

    /**
     * Returns the stored static instance when it is set, otherwise a new factory bound to the
     * given context.
     */
    public static PieChartFactory getInstance(Context context) {
        return instance == null ? new PieChartFactory(context) : instance;
    }

    /**
     * type is passed to createSeries but not read there; data, successRate and color are matched
     * by index.
     */
    public GraphicalView buildPieChart(int type, double[] data,
                                       String[] successRate, int[] color) {

        return ChartFactory.getDoughnutChartView(context, createSeries("饼图",
                        type, data, successRate),
                createRenderer(data, color)
        );
    }

    protected MultipleCategorySeries createSeries(String title, int type,
                                                  double[] value, String[] successRate) {
        MultipleCategorySeries series = new MultipleCategorySeries(title);
        // All values go into one category with an empty name, each labelled by the successRate
        // entry at the same index.
        series.add("", successRate, value);
        return series;
    }

    protected DefaultRenderer createRenderer(double[] value, int[] color) {
        DefaultRenderer renderer = new DefaultRenderer();
        renderer.setApplyBackgroundColor(true);
        renderer.setBackgroundColor(
                context.getResources().getColor(R.color.sportList));
        renderer.setShowLabels(false);
        renderer.setLabelsColor(Color.BLACK);
        renderer.setLabelsTextSize(15);
        renderer.setShowLegend(false);
        renderer.setMargins(new int[]{0, 0, 0, 0});
        renderer.setPanEnabled(false);
        renderer.setZoomEnabled(false);
        // Adds one series renderer per value, colored from the matching resource id, so color
        // needs at least value.length entries or the loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < value.length; i++) {
            SimpleSeriesRenderer r = new SimpleSeriesRenderer();
            r.setColor(context.getResources().getColor(color[i]));
            renderer.addSeriesRenderer(r);
        }
        return renderer;
    }
}
