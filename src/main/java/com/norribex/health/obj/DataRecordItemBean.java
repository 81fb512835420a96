/*
 * Holds one item row with left and right text, a bottom flag and a day count, and can be written
 * to and read back from an Android Parcel. It appears in DataRecordChildBean's item list.
 */
package com.norribex.health.obj;

import android.os.Parcel;
import android.os.Parcelable;

public class DataRecordItemBean implements Parcelable {
    private String leftContent;
    private String rightContent;
    private boolean isBottom;
    private int daySize;

    public DataRecordItemBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: left, right, bottom flag as a byte,
     * then day size. Changing one side without the other scrambles the values.
     */
    protected DataRecordItemBean(Parcel in) {
        leftContent = in.readString();
        rightContent = in.readString();
        isBottom = in.readByte() != 0;
        daySize = in.readInt();
    }

    /**
     * DataRecordChildBean passes this creator to createTypedArrayList to rebuild its item list.
     */
    public static final Creator<DataRecordItemBean> CREATOR = new Creator<DataRecordItemBean>() {
        @Override
        public DataRecordItemBean createFromParcel(Parcel in) {
            return new DataRecordItemBean(in);
        }

        @Override
        public DataRecordItemBean[] newArray(int size) {
            return new DataRecordItemBean[size];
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

    public int getDaySize() {
        return daySize;
    }

    public void setDaySize(int daySize) {
        this.daySize = daySize;
    }


    /**
     * Returns 0 because no file descriptor is written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(leftContent);
        dest.writeString(rightContent);
        dest.writeByte((byte) (isBottom ? 1 : 0));
        dest.writeInt(daySize);
    }
}
