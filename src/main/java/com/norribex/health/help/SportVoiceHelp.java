/*
 * Turns a stream of realtime sport readings into spoken prompts through SportVoicePlay, each gated
 * by switches in a BaseVoiceDb. The constructor loads the workout target, the heart-rate upper
 * limit and the unit setting. playBaseVoice is then fed each reading and keeps running state
 * between calls: a pace checkpoint, a count of over-limit heart readings, the last broadcast
 * threshold and whether a target is still pending. Once a target is announced it is cleared, so it
 * plays only once, and updateVoiceProgress can set the threshold and clear the target from
 * outside.
 */
package com.norribex.health.help;

import android.content.Context;
import android.util.Log;

import com.norribex.health.MyApplication;
import com.norribex.health.enmutype.SportTargetEnum;
import com.norribex.health.enmutype.VoiceFrequencyEnum;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.soundplay.SportVoicePlay;
import com.norribex.health.soundplay.SportVoiceType;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.OtherTools;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.obj.DevSportRealtimeInfo;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.BaseVoiceDb;
import com.velvonex.userdb.SportTargetDb;
import com.velvonex.userdb.UserSportHeartRateSet;

public class SportVoiceHelp {

    /**
     * Pending target; it is switched to NoneTarget once reached or when updateVoiceProgress
     * reports completion, so no target is announced twice.
     */
    private SportTargetEnum sportTargetEnum;
    /**
     * Compared as kilometres, whole minutes or kcal, depending on the target type.
     */
    private float targetValue;

    private boolean isOpenHr;
    private int heightHeart;

    /**
     * Duration elapsed per whole distance unit over the latest completed segment, recomputed in
     * playBaseVoice and spoken by playPace.
     */
    private int pace = 0;

    /**
     * Distance and duration at the last pace checkpoint, kept in the reading's raw units.
     */
    private int disCount = 0;
    private int timeCount = 0;

    private Context context;

    /**
     * Progress value at which the last interval broadcast fired, in minutes or distance units
     * depending on the frequency type.
     */
    private int frequencyValue;

    private BaseVoiceDb baseVoiceDb;

    /**
     * Counts readings above heightHeart; it is not reset when the heart rate falls, only after a
     * warning.
     */
    private int heightHeartCount;

    private boolean isMetric;

    public SportVoiceHelp(SportTargetDb db,BaseVoiceDb baseVoiceDb) {
        context = MyApplication.getmContext();
        // A missing target row and a NoneTarget type both leave no target and targetValue at 0.
        if(db==null || (db!=null && db.getTargetType()==SportTargetEnum.NoneTarget.getType())){
            sportTargetEnum = SportTargetEnum.NoneTarget;
        }else{
            sportTargetEnum =  SportTargetEnum.valueType(db.getTargetType());
            targetValue = db.getTargetValue();
        }
        this.baseVoiceDb = baseVoiceDb;
        // The heart-rate limit settings are read once here, so later changes to them do not affect
        // this instance.
        UserSportHeartRateSet heartRateDb = DaoHelp.getInstance().getSportHeartRate(HealthNetConfig.getInstance().getUserID());
        isOpenHr = heartRateDb.getHrUplimitOpen();
        heightHeart = heartRateDb.getHrUplimitValue();
        // 单位类型"2"为英制
        isMetric = !DaoHelp.getInstance().getUserBaseInfo(HealthNetConfig.getInstance().getUserID()).getUnitType().equals("2");
    }

    public void playStartVoice(int sportType){
        // Master voice switch; every public play method checks it first, while stopPlay and
        // updateVoiceProgress do not.
        if(!baseVoiceDb.getIsOpenVoice())return;
        SportVoiceType sportVoiceType = SportVoiceType.START_RUN;
        // Types 0 and 1 use the run prompt, 2 the walk prompt and 3 START_BAKE; any other value
        // keeps the START_RUN default.
        switch (sportType){
            case 0:
            case 1:
                sportVoiceType = SportVoiceType.START_RUN;
                break;
            case 2:
                sportVoiceType = SportVoiceType.START_WALK;
                break;
            case 3:
                sportVoiceType = SportVoiceType.START_BAKE;
                break;
        }
        SportVoicePlay.with(context).playAsset(sportVoiceType, 0,"sportStart");
    }

    public void playNumberVoice(int number){
        if(!baseVoiceDb.getIsOpenVoice())return;
        SportVoicePlay.with(context).playNumber(number);
    }

    public void playFinishVoice(){
        if(!baseVoiceDb.getIsOpenVoice())return;
        SportVoicePlay.with(context).stopPlay();
        SportVoicePlay.with(context).playAsset(SportVoiceType.SPORT_END,0,"pauseResumeStop");
    }

    public void playPauseVoice(){
        if(!baseVoiceDb.getIsOpenVoice())return;
        SportVoicePlay.with(context).stopPlay();
        SportVoicePlay.with(context).playAsset(SportVoiceType.SPORT_PAUSE,0,"pauseResumeStop");
    }

