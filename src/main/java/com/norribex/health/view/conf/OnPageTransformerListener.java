package com.norribex.health.view.conf;

import android.view.View;

/**
 * Receives each page view and its position while pages scroll.
 */
public interface OnPageTransformerListener {

    /**
     * 滑动动画监听器
     * @param position 当前 item 所占的位置
     */
    void onPageTransformerListener(View page, float position);

}
