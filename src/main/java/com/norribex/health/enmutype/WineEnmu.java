/*
 * Maps each drink kind to a numeric code, an icon resource, a localized label and the string used
 * for it in HTTP traffic, with lookups from either the code or the HTTP string. The labels are
 * read through MyApplication.getmContext() while the constants are built, so that context must be
 * available before the enum is first touched.
 */
package com.norribex.health.enmutype;

import com.norribex.health.MyApplication;
import com.norribex.health.R;

public enum WineEnmu {
    Beer(1,R.mipmap.beer,"beer"),
    WhiteWine(2,R.mipmap.white_wine,"white_wine"),
    RedWine(3,R.mipmap.red_wine,"red_wine"),
    Cocktail(4,R.mipmap.cocktail,"cocktail"),
    Whisky(5,R.mipmap.whisky,"whiskey"),
    Champagne(6,R.mipmap.champagne,"champagne");

    /**
     * Numeric code, 1 to 6 in declaration order; valueOfType matches on it, and both the
     * constructor and getName switch on it to pick the label.
     */
    private int type;
    /**
     * 图标
     */
    private int imageResouce;
    private String name;
    /**
     * 对应http传输类型
     */
    private String httpType;
    /**
     * Stores the code, icon and HTTP string, then resolves the label once, so toString has a value
     * before getName is ever called.
     */
    WineEnmu(int type, int imageResouce,String httpType){
        this.httpType = httpType;
        this.type=type;
        this.imageResouce = imageResouce;
        switch (type){
            case 1:
                name = MyApplication.getmContext().getString(R.string.beer);
                break;
            case 2:
                name = MyApplication.getmContext().getString(R.string.whiteWine);
                break;
            case 3:
                name = MyApplication.getmContext().getString(R.string.redWine);
                break;
            case 4:
                name = MyApplication.getmContext().getString(R.string.cocktail);
                break;
            case 5:
                name = MyApplication.getmContext().getString(R.string.whisky);
                break;
            case 6:
                name = MyApplication.getmContext().getString(R.string.champagne);
                break;
        }
    }
    public int getType(){
        return type;
    }
    /**
     * Re-reads the label from resources on every call and caches it in name, so toString
     * afterwards returns this latest value.
     */
    public String getName(){
        switch (type){
            case 1:
                name = MyApplication.getmContext().getString(R.string.beer);
                break;
            case 2:
                name = MyApplication.getmContext().getString(R.string.whiteWine);
                break;
            case 3:
                name = MyApplication.getmContext().getString(R.string.redWine);
                break;
            case 4:
                name = MyApplication.getmContext().getString(R.string.cocktail);
                break;
            case 5:
                name = MyApplication.getmContext().getString(R.string.whisky);
                break;
            case 6:
                name = MyApplication.getmContext().getString(R.string.champagne);
                break;
        }
        return name;
    }
    public int getImageResouce(){
        return imageResouce;
    }
    /**
     * Linear scan over all constants; a code with no match, such as 0 or 7, falls back to Beer
     * instead of returning null.
     */
    public static WineEnmu valueOfType(int type){
        WineEnmu[] values = WineEnmu.values();
        for (int i = 0; i < values.length; i++) {
            if (values[i].type==type)
                return values[i];
        }
        return Beer;
    }

    public String getHttpType() {
        return httpType;
    }
    /**
     * A null or unknown string matches no constant and yields Beer.
     */
    public static WineEnmu valueOfHttpType(String httpType){
        WineEnmu[] values = WineEnmu.values();
        for (int i = 0; i < values.length; i++) {
            if (values[i].httpType.equals(httpType))
                return values[i];
        }
        return Beer;
    }

    @Override
    public String toString() {
        return name;
    }
}
