package com.norribex.health.mqtt.obj;

/**
 * A CONFIG message on the user's message topic: whether to upload the after-drinking safety
 * measurements and the interval between them (minutes).
 */
public class DrinkSafeConfig {
    private String notificationType;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean upload;
        private int intervals;

        public boolean getUpload() {
            return upload;
        }

        public int getIntervals() {
            return intervals;
        }
    }
}
