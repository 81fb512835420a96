/*
 * Home-screen card that shows the latest nearby electric-shock alarm with its date, value and a
 * map snapshot, or a gradient no-data layout when there is none. showData drives everything: with
 * data it fills the text and resumes the map. It then either reuses the screenshot cached at
 * filePath or drops a marker and asks the map for a screenshot. The map answers through
 * onMapScreenShot, which retries on a zero status or else shows the bitmap and hands it to
 * saveImage. saveImage writes the file and records the sync time on a background executor. The
 * host forwards map resume, pause and destroy through the three map methods.
 */
package com.norribex.health.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.help.AsyncExecutor;
import com.norribex.health.help.FileHelp;
import com.norribex.health.view.object.DrinkTempShow;
import com.norribex.health.view.object.ElectricityTempShow;
import com.norribex.recycler.RecyclerViewType;
import com.velvonex.MapLoadedCallback;
import com.velvonex.MapScreenShotCallback;
import com.velvonex.SportMap;
import com.velvonex.Tools.log;
import com.velvonex.gaodemap.GaoDeGpsLocation;
import com.velvonex.httprequestlib.config.HealthNetConfig;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * 首页附近触电界面，包含有地图
 */

public class MainNearElectricityView extends MainBaseView implements MapLoadedCallback, MapScreenShotCallback {

    private TextView main_drink_title;                                                      // 显示标题
    private TextView main_drink_time;                                                       // 显示时间
    private TextView main_dring_value;                                                      // 饮水目标值
    private TextView main_dring_unit;                                                       // 单位描述
    private ImageView main_dring_image;                                                     // 主要图片

    private View noData_layout;                                                             // 当没有阈值时是显示的布局
    private TextView tv_nodata_hint1;                                                       // 没有阈值的提示1
    private TextView tv_nodata_hint2;                                                       // 没有阈值的提示2
    private ImageView iv_noData;                                                            // 当没有数据的时候是显示的默认图

    private View show_data_layout;                                                          // 当有阈值时是显示的布局
    private SportMap mSportMap;                                                             // 地图对象
    private ImageView iv_map_shot;                                                          // 地图的截图
    private DrinkTempShow mShowData;                                                        // 饮水温度显示对象
    private ElectricityTempShow mElectricityTempShow;                                       // 触电对象，当这个对象不为空时显示触电数据，为空时显示阈值的提示消息

    private ImageView iv_right_type;
    private TextView temp_status;
    private TextView hrValue;

    // 阈值枚举值
    private DrinkTempType viewType;

    // 保存地图截图位置
    private String filePath = getContext().getFilesDir() + File.separator + "electricity.jpg";

    // 时间格式化
    private SimpleDateFormat timeFormat = new SimpleDateFormat("MM/dd");

    public MainNearElectricityView(Context context) {
        super(context);
    }

    public MainNearElectricityView(Context context, int defStyleAttr, int defStyleRes) {
        super(context, defStyleAttr, defStyleRes);
    }

    public MainNearElectricityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainNearElectricityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected RecyclerViewType setMainViewType() {
        return RecyclerViewType.Edit;
    }

    @Override
    protected void initUI(View view) {
        main_drink_title = (TextView) view.findViewById(R.id.main_drink_title);
        main_drink_time = (TextView) view.findViewById(R.id.main_drink_time);

        main_dring_value = (TextView) view.findViewById(R.id.main_dring_value);
        // Only the value text uses the Poppins Light font from the app assets; the other texts
        // keep their layout fonts.
        main_dring_value.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf"));
        main_dring_unit = (TextView) view.findViewById(R.id.main_dring_unit);
        main_dring_image = (ImageView) view.findViewById(R.id.main_dring_image);

        show_data_layout = view.findViewById(R.id.show_data_layout);
        noData_layout = view.findViewById(R.id.noData_layout);
        tv_nodata_hint1 = (TextView) view.findViewById(R.id.tv_nodata_hint1);
        tv_nodata_hint2 = (TextView) view.findViewById(R.id.tv_nodata_hint2);
        iv_noData = (ImageView) view.findViewById(R.id.iv_noData);

        mSportMap = (SportMap) view.findViewById(R.id.near_electricity_map_view);
        iv_map_shot = (ImageView) view.findViewById(R.id.iv_map_shot);

        // Map settings are applied right after the lookup, before any data is shown.
        initMap();
    }

