/*
 * Until init sets the target file, or while setEnableToPath is false, record only logs. Both
 * settings are static, so one call affects every caller; each written line starts with a
 * millisecond timestamp.
 */
package com.velvonex.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Trace of location and workout events: always to the log, and with setEnableToPath(true) also
 * appended to files/record/record.txt of the app.
 */
public class RecordUtil {
    private static final String TAG = "RecordUtil";
    private static File recordFile;
    private static boolean enableToPath;

    public static void init(Context context) {
        File dir = new File(context.getFilesDir(), "record");
        recordFile = new File(dir, "record.txt");
    }

    public static void setEnableToPath(boolean enable) {
        enableToPath = enable;
    }

    public static synchronized void record(String msg) {
        Log.d(TAG, msg);
        if (!enableToPath || recordFile == null) {
            return;
        }
        try {
            File dir = recordFile.getParentFile();
            // The directory is created on the first write, not in init, which only builds File
            // paths.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            // Opened in append mode and closed per message under the class lock, so concurrent
            // lines do not interleave; any failure is logged and swallowed.
            try (FileWriter writer = new FileWriter(recordFile, true)) {
                writer.write(time + " " + msg + "\n");
            }
        } catch (Exception e) {
            Log.e(TAG, "record failed: " + e.getMessage());
        }
    }
}
