/*
 * Writes log text and raw device bytes to files under external storage, and lists or deletes them.
 * Two path fields, defaulLogPath and deviceLogPath, are shared by every method, with deviceLogPath
 * kept as a subfolder of defaulLogPath; setDefaulLogPaht rebuilds both, so call it before logging
 * to move the logs. Timestamped text goes from createFileLogTime to log2path, which writes only
 * when a flag is on and queues the write on one background thread, appending to a per-day .txt
 * file. Raw bytes go straight into named files in the device folder on the caller's thread.
 */
package com.velvonex.cemhealthble.tools;

import android.os.Environment;

import com.zensatix.ble.ble.BleManagerControl;
import com.velvonex.cemhealthble.db.DevDataConfig;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志记录
 */
public class FileTools {
    // 默认日志路径
    private static String logPath = "/HealthLog/";
    // sdk日志
    private static String logPathDevice = "/devLog/";
    // 全部日志路径
    private static String defaulLogPath = Environment.getExternalStorageDirectory() + logPath;
    // sdk日志路径
    private static String deviceLogPath = defaulLogPath + logPathDevice;
    /**
     * Either this flag or the DevDataConfig setting turns logging on in log2path; with both false,
     * nothing is written.
     */
    public static boolean enableLog = false;
    /**
     * One worker thread runs queued log writes one at a time in submission order, so appends to
     * the daily file do not interleave.
     */
    private static ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    /**
     * 设置默认日志路径。
     */
    public static void setDefaulLogPaht(File file) {
        // Both paths must be rebuilt together, because deviceLogPath is derived from defaulLogPath
        // and would otherwise keep pointing at the old root.
        defaulLogPath = file.getPath() + logPath;
        deviceLogPath = defaulLogPath + logPathDevice;
    }

    public static String getDefaulLogPath() {
        return defaulLogPath;
    }

    /**
     * 创建SDK 日志文件
     *
     * @param bytes 追加写入的内容
     * @param name  文件名
     * @return 是否写入成功
     */
    public static boolean createFileWithByte(byte[] bytes, String name) {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            File file = new File(deviceLogPath);
            // 创建日志路径
            if (!file.exists()) {
                file.mkdirs();
            }
            File f = new File(file, name);
            if (!f.exists()) {
                f.createNewFile();
            }
            // Opening in append mode adds bytes after the existing content, so repeated calls with
            // the same name accumulate in one file.
            fos = new FileOutputStream(f, true);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
            bos.flush();
            // Returns false when any step throws, for example when the file cannot be opened; the
            // results of mkdirs and createNewFile are not checked, so such a failure surfaces when
            // the stream is opened.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        }

    }

    public static String getDeviceLogPath() {
        return deviceLogPath;
    }

    public static void deleteLogAll() {
        File file = new File(defaulLogPath);
        deleteFile(file);
    }

    public static void deleteLogDevice() {
        File file = new File(deviceLogPath);
        deleteFile(file);
    }


    /**
     * 根据路径删除指定的目录或文件，无论存在与否
     *
     * @param filepath 要删除的目录或文件
     */
    private static void deleteFile(File filepath) {
        // 目录则先递归删除其内容
        if (filepath.isDirectory()) {
            // listFiles returns null when the folder cannot be read, hence the check; in that case
            // the folder delete below is attempted anyway.
            File[] files = filepath.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            //如果是目录就删除目录文件
            filepath.delete();
        } else if (filepath.exists()) { // 如果是文件，删除
            filepath.delete();
        }
    }

    /**
     * 超过10个时删除排序后的第一个文件
     */
    private static void deleteCount10() {
        File dir = new File(defaulLogPath); // 根目录
        File[] files = dir.listFiles(); // 所有文件
        // The count includes subfolders such as devLog, and each call removes only one entry, so a
        // folder with 13 entries holds 12 after one call.
        if (files != null && files.length > 10) {
            // Arrays.asList is backed by the array, so sorting the list reorders files itself.
            // Directories sort last, then by name.
            Collections.sort(Arrays.asList(files), new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    if (o1.isDirectory() && o2.isFile())
                        return 1;
                    if (o1.isFile() && o2.isDirectory())
                        return -1;
                    return o1.getName().compareTo(o2.getName());
                }
            });
            // After sorting, files[0] is the file with the smallest name; a directory lands here
            // only when every entry is a directory.
            files[0].delete();
        }
    }

    public static File[] getLogList() {
        File dir = new File(defaulLogPath); // 根目录
        // Returns null when the folder is missing or cannot be read.
        return dir.listFiles(); // 所有文件
    }

    /**
     * 创建日志
     */
    public static boolean createFileLogTime(String string) {
        // Each entry is one line: the timestamp, the message, then the SDK version, ended with
        // CRLF.
        String content = TimeTools.Date2YMDHMS(new Date()) + " " + string + " SdkVersion:" + BleManagerControl.getInstance().getSDKVersion() + "\r\n";
        return createFileLog(content);
    }

    /**
     * 创建日志
     */
    private static boolean createFileLog(String content) {
        return log2path(content);
    }


    /**
     * Returns true on every call, even when logging is off or the queued write later fails,
     * because the write runs afterwards on the executor and its exceptions are dropped.
     */
    private static boolean log2path(final String content) {
        if (enableLog || DevDataConfig.getInstance().isEnableDevLog()) {
            singleThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Trimming runs before each write on the same worker thread, so it never
                        // races with an append.
                        deleteCount10();
                        // The file name depends only on the day, so all messages from one day
                        // append to the same file.
                        String fileLogName = TimeTools.Date2YMD(new Date()) + ".txt";
                        File pathFile = new File(defaulLogPath);
                        if (!pathFile.exists()) {
                            pathFile.mkdirs();
                        }
                        File pathFileName = new File(defaulLogPath + fileLogName);
                        if (!pathFileName.exists()) {
                            pathFileName.createNewFile();
                        }
                        if (pathFileName.isFile()) {
                            FileWriter dirfile = new FileWriter(pathFileName, true);
                            try {
                                dirfile.write(content);
                            } finally {
                                dirfile.close();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
        return true;
    }

}
