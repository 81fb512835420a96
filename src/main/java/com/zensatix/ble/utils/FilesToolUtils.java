/*
 * Computes a file's CRC32 checksum as a decimal string and splits strings into fixed-length
 * chunks. getStrList works out how many chunks are needed and delegates to getStr, which cuts each
 * chunk with a bounds-tolerant substring.
 */
package com.zensatix.ble.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

public class FilesToolUtils {
    /**
     * 获取文件的CRC32值
     * @param file
     * @return
     */
    public static String getCRC32(File file) {
        CRC32 crc32 = new CRC32();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] buf = new byte[8 * 1024];
            int len = -1;
            // The file is read in 8 KB blocks, and only the len bytes actually read are fed into
            // the checksum.
            while ((len = fis.read(buf)) != -1) {

                crc32.update(buf, 0, len);
            }
            return "" + crc32.getValue();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != fis) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Reached only after an I/O failure, so callers get null instead of a checksum.
        return null;
    }


    public static String substring(String a, int startIndex, int endIndex) {
        // A start equal to the length returns "", and a start past the length returns null. An end
        // past the length is clamped to the length.
        if (startIndex > a.length()) {
            return null;
        } else {
            if (endIndex > a.length()) {
                return a.substring(startIndex, a.length());
            }
        }
        return a.substring(startIndex, endIndex);
    }

    public static List<String> getStr(String strs, int length, int size) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // The first 3 characters of each chunk are skipped. For "ABCDEFGHIJ" with length 5
            // this gives "DE" and "IJ".
            String subString = substring(strs, (i * length) + 3, (i * length + length));

            list.add(subString);


        }
        return list;
    }


    public static List<String> getStrList(String strs, int length) {
        // The count is rounded up. For "ABCDEFGHIJ" with length 4 this gives 3 chunks, and the
        // last one starts at 11, past the length, so it is null.
        int size = strs.length() / length;
        if (strs.length() % length != 0) {
            size += 1;
        }
        return getStr(strs, length, size);
    }




}
