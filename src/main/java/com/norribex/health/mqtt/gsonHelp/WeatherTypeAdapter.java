/*
 * Parses the weather JSON into ResWeather by hand with Gson's streaming reader, checking each key
 * by name. read walks the top-level object and hands each element of the daily array to readDay,
 * which fills one WeatherInfo. write ignores its argument and always writes JSON null, so the data
 * does not survive a round trip.
 */
package com.norribex.health.mqtt.gsonHelp;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.norribex.health.mqtt.obj.ResWeather;
import com.norribex.health.mqtt.obj.WeatherInfo;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the weather of the /config topic: city, area, updatetime (ms), nowTemp, airaqi, airtext
 * and "daily", one entry per day with day ("yyyy-MM-dd"), tempmax, tempmin, weathericon and
 * weathertext. Numbers are kept as text; unknown keys and nulls are skipped. Only reading is
 * needed.
 */
public class WeatherTypeAdapter extends TypeAdapter<ResWeather> {
    @Override
    public void write(JsonWriter out, ResWeather value) throws IOException {
        out.nullValue();
    }

    @Override
    public ResWeather read(JsonReader in) throws IOException {
        ResWeather weather = new ResWeather();
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            // A null value is skipped before the name is checked, so the field keeps its default;
            // nextString would throw on a null token.
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
            } else if (name.equals("city")) {
                weather.setCity(in.nextString());
            } else if (name.equals("area")) {
                weather.setArea(in.nextString());
            } else if (name.equals("updatetime")) {
                // updatetime is read as epoch milliseconds; nextLong also accepts a quoted integer
                // but throws on a fractional number.
                weather.setUpdatetime(new Date(in.nextLong()));
            } else if (name.equals("nowTemp")) {
                // nextString also accepts a number token and returns its text, so 21 and "21" both
                // end up as the string 21.
                weather.setNowTemp(in.nextString());
            } else if (name.equals("airaqi")) {
                weather.setAiraqi(in.nextString());
            } else if (name.equals("airtext")) {
                weather.setAirtext(in.nextString());
            } else if (name.equals("daily")) {
                // A new list replaces any earlier one, so a repeated daily key keeps only the last
                // array; an empty array leaves an empty list, not null.
                weather.setWeatherInfoList(new ArrayList<WeatherInfo>());
                in.beginArray();
                while (in.hasNext()) {
                    weather.getWeatherInfoList().add(readDay(in));
                }
                in.endArray();
            } else {
                in.skipValue();
            }
        }
        in.endObject();
        return weather;
    }

    private WeatherInfo readDay(JsonReader in) throws IOException {
        WeatherInfo info = new WeatherInfo();
        in.beginObject();
        while (in.hasNext()) {
            String name = in.nextName();
            if (in.peek() == JsonToken.NULL) {
                in.skipValue();
            } else if (name.equals("day")) {
                try {
                    // A day that cannot be parsed only prints the stack trace and leaves day
                    // unset. nextString has already taken the value, so the loop goes on with the
                    // next key.
                    info.setDay(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(in.nextString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (name.equals("tempmax")) {
                info.setTempmax(in.nextString());
            } else if (name.equals("tempmin")) {
                info.setTempmin(in.nextString());
            } else if (name.equals("weathericon")) {
                info.setWeathericon(in.nextString());
            } else if (name.equals("weathertext")) {
                info.setWeathertext(in.nextString());
            } else {
                in.skipValue();
            }
        }
        in.endObject();
        return info;
    }
}
