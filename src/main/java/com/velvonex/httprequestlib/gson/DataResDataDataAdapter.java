/*
 * A Gson TypeAdapter that reads one device data record object into DataResDataData field by field,
 * while write emits nothing. Numeric fields accept only JSON numbers and skip any other token, and
 * unmatched keys are skipped. After the object closes, a record with no string type copies its
 * heart rate or blood oxygen into value.
 */
package com.velvonex.httprequestlib.gson;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.velvonex.httprequestlib.obj.DataResDataData;

import java.io.IOException;
import java.util.Date;

public class DataResDataDataAdapter extends TypeAdapter<DataResDataData> {
    /**
     * Writes no tokens at all for the value.
     */
    @Override
    public void write(JsonWriter out, DataResDataData value) throws IOException {

    }

    /**
     * Maps sleep names to codes: LightSleep gives 6, DeepSleep 7, WideAwake 8 and SporadicNaps 10;
     * any other name gives -1.
     */
    private int getSleepType(String sleepType){
        switch (sleepType){
            case "LightSleep":
                return 6;
            case "DeepSleep":
                return 7;
            case  "WideAwake":
                return 8;
            case  "SporadicNaps":
                return 10;
        }
        return -1;
    }
    @Override
    public DataResDataData read(JsonReader in) throws IOException {
        DataResDataData data = new DataResDataData();
        String name;
        in.beginObject();
        while (in.hasNext()) {
            name = in.nextName();
            if (name.equals("deviceId")) {
                data.setDeviceId(in.nextString());
            } else if (name.equals("timestamp")) {

                 if (in.peek() == JsonToken.NUMBER){
                    // The number is taken as epoch milliseconds for the Date.
                    data.setTimestamp(new Date(in.nextLong()));
                }else {
                    in.skipValue();
                }
            } else if (name.equals("blowair_unit_NEP")) {
                if (in.peek() == JsonToken.NUMBER){
                    data.setPressure_pa(in.nextLong());
                }else {
                    in.skipValue();
                }
            } else if (name.equals("mode")) {
                if (in.peek() == JsonToken.NUMBER){
                    data.setMode(in.nextInt());
                }else {
                    in.skipValue();
                }
            } else if (name.equals("type") && (in.peek() == JsonToken.STRING)) {
                data.setType(in.nextString());
            } else if (name.equals("type") && (in.peek() == JsonToken.NUMBER)) {
                data.setHeartType(in.nextInt());
            } else if (name.startsWith("health.heartrate_unit_BPM")) {//心率
                if (in.peek() == JsonToken.NUMBER){
                    data.setHeartrate(in.nextInt());
                }else {
                    in.skipValue();
                }
            } else if (name.startsWith("health.bloodoxygen_unit_%SpO2s")) {//血氧
                if (in.peek() == JsonToken.NUMBER){
                    data.setBloodoxygen(in.nextInt());
                }else {
                    in.skipValue();
                }
            } else if (name.startsWith("health.") || name.equals("offsettime")) {
                if (name.equals("health.distance_unit_KM")){//距离单位转换
                    if (in.peek() == JsonToken.NUMBER){
                        // Kilometres become metres; for example, 2.5 is stored as 2500.0.
                        data.setValue( ((float)in.nextDouble())*1000);
                    }else {
                        in.skipValue();
                    }
                }else {
                   if (in.peek() == JsonToken.NUMBER){
                       data.setValue((float)in.nextDouble());
                   }else {
                       in.skipValue();
                   }
                }
            }else if (name.equals("sleeptype")){
                data.setSleeptype(getSleepType(in.nextString()));
            } else {
                in.skipValue();
            }
        }
        in.endObject();

        // Only records without a string type get this fallback. A getter result above -1 counts as
        // present, and blood oxygen is checked second, so it overrides heart rate when both
        // qualify.
        if (TextUtils.isEmpty(data.getType())) {
            if (data.getHeartrate() > -1) {
                //是心率
                data.setValue(data.getHeartrate());
            }
            if (data.getBloodoxygen() > -1) {
                //是血氧
                data.setValue(data.getBloodoxygen());
            }
        }

        return data;
    }
}
