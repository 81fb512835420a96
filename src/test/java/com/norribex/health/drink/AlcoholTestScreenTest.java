/*
 * Checks the timed flow of the breath-test screen using only the driver's clock. The countdown
 * shows first, then the blow hint, then the result with an again button that restarts the
 * countdown.
 */
package com.norribex.health.drink;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.norribex.health.AppDriver;
import com.norribex.health.R;
import com.norribex.health.activity.AlcoholTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The breath-test screen of the drink chart: countdown, blow, result, and again. */
@RunWith(RobolectricTestRunner.class)
public class AlcoholTestScreenTest {

    @Test
    public void countdownBlowResultAndAgain() {
        AppDriver app = Drinker.signIn("13900001491");
        app.open(new Intent(RuntimeEnvironment.getApplication(), AlcoholTestActivity.class));
        assertEquals(View.VISIBLE, app.view(R.id.tv_down).getVisibility());
        assertEquals(View.INVISIBLE, app.view(R.id.btn_again).getVisibility());
        // 3 s countdown, then the result 5 s after the blow starts
        app.settle(3500);
        assertEquals(View.INVISIBLE, app.view(R.id.tv_down).getVisibility());
        assertEquals(app.current().getString(R.string.drinkRemind2), ((android.widget.TextView) app.view(R.id.tv_hint)).getText().toString());
        // 3500 + 5500 = 9000 ms in total, past the 3 s countdown plus 5 s of blowing.
        app.settle(5500);
        assertEquals(View.VISIBLE, app.view(R.id.circleResultView).getVisibility());
        assertEquals(View.VISIBLE, app.view(R.id.btn_again).getVisibility());
        // Again returns the screen to the countdown state and hides the result circle.
        app.click(R.id.btn_again);
        assertEquals(View.VISIBLE, app.view(R.id.tv_down).getVisibility());
        assertEquals(View.INVISIBLE, app.view(R.id.circleResultView).getVisibility());
    }
}
