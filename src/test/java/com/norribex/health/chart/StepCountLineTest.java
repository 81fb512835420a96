/*
 * Drives a step chart view without any activity around it. The test gives the view a fixed size,
 * records whatever its selection callback reports, and feeds it one day holding two hourly values.
 * Setting the data makes the chart pick the later hour by itself. A tap at the pixel x of the
 * earlier hour then makes it pick that one.
 */
package com.norribex.health.chart;

import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.norribex.health.chart.data.BaseChartData;
import com.norribex.health.chart.data.ChartDataInfo;
import com.norribex.health.chart.data.ChartShowConfig;
import com.norribex.health.chart.distance.StepCountLine;
import com.norribex.health.tools.ChartTimeTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A day of steps on the step chart: the latest hour is shown first, a tap shows the hour under it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StepCountLineTest {
    /**
     * Set by the callback below: the picked value, or null after onNothingSelected.
     */
    private BaseChartData selected;

    @Test
    public void dayChartSelectsLatestHourThenTheTappedOne() {
        StepCountLine chart = new StepCountLine(RuntimeEnvironment.getApplication());
        // Fixes the view at 800 by 400 pixels before any data or touch arrives, so the pixel
        // positions used for the tap later in the test are taken from this laid-out area.
        chart.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 800, 400);
        chart.setOnChartValueSelectedCallback(new OnChartValueSelectedCallback() {
            @Override
            public void onValueSelected(BaseChartData data) {
                selected = data;
            }

            @Override
            public void onNothingSelected() {
                selected = null;
            }
        });
        // Day type goes in before the data; the tap below uses x value 6 for the 06:00 entry, so
        // on a day chart x counts hours.
        chart.setTimeType(EnumTimeType.Day);
        // The day is yesterday from its start: 1200 steps at 06:00 and 800 at 18:00.
        Date dayStart = ChartTimeTool.getInstance().getStartTime(new Date(System.currentTimeMillis() - 86400000L));
        ChartDataInfo morning = new ChartDataInfo(new Date(dayStart.getTime() + 6 * 3600000L), 1200);
        ChartDataInfo evening = new ChartDataInfo(new Date(dayStart.getTime() + 18 * 3600000L), 800);
        List<BaseChartData> values = new ArrayList<>();
        values.add(morning);
        values.add(evening);
        ChartShowConfig config = new ChartShowConfig();
        config.setDataValues(values);
        ArrayList<ChartShowConfig> configs = new ArrayList<>();
        configs.add(config);

        // With no tap yet, the chart selects the latest entry, 18:00, not the larger 06:00 one;
        // assertSame checks it is that very object.
        chart.setDataValue(configs, DataShowType.Bar);
        assertSame(evening, selected);

        // Turns hour 6 into a pixel x through the transformer of the y axis's side; y 200 is half
        // of the 400-pixel height.
        float x = chart.getTransformer(chart.getyAxis().getAxisDependency()).xPx(6f);
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a tap on the 06:00 bar.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 200, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 200, 0));
        assertSame(morning, selected);
    }
}
