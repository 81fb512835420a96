/*
 * Base class for the app's health charts, built on MPAndroidChart's CombinedChart. Every
 * constructor runs initBaseView, which sets the chart defaults, installs MyChartMarkerView as the
 * renderer, sets up the x-axis formatter, and configures the y-axis from the subclass's confYAxis.
 * It then creates the paint for the no-data text and stores the subclass's ChartShowType.
 * Selections are forwarded to an OnChartValueSelectedCallback as BaseChartData. The chart can also
 * be exported as an 800×400 PNG.
 */
package com.norribex.health.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.norribex.health.chart.data.BaseChartData;
import com.norribex.health.tools.CharConfig;
import com.github.mikephil.charting.R;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.velvonex.Tools.log;

import java.io.FileOutputStream;
import java.io.OutputStream;

public abstract class BaseCharView extends CombinedChart {
    protected MyXAxis xAxis;
    protected MyYAxis yAxis;

    protected YAxisConfig yAxisConfig;
    private OnChartValueSelectedCallback callback;
    /**
     * Only RIGHT is ever assigned, so loadY uses the right axis and disables the left one.
     */
    private YAxis.AxisDependency axisDependency=YAxis.AxisDependency.RIGHT;
    private  boolean enablesetDrawHighlightIndicators=true;

    /**
     * Subclasses return the x label text, or null to use the value truncated to an int.
     */
    protected abstract  String setXValueFormatter(float value, AxisBase axis);

    protected abstract  String setYValueFormatter(float value, AxisBase axis);

    protected abstract  ChartShowType initChartShowType();

    private  Paint defPaint;
    private ChartShowType chartShowType= ChartShowType.None;
    protected  void  setDescriptionText(String description){

    }

    /**
     * Called from the constructor, before any subclass field initializers run, so implementations
     * must not rely on subclass fields.
     */
    protected abstract  YAxisConfig confYAxis();


    private MyChartMarkerView myChartMarkerView;


    public BaseCharView(Context context) {
        super(context);
        initBaseView();
    }