    public void playResumeVoice(){
        if(!baseVoiceDb.getIsOpenVoice())return;
        SportVoicePlay.with(context).stopPlay();
        SportVoicePlay.with(context).playAsset(SportVoiceType.SPORT_RESUME,0,"pauseResumeStop");
    }

    /**
     * 播放基础语音
     */
    public void playBaseVoice(DevSportRealtimeInfo devSportRealtimeInfo) {
        Log.e("SportVoiceHelp","playBaseVoice:distance:"+devSportRealtimeInfo.getDistances()+",duration:"+devSportRealtimeInfo.getDuration());
        if(!baseVoiceDb.getIsOpenVoice())return;
        // Pace checkpoint: once at least one converted unit has been covered since the last
        // checkpoint, pace is elapsed duration over whole units; e.g. 1.2 units in 400 since the
        // checkpoint gives 400 / 1 = 400. The checkpoint then moves to the current duration and
        // distance.
        if(ValueFormatHelp.m2Km(devSportRealtimeInfo.getDistances()-disCount)>=1){
            pace = (int)((devSportRealtimeInfo.getDuration()-timeCount)/(int)ValueFormatHelp.m2Km(devSportRealtimeInfo.getDistances()-disCount));
            timeCount = (int)devSportRealtimeInfo.getDuration();
            // Equivalent to setting disCount to the current distance.
            disCount += (devSportRealtimeInfo.getDistances()-disCount);
        }

        if(isOpenHr){
            // The warning fires on the 11th over-limit reading counted since the last warning,
            // then the count restarts.
            if(devSportRealtimeInfo.getHr()>heightHeart){
                heightHeartCount++;
                if(heightHeartCount>10){
                    playHeightHeart();
                    heightHeartCount=0;
                }
            }
        }

        VoiceFrequencyEnum frequencyEnum = VoiceFrequencyEnum.valueType(baseVoiceDb.getFrequencyType());
        float currentFrequencyValue=0;
        switch (frequencyEnum){
            case Time://分钟
                currentFrequencyValue = devSportRealtimeInfo.getDuration()/60;
                break;
            case Distance://公里
                currentFrequencyValue = ValueFormatHelp.m2Km(devSportRealtimeInfo.getDistances());
                break;
        }
        float triggerFrequencyValue = baseVoiceDb.getFrequencyValue();
        // A broadcast fires when progress has advanced by at least the interval since the last
        // one; e.g. with interval 1, last 0 and current 1.05 it fires and the threshold becomes 1,
        // so the next waits for 2.
        if(currentFrequencyValue-frequencyValue>=triggerFrequencyValue){
            if(sportTargetEnum!=SportTargetEnum.NoneTarget){
                // A target reached at broadcast time is congratulated instead of the distance;
                // time, pace and heart rate still follow.
                if(!checkTarget(devSportRealtimeInfo)){
                    //距离
                    playDistance(ValueFormatHelp.m2Km(devSportRealtimeInfo.getDistances()));
                }
            }else{
                //距离
                playDistance(ValueFormatHelp.m2Km(devSportRealtimeInfo.getDistances()));
            }
            //时间
            playSportTime((int)devSportRealtimeInfo.getDuration());
            //配速
            playPace();
            //心率
            playHeart(devSportRealtimeInfo.getHr());
            frequencyValue +=triggerFrequencyValue;
        }else{
            // Targets are still checked between broadcasts, so a goal is announced on the first
            // reading that reaches it.
            if(sportTargetEnum!=SportTargetEnum.NoneTarget){
                checkTarget(devSportRealtimeInfo);
            }
        }
    }

