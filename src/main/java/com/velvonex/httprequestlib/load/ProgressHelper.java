/*
 * Adds a network interceptor to an OkHttp builder that wraps each response body in a counting
 * body. Every read count goes to whichever ProgressHandler the static field holds at that moment.
 * All clients built with addProgress share that one field, so setProgressHandler affects them all.
 */
package com.velvonex.httprequestlib.load;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Reports download progress of a client's responses to the handler set last.
 */
public class ProgressHelper {
    private static ProgressHandler mProgressHandler;

    public static OkHttpClient.Builder addProgress(OkHttpClient.Builder builder) {
        // A null builder is replaced by a new one, so a usable builder always comes back.
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }
        final ProgressListener listener = new ProgressListener() {
            @Override
            public void onProgress(long progress, long total, boolean done) {
                // Read into a local once, so a concurrent setProgressHandler(null) cannot clear it
                // between the check and the call.
                ProgressHandler handler = mProgressHandler;
                if (handler != null) {
                    handler.sendMessage(new ProgressBean(progress, total, done));
                }
            }
        };
        // As a network interceptor it does not see responses served from the cache.
        builder.addNetworkInterceptor(chain -> {
            Response original = chain.proceed(chain.request());
            return original.newBuilder().body(new ProgressResponseBody(original.body(), listener)).build();
        });
        return builder;
    }

    public static void setProgressHandler(ProgressHandler progressHandler) {
        mProgressHandler = progressHandler;
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Created once and reused, so every caller of source() reads through the same counter.
            if (source == null) {
                source = Okio.buffer(count(body.source()));
            }
            return source;
        }

        private Source count(Source source) {
            return new ForwardingSource(source) {
                long total = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // A read of -1 marks the end of the stream: it adds nothing and reports done.
                    // For 10000 bytes read as 8192 and then 1808, the calls are (8192, 10000,
                    // false), (10000, 10000, false) and (10000, 10000, true); contentLength is -1
                    // when the length is unknown.
                    total += read != -1 ? read : 0;
                    listener.onProgress(total, body.contentLength(), read == -1);
                    return read;
                }
            };
        }
    }
}
