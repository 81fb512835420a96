/*
 * Schedules and plays voice alarms for high alcohol, high or low heart rate and low blood oxygen
 * after drinking. updateVoiceByType reads the latest reading and the user's voice settings, then
 * calls addVoiceData if the reading falls inside its validity window. addVoiceData hands work to a
 * single background thread, which ignores older data, drops queued tasks of the same type and
 * enqueues new ones ordered by execute time. A MyTimer started by startTimer ticks every 5 s into
 * OnTimeTick, which drops stale tasks and passes due ones to SportVoicePlay once the master and
 * per-type switches allow it.
 */
package com.norribex.health.soundplay;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norribex.health.unit.DateTimeUtils;
import com.norribex.health.unit.DbData2ChartTools;
import com.norribex.health.unit.HangoverTools;
import com.norribex.health.unit.Health2BbTools;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.cemhealthdb.DevAlcoholInfoDb;
import com.velvonex.cemhealthdb.DevHealthInfoDb;
import com.velvonex.cemhealthdb.HeathRateAlarmInfoDb;
import com.velvonex.cemhealthdb.obj.CharDataType;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.mytimer.MyTimer;
import com.velvonex.mytimer.MyTimerCallback;
import com.velvonex.userdb.HealthDrinkVoiceDb;

import java.util.Comparator;
import java.util.PriorityQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * desc   : 饮酒语音播报 管理
 */
public class DrinkVoiceTimerManager implements MyTimerCallback {

    private static final String TAG = "DrinkVoiceTimerManager";
    private static DrinkVoiceTimerManager mDrinkVoiceTimerManager;
    private MyTimer mTimer;
    private Context mContext;
    private final SportVoicePlay mSportVoicePlay;

    /**
     * Pending tasks ordered by TaskComparator, so peek and poll give the earliest executeTime. The
     * 500 is only the initial capacity.
     */
    private volatile PriorityQueue<DrinkVoiceTask> mQueue = new PriorityQueue<DrinkVoiceTask>(500, new TaskComparator());

    /**
     * Timer tick interval in ms. OnTimeTick's ±29 s play window is wider than this, so a due task
     * is caught by at least one tick.
     */
    private int period = 5000;//5s 一次

    /**
     * A single thread runs every update and add job one after another, so the check-clear-add
     * sequence of one addVoiceData job never overlaps another's.
     */
    private ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

    /**
     * Reloaded from the database before each use, so the latest user settings (limits,
     * frequencies, switches, file paths) are always read.
     */
    private HealthDrinkVoiceDb mHealthDrinkVoiceDb ;

    private DrinkVoiceTimerManager(Context context) {
        mContext = context ;
        mSportVoicePlay = SportVoicePlay.with(mContext.getApplicationContext());
    }

    /**
     * Creates the one instance on first call and wraps it in the application context. Later calls
     * ignore their context argument.
     */
    public static DrinkVoiceTimerManager getInstance(Context context) {
        if (mDrinkVoiceTimerManager == null) {
            synchronized (SportVoicePlay.class) {
                if (mDrinkVoiceTimerManager == null) {
                    mDrinkVoiceTimerManager = new DrinkVoiceTimerManager(context.getApplicationContext());
                }
            }
        }
        return mDrinkVoiceTimerManager;
    }


    /**
     * 刷新最新的数据
     */
    public void updateLastDrinkVoice(){
        Log.e(TAG,"updateLastDrinkVoice:");
        // Everything queued is dropped first, so each type's schedule is rebuilt from current
        // data. The four updates below then run later, in this order, on the executor.
        clearAllTask();

        updateVoiceByType(DrinkVoiceType.DrinkAlcoholHeight);
        updateVoiceByType(DrinkVoiceType.DrinkHRHeight);
        updateVoiceByType(DrinkVoiceType.DrinkHRLow);
        updateVoiceByType(DrinkVoiceType.DrinkBloodLow);
    }

