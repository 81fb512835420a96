/*
 * Lays a fixed 110dp pie beside a legend column that takes the remaining width. setShowData hands
 * the whole list to the pie and rebuilds the legend from it, so each call replaces every earlier
 * row.
 */
package com.norribex.health.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norribex.health.chart.pie.HealthPie;
import com.norribex.health.chart.pie.PieShowData;

import java.util.List;

/**
 * A ring chart of shares with a legend beside it: one row per titled share, with its colour and
 * its share of the total in percent (or, where the share shows time, its seconds in hours and minutes).
 */
public class PieStatisticesView extends LinearLayout {
    private HealthPie pie;
    private LinearLayout legend;

    public PieStatisticesView(Context context) {
        this(context, null);
    }

    public PieStatisticesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = dp(110);
        pie = new HealthPie(context);
        addView(pie, new LayoutParams(size, size));
        legend = new LinearLayout(context);
        legend.setOrientation(VERTICAL);
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        lp.leftMargin = dp(16);
        addView(legend, lp);
    }

    public void setCenterText(String text) {
        pie.setCenterText(text);
    }

    public void setShowData(List<PieShowData> showData) {
        pie.setDataValue(showData);
        legend.removeAllViews();
        // The total includes untitled entries, so they lower every titled percentage even though
        // they get no legend row.
        int total = 0;
        for (PieShowData data : showData) {
            total += data.getValue();
        }
        for (PieShowData data : showData) {
            if (data.getTitle() == null) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // For a time entry of 3725, 3725/3600 is 1 and 3725%3600/60 is 2, giving "1h2m". Other
            // entries: 30 of a total of 70 gives round(42.86) = 43%, and a total of 0 shows 0%.
            // Rounded shares need not add up to 100; three equal parts show 33% each.
            String value = data.isShowTime() ? (data.getValue() / 3600) + "h" + (data.getValue() % 3600 / 60) + "m" : (total > 0 ? Math.round(data.getValue() * 100f / total) : 0) + "%";
            row.setText(data.getTitle() + "  " + value);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(data.getColor());
            dot.setSize(dp(8), dp(8));
            row.setCompoundDrawablesWithIntrinsicBounds(dot, null, null, null);
            row.setCompoundDrawablePadding(dp(6));
            legend.addView(row);
        }
    }

    private int dp(float v) {
        // Adds 0.5 before the cast so the pixel size is rounded, not truncated: 110dp at density
        // 2.625 is 288.75, which becomes 289.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
