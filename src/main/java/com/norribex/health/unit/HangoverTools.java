/*
 * Manages a locally stored hangover test session from start to finish. startHangoverTest creates
 * the parent record and addPoint appends alcohol readings to it. updateHangoverInfo,
 * updateHangoverResult and updateHangoverOverTime fill in the drink details, the server's report
 * and the reminder schedule. The reminder fields drive checkHangoverTest and installOfflineData,
 * which decide whether the latest session is still open and import readings the device stored
 * meanwhile. uploadPoint2Http sends pending points, uploadFinish2Http sends the closing request,
 * and saveHttp2Db rebuilds local records from a server list, all through the DaoHelp singleton and
 * the current user id from HealthNetConfig.
 */
package com.norribex.health.unit;

import android.content.Context;
import android.text.TextUtils;

import com.norribex.health.EventBusMessage.EventHangoverMeasureMessage;
import com.norribex.health.EventBusMessage.EventHangoverTestMessage;
import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.obj.HangoverInfo;
import com.velvonex.cemhealthble.ZensaTixBleSDK;
import com.velvonex.cemhealthble.obj.DevAlcoholInfo;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthdb.CemHealthDB;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthdb.DevAlcoholInfoDb;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.HangoverDataBody;
import com.velvonex.httprequestlib.obj.HangoverRecord;
import com.velvonex.httprequestlib.obj.HangoverResult;
import com.velvonex.httprequestlib.obj.UserHangoverList;
import com.velvonex.userdb.HangoverPointDb;
import com.velvonex.userdb.UserHangoverDb;
import com.velvonex.userdb.UserInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HangoverTools {
    /**
     * 开始测试
     *
     * @return
     */
    public static UserHangoverDb startHangoverTest() {
        //新增加宿醉测试
        UserInfo userInfo = DaoHelp.getInstance().getUserInfo(HealthNetConfig.getInstance().getUserID());
        // The new record starts with status 0 and not uploaded, with an empty point list so
        // addPoint can append at once. Sex is stored as "1" when the profile value is 1 and as "0"
        // for any other value.
        UserHangoverDb userHangoverDb = new UserHangoverDb();
        userHangoverDb.setHangoverPointDbList(new ArrayList<HangoverPointDb>());
        userHangoverDb.setUserId(HealthNetConfig.getInstance().getUserID());
        userHangoverDb.setIsUpload(false);
        userHangoverDb.setSex(userInfo.getSex() == 1 ? "1" : "0");
        userHangoverDb.setBirthday(userInfo.getBirthday());
        userHangoverDb.setHeight(userInfo.getHeight());
        userHangoverDb.setBodyWeight(userInfo.getWeight());
        userHangoverDb.setStatus(0);
        // The id returned by the save is written back because addPoint uses it as the parentId of
        // every point.
        long id = DaoHelp.getInstance().saveHangoverDb(userHangoverDb);
        userHangoverDb.setId(id);
        return userHangoverDb;
    }

    /**
     * 删除数据
     *
     * @param userHangoverDb
     */
    public static void deleteUserHangoverDb(UserHangoverDb userHangoverDb) {
        DaoHelp.getInstance().deleteHangoverDb(userHangoverDb);
    }

    /**
     * 更新数据
     *
     * @param hangoverInfo
     * @param userHangoverDb
     */
    public static void updateHangoverInfo(HangoverInfo hangoverInfo, UserHangoverDb userHangoverDb) {
        // A null record makes this a no-op. Only the drink-related fields are copied; profile,
        // time and result fields of the record stay as they were.
        if (userHangoverDb != null) {
            userHangoverDb.setBrand(hangoverInfo.getBrand());
            userHangoverDb.setWineType(hangoverInfo.getWineType());
            userHangoverDb.setAlcoholConcentration(hangoverInfo.getAlcoholConcentration());
            userHangoverDb.setConsumption(hangoverInfo.getConsumption());
            userHangoverDb.setLimosis(hangoverInfo.isLimosis());
            userHangoverDb.setWater(hangoverInfo.isWater());
            DaoHelp.getInstance().updateHangoverDb(userHangoverDb);
        }
    }


    /**
     * 增加测试点
     *
     * @param userHangoverDb
     * @param devAlcoholInfo
     */
    public static void addPoint(UserHangoverDb userHangoverDb, DevAlcoholInfo devAlcoholInfo) {
        // Appends one reading as a point and persists both the point and the parent. The first
        // point of a session gets x = 0 and also sets the record's time, which later forms the
        // upload id and is the key saveHttp2Db matches on.
        if (userHangoverDb != null) {
            List<HangoverPointDb> hangoverPointDbList = userHangoverDb.getHangoverPointDbList();
            if (hangoverPointDbList == null) {
                hangoverPointDbList = new ArrayList<>();
                userHangoverDb.setHangoverPointDbList(hangoverPointDbList);
            }
            HangoverPointDb hangoverPointDb = new HangoverPointDb();
            hangoverPointDb.setParentId(userHangoverDb.getId());
            hangoverPointDb.setTimestamp(devAlcoholInfo.getTime().getTime());
            hangoverPointDb.setY((float) devAlcoholInfo.getAlcohol());
            // Standard readings are stored as type 1, every other test type as 2.
            hangoverPointDb.setTestType(devAlcoholInfo.getTestType() == AlcoholTestType.Standard ? 1 : 2);
            if (hangoverPointDbList.size() == 0) {
                hangoverPointDb.setX(0);
                userHangoverDb.setTime(devAlcoholInfo.getTime().getTime());
            } else {
                HangoverPointDb pointDb = hangoverPointDbList.get(0);
                // x is whole minutes since the session's first point, truncated by integer
                // division: first at 10:00:00 and this one at 10:45:30 differ by 2,730,000 ms, and
                // /1000/60 gives 45.
                hangoverPointDb.setX((int) ((devAlcoholInfo.getTime().getTime() - pointDb.getTimestamp()) / 1000 / 60));
            }
            // The point is saved first to obtain its id, then the parent is updated because its
            // time may have been set above for the first point.
            long id = DaoHelp.getInstance().saveHangoverPoint(hangoverPointDb);
            hangoverPointDb.setId(id);
            hangoverPointDbList.add(hangoverPointDb);
            DaoHelp.getInstance().updateHangoverDb(userHangoverDb);
        }
    }

    /**
     * Same steps as the overload above, but for a reading read back from the device database, as
     * installOfflineData does; the test type here is a number, and 1 stays 1 while any other value
     * becomes 2.
     */
    public static void addPoint(UserHangoverDb userHangoverDb, DevAlcoholInfoDb devAlcoholInfo) {
        if (userHangoverDb != null) {
            List<HangoverPointDb> hangoverPointDbList = userHangoverDb.getHangoverPointDbList();
            if (hangoverPointDbList == null) {
                hangoverPointDbList = new ArrayList<>();
                userHangoverDb.setHangoverPointDbList(hangoverPointDbList);
            }
            HangoverPointDb hangoverPointDb = new HangoverPointDb();
            hangoverPointDb.setParentId(userHangoverDb.getId());
            hangoverPointDb.setTimestamp(devAlcoholInfo.getTime().getTime());
            hangoverPointDb.setY(devAlcoholInfo.getAlcohol());
            hangoverPointDb.setTestType(devAlcoholInfo.getTestType() == 1 ? 1 : 2);
            if (hangoverPointDbList.size() == 0) {
                hangoverPointDb.setX(0);
                userHangoverDb.setTime(devAlcoholInfo.getTime().getTime());
            } else {
                HangoverPointDb pointDb = hangoverPointDbList.get(0);
                hangoverPointDb.setX((int) ((devAlcoholInfo.getTime().getTime() - pointDb.getTimestamp()) / 1000 / 60));
            }
            long id = DaoHelp.getInstance().saveHangoverPoint(hangoverPointDb);
            hangoverPointDb.setId(id);
            hangoverPointDbList.add(hangoverPointDb);
            DaoHelp.getInstance().updateHangoverDb(userHangoverDb);
        }
    }

    /**
     * 更新结果
     *
     * @param userHangoverDb
     * @param report
     */
    public static void updateHangoverResult(UserHangoverDb userHangoverDb, HangoverResult.ReportBean report) {
        // With a report, the record is marked uploaded and the server's totals, levels and
        // descriptions are copied before saving. Without one, the record is still saved as it
        // stands, so earlier in-memory changes are persisted either way.
        if (userHangoverDb != null && report != null) {
            userHangoverDb.setIsUpload(true);
            userHangoverDb.setTotal(report.getTotal());
            userHangoverDb.setPercent(report.getPercent());
            userHangoverDb.setLevel(report.getLevel());
            userHangoverDb.setLevelDescription(report.getLevelDescription());
            userHangoverDb.setComplexDescription(report.getComplexDescription());
            userHangoverDb.setSoberDescription(report.getSoberDescription());
            userHangoverDb.setComplexLevel(report.getComplexLevel());
            DaoHelp.getInstance().updateHangoverDb(userHangoverDb);
        } else if (userHangoverDb != null && report == null) {
            DaoHelp.getInstance().updateHangoverDb(userHangoverDb);
        }
    }

    /**
     * 更新数据
     *
     * @param userHangoverDb
     * @param list
     */
    public static void updateHangoverListStatus(UserHangoverDb userHangoverDb, List<Long> list) {
        // A null record or a null or empty list does nothing. Each of the record's points whose
        // timestamp appears in the list is flagged uploaded, and the whole point list is written
        // back in one call; the parent's own flag is only changed on the object here, not saved.
        if (userHangoverDb != null && list != null && list.size() > 0) {
            userHangoverDb.setIsUpload(false);
            List<HangoverPointDb> pointDbs = DaoHelp.getInstance().getHangoverPointList(userHangoverDb.getId(), false);
            for (int i = 0; i < pointDbs.size(); i++) {
                HangoverPointDb pointDb = pointDbs.get(i);
                if (list.contains(pointDb.getTimestamp())) {
                    pointDb.setIsUpload(true);
                }
            }
            DaoHelp.getInstance().updateHangoverPointList(pointDbs);
        }
    }

    /**
     * Clears the record's upload flag on the object and deletes every point DaoHelp returns for
     * the given list; a null record or a null or empty list does nothing.
     */
    public static void deletePoint(UserHangoverDb userHangoverDb, List<Long> list) {
        if (userHangoverDb != null && list != null && list.size() > 0) {
            userHangoverDb.setIsUpload(false);
            List<HangoverPointDb> sendPoint = DaoHelp.getInstance().getHangoverPointList(list);
            for (int i = 0; i < sendPoint.size(); i++) {
                HangoverPointDb pointDb = sendPoint.get(i);
                DaoHelp.getInstance().deleteHangoverPoint(pointDb);
            }
        }
    }

    public static String getLevel(Context context, String level) {
        // Any value other than "B" to "E", including null, yields the level A text, because that
        // default is set before the checks.
        String levelNum = context.getString(R.string.levelA);
        if ("A".equals(level)) {
            levelNum = context.getString(R.string.levelA);
        } else if ("B".equals(level)) {
            levelNum = context.getString(R.string.levelB);
        } else if ("C".equals(level)) {
            levelNum = context.getString(R.string.levelC);
        } else if ("D".equals(level)) {
            levelNum = context.getString(R.string.levelD);
        } else if ("E".equals(level)) {
            levelNum = context.getString(R.string.levelE);
        }
        return levelNum;
    }


    /**
     * Maps the report letter to a number from 5 for "A" down to 1 for "E"; null, empty or any
     * other text gives 0, which saveHttp2Db treats as no level.
     */
    public static int getLevel(String level) {
        if (!TextUtils.isEmpty(level)) {
            if ("A".equals(level)) {
                return 5;
            } else if ("B".equals(level)) {
                return 4;
            } else if ("C".equals(level)) {
                return 3;
            } else if ("D".equals(level)) {
                return 2;
            } else if ("E".equals(level)) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * 保存到本地
     *
     * @param data
     */
    public static void saveHttp2Db(UserHangoverList data) {
        // Rebuilds local sessions from the server list. Records still at status 0, the value
        // startHangoverTest sets, are skipped; every other status is stored.
        List<HangoverRecord> dataList = data.getData();
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                HangoverRecord hangoverRecord = dataList.get(i);
                if (hangoverRecord.getStatus() != 0) {
                    UserHangoverDb userHangoverDb = new UserHangoverDb();
                    userHangoverDb.setTime(hangoverRecord.getTime());
                    // Report fields are copied only when the server sent a report; otherwise they
                    // keep the new object's defaults.
                    if (hangoverRecord.getReport() != null) {
                        userHangoverDb.setPercent(hangoverRecord.getReport().getPercent());
                        userHangoverDb.setLevel(hangoverRecord.getReport().getLevel());
                        userHangoverDb.setTotal(hangoverRecord.getReport().getTotal());
                        userHangoverDb.setComplexLevel(hangoverRecord.getReport().getComplexLevel());
                        userHangoverDb.setLevelDescription(hangoverRecord.getReport().getLevelDescription());
                        userHangoverDb.setComplexDescription(hangoverRecord.getReport().getComplexDescription());
                        userHangoverDb.setSoberDescription(hangoverRecord.getReport().getSoberDescription());
                    }
                    userHangoverDb.setIsUpload(true);
                    userHangoverDb.setHeight(hangoverRecord.getHeight());
                    userHangoverDb.setBirthday(hangoverRecord.getBirthday());
                    userHangoverDb.setSex(hangoverRecord.getSex());
                    userHangoverDb.setAlcoholConcentration(hangoverRecord.getAlcohol());
                    userHangoverDb.setWineType(hangoverRecord.getWineType());
                    userHangoverDb.setBrand(hangoverRecord.getBrand());
                    userHangoverDb.setUserId(HealthNetConfig.getInstance().getUserID());
                    userHangoverDb.setBodyWeight(hangoverRecord.getBodyWeight());
                    userHangoverDb.setConsumption(hangoverRecord.getConsumption());
                    // The server sends these two flags as numbers, and only 1 becomes true.
                    userHangoverDb.setLimosis(hangoverRecord.getLimosis() == 1 ? true : false);
                    userHangoverDb.setWater(hangoverRecord.getWater() == 1 ? true : false);
                    userHangoverDb.setStatus(hangoverRecord.getStatus());
                    //存储
                    UserHangoverDb historyDto = DaoHelp.getInstance().getUserHangoverDbForTime(userHangoverDb.getTime());
                    if (historyDto != null) {
                        List<HangoverPointDb> hangoverPointDbList = historyDto.getHangoverPointDbList();
                        if (hangoverPointDbList != null) {
                            DaoHelp.getInstance().deleteHangoverPointList(hangoverPointDbList);
                        }
                    }
                    long id = DaoHelp.getInstance().saveHangoverDb(userHangoverDb);
                    // Points are saved only when the record save returned a positive id, and each
                    // takes that id as parentId; x, y, type and timestamp come from the server
                    // unchanged.
                    if (id > 0) {
                        List<HangoverRecord.DataBean> dataBeanList = hangoverRecord.getData();
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            List<HangoverPointDb> pointDbList = new ArrayList<>();
                            userHangoverDb.setHangoverPointDbList(pointDbList);
                            for (int j = 0; j < dataBeanList.size(); j++) {
                                HangoverPointDb pointDb = new HangoverPointDb();
                                HangoverRecord.DataBean dataBean = dataBeanList.get(j);
                                pointDb.setParentId(id);
                                pointDb.setX(dataBean.getX());
                                pointDb.setY(dataBean.getY());
                                pointDb.setTestType(dataBean.getModel());
                                pointDb.setTimestamp(dataBean.getTimestamp());
                                pointDbList.add(pointDb);
                            }
                            DaoHelp.getInstance().saveHangoverPointList(pointDbList);
                        }
                    }
                }
            }
            // After the loop, the user's latest level is mapped to 1..5. Only a known letter is
            // pushed to the BLE SDK and announced with an EventHangoverTestMessage, so a missing
            // or unknown level leaves the device setting unchanged.
            String lastLevel = DaoHelp.getInstance().getLastHagoverLevel(HealthNetConfig.getInstance().getUserID());
            int level = HangoverTools.getLevel(lastLevel);
            if (level > 0) {
                ZensaTixBleSDK.getInstance().setAntialcoholicPowerLevel(level);
                EventBus.getDefault().post(new EventHangoverTestMessage(lastLevel));
            }
        }
    }


    public static void updateHangoverOverTime(UserHangoverDb userHangoverDb, HangoverResult.ReminderBean reminder) {
        // Stores the server's reminder schedule on the record; checkHangoverTest and
        // installOfflineData compute the session's end time from these four fields.
        userHangoverDb.setLastReminderTime(reminder.getReminderTime());
        userHangoverDb.setLastTimes(reminder.getTimes());
        userHangoverDb.setLastIntervals(reminder.getIntervals());
        userHangoverDb.setLastOverTime(reminder.getOvertimeTime());
        DaoHelp.getInstance().updateHangoverDb(userHangoverDb);
    }


    /**
     * 查找上次没有完成的数据
     *
     * @return
     */
    public static boolean checkHangoverTest() {
        // Returns true only when the user's latest record has at least one point, still has status
        // 0, and its end time has not yet passed.
        UserHangoverDb userHangoverDb = DaoHelp.getInstance().getLastHangoverDb(HealthNetConfig.getInstance().getUserID());
        if (userHangoverDb == null) {
            return false;
        }
        List<HangoverPointDb> hangoverPointDbList = userHangoverDb.getHangoverPointDbList();
        if (hangoverPointDbList != null && hangoverPointDbList.size() != 0) {
            int status = userHangoverDb.getStatus();
            // End time = last reminder + (times - 1) intervals + overtime, with intervals and
            // overtime in minutes. Example: times 3, intervals 30 and overtime 60 give last
            // reminder + 60 min + 60 min, which is last reminder + 2 h.
            boolean testOver = userHangoverDb.getLastReminderTime() + (userHangoverDb.getLastTimes() - 1) * userHangoverDb.getLastIntervals() * 60 * 1000L + userHangoverDb.getLastOverTime() * 60 * 1000L < System.currentTimeMillis();
            if (status == 0 && !testOver) {
                return true;
            }
        }
        return false;
    }


    /**
     * 上传测试点
     *
     * @param userHangoverDb
     * @param healthHttp
     */
    public static void uploadPoint2Http(UserHangoverDb userHangoverDb, HealthHttp healthHttp) {
        // Builds the request for a session still in progress, with status 0, from the drink
        // details and the pending points.
        HangoverDataBody hangoverDataBody = new HangoverDataBody();
        hangoverDataBody.setBrand(userHangoverDb.getBrand());
        hangoverDataBody.setAlcohol(userHangoverDb.getAlcoholConcentration());
        hangoverDataBody.setWineType(userHangoverDb.getWineType());
        // The session id joins the user id and the session time with an underscore, e.g. user "42"
        // with time 5000 gives "42_5000".
        hangoverDataBody.setHangoverId(userHangoverDb.getUserId() + "_" + userHangoverDb.getTime());
        hangoverDataBody.setStatus(0);
        hangoverDataBody.setConsumption(userHangoverDb.getConsumption());
        hangoverDataBody.setLimosis(userHangoverDb.getLimosis() ? 1 : 0);
        hangoverDataBody.setWater(userHangoverDb.getWater() ? 1 : 0);
        List<HangoverPointDb> hangoverPointDbList = userHangoverDb.getHangoverPointDbList();
        List<HangoverDataBody.DataBean> dataBeanList = new ArrayList<>();
        for (int i = 0; i < hangoverPointDbList.size(); i++) {
            HangoverPointDb pointDb = hangoverPointDbList.get(i);
            // Points already flagged uploaded are left out, and if none remain no request is made.
            if (!pointDb.getIsUpload()) {
                HangoverDataBody.DataBean dataBean = new HangoverDataBody.DataBean();
                dataBean.setTimestamp(pointDb.getTimestamp());
                dataBean.setX(pointDb.getX());
                dataBean.setY(pointDb.getY());
                dataBean.setModel(pointDb.getTestType());
                dataBeanList.add(dataBean);
            }
        }
        if (dataBeanList.size() > 0) {
            hangoverDataBody.setData(dataBeanList);
            healthHttp.uploadHangoverData(hangoverDataBody);
        }
    }

    /**
     * 检查本地数据库有没有新增数据如果没有从数据库中添加并上传
     *
     * @param healthHttp
     * @return 返回true 说明本地有新增数据 结果需要重新生成
     */
    public static boolean installOfflineData(HealthHttp healthHttp) {
        boolean isAdd = false;
        // Only an open session is synced; otherwise isAdd stays false and nothing is read or
        // uploaded.
        boolean havaTest = HangoverTools.checkHangoverTest();
        if (havaTest) {
            //进行数据同步
            UserHangoverDb userHangoverDb = DaoHelp.getInstance().getLastHangoverDb(HealthNetConfig.getInstance().getUserID());
            // Same end time as in checkHangoverTest, used as the upper bound for readings to
            // import.
            long startTime = userHangoverDb.getLastReminderTime() + (userHangoverDb.getLastTimes() - 1) * userHangoverDb.getLastIntervals() * 60 * 1000L + userHangoverDb.getLastOverTime() * 60 * 1000L;
            List<HangoverPointDb> hangoverPointDbList = userHangoverDb.getHangoverPointDbList();
            if (hangoverPointDbList != null && hangoverPointDbList.size() > 0) {
                // The window excludes both ends, running from one ms after the first point to one
                // ms before the end time, so the first point is not fetched again. If start is not
                // before end, nothing is queried.
                long start = hangoverPointDbList.get(0).getTimestamp() + 1;
                long end = startTime - 1;
                if (start < end) {
                    List<DevAlcoholInfoDb> devAlcoholInfoDbs = CemHealthDB.getInstance().selectAlcoholAll(HealthNetConfig.getInstance().getUserID(), new Date(start), new Date(end));
                    if (devAlcoholInfoDbs != null && devAlcoholInfoDbs.size() > 0) {
                        for (int i = 0; i < devAlcoholInfoDbs.size(); i++) {
                            DevAlcoholInfoDb alcoholInfoDb = devAlcoholInfoDbs.get(i);
                            // A device reading is added only when the session has no point with
                            // the same timestamp, so running the sync twice does not duplicate
                            // points.
                            HangoverPointDb existingPoint = DaoHelp.getInstance().getHangoverPoint(userHangoverDb.getId(), alcoholInfoDb.getTime().getTime());
                            if (existingPoint == null) {
                                isAdd = true;
                                HangoverTools.addPoint(userHangoverDb, alcoholInfoDb);
                            }
                        }
                        // Uploads whenever the device returned readings, even if all were already
                        // present; uploadPoint2Http itself sends only points not yet flagged
                        // uploaded.
                        HangoverTools.uploadPoint2Http(userHangoverDb, healthHttp);
                    }
                }
            }
        }
        return isAdd;
    }

    /**
     * 结束后上传的数据
     *
     * @param userHangoverDb
     * @param healthHttp
     */
    public static void uploadFinish2Http(UserHangoverDb userHangoverDb, HealthHttp healthHttp) {
        // Builds the same body as uploadPoint2Http but with status 1, the value
        // stopLastHangoverTest stores locally. Unlike uploadPoint2Http, the request is sent even
        // when no point is pending, so the finishing status is always sent.
        HangoverDataBody hangoverDataBody = new HangoverDataBody();
        hangoverDataBody.setBrand(userHangoverDb.getBrand());
        hangoverDataBody.setAlcohol(userHangoverDb.getAlcoholConcentration());
        hangoverDataBody.setWineType(userHangoverDb.getWineType());
        hangoverDataBody.setHangoverId(userHangoverDb.getUserId() + "_" + userHangoverDb.getTime());
        hangoverDataBody.setStatus(1);
        hangoverDataBody.setConsumption(userHangoverDb.getConsumption());
        hangoverDataBody.setLimosis(userHangoverDb.getLimosis() ? 1 : 0);
        hangoverDataBody.setWater(userHangoverDb.getWater() ? 1 : 0);
        List<HangoverPointDb> hangoverPointDbList = userHangoverDb.getHangoverPointDbList();
        List<HangoverDataBody.DataBean> dataBeanList = new ArrayList<>();
        for (int i = 0; i < hangoverPointDbList.size(); i++) {
            HangoverPointDb pointDb = hangoverPointDbList.get(i);
            if (!pointDb.getIsUpload()) {
                HangoverDataBody.DataBean dataBean = new HangoverDataBody.DataBean();
                dataBean.setTimestamp(pointDb.getTimestamp());
                dataBean.setX(pointDb.getX());
                dataBean.setY(pointDb.getY());
                dataBean.setModel(pointDb.getTestType());
                dataBeanList.add(dataBean);
            }
        }
        hangoverDataBody.setData(dataBeanList);
        healthHttp.uploadHangoverData(hangoverDataBody);
    }

    /**
     * 停止宿醉
     *
     * @param healthHttp
     */
    public static void stopLastHangoverTest(HealthHttp healthHttp) {
        // Posts the measure event first, then sets the user's latest record to status 1 so
        // checkHangoverTest no longer treats it as open, and saves it.
        EventBus.getDefault().post(new EventHangoverMeasureMessage(true));
        UserHangoverDb userHangoverDb = DaoHelp.getInstance().getLastHangoverDb(HealthNetConfig.getInstance().getUserID());
        userHangoverDb.setStatus(1);
        DaoHelp.getInstance().updateHangoverDb(userHangoverDb);
        // With a null HealthHttp the session is closed locally only, without the finishing upload.
        if (healthHttp != null) {
            HangoverTools.uploadFinish2Http(userHangoverDb, healthHttp);
        }
    }

    /**
     * 颜色
     *
     * @param level
     * @return
     */
    public static int getLevelColor(String level) {
        // Starts from the level C color, which is returned for null or empty input and for any
        // letter outside A to E.
        int color = MyApplication.getmContext().getResources().getColor(R.color.hangover_level_C);
        if(TextUtils.isEmpty(level)){
            return color;
        }
        switch (level) {
            case "A":
                color = MyApplication.getmContext().getResources().getColor(R.color.hangover_level_A);
                break;
            case "B":
                color = MyApplication.getmContext().getResources().getColor(R.color.hangover_level_B);
                break;
            case "C":
                color = MyApplication.getmContext().getResources().getColor(R.color.hangover_level_C);
                break;
            case "D":
                color = MyApplication.getmContext().getResources().getColor(R.color.hangover_level_D);
                break;
            case "E":
                color = MyApplication.getmContext().getResources().getColor(R.color.hangover_level_E);
                break;
        }
        return color;
    }
}
