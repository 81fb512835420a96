/*
 * Stand-in for the app's backend: the one in-memory store shared by the stand-in HTTP server
 * (BackendServer) and the server's MQTT side (MqttSide). Nothing here is the app's code.
 */
package standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class Store {
    /** Sends a message on the stand-in broker; set by the MQTT side. */
    public interface Publisher {
        void publish(String topic, String payload);
    }

    private static final Store INSTANCE = new Store();
    private final List<JsonObject> readings = new ArrayList<>();
    private volatile Publisher publisher;

    public static Store get() {
        return INSTANCE;
    }

    /** A reading the app sent for a device (live event or history record), as received. */
    public synchronized void addReading(String deviceId, String dataType, long timestamp, JsonObject record) {
        JsonObject row = record.deepCopy();
        row.addProperty("_deviceId", deviceId);
        row.addProperty("_dataType", dataType);
        row.addProperty("_timestamp", timestamp);
        readings.add(row);
    }

    public synchronized List<JsonObject> readings() {
        return new ArrayList<>(readings);
    }

    public void setPublisher(Publisher publisher) {
        this.publisher = publisher;
    }

    /** Publishes when the MQTT side runs; otherwise the message is dropped. */
    public void publish(String topic, String payload) {
        Publisher p = publisher;
        if (p != null) {
            p.publish(topic, payload);
        }
    }
}
