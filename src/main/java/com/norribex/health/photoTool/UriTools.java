/*
 * Resolves a picked image Uri to a local file path, which SelectImageUtils uses for album results.
 * getFileAbsolutePath first asks the content provider for the media DATA column and keeps that
 * path only if the file exists. Otherwise it hands the Uri to copyToCache, which streams the
 * content into the cache directory under a name taken from the Uri.
 */
package com.norribex.health.photoTool;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uri 转文件路径
 */
public class UriTools {

    /**
     * file 直接取路径；content 先查媒体库的文件路径，查不到时复制到缓存目录再返回该文件路径；失败返回 null
     *
     * @param activity
     * @param uri
     * @return
     */
    public static String getFileAbsolutePath(Activity activity, Uri uri) {
        if (activity == null || uri == null) return null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) return uri.getPath();
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) return null;
        String path = null;
        // try-with-resources closes the cursor; if the provider lacks the column or the query
        // throws, path just stays null.
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0) path = cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A recorded path may point to a file that is gone, so it is used only when the file
        // exists.
        if (path != null && new File(path).exists()) return path;
        return copyToCache(activity, uri);
    }

    private static String copyToCache(Activity activity, Uri uri) {
        String name = uri.getLastPathSegment();
        if (name == null) name = String.valueOf(System.currentTimeMillis());
        // Slashes and colons become underscores so the name is a single file inside the cache
        // directory, e.g. "image:42" becomes "image_42"; a later copy with the same name
        // overwrites the earlier one.
        File file = new File(activity.getCacheDir(), name.replace('/', '_').replace(':', '_'));
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) out.write(buffer, 0, len);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
