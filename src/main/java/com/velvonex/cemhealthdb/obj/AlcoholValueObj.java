/*
 * Immutable pair of an alcohol reading and its test type code, set once in the constructor and
 * only read back through the getters.
 */
package com.velvonex.cemhealthdb.obj;

public class AlcoholValueObj {
    private float alcohol;
    private int testType;

    public AlcoholValueObj(float alcohol, int testType) {
        this.alcohol = alcohol;
        this.testType = testType;
    }

    public float getAlcohol() {
        return alcohol;
    }

    public int getTestType() {
        return testType;
    }
}
