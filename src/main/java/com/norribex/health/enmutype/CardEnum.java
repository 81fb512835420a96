/*
 * Four card types, each with a display name read from string resources when the enum loads.
 * setName replaces the name on the shared constant, so every user of that constant sees the
 * change.
 */
package com.norribex.health.enmutype;

import com.norribex.health.MyApplication;
import com.norribex.health.R;

public enum CardEnum {

    BusCard(MyApplication.getmContext().getString(R.string.card_type_bus)),
    EntranceCard(MyApplication.getmContext().getString(R.string.card_type_entrance)),
    BankCard(MyApplication.getmContext().getString(R.string.card_type_bank)),
    BlankCard(MyApplication.getmContext().getString(R.string.card_type_blank))
    ;

    private String name;

    CardEnum(String typeName) {
        this.name = typeName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
