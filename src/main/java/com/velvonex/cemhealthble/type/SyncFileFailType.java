package com.velvonex.cemhealthble.type;

/**
 * 文件同步结束原因。
 */
public enum SyncFileFailType {
    /**
     * None comes first, ahead of the two failure reasons.
     */
    None,
    //连接断开
    DisConnect,
    // 其他原因
    Other;
}