    /**
     * 初始化地图，禁止地图缩放和拖动
     */
    private void initMap() {
        mSportMap.setAllowZoomEnable(false);
        mSportMap.setAllowScrollEnable(false);
        // Location display is off, so the only position on the map is the alarm marker placed in
        // showData.
        mSportMap.setEnableLocation(false);
        // This view registers itself for both the map-loaded and the screenshot callbacks.
        mSportMap.setOnMapLoadedCallback(this);
        mSportMap.setOnMapScreenShotCallback(this);

    }

    /**
     * 设置字体颜色
     *
     * @param textColor 字体颜色
     */
    public void setTextColor(int textColor) {
        // Covers both the data texts and the no-data texts, so one call recolors the card in
        // either state.
        main_drink_title.setTextColor(textColor);
        main_drink_time.setTextColor(textColor);
        main_dring_value.setTextColor(textColor);
        main_dring_unit.setTextColor(textColor);
        tv_nodata_hint1.setTextColor(textColor);
        tv_nodata_hint2.setTextColor(textColor);
    }

    @Override
    protected int loadLayout() {
        return R.layout.main_near_electricity_alarm_layout;
    }

    /**
     * 显示触电显示对象
     *
     * @param mElectricityTempShow 触电对象
     * @param isMeasureSuccess     true表示测量完成，顾刷新地图
     */
    public void showData(ElectricityTempShow mElectricityTempShow, boolean isMeasureSuccess) {
        // A non-null object is kept for getTempData and saveImage. Null input leaves the
        // previously stored object in place.
        if (mElectricityTempShow != null) {
            this.mElectricityTempShow = mElectricityTempShow;

            iv_noData.setVisibility(INVISIBLE);
            noData_layout.setVisibility(INVISIBLE);
            show_data_layout.setVisibility(VISIBLE);

            // The data state uses a plain white background with dark 333333 text. The null branch
            // switches back to the gradient with white text.
            setGradientColor(Color.WHITE, Color.WHITE);
            setTextColor(getResources().getColor(R.color.text_color_333333));

            // 触电的时间
            main_drink_time.setText(timeFormat.format(mElectricityTempShow.getAlarmTime()));
            // 触电仅显示文字
            SpannableString mSpannableString = new SpannableString(mElectricityTempShow.getElectricityRang());
            // 显示字符部分
            refitSpannableString(main_dring_value, mSpannableString, main_dring_value.getWidth(), mElectricityTempShow.getUnit());
            // 单位显示
            main_dring_unit.setText(mElectricityTempShow.getUnit());

            // The map is resumed only when there is data to show; the null branch pauses it.
            onResumeMap();

            // filePath points to the last saved screenshot in the app's files directory.
            File file = new File(filePath);
            // The cached snapshot is reused unless a new measurement has just finished. For
            // example, with the file present and isMeasureSuccess false, the stored image is shown
            // and the map markers are left alone. No file, or a fresh measurement, takes the else
            // branch.
            if (file.exists() && !isMeasureSuccess) {
                iv_map_shot.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_near_electricity_alarm);
                // The marker uses the alarm's latitude and longitude, labelled with the
                // near_electricity_location1 text.
                mSportMap.showBitmapMarker(bitmap, getContext().getString(R.string.near_electricity_location1), new GaoDeGpsLocation(mElectricityTempShow.getLat(), mElectricityTempShow.getLon()));
                // The screenshot is requested after 500 ms; the result arrives later through
                // onMapScreenShot.
                mSportMap.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSportMap.getScreenShot();
                    }
                }, 500);
            }

        } else {
            iv_noData.setVisibility(VISIBLE);
            noData_layout.setVisibility(VISIBLE);
            show_data_layout.setVisibility(INVISIBLE);

            // Five color stops at 0, 0.377, 0.61, 0.814 and 1 pair with drink_color1 to
            // drink_color5 in order.
            setGradientColor(new float[]{0f, 0.377f, 0.61f, 0.814f, 1f}, getResources().getColor(R.color.drink_color1), getResources().getColor(R.color.drink_color2), getResources().getColor(R.color.drink_color3), getResources().getColor(R.color.drink_color4), getResources().getColor(R.color.drink_color5));
            setTextColor(getResources().getColor(R.color.white));
            // The map is paused while the no-data layout is shown. A later showData with data
            // resumes it.
            onPauseMap();
        }
    }


    /**
     * 地图加载，需要在Resume中进行加载
     */
    public void onResumeMap() {
        mSportMap.onResumeMap();
    }

    /**
     * 地图加载，需要在Pause中进行加载
     */
    public void onPauseMap() {
        mSportMap.onPauseMap();
    }

    /**
     * 地图加载，需要在Destory中进行加载
     */
    public void onDestoryMap() {
        mSportMap.onDestroyMap();
    }

    @Override
    public void onMapLoaded() {
        log.e("onMapLoaded");
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap, int statue) {
        log.e("onMapScreenShot:" + statue);
        // 状态为0时重新截图，否则保存截图
        if (statue == 0) {
            // With status 0 the shot is requested again after another 500 ms. This repeats until a
            // non-zero status arrives.
            mSportMap.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSportMap.getScreenShot();
                }
            }, 500);
        } else {
            // Any non-zero status shows the bitmap at once and saves it, so a later showData
            // without a new measurement can reuse the file.
            iv_map_shot.setImageBitmap(bitmap);
            saveImage(bitmap);
        }
    }

    /**
     * 保存图片数据，并将上次同步时间刷新
     *
     * @param bmp 图片
     */
    private void saveImage(final Bitmap bmp) {
        // The file write runs on AsyncExecutor, off the UI thread.
        AsyncExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String s = FileHelp.getInstance().saveBmpToPath(bmp, filePath);
                // The sync time is taken from the alarm time in milliseconds, and only when an
                // alarm object has been stored.
                if (mElectricityTempShow != null)
                    HealthNetConfig.getInstance().setElectricitySyncTime(mElectricityTempShow.getAlarmTime().getTime());
                log.i("截图保存成功：" + s);
            }
        }, null);
    }

    /**
     * Returns the last non-null object passed to showData, or null if none has been passed yet.
     */
    public ElectricityTempShow getTempData() {
        return mElectricityTempShow;
    }

    /**
     * 刷新字体大小
     *
     * @param resultStr    字符
     * @param spannableStr 要显示的字体
     * @param width        设置字体宽度
     * @param unit         后半截字体是否修改
     */
    private void refitSpannableString(TextView resultStr, SpannableString spannableStr, int width,String unit) {
        // A width of 0, as before the TextView is laid out, skips resizing and sets the text
        // unchanged.
        if (width > 0) {
            // Subtracts this card's own horizontal padding, not the TextView's.
            width = width - getPaddingLeft() - getPaddingRight();
            float desiredWidth = Layout.getDesiredWidth(spannableStr, resultStr.getPaint());
            if (desiredWidth > width) {
                // Shrinks the whole text in proportion. For example, 250 px of text in 200 px of
                // space gives t = 0.8.
                float t = width / desiredWidth;
                spannableStr.setSpan(
                        new RelativeSizeSpan(t),
                        0, spannableStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }else{
                // When the text fits, the part from the first occurrence of unit to the end is set
                // to 12 dp, converted to pixels for the current display.
                float resultSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getContext().getResources().getDisplayMetrics());
                String charUnit=spannableStr.toString();
                int indexOf = charUnit.indexOf(unit);
                spannableStr.setSpan(
                        new AbsoluteSizeSpan((int) resultSize),
                        indexOf, charUnit.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            }
        }
        // Runs in every case, so the text appears even when no span was applied.
        resultStr.setText(spannableStr);
    }
}
