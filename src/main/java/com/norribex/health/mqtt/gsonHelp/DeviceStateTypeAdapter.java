/*
 * Serializes DeviceStateObj with Gson's streaming writer as one flat JSON object. The settings
 * keys from DeviceSetTypeAdapter.writeFields come first, then the place, model, version and
 * last-value keys. read skips its input and returns null.
 */
package com.norribex.health.mqtt.gsonHelp;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.norribex.health.mqtt.obj.DeviceStateObj;

import java.io.IOException;

/**
 * Writes the device state: the settings as DeviceSetTypeAdapter writes them, then place, model,
 * versions and the last values. Only writing is needed.
 */
public class DeviceStateTypeAdapter extends TypeAdapter<DeviceStateObj> {
    @Override
    public void write(JsonWriter out, DeviceStateObj value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        // writeFields writes no braces, so it must run between beginObject and endObject; calling
        // DeviceSetTypeAdapter.write here instead would open a second, nested object.
        DeviceSetTypeAdapter.writeFields(out, value);
        // latitude and longitude come from DataBaseObj as Double, and elevation is a Double too;
        // JsonWriter writes a null Number as JSON null.
        out.name("latitude").value(value.getLatitude());
        out.name("longitude").value(value.getLongitude());
        out.name("elevation").value(value.getElevation());
        // The key names are set here by hand: firmwareVersion and hardwareVersion are written as
        // firmware_version and hardware_version, and the other keys keep the getter's name.
        out.name("model").value(value.getModel());
        out.name("bind").value(value.getBind());
        out.name("firmware_version").value(value.getFirmwareVersion());
        out.name("hardware_version").value(value.getHardwareVersion());
        out.name("alcoholValue").value(value.getAlcoholValue());
        out.name("bloodoxygenValue").value(value.getBloodoxygenValue());
        out.name("heartrateValue").value(value.getHeartrateValue());
        out.name("temperatureValue").value(value.getTemperatureValue());
        out.name("pressureValue").value(value.getPressureValue());
        out.name("caloriesValue").value(value.getCaloriesValue());
        out.name("distanceValue").value(value.getDistanceValue());
        out.name("stepsValue").value(value.getStepsValue());
        out.name("environmentAlcoholValue").value(value.getEnvironmentAlcoholValue());
        out.name("breathingValue").value(value.getBreathingValue());
        out.name("voltageValue").value(value.getVoltageValue());
        out.endObject();
    }

    @Override
    public DeviceStateObj read(JsonReader in) throws IOException {
        in.skipValue();
        return null;
    }
}
