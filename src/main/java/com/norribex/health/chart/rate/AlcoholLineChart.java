/*
 * Line chart that plots alcohol readings live against seconds elapsed since the first reading.
 * resetData seeds a placeholder point, and each addAlcoholData call replaces or extends it, grows
 * the X axis and redraws. Callers supply the marker view, the left-axis label text, a tweak of
 * each new entry and a notice on each new maximum through the nested listener interfaces. While
 * drawing markers, the chart samples the grid background bitmap at the latest value's height, so
 * the marker's point color can match the background.
 */
package com.norribex.health.chart.rate;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.norribex.health.chart.AlcoholEntry;
import com.github.mikephil.charting.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.velvonex.Tools.log;

import java.util.ArrayList;
import java.util.List;

public class AlcoholLineChart extends LineChart {

	/**
	 * The single data set, created in initLineSet and shared by addAlcoholData, showLastMarker,
	 * resetData and getPointColor.
	 */
	LineDataSet set1;

	/**
	 * Largest reading since the last resetData; only a larger value fires valueChangeListener.
	 */
	private float maxValue;

	private int gridBackgroundResource;
	private Bitmap mBackBitmap;

	private MarkerListener markerListener;
	private ValueChangeListener valueChangeListener;

	public AlcoholLineChart(Context context) {
		this(context, null);
	}

