/*
 * Classic SmartRefresh header with one extra method that lets callers overwrite the title text
 * directly, such as with sync progress during a refresh.
 */
package com.norribex.refresh;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * 首页下拉刷新头：经典刷新头，刷新中标题可显示同步进度
 */
public class HeaderHealth extends ClassicsHeader {

    public HeaderHealth(Context context) {
        super(context);
    }

    public HeaderHealth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置标题文字，下一次状态变化时恢复为对应状态的文字
     *
     * @param text
     */
    public void setTitleText(String text) {
        // mTitleText is the title view inherited from ClassicsHeader; this class keeps no state.
        mTitleText.setText(text);
    }
}
