/*
 * Shows one stored hangover test as a chart report, loading the record by the database id in the
 * intent every time the screen resumes. A record not yet marked as uploaded is first sent to the
 * server, and the response decides what happens next. With a report, the record is updated and
 * drawn. Without a report, it is marked uploaded and drawn. With error code E_0006_0012, it is
 * deleted and the screen closes with RESULT_OK. Any other failure falls back to drawing the local
 * report. The action bar's right icons share a screenshot of the report or open the info screen
 * for the same record.
 */
package com.norribex.health.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.fragment.HangoverReportFragment;
import com.norribex.health.help.ScreenshotUtil;
import com.norribex.health.help.ShareUtils;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.unit.HangoverTools;
import com.norribex.health.unit.SystemUtil;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.HangoverDataBody;
import com.velvonex.httprequestlib.obj.HangoverResult;
import com.velvonex.httprequestlib.obj.UploadHangoverResult;
import com.velvonex.userdb.HangoverPointDb;
import com.velvonex.userdb.UserHangoverDb;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 宿醉测试详情页面
 */
public class HangoverDetailActivity extends BaseAcitvity implements RequsetHttpCallback {
    /**
     * 历史记录的整型Id
     */
    public static final String DBIDKey="DBIDKey";

    //数据库实体类
    private UserHangoverDb userHangoverDb;

    /**
     * Created and added in onCreate through initFragment. It is used both for drawing and as the
     * source view for the shared screenshot.
     */
    private HangoverReportFragment hangoverReportFragment;
    private FragmentManager fragmentManager;

