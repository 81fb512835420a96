/*
 * Serializes DeviceSetobj by hand with Gson's streaming writer, so key names, including ones built
 * from list entries, are set in code rather than taken from field names. write wraps the keys in
 * one object, while writeFields writes only the keys, so DeviceStateTypeAdapter can put the same
 * settings inside its own object. read discards its input.
 */
package com.norribex.health.mqtt.gsonHelp;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.norribex.health.mqtt.obj.DeviceSetobj;
import com.norribex.health.mqtt.obj.MqttClockBean;
import com.norribex.health.mqtt.obj.MqttPeriodBean;

import java.io.IOException;

/**
 * Writes the watch settings as flat "attributes.*" keys, the same keys the server gives back in
 * the device status (httprequestlib DeviceStatusAdapter): a clock is "attributes.clock_<frequency>_
 * <time>": open, an alcohol monitor period is "attributes.alcohol_monitor_<start>_<end>_<index>_
 * <open>": frequency. Only writing is needed.
 */
public class DeviceSetTypeAdapter extends TypeAdapter<DeviceSetobj> {
    @Override
    public void write(JsonWriter out, DeviceSetobj value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        writeFields(out, value);
        out.endObject();
    }

    /**
     * Package-private and static, and it writes no braces: the caller must open an object on out
     * before calling and close it afterwards. Keys come out in a fixed order, with device_id,
     * timestamp and the BaseDeviceObj fields first.
     */
    static void writeFields(JsonWriter out, DeviceSetobj value) throws IOException {
        out.name("device_id").value(value.getDevice_id());
        out.name("timestamp").value(value.getTimestamp());
        out.name("dirty").value(value.isDirty());
        out.name("password").value(value.getPassword());
        out.name("serialNumber").value(value.getSerialNumber());
        out.name("environmentTimes").value(value.getEnvironmentTimes());
        // The top-level voltage key takes isVoltage, while attributes.voltage further down takes
        // isVoltageSwitch; these are two separate fields.
        out.name("voltage").value(value.isVoltage());
        out.name("attributes.weather").value(value.isWeather());
        out.name("attributes.sleep").value(value.isSleep());
        out.name("attributes.pressure").value(value.isPressure());
        out.name("attributes.sedentary").value(value.isSedentary());
        out.name("attributes.bluetooth").value(value.isBluetooth());
        out.name("attributes.musicplay").value(value.isMusicplay());
        out.name("attributes.raise").value(value.isRaise());
        out.name("attributes.doubleclick").value(value.isDoubleclick());
        out.name("attributes.heartrate").value(value.isHeartrate());
        out.name("attributes.heartratehigh").value(value.isHeartratehigh());
        out.name("attributes.heartratehigh_unit_BPM").value(value.getHeartratehigh_unit_BPM());
        out.name("attributes.heartratelow").value(value.isHeartratelow());
        out.name("attributes.heartratelow_unit_BPM").value(value.getHeartratelow_unit_BPM());
        out.name("attributes.drinkwater").value(value.isDrinkwater());
        out.name("attributes.begintime").value(value.getBegintime());
        out.name("attributes.endtime").value(value.getEndtime());
        out.name("attributes.interval_unit_MIN").value(value.getInterval_unit_MIN());
        // Each alarm adds its own key, and the key's value is its open flag. With frequency F and
        // time T the key is attributes.clock_F_T. A null list writes no alarm keys, and two alarms
        // with the same frequency and time give a repeated key.
        if (value.getClockList() != null) {
            for (MqttClockBean bean : value.getClockList()) {
                out.name("attributes.clock_" + bean.getFrequency() + "_" + bean.getClockTime()).value(bean.isOpen());
            }
        }
        out.name("attributes.SpO2switch").value(value.isSpoSwith());
        out.name("attributes.message").value(value.isMessage());
        out.name("attributes.environment_alcohol").value(value.isEnvironment_alcohol());
        // Each period becomes one key built from start, end, index and open flag, with the
        // frequency as its value. With start S, end E, index 2 and open true the key is
        // attributes.alcohol_monitor_S_E_2_true. A null list writes none.
        if (value.getPeriodBeanList() != null) {
            for (MqttPeriodBean bean : value.getPeriodBeanList()) {
                out.name("attributes.alcohol_monitor_" + bean.getStartTime() + "_" + bean.getEndTime() + "_" + bean.getIndex() + "_" + bean.isOpen())
                        .value(bean.getFrequency());
            }
        }
        out.name("attributes.voltage").value(value.isVoltageSwitch());
        out.name("attributes.voltage_level").value(value.getVoltageLevel());
    }

    /**
     * Skips the whole value so the reader is left past it, then returns null; no object is rebuilt
     * from JSON.
     */
    @Override
    public DeviceSetobj read(JsonReader in) throws IOException {
        in.skipValue();
        return null;
    }
}
