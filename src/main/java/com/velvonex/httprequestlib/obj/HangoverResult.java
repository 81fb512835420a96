/*
 * Serializable result of a hangover check: an id, a status code, a report bean, a reminder bean
 * and a list of long upload point times. The two static nested beans implement Serializable
 * because the outer object holds them in fields. Without that, Java serialization of a
 * HangoverResult would throw NotSerializableException as soon as it reached report or reminder.
 * Any toString call cascades into the nested beans' own toString methods.
 */
package com.velvonex.httprequestlib.obj;

import java.io.Serializable;
import java.util.List;

public class HangoverResult implements Serializable {
    private String hangoverId;
    private int status;
    private ReportBean report;
    private ReminderBean reminder;
    /**
     * For the outer object to serialize, the list instance assigned here must itself be
     * serializable; ArrayList is, for example.
     */
    private List<Long> uploadPointTimeList;

    public String getHangoverId() {
        return hangoverId;
    }

    public void setHangoverId(String hangoverId) {
        this.hangoverId = hangoverId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ReportBean getReport() {
        return report;
    }

    public void setReport(ReportBean report) {
        this.report = report;
    }

    public ReminderBean getReminder() {
        return reminder;
    }

    public void setReminder(ReminderBean reminder) {
        this.reminder = reminder;
    }

    public List<Long> getUploadPointTimeList() {
        return uploadPointTimeList;
    }

    public void setUploadPointTimeList(List<Long> uploadPointTimeList) {
        this.uploadPointTimeList = uploadPointTimeList;
    }

    /**
     * String concatenation prints null fields as the word null and defaults unset primitives, so a
     * fresh object shows status=0. Report and reminder render through their own toString methods.
     */
    @Override
    public String toString() {
        return "HangoverResult{" +
                "hangoverId='" + hangoverId + '\'' +
                ", status=" + status +
                ", report=" + report +
                ", reminder=" + reminder +
                ", uploadPointTimeList=" + uploadPointTimeList +
                '}';
    }

    /**
     * Static nested class, so it can be created without a HangoverResult instance. It is
     * Serializable so that it can travel inside its serialized parent.
     */
    public static class ReportBean implements Serializable {
        /**
         * An int, unlike percent, which is held as a String.
         */
        private int total;//血醇浓度峰值
        private String level;//当前血醇浓度等级
        private String complexLevel;//当前血醇浓度等级
        private String percent;//血醇浓度
        private String levelDescription;//血醇浓度描述
        private String complexDescription;//血醇浓度描述
        private String soberDescription;//醒酒时间描述

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getComplexLevel() {
            return complexLevel;
        }

        public void setComplexLevel(String complexLevel) {
            this.complexLevel = complexLevel;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getLevelDescription() {
            return levelDescription;
        }

        public void setLevelDescription(String levelDescription) {
            this.levelDescription = levelDescription;
        }

        public String getComplexDescription() {
            return complexDescription;
        }

        public void setComplexDescription(String complexDescription) {
            this.complexDescription = complexDescription;
        }

        public String getSoberDescription() {
            return soberDescription;
        }

        public void setSoberDescription(String soberDescription) {
            this.soberDescription = soberDescription;
        }

        /**
         * Each String field is wrapped in single quotes, so a null level prints as level='null'
         * rather than being left out.
         */
        @Override
        public String toString() {
            return "ReportBean{" +
                    "total=" + total +
                    ", level='" + level + '\'' +
                    ", complexLevel='" + complexLevel + '\'' +
                    ", percent='" + percent + '\'' +
                    ", levelDescription='" + levelDescription + '\'' +
                    ", complexDescription='" + complexDescription + '\'' +
                    ", soberDescription='" + soberDescription + '\'' +
                    '}';
        }
    }

    /**
     * Static, Serializable reminder schedule. It holds the next reminder timestamp, an interval, a
     * remaining count and an extra int field named overTime.
     */
    public static class ReminderBean implements Serializable {
        private long reminderTime;//下次提醒时间戳
        private int intervals;//下次提醒间隔时间
        private int times;//剩余提醒次数
        /**
         * The only field here with no inline note. It is reached only through getOvertimeTime and
         * setOvertimeTime, whose names differ from the field name.
         */
        private int overTime;

        public long getReminderTime() {
            return reminderTime;
        }

        public void setReminderTime(long reminderTime) {
            this.reminderTime = reminderTime;
        }

        public int getIntervals() {
            return intervals;
        }

        public void setIntervals(int intervals) {
            this.intervals = intervals;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        /**
         * Reads the field overTime; a bean-style tool would see this property as overtimeTime,
         * while field-based serializers see overTime.
         */
        public int getOvertimeTime() {
            return overTime;
        }

        public void setOvertimeTime(int overTime) {
            this.overTime = overTime;
        }

        /**
         * The label printed here is overTime, the field name, not the accessor name.
         */
        @Override
        public String toString() {
            return "ReminderBean{" +
                    "reminderTime=" + reminderTime +
                    ", intervals=" + intervals +
                    ", times=" + times +
                    ", overTime=" + overTime +
                    '}';
        }
    }
}
