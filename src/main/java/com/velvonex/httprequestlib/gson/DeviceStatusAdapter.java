/*
 * Reads a device status response of code, msg and data into ResDeviceStatus, while write emits
 * nothing. The data object holds flat settings keyed with an "attributes." prefix. readDeviceSet
 * maps the fixed keys to DeviceSetobj setters and decodes alarm clocks and alcohol-monitor periods
 * from the key text itself, with the JSON value supplying only the open flag or the frequency.
 * parseClock and parsePeriod split the key on underscores and return null for shapes they do not
 * expect, in which case the value is skipped.
 */
package com.velvonex.httprequestlib.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.velvonex.httprequestlib.DeviceSetobj;
import com.velvonex.httprequestlib.MqttClockBean;
import com.velvonex.httprequestlib.obj.MqttPeriodBean;
import com.velvonex.httprequestlib.obj.ResDeviceStatus;

import java.io.IOException;
import java.util.ArrayList;

public class DeviceStatusAdapter extends TypeAdapter<ResDeviceStatus> {
    @Override
    public void write(JsonWriter out, ResDeviceStatus value) throws IOException {

    }

    @Override
    public ResDeviceStatus read(JsonReader in) throws IOException {
        ResDeviceStatus resDeviceStatus = new ResDeviceStatus();
        String name;
        in.beginObject();
        while (in.hasNext()) {
            name = in.nextName();
            if (name.equals("code")) {
                resDeviceStatus.setCode(in.nextString());
            } else if (name.equals("msg")) {
                resDeviceStatus.setMsg(in.nextString());
            } else if (name.equals("data") && (in.peek() != JsonToken.NULL)) {
                DeviceSetobj deviceSetobj = readDeviceSet(in);
                resDeviceStatus.setData(deviceSetobj);
            } else {
                in.skipValue();
            }
        }
        in.endObject();
        return resDeviceStatus;
    }