    /**
     * 刷新最新的数据
     */
    public void updateVoiceByType(final DrinkVoiceType type){
        Log.e(TAG,"updateVoiceByType:"+ type);
        mExecutorService.execute(new Runnable() {
            public void run() {
                mHealthDrinkVoiceDb = DaoHelp.getInstance().getHealthDrinkVoice(HealthNetConfig.getInstance().getUserID());
                // Validity window in hours; each branch turns it into ms with 60 * 60 * 1000.
                int validTime = mHealthDrinkVoiceDb.getVoiceFrameValue();
                long curTime = System.currentTimeMillis() ;

                switch (type){
                    case DrinkAlcoholHeight:
                        DevAlcoholInfoDb alcoholInfoDb = Health2BbTools.lastAlcoholInfo();
                        if(alcoholInfoDb != null){
                            // The window runs from the reading time plus validTime hours plus 10
                            // s. For example, validTime 2 gives T + 7,200,000 + 10,000 = T +
                            // 7,210,000 ms.
                            long endTime = alcoholInfoDb.getTime().getTime()+ validTime * 60 * 60 * 1000L + 10000L;
                            // Queued only when the reading is over the user's limit and the window
                            // has not ended. isNow is false, so single-play mode also requires the
                            // reading to be under 30 s old.
                            if(alcoholInfoDb.getAlcohol() > mHealthDrinkVoiceDb.getAlcoholLimitUpValue() && curTime < endTime){
                                addVoiceData(alcoholInfoDb.getTime().getTime(),endTime,alcoholInfoDb.getAlcohol(),DrinkVoiceType.DrinkAlcoholHeight,false);
                            }
                        }
                        break;
                    case DrinkHRHeight:
                        HeathRateAlarmInfoDb heathRateAlarmInfoDb = Health2BbTools.lastHRAlarmInfoType(true);
                        if(heathRateAlarmInfoDb != null && heathRateAlarmInfoDb.getIsHrHighRemind()){
                            long heightTime = heathRateAlarmInfoDb.getEndTime().getTime();
                            // Heart-rate alarms are tied to the last alcohol reading above 5.0,
                            // not to their own time. The alarm's end time must lie strictly
                            // between that reading and its window end, and now must still be
                            // before the window end.
                            DevAlcoholInfoDb beforeAlcoholInfoDb = DbData2ChartTools.LastAlcoholGtValue(5.0F);
                            if(beforeAlcoholInfoDb != null){
                                long beforeAlcoholTime = beforeAlcoholInfoDb.getTime().getTime();
                                long endTime = beforeAlcoholTime + validTime * 60 * 60 * 1000L + 10000L;
                                //条件1.心率时间>基准的酒精度时间 2.心率时间<基准的酒精度时间+有效时间
                                if(heightTime > beforeAlcoholTime && heightTime < endTime && curTime < endTime){
                                    addVoiceData(heightTime,endTime,heathRateAlarmInfoDb.getMaxHR(),DrinkVoiceType.DrinkHRHeight,false);
                                }
                            }
                        }
                        break;
                    case DrinkHRLow:
                        HeathRateAlarmInfoDb heathRateALowInfoDb = Health2BbTools.lastHRAlarmInfoType(false);
                        if(heathRateALowInfoDb != null && !heathRateALowInfoDb.getIsHrHighRemind()){
                            long lowTime = heathRateALowInfoDb.getEndTime().getTime();
                            DevAlcoholInfoDb beforeAlcoholInfoDb = DbData2ChartTools.LastAlcoholGtValue(5.0F);
                            if(beforeAlcoholInfoDb != null){
                                long beforeAlcoholTime = beforeAlcoholInfoDb.getTime().getTime();
                                long endTime = beforeAlcoholTime + validTime * 60 * 60 * 1000L + 10000L;
                                //条件1.心率时间>基准的酒精度时间 2.心率时间<基准的酒精度时间+有效时间
                                if(lowTime > beforeAlcoholTime && lowTime < endTime && curTime < endTime){
                                    // Low heart rate passes the minimum rate as the value, where
                                    // the high case passes the maximum.
                                    addVoiceData(lowTime,endTime,heathRateALowInfoDb.getMinHR(),DrinkVoiceType.DrinkHRLow,false);
                                }
                            }
                        }
                        break;
                    case DrinkBloodLow:
                        DevHealthInfoDb devHealthInfoDb = Health2BbTools.lastHealthInfo(CharDataType.BloodOxygen);
                        // Blood oxygen below 90 triggers, with the same window check as the
                        // heart-rate cases.
                        if(devHealthInfoDb != null && devHealthInfoDb.getSpo() < 90){
                            long bloodTime = devHealthInfoDb.getTimestamp().getTime();
                            DevAlcoholInfoDb beforeAlcoholInfoDb = DbData2ChartTools.LastAlcoholGtValue(5.0F);
                            if(beforeAlcoholInfoDb != null){
                                long beforeAlcoholTime = beforeAlcoholInfoDb.getTime().getTime();
                                long endTime = beforeAlcoholTime + validTime * 60 * 60 * 1000L + 10000L;
                                //条件1.血氧时间>基准的酒精度时间 2.血氧时间<基准的酒精度时间+有效时间
                                if(bloodTime > beforeAlcoholTime && bloodTime < endTime && curTime < endTime){
                                    addVoiceData(bloodTime,endTime,devHealthInfoDb.getSpo(),DrinkVoiceType.DrinkBloodLow,false);
                                }
                            }
                        }
                        break;
                }
            }
        });

    }

