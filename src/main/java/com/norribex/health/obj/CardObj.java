/*
 * Holds one watch card's name, type, default flag and add time. It is Serializable, so every field
 * type, the enum included, must stay serializable.
 */
package com.norribex.health.obj;

import com.norribex.health.enmutype.CardEnum;

import java.io.Serializable;

/**
 * 手表卡片
 */
public class CardObj implements Serializable {
    private String cardName;
    private CardEnum cardType;
    private boolean isDefault;
    /**
     * Kept as text, not as a Date.
     */
    private String addTime;

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public CardEnum getCardType() {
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
