/*
 * Feeds a RecyclerView with a fixed title row followed by one row per family member's health
 * reminder. The caller supplies the list through setFamilyHealthObjList and an optional
 * ItemClickListener. getItemCount and getItemViewType shift every data row down by one, and
 * onBindViewHolder reverses that shift with position - 1. Each data row shows the member's avatar,
 * nickname, formatted time and reminder text, reports avatar taps to the listener with the
 * member's family user id, and opens WebActivity on the location URL when that link is shown.
 * FamilyReminderData and ReminderData are plain holders for the values the rows read.
 */
package com.norribex.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.activity.WebActivity;
import com.norribex.health.enmutype.AlarmEnum;
import com.norribex.health.help.HealthGlideHelp;
import com.norribex.health.unit.DateTimeUtils;

import java.util.List;

public class FamilyHealthAdapter extends RecyclerView.Adapter<FamilyHealthAdapter.FamilyHealthViewHolder> {
    /**
     * View type codes: getItemViewType returns TypeTitle for position 0 and TypeHealth for every
     * other position, and onCreateViewHolder picks the layout from them.
     */
    private final int TypeTitle = 0x01;
    private final int TypeHealth = 0x02;
    /**
     * Rows shown after the title; a null or empty list makes the whole list empty, title included.
     */
    private List<FamilyReminderData> familyHealthObjList;

