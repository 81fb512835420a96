/*
 * Names a food and points at its picture, either by a local resource id or by a remote address.
 * Each constructor sets one of these and leaves the other at 0 or null, so a reader can check
 * which one is present.
 */
package com.norribex.health.obj;

import java.io.Serializable;

public class FoodObj implements Serializable {
    private String name;
    private int imageResouse;
    private String imageUrl;

    public FoodObj(String name, int imageResouse) {
        this.name = name;
        this.imageResouse = imageResouse;
    }

    public FoodObj(String name, String imageUrl) {
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImageResouse() {
        return imageResouse;
    }

    public void setImageResouse(int imageResouse) {
        this.imageResouse = imageResouse;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