    /**
     * 目标播报
     * @return
     */
    private boolean checkTarget(DevSportRealtimeInfo devSportRealtimeInfo){
        // Returns true only on the call that first reaches the target, after clearing the target
        // and playing its congratulation; otherwise it returns false.
        switch (sportTargetEnum){
            case DistanceTarget:
                if(ValueFormatHelp.m2Km(devSportRealtimeInfo.getDistances())>=targetValue){
                    sportTargetEnum = SportTargetEnum.NoneTarget;
                    playTargetDistance(targetValue);
                    return true;
                }
                break;
            case TimeTarget:
                // Whole minutes are compared, so 29 minutes 59 seconds does not meet a 30 minute
                // target.
                if((int)(devSportRealtimeInfo.getDuration()/60)>=targetValue){
                    sportTargetEnum = SportTargetEnum.NoneTarget;
                    playTargetTime((int)targetValue);
                    return true;
                }
                break;
            case CaloriesTarget:
                if(ValueFormatHelp.cal2Kcal(devSportRealtimeInfo.getCalories())>=targetValue){
                    sportTargetEnum = SportTargetEnum.NoneTarget;
                    playTargetCalories((int)targetValue);
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * 播放配速
     */
    private void playPace(){
        // Pace is spoken only when intervals are distance-based and the pace switch is on.
        if(baseVoiceDb.getFrequencyType()!=VoiceFrequencyEnum.Distance.getType() || !baseVoiceDb.getPacePlay())return;
        SportVoicePlay sportVoicePlay = SportVoicePlay.with(context);
        sportVoicePlay.playVoices(sportVoicePlay.getPaceVoice(pace), "sportPace");
        log.e("配速:当前配速"+OtherTools.formatPace(pace));
    }

    /**
     * 播放距离
     * @param distance
     */
    private void playDistance(float distance){
        if(!baseVoiceDb.getDistancePlay())return;
        SportVoicePlay sportVoicePlay = SportVoicePlay.with(context);
        // The distance is multiplied by 1000 before ConversionUnit.DistanceMile, and the resulting
        // value is passed with isMetric to build the prompt.
        DataUnitInfo info = ConversionUnit.DistanceMile(distance * 1000);
        if(baseVoiceDb.getFrequencyType()==VoiceFrequencyEnum.Distance.getType()){
            sportVoicePlay.playVoices(sportVoicePlay.getAlreadySportVoice(info.getValue(), isMetric), "alreadySport");
        }else{
            sportVoicePlay.playVoices(sportVoicePlay.getAlreadySportVoice(info.getValue(), isMetric), "alreadySport");
        }
        log.e("距离:您已运动" + distance + "公里");

    }

    /**
     * 播放时间
     * @param time
     */
    private void playSportTime(int time){
        if(!baseVoiceDb.getTimePlay())return;
        SportVoicePlay sportVoicePlay = SportVoicePlay.with(context);
        sportVoicePlay.playVoices(sportVoicePlay.getTimeCostVoice(time), "sportTimeCost");
        log.e("时长:用时"+ OtherTools.TimediffSecond(time));
    }

    /**
     * 播放心率
     * @param heart
     */
    private void playHeart(int heart){
        if(!baseVoiceDb.getHeartPlay())return;
        // Readings of zero or below are skipped, so missing heart data is not spoken.
        if(heart<=0)return;
        SportVoicePlay sportVoicePlay = SportVoicePlay.with(context);
        sportVoicePlay.playVoices(sportVoicePlay.getHeartRateVoice(heart), "sportCurrentHr");
        log.e("心率:当前心率"+heart+"bpm");
    }

    /**
     * 心率高于上限值
     */
    private void playHeightHeart(){
        if(!isOpenHr)return;
        SportVoicePlay sportVoicePlay = SportVoicePlay.with(context);
        sportVoicePlay.playVoice(sportVoicePlay.getHeartRateWarnVoice(), "sportHrWarn");
        log.e("当前心率高于心率上限值，请多注意！");
    }

    /**
     * 目标距离
     * @param distance
     */
    private void playTargetDistance(float distance){
        SportVoicePlay sportVoicePlay = SportVoicePlay.with(context);
        // Indices 5 and 6 of the DistanceTarget values bound the two special ranges: from index 5
        // up to index 6, and from index 6 upward; shorter targets use the general prompt with the
        // converted distance.
        if(distance>=SportTargetEnum.DistanceTarget.getFloatValues()[5] && distance<SportTargetEnum.DistanceTarget.getFloatValues()[6]){
            //半马出现高端配音
            sportVoicePlay.playVoices(sportVoicePlay.getMarathonVoice(false), "sportTargetCongratulations");
        }else if(distance>=SportTargetEnum.DistanceTarget.getFloatValues()[6]){
            //全马出现高端配音
            sportVoicePlay.playVoices(sportVoicePlay.getMarathonVoice(true), "sportTargetCongratulations");
        }else{
            //其它距离匹配普通配音
            DataUnitInfo info = ConversionUnit.DistanceMile(distance * 1000);
            sportVoicePlay.playVoices(sportVoicePlay.getDistanceTargetCompleteVoice(info.getValue(), isMetric), "sportTargetCongratulations");
        }
        log.e("恭喜您,"+distance+"公里运动目标已达成");

    }

    /**
     * 目标时间
     * @param time
     */
    private void playTargetTime(int time){
        log.e("恭喜您,"+time+"分钟运动目标已达成");
        SportVoicePlay sportVoicePlay = SportVoicePlay.with(context);
        // Minutes are converted to seconds for the time prompt.
        sportVoicePlay.playVoices(sportVoicePlay.getTimeTargetCompleteVoice(time*60), "sportTargetCongratulations");
    }

    /**
     * 目标卡路里
     * @param calories
     */
    private void playTargetCalories(int calories){
        log.e("恭喜您,"+calories+"千卡运动目标已达成");
        SportVoicePlay sportVoicePlay = SportVoicePlay.with(context);
        sportVoicePlay.playVoices(sportVoicePlay.getKcalTargetCompleteVoice(calories), "sportTargetCongratulations");
    }

    public void stopPlay() {
        SportVoicePlay sportVoicePlay = SportVoicePlay.with(context);
        sportVoicePlay.stopPlay();
    }

    /**
     * Overrides the interval threshold with the given progress and clears a pending target when it
     * is reported complete, so checkTarget will not announce it again.
     */
    public void updateVoiceProgress(boolean isSportCompleteTarget,int progress) {
        Log.e("SportVoiceHelp","updateVoiceProgress isCompleteTarget:"+isSportCompleteTarget+",frequencyValue:"+progress);
        if(isSportCompleteTarget){
            sportTargetEnum = SportTargetEnum.NoneTarget;
        }
        frequencyValue = progress;
    }
}
