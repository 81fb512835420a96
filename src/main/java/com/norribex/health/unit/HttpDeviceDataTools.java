/*
 * Pulls a user's stored device data from a server one data type and one UTC day at a time, and
 * saves it into the local database. getDeviceData() asks for the days available per type. That
 * reply records one download entry per day and starts one request chain per type. Each day's reply
 * is parsed by saveHttpData, which marks the day done and then requests another pending day of the
 * same type; a chain ends when downDayData gets no pending record. Replies are handled in arrival
 * order on one background worker, and failed day requests also move the chain on. InitHttpData
 * must run before any request.
 */
package com.norribex.health.unit;

import android.content.Context;
import android.text.TextUtils;

import com.norribex.health.MyApplication;
import com.norribex.health.obj.HttpDownloadInfo;
import com.norribex.health.tools.ChartTimeTool;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.obj.DevHRWarningInfo;
import com.velvonex.cemhealthble.obj.DevHRWarningTotalInfo;
import com.velvonex.cemhealthdb.CemHealthDB;
import com.velvonex.cemhealthdb.DevAlcoholInfoDb;
import com.velvonex.cemhealthdb.DevHealthInfoDb;
import com.velvonex.cemhealthdb.DevSleepInfoDb;
import com.velvonex.cemhealthdb.DevTempInfoDb;
import com.velvonex.cemhealthdb.SportChartInfoDb;
import com.velvonex.cemhealthdb.SportPaceInfoDb;
import com.velvonex.cemhealthdb.SportTotalInfoDb;
import com.velvonex.cemhealthdb.SportTrackInfoDb;
import com.velvonex.cemhealthdb.obj.CharDataType;
import com.velvonex.http.AlcoholHttpDown;
import com.velvonex.http.BaseHttpDown;
import com.velvonex.http.ElectricityHttpDown;
import com.velvonex.http.HeartHttpDown;
import com.velvonex.http.HttpDownDataTools;
import com.velvonex.http.HttpDownDayInfoDb;
import com.velvonex.http.SleepHttpDown;
import com.velvonex.http.TempHttpDown;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestFailedCallback;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.DataNearElectric;
import com.velvonex.httprequestlib.obj.DataRes;
import com.velvonex.httprequestlib.obj.DataResData;
import com.velvonex.httprequestlib.obj.DataResDataData;
import com.velvonex.httprequestlib.obj.DatasResData;
import com.velvonex.httprequestlib.obj.DatesRes;
import com.velvonex.httprequestlib.obj.HeartAbnormalBody;
import com.velvonex.httprequestlib.obj.soprtdata.SportChartInfo;
import com.velvonex.httprequestlib.obj.soprtdata.SportDataInfo;
import com.velvonex.httprequestlib.obj.soprtdata.SportPaceInfo;
import com.velvonex.httprequestlib.obj.soprtdata.SportTotalInfo;
import com.velvonex.httprequestlib.obj.soprtdata.SportTrackInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * A process-wide singleton that is both the response listener and the failure listener for its
 * HealthHttp client. The type list, the response queue and the external listener are shared by all
 * download chains.
 */
public class HttpDeviceDataTools implements RequsetHttpCallback, RequestFailedCallback {
    /**
     * The single shared instance. It is created lazily by getInstance and is never replaced
     * afterwards.
     */
    private static HttpDeviceDataTools _httpIns;
    /**
     * This is null until InitHttpData runs. getDeviceData() checks for null, but
     * getDeviceData(Date, Date, String) dereferences it directly.
     */
    private HealthHttp healthHttp;
    //当前下载的数据类型
    private List<String> dataTypeName = new ArrayList<>();
    /**
     * An optional listener that gets the last value of each saved batch. While it is null,
     * sendCallback drops values.
     */
    private HttpDeviceDataToolsCallback callback;

    /**
     * Creates the instance on the first call. Every later call returns that same object, so state
     * set through one caller is seen by all.
     */
    public static HttpDeviceDataTools getInstance() {
        if (_httpIns == null) {
            _httpIns = new HttpDeviceDataTools();
        }
        return _httpIns;
    }

    private HttpDeviceDataTools() {

    }

    /**
     * Builds the HTTP client only once and registers this object for responses. Later calls with
     * another Context keep the first client.
     */
    public void InitHttpData(Context context) {
        if (healthHttp == null) {
            healthHttp = new HealthHttp(context);
            healthHttp.setOnRequsetHttpCallback(this);
        }
    }

