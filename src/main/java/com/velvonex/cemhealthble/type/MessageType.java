/*
 * Notification sources, each holding a code read through getValue: 1 to 7 for the named sources
 * and 0x7F, which is 127, for Other.
 */
package com.velvonex.cemhealthble.type;

public enum MessageType {
    Calendar(1),      //日历信息
    Email(0x02),      //邮件信息
    SMS(0x03),        //短信信息
    Wechat(0x04),     //微信信息
    QQ(0x05),         //QQ信息
    Weibo(0x06),      //微博信息
    UnAnswer(0x07),
    Other(0x7F),;     //自定义信息
    private int value;

    MessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
