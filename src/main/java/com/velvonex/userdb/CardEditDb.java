/*
 * Stores one card entry for a user as an id, a user id, an int card type and a selected flag, read
 * and written through plain getters and setters with no checks.
 */
package com.velvonex.userdb;

/**
 * 首页卡片编辑
 */
public class CardEditDb {
    private Long id;
    private String userId;
    private int cardType;
    private boolean isSelected;

    /**
     * Leaves id and userId null, cardType 0 and isSelected false, so a fresh object already
     * carries card type 0.
     */
    public CardEditDb() {
    }

    public CardEditDb(Long id, String userId, int cardType, boolean isSelected) {
        this.id = id;
        this.userId = userId;
        this.cardType = cardType;
        this.isSelected = isSelected;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCardType() {
        return this.cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public boolean getIsSelected() {
        return this.isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