    /**
     * Both lists are created first, so they are empty rather than null when no clock or period
     * keys arrive. An IOException is caught and printed, and whatever was filled in up to that
     * point is returned.
     */
    private DeviceSetobj readDeviceSet(JsonReader in) {
        DeviceSetobj deviceSetobj = new DeviceSetobj();
        deviceSetobj.setClockList(new ArrayList<>());
        deviceSetobj.setMqttPeriodBeanList(new ArrayList<>());
        try {
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                if (name.equals("attributes.weather")) {
                    deviceSetobj.setWeather(in.nextBoolean());
                } else if (name.equals("attributes.sleep")) {
                    deviceSetobj.setSleep(in.nextBoolean());
                } else if (name.equals("attributes.pressure")) {
                    deviceSetobj.setPressure(in.nextBoolean());
                } else if (name.equals("attributes.sedentary")) {
                    deviceSetobj.setSedentary(in.nextBoolean());
                } else if (name.equals("attributes.bluetooth")) {
                    deviceSetobj.setBluetooth(in.nextBoolean());
                } else if (name.equals("attributes.musicplay")) {
                    deviceSetobj.setMusicplay(in.nextBoolean());
                } else if (name.equals("attributes.raise")) {
                    deviceSetobj.setRaise(in.nextBoolean());
                } else if (name.equals("attributes.doubleclick")) {
                    deviceSetobj.setDoubleclick(in.nextBoolean());
                } else if (name.equals("attributes.heartrate")) {
                    deviceSetobj.setHeartrate(in.nextBoolean());
                } else if (name.equals("attributes.heartratehigh")) {
                    deviceSetobj.setHeartratehigh(in.nextBoolean());
                } else if (name.equals("attributes.heartratehigh_unit_BPM")) {
                    deviceSetobj.setHeartratehigh_unit_BPM(in.nextInt());
                } else if (name.equals("attributes.heartratelow")) {
                    deviceSetobj.setHeartratelow(in.nextBoolean());
                } else if (name.equals("attributes.heartratelow_unit_BPM")) {
                    deviceSetobj.setHeartratelow_unit_BPM(in.nextInt());
                } else if (name.equals("attributes.drinkwater")) {
                    deviceSetobj.setDrinkwater(in.nextBoolean());
                } else if (name.equals("attributes.begintime")) {
                    deviceSetobj.setBegintime(in.nextString());
                } else if (name.equals("attributes.endtime")) {
                    deviceSetobj.setEndtime(in.nextString());
                } else if (name.equals("attributes.interval_unit_MIN")) {
                    deviceSetobj.setInterval_unit_MIN(in.nextInt());
                } else if (name.startsWith("attributes.clock")) {
                    MqttClockBean mqttClockBean = parseClock(name);
                    if (mqttClockBean == null) {
                        in.skipValue();
                        continue;
                    }
                    mqttClockBean.setOpen(in.nextBoolean());
                    deviceSetobj.getClockList().add(mqttClockBean);
                } else if (name.startsWith("attributes.SpO2switch")) {
                    deviceSetobj.setSpoSwith(in.nextBoolean());
                } else if (name.equals("attributes.message")) {
                    deviceSetobj.setMessage(in.nextBoolean());
                } else if (name.equals("attributes.environment_alcohol")) {
                    deviceSetobj.setEnvironment_alcohol(in.nextBoolean());
                } else if (name.startsWith("attributes.alcohol_monitor_")) {
                    MqttPeriodBean mqttClockBean = parsePeriod(name);
                    if (mqttClockBean == null) {
                        in.skipValue();
                        continue;
                    }
                    mqttClockBean.setFrequency(in.nextString());
                    deviceSetobj.getMqttPeriodBeanList().add(mqttClockBean);
                } else if (name.equals("dataSource")) {
                    deviceSetobj.setDataSource(in.nextString());
                } else if (name.equals("attributes.voltage")) {
                    deviceSetobj.setVoltage(in.nextBoolean());
                } else if (name.equals("attributes.voltage_level")) {
                    deviceSetobj.setVoltage_level(in.nextString());
                } else {
                    in.skipValue();
                }
            }
            in.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return deviceSetobj;
    }

    /**
     * An extra underscore in the start or end text changes the part count and makes this return
     * null.
     */
    private MqttPeriodBean parsePeriod(String text) {
        String[] valArray = text.split("_");
        if (valArray.length == 5) {
            MqttPeriodBean mqttClockBean = new MqttPeriodBean();
            mqttClockBean.setStartTime(valArray[2]);
            mqttClockBean.setEndTime(valArray[3]);
            // A non-numeric index is printed and left at the bean's default, and the bean is still
            // returned.
            try {
                mqttClockBean.setIndex(Integer.parseInt(valArray[4]));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return mqttClockBean;
        } else if (valArray.length == 6) {
            MqttPeriodBean mqttClockBean = new MqttPeriodBean();
            mqttClockBean.setStartTime(valArray[2]);
            mqttClockBean.setEndTime(valArray[3]);
            try {
                mqttClockBean.setIndex(Integer.parseInt(valArray[4]));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Boolean.parseBoolean gives true only for "true" in any letter case and false for
            // anything else.
            mqttClockBean.setOpen(Boolean.parseBoolean(valArray[5]));
            return mqttClockBean;
        }
        // Any part count other than 5 or 6 yields null, so the caller skips the value.
        return null;

    }

    /**
     * Requires exactly three parts, the prefix, the frequency and the time; any other shape
     * returns null.
     */
    private MqttClockBean parseClock(String text) {
        String[] valArray = text.split("_");
        if (valArray.length == 3) {
            MqttClockBean mqttClockBean = new MqttClockBean();
            mqttClockBean.setClockTime(valArray[2]);
            mqttClockBean.setFrequency(valArray[1]);
            return mqttClockBean;
        }
        return null;
    }
}