    /**
     * Returns false without doing anything if InitHttpData has not run. Otherwise the result only
     * means the request was issued; the reply arrives later through onResponse as a DeviceDates
     * response.
     */
    public boolean getDeviceData() {
        if (healthHttp != null) {
            log.e("开始下载数据");
            // The window runs from the Unix epoch (new Date(0)) to the current moment, so the
            // server lists days from the whole history of the user.
            healthHttp.getDeviceDates(new Date(0), new Date());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops value callbacks.
     */
    public void setHttpDownCallback(HttpDeviceDataToolsCallback callback) {
        this.callback = callback;
    }

    /**
     * 下载记录中尚未下载的那一天的数据（按UTC计算当天的起止时间）
     */
    private void downDayData(HttpDownDayInfoDb data) {
        // This guard is the only place a chain stops. A missing record, a record already marked
        // downloaded, or one without a day or type ends that chain and logs completion.
        if (data == null || data.getDownload() || data.getDay() == null || data.getDataType() == null) {
            log.e("数据下载完成");
            return;
        }
        // The start and end are computed in UTC, the same zone used when days are stored in
        // possHttpData and looked up in updataDBDay. This keeps the request window aligned with
        // the stored day whatever the phone's zone is.
        Date startTime = ChartTimeTool.getInstance().getStartTime(data.getDay(), TimeZone.getTimeZone("UTC"));
        Date endTime = ChartTimeTool.getInstance().getEndTime(data.getDay(), TimeZone.getTimeZone("UTC"));
        log.e("准备下载数据：" + data.getDataType() + "," + data.getDay());
        getDeviceData(startTime, endTime, data.getDataType());
    }


    /**
     * 开始下载数据
     */
    public void getDeviceData(Date startTime, Date endTime, String type) {
        if (type.equals("SLEEP")) {
            log.e("Type = " + type
                    + "  time  " + startTime.getTime() + " <--->  " + endTime.getTime()
            );
        }
        // This object is passed as the failure callback for this request, so the failed day and
        // type reach onFailure(int, String, Date, String), where the chain continues.
        healthHttp.getDeviceData(startTime, endTime, type, this);
    }

    /**
     * 每种数据类型各下载一天
     */
    private void downFirst() {
        // For each type name collected from DeviceDates replies, a stored record is fetched and
        // handed to downDayData. With N types, up to N requests go out at once, each starting its
        // own chain.
        if (dataTypeName != null && dataTypeName.size() > 0) {
            log.e("首次下载数据长度：" + dataTypeName.size());
            for (String typeStr : dataTypeName) {
                HttpDownDayInfoDb downDb = HttpDownDataTools.getDownDaysforTypeOne(typeStr, HealthNetConfig.getInstance().getUserID(), null);
                downDayData(downDb);
            }
        }
    }

    /**
     * Asks the store for a single record of the current user, without choosing a type, and lets
     * downDayData decide whether it still needs a request.
     */
    private void downOther() {
        HttpDownDayInfoDb downDb = HttpDownDataTools.getDownDaysOne(HealthNetConfig.getInstance().getUserID());
        downDayData(downDb);
    }

    /**
     * 下载该类型中早于指定日期的下一天
     */
    private void downOther(String type, Date date) {
        // An empty or null type ends the chain. saveHttpData leaves the type null when the reply
        // was not a DataRes, failed, or had no data.
        if (!TextUtils.isEmpty(type)) {
            // The date is reduced to its UTC day before the lookup, so times within one day all
            // map to the same stored day.
            Date tempTime = MyTimeUnit.getInstance().Date2Day(date, false, TimeZone.getTimeZone("UTC"));
            HttpDownDayInfoDb downDb = HttpDownDataTools.getDownDaysforTypeLt(type, HealthNetConfig.getInstance().getUserID(), tempTime);
            downDayData(downDb);
        }
    }

    /**
     * Responses are queued and handled on one background worker, so saving and the next request
     * run off the caller's thread in arrival order. A new worker starts only when none is alive.
     * An exception is logged and the loop goes on with the next queued item.
     */
    @Override
    public synchronized void onResponse(RequestType requestType, BaseServiceObj baseServiceObj) {
        httpResponseObjList.add(new httpResponseObj(requestType, baseServiceObj));
        if (responseReadThread == null || !responseReadThread.isAlive()) {
            responseReadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        httpResponseObj httpResponseObj;
                        synchronized (HttpDeviceDataTools.this) {
                            if (httpResponseObjList.size() == 0) {
                                responseReadThread = null;
                                return;
                            }
                            httpResponseObj = httpResponseObjList.remove(0);
                        }
                        try {
                            possHttpData(httpResponseObj.getType(), httpResponseObj.getObj());
                        } catch (Exception e) {
                            log.e("Http数据从服务器下拉数据处理失败：" + e.getMessage());
                        }
                    }
                }
            });

