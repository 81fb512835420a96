/*
 * Shows a daily-mode alcohol test as a live line chart along with the current converted value.
 * showTesting, which also runs on every onViewCreated, clears the text, images and chart and
 * returns the axis to level 1. addTestPoint then adds each reading. showResult shows the final
 * reading, the marker and the buttons. For readings of 20 or more it instead hides the chart
 * behind a yellow or red alarm, and alarmRunnable restores it after two seconds. The chart calls
 * back into this fragment: onValueChanged picks a background and axis range, amendValue compresses
 * points above 320, and getFormattedValue builds the axis labels in the chosen unit.
 */
package com.norribex.health.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.chart.AlcoholEntry;
import com.norribex.health.chart.rate.AlcoholLineChart;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.HangoverTools;
import com.norribex.health.view.AlcoholMarkView;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthble.type.AlcoholUnit;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class MiniTestingFragment extends BaseFragment implements View.OnClickListener, AlcoholLineChart.ValueChangeListener, AlcoholLineChart.AmendShowValueListener, AlcoholLineChart.ValueFormatterListener {

    private AlcoholLineChart drink_chart_line;
    private ImageView iv_status, iv_alarm, iv_marker;
    private Button btn_again, btn_next;
    private TextView tv_value, tv_unit;
    /**
     * Milliseconds the alarm image covers the chart before alarmRunnable restores it.
     */
    private final long alarmTime = 2000;
    private AlcoholUnit mAlcoholUnit = AlcoholUnit.Mg100ml;
    /**
     * Read from the "pageType" argument, with 764 when the key is missing. Only 901 shows the next
     * button.
     */
    private int mPageType;
    /**
     * Created once in initUI. The chart's MarkerListener hands back this same instance every time
     * it asks for a marker.
     */
    private AlcoholMarkView alcoholMarkView;
    /**
     * Copied from showResult so alarmRunnable can set the marker's visibility later.
     */
    private boolean mIsShowUp;

    @Override
    protected void initUI() {
        tv_value = findViewById(R.id.tv_value);
        tv_unit = findViewById(R.id.tv_unit);
        iv_alarm = findViewById(R.id.iv_alarm);
        iv_status = findViewById(R.id.iv_status);
        iv_marker = findViewById(R.id.iv_marker);
        alcoholMarkView = new AlcoholMarkView(getLifecycleActivity(), R.layout.alcohol_marker_layout);

        drink_chart_line = findViewById(R.id.drink_chart_line);
        drink_chart_line.setValueChangeListener(this);
        drink_chart_line.setGridBackgroundResource(R.mipmap.bglevel1);
        drink_chart_line.setMarkerListener(new AlcoholLineChart.MarkerListener() {
            @Override
            public MarkerView createMarkerView() {
                return alcoholMarkView;
            }

            @Override
            public void setMarkerPointColor(int color) {
                alcoholMarkView.setPointColor(color);
            }
        });
        drink_chart_line.setValueFormatterListener(this);
        drink_chart_line.setAmendShowValueListener(this);

        btn_again = findViewById(R.id.btn_again);
        btn_next = findViewById(R.id.btn_next);
        btn_again.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mPageType = arguments.getInt("pageType", 764);
        }
        // Running this on each view creation means a recreated view starts blank, at level 1.
        showTesting();
    }

    private ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setAlcoholUnit(AlcoholUnit unit_alcohol) {
        this.mAlcoholUnit = unit_alcohol;
    }

    public void showTesting() {
        tv_value.setText(null);
        tv_unit.setText(null);
        iv_status.setImageBitmap(null);
        iv_alarm.setImageBitmap(null);
        iv_marker.setVisibility(View.INVISIBLE);
        drink_chart_line.setGridBackgroundResource(R.mipmap.bglevel1);
        drink_chart_line.resetData();
        // Level 1 sets the axis range to 3 through 12.
        setLevel(1);
        drink_chart_line.setVisibility(View.VISIBLE);
        btn_again.setVisibility(View.INVISIBLE);
        // The buttons are made unclickable as well as hidden until showResult runs.
        btn_again.setClickable(false);
        btn_next.setVisibility(View.GONE);
        btn_next.setClickable(false);
    }

    public void addTestPoint(AlcoholEntry entry) {
        // Each point is converted with the Daily test type, and the raw entry goes to the chart.
        DataUnitInfo dataUnitInfo = ConversionUnit.AlcoholUnitConversion(entry.getValue(), mAlcoholUnit, AlcoholTestType.Daily);
        tv_value.setText(dataUnitInfo.getShowValue());
        tv_unit.setText(dataUnitInfo.getUnit());
        log.e("addTestPoint:" + entry.getValue() + ",time:" + entry.getTime().getTime());
        drink_chart_line.addAlcoholData(entry);
    }

    public void showResult(AlcoholEntry entry, boolean mIsShowUp) {
        this.mIsShowUp = mIsShowUp;
        drink_chart_line.showLastMarker(true);
        DataUnitInfo dataUnitInfo = ConversionUnit.AlcoholUnitConversion(entry.getValue(), mAlcoholUnit, AlcoholTestType.Daily);
        tv_value.setText(dataUnitInfo.getShowValue());
        tv_unit.setText(dataUnitInfo.getUnit());
        // Bands use the raw value. Below 12 the background is bglevel1 and from 12 to just under
        // 20 it is bglevel2, and in both cases the chart and buttons show at once. For example, 15
        // gives bglevel2.
        if (entry.getValue() < 20) {
            drink_chart_line.setVisibility(View.VISIBLE);
            iv_status.setImageBitmap(null);
            iv_alarm.setImageBitmap(null);
            drink_chart_line.setGridBackgroundResource((entry.getValue() < 12) ? R.mipmap.bglevel1 : R.mipmap.bglevel2);
            btn_again.setVisibility(View.VISIBLE);
            if (mPageType == 901) {
                if (HangoverTools.checkHangoverTest()) {
                    btn_next.setText(getString(R.string.confirm));
                } else {
                    btn_next.setText(getString(R.string.nextStep));
                }
                btn_next.setVisibility(View.VISIBLE);
            }
            iv_marker.setVisibility(mIsShowUp ? View.VISIBLE : View.INVISIBLE);
        } else if (entry.getValue() >= 20 && entry.getValue() < 80) {
            drink_chart_line.setVisibility(View.INVISIBLE);
            iv_status.setImageResource(R.mipmap.alarm_yellow_icon);
            iv_alarm.setImageResource(R.mipmap.mini_alarm_yellow);
            drink_chart_line.setGridBackgroundResource(R.mipmap.bglevel3);
            drink_chart_line.postDelayed(alarmRunnable, alarmTime);
        } else if (entry.getValue() >= 80) {
            drink_chart_line.setVisibility(View.INVISIBLE);
            iv_status.setImageResource(R.mipmap.alarm_red_icon);
            iv_alarm.setImageResource(R.mipmap.mini_alarm_red);
            drink_chart_line.setGridBackgroundResource(R.mipmap.bglevel4);
            drink_chart_line.postDelayed(alarmRunnable, alarmTime);
        }
        // Clickability is turned on for every band, but in the alarm bands the buttons only become
        // visible once alarmRunnable runs.
        btn_again.setClickable(true);
        btn_next.setClickable(true);

    }

    /**
     * Fires 2000 ms after an alarm result. It restores the chart, marker and buttons, and clears
     * the large alarm image while iv_status keeps its icon.
     */
    private Runnable alarmRunnable = new Runnable() {
        @Override
        public void run() {
            // The fragment may have been detached during the delay. getString on a detached
            // fragment throws, so the task stops here.
            if (!isAdded()) {
                return;
            }
            iv_marker.setVisibility(mIsShowUp ? View.VISIBLE : View.INVISIBLE);
            btn_again.setVisibility(View.VISIBLE);
            if (mPageType == 901) {
                if (HangoverTools.checkHangoverTest()) {
                    btn_next.setText(getString(R.string.confirm));
                } else {
                    btn_next.setText(getString(R.string.nextStep));
                }
                btn_next.setVisibility(View.VISIBLE);
            }
            drink_chart_line.setVisibility(View.VISIBLE);
            iv_alarm.setImageBitmap(null);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_again:
                if (clickListener != null) {
                    clickListener.clickTestAgain();
                }
                break;
            case R.id.btn_next:
                if (clickListener != null) {
                    clickListener.clickNextStep();
                }
                break;
        }
    }

    @Override
    public void onValueChanged(float value) {
        // Uses the same thresholds as showResult to pick the background and axis level. For
        // example, 50 gives bglevel3 and level 3, which is the range 20 to 80.
        if (value < 12) {
            drink_chart_line.setGridBackgroundResource(R.mipmap.bglevel1);
            setLevel(1);
        } else if (value >= 12 && value < 20) {
            drink_chart_line.setGridBackgroundResource(R.mipmap.bglevel2);
            setLevel(2);
        } else if (value >= 20 && value < 80) {
            drink_chart_line.setGridBackgroundResource(R.mipmap.bglevel3);
            setLevel(3);
        } else if (value >= 80) {
            drink_chart_line.setGridBackgroundResource(R.mipmap.bglevel4);
            setLevel(4);
        }
    }

    /**
     * Maps a level to its axis range: 1 gives 3 to 12, 2 gives 6 to 24, 3 gives 20 to 80, 4 gives
     * 80 to 320, and any other level gives 0 to 0. Note that the chart call takes max before min.
     */
    public void setLevel(int level) {
        float min = 6;
        float max = 24;
        switch (level) {
            case 1:
                min = 3;
                max = 12;
                break;
            case 2:
                min = 6;
                max = 24;
                break;
            case 3:
                min = 20;
                max = 80;
                break;
            case 4:
                min = 80;
                max = 320;
                break;
            default:
                min = 0;
                max = 0;
                break;

        }
        drink_chart_line.setLevel(level, max, min);
    }

    /**
     * Created lazily on the first call to getValue and reused after that.
     */
    private DecimalFormat mFormater;

    private String showValue2Y(float v) {
        // Reverses amendValue for level-4 labels. With a granularity of 90 the factor is 0.5, so a
        // label at 420 becomes (100 / 0.5) + 320 = 520. The quotient is truncated to an integer
        // before 320 is added.
        float y = (int) ((v - 320) / (drink_chart_line.getAxisLeftGranularity() / 180f)) + 320f;
        return String.valueOf(y);
    }

    @Override
    public void amendValue(Entry entry) {
        // Only points above 320 are changed, and the entry is edited in place. With a factor of
        // 0.5, a point at 520 is stored as 200 * 0.5 + 320 = 420.
        if (entry.getY() > 320) {
            float level = drink_chart_line.getAxisLeftGranularity() / 180f;
            entry.setY((entry.getY() - 320) * level + 320);
        }
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        log.e(axis.getAxisMaximum() + "   " + axis.getGranularity() + "   " + axis.getLabelCount() + "   " + axis.getAxisMinimum());
        String showValue = null;
        // Outside level 4, the label at the axis maximum always shows 500 converted to the current
        // unit, whatever the actual maximum is.
        if (drink_chart_line.getLevel() != 4 && value == axis.getAxisMaximum()) {
            showValue = ConversionUnit.AlcoholUnitConversion(500f, mAlcoholUnit, AlcoholTestType.Daily).getShowValue();
        } else if (drink_chart_line.getLevel() == 4 && value > 320) {
            showValue = ConversionUnit.AlcoholUnitConversion(Float.parseFloat(showValue2Y(value)), mAlcoholUnit, AlcoholTestType.Daily).getShowValue();
            log.e("getFormattedValue--:v:" + value + "," + showValue2Y(value));
        } else if (value == 0) {
            return "" + (int) value;
        } else {
            showValue = ConversionUnit.AlcoholUnitConversion(value, mAlcoholUnit, AlcoholTestType.Daily).getShowValue();
            log.e("getFormattedValue:v:" + value + ",showValue:" + showValue);
            // For mg/100ml, the converted text is replaced by the raw value truncated to an
            // integer, so 12.0 becomes "12".
            if (AlcoholUnit.Mg100ml.ordinal() == mAlcoholUnit.ordinal()) {
                showValue = "" + (int) value;
            }
        }
        return showValue;
    }

    /**
     * Formats with at most three decimals, rounding down, and a grouping size of 0. For example,
     * 0.12399 becomes "0.123".
     */
    private String getValue(float v) {
        if (mFormater == null) {
            mFormater = new DecimalFormat();
            mFormater.setMaximumFractionDigits(3);
            mFormater.setGroupingSize(0);
            mFormater.setRoundingMode(RoundingMode.FLOOR);
        }
        return mFormater.format(v);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_mini_testing;
    }


    /**
     * Implemented by the host to handle the retry and next buttons.
     */
    public interface ClickListener {
        void clickTestAgain();
        void clickNextStep();
    }

}