    public BaseCharView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBaseView();
    }

    public BaseCharView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBaseView();
    }




    /**
     * Order matters: loadX must run before the paint is built, because the paint copies the x-axis
     * text color and size.
     */
    private  void  initBaseView()
    {
        defaulParms();
        loadX();
        loadY();
        defPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        defPaint.setColor(xAxis.getTextColor());
        defPaint.setStyle(Paint.Style.FILL);
        defPaint.setTextSize(xAxis.getTextSize());
        chartShowType =initChartShowType();
    }


    private void defaulParms() {
        getDescription().setText("");
        getDescription().setDependency(Description.TextDependency.LEFT_BOTTOM);
        getDescription().setYOffset(-5f);
        getDescription().setXOffset(10f);

        setDoubleTapToZoomEnabled(false);
        setDragEnabled(true);
        setScaleEnabled(true);
        setPinchZoom(false);
        setScaleXEnabled(false);
        setScaleYEnabled(false);
        setDrawGridBackground(false);
        getLegend().setEnabled(false);
        // Each entry's data object is cast to BaseChartData, so every entry added to these charts
        // must carry a BaseChartData or null.
        setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                if(callback!=null) {
                    callback.onValueSelected((BaseChartData) e.getData());
                }
            }

            @Override
            public void onNothingSelected() {
                if(callback!=null)
                {
                    callback.onNothingSelected();
                }
            }
        });
        // This renderer draws the selection circle and vertical line;
        // setEnablesetDrawHighlightIndicators later toggles that drawing on it.
        myChartMarkerView = new MyChartMarkerView(this,getAnimator(), getViewPortHandler());
        setRenderer(myChartMarkerView);


    }


    /**
     * Hides or shows both axis lines and labels and the y grid lines; saveImage calls it with
     * false and does not turn them back on.
     */
    public  void  setShowScale(boolean showScale)
    {
        xAxis.setDrawAxisLine(showScale);
        xAxis.setDrawLabels(showScale);
        yAxis.setDrawAxisLine(showScale);
        yAxis.setDrawLabels(showScale);
        yAxis.setDrawGridLines(showScale);
    }

    public ChartShowType getChartShowType() {
        return chartShowType;
    }

    public void setOnChartValueSelectedCallback(OnChartValueSelectedCallback callback) {
        this.callback = callback;
    }

    public float getYMaxValue() {
        return this.yAxis.getAxisMaximum();
    }

    public boolean isAxisMaxCustom() {
        return this.yAxis.isAxisMaxCustom();
    }

    public float getYMinValue() {
        return this.yAxis.getAxisMinimum();
    }

    public float getGridLineStartNumber() {
        return this.yAxis.getGridLineStartNumber();
    }



    private void loadX() {
        xAxis = getXAxis();
        xAxis.setDrawAxisLine(true);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                String ret= setXValueFormatter(value,axis);

                // Example: value 3.7 with no subclass text gives "3".
                if(ret==null) ret= String.valueOf((int) value);

                return  ret;
            }
        });

    }

    public MyYAxis getyAxis() {
        return this.yAxis;
    }

    public MyXAxis getxAxis() {
        return xAxis;
    }

    private void loadY(){
        if(axisDependency==YAxis.AxisDependency.RIGHT){
            yAxis=getAxisRight();
            getAxisLeft().setEnabled(false);
        }else{
            getAxisRight().setEnabled(false);
            yAxis=getAxisLeft();
        }
        yAxisConfig=confYAxis();

        // With no config, the axis keeps the library defaults.
        if(yAxisConfig==null) return;

        // A maximum of -999 means no fixed maximum, so the axis computes its own from the data.
        if(yAxisConfig.getMaxValue()==-999)
        {
            yAxis.resetAxisMaximum();
        }else{
            yAxis.setAxisMaximum(yAxisConfig.getMaxValue());
        }

        yAxis.setGridLineWidth(0.5f);
        yAxis.setAxisMinimum(yAxisConfig.getMinValue());
        yAxis.setGridLineStartNumber(yAxisConfig.getStartNumber());
        yAxis.setGranularity(yAxisConfig.getGranularity());
        yAxis.setYOffset(-3f);
    }

    public boolean isEnablesetDrawHighlightIndicators() {
        return enablesetDrawHighlightIndicators;
    }

    public void setEnablesetDrawHighlightIndicators(boolean enablesetDrawHighlightIndicators) {
        this.enablesetDrawHighlightIndicators = enablesetDrawHighlightIndicators;
        setEnableHighLine();
    }

    private  void  setEnableHighLine()
    {
        if(myChartMarkerView!=null)
        {
            myChartMarkerView.setEnableDrawValue(enablesetDrawHighlightIndicators);
        }
    }


    /**
     * Hides the scale, makes the background transparent and sizes the viewport to 800×400 before
     * rendering, so the image has the same size whatever the view's size; these changes stay on
     * the view afterwards. It returns true after writing the PNG and false after logging any
     * exception.
     */
    public boolean saveImage(String path)
    {
        setShowScale(false);
        setBackgroundColor(Color.TRANSPARENT);
        setDrawGridBackground(false);
        getViewPortHandler().setChartDimens(800,400);
        Bitmap bitmap = getChartBitmap(800, 400);
        try {
            OutputStream output = new FileOutputStream(path);
            // 压缩图片 100表示最高质量
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
            output.close();
            bitmap.recycle();
            return  true;
        } catch (Exception e) {
            log.e("文件保存失败");
            return false;
        }
    }

    public boolean saveImage()
    {
       // The default path comes from CharConfig and this chart's ChartShowType.
       return saveImage(CharConfig.getDefaulSavePath(getContext(),chartShowType));

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The no-data text is drawn only when the bar, bubble and line data are all null or empty;
        // any highlight is cleared first so no stale marker is drawn.
        if((getBarData()==null|| getBarData().getEntryCount()<1)&&
                (getBubbleData()==null|| getBubbleData().getEntryCount()<1)&&
                (getLineData()==null|| getLineData().getEntryCount()<1)) {
            highlightValue(null, true);
            String str = getResources().getString(R.string.chart_noData);
            float textWidth=defPaint.measureText(str);

            // Centered horizontally from the measured width; y is the text baseline at half the
            // view height.
            canvas.drawText(str, (getWidth()-textWidth)/2, getHeight()/2, defPaint);
        }
    }
}
