/*
 * Holds one drink entry for a user: a Long id, an int wine type, an int mlValue and a float
 * concentration, all stored and returned without conversion or checks.
 */
package com.velvonex.userdb;

public class HealthWine {
    private Long id;
    private String userId;
    private int wineType;
    private int mlValue;
    private float concentration;

    public HealthWine(Long id, String userId, int wineType, int mlValue, float concentration) {
        this.id = id;
        this.userId = userId;
        this.wineType = wineType;
        this.mlValue = mlValue;
        this.concentration = concentration;
    }

    /**
     * Leaves id null and sets the other four values exactly as the full constructor does, so getId
     * returns null until setId is called.
     */
    public HealthWine(String userId, int wineType, int mlValue, float concentration) {
        this.userId = userId;
        this.wineType = wineType;
        this.mlValue = mlValue;
        this.concentration = concentration;
    }

    /**
     * Leaves id and userId null, wineType and mlValue at 0 and concentration at 0.0f.
     */
    public HealthWine() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getWineType() {
        return wineType;
    }

    public void setWineType(int wineType) {
        this.wineType = wineType;
    }

    public int getMlValue() {
        return mlValue;
    }

    public void setMlValue(int mlValue) {
        this.mlValue = mlValue;
    }

    public float getConcentration() {
        return concentration;
    }

    public void setConcentration(float concentration) {
        this.concentration = concentration;
    }
}