    /**
     * 插入设备上传的数据
     */
    public synchronized void addVoiceData(final long recordTime, final long endTime, final float value, final DrinkVoiceType type, final boolean isNow){
        // Nothing is queued while a hangover test is running; toPlayVoice checks this again at
        // play time.
        if(HangoverTools.checkHangoverTest()){
            Log.e(TAG, "addVoiceData："+"recordTime："+recordTime+",type:"+type+",正在解酒力测试中");
            return;
        }
        Log.e(TAG, "addVoiceData："+"recordTime："+recordTime+",type:"+type);
        // The work runs later on the executor, so the task is not yet queued when this method
        // returns. The synchronized modifier covers only the check and the submit.
        mExecutorService.execute(new Runnable() {
            public void run() {
                //执行新增一条数据
                //如果是一条数据则检测是否有相同数据
                boolean isSame = findFirstSameTask(recordTime,value,type);
                if(isSame){
                    Log.e(TAG,"addVoiceData：firstSameTask：");
                    return ;
                }

                Log.e(TAG,"addVoiceData：clearTypeTask before："+"mQueue.size:"+mQueue.size());
                // Removes every queued task of this type, so the new schedule replaces the old one
                // instead of adding to it.
                clearTypeTask(type);
                Log.e(TAG,"addVoiceData：clearTypeTask after："+"mQueue.size:"+mQueue.size());

                //插入数据
                addVoiceTask(recordTime,endTime,value,type,isNow);
            }
        });
    }

    /**
     * 如果已有此类型数据
     * 判断：老数据时间 > 新数据时间 不处理
     *      老数据时间 < 新数据时间 老数据清除
     * @param value
     * @param type
     */
    private synchronized boolean findFirstSameTask(long recordTime,float value, DrinkVoiceType type){
        // Tasks of one type are only added right after clearTypeTask removed that type, so they
        // share one recordTime. The first match found in iteration order therefore decides.
        if(mQueue.size() == 0){
            return false ;
        }
        for(DrinkVoiceTask drinkVoiceTask : mQueue){
            if(drinkVoiceTask.getDrinkVoiceType() == type){
                Log.e(TAG,"findFirstSameTask: drinkVoiceTask.getRecordTime():"+ drinkVoiceTask.getRecordTime()+",time:"+recordTime);
                if(drinkVoiceTask.getRecordTime() > recordTime){
                    return true ;
                }
                return false ;
            }
        }
        return false ;
    }

