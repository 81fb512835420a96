/*
 * Setters fill user, device, data type and two time stamps, while getters read back only userId,
 * dataType, time and hrWarningTotalInfo. The nested HrWarningTotalInfoBean holds the alarm window
 * (start and end), the high-rate reminder flag and threshold, the max and min rates, and a list of
 * HrWarningInfoListBean samples, each one measured time and rate value.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

/**
 * A heart-rate alarm summary (uploaded and read back).
 */
public class HeartAbnormalBody {
    private String userId;
    private String deviceId;
    private String dataType;
    private long time;
    /**
     * uploadTime is separate from time, and setting one does not change the other.
     */
    private long uploadTime;
    private HrWarningTotalInfoBean hrWarningTotalInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public HrWarningTotalInfoBean getHrWarningTotalInfo() {
        return hrWarningTotalInfo;
    }

    public void setHrWarningTotalInfo(HrWarningTotalInfoBean hrWarningTotalInfo) {
        this.hrWarningTotalInfo = hrWarningTotalInfo;
    }

    public static class HrWarningTotalInfoBean {
        private long startTime;
        private long endTime;
        /**
         * The field is named isHrHighRemind; isHrHighRemind() and isIsHrHighRemind() both return
         * it and setIsHrHighRemind writes it, so either getter name sees the same value.
         */
        private boolean isHrHighRemind;
        /**
         * hrThreshold, maxHR and minHR are stored exactly as given; this class does not relate
         * them to each other or to the samples in hrWarningInfoList.
         */
        private int hrThreshold;
        private int maxHR;
        private int minHR;
        private List<HrWarningInfoListBean> hrWarningInfoList;

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public boolean isHrHighRemind() {
            return isHrHighRemind;
        }

        public boolean isIsHrHighRemind() {
            return isHrHighRemind;
        }

        public void setIsHrHighRemind(boolean isHrHighRemind) {
            this.isHrHighRemind = isHrHighRemind;
        }

        public int getHrThreshold() {
            return hrThreshold;
        }

        public void setHrThreshold(int hrThreshold) {
            this.hrThreshold = hrThreshold;
        }

        public int getMaxHR() {
            return maxHR;
        }

        public void setMaxHR(int maxHR) {
            this.maxHR = maxHR;
        }

        public int getMinHR() {
            return minHR;
        }

        public void setMinHR(int minHR) {
            this.minHR = minHR;
        }

        public List<HrWarningInfoListBean> getHrWarningInfoList() {
            return hrWarningInfoList;
        }

        /**
         * Stores the caller's list itself, so later edits to it show in this summary.
         */
        public void setHrWarningInfoList(List<HrWarningInfoListBean> hrWarningInfoList) {
            this.hrWarningInfoList = hrWarningInfoList;
        }

        /**
         * Static nested, so samples can be made with new
         * HrWarningTotalInfoBean.HrWarningInfoListBean() and no outer instance.
         */
        public static class HrWarningInfoListBean {
            private long hrMeasureTime;
            private int hrValue;

            public long getHrMeasureTime() {
                return hrMeasureTime;
            }

            public void setHrMeasureTime(long hrMeasureTime) {
                this.hrMeasureTime = hrMeasureTime;
            }

            public int getHrValue() {
                return hrValue;
            }

            public void setHrValue(int hrValue) {
                this.hrValue = hrValue;
            }
        }
    }
}
