/*
 * A sport-session control panel that shows four value/unit pairs and drives the volume, pause,
 * resume, lock and finish controls. Three flags hold its state (volume on, playing, unlocked), and
 * initView, openLock and onClick each decide from them which one of the playing group, pause group
 * and lock circle is visible. Taps on pause and play notify SportStatusListener only when the
 * playing state actually changes. They notify the click callback only when the tapped button
 * carries no tag, which lets setSportStatus switch state silently. The volume toggle is saved back
 * through DaoHelp, and the finish button's long press goes to whatever callback the host sets.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norribex.health.R;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.userdb.BaseVoiceDb;

public class SportOperationView extends FrameLayout implements View.OnClickListener {

    private ImageView btn_volume;//正常模式下的运动音量
    private ImageView btn_pause,btn_lock,btn_play;
    private LongCircleView btn_finish;

    private boolean isOpenVolume = true;//是否开启音量 true开启 false关闭
    private boolean isPlaying =true;//是否正在运行运动
    private boolean isOpenLock=true;//是否处于未锁屏状态 true未锁屏 false已锁屏
    private LongCircleView circle_lock;

    private BaseVoiceDb baseVoiceDb;

    /**
     * Stores the voice settings record and runs initView again so the volume icon reflects its
     * saved on/off value. That second run also looks up every view again and re-registers all
     * listeners.
     */
    public void setBaseVoiceDb(BaseVoiceDb baseVoiceDb) {
        this.baseVoiceDb = baseVoiceDb;
        initView();
    }
    public SportOperationView(Context context) {
        this(context,null);
    }

    public SportOperationView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The layout is inflated into this FrameLayout before initView because initView finds every
     * child by id. baseVoiceDb is still null here, so the volume icon starts from the default on
     * state.
     */
    public SportOperationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.sport_operation_layout, this);
        initView();
    }

    public void setSportEnumClickListener(SportEnumClickListener sportEnumClickListener) {
        this.sportEnumClickListener = sportEnumClickListener;
    }

    private SportEnumClickListener sportEnumClickListener;//各种点击事件监听

    private TextView tv_top_value,tv_top_unit,tv_left_value,tv_left_unit,tv_center_value,tv_center_unit,tv_right_value,tv_right_unit;
    /**
     * Can run more than once (from the constructor and from setBaseVoiceDb). Each run re-applies
     * the same listeners and recomputes the icon and visibility from the current flags, so
     * repeating it does no harm.
     */
    private void initView(){
        tv_top_value = findViewById(R.id.tv_top_value);
        tv_top_unit = findViewById(R.id.tv_top_unit);
        tv_left_value = findViewById(R.id.tv_left_value);
        tv_left_unit = findViewById(R.id.tv_left_unit);
        tv_center_value = findViewById(R.id.tv_center_value);
        tv_center_unit = findViewById(R.id.tv_center_unit);
        tv_right_value = findViewById(R.id.tv_right_value);
        tv_right_unit = findViewById(R.id.tv_right_unit);

        btn_volume = findViewById(R.id.btn_volume);
        btn_pause = findViewById(R.id.btn_pause);
        btn_lock = findViewById(R.id.btn_lock);
        btn_play = findViewById(R.id.btn_play);
        btn_finish = findViewById(R.id.btn_finish);

        btn_volume.setOnClickListener(this);
        btn_pause.setOnClickListener(this);
        btn_lock.setOnClickListener(this);
        btn_play.setOnClickListener(this);

        findViewById(R.id.top_group2).setOnClickListener(this);
        findViewById(R.id.left_group2).setOnClickListener(this);
        findViewById(R.id.center_group2).setOnClickListener(this);
        findViewById(R.id.right_group2).setOnClickListener(this);

        //长按解除锁屏
        circle_lock = findViewById(R.id.circle_lock);
        // Apart from a pause or play click, finishing this long press is the only shown way out of
        // the locked state. A cancelled press leaves the lock in place.
        circle_lock.setLongCircleFinishCallback(new LongCircleView.LongCircleFinishCallback() {
            @Override
            public void onFinish() {
                openLock();
            }

            @Override
            public void onCancel() {

            }
        });



        // With no record, the field keeps its current value, which is true after construction.
        if (baseVoiceDb!=null){
            isOpenVolume = baseVoiceDb.getIsOpenVoice();
        }
        // The icon always mirrors isOpenVolume, the same way the volume tap in onClick sets it.
        btn_volume.setImageResource(isOpenVolume?R.mipmap.ic_volume:R.mipmap.mute);

        //锁屏开关和暂停开关
        if (isOpenLock){
            circle_lock.setVisibility(GONE);
            findViewById(R.id.playing_group).setVisibility(isPlaying?VISIBLE:GONE);
            findViewById(R.id.pause_group).setVisibility(isPlaying?GONE:VISIBLE);
        }else {
            circle_lock.setVisibility(VISIBLE);
            findViewById(R.id.playing_group).setVisibility(GONE);
            findViewById(R.id.pause_group).setVisibility(GONE);
        }
    }

    /**
     * 解除锁屏
     */
    private void openLock(){
        // Resets the lock circle before hiding it. It then shows the same group initView would
        // choose for the current isPlaying.
        circle_lock.reset();
        isOpenLock=true;
        circle_lock.setVisibility(GONE);
        findViewById(R.id.playing_group).setVisibility(isPlaying?VISIBLE:GONE);
        findViewById(R.id.pause_group).setVisibility(isPlaying?GONE:VISIBLE);
    }


    /**
     * Passes the host's callback to the finish button, so the session end is signalled when that
     * button's long press completes, not through onClick.
     */
    public void setLongCircleFinishCallback(LongCircleView.LongCircleFinishCallback longCircleFinishCallback){
        btn_finish.setLongCircleFinishCallback(longCircleFinishCallback);
    }


    /**
     * 运动通知接口
     */
    public interface SportEnumClickListener{
        void showSportPop(int itemId);//点击数据弹窗
    }

    /**
     * 运动开始暂停运动回调接口
     */
    public interface SportStatusListener{
        void onSportPause();//运动暂停
        void onSportResume();//运动继续
    }
   private SportStatusListener sportStatusListener;

    public void setSportStatusListener(SportStatusListener sportStatusListener) {
        this.sportStatusListener = sportStatusListener;
    }

    public boolean isPlaying() {
        return isPlaying;
    }



    /**
     * Marks the session as paused and shows the pause group. It does not touch the lock state or
     * call any listener or callback.
     */
    public void continueSport(){
        isPlaying=false;
        findViewById(R.id.playing_group).setVisibility(isPlaying?VISIBLE:GONE);
        findViewById(R.id.pause_group).setVisibility(isPlaying?GONE:VISIBLE);
    }


    /**
     * Posts to the view's message queue and then simulates a pause or play tap. The tag of 1 makes
     * onClick skip clickCallback. For example, setSportStatus(true) while playing calls
     * onSportPause and shows the pause group but sends no Pause type, and onClick then clears the
     * tag.
     */
    public void setSportStatus(final boolean isPause){
        btn_pause.post(new Runnable() {
            @Override
            public void run() {
                if(isPause){
                    btn_pause.setTag(1);
                    onClick(btn_pause);
                } else {
                    btn_play.setTag(1);
                    onClick(btn_play);
                }
            }
        });
    }

    /**
     * 设置四组数据及其单位
     */
    public void setData(String value1, String unit1, String value2, String unit2, String value3, String unit3, String value4, String unit4) {
        tv_top_value.setText(value1);
        tv_top_unit.setText(unit1);
        tv_left_value.setText(value2);
        tv_left_unit.setText(unit2);
        tv_center_value.setText(value3);
        tv_center_unit.setText(unit3);
        tv_right_value.setText(value4);
        tv_right_unit.setText(unit4);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btn_volume:
                // Flips the flag, stores it on the voice record and persists the record through
                // DaoHelp, then updates the icon.
                isOpenVolume = !isOpenVolume;
                baseVoiceDb.setIsOpenVoice(isOpenVolume);
                DaoHelp.getInstance().setBaseVoiceDb(baseVoiceDb);
                btn_volume.setImageResource(isOpenVolume?R.mipmap.ic_volume:R.mipmap.mute);
                break;
            case R.id.btn_pause:
                //暂停运动
                if (isPlaying){
                    //正在播放
                    if (sportStatusListener!=null){
                        // Fires only on a change from playing to paused, so a second pause tap or
                        // a repeated setSportStatus(true) reports nothing new.
                        sportStatusListener.onSportPause();
                    }
                }
                // A pause that arrives while locked unlocks first, so the lock circle goes away
                // and the pause group appears.
                if (!isOpenLock){
                    openLock();
                }
                isPlaying=false;
                findViewById(R.id.playing_group).setVisibility(isPlaying?VISIBLE:GONE);
                findViewById(R.id.pause_group).setVisibility(isPlaying?GONE:VISIBLE);
                // A null tag means a real tap or performClick. A tag left by setSportStatus
                // suppresses the callback and is cleared right after, so the next real tap reports
                // normally.
                if (clickCallback!=null&&v.getTag()==null) {
                    clickCallback.onSelectType(SportClickType.Pause);
                }
                v.setTag(null);
                break;
            case R.id.btn_lock:
                //锁屏
                isOpenLock=false;
                // Locking replaces both control groups with the long-press circle, and only
                // openLock brings them back.
                circle_lock.setVisibility(VISIBLE);
                findViewById(R.id.playing_group).setVisibility(GONE);
                findViewById(R.id.pause_group).setVisibility(GONE);
                break;
            case R.id.btn_play:
                //恢复运动
                if (!isPlaying){
                    //已经暂停
                    if (sportStatusListener!=null){
                        // Fires only on a change from paused to playing. Resuming while already
                        // playing just re-applies the same visibility.
                        sportStatusListener.onSportResume();
                    }
                }
                // A resume that arrives while locked also unlocks first, in the same way as the
                // pause branch.
                if (!isOpenLock){
                    openLock();
                }
                isPlaying=true;
                findViewById(R.id.playing_group).setVisibility(isPlaying?VISIBLE:GONE);
                findViewById(R.id.pause_group).setVisibility(isPlaying?GONE:VISIBLE);
                if (clickCallback!=null&&v.getTag()==null) {
                    clickCallback.onSelectType(SportClickType.Continue);
                }
                v.setTag(null);
                break;
            case R.id.center_group2:
                // Each of the four data groups passes its own view id, which tells the listener
                // which value was tapped.
                if (sportEnumClickListener!=null){
                    sportEnumClickListener.showSportPop(R.id.center_group2);
                }
                break;
            case R.id.top_group2:
                if (sportEnumClickListener!=null){
                    sportEnumClickListener.showSportPop(R.id.top_group2);
                }
                break;
            case R.id.right_group2:
                if (sportEnumClickListener!=null){
                    sportEnumClickListener.showSportPop(R.id.right_group2);
                }
                break;
            case R.id.left_group2:
                if (sportEnumClickListener!=null){
                    sportEnumClickListener.showSportPop(R.id.left_group2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 是否处于未锁屏状态
     */
    public boolean isOpenLock() {
        return isOpenLock;
    }

    /**
     * Uses performClick, so this resume carries no tag. Unlike setSportStatus(false), it sends
     * Continue to clickCallback, and it also calls onSportResume if the session was paused.
     */
    public void resumeClick(){
        btn_play.performClick();
    }

    /**
     * Sent through SoprtButtonClickCallback; onClick only ever sends Continue or Pause.
     */
    public enum SportClickType {
        None, Continue, Pause
    }


    public interface SoprtButtonClickCallback{
        void onSelectType(SportClickType clickType);
    }
    private SoprtButtonClickCallback clickCallback;
    public void setOnSportClickCallback(SoprtButtonClickCallback clickCallback){
        this.clickCallback = clickCallback;
    }
}
