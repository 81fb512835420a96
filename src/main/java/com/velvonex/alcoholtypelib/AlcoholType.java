/*
 * Lists drink kinds. Each one carries a Chinese display label, returned by getName and toString,
 * and a second identifier returned by getHttpType.
 */
package com.velvonex.alcoholtypelib;

public enum AlcoholType {
    None("未知", "None"), WhiteWine("白酒", "white_wine"), RedWine("红酒", "red_wine"), Beer("啤酒", "beer"), Cocktail("鸡尾酒", "cocktail"), Whisky("威士忌", "whiskey"), Champagne("香槟", "champagne"), XO("XO", "XO");

    private String name, httpType;

    AlcoholType(String name, String httpType) {
        this.name = name;
        this.httpType = httpType;
    }

    /**
     * Maps a constant's Java name to that constant and returns None for any other text. It is an
     * instance method, so it has to be called on an existing constant. A null argument makes the
     * string switch throw NullPointerException.
     */
    public AlcoholType valueof(String name) {
        switch (name) {
            case "WhiteWine":
                return WhiteWine;
            case "RedWine":
                return RedWine;
            case "Beer":
                return Beer;
            case "Cocktail":
                return Cocktail;
            case "Whisky":
                return Whisky;
            case "Champagne":
                return Champagne;
            case "XO":
                return XO;
            default:
                return None;
        }
    }

    public String getHttpType() {
        return httpType;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Returns the display label, so Beer prints as "啤酒" rather than "Beer".
        return name;
    }
}
