/*
 * Checks values the app resolves through library R classes, and three sample results of
 * DrinkLevelUtils. The tests run with a plain Application, so the app's own start-up code does not
 * run.
 */
package com.norribex.health;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.norribex.health.help.DrinkLevelUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePipelineTest {

    @Test
    public void handWrittenLibraryIdsReachTheAppsSettings() {
        Context context = RuntimeEnvironment.getApplication();
        // The library's serviceUrl and MQTT server values must resolve to the local server, and
        // the subscription list must hold four entries.
        assertEquals("http://127.0.0.1:18080/", context.getString(com.velvonex.httprequestlib.R.string.serviceUrl));
        assertEquals(4, context.getResources().getStringArray(com.velvonex.mqttlibrary.R.array.Subscribes).length);
        assertEquals("127.0.0.1", context.getString(com.velvonex.mqttlibrary.R.string.mqttServerIP));
    }

    @Test
    public void drinkingLevelFollowsTheAlcoholBands() {
        // Three sample points: 15 gives level 2 and 70.5 gives level 4, while 600, far above both,
        // gives 0.
        assertEquals(2, DrinkLevelUtils.getDrinkingLevel(15f));
        assertEquals(4, DrinkLevelUtils.getDrinkingLevel(70.5f));
        assertEquals(0, DrinkLevelUtils.getDrinkingLevel(600f));
    }
}