    /**
     * 根据条件不同逐个插入音频任务
     * isNow是否实时播报(数据生成5s后播一次)
     * @param drinkVoiceType
     */
    private synchronized void addVoiceTask(long recordTime,long endTime,float value,DrinkVoiceType drinkVoiceType,boolean isNow){

        // Settings are reloaded to pick the repeat frequency for this type.
        mHealthDrinkVoiceDb = DaoHelp.getInstance().getHealthDrinkVoice(HealthNetConfig.getInstance().getUserID());
        int validTime = mHealthDrinkVoiceDb.getVoiceFrameValue();

        switch (drinkVoiceType){
            case DrinkAlcoholHeight:
                realAddVoiceTask(recordTime,endTime,value,drinkVoiceType,mHealthDrinkVoiceDb.getAlcoholFrequency(),validTime,isNow);
                break;
            case DrinkHRHeight:
                realAddVoiceTask(recordTime,endTime,value,drinkVoiceType,mHealthDrinkVoiceDb.getHeartHighFrequency(),validTime,isNow);
                break;
            case DrinkHRLow:
                realAddVoiceTask(recordTime,endTime,value,drinkVoiceType,mHealthDrinkVoiceDb.getHeartLowFrequency(),validTime,isNow);
                break;
            case DrinkBloodLow:
                realAddVoiceTask(recordTime,endTime,value,drinkVoiceType,mHealthDrinkVoiceDb.getBloodFrequency(),validTime,isNow);
                break;
        }
    }

    private synchronized void realAddVoiceTask(long recordTime,long endTime,float value,DrinkVoiceType drinkVoiceType,int frequencyIndex, int validTime,boolean isNow){
        long curTime = System.currentTimeMillis() ;
        Log.e(TAG,"realAddVoiceTask："+"recordTime："+recordTime+",value:"+value+",type:"+drinkVoiceType+",curTime:"+curTime+",frequencyIndex:"+frequencyIndex+",voiceFrameValue:"+validTime+",isNow:"+isNow);
        //frequencyIndex为0，则不重复，否则为重复间隔，单位为分钟
        //绝对时间(潜在问题点）酒精度，心率，血氧必须是秒级，为了避免屏蔽时出现同事时间
        int voiceFrequency = getVoiceFrequency(frequencyIndex);
        if(voiceFrequency == 0){
            if(endTime > curTime){
                if(isNow){
                    //插入当前数据
                    Log.e(TAG,"realAddVoiceTask：单次插入队列：isNow");
                    // Real-time data is played about 5 s from now, whatever the reading's age, as
                    // long as its window is open.
                    DrinkVoiceTask drinkVoiceTask = new DrinkVoiceTask(drinkVoiceType,value,recordTime,curTime + 5000);
                    mQueue.add(drinkVoiceTask);
                }else{
                    //如果数据刷新时时间不超过30秒则播放
                    if(curTime - recordTime < 30000){
                        Log.e(TAG,"realAddVoiceTask：单次插入队列：");
                        DrinkVoiceTask drinkVoiceTask = new DrinkVoiceTask(drinkVoiceType,value,recordTime,curTime + 10000);
                        mQueue.add(drinkVoiceTask);
                    }else{
                        Log.e(TAG,"realAddVoiceTask：单次插入时间不满足1 curTime："+curTime+",endTime:"+endTime);
                    }
                }
            }else{
                Log.e(TAG,"realAddVoiceTask：单次插入时间不满足2 curTime："+curTime+",endTime:"+endTime);
            }
        }else{
            if(endTime > curTime){
                //从结束时间endTime往前按频率递减插入 剩余有效时间/频率 条数据
                long remainMinutes = (endTime - curTime) / (60 * 1000);
                long taskCount = remainMinutes / voiceFrequency ;
                Log.e(TAG,"realAddVoiceTask：按频率重复插入队列：validTime:"+remainMinutes+"分钟,taskCount："+taskCount);
                //包含最后一个
                for(long i = 0; i <= taskCount ; i ++){
                    //递减
                    long executeTime = endTime - i * (voiceFrequency * 60 * 1000L) ;
                    Log.e(TAG,"realAddVoiceTask：addVoiceTask：executeTime："+executeTime);
                    DrinkVoiceTask drinkVoiceTask = new DrinkVoiceTask(drinkVoiceType,value,recordTime,executeTime);
                    mQueue.add(drinkVoiceTask);
                }

                if(isNow){
                    //插入一条当前数据
                    if(taskCount < validTime * 60L / voiceFrequency){
                        //插入当前数据
                        DrinkVoiceTask drinkVoiceTask = new DrinkVoiceTask(drinkVoiceType,value,recordTime,curTime + 5000);
                        mQueue.add(drinkVoiceTask);
                        Log.e(TAG,"realAddVoiceTask：addVoiceTask isNow ,taskCount："+taskCount+",新增一条");
                    }
                }
            }else{
                Log.e(TAG,"realAddVoiceTask：重复插入时间不满足 curTime："+curTime+",endTime:"+endTime);
            }
        }
    }


