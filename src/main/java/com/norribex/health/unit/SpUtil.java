/*
 * Exports a SharedPreferences file as a Properties XML file into the app's external cache
 * directory.
 */
package com.norribex.health.unit;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class SpUtil {

    public static boolean copySpToSD(Context context,String spName){
        Map<String, ?> all = context.getSharedPreferences(spName, Context.MODE_PRIVATE).getAll();
        Properties pps = new Properties();
        Set<? extends Map.Entry<String, ?>> entries = all.entrySet();
        for (Map.Entry<String, ?> entry : entries) {
            // Every value is stored in its toString form, so types such as int or boolean are
            // written as plain text.
            pps.setProperty(entry.getKey(),entry.getValue().toString());
        }
        try {
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir == null) {
                return false;
            }
            // The target is <externalCache>/<spName>.xml, and an existing file of that name is
            // overwritten.
            File spXmlFile=new File(cacheDir.getAbsolutePath()+"/"+spName+".xml");
            FileOutputStream outputStream = new FileOutputStream(spXmlFile);
            try {
                pps.storeToXML(outputStream,null);
            } finally {
                outputStream.close();
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an I/O failure. A missing external cache directory returns false
        // earlier.
        return false;
    }
}
