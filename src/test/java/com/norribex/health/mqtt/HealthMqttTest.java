/*
 * Tests the app's two MQTT connections against a local broker and server that MqttSide starts once
 * for the class. The device connection from getInstance is brought up and bound to a device id by
 * device(), and its uploads are checked through readings, which filters Store's records by
 * _deviceId and _dataType. The user connection from getUserInstance is checked by publishing on
 * the user's topic and watching which callback fires. waitFor polls a condition every 100 ms, up
 * to about 15 s, before asserting it.
 */
package com.norribex.health.mqtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.norribex.health.mqtt.callback.UserMessageCallback;
import com.norribex.health.mqtt.obj.DataBaseObj;
import com.norribex.health.mqtt.obj.DeviceGpsObj;
import com.norribex.health.mqtt.obj.DrinkSafeConfig;
import com.norribex.health.mqtt.obj.GroupDrinkMessageObj;
import com.norribex.health.mqtt.obj.GroupMessage;
import com.norribex.health.mqtt.obj.GroupMessageObj;
import com.norribex.health.mqtt.obj.MqttHeartRate;
import com.norribex.health.mqtt.obj.MqttHistoryObj;
import com.norribex.health.mqtt.obj.MqttStep;
import com.norribex.health.mqtt.obj.ResWeather;
import com.norribex.health.mqtt.obj.UserMessage;
import com.norribex.health.service.MqttTask;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.MqttSide;
import standin.Store;

