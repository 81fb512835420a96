/*
 * Read-only pair set once in the constructor; the Date is kept as passed, not copied.
 */
package com.velvonex.cemhealthdb.obj;

import java.util.Date;

/**
 * 查询结果：一个时间点和它的值（如某天的平均安静心率）
 */
public class SelectDBValueTime {
    private Date time;
    private float value;

    public SelectDBValueTime(Date time, float value) {
        this.time = time;
        this.value = value;
    }

    public Date getTime() {
        return time;
    }

    public float getValue() {
        return value;
    }
}
