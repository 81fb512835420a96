/*
 * Configures an MPAndroidChart PieChart as a plain ring with centre text and no entry labels,
 * drawn values, legend, description or tap highlighting. initUI builds one data set around the
 * entries list and attaches it once; setDataValue later clears and refills that same list,
 * recolours the data set and asks the chart to recompute and animate. When no item has a positive
 * value, a single placeholder slice in a default colour keeps the ring visible.
 */
package com.norribex.health.chart.pie;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

public class HealthPie extends PieChart {

    private ArrayList<PieEntry> entries;
    private PieDataSet dataSet;
    private int defaulColor = Color.parseColor("#E4EDFA");


    public HealthPie(Context context) {
        super(context);
        initUI();
    }

    public HealthPie(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public HealthPie(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI();
    }

    private void initUI() {
        setCenterText("心率\n区间");
        setCenterTextSize(10);
        setSelected(false);
        setDrawEntryLabels(false);
        getDescription().setEnabled(false);
        getLegend().setEnabled(false);
        setHighlightPerTapEnabled(false);
        // The hole covers 75% of the radius, leaving a thin ring.
        setHoleRadius(75f);

        entries = new ArrayList<>();

        dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(0f);

        //set pie text
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        data.setDrawValues(false);
        setData(data);
    }

    public void setDataValue(List<PieShowData> showData) {
        // Clears and refills the same list the data set was created with, before
        // notifyDataSetChanged.
        entries.clear();
        int[] colors = new int[showData.size()];

        // Largest value seen, used only to test whether any slice is positive.
        float count = 0;
        for (int i = 0; i < showData.size(); i++) {
            PieShowData data = showData.get(i);
            colors[i] = data.getColor();
            entries.add(new PieEntry(data.getValue(), data.getTitle()));

            if (data.getValue() > count) {
                count = data.getValue();
            }
        }
        // Covers empty input and all values at or below zero: e.g. {0, 0} leaves two zero slices
        // plus a 100 placeholder, all in defaulColor, so the ring shows as one full circle.
        if (count <= 0) {
            dataSet.setColor(defaulColor);
            entries.add(new PieEntry(100f, ""));
        } else {
            dataSet.setColors(colors);
        }

        notifyDataSetChanged();

        // Every update replays a 1.4 s eased vertical animation.
        animateY(1400, Easing.EaseInOutQuad);
    }
}
