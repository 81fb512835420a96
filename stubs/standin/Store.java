/*
 * Stand-in for the app's backend: the one in-memory store shared by the stand-in HTTP server
 * (BackendServer) and the server's MQTT side (MqttSide). Nothing here is the app's code.
 */
package standin;

import static standin.BackendServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {
    /** Sends a message on the stand-in broker; set by the MQTT side. */
    public interface Publisher {
        void publish(String topic, String payload);
    }

    private static final Store INSTANCE = new Store();
    private final List<JsonObject> readings = new ArrayList<>();
    private volatile Publisher publisher;
    /** Users by userId; each holds its account, profile, settings and lists (see BackendServer). */
    final Map<String, JsonObject> users = new HashMap<>();
    /** Verify codes issued, by phone number or email. */
    final Map<String, String> verifyCodes = new HashMap<>();
    /** Access token -> userId and its expiry (ms); refresh token -> userId. */
    final Map<String, String> accessTokens = new HashMap<>();
    final Map<String, Long> accessExpiry = new HashMap<>();
    final Map<String, String> refreshTokens = new HashMap<>();
    /** Groups by groupId (members, applications, invites, likes, comments and clock-ins inside). */
    final Map<String, JsonObject> groups = new HashMap<>();
    /** Device settings as the device reported them (flat attributes.* keys), by device id. */
    final Map<String, JsonObject> deviceSettings = new HashMap<>();
    /**
     * What the server offers to all users (app and firmware releases, dials, articles, questions,
     * dictionaries), by key such as "appVersion" or "firmware/<pid>"; empty until filled.
     */
    public final JsonObject catalog = new JsonObject();
    /** Uploaded files by name, served back under /files/. */
    final Map<String, byte[]> files = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    public static Store get() {
        return INSTANCE;
    }

    /**
     * A reading the app sent for a device (live event, history record or upload), as received: one per
     * device, type and time (a copy sent again replaces it), kept under the device id the app keeps
     * for a bound device named by its IoT id or sn.
     */
    public synchronized void addReading(String deviceId, String dataType, long timestamp, JsonObject record) {
        String id = appDeviceId(deviceId);
        JsonObject row = record.deepCopy();
        row.addProperty("_deviceId", id);
        row.addProperty("_dataType", dataType);
        row.addProperty("_timestamp", timestamp);
        readings.removeIf(r -> Objects.equals(id, str(r, "_deviceId")) && Objects.equals(dataType, str(r, "_dataType"))
                && r.get("_timestamp").getAsLong() == timestamp);
        readings.add(row);
    }

    private String appDeviceId(String deviceId) {
        for (JsonObject u : users.values()) {
            JsonElement devices = u.get("devices");
            for (JsonElement e : devices == null ? new JsonArray() : devices.getAsJsonArray()) {
                JsonObject d = e.getAsJsonObject();
                if (deviceId != null && (deviceId.equals(str(d, "deviceIotId")) || deviceId.equals(str(d, "sn")))) {
                    return str(d, "deviceId");
                }
            }
        }
        return deviceId;
    }

    public synchronized List<JsonObject> readings() {
        return new ArrayList<>(readings);
    }

    /** Settings a device reported (flat attributes.* keys), answered by /v1/devices/iot/setting. */
    public synchronized void putDeviceSettings(String deviceId, JsonObject attributes) {
        JsonObject old = deviceSettings.get(deviceId);
        if (old == null) {
            deviceSettings.put(deviceId, attributes.deepCopy());
        } else {
            for (Map.Entry<String, com.google.gson.JsonElement> e : attributes.entrySet()) {
                old.add(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    /** Makes an access token expire now (as time would), so the next call gets E_0000_0402. */
    public synchronized void expireToken(String accessToken) {
        if (accessExpiry.containsKey(accessToken)) {
            accessExpiry.put(accessToken, 0L);
        }
    }

    /** The push registration id kept for a user (null if none), where the server would push to. */
    public synchronized String registrationId(String userId) {
        JsonObject u = users.get(userId);
        return u == null || !u.has("registrationId") ? null : u.get("registrationId").getAsString();
    }

    /** The feedback a user sent, oldest first: its fields as sent and its files (part, name, size, url). */
    public synchronized JsonArray feedback(String userId) {
        JsonObject u = users.get(userId);
        return u == null || !u.has("feedback") ? new JsonArray() : u.getAsJsonArray("feedback").deepCopy();
    }

    long nextId() {
        return ids.incrementAndGet();
    }

    /** The last verify code sent to an account, as its owner reads it off the SMS. */
    public synchronized String sentCode(String account) {
        return verifyCodes.get(account);
    }

    /** Puts a file the server offers for download (e.g. an app release); returns its address. */
    public synchronized String putFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return BackendServer.BASE_URL + "files/" + name;
    }

    /**
     * Puts a dial file the server offers: like a real one it carries the dial's id and name, ahead of the face in a layout
     * of its own ("DIAL", id in 4 bytes, name length in 1 byte, name in UTF-8); returns its address.
     */
    public synchronized String putDialFile(String name, long dialId, String dialName, byte[] face) {
        byte[] n = dialName.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        java.io.ByteArrayOutputStream file = new java.io.ByteArrayOutputStream();
        file.write(new byte[]{'D', 'I', 'A', 'L', (byte) (dialId >> 24), (byte) (dialId >> 16), (byte) (dialId >> 8), (byte) dialId,
                (byte) n.length}, 0, 9);
        file.write(n, 0, n.length);
        file.write(face, 0, face.length);
        return putFile(name, file.toByteArray());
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
