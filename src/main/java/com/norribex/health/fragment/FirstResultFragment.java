/*
 * Shows one alcohol test result, with its level, converted value and unit, and time, plus two
 * buttons that report back through ResultClickCallback. setResult stores the latest non-null
 * DevAlcoholInfo and posts all view changes to the UI thread through tv_level. The fragment is
 * registered on the default EventBus from onCreate to onDestroy. Each EventAlcoholUnit event
 * redraws the stored result through setResult.
 */
package com.norribex.health.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norribex.health.EventBusMessage.EventAlcoholUnit;
import com.norribex.health.R;
import com.norribex.health.help.DrinkLevelUtils;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.DateTimeUtils;
import com.velvonex.cemhealthble.obj.DevAlcoholInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FirstResultFragment extends BaseFragment implements View.OnClickListener {

    protected Button btn_next;
    protected Button btn_again;
    private TextView tv_level;
    private TextView tv_value;
    private TextView tv_unit;
    private TextView tv_date;
    private String format = "yyyy-MM-dd HH:mm";
    /**
     * Last result given to setResult. onAlcoholUnit redraws it and the next button passes it on;
     * it stays null until a non-null result arrives.
     */
    private DevAlcoholInfo devAlcoholInfo;
    private ResultClickCallback resultClickCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before initUI, so events can arrive before the views exist;
        // onAlcoholUnit draws only once a result is stored.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initUI() {
        tv_level = findViewById(R.id.tv_level);
        tv_value = findViewById(R.id.tv_value);
        tv_date = findViewById(R.id.tv_date);
        tv_unit = findViewById(R.id.tv_unit);

        btn_next = findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);

        btn_again = findViewById(R.id.btn_again);
        btn_again.setOnClickListener(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * BACKGROUND mode delivers off the main thread, which is why setResult posts its view work
     * instead of touching views directly.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onAlcoholUnit(EventAlcoholUnit eventAlcoholUnit) {
        if (devAlcoholInfo != null) {
            setResult(devAlcoholInfo);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_first_result;
    }


    /**
     * A null argument keeps the stored result and redraws it, so a result must have been stored
     * before and tv_level must already exist. The alcohol value is cast to float. ConversionUnit,
     * given the test type, supplies both the shown value and its unit. The level text is
     * DrinkLevelUtils' level followed by the levelText string.
     */
    public void setResult(DevAlcoholInfo devAlcoholInfo) {
        if (devAlcoholInfo != null) {
            this.devAlcoholInfo = devAlcoholInfo;
        }
        tv_level.post(new Runnable() {
            @Override
            public void run() {
                tv_level.setText(DrinkLevelUtils.getDrinkingLevel((float) devAlcoholInfo.getAlcohol()) + getString(R.string.levelText));
                DataUnitInfo dataUnitInfo = ConversionUnit.AlcoholUnitConversion((float) devAlcoholInfo.getAlcohol(), devAlcoholInfo.getTestType());
                tv_value.setText(dataUnitInfo.getShowValue());
                tv_date.setText(DateTimeUtils.formatDateTime(devAlcoholInfo.getTime(), format));
                tv_unit.setText(dataUnitInfo.getUnit());
            }
        });
    }


    /**
     * Each button calls back only when a callback is set. Next passes the stored result, which is
     * null if no result was ever set.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_again:
                if (resultClickCallback != null) {
                    resultClickCallback.againTestClick();
                }
                break;
            case R.id.btn_next:
                if (resultClickCallback != null) {
                    resultClickCallback.nextCLick(devAlcoholInfo);
                }
                break;
        }
    }

    public ResultClickCallback getResultClickCallback() {
        return resultClickCallback;
    }

    public void setResultClickCallback(ResultClickCallback resultClickCallback) {
        this.resultClickCallback = resultClickCallback;
    }

    public interface ResultClickCallback {
        void nextCLick(DevAlcoholInfo devAlcoholInfo);

        void againTestClick();
    }

}
