package com.norribex.health.photoTool;

import android.graphics.Bitmap;

/**
 * 选择图片结果
 */
public interface SelectImageCallback {
    /**
     * @param selectId      本次选择的编号
     * @param sourceType    来源 {@link SelectImageUtils#SOURCE_CAMERA} / {@link SelectImageUtils#SOURCE_ALBUM}
     * @param imageFilePath 图片文件路径
     * @param imageBitmap   图片（按屏幕大小缩小）
     */
    void callback(int selectId, int sourceType, String imageFilePath, Bitmap imageBitmap);
}