    /**
     * Responses to its requests come back through onResponse and onFailure of this activity.
     */
    private HealthHttp healthHttp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hangover_detail);
        setLeftTitle(R.string.hangoverTest);
        // Converts 5 dp to pixels once and applies the value as padding to both right-hand icons
        // before their images are set.
        int padding = ScreenshotUtil.dp2px(MyApplication.getmContext(), 5f);

        getmRightImage().setPadding(padding,padding,padding,padding);
        getmRightImage2().setPadding(padding,padding,padding,padding);

        setRightImage(R.drawable.ic_icon_share);
        setRightImage2(R.drawable.ic_icon_jibenxinxi);

        // The HTTP helper and the fragment are both prepared before onResume, whose loadData may
        // start an upload or draw into the fragment.
        initHttp();

        initFragment();
    }

    /**
     * 分享图片
     */
    private void shareImage(){
        // When the storage check returns false, nothing else happens here. Saving the screenshot
        // runs on a worker thread, and the dialog is dismissed and the share started back on the
        // UI thread.
        if (SystemUtil.checkStorageAndRequest(this)){
            showLoadingDialog();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final File file=ScreenshotUtil.saveShareFromView(hangoverReportFragment.getContentView(),HangoverDetailActivity.this);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            ShareUtils.shareImage(HangoverDetailActivity.this,file);
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {
        // userHangoverDb is loaded in onResume, so it is set by the time the user can tap. If the
        // lookup failed, the activity has already been finished.
        if (type==ActionBarClickType.Right){
            shareImage();
        }else if(type==ActionBarClickType.RightImage2){
            HangoverInfoActivity.toBaseInfoActivity(this,userHangoverDb.getId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so a record that is still not uploaded is sent again each time
        // the screen returns to the foreground.
        loadData();
    }

    private void initHttp(){
        healthHttp=new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    /**
     * 加载数据
     */
    private void loadData(){
        // A missing extra gives id 0. The record is looked up for the current user, and a null
        // result closes the screen at once.
        long id=getIntent().getLongExtra(DBIDKey,0l);
        userHangoverDb= DaoHelp.getInstance().getUserHangoverDb(HealthNetConfig.getInstance().getUserID(),id);
        if (userHangoverDb==null){
            finish();
            return;
        }

        if (!userHangoverDb.getIsUpload()){
            upload2Http();
        }else {
            setData2UI();
        }
    }

    /**
     * 图形报告数据
     */
    private void setData2UI(){
        //设置图形报告数据
        hangoverReportFragment.setChartLineData(userHangoverDb);
        //设置文本解释
        hangoverReportFragment.serResult(userHangoverDb.getTotal(),userHangoverDb.getLevel(),
                userHangoverDb.getComplexLevel(),userHangoverDb.getPercent(),userHangoverDb.getTime(),
                userHangoverDb.getLevelDescription(),userHangoverDb.getComplexDescription(),userHangoverDb.getSoberDescription());


    }

    /**
     * 上传至服务器
     */
    private void upload2Http(){

        // The dialog is dismissed in both onResponse and onFailure for this request type.
        showLoadingDialog();

        HangoverDataBody dataBody=new HangoverDataBody();
        dataBody.setBrand(userHangoverDb.getBrand());
        dataBody.setAlcohol(userHangoverDb.getAlcoholConcentration());
        dataBody.setWineType(userHangoverDb.getWineType());
        // The upload id joins the user id and the record time with an underscore, for example user
        // "42" with time 1000 gives "42_1000".
        dataBody.setHangoverId(userHangoverDb.getUserId()+"_"+userHangoverDb.getTime());
        // The boolean fields are sent as 1 or 0, and the status is always sent as 1.
        dataBody.setLimosis(userHangoverDb.getLimosis()?1:0);
        dataBody.setStatus(1);
        dataBody.setConsumption(userHangoverDb.getConsumption());
        dataBody.setWater(userHangoverDb.getWater()?1:0);
        List<HangoverPointDb> pointList=userHangoverDb.getHangoverPointDbList();
        List<HangoverDataBody.DataBean> list=new ArrayList<>();
        // One DataBean is built per stored point, in the record's list order, copying the
        // timestamp, coordinates and test type.
        for (int index=0;index<pointList.size();index++){
            HangoverPointDb hangoverPointDb=pointList.get(index);
            HangoverDataBody.DataBean dataBean=new HangoverDataBody.DataBean();
            dataBean.setTimestamp(hangoverPointDb.getTimestamp());
            dataBean.setX(hangoverPointDb.getX());
            dataBean.setY(hangoverPointDb.getY());
            dataBean.setModel(hangoverPointDb.getTestType());
            list.add(dataBean);
        }
        dataBody.setData(list);
        // The request is asynchronous. The loading dialog stays up until onResponse or onFailure
        // dismisses it.
        healthHttp.uploadHangoverData(dataBody);
    }

    /**
     * 带数据库id的唯一索引的此页面跳转
     * @param context
     * @param id
     */
    public static void toHangoverDetailActivityForResult(Activity context,long id,int requsetCode){
        // A caller using this entry point receives RESULT_OK after the record has been deleted for
        // the illegal-data error code.
        Intent intent=new Intent(context,HangoverDetailActivity.class);
        intent.putExtra(DBIDKey,id);
        context.startActivityForResult(intent,requsetCode);
    }

    /**
     * 带数据库id的唯一索引的此页面跳转
     * @param context
     * @param id
     */
    public static void toHangoverDetailActivity(Activity context,long id){
        Intent intent=new Intent(context,HangoverDetailActivity.class);
        intent.putExtra(DBIDKey,id);
        context.startActivity(intent);
    }


    /**
     * 初始化Fragment
     */
    private void initFragment(){
        // commitAllowingStateLoss lets the add go through even if state has already been saved.
        // The fragment is attached before onResume calls loadData.
        hangoverReportFragment=new HangoverReportFragment();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.center_fragment, hangoverReportFragment).commitAllowingStateLoss();
    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj baseServiceObj) {
        // Only the upload request type is handled. Any other type falls through without dismissing
        // the dialog or showing a toast.
        switch (requestType){
            case UploadHangover:
                dismissDialog();
                UploadHangoverResult result=(UploadHangoverResult)baseServiceObj;
                // Success also requires non-null data. If a report comes back, it is written into
                // the record and drawn. Without a report, the record is marked as uploaded and
                // saved, and its local report is drawn. On failure, only code E_0006_0012 deletes
                // the record.
                if (result.isSuccess()&&result.getData()!=null){
                    //上传成功，并且有正确的报告数据，更新响应数据至数据库，并绘图
                    HangoverResult hangoverResult=result.getData();
                    //更新数据
                    userHangoverDb.setStatus(hangoverResult.getStatus());

                    if (hangoverResult.getReport()!=null){
                        //更新图形报告数据
                        HangoverTools.updateHangoverResult(userHangoverDb,hangoverResult.getReport());
                        //绘图提示界面
                        setData2UI();

                    }else {
                        //当前上传成功，但是并未返回报告数据
                        userHangoverDb.setIsUpload(true);
                        // Persisting the uploaded flag makes the next loadData draw straight away
                        // instead of uploading again.
                        DaoHelp.getInstance().updateHangoverDb(userHangoverDb);
                        setData2UI();

                    }
                }else {
                    //检查是否为E_0006_0012等非法数据
                    if (result.getCode().equals("E_0006_0012")){
                        //删除本次非法数据所有记录
                        deleteIllegalData(result);
                    }else {
                        setData2UI();
                    }
                }
                //Toast提示结果
                ToastUtil.showToast(baseServiceObj.getMsg(),Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 删除非法数据
     */
    private void deleteIllegalData(UploadHangoverResult illegalResult){
        //删除数据库记录
        DaoHelp.getInstance().deleteHangoverDb(userHangoverDb);
        //延迟返回结果并关闭页面
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runs 1000 ms after the toast is posted. RESULT_OK tells a caller that
                // started this screen for a result that the record no longer exists.
                setResult(Activity.RESULT_OK);
                finish();
            }
        },1000);
    }

    @Override
    public void onFailure(RequestType requestType, int errorCode, String errorMsg) {
        switch (requestType){
            case UploadHangover:
                // The uploaded flag is left unchanged, so the upload is tried again on the next
                // resume.
                dismissDialog();
                //向服务器提交数据失败
                ToastUtil.showToast(errorMsg,Toast.LENGTH_SHORT);
                //显示本地报告
                setData2UI();
                break;
        }
    }
}
