/*
 * Uploads one fixed hangover test to the server. Fifteen date strings and fifteen readings held in
 * fields are paired by index into HangoverDataBody points, together with fixed drink details.
 * Timestamps come from parsing the strings, and each point's x is the whole minutes elapsed since
 * the first one. The server's reply is only logged and failures are ignored.
 */
package com.norribex.health.help;

import com.norribex.health.MyApplication;
import com.norribex.health.enmutype.WineEnmu;
import com.velvonex.Tools.log;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.HangoverDataBody;
import com.velvonex.httprequestlib.obj.UploadHangoverResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 解酒测试数据
 */
public class HangoverTestDataTools implements RequsetHttpCallback {
    /**
     * The HealthHttp client is created here and reports its replies to this object.
     */
    private HangoverTestDataTools() {
        healthHttp = new HealthHttp(MyApplication.getmContext());
        healthHttp.setOnRequsetHttpCallback(this);
    }

    /**
     * Built when the class loads, so MyApplication.getmContext() must already return the
     * application context by then.
     */
    private static final HangoverTestDataTools instance = new HangoverTestDataTools();

    public static HangoverTestDataTools getInstance() {
        return instance;
    }

    /**
     * Pattern for the strings in testDates; SimpleDateFormat parses them in the device's default
     * time zone, so the resulting timestamps depend on that zone.
     */
    private String dateFormat = "yyyy-MM-dd HH:mm:ss";
    private String[] testDates = {"2022-04-13 20:20:07", "2022-04-13 20:24:06", "2022-04-13 20:31:06", "2022-04-13 20:48:06",
            "2022-04-13 21:04:06", "2022-04-13 21:21:06", "2022-04-13 21:36:06", "2022-04-13 21:51:06", "2022-04-13 22:06:06",
            "2022-04-13 22:21:06", "2022-04-13 22:36:06", "2022-04-13 22:51:06", "2022-04-13 23:06:06", "2022-04-13 23:21:06"
            , "2022-04-13 23:36:06"};
    /**
     * Paired with testDates by index; the two arrays must have the same length, which
     * uploadTestData2Http checks before building anything.
     */
    private float[] testValues = {133, 148, 130, 158, 164, 111, 101, 61, 50, 53, 45, 45, 37, 23, 14};
    private String wineType = WineEnmu.Beer.getHttpType();
    private String brand = "赵一";
    private float alcohol = (float) 9.5;
    private int consumption = 1000;//饮酒量
    private int limosis = 0;
    private int water = 0;//饮用水情况
    private HealthHttp healthHttp;

    /**
     * 上传
     */
    public void uploadTestData2Http() {
        if (testDates.length != testValues.length) {
            log.e("上传失败，数据长度不一致");
            return;
        }
        String userID = HealthNetConfig.getInstance().getUserID();
        long[] timestamp = getTimestamp();
        if (timestamp == null) {
            log.e("上传失败，时间解析失败");
            return;
        }
        // The hangover id set below joins the user ID and the first parsed timestamp with an
        // underscore, so repeated uploads of this data share one id; the status is sent as 0.
        HangoverDataBody hangoverDataBody = new HangoverDataBody();
        //品牌
        hangoverDataBody.setBrand(brand);
        //酒度
        hangoverDataBody.setAlcohol(alcohol);
        //类型
        hangoverDataBody.setWineType(wineType);
        //解酒Id
        hangoverDataBody.setHangoverId(userID + "_" + timestamp[0]);
        //状态
        hangoverDataBody.setStatus(0);
        //饮酒量
        hangoverDataBody.setConsumption(consumption);
        hangoverDataBody.setLimosis(limosis);
        //饮用水
        hangoverDataBody.setWater(water);

        List<HangoverDataBody.DataBean> dataBeans = new ArrayList<>();
        for (int i = 0; i < testValues.length; i++) {
            HangoverDataBody.DataBean dataBean = new HangoverDataBody.DataBean();
            //时间戳
            dataBean.setTimestamp(timestamp[i]);
            //y
            dataBean.setY(testValues[i]);
            // The first point is the origin of the x axis.
            if (i == 0) {
                //x坐标
                dataBean.setX(0);
            } else {

                // x is whole minutes since the first point, truncated: the first two strings are 3
                // min 59 s apart, giving 239000 ms, then 239 s, then x = 3.
                long millisecond = timestamp[i] - timestamp[0];
                long second = millisecond / 1000;
                long minute = second / 60;
                //x坐标
                dataBean.setX((int) minute);
            }
            //模式
            dataBean.setModel(2);
            dataBeans.add(dataBean);
        }
        hangoverDataBody.setData(dataBeans);
        healthHttp.uploadHangoverData(hangoverDataBody);
    }

    /**
     * One formatter parses every string; a single unparsable string makes the whole method return
     * null, which the caller treats as an upload failure.
     */
    private long[] getTimestamp() {
        try {
            long[] timerstemp = new long[testDates.length];
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
            for (int i = 0; i < testDates.length; i++) {
                Date startDate = simpleDateFormat.parse(testDates[i]);
                long startTimestemp = startDate.getTime();
                timerstemp[i] = startTimestemp;
            }
            return timerstemp;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * The reply is only logged; nothing is stored.
     */
    @Override
    public void onResponse(RequestType type, BaseServiceObj obj) {
        switch (type) {
            case UploadHangover:
                UploadHangoverResult uploadHangoverResult = (UploadHangoverResult) obj;
                log.e(uploadHangoverResult.toString());
                break;
        }
    }

    @Override
    public void onFailure(RequestType type, int errCode, String failureMessage) {

    }
}
