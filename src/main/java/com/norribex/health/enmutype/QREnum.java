/*
 * Two QR code kinds mapped to the codes 1 and 2.
 */
package com.norribex.health.enmutype;

public enum QREnum {

    Family_QR(1),//关注群二维码
    GROUP_QR(2);//加入群二维码

    private int type;

    QREnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
