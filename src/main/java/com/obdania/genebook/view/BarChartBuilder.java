/*
 * Builds an AChartEngine bar chart view for a week of values. buildBarChart turns the x and y
 * arrays into a one-series dataset, builds a renderer whose x axis runs from 0.1 to 7.9 with text
 * labels at positions 1 through 7, and passes both to ChartFactory.getBarChartView. The renderer
 * is made in three steps: createRenderer sets text sizes and one red series, buildRenderer adds
 * colors, margins, grid and labels, and configureAxes sets the axis ranges. The context supplies
 * the background colors from resources.
 */
package com.obdania.genebook.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import com.obdania.genebook.R;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class BarChartBuilder {
	
	private Context context;
	private static BarChartBuilder instance;
	/**
	 * Seven x-axis labels, where weekdayLabels[k] is shown at x = k + 1.
	 */
	private String[] weekdayLabels = {"\u65e5","\u4e00","\u4e8c", "\u4e09","\u56db","\u4e94","\u516d"};
	private BarChartBuilder(Context context){
		this.context = context;
	}
	/**
	 * Returns instance when it is set, and otherwise a builder bound to the given context.
	 */
	public static BarChartBuilder getInstance(Context context){
		if(instance == null){
			return new BarChartBuilder(context);
		}
		return instance;
	}
	/**
	 * Only titles[0] is used, as the series title. The loop walks datax from the last index to the
	 * first and adds a point only where datay[j] is nonzero, so zero values produce no bar. datay
	 * must be at least as long as datax.
	 */
	private XYMultipleSeriesDataset buildDataset(double[] datax,double[] datay,String[] titles) {  
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();  
    	XYSeries series = new XYSeries(titles[0]);
    	for(int j=datax.length-1;j>=0;j--){
    		if(datay[j] != 0){
    			System.out.println("datex=="+datax[j]);
    			System.out.println("datey=="+datay[j]);
    			series.add(datax[j], datay[j]);
    		}
    	}
            
    	dataset.addSeries(series);  
        return dataset;  
    }  
      
    private XYMultipleSeriesRenderer buildRenderer(double ymin,double ymax) {  
        XYMultipleSeriesRenderer renderer = createRenderer();  
        renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
        
        renderer.setApplyBackgroundColor(true);
        renderer.setBackgroundColor(context.getResources().getColor(R.color.sportList));
        renderer.setMarginsColor(context.getResources().getColor(R.color.sportList));
        
        // 设置是否可缩放
        renderer.setZoomEnabled(false, false);
        
        // 是否可平移
        renderer.setPanEnabled(false, false);
        // Margins are top, left, bottom and right, in pixels.
        renderer.setMargins(new int[]{18, 32, 15, 0});
        renderer.setShowGrid(true);
        renderer.setGridColor(Color.parseColor("#d3d7d4"));
        configureAxes(renderer,ymin, ymax);
        renderer.setShowLegend(true);
        // setXLabels(0) turns off the numeric x labels, so only the text labels added below
        // appear. The loop skips i = 0 and maps i = 1..7 to weekdayLabels[0..6].
        renderer.setXLabels(0);
        for(int i=0;i<8;i++){
        	if(i!=0){
        		renderer.addXTextLabel(i,weekdayLabels[i-1]);
        	}
        }
        
        renderer.setBarSpacing(2);
        // createRenderer adds exactly one series renderer, so this loop turns on value display for
        // that single red series.
        int length = renderer.getSeriesRendererCount();
        for (int i = 0; i < length; i++) {
            SimpleSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(i);
            seriesRenderer.setDisplayChartValues(true);
        }
        return renderer;
    }  
    public GraphicalView buildBarChart(double[] datax,double[] datay,String[] titles,double ymin,double ymax ){  
        XYMultipleSeriesDataset dataset = buildDataset(datax,datay,titles);
        XYMultipleSeriesRenderer renderer = buildRenderer(ymin,ymax);
        return ChartFactory.getBarChartView(context,dataset, renderer, BarChart.Type.DEFAULT);
    }  
	    protected XYMultipleSeriesRenderer createRenderer() {  
	        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();  
	        renderer.setAxisTitleTextSize(16);  
	        renderer.setChartTitleTextSize(20);  
	        renderer.setLabelsTextSize(15);  
	        renderer.setLegendTextSize(15);  
	        SimpleSeriesRenderer r = new SimpleSeriesRenderer();  
	        r.setColor(Color.RED);  
	        renderer.addSeriesRenderer(r);  
	        return renderer;  
	    }  
	    protected void configureAxes(XYMultipleSeriesRenderer renderer,double ymin,double ymax) {  
	        // The range 0.1 to 7.9 leaves room around the bars at 1 and 7. The y axis starts at 0
	        // and ends at the caller's ymax.
	        renderer.setXAxisMin(0.1);  
	        renderer.setXAxisMax(7.9);  
	        renderer.setYAxisMin(0);
	        renderer.setYAxisMax(ymax);  
	        renderer.setYLabelsAlign(Paint.Align.RIGHT);  
	        renderer.setXLabelsColor(Color.BLACK);  
	        renderer.setYLabelsColor(0,Color.BLACK);  
	        renderer.setLabelsColor(Color.BLACK);
	        renderer.setAxesColor(Color.BLACK);
	    } 
 
}