    /**
     * Optional; it is read at click time, so it may be set or replaced after rows are bound.
     */
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public FamilyHealthViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TypeHealth gets the title layout, so in practice only position
        // 0 uses it.
        View inflate = null;
        if (viewType == TypeHealth) {
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_health, parent, false);
        } else {
            inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title, parent, false);
        }
        FamilyHealthViewHolder viewHolder = new FamilyHealthViewHolder(inflate);
        return viewHolder;
    }

    /**
     * Stores the reference only and does not notify the adapter; callers must call a notify method
     * afterwards for the change to appear.
     */
    public void setFamilyHealthObjList(List<FamilyReminderData> familyHealthObjList) {
        this.familyHealthObjList = familyHealthObjList;
    }

    @Override
    public void onBindViewHolder(@NonNull FamilyHealthViewHolder holder, int position) {
        // position 0 is the title row, data items follow it
        if (position == 0) {
            holder.tv_title.setText(R.string.family_health_title);
        } else {
            // Data rows are offset by the title: with two reminders, position 1 binds item 0 and
            // position 2 binds item 1.
            FamilyReminderData familyHealthObj = familyHealthObjList.get(position - 1);
            String headImgUrl = familyHealthObj.getHeadImgUrl();
            HealthGlideHelp.getInstance().loadHeadImage(headImgUrl, holder.im_head);
            // A new listener is attached on every bind, replacing the one from the row's previous
            // use, so a tap reports the member currently bound to this row.
            holder.im_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null){
                        itemClickListener.healthClickHead(familyHealthObj.getFamilyUserId());
                    }
                }
            });
            holder.tv_name.setText(familyHealthObj.getNickname());
            holder.tv_date.setText(DateTimeUtils.formatDateTimeMS(familyHealthObj.getTime()));

            String healthReminder =familyHealthObj.getHealthReminder();

            // Context of the row's view, captured so the location click handler below can build
            // its Intent and read the page title string.
            Context context = holder.tv_healthHint.getContext();

            // TextUtils.isEmpty treats null and an empty string alike, so the location link is
            // hidden for either and shown for any other value.
            holder.tv_locationInfo.setVisibility(TextUtils.isEmpty(familyHealthObj.getLocationUrl())?View.GONE:View.VISIBLE);
            holder.tv_locationInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens WebActivity with the page title under "WebTitle" and the member's
                    // location URL under "WebUrl".
                    Intent intent = new Intent(context,WebActivity.class);
                    intent.putExtra("WebTitle",context.getString(R.string.pageDetail));
                    intent.putExtra("WebUrl",familyHealthObj.getLocationUrl());
                    context.startActivity(intent);
                }
            });

            // The reminder text is shown exactly as the object holds it.
            holder.tv_healthHint.setText(healthReminder);
        }
    }

    private String getHealthReminder(String healthReminder, Context context, ReminderData reminderData) {
        AlarmEnum alarmEnum_alcohol = AlarmEnum.valueOf(reminderData.getAlarmType());
        if(alarmEnum_alcohol == AlarmEnum.ALCOHOL_HIGHT){
            healthReminder = context.getString(R.string.REMIND_ALCOHOL_HIGHT,reminderData.getAlarmValue());
        }else if(alarmEnum_alcohol == AlarmEnum.TEMPERATURE_ABNORMAL){
            healthReminder = context.getString(R.string.REMIND_TEMPERATURE_ABNORMAL,reminderData.getValue(),reminderData.getUnit());
        }else if(alarmEnum_alcohol == AlarmEnum.HEART_INACTIIVE_HIGHT){
            healthReminder = context.getString(R.string.REMIND_HEART_INACTIIVE_HIGHT,reminderData.getValue(),reminderData.getAlarmValue(),reminderData.getUnit());
        }else if(alarmEnum_alcohol == AlarmEnum.HEART_INACTIIVE_LOW){
            healthReminder = context.getString(R.string.REMIND_HEART_INACTIIVE_LOW,reminderData.getValue(),reminderData.getAlarmValue(),reminderData.getUnit());
        }else if(alarmEnum_alcohol == AlarmEnum.HEART_SPORT_HIGHT){
            healthReminder = context.getString(R.string.REMIND_HEART_SPORT_HIGHT,reminderData.getAlarmValue(),reminderData.getUnit());
        }else if(alarmEnum_alcohol == AlarmEnum.BLOOD_OXYGEN_LOW){
            healthReminder = context.getString(R.string.REMIND_BLOOD_OXYGEN_LOW,reminderData.getLevel());
        }
        return healthReminder;
    }

    @Override
    public int getItemCount() {
        // Returns 0 rather than 1 for a null or empty list, so no title row appears without data;
        // otherwise one more than the list size, e.g. 3 for two reminders.
        if (familyHealthObjList == null || familyHealthObjList.size() == 0) {
            return 0;
        }
        return familyHealthObjList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TypeTitle;
        }
        return TypeHealth;
    }

    /**
     * Serves both row layouts; each field comes from findViewById and is null when the inflated
     * layout lacks that id, so binding touches tv_title only at position 0 and the other fields
     * only on data rows.
     */
    public class FamilyHealthViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_name;
        private ImageView im_head;
        private TextView tv_date;
        private TextView tv_healthHint;
        private TextView tv_locationInfo;


        public FamilyHealthViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_name = itemView.findViewById(R.id.tv_name);
            im_head = itemView.findViewById(R.id.im_head);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_healthHint = itemView.findViewById(R.id.tv_healthHint);
            tv_locationInfo = itemView.findViewById(R.id.tv_locationInfo);
        }
    }

    /**
     * Callback for avatar taps on data rows, given the tapped member's family user id.
     */
    public interface ItemClickListener{
        void healthClickHead(String familyUserId);
    }

    /**
     * Plain holder for one data row; binding reads the avatar URL, nickname, time, reminder text,
     * location URL and family user id from it.
     */
    public static class FamilyReminderData{
        private long time;//提醒时间戳
        private String headImgUrl;
        private String healthReminder;
        private String nickname;
        private String account;
        private String familyUserId;
        private String locationUrl;
        private String userId;
        private ReminderData reminderData;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getHealthReminder() {
            return healthReminder;
        }

        public void setHealthReminder(String healthReminder) {
            this.healthReminder = healthReminder;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getFamilyUserId() {
            return familyUserId;
        }

        public void setFamilyUserId(String familyUserId) {
            this.familyUserId = familyUserId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public ReminderData getReminderData() {
            return reminderData;
        }

        public void setReminderData(ReminderData reminderData) {
            this.reminderData = reminderData;
        }

        public String getLocationUrl() {
            return locationUrl;
        }

        public void setLocationUrl(String locationUrl) {
            this.locationUrl = locationUrl;
        }
    }

    /**
     * Plain holder for one alarm's type, values, unit, level and duration, each set and read
     * through its accessor.
     */
    public static class ReminderData{
        private long time;//提醒时间戳
        private String alarmType;
        private String alarmValue;
        private String value;
        private String unit;
        private String level;
        private int duration;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getAlarmType() {
            return alarmType;
        }

        public void setAlarmType(String alarmType) {
            this.alarmType = alarmType;
        }

        public String getAlarmValue() {
            return alarmValue;
        }

        public void setAlarmValue(String alarmValue) {
            this.alarmValue = alarmValue;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }

}
