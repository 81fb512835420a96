/*
 * Holds one child row of a grouped data record: left and right text, a list of item beans, a time
 * value and a bottom flag. It can be passed through an Android Parcel, where the constructor and
 * writeToParcel must use the same field order: left, right, item list, time, then bottom flag.
 */
package com.norribex.health.obj;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DataRecordChildBean implements DataRecord, Parcelable {

    private String leftContent;                                     //左边的内容
    private String rightContent;                                    //右边的内容
    private List<DataRecordItemBean> mItemBeans;                    //子对象
    private boolean isBottom;                                       // 是否在底部？
    private long time;                                              // 时间


    public DataRecordChildBean() {
    }

    protected DataRecordChildBean(Parcel in) {
        leftContent = in.readString();
        rightContent = in.readString();
        // Rebuilds the item list with DataRecordItemBean's CREATOR, matching writeTypedList on the
        // writing side; a null list written there reads back as null.
        mItemBeans = in.createTypedArrayList(DataRecordItemBean.CREATOR);
        time = in.readLong();
        // The boolean travels as one byte: 1 for true, 0 for false.
        isBottom = in.readByte() != 0;
    }

    /**
     * Android uses this creator to rebuild single instances and arrays of them from a Parcel.
     */
    public static final Creator<DataRecordChildBean> CREATOR = new Creator<DataRecordChildBean>() {
        @Override
        public DataRecordChildBean createFromParcel(Parcel in) {
            return new DataRecordChildBean(in);
        }

        @Override
        public DataRecordChildBean[] newArray(int size) {
            return new DataRecordChildBean[size];
        }
    };

    public boolean isBottom() {
        return isBottom;
    }

    public void setBottom(boolean bottom) {
        isBottom = bottom;
    }

    public String getLeftContent() {
        return leftContent;
    }

    public void setLeftContent(String leftContent) {
        this.leftContent = leftContent;
    }

    public String getRightContent() {
        return rightContent;
    }

    public void setRightContent(String rightContent) {
        this.rightContent = rightContent;
    }

    public List<DataRecordItemBean> getItemBeans() {
        return mItemBeans;
    }

    public void setItemBeans(List<DataRecordItemBean> itemBeans) {
        mItemBeans = itemBeans;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract with the Parcel constructor; any new field has to go at
     * the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(leftContent);
        dest.writeString(rightContent);
        dest.writeTypedList(mItemBeans);
        dest.writeLong(time);
        dest.writeByte((byte) (isBottom ? 1 : 0));
    }
}
