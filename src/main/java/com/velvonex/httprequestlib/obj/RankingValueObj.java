/*
 * One ranking place that carries a float value and an int model, both read through getters only.
 */
package com.velvonex.httprequestlib.obj;

/**
 * Place by highest value.
 */
public class RankingValueObj extends RankingBaseObj {
    private float value;
    private int model;

    public float getValue() {
        return value;
    }

    public int getModel() {
        return model;
    }
}
