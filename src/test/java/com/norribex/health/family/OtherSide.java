package com.norribex.health.family;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** A user of a job, often the other of two: the stand-in server's HTTP API called with that user's token. */
public class OtherSide {
    /**
     * Read once in the constructor; a later signIn in the app does not change them.
     */
    final String token;
    final String userId;

    /** The user signed in last in the app (call before the next signIn). */
    public OtherSide() {
        token = HealthNetConfig.getInstance().getAccess_token();
        userId = HealthNetConfig.getInstance().getUserID();
    }

    public JsonElement post(String path, String json) {
        return call("POST", path, json);
    }

    JsonElement get(String pathAndQuery) {
        return call("GET", pathAndQuery, null);
    }

    private JsonElement call(String method, String path, String json) {
        try {
            // The token joins an existing query with & or starts one with ?, so
            // "/v1/group/apply?groupId=g" becomes "/v1/group/apply?groupId=g&access_token=" plus
            // the token.
            String sep = path.contains("?") ? "&" : "?";
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080" + path + sep + "access_token=" + token).openConnection();
            c.setRequestMethod(method);
            // Only a non-null body turns on output and sets the JSON content type, so get requests
            // carry no body.
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                // Only the data member is returned; a reply without it yields null, and a reply
                // that is not a JSON object throws inside the try.
                return reply.get("data");
            }
        } catch (Exception e) {
            // Any failure, including an HTTP error status raised by getInputStream, becomes an
            // AssertionError naming the method and path, so the calling test fails there.
            throw new AssertionError(method + " " + path, e);
        }
    }
}
