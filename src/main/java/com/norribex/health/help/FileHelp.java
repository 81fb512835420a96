/*
 * Builds the on-disk locations the app uses for its firmware package, watch-dial binary, installer
 * package, profile image, voice clips and HTTP cache, and writes bitmaps out as JPEG files. The
 * class keeps no mutable state: every method reads the application context from MyApplication,
 * derives a directory, creates missing directories where it needs them, and returns a File or a
 * path string. Several methods pick the base directory by API level and by whether external
 * storage is mounted, so the same file can land in different places on different devices. Callers
 * reach it through getInstance or the public static instance.
 */
package com.norribex.health.help;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import com.norribex.health.MyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileHelp {

    private FileHelp() {
    }

    /**
     * Created eagerly with the class; since there is no per-instance state, this instance and the
     * private constructor only serve as a shared access point.
     */
    public static final FileHelp fileHelp = new FileHelp();

    public static FileHelp getInstance() {
        return fileHelp;
    }

    /**
     * Name of the subdirectory under the chosen base directory that holds the firmware, dial and
     * installer files.
     */
    public static final String rootPath = "cemHealth";
    public static final String firmwareName = "firmware.zip";
    public static final String dialFileName = "dial.bin";
    public static final String apkName = "cemHealth.apk";
    private static final String httpCacheName = "http_cache";

    /**
     * Subdirectory of the app's external files directory that saveBitmapToPath writes into.
     */
    public static final String travelPath = "travelImage";


    /**
     * Subdirectory name appended to the base path in getVoiceSaveDirPath.
     */
    public static final String voice = "voice";

    /**
     * 保存图片
     *
     * @param bm        缩略图
     */
    public String saveBitmapToPath(Bitmap bm, String saveImagePath) {
        // Both branches below write into this same app-specific directory, so the resulting path
        // is identical on API 30 and above and on older devices; the older branch only adds the
        // mounted-storage check.
        File filesDir = MyApplication.getmContext().getExternalFilesDir(null);
        File file;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            String TrackImagePathDefule = filesDir.getPath() + File.separator + travelPath;

            File trackDir = new File(TrackImagePathDefule);
            if (!trackDir.exists()) {
                trackDir.mkdirs();
            }
            // The caller passes a bare name and the method adds the extension: saveImagePath
            // "run_01" gives <external files>/travelImage/run_01.jpg, and an existing file of that
            // name is overwritten.
            String TrackImage = saveImagePath + ".jpg";
            file = new File(TrackImagePathDefule, TrackImage);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // JPEG at quality 90 of 100; the boolean result of compress is not checked, so the
                // path is returned as long as the stream opened and closed without an exception.
                bm.compress(Bitmap.CompressFormat.JPEG,90,fos);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // A null stream means the file could not be opened, so there is nothing to return.
            if (fos == null) {
                return null;
            }
            try {
                fos.flush();
                fos.close();
                return file.getPath();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // On API 29 and below the image is saved only when external storage is mounted;
            // otherwise the method returns null without writing.
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (sdCardExist) {

                String TrackImagePathDefule = filesDir.getPath() + File.separator + travelPath;
                File trackDir = new File(TrackImagePathDefule);
                if (!trackDir.exists()) {
                    trackDir.mkdirs();
                }
                String TrackImage = saveImagePath + ".jpg";
                file = new File(TrackImagePathDefule, TrackImage);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    bm.compress(Bitmap.CompressFormat.JPEG,90,fos);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                if (fos == null) {
                    return null;
                }
                try {
                    fos.flush();
                    fos.close();
                    return file.getPath();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                return null;
            }

        }
        // Reached only when flush or close threw, so null means the save did not finish cleanly.
        return null;
    }

    /**
     * Returns <external files>/cemHealth/firmware.zip, creating the cemHealth directory but not
     * the file itself, so exists() on the result tells whether a package is already there.
     */
    public File getFirmwarePath(){
        File file = MyApplication.getmContext().getExternalFilesDir(null);
        File Path = new File(file, rootPath);
        if (!Path.exists()) {
            Path.mkdirs();
        }
        //路径拼接
        String dialFirePath = Path.getPath() + File.separator + firmwareName;
        return new  File(dialFirePath);

    }

    public File getDialFile(){
        File filePath = null;
        // API 30 and above use the app's external files directory; older versions use the root of
        // shared external storage when it is mounted and internal app storage otherwise, so the
        // dial file's location depends on the device's API level and storage state.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            File baseFilePath = MyApplication.getmContext().getExternalFilesDir(null);
            filePath = new File(baseFilePath, rootPath);
        } else {
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (sdCardExist) {
                File sd_path = Environment.getExternalStorageDirectory();
                filePath = new File(sd_path + File.separator + rootPath);
            } else {
                File packagePath = MyApplication.getmContext().getFilesDir();
                filePath = new File(packagePath, rootPath);
            }
        }

        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        //路径拼接
        String dialFirePath = filePath.getPath() + File.separator + dialFileName;
        // Only the directory is ensured; dial.bin itself is left for the caller to create or
        // write.
        return new  File(dialFirePath);

    }

    /**
     * Resolves cemHealth.apk with the same base-directory choice as getDialFile, but also creates
     * an empty file when none exists.
     */
    public File getApkPath(){
        File filePath = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            File baseFilePath = MyApplication.getmContext().getExternalFilesDir(null);
            filePath = new File(baseFilePath, rootPath);
        } else {
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (sdCardExist) {
                File sd_path = Environment.getExternalStorageDirectory();
                filePath = new File(sd_path + File.separator + rootPath);
            } else {
                File packagePath = MyApplication.getmContext().getFilesDir();
                filePath = new File(packagePath, rootPath);
            }
        }

        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        //路径拼接
        String dialFirePath = filePath.getPath() + File.separator + apkName;
        File file = new File(dialFirePath);
        // If createNewFile fails the exception is only printed and the File is still returned, so
        // callers cannot assume it exists on disk.
        if(!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return file;


    }

    public boolean exists(String path){
        return  new File(path).exists();
    }

    /**
     * Always in internal app storage, independent of API level or external storage; the file is
     * not created here.
     */
    public File getImageHeadPath(){
        return new File(MyApplication.getmContext().getFilesDir(), "threeLogin.jpg");
    }

    /**
     * 获取天气语音保存路径
     *
     * @return 路径字符串
     */
    public String getVoiceSaveDirPath() {
        // Returns only the path string and does not create the voice directory, so the caller must
        // create it before writing; mounted external storage gives the Music subdirectory of the
        // app's external files, otherwise internal files, each followed by /voice.
        String path;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = MyApplication.getmContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath() + "/" + voice;
        } else {
            path = MyApplication.getmContext().getFilesDir().getAbsolutePath() + "/" + voice;
        }
        return path;
    }

    /**
     * 保存图片
     *
     * @param bm        位图
     * @param fullPath  绝对路径
     */
    public String saveBmpToPath(Bitmap bm, String fullPath) {
        // Unlike saveBitmapToPath, the full path including extension comes from the caller and
        // only missing parent directories are made; a path with no parent skips that step.
        File file = new File(fullPath);
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            parentFile.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bm.compress(Bitmap.CompressFormat.JPEG,90,fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fos == null) {
            return null;
        }
        try {
            fos.flush();
            fos.close();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when flush or close threw.
        return null;
    }


    /**
     * Points at http_cache inside the app's external cache directory; the directory is not created
     * here.
     */
    public File getHttpCachePath(){
        return new File(MyApplication.getmContext().getExternalCacheDir(), httpCacheName);
    }

}