            responseReadThread.start();
        }
    }

    /**
     * Read and written only while holding this object's lock. The worker clears it under the lock
     * just before it exits with an empty queue. A response added afterwards then sees null and
     * starts a new worker, so no queued item is left without a worker.
     */
    private Thread responseReadThread;

    /**
     * Runs only on the worker thread, one response at a time. Request types other than DeviceDates
     * and DeviceData are ignored.
     */
    private void possHttpData(RequestType requestType, BaseServiceObj baseServiceObj) {
        switch (requestType) {
            case DeviceDates:
                if (baseServiceObj != null && baseServiceObj instanceof DatesRes) {
                    DatesRes res = (DatesRes) baseServiceObj;
                    // Each reported day of each type is stored as its own download record, keyed
                    // by UTC day, type and current user ID. A type name is added to dataTypeName
                    // only once, even when several replies repeat it.
                    if (res.getData() != null && res.getData().size() > 0) {
                        for (DatasResData data : res.getData()) {
                            if (data != null) {
                                log.e("收到数据类型：" + data.getDataType() + " 长度：" + data.getDays().size());
                                if (!dataTypeName.contains(data.getDataType())) {
                                    dataTypeName.add(data.getDataType());
                                }
                                for (Date d : data.getDays()) {
                                    HttpDownDayInfoDb downDb = new HttpDownDayInfoDb();
                                    downDb.setDataType(data.getDataType());
                                    //这里需要注意了，时区变更的时候，会导致日期变化，需要以统一的时区处理
                                    downDb.setDay(MyTimeUnit.getInstance().Date2Day(d, false, TimeZone.getTimeZone("UTC")));
                                    downDb.setUserID(HealthNetConfig.getInstance().getUserID());
                                    HttpDownDataTools.install(downDb);
                                    log.e(data.getDataType() + "数据是否下载：" + downDb.getDownload() + "日期：" + downDb.getDay());
                                }
                            }
                        }
                    }
                    // This runs for every DatesRes reply, even an empty one. It starts one chain
                    // per type known so far, including types collected by earlier replies.
                    downFirst();
                }
                break;
            case DeviceData:
                //下载的时候开始处理数据，并且有下一次数据的下载
                HttpDownloadInfo info = saveHttpData(baseServiceObj);
                // saveHttpData always returns an object, so this cannot be null. The next request
                // uses the type and date of the last item processed. A null type from an empty or
                // failed reply ends the chain in downOther.
                downOther(info.getTypeStr(), info.getDayTime());
                break;
        }
    }


    /**
     * 解析并存储下载的数据，返回最后处理的数据类型与日期
     */
    public HttpDownloadInfo saveHttpData(BaseServiceObj object) {
        boolean isSave = false;
        Date date = null;
        CharDataType type = CharDataType.None;
        String typeStr = null;
        if (object != null && object instanceof DataRes) {
            DataRes dataRes = (DataRes) object;
            //下载数据是否成功
            if (dataRes.isSuccess()) {
                if (dataRes.getData() != null && dataRes.getData().size() > 0) {
                    //按每一项的类型处理：SportDataInfo类型的项每次都会处理整个列表
                    try {
                    // One exception, for example a null type string reaching httpType2DbType,
                    // stops the rest of the list. The values gathered so far are still returned.
                    for (Object item : dataRes.getData()) {
                        //非运动类型数据解析
                        if (item instanceof DataResData) {
                            // This singleton list makes the loop body run exactly once for the
                            // current item.
                            for (DataResData data : Collections.singletonList((DataResData) item)) {
                                typeStr = data.getDataType();
                                String userId = data.getUserId();
                                type = httpType2DbType(typeStr);
                                date = data.getBeginTime();

                                float dataValueSum = 0;
                                List<BaseHttpDown> down = null;
                                if (data.getData() != null && data.getData().size() > 0) {
                                    down = new ArrayList<>();
                                    for (DataResDataData dataorItem : data.getData()) {
                                        BaseHttpDown downItem = null;

                                        // An entry type of "temperature" gives mode 0,
                                        // "continuous_temperature" gives 2, and "temperatures" or
                                        // any other string gives 1.
                                        if (typeStr.equals("TEMPERATURE_CARE")) {
                                            int tempt = 1;
                                            if ("temperature".equals(dataorItem.getType())) {
                                                tempt = 0;
                                            } else if ("temperatures".equals(dataorItem.getType())) {
                                                tempt = 1;
                                            } else if ("continuous_temperature".equals(dataorItem.getType())) {
                                                tempt = 2;
                                            }
                                            downItem = new TempHttpDown(dataorItem.getValue(), dataorItem.getTimestamp(),
                                                    dataorItem.getDeviceId(), dataorItem.getHeartrate(),
                                                    tempt
                                            );

                                        } else if (typeStr.equals("DRINK")) {
                                            downItem = new AlcoholHttpDown(dataorItem.getValue(), dataorItem.getTimestamp(),
                                                    dataorItem.getDeviceId(),
                                                    dataorItem.getHeartrate(), dataorItem.getBloodoxygen(), (int) dataorItem.getPressure_pa(), dataorItem.getMode());
                                        } else if (typeStr.equals("SLEEP")) {
                                            downItem = new SleepHttpDown(dataorItem.getValue(), dataorItem.getTimestamp(),
                                                    dataorItem.getDeviceId(), dataorItem.getSleeptype()
                                            );
                                        } else if (typeStr.equals("HEART")) {
                                            // The flag passed to HeartHttpDown is true only when
                                            // the entry's heart type equals 2.
                                            downItem = new HeartHttpDown(dataorItem.getValue(), dataorItem.getTimestamp(),
                                                    dataorItem.getDeviceId(), dataorItem.getHeartType() == 2
                                            );
                                        } else {
                                            downItem = new BaseHttpDown(dataorItem.getValue(), dataorItem.getTimestamp(), dataorItem.getDeviceId());
                                        }
                                        // The sum is used only for the log line below.
                                        dataValueSum += dataorItem.getValue();
                                        down.add(downItem);
                                    }
                                    log.e(date + "当前类型：" + typeStr + " 值：" + dataValueSum);
                                    // The whole batch of one item is saved in a single call. Its
                                    // result decides whether the day is marked downloaded.
                                    isSave = HttpDownDataTools.installHttpData(userId, typeStr, down);
                                    //这里执行回调：仅仅是最后一个执行回调
                                    if (down.size() > 0) {
                                        BaseHttpDown httpDown = down.get(down.size() - 1);
                                        int aubtType = 0;
                                        if (httpDown instanceof AlcoholHttpDown) {
                                            aubtType = ((AlcoholHttpDown) httpDown).getTestType();
                                            //模式大于1时按1处理
                                            if (aubtType > 1) {
                                                aubtType = 1;
                                            }
                                        } else if (httpDown instanceof TempHttpDown) {
                                            aubtType = ((TempHttpDown) httpDown).getMode();
                                        }
                                        // The count argument is always 0 here.
                                        sendCallback(type, httpDown.getValue(), httpDown.getTime(), 0, aubtType);
                                    }
                                } else {
                                    // An item with no entries counts as saved, so its day is still
                                    // marked downloaded and is not requested again.
                                    isSave = true;
                                }

                                if (isSave) {
                                    updataDBDay(date, typeStr, type == CharDataType.Sleep);
                                }
                            }
                        } else if (item instanceof SportDataInfo) {
                            for (SportDataInfo data : (List<SportDataInfo>) dataRes.getData()) {
                                log.e("当前数据：" + data.toString());
                                typeStr = data.getDataType();
                                type = httpType2DbType(typeStr);
                                isSave = httpSport2DB(data.getSport(), data.getUserId());
                                if (isSave) {
                                    if (data.getSport() != null) {
                                        // The day to mark comes from the sport record's own
                                        // timestamp in milliseconds. Only when there is no sport
                                        // record does it fall back to the reply's begin time.
                                        date = new Date(data.getSport().getTimestamp());
                                    } else {
                                        date = data.getBeginTime();
                                    }
                                    updataDBDay(date, typeStr, false);
                                }
                            }
                        } else if (item instanceof HeartAbnormalBody) {
                            HeartAbnormalBody heartAbnormalBody = (HeartAbnormalBody) item;
                            typeStr = heartAbnormalBody.getDataType();
                            // The alarm type is high only when the total info exists and has its
                            // high flag set. A missing total info gives the low type, and
                            // saveHeartAlarmData then returns false, so the day stays unmarked.
                            if (heartAbnormalBody.getHrWarningTotalInfo() != null && heartAbnormalBody.getHrWarningTotalInfo().isIsHrHighRemind()) {
                                type = CharDataType.HeartRateHight;
                            } else {
                                type = CharDataType.HeartRateLow;
                            }
                            date = new Date(heartAbnormalBody.getTime());
                            isSave = saveHeartAlarmData(heartAbnormalBody);
                            if (isSave) {
                                updataDBDay(date, typeStr, false);
                            }
                        } else if (item instanceof DataNearElectric) {
                            DataNearElectric nearElectric = (DataNearElectric) item;
                            String userId = nearElectric.getUserId();
                            typeStr = nearElectric.getDataType();
                            if (nearElectric.getData() != null && nearElectric.getData().size() > 0) {
                                List<DataNearElectric.NearElectricData> listData = nearElectric.getData();
                                List<Object> downList = new ArrayList<>();
                                for (DataNearElectric.NearElectricData obj : listData) {
                                    log.e("当前数据：" + obj.toString());
                                    // Each reading's string value is turned into a level through
                                    // NearElectricityTools. The original string is kept next to it
                                    // in ElectricityHttpDown.
                                    int value = NearElectricityTools.getElectricityLevelByStr(MyApplication.getmContext(), obj.getValue());
                                    downList.add(new ElectricityHttpDown(value, obj.getValue(),
                                            obj.getTimestamp(), obj.getDeviceId(), obj.getLatitude(), obj.getLongitude(), obj.getAddress()));
                                }
                                isSave = HttpDownDataTools.installHttpData(userId, typeStr, downList);
                                // The callback carries value 0 and the timestamp of the last
                                // reading. The list is not empty here because of the size check
                                // above.
                                sendCallback(httpType2DbType(typeStr), 0, listData.get(listData.size() - 1).getTimestamp(), 0, 0);
                            } else {
                                isSave = true;
                            }
                            date = nearElectric.getBeginTime();
                            if (isSave) {
                                updataDBDay(date, typeStr, false);
                            }
                        }
                    }
                    } catch (Exception e) {
                        log.e("Http数据存储失败：" + e.getMessage());
                    }
                }
            }
        }
        // The type is None and both the type string and date are null unless at least one item was
        // reached.
        return new HttpDownloadInfo(type, typeStr, date);
    }

    /**
     * Returns false when the body or its total info is null. Otherwise it returns the result of
     * storing the converted alarm, which is passed with the flag true.
     */
    private boolean saveHeartAlarmData(HeartAbnormalBody heartAbnormalBody) {
        if ((heartAbnormalBody != null) && (heartAbnormalBody.getHrWarningTotalInfo() != null)) {
            List<DevHRWarningTotalInfo> devHRWarningTotalInfos = httpHeartAlarm2Dev(heartAbnormalBody);
            boolean isInstalled = Health2BbTools.installHRAlarm(devHRWarningTotalInfos, heartAbnormalBody.getUserId(), true);
            log.e("拉取Http心率异常数据存储状态：" + isInstalled);
            return isInstalled;
        }
        return false;
    }

    /**
     * The total info and its warning list must both be non-null, because both are dereferenced
     * without checks. The result always holds exactly one summary, carrying one warning entry per
     * server entry, with times read as epoch milliseconds.
     */
    private List<DevHRWarningTotalInfo> httpHeartAlarm2Dev(HeartAbnormalBody httpHeartData) {
        DevHRWarningTotalInfo hrWarningTotalInfo = new DevHRWarningTotalInfo();
        hrWarningTotalInfo.setEndTime(new Date(httpHeartData.getHrWarningTotalInfo().getEndTime()));
        hrWarningTotalInfo.setHrHighRemind(httpHeartData.getHrWarningTotalInfo().isHrHighRemind());
        hrWarningTotalInfo.setHrThreshold(httpHeartData.getHrWarningTotalInfo().getHrThreshold());
        hrWarningTotalInfo.setMaxHR(httpHeartData.getHrWarningTotalInfo().getMaxHR());
        hrWarningTotalInfo.setMinHR(httpHeartData.getHrWarningTotalInfo().getMinHR());
        hrWarningTotalInfo.setStartTime(new Date(httpHeartData.getHrWarningTotalInfo().getStartTime()));
        List<DevHRWarningInfo> infoList = new ArrayList<>();
        List<HeartAbnormalBody.HrWarningTotalInfoBean.HrWarningInfoListBean> infoListBeanList = httpHeartData.getHrWarningTotalInfo().getHrWarningInfoList();
        for (int i = 0; i < infoListBeanList.size(); i++) {
            HeartAbnormalBody.HrWarningTotalInfoBean.HrWarningInfoListBean infoListBean = infoListBeanList.get(i);
            DevHRWarningInfo warningInfo = new DevHRWarningInfo();
            warningInfo.setHrMeasureTime(new Date(infoListBean.getHrMeasureTime()));
            warningInfo.setHrValue(infoListBean.getHrValue());
            infoList.add(warningInfo);
        }
        hrWarningTotalInfo.setHrWarningInfoList(infoList);
        List<DevHRWarningTotalInfo> listobj = new ArrayList<>();
        listobj.add(hrWarningTotalInfo);
        return listobj;
    }


    /**
     * 跟新数据是否下载
     */
    private void updataDBDay(Date date, String type, boolean isSleep) {
        // Null dates and dates in the current UTC day are skipped. Today is therefore never marked
        // downloaded and stays eligible for a later download run.
        if (date != null && !MyTimeUnit.getInstance().isNowDay(date, TimeZone.getTimeZone("UTC"))) {
            // The record is looked up by UTC day, type and current user. If no such record exists,
            // nothing is written.
            HttpDownDayInfoDb downDb = HttpDownDataTools.getHttpDownDayInfoDb(MyTimeUnit.getInstance().Date2Day(date, false, TimeZone.getTimeZone("UTC")), type, HealthNetConfig.getInstance().getUserID());
            if (downDb != null) {
                downDb.setDownload(true);
                HttpDownDataTools.install(downDb);
            }

        }
    }

    /**
     * Forwards to the listener on the worker thread that is parsing the reply. A listener that
     * touches UI must switch threads itself.
     */
    private void sendCallback(CharDataType type, float value, Date date, int count, int bear) {
        if (callback != null) {
            callback.httpDownDataValue(type, value, date, count, bear);
        }
    }

    /**
     * Returns true for a null total, so the caller still marks the day. It also returns true when
     * a chart row already exists at the same timestamp for the current user, in which case nothing
     * is inserted and the existing data is kept.
     */
    private boolean httpSport2DB(SportTotalInfo httpTotal, String userId) {
        boolean isInsert = true;
        if (httpTotal == null) {
            return isInsert;
        }
        if (CemHealthDB.getInstance().selectSportChartInfoForTime(new Date(httpTotal.getTimestamp()), HealthNetConfig.getInstance().getUserID()) == null) {
            SportTotalInfoDb sportTotalInfoDb = new SportTotalInfoDb();
            sportTotalInfoDb.setIsUpload(true);
            sportTotalInfoDb.setAerobic(httpTotal.getAerobic());
            // The total row takes the user ID from the reply, while the chart, pace and track rows
            // below take the configured current user ID.
            sportTotalInfoDb.setUserID(userId);
            sportTotalInfoDb.setWarmUp(httpTotal.getWarmUp());
            sportTotalInfoDb.setLimitValue(httpTotal.getLimitValue());
            sportTotalInfoDb.setFastPace(httpTotal.getFastPace());
            sportTotalInfoDb.setAnaerobic(httpTotal.getAnaerobic());
            sportTotalInfoDb.setAverPace(httpTotal.getAverPace());
            sportTotalInfoDb.setAverSpeed(httpTotal.getAverSpeed());
            sportTotalInfoDb.setDuration(httpTotal.getDuration());
            sportTotalInfoDb.setSpeedMin(httpTotal.getSpeedMin());
            sportTotalInfoDb.setSpeedMax(httpTotal.getSpeedMax());
            sportTotalInfoDb.setCalories(httpTotal.getCalories());
            sportTotalInfoDb.setStep(httpTotal.getStep());
            sportTotalInfoDb.setHr(httpTotal.getHr());
            sportTotalInfoDb.setAverStepPace(httpTotal.getAverStepPace());
            sportTotalInfoDb.setMaxStepPace(httpTotal.getMaxStepPace());
            sportTotalInfoDb.setHrMin(httpTotal.getHrMin());
            sportTotalInfoDb.setHrMax(httpTotal.getHrMax());
            sportTotalInfoDb.setDistance(httpTotal.getDistance());
            sportTotalInfoDb.setType(httpTotal.getType());
            sportTotalInfoDb.setSource(httpTotal.getSource());
            sportTotalInfoDb.setTimestamp(new Date(httpTotal.getTimestamp()));
            sportTotalInfoDb.setFatBurning(httpTotal.getFatBurning());
            isInsert = CemHealthDB.getInstance().install(sportTotalInfoDb);
            if (isInsert) {
                // The ID read from the saved total row links every chart, pace and track row to
                // it. The three child lists are saved only when the total insert succeeded, and
                // their own results do not change the return value.
                long totalID = sportTotalInfoDb.getId();
                List<SportChartInfoDb> sportChartList = new ArrayList<>();
                // The chart, pace and track lists must be non-null, because each loop dereferences
                // them without a check.
                for (SportChartInfo chartItem : httpTotal.getSportChartInfoList()) {
                    SportChartInfoDb chartItemDb = new SportChartInfoDb();
                    chartItemDb.setTimestamp(new Date(chartItem.getTimestamp()));
                    chartItemDb.setStepStride(chartItem.getStepStride());
                    chartItemDb.setStepFrequency(chartItem.getStepFrequency());
                    chartItemDb.setSpeed(chartItem.getSpeed());
                    chartItemDb.setPace(chartItem.getPace());
                    chartItemDb.setHr(chartItem.getHr());
                    chartItemDb.setCalories(chartItem.getCalories());
                    chartItemDb.setTotalRecId(totalID);
                    chartItemDb.setUserID(HealthNetConfig.getInstance().getUserID());
                    sportChartList.add(chartItemDb);
                }
                log.e("插入数据SportChartInfo：" + sportChartList.size());
                CemHealthDB.getInstance().installSportChartInfo(sportChartList);

                List<SportPaceInfoDb> sportPaceInfoDbList = new ArrayList<>();
                for (SportPaceInfo pace : httpTotal.getSportPaceInfoList()) {
                    SportPaceInfoDb sportPaceInfoDb = new SportPaceInfoDb();
                    sportPaceInfoDb.setDistance(pace.getDistance());
                    sportPaceInfoDb.setDistanceTail(pace.getDistanceTail());
                    sportPaceInfoDb.setPace(pace.getPace());
                    sportPaceInfoDb.setPointIndex(pace.getPointIndex());
                    sportPaceInfoDb.setUnit(pace.getUnit());
                    sportPaceInfoDb.setTotalRecId(totalID);
                    sportPaceInfoDb.setUserID(HealthNetConfig.getInstance().getUserID());
                    sportPaceInfoDbList.add(sportPaceInfoDb);
                }
                log.e("插入数据sportPaceInfo：" + sportPaceInfoDbList.size());
                CemHealthDB.getInstance().installSportPaceInfo(sportPaceInfoDbList);

                List<SportTrackInfoDb> sportTrackInfoList = new ArrayList<>();
                for (SportTrackInfo trackInfo : httpTotal.getSportTrackInfoList()) {
                    SportTrackInfoDb trackInfoDb = new SportTrackInfoDb();
                    trackInfoDb.setLatitude(trackInfo.getLatitude());
                    trackInfoDb.setLongitude(trackInfo.getLongitude());
                    trackInfoDb.setSpeed(trackInfo.getSpeed());
                    // The track start is converted from seconds to the milliseconds Date expects,
                    // for example 90 becomes 90000. The long literal keeps the product in long
                    // arithmetic, so large second counts do not overflow an int.
                    trackInfoDb.setSportStrat(new Date(trackInfo.getSportStrat() * 1000L));
                    trackInfoDb.setTotalRecId(totalID);
                    trackInfoDb.setGPSStatus(trackInfo.getGPSStatus());
                    trackInfoDb.setUserID(HealthNetConfig.getInstance().getUserID());
                    sportTrackInfoList.add(trackInfoDb);
                }
                log.e("插入数据sportTrackInfo：" + sportTrackInfoList.size());
                CemHealthDB.getInstance().installSportTrackInfo(sportTrackInfoList);
            }
        }

        return isInsert;
    }

    @Override
    public void onFailure(RequestType requestType, int code, String msg) {
        log.e("下载数据处理失败：" + code + "  " + msg);
    }

    @Override
    public void onFailure(int code, String msg, Date date, String type) {
        log.e("下载数据处理失败：" + code + "  " + msg);
        //网络问题引起的失败：不标记当天，继续下载该类型的其他日期
        if (code >= 1000 && code <= 1005) {
            log.e("网络问题引起的失败,当前类型: " + type + " 当前天数: " + date);
            downOther(type, date);
        } else {
            //其他错误：将当天当作已下载，再继续下载
            log.e("下载错误，当前类型: " + type + " 当前天数: " + date + "当作已下载");
            // The null-safe equals gives false for a null type.
            updataDBDay(date, type, "SLEEP".equals(type));
            downOther(type, date);
        }
    }

    /**
     * Pairs a request type with its response so both can wait together in the worker queue.
     */
    class httpResponseObj {
        public httpResponseObj(RequestType requestType, BaseServiceObj baseServiceObj) {
            this.type = requestType;
            this.obj = baseServiceObj;
        }

        private RequestType type;
        private BaseServiceObj obj;

        public RequestType getType() {
            return type;
        }

        public BaseServiceObj getObj() {
            return obj;
        }
    }

    /**
     * A FIFO queue guarded by this object's lock. onResponse appends to it and the worker removes
     * from the front, which keeps arrival order.
     */
    private List<httpResponseObj> httpResponseObjList = new ArrayList<>();

    /**
     * 将http数据类型转换为数据库使用的类型
     */
    private CharDataType httpType2DbType(String typeStr) {
        CharDataType returnType = CharDataType.None;
        switch (typeStr) {
            case "SPORT":
                returnType = CharDataType.RunSoprt;
                break;
            case "TYPE":
                returnType = CharDataType.TYPE;
                break;
            case "DISTANCE":
                returnType = CharDataType.Distance;
                break;
            case "CALORIE":
                returnType = CharDataType.Calories;
                break;
            case "STEP":
                returnType = CharDataType.Soprt;
                break;
            case "HEART":
                returnType = CharDataType.HeartRate;
                break;
            case "ENVIRONMENT_ALCOHOL":
                returnType = CharDataType.EnvironmentalAlcohol;
                break;
            case "DRINK":
                returnType = CharDataType.Drink;
                break;
            case "TEMPERATURE_CARE":
                returnType = CharDataType.Temp;
                break;
            case "BLOOD_OXYGEN":
                returnType = CharDataType.BloodOxygen;
                break;
            case "NEAR_ELECTRIC":
                returnType = CharDataType.NearElectricity;
                break;
            case "PRESSURE":
                returnType = CharDataType.Pressure;
                break;
            case "SLEEP":
                returnType = CharDataType.Sleep;
                break;
            case "BREATHING":
                returnType = CharDataType.BREATHING;
                break;
            default:
                returnType = CharDataType.None;
                log.e("未知数据类型：" + typeStr);
                break;
        }
        return returnType;
    }


    /**
     * Turns each entry into a database object of the matching kind for step, health, temperature,
     * alcohol and sleep types. Types not listed fall through with no work. Every path returns
     * false. getData() must be non-null for the listed types.
     */
    public boolean installHttpData(DataResData dataResData) {
        switch (dataResData.getDataType()) {
            case "STEP":
            case "DISTANCE":
            case "CALORIE":
            case "HEART":
            case "BLOOD_OXYGEN":
            case "PRESSURE":
                List<DevHealthInfoDb> healthInfos = new ArrayList<>();
                for (DataResDataData data : dataResData.getData()) {
                    healthInfos.add(Http2HealthInfo(data, dataResData.getDataType()));
                }

                break;
            case "TEMPERATURE_CARE":
                List<DevTempInfoDb> tempInfoDbs = new ArrayList<>();
                for (DataResDataData data : dataResData.getData()) {
                    tempInfoDbs.add(http2TempInfo(data));
                }
                break;
            case "DRINK":
                List<DevAlcoholInfoDb> alcoholInfoDbs = new ArrayList<>();
                for (DataResDataData data : dataResData.getData()) {
                    alcoholInfoDbs.add(http2AlcoholInfo(data));
                }
                break;
            case "SLEEP":
                List<DevSleepInfoDb>  sleepInfoDbs = new ArrayList<>();
                for (DataResDataData data : dataResData.getData()) {
                    sleepInfoDbs.add(http2SleepInfo(data));
                }
                break;

        }
        return false;
    }

    /**
     * The value is cut to an int, for example 72.9 becomes 72. Only the field that matches the
     * type is set. Unlisted types get just the user ID and timestamp.
     */
    private DevHealthInfoDb Http2HealthInfo(DataResDataData data, String type) {
        DevHealthInfoDb infoDb = new DevHealthInfoDb();
        int value = (int) data.getValue();
        infoDb.setUserID(HealthNetConfig.getInstance().getUserID());
        infoDb.setTimestamp(data.getTimestamp());
        switch (type) {
            case "STEP":
                infoDb.setSteps(value);
                break;
            case "DISTANCE":
                infoDb.setDistance(value);
                break;
            case "CALORIE":
                infoDb.setCalories(value);
                break;
            case "HEART":
                infoDb.setHR(value);
                break;
            case "BLOOD_OXYGEN":
                infoDb.setSpo(value);
                return infoDb;
            case "PRESSURE":
                infoDb.setPressure(value);
                break;

        }
        return infoDb;
    }

    /**
     * The temperature stays a float, while the heart rate is copied as an int.
     */
    private DevTempInfoDb http2TempInfo(DataResDataData data) {
        float value = data.getValue();
        int hr = data.getHeartrate();
        DevTempInfoDb infoDb = new DevTempInfoDb();
        infoDb.setUserID(HealthNetConfig.getInstance().getUserID());
        infoDb.setTemp(value);
        infoDb.setTime(data.getTimestamp());
        infoDb.setHr(hr);
        return infoDb;
    }

    /**
     * The entry's mode becomes the test type, and the pressure in pascals is kept as a long.
     */
    private DevAlcoholInfoDb http2AlcoholInfo(DataResDataData data) {
        float alcohol = data.getValue();
        int hr = data.getHeartrate();
        int spo = data.getBloodoxygen();
        int calibration = data.getMode();
        long pressure = data.getPressure_pa();
        DevAlcoholInfoDb AlcoholInfoDb = new DevAlcoholInfoDb();
        AlcoholInfoDb.setUserID(HealthNetConfig.getInstance().getUserID());
        AlcoholInfoDb.setAlcohol(alcohol);
        AlcoholInfoDb.setTime(data.getTimestamp());
        AlcoholInfoDb.setHr(hr);
        AlcoholInfoDb.setSpo(spo);
        AlcoholInfoDb.setTestType(calibration);
        AlcoholInfoDb.setPressure_pa(pressure);

        return AlcoholInfoDb;
    }


    /**
     * The value is cut to an int and stored as the sleep offset, and the entry's timestamp becomes
     * the start time.
     */
    private DevSleepInfoDb http2SleepInfo(DataResDataData data) {
        int offetsize = (int) data.getValue();
        int sleepType = data.getMode();
        DevSleepInfoDb sleepInfoDb = new DevSleepInfoDb();
        sleepInfoDb.setUserID(HealthNetConfig.getInstance().getUserID());
        sleepInfoDb.setOffsetTime(offetsize);
        sleepInfoDb.setStartTime(data.getTimestamp());
        return sleepInfoDb;
    }

}
