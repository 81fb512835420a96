/*
 * Fixes, for each kind of notification, the id it is posted under, the channel it belongs to and
 * the text it shows. The constructor takes an id, a channel id and two flags. It then switches on
 * the id to look up the channel name, importance, title and content from the app's string
 * resources, once, when the enum class is first loaded. NotificationHelp reads these values to
 * create channels and build notifications, and changes title and content at run time through the
 * two setters.
 */
package com.norribex.health.service;

import androidx.core.app.NotificationManagerCompat;

import com.norribex.health.MyApplication;
import com.norribex.health.R;

/**
 * Ids 1 to 10 are distinct and double as notification ids, so a constant's notification replaces
 * its own previous one. Constants sharing a channel id (Health_Measure for ids 1, 5, 7, 8 and 9;
 * Health_Recommend for 2 and 6) get the same channel name and importance in the switch.
 */
public enum NotificationEnum {
    /**
     * Arguments are id, channel id, public lock-screen visibility, and ongoing. Only Foreground
     * and RequestPermissions are ongoing, and only HealthRecommend asks for no public lock-screen
     * visibility.
     */
    AlcoholMeasure(1, "Health_Measure", true, false), HealthRecommend(2, "Health_Recommend", false, false),
    Foreground(3, "Foreground", true, true),RequestPermissions(4,"RequestPermissions",true,true),
    HangoverMeasure(5,"Health_Measure",true,false),
    EnvironmentalAlcohol(6,"Health_Recommend",true,false),
    HangoverBleDisconnect(7,"Health_Measure",true,false),
    HangoverReportFinish(8,"Health_Measure",true,false),
    HangoverAdverbFinish(9,"Health_Measure",true,false),
    GroupMessage(10,"Group_Message",true,false);

    private int notificationId;
    private String channelId;
    private String channelName;
    /**
     * Holds a NotificationManagerCompat importance value. On Android O and up it sets the channel
     * importance; the builder also maps it to a priority for older devices.
     */
    private int importance;
    /**
     * Title and content can change at run time. Each constant is a single shared instance, so a
     * value set by one caller stays for every later notification of that kind until it is set
     * again.
     */
    private String title;
    private String content;
    private boolean isVisibleScreen;
    private boolean isOngoing;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getImportance() {
        return importance;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isVisibleScreen(){
        return isVisibleScreen;
    }

    public boolean isOngoing() {
        return isOngoing;
    }

    /**
     * Strings are read through MyApplication.getmContext() and stored, so they reflect the
     * resources in effect when the enum class is initialised. They do not follow later changes
     * unless reset through the setters.
     */
    NotificationEnum(int notificationId, String channelId,boolean isVisibleScreen,boolean isOngoing) {
        this.notificationId = notificationId;
        this.channelId = channelId;
        this.isVisibleScreen = isVisibleScreen;
        this.isOngoing = isOngoing;
        // The id selects the resource set; none of the ten declared ids reaches the default
        // branch.
        switch (notificationId) {
            case 1:
                this.channelName = MyApplication.getmContext().getString(R.string.healthMeasure);
                this.importance = NotificationManagerCompat.IMPORTANCE_HIGH;
                this.title = MyApplication.getmContext().getString(R.string.drink_test);
                this.content = MyApplication.getmContext().getString(R.string.drinkNotifationContent);
                break;
            case 2:
                this.channelName = MyApplication.getmContext().getString(R.string.healthRecommend);
                this.importance = NotificationManagerCompat.IMPORTANCE_DEFAULT;
                this.title = MyApplication.getmContext().getString(R.string.healthRecommend);
                // Content starts empty and is filled through setContent before each recommendation
                // or notice is posted.
                this.content = "";
                break;
            // Foreground sets no title or content, so both stay null; its notification shows a
            // custom layout instead.
            case 3:
                this.channelName = MyApplication.getmContext().getString(R.string.app_name);
                this.importance = NotificationManagerCompat.IMPORTANCE_LOW;
                break;
            case 4:
                this.channelName = MyApplication.getmContext().getString(R.string.requstPermission);
                this.importance = NotificationManagerCompat.IMPORTANCE_HIGH;
                this.title = MyApplication.getmContext().getString(R.string.requstPermission);
                this.content = "";
                break;
            case 5:
                this.channelName = MyApplication.getmContext().getString(R.string.healthMeasure);
                this.importance = NotificationManagerCompat.IMPORTANCE_HIGH;
                this.title = MyApplication.getmContext().getString(R.string.hangoverTest);
                this.content = MyApplication.getmContext().getString(R.string.hangoverNotificationContent);
                break;
            case 6:
                this.channelName = MyApplication.getmContext().getString(R.string.healthRecommend);
                this.importance = NotificationManagerCompat.IMPORTANCE_DEFAULT;
                this.title = MyApplication.getmContext().getString(R.string.environmentAlcoholWarn);
                // Level 1 text is only the starting value; sendEnvironmentNotification replaces it
                // with the text for the reported level.
                this.content = MyApplication.getmContext().getString(R.string.environmentWarnLevel1);
                break;
            case 7:
                this.channelName = MyApplication.getmContext().getString(R.string.healthMeasure);
                this.importance = NotificationManagerCompat.IMPORTANCE_HIGH;
                this.title = MyApplication.getmContext().getString(R.string.hangoverTest);
                this.content = MyApplication.getmContext().getString(R.string.hangoverBleDisconnect);
                break;
            case 8:
                this.channelName = MyApplication.getmContext().getString(R.string.healthMeasure);
                this.importance = NotificationManagerCompat.IMPORTANCE_HIGH;
                this.title = MyApplication.getmContext().getString(R.string.hangoverTest);
                this.content = MyApplication.getmContext().getString(R.string.hangoverFinishContent);
                break;
            case 9:
                this.channelName = MyApplication.getmContext().getString(R.string.healthMeasure);
                this.importance = NotificationManagerCompat.IMPORTANCE_HIGH;
                this.title = MyApplication.getmContext().getString(R.string.hangoverTest);
                this.content = MyApplication.getmContext().getString(R.string.hangoverTimeOutContent);
                break;
            case 10:
                this.channelName = MyApplication.getmContext().getString(R.string.group_message);
                this.importance = NotificationManagerCompat.IMPORTANCE_HIGH;
                // Title and content start empty and are set from each group message before it is
                // posted.
                this.title = "";
                this.content = "";
                break;
            default:
                break;
        }
    }

    /**
     * Called just before a notification is built; createNotificationBuild reads the value through
     * getContent when it adds the big-text style.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
