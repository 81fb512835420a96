package com.norribex.health.drink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.MiniAlcoholRemarkActivity;
import com.norribex.health.activity.MiniAlcoholSettingActivity;
import com.norribex.health.fragment.MiniEnvAlcoholRemarkFragment;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.type.AlcoholUnit;
import com.zyyoona7.picker.OptionsPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mini tester's unit setting and its colour legends. */
@RunWith(RobolectricTestRunner.class)
public class MiniAlcoholScreensTest {

    @Test
    public void chosenUnitIsKeptAndShownAgain() {
        AppDriver app = Drinker.signIn("13900001441");
        Intent setting = new Intent(RuntimeEnvironment.getApplication(), MiniAlcoholSettingActivity.class);
        app.open(setting).click(R.id.cl_alcohol_unit);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((OptionsPickerView<?>) pop.getContentView().findViewById(R.id.options_picker_view)).setOpt1SelectedPosition(1);
        pop.getContentView().findViewById(R.id.btn_ok).performClick();
        assertEquals(AlcoholUnit.MgL, ZensaTixBleSDK.getInstance().getDevDataConfig().getDevAlcoholUnit());
        app.open(setting);
        String mgL = app.current().getResources().getStringArray(R.array.alcohol_unit)[1];
        assertEquals(mgL, ((TextView) app.view(R.id.tv_unit)).getText().toString());
    }

    @Test
    public void ambientLegendForTheAmbientType() {
        AppDriver app = Drinker.signIn("13900001442");
        app.open(new Intent(RuntimeEnvironment.getApplication(), MiniAlcoholRemarkActivity.class).putExtra("type", MiniAlcoholRemarkActivity.ENV_ALCOHOL_REMARK));
        MiniAlcoholRemarkActivity remark = app.current(MiniAlcoholRemarkActivity.class);
        assertTrue(remark.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof MiniEnvAlcoholRemarkFragment);
    }
}