	public AlcoholLineChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLine();
		setXAxis();
		setYAxis();
		initLineSet();
	}

	public void setGridBackgroundResource(int gridBackgroundResource) {
		this.gridBackgroundResource = gridBackgroundResource;
		invalidate();
	}

	public MarkerListener getMarkerListener() {
		return markerListener;
	}

	public void setMarkerListener(MarkerListener markerListener) {
		this.markerListener = markerListener;
	}

	public void setValueChangeListener(ValueChangeListener valueChangeListener) {
		this.valueChangeListener = valueChangeListener;
	}

	public void setValueFormatterListener(
			ValueFormatterListener mValueFormatterListener) {
		this.mValueFormatterListener = mValueFormatterListener;
	}

	public void setAmendShowValueListener(
			AmendShowValueListener mAmendShowValueListener) {
		this.mAmendShowValueListener = mAmendShowValueListener;
	}

	/**
	 * Decodes the resource on each draw and stretches the whole bitmap into the content rect;
	 * nothing is drawn when the resource can't be decoded.
	 */
	@Override
	protected void drawGridBackground(Canvas c) {
		if (mDrawGridBackground) {
			mBackBitmap = BitmapFactory.decodeResource(getResources(),
					gridBackgroundResource);
			if (mBackBitmap != null)
				c.drawBitmap(mBackBitmap,
						new Rect(0, 0, mBackBitmap.getWidth(), mBackBitmap
								.getHeight()), mViewPortHandler
								.getContentRect(), mGridBackgroundPaint);

		}
	}

	/** 绘制markerview */
	@Override
	protected void drawMarkers(Canvas canvas) {

		// The listener's createMarkerView is called here and again on the next line, so it is
		// expected to return the same view each time.
		if (markerListener == null || markerListener.createMarkerView() == null)
			return;
		MarkerView mMarker = markerListener.createMarkerView();
		// if there is no marker view or drawing marker is disabled
		if (mMarker == null || !isDrawMarkersEnabled() || !valuesToHighlight())
			return;

		for (int i = 0; i < mIndicesToHighlight.length; i++) {

			Highlight highlight = mIndicesToHighlight[i];

			IDataSet dataSet = mData.getDataSetByIndex(highlight
					.getDataSetIndex());

			// Highlights whose x no longer matches the entry found for them are skipped.
			Entry e = mData.getEntryForHighlight(mIndicesToHighlight[i]);
			// make sure entry not null
			if (e == null || highlight.getX() != e.getX())
				continue;

			int entryIndex = dataSet.getEntryIndex(e);

			// During the X animation only entries inside the animated fraction get a marker, e.g.
			// 10 entries at phase 0.5 allow indices up to 5.
			if (entryIndex > dataSet.getEntryCount()
					* mAnimator.getPhaseX())
				continue;

			final float[] pos = getMarkerPosition(highlight);

			// check bounds
			if (!mViewPortHandler.isInBounds(pos[0], pos[1])) {
				continue;
			}
			// A result of 0 comes back when the background can't be decoded; the listener then
			// keeps its previous color. The color is set before refreshContent so the marker
			// content can use it.
			int color = getPointColor(pos[0], pos[1]);
			if (color != 0)
				markerListener.setMarkerPointColor(color);

			// callbacks to update the content
			mMarker.refreshContent(e, highlight);

			mMarker.draw(canvas, pos[0], pos[1]);
		}
	}

	private int level = 1;

	/**
	 * The top of the axis is one step above the given maximum; e.g. maxValue 12 and granularity 3
	 * give 0 to 15, and 6 forced labels fall at 0, 3, 6, 9, 12, 15.
	 */
	public void setLevel(int level, float maxValue, float granularity) {
		this.level = level;
		YAxis yAxis = this.getAxisLeft();
		yAxis.setAxisMinimum(0f);
		yAxis.setAxisMaximum(maxValue + granularity);
		yAxis.setGranularity(granularity);
		yAxis.setLabelCount(6, true);
		notifyDataSetChanged();
		invalidate();
	}

	/**
	 * Needs at least one entry in set1, as resetData provides, because the first entry is read as
	 * the time origin.
	 */
	public void addAlcoholData(AlcoholEntry entry) {
		List<Entry> lists = set1.getValues();
		AlcoholEntry start = null;

		Entry e = new Entry();
		e.setY(entry.getValue());
		e.setData(entry);

		// A lone entry without data is the placeholder from resetData; it is dropped so the first
		// real reading sits at x = 0.
		if (lists.size() == 1 && lists.get(0).getData() == null) {
			lists.clear();
			e.setX(0);
		} else {
			start = (AlcoholEntry) lists.get(0).getData();
			// X is the time difference from the first reading divided by 1000, the seconds that
			// the axis labels show.
			e.setX(((entry.getTime().getTime() - start.getTime().getTime()) / 1000f));

		}
		if (entry.getValue() > maxValue) {
			maxValue = entry.getValue();
			if (valueChangeListener != null)
				valueChangeListener.onValueChanged(maxValue);
		}
		data2ShowValue(e);

		// When x passes the axis end, the end is rounded up to a whole second with one forced
		// label per second; e.g. x 6.3 over a maximum of 5 gives a maximum of 7 and labels 0 to 7.
		// The X formatter relies on this whole-number maximum.
		boolean refreshX = false;
		if (e.getX() > getXAxis().getAxisMaximum()) {
			double sec = Math.ceil(e.getX());
			getXAxis().setAxisMaximum((float) sec);
			getXAxis().setLabelCount((int) sec + 1, true);
			refreshX = true;
		}

		log.e("getXAxis().getAxisMaximum():" + getXAxis().getAxisMaximum()
				+ "," + "x:" + e.getX());
		set1.addEntry(e);
		set1.notifyDataSetChanged();
		// fitScreen resets the viewport to the new X range; otherwise a plain redraw is enough.
		if (refreshX) {
			this.fitScreen();
		} else
			this.invalidate();
	}

	/**
	 * True highlights the last entry of data set 0, so set1 must not be empty; false clears every
	 * highlight.
	 */
	public void showLastMarker(boolean weatherShow) {

		if (weatherShow) {
			List<Entry> lists = set1.getValues();
			Entry e = lists.get(lists.size() - 1);
			highlightValue(e.getX(), e.getY(), 0, true);
		} else
			highlightValue(null);
	}

	public interface MarkerListener {
		MarkerView createMarkerView();

		void setMarkerPointColor(int color);
	}

	public interface ValueChangeListener {
		void onValueChanged(float value);
	}

	/**
	 * Called with each new entry before it is added, so the listener can change the value shown.
	 */
	public interface AmendShowValueListener {
		void amendValue(Entry mAlcoholEntry);
	}

	private AmendShowValueListener mAmendShowValueListener;

	private void data2ShowValue(Entry mAlcoholEntry) {
		if (mAmendShowValueListener != null)
			mAmendShowValueListener.amendValue(mAlcoholEntry);
	}

	/**
	 * The chart is display-only: touch, drag and every kind of zoom are turned off.
	 */
	private void initLine() {
		setNoDataText(null);
		setNoDataTextColor(Color.BLUE);
		setDrawGridBackground(true);
		setGridBackgroundColor(Color.RED);
		setDrawBorders(false);

		setTouchEnabled(false);
		setDragEnabled(false);
		setScaleEnabled(false);
		setScaleXEnabled(false);
		setScaleYEnabled(false);

		setPinchZoom(false);
		setDoubleTapToZoomEnabled(false);
		setDragDecelerationEnabled(false);
		setDragDecelerationFrictionCoef(0.9f);
		animateXY(500, 500);

		// no description text
		setDescription(null);
		setClipDataToContent(false);
		setLogEnabled(true);
	}

	/**
	 * Circles, values and highlight lines are hidden; the line is a white horizontal Bezier over a
	 * gradient fill.
	 */
	private void initLineSet() {
		List<Entry> values = new ArrayList<Entry>();

		set1 = new LineDataSet(values, "");

		set1.setDrawCircleHole(false);
		set1.setDrawCircles(false);
		set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
		set1.setLineWidth(2f);
		set1.setColor(Color.WHITE);
		set1.setCircleHoleRadius(3f);
		set1.setCircleRadius(5);
		set1.setCircleColors(Color.TRANSPARENT, Color.TRANSPARENT, Color.WHITE);
		set1.setDrawHighlightIndicators(false);
		set1.setDrawFilled(true);
		set1.setFillDrawable(getResources().getDrawable(
				R.drawable.line_gradient_bg_shape));
		set1.setDrawValues(false);

		// create a data object with the datasets
		ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
		dataSets.add(set1);
		LineData data = new LineData(dataSets);

		// set data
		this.setData(data);
	}

	/**
	 * The axis starts at 0 to 5 seconds with steps of 1; addAlcoholData widens it.
	 */
	private void setXAxis() {
		XAxis xAxis = this.getXAxis();
		xAxis.setEnabled(true);
		xAxis.setDrawAxisLine(true);
		xAxis.setDrawGridLines(false);
		xAxis.setDrawLabels(true);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setTextSize(14f);
		xAxis.setTextColor(Color.parseColor("#333333"));
		xAxis.setAxisMinimum(0);
		xAxis.setAxisMaximum(5);
		xAxis.setGranularity(1);
		xAxis.setAvoidFirstLastClipping(true);
		xAxis.setLabelRotationAngle(0);
		xAxis.setValueFormatter(new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				float axisMax = AlcoholLineChart.this.getXAxis()
						.getAxisMaximum();
				log.e("getFormattedValue:" + value + ",axisMaximum:" + axisMax);
				// The exact float comparison works because the axis maximum is always a whole
				// number and the forced labels fall on whole seconds. The last label reads the
				// current axis maximum in seconds.
				if (value == 0)
					return ((int) value) + "Sec";
				else if (value == axisMax)
					return ((int) axisMax) + "Sec";
				else
					return "";
			}
		});
	}

	/**
	 * Only the left axis is shown, with dashed grid lines sized in dp and a default range 0 to 15
	 * in steps of 3, which setLevel can replace.
	 */
	private void setYAxis() {

		YAxis rightAxis = this.getAxisRight();
		rightAxis.setEnabled(false);

		YAxis leftAxis = this.getAxisLeft();
		leftAxis.enableGridDashedLine(dp2px(this.getContext(), 6),
				dp2px(this.getContext(), 2), 0f);
		leftAxis.setGridLineWidth(1);
		leftAxis.setDrawZeroLine(false);
		leftAxis.setAxisMinimum(0f);
		leftAxis.setAxisMaximum(15);
		leftAxis.setGranularity(3f);
		leftAxis.setLabelCount(6, true);
		leftAxis.setGridLineStartNumber(0f);
		leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		leftAxis.setTextColor(Color.parseColor("#333333"));
		leftAxis.setValueFormatter(new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				// Without a formatter listener the left-axis labels are empty.
				if (mValueFormatterListener != null)
					return mValueFormatterListener.getFormattedValue(value,
							axis);
				else
					return "";
			}
		});
	}

	private ValueFormatterListener mValueFormatterListener;

	public interface ValueFormatterListener {
		String getFormattedValue(float value, AxisBase axis);
	}

	/**
	 * Leaves one placeholder entry (0, 0) with no data, which addAlcoholData replaces, and
	 * restores the 5-second X range.
	 */
	public void resetData() {
		maxValue = 0;
		set1.clear();
		set1.addEntry(new Entry(0, 0));
		getXAxis().setAxisMaximum(5);
		setVisibleXRangeMinimum(getXAxis().getAxisMaximum());
		notifyDataSetChanged();
		invalidate();
	}

	public int getLevel() {
		return level;
	}

	public float getAxisLeftGranularity() {
		return mAxisLeft.getGranularity();
	}

	/**
	 * Adding 0.5 before truncation rounds positive values to the nearest pixel; e.g. 6 dp at
	 * density 2.75 gives 16.5 + 0.5, so 17.
	 */
	private int dp2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * Samples the pixel 10 columns from the bitmap's right edge, at the row matching the last
	 * entry's share of the left-axis maximum; the x and y arguments are not used. E.g. height 200,
	 * value 5 and maximum 15 give row 200 − 133.3 = 66.7, so row 66.
	 */
	private int getPointColor(float x,float y) {
		int color=0;
		Bitmap bitmap = BitmapFactory.decodeResource(
				getResources(), gridBackgroundResource);
		if(bitmap!=null){
			int width=bitmap.getWidth(),height=bitmap.getHeight();
			
			List<Entry> lists = set1.getEntries();
			Entry e = lists.get(lists.size() - 1);
			float axisLeftMaximum=mAxisLeft.getAxisMaximum();
			float value=e.getY();
			float y1=height-(value/axisLeftMaximum)*height;
			log.e("y:"+y1);
			// Keeps the row inside the bitmap when the value is at or below 0 or at or above the
			// axis maximum.
			if(y1>=height)
				y1=height-2;
			else if(y1<=0)
				y1=3;
			color=bitmap.getPixel(width-10, (int) y1);
			log.e("color:"+"r:"+Color.red(color)+",g:"+Color.green(color)+",b:"+Color.blue(color));
			bitmap.recycle();
		}
		return color;
	}
}
