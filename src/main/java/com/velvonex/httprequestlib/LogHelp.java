/*
 * Appends one line per network request, holding the time, type, URL and the request and result
 * lengths, to a text log file. All writes go through one shared instance whose single-thread
 * executor runs them in submission order. Because of this, lines never interleave, and the log
 * file path and date formatter are only touched from that one thread. Failures while writing are
 * printed and dropped, never reported to the caller.
 */
package com.velvonex.httprequestlib;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogHelp {
    public static final String rootPath = "HealthLog";
    private static final LogHelp instance = new LogHelp();
    /**
     * SimpleDateFormat is not thread-safe; here it is only used inside tasks on the single
     * executor thread.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private File toFile;
    private ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Checked when insertLog is called, not when the queued task runs, so turning it off still
     * lets already queued lines be written.
     */
    public static boolean logEnable = true;

    private LogHelp() {
    }

    public static LogHelp getInstance() {
        return instance;
    }

    public void insertLog(final Context context, final String type, final String url, final int requestLength, final int resultLength) {
        if (!logEnable)
            return;
        singleThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The path is picked once, with the context of the first call, and reused for the
                // life of the process.
                if (toFile == null) {
                    File file = null;
                    // Above Android 10 the app-specific external files directory is used; older
                    // versions use the shared external storage root when it is mounted, else the
                    // internal files directory.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                        file = new File(context.getExternalFilesDir(null), rootPath);
                    } else {
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            file = new File(Environment.getExternalStorageDirectory() + File.separator + rootPath);
                        } else {
                            file = new File(context.getFilesDir(), rootPath);
                        }
                    }
                    if (!file.exists())
                        file.mkdirs();
                    String toPath = file.getPath() + File.separator + "RequestLog.text";
                    toFile = new File(toPath);
                }
                // Each line ends in CRLF; getBytes uses the platform default charset.
                String content = "时间：" + sdf.format(new Date()) + "  type：" + type + "  url： " + url + "   requestLength： " + requestLength + "   resultLength： " + resultLength
                        + "\r\n";
                FileOutputStream fos = null;
                try {
                    // Opened in append mode and closed after each line, so no stream is held
                    // between calls.
                    fos = new FileOutputStream(toFile, true);
                    fos.write(content.getBytes());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

}
