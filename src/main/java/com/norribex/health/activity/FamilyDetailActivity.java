/*
 * Shows one followed family member's health summary for a chosen day, and lets the user rename or
 * delete that member. onCreate loads the member record from the local database, picks the day (an
 * intent extra or today's midnight) and calls queryData. The HTTP callbacks store the first
 * overview in todayOverview, and initData then draws it on the UI thread. The left and right
 * buttons move the day by one and query again. checkDate hides the forward button once the
 * selected day reaches today. Renames are saved locally as not uploaded and marked uploaded only
 * when the server confirms.
 */
package com.norribex.health.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.HealthGlideHelp;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.help.ValueFormatHelp;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.DateTimeUtils;
import com.norribex.health.view.EditPop;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.FamilyHealthData;
import com.velvonex.httprequestlib.obj.ResFamilyHealthData;
import com.velvonex.userdb.FocusFamilyDb;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class FamilyDetailActivity extends BaseAcitvity implements
        PopupMenu.OnMenuItemClickListener,
        View.OnClickListener,
        RequsetHttpCallback,
        EditPop.OKCallback {

    private ImageView im_head;
    private TextView tv_name,tv_id,tv_time1;
    private TextView tv_step_count,
            tv_distance,
            tv_calories,
            tv_temp,
            tv_heart,
            tv_alcohol,
            tv_blood_oxygen,
            tv_sleep,
            tv_pressure,
            tv_staticHeart;
    private View dataLayout,alcoholView,tempView,heartView,bloodOxygenView,sleepView,pressureView,staticHeartView;
    private PopupMenu popup;
    /**
     * Written by the GetFamilyHealthData branches of onResponse and onFailure, and read only by
     * initData; null means there is nothing to show, so the data layout is hidden and the no-data
     * text appears.
     */
    private FamilyHealthData.OverviewsBean.TodayOverviewBean todayOverview;
    private HealthHttp healthHttp;
    private FocusFamilyDb focusFamily;
    private EditPop editPop;
    /**
     * currentDate is fixed once, at creation, to today's local midnight and is the upper bound for
     * forward navigation. selectDate is the day being shown and is moved by getPreDate and
     * getNextDate.
     */
    private Date currentDate,selectDate;
    private TextView tv_nodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_detail);
        setLeftTitle(R.string.familyDetail);
       setRightImage(R.mipmap.right_more);

        // The HTTP client and its callback must exist before queryData runs below, and the views
        // must be bound before tv_time1 and the right button are touched.
        initHttp();
        initView();
        String familyId = getIntent().getStringExtra("FamilyUserId");
        // The record is looked up by the logged-in user's id plus the member id passed in. Every
        // later handler dereferences focusFamily, so the lookup has to find a row.
        focusFamily = DaoHelp.getInstance().getFocusFamily(HealthNetConfig.getInstance().getUserID(),familyId);
        currentDate = getZeroTime();
        // Without a "SelectData" extra the screen opens on today, and then checkDate hides the
        // forward button.
        selectDate =(Date) getIntent().getSerializableExtra("SelectData");
        if(selectDate==null){
            selectDate = getZeroTime();
        }
        tv_time1.setText(DateTimeUtils.formatDateTime(selectDate.getTime(), "yyyy-MM-dd"));
        checkDate();
        queryData();
    }

   /**
    * Shows the loading dialog and asks for the selected day's data for this member. The dialog is
    * dismissed in initData, which both the success and failure paths of GetFamilyHealthData call.
    */
   public void queryData() {
         showLoadingDialog();
        healthHttp.getFamilyHealthData(selectDate.getTime(),focusFamily.getFamilyUserId());
    }

    private void initHttp() {
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    private void initView() {
        tv_time1 = this.findViewById(R.id.tv_time1);
        this.findViewById(R.id.btn_left).setOnClickListener(this);
        this.findViewById(R.id.btn_right).setOnClickListener(this);
        tv_nodata = this.findViewById(R.id.tv_nodata);
        im_head = this.findViewById(R.id.im_head);
        tv_name = this.findViewById(R.id.tv_name);
        tv_name.setOnClickListener(this);
        tv_id = this.findViewById(R.id.tv_id);
        dataLayout = this.findViewById(R.id.data_layout);
        tv_step_count = dataLayout.findViewById(R.id.tv_step_count);
        tv_distance = dataLayout.findViewById(R.id.tv_distance);
        tv_calories = dataLayout.findViewById(R.id.tv_calories);
        alcoholView = dataLayout.findViewById(R.id.alcoholView);
        tv_alcohol = dataLayout.findViewById(R.id.tv_alcohol);
        tempView = dataLayout.findViewById(R.id.tempView);
        tv_temp = dataLayout.findViewById(R.id.tv_temp);
        heartView = dataLayout.findViewById(R.id.heartView);
        tv_heart = dataLayout.findViewById(R.id.tv_heart);
        staticHeartView = dataLayout.findViewById(R.id.staticHeartView);
        tv_staticHeart = dataLayout.findViewById(R.id.tv_staticHeart);
        bloodOxygenView = dataLayout.findViewById(R.id.bloodOxygenView);
        tv_blood_oxygen = dataLayout.findViewById(R.id.tv_blood_oxygen);
        sleepView = dataLayout.findViewById(R.id.sleepView);
        tv_sleep = dataLayout.findViewById(R.id.tv_sleep);
        pressureView = dataLayout.findViewById(R.id.pressureView);
        tv_pressure = dataLayout.findViewById(R.id.tv_pressure);


    }

    /**
     * Posts all view updates to the UI thread so that the HTTP callbacks can call this method. It
     * returns early if the activity is already destroyed, so views are never touched after
     * teardown.
     */
    private void initData(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isDestroyed()){
                    return;
                }
                dismissDialog();
                // The head image is loaded only when a URL is present; otherwise the view keeps
                // whatever image it already shows.
                if(!TextUtils.isEmpty(focusFamily.getHeadImgUrl()))
                HealthGlideHelp.getInstance().loadHeadImage(focusFamily.getHeadImgUrl(),im_head);
                tv_name.setText(focusFamily.getNickname());
                tv_id.setText(getStarsId(focusFamily.getAccount()));
                if(todayOverview==null){
                    dataLayout.setVisibility(View.GONE);
                    tv_nodata.setVisibility(View.VISIBLE);
                }else{
                    tv_nodata.setVisibility(View.GONE);
                    dataLayout.setVisibility(View.VISIBLE);
                    //distance
                    if(todayOverview.getDistanceTotal()<0){
                        tv_distance.setText(getString(R.string.errValue));
                    }else{
                        tv_distance.setText(getString(R.string.data_distance,todayOverview.getDistanceTotal()));
                    }
                    //step
                    if(todayOverview.getStepTotal()<0){
                        tv_step_count.setText(getString(R.string.errValue));
                    }else{
                        tv_step_count.setText(String.valueOf(todayOverview.getStepTotal()));
                    }
                    //cal
                    if(todayOverview.getCaloriesTotal()<0){
                        tv_calories.setText(getString(R.string.errValue));
                    }else{
                        tv_calories.setText(getString(R.string.data_calories, ValueFormatHelp.cal2Kcal(todayOverview.getCaloriesTotal())));
                    }

                    // The alcohol row is hidden if either bound is negative. Both bounds are
                    // converted with the Daily test type, and only the max value's unit is
                    // appended, giving a string like "min - max<unit>".
                    if(todayOverview.getMinAlcohol()<0 ||todayOverview.getMaxAlcohol()<0){
                        alcoholView.setVisibility(View.GONE);
                    }else{
                        alcoholView.setVisibility(View.VISIBLE);
                        DataUnitInfo min=   ConversionUnit.AlcoholUnitConversion(todayOverview.getMinAlcohol(), AlcoholTestType.Daily);
                        DataUnitInfo max=   ConversionUnit.AlcoholUnitConversion(todayOverview.getMaxAlcohol(), AlcoholTestType.Daily);
                        String alcohol=min.getShowValue()+" - "+max.getShowValue()+max.getUnit();
                        tv_alcohol.setText(alcohol);
                    }

                    // Each temperature bound carries its own converted unit, so the text reads
                    // "min<unit> - max<unit>".
                    if(todayOverview.getMinTemperature()<0 || todayOverview.getMaxTemperature()<0){
                        tempView.setVisibility(View.GONE);
                    }else{
                        tempView.setVisibility(View.VISIBLE);
                      DataUnitInfo min=   ConversionUnit.Temp(todayOverview.getMinTemperature());
                        DataUnitInfo max=  ConversionUnit.Temp(todayOverview.getMaxTemperature());
                        String temp=min.getShowValue()+min.getUnit()+" - "+max.getShowValue()+max.getUnit();
                        tv_temp.setText(temp);
                    }
                    // Heart rate, resting heart rate, blood oxygen and pressure use a threshold of
                    // 1 rather than 0, so a zero reading hides the row just as a negative one
                    // does.
                    if(todayOverview.getMinHeartRate()<1 ||todayOverview.getMaxHeartRate()<1){
                        heartView.setVisibility(View.GONE);
                    }else{
                        heartView.setVisibility(View.VISIBLE);
                        tv_heart.setText(getString(R.string.data_heartRate,todayOverview.getMinHeartRate(),todayOverview.getMaxHeartRate()));
                    }

                    if(todayOverview.getHeartRate()<1){
                        staticHeartView.setVisibility(View.GONE);
                    }else{
                        staticHeartView.setVisibility(View.VISIBLE);
                        tv_staticHeart.setText(getString(R.string.data_heart,todayOverview.getHeartRate()));
                    }
                    if(todayOverview.getMinBloodOxygen()<1 ||todayOverview.getMaxBloodOxygen()<1){
                        bloodOxygenView.setVisibility(View.GONE);
                    }else{
                        bloodOxygenView.setVisibility(View.VISIBLE);
                        tv_blood_oxygen.setText(getString(R.string.data_bloodOxygen,todayOverview.getMinBloodOxygen(),todayOverview.getMaxBloodOxygen()));
                    }
                    // Only a negative value hides the sleep row, so 0 shows as zero hours and
                    // minutes. The value is split by 60, so 450 gives h = 7 and m = 30.
                    if(todayOverview.getSleepTime()<0){
                        sleepView.setVisibility(View.GONE);
                    }else{
                        sleepView.setVisibility(View.VISIBLE);
                        int h = todayOverview.getSleepTime() / 60;
                        int m = todayOverview.getSleepTime() % 60;
                        tv_sleep.setText(getString(R.string.data_sleep,h,m));

                    }
                    if(todayOverview.getAvgPressure()<1){
                        pressureView.setVisibility(View.GONE);
                    }else{
                        pressureView.setVisibility(View.VISIBLE);
                        tv_pressure.setText(String.valueOf(todayOverview.getAvgPressure()));
                    }

                }
            }
        });
    }



    /**
     * 获取当天00:00:00
     * @return
     */
    private Date getZeroTime() {
        // Moves the UTC instant into local time by the offset (daylight saving included), truncates
        // to a whole day, then moves back. With +8 h, 10:00 local becomes 00:00 local of the same day.
        long time = System.currentTimeMillis();
        int offset = TimeZone.getDefault().getOffset(time);
        time += offset;
        time = time / (1000 * 3600 * 24) * (1000 * 3600 * 24);
        time -= offset;
        return new Date(time);
    }

    /**
     * 星遨id处理
     * @param account
     * @return
     */
    private String getStarsId(String account) {
        if(TextUtils.isEmpty(account)){
            return   null;
        }
        if(account.length()<5){
            return "******";
        }
        // replaceSub is used only for its length, so the tail starts at index length-2. The number
        // of stars is always six, whatever the account length.
        String  replaceSub = account.substring(3,account.length()-2);
        String starsId=account.substring(0,3)+"******"+account.substring(3+replaceSub.length());
        return starsId;
    }


    /**
     * The popup is built and inflated on the first tap only. Later taps reuse it, anchored to the
     * view that was passed the first time.
     */
    private void showPopMune(View v) {
        if (popup == null) {
            popup = new PopupMenu(this,v);
            //注册菜单项点击监听
            popup.setOnMenuItemClickListener(this);
            MenuInflater inflater = popup.getMenuInflater();
            inflater.inflate(R.menu.family_detail_menu, popup.getMenu());
        }
        popup.show();
    }



    @Override
    protected void ActionEvent(ActionBarClickType type, View v) {
        if(type==ActionBarClickType.Right){
            // The action-bar right image opens the more menu; other action-bar events are ignored
            // here.
            showPopMune(v);
        }
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        // Delete shows the loading dialog. It is dismissed either in the DeleteFamily failure
        // paths or after the local delete finishes and the screen closes.
        if(itemId==R.id.menu_delete){
            showLoadingDialog();
            healthHttp.deleteFamily(focusFamily.getFamilyUserId());
        }
        return false;
    }

    /**
     * The forward button is visible only while the selected day is strictly before today's
     * midnight. Reaching today makes it INVISIBLE, not GONE, so the layout does not shift.
     */
    private void checkDate(){
        if(selectDate.before(currentDate)){
            findViewById(R.id.btn_right).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Calendar is lenient by default, so setting DATE to day-1 on the 1st rolls back to the last
     * day of the previous month. For example, March 1 becomes February 28 or 29. The label and
     * forward button are refreshed, but data is fetched only by the caller.
     */
    private void getPreDate(){
        Calendar c = Calendar.getInstance();
        c.setTime(selectDate);
        int day=c.get(Calendar.DATE);
        c.set(Calendar.DATE, day-1);
        Date newDate2 = c.getTime();
        selectDate = newDate2;
        tv_time1.setText(DateTimeUtils.formatDateTime(newDate2.getTime(), "yyyy-MM-dd"));
        checkDate();
    }
    /**
     * Same roll-over as getPreDate going forward: day 31 plus one becomes the 1st of the next
     * month.
     */
    private void getNextDate(){
        Calendar c = Calendar.getInstance();
        c.setTime(selectDate);
        int day=c.get(Calendar.DATE);
        c.set(Calendar.DATE, day+1);
        Date newDate2 = c.getTime();
        selectDate = newDate2;
        tv_time1.setText(DateTimeUtils.formatDateTime(newDate2.getTime(), "yyyy-MM-dd"));
        checkDate();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each date step is followed by queryData, because getPreDate and getNextDate only change
        // selectDate and the label.
        if(id==R.id.btn_left){
           getPreDate();
            queryData();
        }else if(id==R.id.btn_right){
         getNextDate();
            queryData();
        }else if(id==R.id.tv_name){
            showEditPop(v,focusFamily.getNickname());
        }
    }

    /**
     * The popup is created once, with a 15-character input limit. The current name is set after
     * showPop, so it also refreshes the text when the popup is already open.
     */
    private void showEditPop(View v,String name) {
        if(editPop==null){
            editPop = new EditPop(this);
            editPop.setInputLength(15);
        }
        if(!editPop.isShowing()){
            editPop.showPop(v,getString(R.string.changeNickName), null,this);
        }
        editPop.setEditStr(name);

    }

    @Override
    public void onResponse(RequestType type, BaseServiceObj obj) {
        switch (type){
            case ChangeNickName:
                if(obj.isSuccess()){
                 // The local record was already saved with the new name as not uploaded in
                 // okClick; success only flips that flag and saves again.
                 focusFamily.setIsUpload(true);
                    DaoHelp.getInstance().addFocusFamily(focusFamily);
                }else{
                    ToastUtil.showToast(obj.getMsg(),Toast.LENGTH_SHORT);
                }
                break;
            case DeleteFamily:
            if(obj.isSuccess()){
                // The member's health reminders are removed, and the screen closes, only after the
                // database reports the family row deleted. This keeps the delete order and avoids
                // finishing before the write completes.
                DaoHelp.getInstance().deleteFocusFamily(focusFamily, new DaoHelp.DbCallback() {
                    @Override
                    public void dbCallback() {
                        String userID = HealthNetConfig.getInstance().getUserID();
                        DaoHelp.getInstance().deleteFamilyHealthReminder(userID,focusFamily.getFamilyUserId());
                        dismissDialog();
                      finish();
                    }
                });
            }else{
                dismissDialog();
                ToastUtil.showToast(obj.getMsg(),Toast.LENGTH_SHORT);
            }
                break;
            case GetFamilyHealthData:
                ResFamilyHealthData totalData = (ResFamilyHealthData) obj;
                if(totalData.isSuccess()){
                    FamilyHealthData data = totalData.getData();

                    // A null payload or an empty overview list both count as no data. Otherwise
                    // only the first overview's today entry is shown.
                    if(data==null || data.getOverviews()==null ||data.getOverviews().size()<=0 ){
                        todayOverview=null;
                    }else{
                        todayOverview  = data.getOverviews().get(0).getTodayOverview();


                    }
                }else{
                    todayOverview=null;
                    ToastUtil.showToast(obj.getMsg(),Toast.LENGTH_SHORT);
                }
                // Called on both success and failure so that the loading dialog from queryData is
                // dismissed and the view matches todayOverview.
                initData();
                break;
            default:
                break;

        }
    }

    @Override
    public void onFailure(RequestType type, int code, String msg) {
        switch (type){
            case ChangeNickName:
                ToastUtil.showToast(msg,Toast.LENGTH_SHORT);
                break;
            case DeleteFamily:
                    dismissDialog();
                ToastUtil.showToast(msg,Toast.LENGTH_SHORT);
                break;
            case GetFamilyHealthData:
                // A network failure clears any previous day's overview, so stale values are not
                // shown for the newly selected date.
                todayOverview=null;
                initData();
                ToastUtil.showToast(msg,Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }

    }

    @Override
    public void valueLimit() {

    }

    /**
     * Updates the label and the local record first, marked not uploaded, then sends the rename. If
     * the request fails, the new name stays local with its upload flag false.
     */
    @Override
    public void okClick(View v, String text) {
        tv_name.setText(text);
        focusFamily.setNickname(text);
        focusFamily.setIsUpload(false);
        DaoHelp.getInstance().addFocusFamily(focusFamily);
        healthHttp.changeMyFamilyName(focusFamily.getFamilyUserId(),text);
    }
}
