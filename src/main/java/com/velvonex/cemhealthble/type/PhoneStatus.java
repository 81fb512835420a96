package com.velvonex.cemhealthble.type;

//来电动作 0x00:回复无效
//0x01:来电静音
//0x02:拒绝来电
//0x03:挂断电话
//0x04:接听
//0x05:未接听

public enum PhoneStatus {
    /**
     * Codes 0 to 5 match the call action list above.
     */
    None(0),
    Mute(1),
    Reject(2),
    HangUp(3),
    Answer(4),
    UnAnswer(5);
    private int value;

    PhoneStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
