package com.norribex.health.obj;

import java.io.Serializable;

/**
 * 手表卡片
 */
public class CardObj implements Serializable {
    private String cardName;
    private int cardType;
    private boolean isDefault;
    private String addTime;

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public int getCardType() {
        return cardType;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
