/*
 * Reply data of a family health view, built from two lists: overviews holds each member's profile
 * with today's figures, and reminders holds alerts, each with the member's profile and a
 * ReminderData. The nested classes have getters only, so their values are whatever was filled into
 * their fields.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

/**
 * data of a family health overview.
 */
public class FamilyHealthData {
    /**
     * Both lists start null, and nothing here replaces them with empty lists.
     */
    private List<OverviewsBean> overviews;
    private List<RemindersBean> reminders;

    public List<OverviewsBean> getOverviews() {
        return overviews;
    }

    public List<RemindersBean> getReminders() {
        return reminders;
    }

    /**
     * One member: id, nickname, head image address and todayOverview, which stays null if never
     * filled, like any object field.
     */
    public static class OverviewsBean {
        private String userId;
        private String nickname;
        private String headImgUrl;
        private TodayOverviewBean todayOverview;

        public String getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public TodayOverviewBean getTodayOverview() {
            return todayOverview;
        }

        /**
         * Today's figures for one member. The distance, step and calorie totals, the alcohol and
         * temperature ranges, and the sleep time start at -1, so an instance that never sets them
         * reads -1 rather than 0. The heart-rate, blood-oxygen and pressure fields start at 0, so
         * there a 0 cannot be told apart from a value that was never set.
         */
        public static class TodayOverviewBean {
            private float distanceTotal = -1;
            private int stepTotal = -1;
            private int caloriesTotal = -1;
            private float minAlcohol = -1;
            private float maxAlcohol = -1;
            private float minTemperature = -1;
            private float maxTemperature = -1;
            /**
             * Heart rate comes as a min, a max and a single heartRate, all ints with no -1
             * default.
             */
            private int minHeartRate;
            private int maxHeartRate;
            private int heartRate;
            private int minBloodOxygen;
            private int maxBloodOxygen;
            private int sleepTime = -1;
            private int avgPressure;

            public float getDistanceTotal() {
                return distanceTotal;
            }

            public int getStepTotal() {
                return stepTotal;
            }

            public int getCaloriesTotal() {
                return caloriesTotal;
            }

            public float getMinAlcohol() {
                return minAlcohol;
            }

            public float getMaxAlcohol() {
                return maxAlcohol;
            }

            public float getMinTemperature() {
                return minTemperature;
            }

            public float getMaxTemperature() {
                return maxTemperature;
            }

            public int getMinHeartRate() {
                return minHeartRate;
            }

            public int getMaxHeartRate() {
                return maxHeartRate;
            }

            public int getHeartRate() {
                return heartRate;
            }

            public int getMinBloodOxygen() {
                return minBloodOxygen;
            }

            public int getMaxBloodOxygen() {
                return maxBloodOxygen;
            }

            public int getSleepTime() {
                return sleepTime;
            }

            public int getAvgPressure() {
                return avgPressure;
            }
        }
    }

    /**
     * One alert about a member: who it concerns, a health reminder text, a location address, a
     * long time, and the alarm details in reminderData.
     */
    public static class RemindersBean {
        private String userId;
        private String account;
        private String nickname;
        private String headImgUrl;
        private String healthReminder;
        private String locationUrl;
        private long time;
        private ReminderData reminderData;

        public String getUserId() {
            return userId;
        }

        public String getAccount() {
            return account;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getHealthReminder() {
            return healthReminder;
        }

        public String getLocationUrl() {
            return locationUrl;
        }

        public long getTime() {
            return time;
        }

        public ReminderData getReminderData() {
            return reminderData;
        }
    }

    /**
     * Alarm details that mirror AlarmBody's alarmType, alarmValue, value, unit, level, duration
     * and time with the same types, so a reminder can be read field for field like an uploaded
     * alarm.
     */
    public static class ReminderData {
        private String alarmType;
        private String alarmValue;
        private String value;
        private String unit;
        private String level;
        private int duration;
        /**
         * This time and RemindersBean.time are separate longs; neither is set from the other in
         * this class.
         */
        private long time;

        public String getAlarmType() {
            return alarmType;
        }

        public String getAlarmValue() {
            return alarmValue;
        }

        public String getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }

        public String getLevel() {
            return level;
        }

        public int getDuration() {
            return duration;
        }

        public long getTime() {
            return time;
        }
    }
}