/**
 * The app's two MQTT connections (HealthMqtt over CemMqttClient) against the stand-in broker and
 * server of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HealthMqttTest {

    @BeforeClass
    public static void startServer() {
        MqttSide.start();
    }

    @AfterClass
    public static void stopServer() {
        // Both connections are released while the broker is still running; only then is the broker
        // stopped.
        HealthMqtt.getInstance().release();
        HealthMqtt.getUserInstance().releaseUser();
        MqttSide.stop();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 150 checks, 100 ms apart. The final assert evaluates the condition once more, so a
        // condition that turns true after the last sleep still passes.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Device connection up and subscribed to the device's topics. */
    private static HealthMqtt device(String devid) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        HealthMqtt mqtt = HealthMqtt.getInstance();
        mqtt.InitMqtt(context);
        // The connection must be up before setDevid, which has to return true for the device
        // topics to be in place.
        waitFor(mqtt::isConnected);
        assertTrue(mqtt.setDevid(devid, "key"));
        return mqtt;
    }

    private static List<JsonObject> readings(String deviceId, String dataType) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : Store.get().readings()) {
            // Every record must carry both fields: a missing one makes get return null, and the
            // getAsString call throws.
            if (deviceId.equals(r.get("_deviceId").getAsString()) && dataType.equals(r.get("_dataType").getAsString())) {
                list.add(r);
            }
        }
        return list;
    }

    @Test
    public void liveHeartRateIsStoredByTheServer() throws InterruptedException {
        HealthMqtt mqtt = device("dev-live");
        MqttHeartRate heartRate = new MqttHeartRate();
        heartRate.setDevice_id("dev-live");
        heartRate.setHeartrateValue(72);
        heartRate.setType(1);
        heartRate.setTimestamp(1700000000000L);
        assertTrue(mqtt.pushEventData(heartRate));

        waitFor(() -> !readings("dev-live", "HEART").isEmpty());
        JsonObject stored = readings("dev-live", "HEART").get(0);
        assertEquals(72, stored.get("heartrateValue").getAsInt());
        // The pushed timestamp comes back under _timestamp, so the server stored this exact
        // reading.
        assertEquals(1700000000000L, stored.get("_timestamp").getAsLong());
    }

    @Test
    public void historyUploadPassesItsThreeSteps() throws InterruptedException {
        device("dev-hist");
        MqttHistoryObj history = new MqttHistoryObj();
        history.setMoreMetrics(0);
        history.setHealthdata(new ArrayList<DataBaseObj>());
        for (int i = 0; i < 3; i++) {
            MqttStep step = new MqttStep();
            step.setDevice_id("dev-hist");
            // Three steps, 60000 ms (one minute) apart, with counts 100, 101 and 102.
            step.setTimestamp(1700000000000L + i * 60000L);
            step.setStep(100 + i);
            history.getHealthdata().add(step);
        }
        final boolean[] pushed = new boolean[1];
        // One-element arrays let the anonymous callback write results; a null Boolean means
        // taskFinish has not run yet.
        final Boolean[] finished = new Boolean[1];
        new MqttTask(new MqttTask.TaskCallback() {
            @Override
            public void busyServer() {
            }

            @Override
            public void taskFinish(boolean isSuccess) {
                finished[0] = isSuccess;
            }

            @Override
            public void taskPushSuccess(MqttHistoryObj mqttHistoryObj) {
                pushed[0] = true;
            }
        }).execute(history);

        waitFor(() -> {
            // The main looper is idled on every poll so callbacks posted to the main thread can
            // run and set finished.
            shadowOf(Looper.getMainLooper()).idle();
            return finished[0] != null;
        });
        assertTrue(finished[0]);
        assertTrue(pushed[0]);
        // One STEP reading per step sent, which shows the whole history reached the server.
        assertEquals(3, readings("dev-hist", "STEP").size());
    }

    @Test
    public void weatherOnConfigReachesTheWeatherCallback() throws InterruptedException {
        HealthMqtt mqtt = device("dev-weather");
        BlockingQueue<ResWeather> weathers = new LinkedBlockingQueue<>();
        mqtt.setOnWeaterCallback(weathers::add);
        DeviceGpsObj gps = new DeviceGpsObj();
        gps.setDevice_id("dev-weather");
        gps.setLatitude(34.26);
        gps.setLongitude(108.94);
        gps.setLang("en");
        gps.setTimestamp(System.currentTimeMillis());
        assertTrue(mqtt.pushWeather(gps));

        // Waits up to 15 s and yields null on timeout, which assertNotNull then reports.
        ResWeather weather = weathers.poll(15, TimeUnit.SECONDS);
        // The callback is cleared once a reply arrives or the wait times out, so later weather
        // replies no longer feed this queue.
        mqtt.setOnWeaterCallback(null);
        assertNotNull(weather);
        assertEquals(3, weather.getWeatherInfoList().size());
        assertNotNull(weather.getWeatherInfoList().get(0).getDay());
        // parseInt throws if the current temperature is not a whole-number string, which fails the
        // test.
        Integer.parseInt(weather.getNowTemp());
    }

    @Test
    public void groupCommentRaisesTheGroupSocialCallback() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        HealthMqtt user = HealthMqtt.getUserInstance();
        BlockingQueue<GroupMessage> social = new LinkedBlockingQueue<>();
        BlockingQueue<Object> others = new LinkedBlockingQueue<>();
        // Every callback except onGroupSocialMessage feeds others, so the final isEmpty check
        // proves the comment went only to the social callback.
        user.setUserMessageCallback(new UserMessageCallback() {
            @Override
            public void onMessage(UserMessage message) {
                others.add(message);
            }

            @Override
            public void onConfig(DrinkSafeConfig config) {
                others.add(config);
            }

            @Override
            public void onGroupMessage(GroupMessageObj obj) {
                others.add(obj);
            }

            @Override
            public void onGroupSocialMessage(GroupMessage groupMessage) {
                social.add(groupMessage);
            }

            @Override
            public void onGroupMeasureDrinkMessage(GroupDrinkMessageObj obj) {
                others.add(obj);
            }
        });
        // The first call starts the connection and its result is not checked; once the connection
        // is up, the same call must return true.
        user.setUserId(context, "u-1");
        waitFor(user::isConnect);
        assertTrue(user.setUserId(context, "u-1"));

        // Published on u-1's message topic with notificationType GROUP_COMMENT; the groupId and
        // userId inside data are what the social callback must receive.
        Store.get().publish("health/u-1/message", "{\"id\":1700000000000,\"title\":\"Comment\",\"content\":\"Nice\","
                + "\"notificationType\":\"GROUP_COMMENT\",\"data\":{\"userId\":\"u-2\",\"groupId\":\"g-9\","
                + "\"rankTime\":1700000000000,\"rankType\":1,\"timeType\":0}}");

        GroupMessage message = social.poll(15, TimeUnit.SECONDS);
        assertNotNull(message);
        assertEquals("g-9", message.getData().getGroupId());
        assertEquals("u-2", message.getData().getUserId());
        assertTrue(others.isEmpty());
    }
}
