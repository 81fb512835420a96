/*
 * Stand-in for the app's MQTT broker and the backend's MQTT side (not the app's code): an embedded
 * Moquette broker on 127.0.0.1:18830 that lets in the app's two logins (health/health for the
 * device connection, user/user for the user connection, as in res/values/settings.xml), and a
 * server that reads what the app publishes on the device topics (health/device/<id>/...):
 * - events: a live reading, kept in the Store;
 * - serverStatus, historySummary, history: the three steps of a history upload, each answered on
 *   <step>Reply with the request's correlationId; the records of an accepted packet are kept;
 * - state: a DeviceGpsObj (it has "lang") asks for weather, answered on config.
 * It is also the Store's publisher, so the HTTP side's family and group events go out on the broker.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.broker.security.PermitAllAuthorizatorPolicy;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public final class MqttSide {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 18830;
    private static final Map<String, String> LOGINS = new HashMap<>();
    /** JSON key of a reading's value -> the data type the HTTP data endpoints use. */
    private static final String[][] DATA_TYPES = {
            {"heartrateValue", "HEART"}, {"bloodoxygenValue", "BLOOD_OXYGEN"}, {"pressureValue", "PRESSURE"},
            {"calories", "CALORIE"}, {"distance", "DISTANCE"}, {"step", "STEP"}, {"sportType", "TYPE"},
            {"value", "BREATHING"}, {"temperature", "TEMPERATURE_CARE"}, {"alcoholValue", "DRINK"},
            {"environmentAlcoholValue", "ENVIRONMENT_ALCOHOL"}, {"voltage", "NEAR_ELECTRIC"}, {"sleeptype", "SLEEP"}};

    static {
        LOGINS.put("health", "health");
        LOGINS.put("user", "user");
    }

    private static MqttSide instance;
    private final Server server = new Server();
    /** Data window each device announced in its last accepted history summary. */
    private final Map<String, Integer> windows = new HashMap<>();

    private MqttSide() {
    }

    public static synchronized MqttSide start() {
        if (instance == null) {
            MqttSide side = new MqttSide();
            Properties p = new Properties();
            p.setProperty("host", HOST);
            p.setProperty("port", String.valueOf(PORT));
            p.setProperty("websocket_port", "disabled");
            p.setProperty("allow_anonymous", "false");
            p.setProperty("persistence_enabled", "false");
            p.setProperty("telemetry_enabled", "false");
            p.setProperty("immediate_buffer_flush", "true");
            p.setProperty("netty.mqtt.message_size", String.valueOf(1 << 20));
            try {
                side.server.startServer(new MemoryConfig(p), Collections.singletonList(side.new Handler()), null,
                        (clientId, username, password) -> username != null && password != null
                                && new String(password, StandardCharsets.UTF_8).equals(LOGINS.get(username)),
                        new PermitAllAuthorizatorPolicy());
            } catch (IOException e) {
                throw new IllegalStateException("MQTT stand-in did not start on " + HOST + ":" + PORT, e);
            }
            Store.get().setPublisher(side::publish);
            instance = side;
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            Store.get().setPublisher(null);
            instance.server.stopServer();
            instance = null;
        }
    }

    public void publish(String topic, String payload) {
        server.internalPublish(MqttMessageBuilders.publish().topicName(topic).qos(MqttQoS.AT_MOST_ONCE).retained(false)
                .payload(Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8)).build(), "standin-server");
    }

    private class Handler extends AbstractInterceptHandler {
        @Override
        public String getID() {
            return "standin-server";
        }

        @Override
        public void onSessionLoopError(Throwable error) {
            error.printStackTrace();
        }

        @Override
        public void onPublish(InterceptPublishMessage msg) {
            String payload;
            try {
                payload = msg.getPayload().toString(StandardCharsets.UTF_8);
            } finally {
                msg.getPayload().release();
            }
            String[] parts = msg.getTopicName().split("/");
            if (parts.length == 4 && parts[0].equals("health") && parts[1].equals("device")) {
                try {
                    onDeviceMessage(parts[2], parts[3], payload);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void onDeviceMessage(String deviceId, String channel, String payload) {
        String base = "health/device/" + deviceId + "/";
        switch (channel) {
            case "events":
                keep(deviceId, JsonParser.parseString(payload).getAsJsonObject());
                break;
            case "serverStatus":
                // This server is never busy.
                reply(base + "serverStatusReply", JsonParser.parseString(payload).getAsJsonObject(), true);
                break;
            case "historySummary": {
                JsonObject req = JsonParser.parseString(payload).getAsJsonObject();
                int total = req.has("total") ? req.get("total").getAsInt() : 0;
                int window = req.has("datawindow") ? req.get("datawindow").getAsInt() : 0;
                boolean ok = window > 0 && window <= total;
                synchronized (windows) {
                    if (ok) windows.put(deviceId, window); else windows.remove(deviceId);
                }
                reply(base + "historySummaryReply", req, ok);
                break;
            }
            case "history": {
                JsonObject req = JsonParser.parseString(payload).getAsJsonObject();
                JsonArray data = req.has("healthdata") ? req.getAsJsonArray("healthdata") : new JsonArray();
                Integer window;
                synchronized (windows) {
                    window = windows.remove(deviceId);
                }
                // A packet is taken only as announced by the summary before it.
                boolean ok = window != null && data.size() == window;
                if (ok) {
                    for (JsonElement record : data) {
                        JsonObject r = record.getAsJsonObject();
                        keep(r.has("device_id") ? r.get("device_id").getAsString() : deviceId, r);
                    }
                }
                reply(base + "historyReply", req, ok);
                break;
            }
            case "state": {
                JsonObject state = JsonParser.parseString(payload).getAsJsonObject();
                if (state.has("lang") && state.has("latitude") && !state.get("latitude").isJsonNull()) {
                    publish(base + "config", weather(state.get("latitude").getAsDouble(), state.get("longitude").getAsDouble()));
                }
                break;
            }
            default:
                break;
        }
    }

    private void keep(String deviceId, JsonObject reading) {
        for (String[] t : DATA_TYPES) {
            if (reading.has(t[0]) && !reading.get(t[0]).isJsonNull()) {
                long time = reading.has("timestamp") ? reading.get("timestamp").getAsLong() : System.currentTimeMillis();
                Store.get().addReading(deviceId, t[1], time, reading);
                return;
            }
        }
    }

    private void reply(String topic, JsonObject req, boolean successful) {
        JsonObject res = new JsonObject();
        res.add("correlationId", req.get("correlationId"));
        res.addProperty("successful", successful);
        res.addProperty("serverResponce", true);
        publish(topic, res.toString());
    }

    /**
     * Weather for a place without a weather service: three days from today, warmer towards the
     * equator and in summer of the place's half of the earth.
     */
    static String weather(double latitude, double longitude) {
        Calendar day = Calendar.getInstance();
        int month = day.get(Calendar.MONTH);
        double season = Math.cos((month - (latitude >= 0 ? 6 : 0)) * Math.PI / 6);
        double mean = 28 - Math.abs(latitude) * 0.4 + season * Math.abs(latitude) * 0.25;
        JsonObject w = new JsonObject();
        String place = String.format(Locale.US, "%.2f,%.2f", latitude, longitude);
        w.addProperty("city", place);
        w.addProperty("area", place);
        w.addProperty("updatetime", System.currentTimeMillis());
        w.addProperty("nowTemp", String.valueOf(Math.round(mean)));
        JsonArray daily = new JsonArray();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (int i = 0; i < 3; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("day", fmt.format(day.getTime()));
            d.addProperty("tempmax", String.valueOf(Math.round(mean + 5 + i)));
            d.addProperty("tempmin", String.valueOf(Math.round(mean - 5 + i)));
            d.addProperty("weathericon", mean > 15 ? "100" : "101");
            d.addProperty("weathertext", mean > 15 ? "Sunny" : "Cloudy");
            daily.add(d);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        w.add("daily", daily);
        return w.toString();
    }
}