    /**
     * 清理所有数据
     */
    public synchronized void clearAllTask(){
        // Empties the queue but leaves the timer running.
        mQueue.clear();
    }

    /**
     * 清理某类型数据
     * @param type
     */
    public synchronized void clearTypeTask(DrinkVoiceType type){
        // The queue is copied, cleared and refilled with the other types, because adding them back
        // through the queue keeps its heap ordering intact.
        DrinkVoiceTask[] taskArr = mQueue.toArray(new DrinkVoiceTask[0]);
        int len = taskArr.length ;

        mQueue.clear();

        DrinkVoiceTask drinkVoiceTask ;
        for(int i = 0 ; i < len ; i++){
            drinkVoiceTask = taskArr[i] ;
            if(drinkVoiceTask.getDrinkVoiceType() == type){
                continue;
            }
            mQueue.add(drinkVoiceTask);
        }

        Log.e(TAG,"clearTypeTask after："+"mQueue.size:"+mQueue.size());
    }


    /**
     * Can be called repeatedly: the timer is created and given this callback once, and it is
     * started only when not already running.
     */
    public void startTimer() {
        if (mTimer == null) {
            mTimer = new MyTimer();
            mTimer.setOnTimeCallback(this);
        }
        if (!mTimer.isRunning()) {
            mTimer.StartTimer(period);
        }
    }


    public void stopTimer() {
        if (mTimer != null) {
            if (mTimer.isRunning()) {
                // Pending tasks are cleared only if the timer was running.
                clearAllTask();
                mTimer.StopTimer();
            }
        }
    }

    @Override
    public void OnTimeTick(String timerName, long time, boolean isLast) {
        Log.e(TAG,"OnTimeTick："+time);
        // An empty queue returns before taking the lock.
        if(mQueue.size() == 0){
            return ;
        }
        long curTime = System.currentTimeMillis() ;
        synchronized (this) {
            // At most n heads, the size at entry, are examined, each peeked from the front. Since
            // the queue is ordered, the first head more than 30 s ahead ends the loop, because
            // every later task is further ahead.
            for (int i = 0, n = mQueue.size() ; i < n; i++) {
                DrinkVoiceTask drinkVoiceTask = mQueue.peek();
                if(drinkVoiceTask == null){
                    continue;
                }
                // For example, a task meant for now + 10 s is within 29 s on the next tick and is
                // played then.
                if(curTime - drinkVoiceTask.getExecuteTime() > 30000){
                    //超时30s以上，出队列直接舍弃
                        drinkVoiceTask = mQueue.poll();
                        Log.e(TAG,"任务已过期：curTime："+ curTime +",ExecuteTime:"+ DateTimeUtils.formatDateTime(drinkVoiceTask.getExecuteTime(),"yyyy-MM-dd HH:mm:ss"));
                }else if((drinkVoiceTask.getExecuteTime() - curTime) > 30000){
                    //超前30s以上，不出队列
                    Log.e(TAG,"任务执行时间还未到：curTime："+ curTime +",ExecuteTime:"+ DateTimeUtils.formatDateTime(drinkVoiceTask.getExecuteTime(),"yyyy-MM-dd HH:mm:ss"));
                    break ;
                }else if(Math.abs(drinkVoiceTask.getExecuteTime() - curTime) <=29000){
                    Log.e(TAG,"任务在有效时间范围内：curTime："+ curTime +",ExecuteTime:"+ DateTimeUtils.formatDateTime(drinkVoiceTask.getExecuteTime(),"yyyy-MM-dd HH:mm:ss"));
                    // Polled even when the switches below block playback, so a blocked task is
                    // consumed rather than retried.
                    toPlayVoice(mQueue.poll());
                }
            }
        }
    }

