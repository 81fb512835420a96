/*
 * Reads a report response into ResReport, taking code and msg as strings and data as a map from
 * each key to its array of numbers turned into Dates, while write emits nothing.
 */
package com.velvonex.httprequestlib.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.velvonex.httprequestlib.obj.ResReport;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ResReportAdapter extends TypeAdapter<ResReport> {
    @Override
    public void write(JsonWriter out, ResReport value) throws IOException {

    }

    @Override
    public ResReport read(JsonReader in) throws IOException {
        ResReport resReport = new ResReport();
        String name;
        in.beginObject();
        while (in.hasNext()) {
            name = in.nextName();
            if (name.equals("code")) {
                resReport.setCode(in.nextString());
            } else if (name.equals("msg")) {
                resReport.setMsg(in.nextString());
            } else if (name.equals("data") && (in.peek() != JsonToken.NULL)) {
                HashMap<String, List<Date>> hashMapse = readReportData(in);
                resReport.setData(hashMapse);
            } else {
                in.skipValue();
            }
        }
        in.endObject();
        return resReport;
    }

    /**
     * Each value in data must be an array of epoch-millisecond numbers; for example, {"a":[0]}
     * maps "a" to a one-item list holding Date(0). A repeated key replaces the earlier list
     * through put. An IOException is caught and printed, and the entries completed so far are
     * returned.
     */
    private HashMap<String, List<Date>> readReportData(JsonReader in)  {
        HashMap<String, List<Date>> hashMapHashMap = new HashMap<>();
        try {
            in.beginObject();
            while (in.hasNext()) {
                String name = in.nextName();
                in.beginArray();
                List<Date> dateList = new ArrayList<>();
                while (in.hasNext()) {
                    dateList.add(new Date(in.nextLong()));
                }
                in.endArray();
                hashMapHashMap.put(name, dateList);
            }
            in.endObject();
        } catch (IOException err) {
            err.printStackTrace();
        }
        return hashMapHashMap;
    }
}
