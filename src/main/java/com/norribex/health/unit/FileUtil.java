/*
 * Copies files through FileChannels, reads a file's size with null and missing files treated as 0,
 * and formats byte counts with binary (1024) steps.
 */
package com.norribex.health.unit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;

public class FileUtil {

    public static void copyFileUsingFileChannels(File source, File dest) throws IOException {
        // The parent directory is created first because FileOutputStream fails when the directory
        // is missing.
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // try-with-resources closes both channels even when the transfer throws, and dest is
        // written from position 0.
        try (FileChannel inputChannel = new FileInputStream(source).getChannel();
             FileChannel outputChannel = new FileOutputStream(dest).getChannel()) {
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        }
    }

    //文件大小（字节），不存在为0
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        return file.length();
    }

    //如 512B、1.50KB、2.00MB、1.00GB
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#0.00");
        // Below 1024 the raw count is shown with no decimals; otherwise the value gets two
        // decimals, so 1536 gives "1.50KB" and 3221225472 gives "3.00GB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / 1024.0 / 1024.0) + "MB";
        } else {
            return df.format(size / 1024.0 / 1024.0 / 1024.0) + "GB";
        }
    }
}
