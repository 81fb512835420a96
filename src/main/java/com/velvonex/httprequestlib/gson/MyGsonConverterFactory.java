/*
 * Builds one Gson with custom adapters for dates and three response types, and hands both request
 * and response conversion to Retrofit's standard Gson factory built on it. Beyond choosing that
 * Gson instance, the class adds no conversion logic.
 */
package com.velvonex.httprequestlib.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.velvonex.httprequestlib.obj.DataResDataData;
import com.velvonex.httprequestlib.obj.ResDeviceStatus;
import com.velvonex.httprequestlib.obj.ResReport;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Date;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson converter with the server's own shapes: dates as epoch milliseconds, health records,
 * device settings and report dates read by their adapters.
 */
public class MyGsonConverterFactory extends Converter.Factory {
    private final GsonConverterFactory factory;

    /**
     * Private, so instances come only from create(), which registers the adapters.
     */
    private MyGsonConverterFactory(Gson gson) {
        factory = GsonConverterFactory.create(gson);
    }

    public static MyGsonConverterFactory create() {
        // nullSafe wraps DateAdapter so a JSON null reads as a null Date and a null Date writes
        // null without calling the adapter; the other three adapters get no such wrapper here.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateAdapter().nullSafe())
                .registerTypeAdapter(DataResDataData.class, new DataResDataDataAdapter())
                .registerTypeAdapter(ResDeviceStatus.class, new DeviceStatusAdapter())
                .registerTypeAdapter(ResReport.class, new ResReportAdapter())
                .create();
        return new MyGsonConverterFactory(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return factory.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    /**
     * Epoch milliseconds both ways; a number given as a string is read too.
     */
    private static class DateAdapter extends TypeAdapter<Date> {
        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            // Writes the millisecond value, so a Date at 1500 ms becomes the number 1500.
            out.value(value.getTime());
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NUMBER) {
                // nextLong throws NumberFormatException for a number that is not a whole long,
                // such as 1.5.
                return new Date(in.nextLong());
            }
            // Any non-number token ends up here: a string such as "1500" parses, "abc" returns
            // null, and a boolean, array or object makes nextString throw IllegalStateException.
            String s = in.nextString();
            try {
                return new Date(Long.parseLong(s));
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }
}
