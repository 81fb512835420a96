/*
 * Reports and clears the app's cached data: the image loader's disk cache folder plus four files
 * that FileHelp locates. getCacheSize adds up their byte sizes and formats the total as a megabyte
 * string. clearCacheData empties the image loader's memory cache on the calling thread, then
 * deletes the rest on a new thread. When that thread finishes, it reports the recomputed size
 * through ClearCallback on that same worker thread.
 */
package com.norribex.health.help;

import com.bumptech.glide.Glide;
import com.norribex.health.MyApplication;

import java.io.File;

public class CacheDataManager {

    /**
     * Eagerly created singleton; the private constructor leaves getInstance as the only way to get
     * it.
     */
    private static final CacheDataManager instance = new CacheDataManager();
    private CacheDataManager(){}

    public static CacheDataManager getInstance() {
        return instance;
    }

    public String getCacheSize(){
        long size = 0;
        // Sized as a folder, recursively, because the image loader keeps many files under this
        // directory.
        File glideCache = new File(MyApplication.getmContext().getCacheDir() + "/image_manager_disk_cache");
        size += getFolderSize(glideCache);
        // Each FileHelp path is counted only if it exists, so a missing file adds nothing.
        File apk = FileHelp.getInstance().getApkPath();
        if(apk.exists()){
            size += apk.length();
        }
        File eFile = FileHelp.getInstance().getFirmwarePath();
        if(eFile.exists()){
            size += eFile.length();
        }

        File dial = FileHelp.getInstance().getDialFile();
        if(dial.exists()){
            size += dial.length();
        }
        File http = FileHelp.getInstance().getHttpCachePath();
        if(http.exists()){
            size += http.length();
        }
        return getFormatSize(size);
    }

    /**
     * Walks directories depth-first and sums the file lengths; a plain file returns its own
     * length, and a missing path returns 0.
     */
    private long getFolderSize(File file) {
        long size = 0;
        if(file.exists() && file.isDirectory()){
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size = size + getFolderSize(files[i]);
                } else {
                    size = size + files[i].length();
                }
            }
        }else if(file.exists() && file.isFile()){
            size += file.length();
        }
        return size;
    }

    /**
     * Bytes are truncated to whole kilobytes, then split into megabytes and leftover kilobytes,
     * e.g. 3670016 bytes gives 3584 KB, which is "3.512M".
     */
    private String getFormatSize(long size) {
        long kiloByte = size / 1024;

        int megaBytes = (int) (kiloByte / 1024);
        int leftoverKiloBytes = (int) (kiloByte % 1024);

        return megaBytes + "." + leftoverKiloBytes + "M";
    }

    public void clearCacheData(final ClearCallback clearCallback){
        // The memory cache is cleared before the thread starts, on the caller's thread; the disk
        // cache is cleared inside the worker.
        Glide.get(MyApplication.getmContext()).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(MyApplication.getmContext()).clearDiskCache();
                File apk = FileHelp.getInstance().getApkPath();
                if(apk.exists()){
                    apk.delete();
                }
                File dial = FileHelp.getInstance().getDialFile();
                if(dial.exists()){
                    dial.delete();
                }
                File eFile = FileHelp.getInstance().getFirmwarePath();
                if(eFile.exists()){
                    eFile.delete();
                }
                File http = FileHelp.getInstance().getHttpCachePath();
                if(http.exists()){
                    http.delete();
                }
                if(clearCallback != null){
                    // Runs after all deletions, so the reported size reflects what remains; the
                    // callback is invoked on the worker thread.
                    clearCallback.clearCacheFinish(getCacheSize());
                }
            }
        }).start();
    }


    public interface ClearCallback{
        void clearCacheFinish(String size);
    }

}
