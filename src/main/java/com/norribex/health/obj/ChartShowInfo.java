/*
 * Wraps the data behind one chart: an untyped list of item data, a total count, a count of
 * complete entries, and a DevDataStatistics object whose max, min and average are read through
 * float getters. The temperature and drink variants extend it with more statistics objects.
 */
package com.norribex.health.obj;

import com.velvonex.cemhealthdb.obj.DevDataStatistics;

import java.util.ArrayList;

/***
 *  Chart 相关数据类型封装
 */
public class ChartShowInfo {
    private float count;                                        // 总数量
    /**
     * This is a raw ArrayList, so callers must cast its elements; the constructor stores the
     * reference it is given.
     */
    private ArrayList datalist;                                 // 图表 item 数据
    private DevDataStatistics value;                            // 最大 最小 平均值 等....
    private int completeCount;                                  // 完整数据个数
    public ChartShowInfo(ArrayList datas, float count,
                         DevDataStatistics value,int completeCount) {
        super();
        this.datalist = datas;
        this.count = count;
        this.value=value;
        this.completeCount=completeCount;
    }
    public float getCount() {
        return count;
    }
    public ArrayList getDatalist() {
        return datalist;
    }
    public float getMax() {
        // A null statistics object yields 0 here and in getMin and getAvg, so a chart without
        // statistics reads as max 0 instead of failing; otherwise the value is cast to float.
        if(value!=null){
            return (float) value.getMax();
        }
        return 0;}
    public float getMin() {
        if(value!=null){
            return (float) value.getMin();
        }
        return 0;
    }
    public float getAvg() {
        if(value!=null){
            return (float) value.getAvg();
        }
        return 0;
    }
    public int getCompleteCount() {return completeCount;}
    public DevDataStatistics getValue() {return value;}

}
