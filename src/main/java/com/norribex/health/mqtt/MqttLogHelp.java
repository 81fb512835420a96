/*
 * Appends one line per MQTT send or receive to HealthLog/MqttLog.text under the app's external
 * files directory. Writes run on a single background thread, so lines land in call order and only
 * that thread uses the shared date formatter.
 */
package com.norribex.health.mqtt;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Appends one line per MQTT message sent or received (topic and payload size) to a text log, on a
 * background thread. Switched off with logEnable, apart from the HTTP log (LogHelp).
 */
public class MqttLogHelp {
    private static final MqttLogHelp instance = new MqttLogHelp();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    public static boolean logEnable = true;

    private MqttLogHelp() {
    }

    public static MqttLogHelp getInstance() {
        return instance;
    }

    public void insertLog(final Context context, final String type, final String topic, final int requestLength, final int resultLength) {
        // The flag is checked when the call is made; jobs already queued still write after
        // logEnable is turned off.
        if (!logEnable)
            return;
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File dir = new File(context.getExternalFilesDir(null), "HealthLog");
                if (!dir.exists())
                    dir.mkdirs();
                // The time is taken when the job runs, not when insertLog was called, so it can
                // lag behind under a backlog.
                String content = "时间：" + sdf.format(new Date()) + "  type：" + type + "  topic： " + topic + "   requestLength： " + requestLength + "   resultLength： " + resultLength
                        + "\r\n";
                // Append mode keeps earlier lines, and try-with-resources closes the stream even
                // when the write fails.
                try (FileOutputStream fos = new FileOutputStream(new File(dir, "MqttLog.text"), true)) {
                    fos.write(content.getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