    private void toPlayVoice(DrinkVoiceTask drinkVoiceTask) {
        if (drinkVoiceTask == null) {
            return;
        }
        // The master voice switch and the hangover test are checked first, then the per-type
        // switch and file path for this type.
        mHealthDrinkVoiceDb = DaoHelp.getInstance().getHealthDrinkVoice(HealthNetConfig.getInstance().getUserID());
        boolean isOpenVoice = mHealthDrinkVoiceDb.getIsOpenVoice();
        boolean hangoverTest = HangoverTools.checkHangoverTest();
        Log.e(TAG, "toPlayVoice:recordTime:" + drinkVoiceTask.getRecordTime() + ",type:" + drinkVoiceTask.getDrinkVoiceType() + ",isOpenVoice:" + isOpenVoice+",hangoverTest:"+hangoverTest);
        //先检测总的开关
        if (!isOpenVoice) {
            return;
        }

        //不在酒力测试中才播放
        if(hangoverTest){
            return ;
        }

        switch (drinkVoiceTask.getDrinkVoiceType()) {
            case DrinkAlcoholHeight:
                realPlayVoice(mHealthDrinkVoiceDb.getIsAlcohol(), mHealthDrinkVoiceDb.getAlcoholVoiceLocalPath(), drinkVoiceTask.getDrinkVoiceType());
                break;
            case DrinkHRHeight:
                realPlayVoice(mHealthDrinkVoiceDb.getIsHeartHeight(), mHealthDrinkVoiceDb.getHeartHighVoiceLocalPath(), drinkVoiceTask.getDrinkVoiceType());
                break;
            case DrinkHRLow:
                realPlayVoice(mHealthDrinkVoiceDb.getIsHeartLow(), mHealthDrinkVoiceDb.getHeartLowVoiceLocalPath(), drinkVoiceTask.getDrinkVoiceType());
                break;
            case DrinkBloodLow:
                realPlayVoice(mHealthDrinkVoiceDb.getIsBloodOxygen(), mHealthDrinkVoiceDb.getBloodVoiceLocalPath(), drinkVoiceTask.getDrinkVoiceType());
                break;
        }
    }

    private void realPlayVoice(boolean isAllow, String filePath, DrinkVoiceType drinkVoiceType) {
        Log.e(TAG, "realPlayVoice isAllow：" + isAllow + ",drinkVoiceType:" + drinkVoiceType + ",filePath:" + filePath);
        //先检测分类型的开关
        if (isAllow) {
            //先检测文件路径(用户没选择文件), 如果是本地的文件，先检测本地开关,然后播放项目内默认的音频
            if (TextUtils.isEmpty(filePath) || filePath.startsWith("voice/")) {
                mSportVoicePlay.playDrinkAlarm(drinkVoiceType);
            } else {
                //如果有用户自定义的声音(属于用户命令)文件,使用播放传入文件
                switch (drinkVoiceType) {
                    case DrinkAlcoholHeight:
                        mSportVoicePlay.playFile(filePath, "drinkAlcoholHigh");
                        break;
                    case DrinkHRHeight:
                        mSportVoicePlay.playFile(filePath, "drinkHRHigh");
                        break;
                    case DrinkHRLow:
                        mSportVoicePlay.playFile(filePath, "drinkHRLow");
                        break;
                    case DrinkBloodLow:
                        mSportVoicePlay.playFile(filePath, "drinkBloodLow");
                        break;
                }
            }
        }
    }

    /**
     * Returns its input unchanged; zero stays zero.
     */
    private int getVoiceFrequency(int frequencyIndex) {
        if (frequencyIndex == 0) {
            return 0;
        } else {
            return frequencyIndex;
        }
    }

    static class TaskComparator implements Comparator<DrinkVoiceTask> {
        @Override
        public int compare(DrinkVoiceTask t1, DrinkVoiceTask t2) {
            // Sorts by ascending executeTime, so the queue head is the task due soonest.
            return (int)(t1.getExecuteTime() - t2.getExecuteTime());
        }
    }
}
