/*
 * Downloads a URL asynchronously through one shared OkHttpClient and streams the body into a
 * ".tmp" file beside the target. Only after the whole body is written is that file renamed to
 * dirPath/fileName, so the target name never holds a partial download. Failure, percent progress
 * and success reach the caller through OnDownloadListener, called on OkHttp's callback thread
 * rather than the caller's thread. getInstance hands out one lazily created instance, so all
 * downloads share a single client.
 */
package com.norribex.health.unit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one file into dirPath/fileName, reporting progress (percent) and the result.
 */
public class DownloadUtil {
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    /**
     * Synchronized so that concurrent first calls create only one instance and one client.
     */
    public static synchronized DownloadUtil getInstance() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    public void download(final String url, final String dirPath, final String fileName, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body is reported as a failure carrying the status
                // code, for example "HTTP 404". The response is closed here because its body will
                // not be read.
                if (!response.isSuccessful() || body == null) {
                    listener.onDownloadFailed(new IOException("HTTP " + response.code()));
                    response.close();
                    return;
                }
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                File tmp = new File(dir, fileName + ".tmp");
                byte[] buf = new byte[4096];
                try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(tmp)) {
                    // contentLength is -1 when the server sends no length, and then no progress is
                    // reported at all.
                    long total = body.contentLength();
                    long sum = 0;
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // The multiplication is done in long before dividing, so 2048 of 8192
                            // bytes reports 25.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    fos.flush();
                } catch (IOException e) {
                    // The partial temp file is removed so that the next attempt starts from an
                    // empty file.
                    tmp.delete();
                    listener.onDownloadFailed(e);
                    return;
                }
                //下载完整后再改名，避免留下半个文件
                if (tmp.renameTo(file)) {
                    listener.onDownloadSuccess(file);
                } else {
                    listener.onDownloadFailed(new IOException("rename failed: " + file));
                }
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
