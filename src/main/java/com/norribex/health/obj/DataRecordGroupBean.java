/*
 * Holds one group of data records: its name, its child beans and whether the group is shown
 * expanded. Unlike the child and item beans, it is not Parcelable.
 */
package com.norribex.health.obj;

import java.util.List;

public class DataRecordGroupBean implements DataRecord {
    private String groupName;                              // group Name
    private List<DataRecordChildBean> mRecordChildBeans;   // 子类
    /**
     * Starts false, so a new group stays collapsed until setExpand(true) is called.
     */
    private boolean isExpand;  // 展开状态

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<DataRecordChildBean> getRecordChildBeans() {
        return mRecordChildBeans;
    }

    public void setRecordChildBeans(List<DataRecordChildBean> recordChildBeans) {
        this.mRecordChildBeans = recordChildBeans;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
