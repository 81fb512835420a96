/*
 * Five dial categories with codes 1 to 5 and names read from string resources when the enum loads.
 * The constructor's switch has no case for 1, so TopDial keeps a null name and getName returns
 * null for it.
 */
package com.norribex.health.enmutype;

import com.norribex.health.MyApplication;
import com.norribex.health.R;

public enum DialEnum {
    TopDial(1),
    NewDial(2),
    ClassicDial(3),
    LocalDial(4),
    CollectionDial(5);

    private int type;
    private String name;

    DialEnum(int type) {
        this.type = type;
        switch (type) {
            case 2:
                name = MyApplication.getmContext().getString(R.string.newDial);
                break;
            case 3:
                name = MyApplication.getmContext().getString(R.string.classicDial);
                break;
            case 4:
                name = MyApplication.getmContext().getString(R.string.localDial);
                break;
            case 5:
                name = MyApplication.getmContext().getString(R.string.collection);
                break;
        }
    }

    public String getName() {
        return name;
    }
}
