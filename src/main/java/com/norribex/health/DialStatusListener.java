package com.norribex.health;

/**
 * Receives the index of a dial that has no image available.
 */
public interface DialStatusListener {
    /**
     * 获取第几个表盘
     * @param selection 第几个表盘
     */
    void dialNoImage(int selection);
}
