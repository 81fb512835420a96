/*
 * Converts objects decoded from server responses into local database records, device objects and
 * Bluetooth SDK settings, and writes them through DaoHelp or ZensaTixBleSDK. Every method is
 * static. Each method reads the current user id from HealthNetConfig when it runs and stamps it
 * onto the records it builds, so rows belong to whichever user is configured at that moment.
 * Several save methods delete stored rows before inserting, so the server list replaces local
 * data: family messages, group invites, environment-alcohol periods and unstarted period records.
 * Other save methods only add or update. deviceSetInfo both pushes switches to the watch and
 * stores alcohol periods, and saveMenstrualCycleInfoResult ends by regenerating predicted cycles
 * from the stored settings.
 */
package com.norribex.health.unit;

import android.text.TextUtils;

import com.norribex.health.MyApplication;
import com.norribex.health.enmutype.SportTargetEnum;
import com.norribex.health.enmutype.VoiceFrequencyEnum;
import com.norribex.health.help.MenstrualCycleTool;
import com.norribex.health.help.NumberHelp;
import com.norribex.health.obj.ClockObj;
import com.norribex.health.obj.ClockTime;
import com.norribex.health.obj.ClockWeekType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.obj.DevDrinkInfo;
import com.velvonex.cemhealthble.obj.DevTime;
import com.velvonex.cemhealthble.type.ElectricityRang;
import com.velvonex.cemhealthble.type.EnumGender;
import com.velvonex.cemhealthble.type.TempUnit;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.DeviceSetobj;
import com.velvonex.httprequestlib.MqttClockBean;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BehaviorInfo;
import com.velvonex.httprequestlib.obj.CycleRemind;
import com.velvonex.httprequestlib.obj.DeviceDrinkVoice;
import com.velvonex.httprequestlib.obj.FamilyHealthData;
import com.velvonex.httprequestlib.obj.FamilyMessage;
import com.velvonex.httprequestlib.obj.GroupInfo;
import com.velvonex.httprequestlib.obj.GroupMessageTotalNum;
import com.velvonex.httprequestlib.obj.HealthUserInfo;
import com.velvonex.httprequestlib.obj.InviteMessage;
import com.velvonex.httprequestlib.obj.MenstrualCycleInfo;
import com.velvonex.httprequestlib.obj.MqttPeriodBean;
import com.velvonex.httprequestlib.obj.MyFocusFamily;
import com.velvonex.httprequestlib.obj.ResContactsList;
import com.velvonex.httprequestlib.obj.SportSetInfo;
import com.velvonex.httprequestlib.obj.SportSetVoiceInfo;
import com.velvonex.httprequestlib.obj.UserCycleSet;
import com.velvonex.httprequestlib.obj.UserHeartRate;
import com.velvonex.httprequestlib.obj.VoiceInfo;
import com.velvonex.userdb.BaseVoiceDb;
import com.velvonex.userdb.CycleSetDb;
import com.velvonex.userdb.EnvironmentAlcoholDb;
import com.velvonex.userdb.FamilyHealthReminderDb;
import com.velvonex.userdb.FamilyMessageDb;
import com.velvonex.userdb.FocusFamilyDb;
import com.velvonex.userdb.GroupInfoDb;
import com.velvonex.userdb.GroupInviteInfoDb;
import com.velvonex.userdb.GroupMessageNumDb;
import com.velvonex.userdb.HealthDrinkVoiceDb;
import com.velvonex.userdb.PeriodDetailDb;
import com.velvonex.userdb.PhysiologicalBehaviorDb;
import com.velvonex.userdb.SportTargetDb;
import com.velvonex.userdb.UserContactDb;
import com.velvonex.userdb.UserInfo;
import com.velvonex.userdb.UserPeriodRecords;
import com.velvonex.userdb.UserSportHeartRateSet;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HttpObj2DbTools {


    /**
     * The class uses this Gson only in saveFamilyHealthData, where it turns each reminder's
     * reminderData into the JSON string column.
     */
    private static Gson gson = new GsonBuilder().create();


    /**
     * Copies the server profile into a new UserInfo row. Sex is mapped to an int: "0" gives 0, "1"
     * gives 1, and anything else, including null or an empty string, gives 2.
     */
    public static UserInfo httpUserInfo2DbUserInfo(HealthUserInfo httpObj){

        UserInfo userInfo = new UserInfo();

        userInfo.setWeight(httpObj.getBodyWeight());
        userInfo.setUserId(httpObj.getUserId());
        userInfo.setGoalValue(httpObj.getSportsGoal());
        userInfo.setBirthday(httpObj.getBirthday());
        userInfo.setName(httpObj.getNickname());
        userInfo.setBodyWeightGoal(httpObj.getBodyWeightGoal());

        String strSex = httpObj.getSex();
        int setSex = 2;
        if("0".equals(strSex)){
            setSex = 0;
        }else if("1".equals(strSex)){
            setSex = 1;
        }

        userInfo.setSex(setSex);
        userInfo.setHeight(httpObj.getHeight());

        return userInfo;
    }


    /**
     * Builds the profile object the Bluetooth SDK takes. Unlike the database mapping, sex becomes
     * an EnumGender with Unknown as the fallback, and age is derived from the birthday instead of
     * being copied.
     */
    public static com.velvonex.cemhealthble.obj.HealthUserInfo httpUserInfo2Trunk(HealthUserInfo httpObj){
        com.velvonex.cemhealthble.obj.HealthUserInfo userInfo = new com.velvonex.cemhealthble.obj.HealthUserInfo();
        userInfo.setWeight(httpObj.getBodyWeight());

        userInfo.setHeight(httpObj.getHeight());
        String strSex = httpObj.getSex();

        if("0".equals(strSex)){
            userInfo.setGender(EnumGender.Man);
        }else if("1".equals(strSex)){
            userInfo.setGender(EnumGender.Woman);
        }else{
            userInfo.setGender(EnumGender.Unknown);
        }

        // Age is set only when the birthday contains a hyphen. The text before the first hyphen is
        // parsed as the year and subtracted from the current calendar year, so month and day play
        // no part. A non-numeric leading part makes Integer.valueOf throw NumberFormatException
        // out of this method.
        if(!TextUtils.isEmpty(httpObj.getBirthday())&&httpObj.getBirthday().contains("-")){
            String[] datas=  httpObj.getBirthday().split("-");
            Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
            int curY = ca.get(Calendar.YEAR); //获取当前年份

            int y = Integer.valueOf(datas[0]);
            userInfo.setAge(curY-y);
        }
        return userInfo;
    }


    /**
     * Stores the server heart-rate zone settings as a new UserSportHeartRateSet for the current
     * user. isUpload is true because the values came from the server, and each zone stores the
     * lower bound the server sent.
     */
    public static void userHeartRate(UserHeartRate httpObj){
        UserSportHeartRateSet heartRateSet = new UserSportHeartRateSet();
        heartRateSet.setIsUpload(true);
        heartRateSet.setUserId(HealthNetConfig.getInstance().getUserID());
        heartRateSet.setHrUplimitOpen(httpObj.isUpperLimitEnable());
        heartRateSet.setHrUplimitValue(httpObj.getUpperLimit());
        heartRateSet.setHrMaxValue(httpObj.getMaxHeartRate());
        heartRateSet.setWarmUpValue(httpObj.getWarmUpLower());
        heartRateSet.setFatBurnValue(httpObj.getFatBurningLower());
        heartRateSet.setAerobicValue(httpObj.getAerobicLower());
        heartRateSet.setAnaerobicValue(httpObj.getAnaerobicLower());
        heartRateSet.setLimitValue(httpObj.getLimitLower());
        DaoHelp.getInstance().setSportHeartRate(heartRateSet);

    }



    /**
     * Applies the server's sport voice settings and per-sport targets. A null argument is read as
     * "no targets": it wipes every stored sport target and leaves the stored voice settings
     * untouched.
     */
    public static void sportTargetData(SportSetVoiceInfo sportSetVoiceInfo){
        if(sportSetVoiceInfo==null)
        {
            DaoHelp.getInstance().deleteAllSportTarget();
            return;
        }

        VoiceInfo httpVoice = sportSetVoiceInfo.getVoiceInfo();
        // The voice block is optional. When it is absent, the stored BaseVoiceDb is not changed
        // and only the target list below is processed.
        if (httpVoice != null) {
            VoiceInfo httpObj = sportSetVoiceInfo.getVoiceInfo();

            BaseVoiceDb voiceDb = new BaseVoiceDb();
            voiceDb.setIsOpenVoice(httpObj.isVoiceBroadcastEnable());
            voiceDb.setUserId(HealthNetConfig.getInstance().getUserID());
            voiceDb.setFrequencyType(httpObj.getTargetType());

            // Stays 0.0 when the target value cannot be parsed; the exception is printed and the
            // row is still saved with zero. NumberFormat.getNumberInstance uses the default
            // locale, so the decimal separator it accepts follows the device locale.
            float frequencyValue = 0.0f;

            try {
                frequencyValue = NumberFormat.getNumberInstance().parse(httpObj.getTargetValue()).floatValue();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            voiceDb.setFrequencyValue(frequencyValue);
            voiceDb.setDistancePlay(httpObj.isVoiceDistanceEnable());
            voiceDb.setTimePlay(httpObj.isVoiceDurationEnable());
            voiceDb.setPacePlay(httpObj.isVoicePaceEnable());
            voiceDb.setHeartPlay(httpObj.isVoiceHeartEnable());
            // Voice frequency values always get zero decimal places, unlike sport targets, whose
            // point count comes from the sent text.
            voiceDb.setPoint(0);
            // The unit is taken from VoiceFrequencyEnum for the frequency type just stored, so the
            // unit and type in the row match.
            voiceDb.setUnit(VoiceFrequencyEnum.valueType(voiceDb.getFrequencyType()).getUnit());
            DaoHelp.getInstance().setBaseVoiceDb(voiceDb);
        }

        List<SportSetInfo> httpSportList = sportSetVoiceInfo.getSportSetInfoList();
        // A null or empty list clears every stored sport target. A non-empty list changes only the
        // sport types it names and leaves the others in place.
        if (httpSportList != null && httpSportList.size() > 0) {
            String userID = HealthNetConfig.getInstance().getUserID();
            for (int i = 0; i < httpSportList.size(); i++) {
                SportSetInfo sportTarget = httpSportList.get(i);

                // A target type equal to SportTargetEnum.NoneTarget means the sport has no goal,
                // so its stored row is removed instead of saved.
                if(sportTarget.getTargetType()== SportTargetEnum.NoneTarget.getType())
                {
                  DaoHelp.getInstance().deleteSportTarget(sportTarget.getSportType());
                }else {
                    SportTargetDb db = new SportTargetDb();
                    db.setUserId(userID);
                    db.setSportType(sportTarget.getSportType());
                    db.setTargetType(sportTarget.getTargetType());
                    db.setUnit(SportTargetEnum.valueType(sportTarget.getTargetType()).getUnit());
                    // The value is parsed with the fixed Locale.CHINA, while getPoint counts
                    // decimals in the same raw text. For "12.50" this stores 12.5 with point 2, so
                    // the sent precision can be shown again.
                    db.setTargetValue(NumberHelp.getFloat(sportTarget.getTargetValue(), Locale.CHINA));
                    db.setPoint(getPoint(sportTarget.getTargetValue()));
                    DaoHelp.getInstance().setSportTarget(db);
                }
            }
        }else
        {
            DaoHelp.getInstance().deleteAllSportTarget();
        }

    }

    /**
     * Counts the digits after the last dot, used as display precision. For "12.50" the last dot is
     * at index 2 and the length is 5, so 5 - 1 - 2 = 2. Null or empty text gives 0, as does text
     * without a dot or text whose only dot is first, such as ".5" (index 0).
     */
    private static int getPoint(String value){
        int count = 0;

        if(TextUtils.isEmpty(value)){
            return count;
        }

        if(value.contains(".")){
            int index = value.lastIndexOf(".");

            if(index>0){
                count = value.length()-1-index;
            }
        }

        return count;
    }

    /**
     * Pushes a set of device settings from the server to the watch through ZensaTixBleSDK and
     * rewrites the stored environment-alcohol periods. A null argument does nothing.
     */
    public static void  deviceSetInfo(DeviceSetobj deviceSetobj){
        if(deviceSetobj!=null){

            ZensaTixBleSDK zensaTixBleSDK = ZensaTixBleSDK.getInstance();

            // The weather switch is always sent with TempUnit.Celsius as the unit.
            zensaTixBleSDK.setDevWeatherSwitch(deviceSetobj.isWeather(), TempUnit.Celsius);
            zensaTixBleSDK.setDevSleepSwitch(deviceSetobj.isSleep());
            zensaTixBleSDK.setDevPressureSwitch(deviceSetobj.isPressure());
            zensaTixBleSDK.setDevSitRemind(deviceSetobj.isSedentary());
            zensaTixBleSDK.setDevDisconnectSwitch(deviceSetobj.isBluetooth());
            zensaTixBleSDK.setDevMusicSwitch(deviceSetobj.isMusicplay());
            zensaTixBleSDK.setDevRaiseWrist(deviceSetobj.isRaise());
            zensaTixBleSDK.setDevDoubleBrightScreen(deviceSetobj.isDoubleclick());
            zensaTixBleSDK.setDevHRSwitch(deviceSetobj.isHeartrate());

            // The high and low heart-rate alarms are sent only when their threshold is positive.
            // With zero or a negative value no call is made, so the device keeps whatever it held,
            // including the on/off state.
            if(deviceSetobj.getHeartratehigh_unit_BPM()>0) {
                zensaTixBleSDK.setDevHRHigh(deviceSetobj.isHeartratehigh(), deviceSetobj.getHeartratehigh_unit_BPM());
            }

            if(deviceSetobj.getHeartratelow_unit_BPM()>0) {
                zensaTixBleSDK.setDevHRLow(deviceSetobj.isHeartratelow(), deviceSetobj.getHeartratelow_unit_BPM());
            }

            zensaTixBleSDK.setBloodSugarSwitch(deviceSetobj.isSpoSwith());




            DevDrinkInfo devDrinkInfo = new DevDrinkInfo();
            devDrinkInfo.setDrinkSwitch(deviceSetobj.isDrinkwater());
            // Begin and end times are "HH:mm" text split by getDevTime; an empty time gives a null
            // DevTime in the reminder.
            devDrinkInfo.setStartTime(getDevTime(deviceSetobj.getBegintime()));
            devDrinkInfo.setEndTime(getDevTime(deviceSetobj.getEndtime()));
            devDrinkInfo.setIntervalTime(deviceSetobj.getInterval_unit_MIN());

            zensaTixBleSDK.setDevDrinkRemind(devDrinkInfo);

            // Each clock becomes a ClockObj: its four-digit time goes through getClockTime and its
            // weekday digits through getFrequency.
            List<MqttClockBean> clockBeanList = deviceSetobj.getClockList();
            List<ClockObj> clockObjList = new ArrayList<>();

            if(clockBeanList!=null&&clockBeanList.size()>0){
                for(int i = 0; i< clockBeanList.size(); i++){
                    MqttClockBean clockBean = clockBeanList.get(i);

                    ClockObj object = new ClockObj();
                    object.setClockTime(getClockTime(clockBean.getClockTime()));
                    object.setOpen(clockBean.isOpen());
                    object.setFrequency(getFrequency(clockBean.getFrequency()));
                    clockObjList.add(object);
                }
            }


           // Collections.sort reorders this list in place by ascending index before it is used,
           // because the default checks below look at positions 0 and 1.
           final List<MqttPeriodBean> mqttPeriodBeanList = deviceSetobj.getMqttPeriodBeanList();
            if(mqttPeriodBeanList!=null) {
                Collections.sort(mqttPeriodBeanList, new Comparator<MqttPeriodBean>() {
                    @Override
                    public int compare(MqttPeriodBean o1, MqttPeriodBean o2) {
                        int index = o1.getIndex() - o2.getIndex();

                        return index;
                    }
                });
            }

            ZensaTixBleSDK.getInstance().setEnvironmentalAlcoholSwitch(deviceSetobj.isEnvironment_alcohol());

            // All stored periods for this user are deleted first. Afterwards the table holds only
            // the server list, and a null or empty list leaves it empty.
            String userId = HealthNetConfig.getInstance().getUserID();
            DaoHelp.getInstance().deleteAllEnvironmentAlcohol(userId);
            if(mqttPeriodBeanList!=null&&mqttPeriodBeanList.size()>0){
                for(int i = 0; i< mqttPeriodBeanList.size(); i++){
                    MqttPeriodBean mqttPeriodBean = mqttPeriodBeanList.get(i);
                    EnvironmentAlcoholDb environmentAlcoholDb = new EnvironmentAlcoholDb();
                    environmentAlcoholDb.setUserId(userId);
                    environmentAlcoholDb.setFrequency(mqttPeriodBean.getFrequency());
                    environmentAlcoholDb.setStartTime(mqttPeriodBean.getStartTime());
                    environmentAlcoholDb.setEndTime(mqttPeriodBean.getEndTime());
                    environmentAlcoholDb.setIsOpen(mqttPeriodBean.isOpen());

                    // The first entry is flagged as default only when it carries exactly these
                    // literal start, end and frequency strings. The check depends on position, so
                    // the same values at another index are not flagged.
                    if(i==0&&environmentAlcoholDb.getStartTime().equals("1100")&&environmentAlcoholDb.getEndTime().equals("1400")&&environmentAlcoholDb.getFrequency().equals("1234567")){
                        environmentAlcoholDb.setIsDefault(true);
                    }

                    // Same check for the second entry, with its own literal start and end strings;
                    // both entries can be flagged in one call.
                    if(i==1&&environmentAlcoholDb.getStartTime().equals("1700")&&environmentAlcoholDb.getEndTime().equals("2359")&&environmentAlcoholDb.getFrequency().equals("1234567")){
                        environmentAlcoholDb.setIsDefault(true);
                    }
                    DaoHelp.getInstance().addEnvironmentAlcohol(environmentAlcoholDb);
                }
            }
            // Runs after the delete-and-insert above, even when the period list was null or empty.
            Android2BleTools.sendEnvironmentAlcoholTimes();

            // With voltage reporting off, the SDK range is set to None. Otherwise
            // NearElectricityTools maps a non-empty level string to an index. A result of -1, or
            // one past the end of ElectricityRang.values(), leaves the range unchanged, as does an
            // empty string.
            if(!deviceSetobj.isVoltage()){
                zensaTixBleSDK.setElectricityRang(ElectricityRang.None);
            }else{
                ElectricityRang[] rangs = ElectricityRang.values();
                String strVoltage = deviceSetobj.getVoltage_level();
                if(!TextUtils.isEmpty(strVoltage)){
                    int index = NearElectricityTools.getElectricityLevelByStr(MyApplication.getmContext(), strVoltage);
                    // The range is set only when some constant's getValue() equals the index, and
                    // the constant sent is the one at position index in values(). For example, an
                    // index of 2 sends values()[2] once any constant reports value 2.
                    if(index!=-1&&index<rangs.length){
                        for(int i = 0; i < rangs.length; i++){
                            if(rangs[i].getValue()==index){
                                zensaTixBleSDK.setElectricityRang(rangs[index]);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Turns a string of weekday digits into a map of days set to true, with '1' as Monday through
     * '7' as Sunday. For "135" the map holds Monday, Wednesday and Friday. Null, empty or "0"
     * gives an empty map, other characters are skipped, and a repeated digit just writes the same
     * key again. Days not listed are absent from the map, not false.
     */
    private static Map<ClockWeekType,Boolean > getFrequency(String fre){
        Map<ClockWeekType,Boolean > hashMap = new HashMap<>();
        if(TextUtils.isEmpty(fre)){
            return hashMap;
        }

        if(fre.equals("0")){
            return hashMap;
        }

        for(int i = 0; i<fre.length(); i++){
            if(fre.substring(i, i+1).equals("1")){
                hashMap.put(ClockWeekType.Monday,true);
            }else if(fre.substring(i, i+1).equals("2")){
                hashMap.put(ClockWeekType.Tuesday,true);
            }else if(fre.substring(i, i+1).equals("3")){
                hashMap.put(ClockWeekType.Wednesday,true);
            }else if(fre.substring(i, i+1).equals("4")){
                hashMap.put(ClockWeekType.Thursday,true);
            }else if(fre.substring(i, i+1).equals("5")){
                hashMap.put(ClockWeekType.Friday,true);
            }else if(fre.substring(i, i+1).equals("6")){
                hashMap.put(ClockWeekType.Saturday,true);
            }else if(fre.substring(i, i+1).equals("7")){
                hashMap.put(ClockWeekType.Sunday,true);
            }
        }
        return  hashMap;
    }

    /**
     * Reads the time as four digits: hours from the first two characters and minutes from the next
     * two, so "0730" becomes 7 and 30. Null or empty text returns null. Text shorter than four
     * characters throws StringIndexOutOfBoundsException, and non-digits throw
     * NumberFormatException.
     */
    private static ClockTime getClockTime(String time){
        if(TextUtils.isEmpty(time)){
            return null;
        }

        ClockTime clockTime = new ClockTime(Integer.parseInt(time.substring(0,2)),Integer.parseInt(time.substring(2,4)));

        return clockTime;
    }


    /**
     * Splits "HH:mm" text on the colon, so "08:30" becomes hour 8 and minute 30. Null or empty
     * text returns null, and text without a colon throws ArrayIndexOutOfBoundsException.
     */
    private static DevTime getDevTime(String time){

        if(TextUtils.isEmpty(time)){
            return null;
        }

        String[] strings = time.split(":");

        return new DevTime(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]));
    }




    /**
     * 保存关注的好友数据
     * @param datas
     */
    public static void  saveFocusFamilyData(List<MyFocusFamily> datas,DaoHelp.DbCallback dbCallback){

        // Each server entry becomes one FocusFamilyDb owned by the current user, with the followed
        // person's id stored as familyUserId. Stored rows are not cleared first, and datas must
        // not be null.
        List<FocusFamilyDb> focusFamilyDbList = new ArrayList<>();

        for(int i = 0; i< datas.size(); i++){
            MyFocusFamily family = datas.get(i);
            FocusFamilyDb focusFamilyDb = new FocusFamilyDb();
            focusFamilyDb.setUserId(HealthNetConfig.getInstance().getUserID());
            focusFamilyDb.setFamilyUserId(family.getUserId());
            focusFamilyDb.setAccount(family.getAccount());
            focusFamilyDb.setHeadImgUrl(family.getHeadImgUrl());
            focusFamilyDb.setNickname(family.getNickname());
            focusFamilyDbList.add(focusFamilyDb);
        }

        // The callback overload is used only when a callback is given; with null, the plain
        // overload is called.
        if(dbCallback!=null){
            DaoHelp.getInstance().addFocusFamilyList(focusFamilyDbList, dbCallback);
        }else
        {
            DaoHelp.getInstance().addFocusFamilyList(focusFamilyDbList);
        }


    }

    /**
     * 保存家人消息数据
     * @param datas
     */
    public static void  saveFamilyMessageData(List<FamilyMessage> datas,DaoHelp.DbCallback dbCallback){

        List<FamilyMessageDb> familyMessageDbList = new ArrayList<>();

        String userId = HealthNetConfig.getInstance().getUserID();
        // Stored family messages are cleared through clearFamilyMessage before the list is built,
        // so the server list replaces them and an empty list leaves none.
        DaoHelp.getInstance().clearFamilyMessage();
        for(int i = 0; i< datas.size(); i++){
            FamilyMessage familyMessage = datas.get(i);
            FamilyMessageDb familyMessageDb = new FamilyMessageDb();
            familyMessageDb.setUserId(userId);
            familyMessageDb.setAccount(familyMessage.getAccount());
            familyMessageDb.setFollowerType(familyMessage.getFollowerType());
            familyMessageDb.setHeadImgUrl(familyMessage.getHeadImgUrl());
            familyMessageDb.setNickname(familyMessage.getNickname());
            familyMessageDb.setState(familyMessage.getState());
            familyMessageDb.setTime(familyMessage.getTime());
            // The sender's id goes into userFamilyId, while userId holds the current user who owns
            // the row.
            familyMessageDb.setUserFamilyId(familyMessage.getUserId());
            familyMessageDbList.add(familyMessageDb);
        }
        if(dbCallback==null){
            DaoHelp.getInstance().addFamilyMessageList(familyMessageDbList);
        }else {
            DaoHelp.getInstance().addFamilyMessageList(familyMessageDbList, dbCallback);
        }
    }


    /**
     * 保存家人健康数据
     * @param datas
     */
    public static void  saveFamilyHealthData(FamilyHealthData datas){
        // A null argument, or a null or empty reminder list, writes nothing and does not clear
        // older reminders.
        if(datas!=null)
        {
            List<FamilyHealthData.RemindersBean> remindBeans = datas.getReminders();
            String userId = HealthNetConfig.getInstance().getUserID();
            if(remindBeans!=null&&remindBeans.size()!=0){
                if(remindBeans!=null){

                    List<FamilyHealthReminderDb> familyHealthReminderDbList = new ArrayList<>();

                    for(int i = 0; i< remindBeans.size(); i++){
                        FamilyHealthData.RemindersBean remindersBean = remindBeans.get(i);
                        FamilyHealthReminderDb familyDb = new FamilyHealthReminderDb();
                        familyDb.setAccount(remindersBean.getAccount());
                        familyDb.setFamilyUserId(remindersBean.getUserId());
                        familyDb.setHeadImgUrl(remindersBean.getHeadImgUrl());
                        familyDb.setHealthReminder(remindersBean.getHealthReminder());
                        familyDb.setNickname(remindersBean.getNickname());
                        familyDb.setTime(remindersBean.getTime());
                        familyDb.setUserId(userId);
                        // reminderData is stored as one JSON string made by the shared Gson, so
                        // any reader must parse it back.
                        familyDb.setReminderDataJson(gson.toJson(remindersBean.getReminderData()));
                        familyDb.setLocationUrl(remindersBean.getLocationUrl());
                        familyHealthReminderDbList.add(familyDb);

                    }

                    DaoHelp.getInstance().addFamilyHealthReminderList(familyHealthReminderDbList);
                }
            }
        }
    }




    /**
     * 服务器传入的饮酒声音相关数据
     * @param deviceDrinkVoice
     */
    public static HealthDrinkVoiceDb deviceDrinkVoiceSet(DeviceDrinkVoice deviceDrinkVoice){
        // Loads the current user's stored drink-voice record, overwrites the fields the server
        // controls, marks it uploaded, saves it and returns the same object. The loaded record is
        // used without a null check, so one must already exist for the user. Null input returns
        // null and touches nothing.
        if(deviceDrinkVoice!=null)
        {
            HealthDrinkVoiceDb drinkVoiceDb = DaoHelp.getInstance().getHealthDrinkVoice(HealthNetConfig.getInstance().getUserID());
            drinkVoiceDb.setIsUpload(true);
            drinkVoiceDb.setAlcoholLimitUpValue(deviceDrinkVoice.getAlcoholStrengthLimit());
            drinkVoiceDb.setVoiceFrameValue(deviceDrinkVoice.getPeriod());
            drinkVoiceDb.setIsAlcohol(deviceDrinkVoice.isHighAlcoholStrength());
            drinkVoiceDb.setIsBloodOxygen(deviceDrinkVoice.isLowOxygenSaturation());
            drinkVoiceDb.setIsHeartLow(deviceDrinkVoice.isLowHeartRate());
            drinkVoiceDb.setIsHeartHeight(deviceDrinkVoice.isHighHeartRate());
            drinkVoiceDb.setIsOpenVoice(deviceDrinkVoice.isVoiceBroadcastEnable());
            drinkVoiceDb.setHeartHighFrequency(deviceDrinkVoice.getHighHeartRateFreq());
            drinkVoiceDb.setAlcoholFrequency(deviceDrinkVoice.getHighAlcoholStrengthFreq());
            drinkVoiceDb.setHeartLowFrequency(deviceDrinkVoice.getLowHeartRateFreq());
            drinkVoiceDb.setBloodFrequency(deviceDrinkVoice.getLowOxygenSaturationFreq());

            // Only the server paths of the voice files are set here; other fields of the loaded
            // record keep their stored values.
            drinkVoiceDb.setAlcoholVoiceServerPath(deviceDrinkVoice.getHighAlcoholStrengthFile());
            drinkVoiceDb.setHeartHighVoiceServerPath(deviceDrinkVoice.getHighHeartRateFile());
            drinkVoiceDb.setHeartLowVoiceServerPath(deviceDrinkVoice.getLowHeartRateFile());
            drinkVoiceDb.setBloodVoiceServerPath(deviceDrinkVoice.getLowOxygenSaturationFile());
            DaoHelp.getInstance().setHealthDrinkVoice(drinkVoiceDb);

            return drinkVoiceDb;
        }

        return null;
    }



    /**
     * 保存联系人信息
     * @param contactlist
     */
    public static void saveContactList(List<ResContactsList.ContactsInfo> contactlist){
        // Null input does nothing. An empty list deletes every stored contact. A non-empty list is
        // inserted with no delete beforehand.
        if(contactlist!=null){
            if(contactlist.size()==0)
            {
                DaoHelp.getInstance().deleteAllUserContact();
            }else {
                String userId = HealthNetConfig.getInstance().getUserID();
                List<UserContactDb> list = new ArrayList<>();
                for (int i = 0; i < contactlist.size(); i++) {
                    ResContactsList.ContactsInfo info = contactlist.get(i);

                    UserContactDb userContactDb = new UserContactDb();
                    userContactDb.setUserId(userId);
                    userContactDb.setMobile(info.getMobile());
                    userContactDb.setNotifyType(info.getNotifyType());
                    list.add(userContactDb);
                }

                DaoHelp.getInstance().insertContactList(list);
            }

        }
    }


    /**
     * 保存群信息
     * @param datas
     */
    public static void  saveGroupInfoListData(List<GroupInfo> datas,DaoHelp.DbCallback dbCallback){


        // Builds one GroupInfoDb per server group and hands the whole list and the callback to
        // addGroupInfoList in one call. Nothing is cleared first, and datas must not be null.
        List<GroupInfoDb> groupInfoDbList = new ArrayList<>();
        String userId = HealthNetConfig.getInstance().getUserID();

        for(int i = 0; i< datas.size(); i++){
            GroupInfo groupInfo = datas.get(i);

            GroupInfoDb db = new GroupInfoDb();
            db.setUserId(userId);
            db.setGroupId(groupInfo.getGroupId());
            db.setGroupCode(groupInfo.getGroupCode());
            db.setAnnouncement(groupInfo.getAnnouncement());
            db.setNickname(groupInfo.getNickname());
            db.setImgUrl(groupInfo.getImgUrl());
            db.setMaxMembers(groupInfo.getMaxMembers());
            db.setName(groupInfo.getName());
            db.setPassword(groupInfo.getPassword());
            db.setTotal(groupInfo.getTotal());
            db.setType(groupInfo.getType());
            db.setCreateTime(groupInfo.getCreateTime());
            db.setGroupName(groupInfo.getGroupName());
            groupInfoDbList.add(db);
        }

        DaoHelp.getInstance().addGroupInfoList(groupInfoDbList,dbCallback);


    }

    /**
     * 保存单个群信息（后台接口返回）
     * @param groupInfo
     */
    public static GroupInfoDb  saveGroupInfoData(GroupInfo groupInfo,DaoHelp.DbCallback callback){

        // Same field mapping as saveGroupInfoListData, for a single group. The returned object is
        // the one passed to addGroupInfo, so callers get the values that were saved.
        String userId = HealthNetConfig.getInstance().getUserID();
        GroupInfoDb db = new GroupInfoDb();
        db.setUserId(userId);
        db.setGroupId(groupInfo.getGroupId());
        db.setGroupCode(groupInfo.getGroupCode());
        db.setAnnouncement(groupInfo.getAnnouncement());
        db.setNickname(groupInfo.getNickname());
        db.setImgUrl(groupInfo.getImgUrl());
        db.setMaxMembers(groupInfo.getMaxMembers());
        db.setName(groupInfo.getName());
        db.setPassword(groupInfo.getPassword());
        db.setTotal(groupInfo.getTotal());
        db.setType(groupInfo.getType());
        db.setCreateTime(groupInfo.getCreateTime());
        db.setGroupName(groupInfo.getGroupName());

        DaoHelp.getInstance().addGroupInfo(db,callback);
        return db;

    }


    /**
     * 保存消息中的群邀请记录
     */
    public static void saveGroupInviteListData(List<InviteMessage> list, DaoHelp.DbCallback callback){

        // Stored invites are cleared first, without a callback, and then the new list is added.
        // The callback given to this method is passed only to the add step.
        DaoHelp.getInstance().clearAllGroupInviteInfo(null);
        List<GroupInviteInfoDb> groupInviteInfoDbList = new ArrayList<>();
        String userId = HealthNetConfig.getInstance().getUserID();
        for(int i = 0; i< list.size(); i++){
            InviteMessage groupInfo = list.get(i);

            GroupInviteInfoDb db = new GroupInviteInfoDb();
            db.setUserId(userId);
            db.setGroupId(groupInfo.getGroupId());
            db.setAccount(groupInfo.getAccount());
            db.setGroupName(groupInfo.getName());
            db.setImgUrl(groupInfo.getHeadImgUrl());
            // Every invite is stored with agree set to false.
            db.setAgree(false);
            groupInviteInfoDbList.add(db);
        }

        DaoHelp.getInstance().addGroupInviteInfoList(groupInviteInfoDbList,callback);
    }


    /**
     * 保存群消息总条数
     * @param num
     * @param callback
     */
    public static void saveGroupMsgNumData(GroupMessageTotalNum num,DaoHelp.DbCallback callback){


        // Stores one count row holding the server total for the current user; num must not be
        // null.
        String userId = HealthNetConfig.getInstance().getUserID();
        GroupMessageNumDb groupMessageNumDb = new GroupMessageNumDb();
        groupMessageNumDb.setUserId(userId);
        groupMessageNumDb.setMessageTotalNum(num.getTotal());

        DaoHelp.getInstance().addGroupMessageNum(groupMessageNumDb,callback);

    }



    /**
     * 保存用户女性设置（月经周期）
     */
    public static void saveUserCycleSetResult(UserCycleSet userCycleSet){

        // A new CycleSetDb is built, not loaded from storage. Only user, upload flag, cycle length
        // and menstrual length are set on it before it goes to updateCycleSetDb.
        CycleSetDb cycleSetDb = new CycleSetDb();
        cycleSetDb.setUserId(HealthNetConfig.getInstance().getUserID());
        cycleSetDb.setIsUpload(true);
        cycleSetDb.setCycleLength(userCycleSet.getTimeApart());
        cycleSetDb.setMenstrualLength(userCycleSet.getPhysiologicalDays());

        DaoHelp.getInstance().updateCycleSetDb(cycleSetDb);
    }

    public static void addFocusFamily(){
    }


    /**
     * 保存用户女性设置（周期提醒开关）
     */
    public static void saveUserCycleSetResult(CycleRemind cycleRemind){

        // This overload loads the stored settings row and changes only the four remind switches;
        // each is true only when the server sends 1. With no stored row, nothing is saved.
        CycleSetDb cycleSetDb = DaoHelp.getInstance().getUserCycleSet(HealthNetConfig.getInstance().getUserID());
        if(cycleSetDb!=null) {
            cycleSetDb.setStartPeriodSwitch(cycleRemind.getMenstrualPeriodStarted() == 1);
            cycleSetDb.setEndPeriodSwitch(cycleRemind.getMenstrualPeriodStop() == 1);

            cycleSetDb.setStartFertileSwitch(cycleRemind.getConceiveStarted() == 1);
            cycleSetDb.setEndFertileSwitch(cycleRemind.getConceiveStop() == 1);
            cycleSetDb.setIsUpload(true);

            DaoHelp.getInstance().updateCycleSetDb(cycleSetDb);
        }

    }

    /**
     * 保存用户生理周期数据
     */
    public static void saveMenstrualCycleInfoResult(List<MenstrualCycleInfo> menstrualCycleInfos){

        // A null or empty list does nothing at all: no deletion and no prediction refresh.
        if(menstrualCycleInfos!=null&&menstrualCycleInfos.size()>0){

            String userId = HealthNetConfig.getInstance().getUserID();
            // Records not marked as started are deleted first. Then only entries with
            // predictionType 1 are imported, and predictions are generated again at the end.
            // Because of this order, old predictions are gone before real periods are imported and
            // new ones are created.
            DaoHelp.getInstance().deleteUserPeriodRecordsNotStart(userId);
            for(int i = 0; i< menstrualCycleInfos.size(); i++){
                MenstrualCycleInfo menstrualCycleInfo = menstrualCycleInfos.get(i);
                if(menstrualCycleInfo.getPredictionType()==1){

                    long startTime = menstrualCycleInfo.getMenstrualTime();
                    long endTime = menstrualCycleInfo.getMenstrualEndTime();

                    // Records overlapping the incoming period span are fetched before the lookup
                    // by date, so they can be removed if this entry turns out to be new.
                    List<UserPeriodRecords> userPeriodRecordsList = DaoHelp.getInstance().getCoincidePeriodRecords(userId,new Date(startTime), new Date(endTime));


                    UserPeriodRecords userPeriodRecords = DaoHelp.getInstance().getUserPeriodRecords(userId, new Date(menstrualCycleInfo.getDateTime()));

                    // An entry is imported only when no record exists for its dateTime. An
                    // existing record is left as it is, and its overlapping records are kept. For
                    // a new entry the overlapping records are deleted and the period and fertile
                    // spans are copied from their millisecond timestamps. isStart is true because
                    // only type 1 reaches this point.
                    if(userPeriodRecords==null){
                        if(userPeriodRecordsList!=null){
                            DaoHelp.getInstance().deletePeriodRecords(userPeriodRecordsList);
                        }
                        UserPeriodRecords newPeriodRecords = new UserPeriodRecords();
                        newPeriodRecords.setIsUpload(true);
                        newPeriodRecords.setUserId(userId);
                        newPeriodRecords.setStartPeriodTime(new Date(menstrualCycleInfo.getMenstrualTime()));
                        newPeriodRecords.setEndPeriodTime(new Date(menstrualCycleInfo.getMenstrualEndTime()));

                        newPeriodRecords.setStartFertilePeriod(new Date(menstrualCycleInfo.getPregnancyTime()));
                        newPeriodRecords.setEndFertilePeriod(new Date(menstrualCycleInfo.getPregnancyEndTime()));

                        newPeriodRecords.setCreateTime(new Date(menstrualCycleInfo.getDateTime()));

                        newPeriodRecords.setIsStart(menstrualCycleInfo.getPredictionType() == 1);

                        // The id returned by updatePeriodRecords links each daily detail row to
                        // this record through parentId.
                        long parentID =  DaoHelp.getInstance().updatePeriodRecords(newPeriodRecords);

                        List<MenstrualCycleInfo.MenstrualListBean> menstrualListBeanList =   menstrualCycleInfo.getMenstrualList();

                        if(menstrualListBeanList!=null&&menstrualListBeanList.size()>0){

                            List<PeriodDetailDb> periodDetailDbList = new ArrayList<>();

                            for(int j = 0; j< menstrualListBeanList.size(); j++){
                                MenstrualCycleInfo.MenstrualListBean bean = menstrualListBeanList.get(j);
                                PeriodDetailDb pddb = new PeriodDetailDb();
                                pddb.setParentId(parentID);
                                pddb.setIsUpload(true);
                                pddb.setUserId(newPeriodRecords.getUserId());
                                pddb.setDate(new Date(bean.getMenstrualDateTime()));
                                // Pain and flow share one try block, so a non-numeric pain also
                                // skips flow. The row is still added with whatever was set.
                                try {
                                    pddb.setPain(Integer.parseInt(bean.getPain()));
                                    pddb.setFlowLevel(Integer.parseInt(bean.getFlowRate()));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                periodDetailDbList.add(pddb);
                            }

                            DaoHelp.getInstance().insetPeriodDetailList(periodDetailDbList);
                        }

                    }

                }
            }

            // After the import, the latest started record and the stored menstrual and cycle
            // lengths are passed to MenstrualCycleTool, and the records it returns are inserted.
            // With no cycle settings or no started record, no predictions are made.
            UserPeriodRecords lastUpr = DaoHelp.getInstance().getLastUserPeriodRecords(userId,true);
            CycleSetDb cscb = DaoHelp.getInstance().getUserCycleSet(userId);

            if(cscb!=null&&lastUpr!=null){
                List<UserPeriodRecords> list =  MenstrualCycleTool.getInstance().getFutureDbData3Times(userId,
                        lastUpr.getStartPeriodTime(), cscb.getMenstrualLength(),
                        cscb.getCycleLength());

                DaoHelp.getInstance().insertCycleRecords(list);
            }

        }
    }

    /**
     * Imports daily behaviour records from the server and skips any date that already has a stored
     * record for the current user. New rows are inserted in one batch, and only when at least one
     * was built.
     */
    public static void saveUserBehaviorInfo(List<BehaviorInfo> behaviorInfos){

        if(behaviorInfos!=null&&behaviorInfos.size()>0){

            String userId = HealthNetConfig.getInstance().getUserID();

            List<PhysiologicalBehaviorDb> physiologicalBehaviorDbList = new ArrayList<>();

            for (int i = 0; i< behaviorInfos.size(); i++){

                PhysiologicalBehaviorDb behaviorDb = DaoHelp.getInstance().getBehavior(HealthNetConfig.getInstance().getUserID(),new Date(behaviorInfos.get(i).getDateTime()));

                if(behaviorDb==null){
                    // Any exception while building a row drops only that day; the loop goes on to
                    // the next entry.
                    try {
                        BehaviorInfo behaviorInfo = behaviorInfos.get(i);

                        PhysiologicalBehaviorDb db = new PhysiologicalBehaviorDb();

                        db.setUserId(userId);
                        db.setDate(new Date(behaviorInfo.getDateTime()));
                        db.setIsUpload(true);

                        // sexualBehavior counts as true only when it equals 1.
                        db.setIsSex(behaviorInfo.getSexualBehavior() == 1);

                        // A null mood leaves the field unset. A non-numeric mood is printed and
                        // also leaves the field unset, but the row is kept.
                        try {
                            if(behaviorInfo.getMood()!=null){
                                db.setMood(Integer.parseInt(behaviorInfo.getMood()));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }


                        String head = behaviorInfo.getHead();
                        String waist = behaviorInfo.getWaist();
                        String abdomen = behaviorInfo.getAbdomen();
                        String leg = behaviorInfo.getBody();
                        String other = behaviorInfo.getOthers();

                        // The five symptom groups are merged into one comma-separated list, each
                        // group's numbers shifted by the offset passed with it. For example, head
                        // "1,2" and waist "3" give "1,2,9". A non-numeric number in any group
                        // throws from convert, and the outer catch then drops the whole day.
                        StringBuilder sb = new StringBuilder();

                        convert(head, sb, 0);
                        convert(waist, sb, 6);
                        convert(abdomen, sb, 10);
                        convert(leg, sb, 12);
                        convert(other, sb, 16);

                        db.setSymptoms(sb.toString());
                        physiologicalBehaviorDbList.add(db);

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

            }



            if(physiologicalBehaviorDbList.size()>0){
                DaoHelp.getInstance().insertBehaviorList(physiologicalBehaviorDbList);
            }



        }
    }


    // 把逗号分隔的症状编号加上偏移量后追加到 sb
    private static void convert(String str,StringBuilder sb,int beyond){

        // Null or empty text adds nothing. A comma goes before each number whenever sb already
        // holds text, so several calls join into one list. With sb "1,2", beyond 6 and pieces "3"
        // and "4" from StringUtil.GetMyMessage, sb becomes "1,2,9,10". A non-numeric piece makes
        // Integer.parseInt throw NumberFormatException to the caller.
        if(!TextUtils.isEmpty(str)){
            String[] strings =StringUtil.GetMyMessage(str, ",");
            for(int i = 0; i< strings.length; i++){
                int tem = Integer.parseInt(strings[i]);
                if(sb.length()!=0){
                    sb.append(",");
                }
                sb.append(tem+beyond);
            }
        }

    }



}
