/*
 * Writes and reads the app's QR payload as JSON with one shared Gson. getBaseQrStr builds the
 * object from a QREnum type and a content string, and getQrObj maps such text back to a QRObj.
 */
package com.norribex.health.help;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norribex.health.enmutype.QREnum;
import com.norribex.health.obj.QRObj;

/**
 * 应用内二维码内容：{"type":类型,"content":内容}
 */
public class QRJsonHelp {
    private static QRJsonHelp mInstance;
    private final Gson gson = new Gson();

    private QRJsonHelp() {
    }

    /**
     * Lazy singleton; synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized QRJsonHelp getInstance() {
        if (mInstance == null) mInstance = new QRJsonHelp();
        return mInstance;
    }

    /**
     * 生成二维码字符串
     *
     * @param qrEnum  类型
     * @param content 内容（用户id、群id）
     * @return
     */
    public String getBaseQrStr(QREnum qrEnum, String content) {
        JsonObject object = new JsonObject();
        object.addProperty("type", qrEnum.getType());
        object.addProperty("content", content);
        return gson.toJson(object);
    }

    /**
     * 解析二维码字符串，不是应用的二维码时返回 null
     *
     * @param qrStr
     * @return
     */
    public QRObj getQrObj(String qrStr) {
        if (qrStr == null) return null;
        try {
            // Malformed JSON ends in the catch and returns null. Well-formed JSON without these
            // keys still parses, leaving the missing fields at their defaults.
            return gson.fromJson(qrStr, QRObj.class);
        } catch (Exception e) {
            return null;
        }
    }
}
