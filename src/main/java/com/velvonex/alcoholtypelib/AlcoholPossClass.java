/*
 * Builds a drink catalogue from the app's "alcohol" asset folder. The part of each file name
 * before the first dot must be an AlcoholType constant name. Each line in a file is "name,value".
 * The constructor loads everything once into a LinkedHashMap that keeps file order, and the two
 * lookup methods then search that map by type and by name.
 */
package com.velvonex.alcoholtypelib;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class AlcoholPossClass {
    private HashMap<AlcoholType, List<AlcoholObj>> alcoholList;
    private Context context;

    public AlcoholPossClass(Context context) {
        this.context = context;
        String[] files = null;
        try {
            files = context.getAssets().list("alcohol");
            // If the folder is missing or empty, alcoholList stays null, and both lookups check
            // for that before use.
            if (files != null && files.length > 0) {
                alcoholList = new LinkedHashMap();
                for (String filename : files) {
                    // Enum.valueOf throws IllegalArgumentException for a prefix that names no
                    // constant, and a name without a dot makes substring throw. Neither is an
                    // IOException, so the catch below does not handle them.
                    final AlcoholType type = AlcoholType.valueOf(filename.substring(0, filename.indexOf(".")));
                    // When two files map to the same type, such as Beer.txt and Beer.csv, only the
                    // first one listed is loaded.
                    if (!alcoholList.containsKey(type)) {
                        List<AlcoholObj> items = new ArrayList();
                        BufferedReader reads = new BufferedReader(new InputStreamReader(context.getAssets().open("alcohol/" + filename)));
                        try {
                        String item = reads.readLine();
                        String alcarr[];
                        while ((item != null)) {
                            alcarr = item.split(",");
                            // Lines without a comma are dropped. For "Lager,4.5,x" only the first
                            // two fields are used.
                            if ((alcarr != null) && (alcarr.length > 1)) {
                                try {
                                    String name = alcarr[0];
                                    String value = alcarr[1];
                                    items.add(new AlcoholObj(type, name, value));
                                } catch (Exception e) {
                                }
                            }
                            item = reads.readLine();
                        }
                        } finally {
                            // Closing in finally releases the asset stream even when a read
                            // throws.
                            reads.close();
                        }
                        alcoholList.put(type, items);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public HashMap<AlcoholType, List<AlcoholObj>> getAlcoholList() {
        return alcoholList;
    }

    /**
     * Returns the names in file line order, or null when the type has no loaded list.
     */
    public String[] getAlcoholNameOfType(AlcoholType type) {
        if (alcoholList != null && alcoholList.containsKey(type)) {
            final List<AlcoholObj> listValue = alcoholList.get(type);
            if (listValue != null) {
                String[] names = new String[listValue.size()];
                for (int i=0;i<listValue.size();i++) {
                    names[i] = listValue.get(i).getName();
                }
                return names;
            }
        }
        return null;
    }

    /**
     * Returns the first entry whose name matches exactly, case included, or null.
     */
    public AlcoholObj getAlcoholValueOfName(AlcoholType type, String name) {
        if (alcoholList != null && alcoholList.containsKey(type)) {
            final List<AlcoholObj> listValue = alcoholList.get(type);
            if (listValue != null) {
                for(AlcoholObj obj : listValue) {
                    if (obj.getName().equals(name)) {
                        return obj;
                    }
                }
            }
        }
        return null;
    }
}
