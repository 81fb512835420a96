/*
 * Appends each message, prefixed with log.curTime() and ended by CRLF, to dbLog.txt in the app's
 * files directory. init must run first to set that file, and writeLog calls log.i with the message
 * before any file write.
 */
package com.velvonex.units;

import android.content.Context;

import com.velvonex.Tools.log;

import java.io.File;
import java.io.FileWriter;

/**
 * 数据库操作日志（删除运动数据等），写到应用目录下的 dbLog.txt
 */
public class DbLogTools {

    private static File logFile;

    public static void init(Context context) {
        logFile = new File(context.getFilesDir(), "dbLog.txt");
    }

    public static void writeLog(String msg) {
        log.i(msg);
        // Before init has run, the file write is skipped.
        if (logFile == null) {
            return;
        }
        try {
            FileWriter writer = new FileWriter(logFile, true);
            try {
                writer.write(log.curTime() + " " + msg + "\r\n");
            } finally {
                writer.close();
            }
        } catch (Exception e) {
            log.e("写数据库日志错误：" + e.getMessage());
        }
    }
}
