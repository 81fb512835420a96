/*
 * Renders the main drink or temperature chart to an image file and returns it as a Bitmap. The
 * public overloads choose a draw view, load records from before the given time up to the view's
 * maximum count, and set color bands. They then pass the view to the private overload, which saves
 * the image when needed and decodes the saved file.
 */
package com.norribex.health.unit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.norribex.health.R;
import com.norribex.health.chart.BaseCharView;
import com.norribex.health.chart.ChartShowType;
import com.norribex.health.chart.data.ChartColorLevel;
import com.norribex.health.chart.other.BaseMainDrawView;
import com.norribex.health.chart.other.DrinkDrawMain;
import com.norribex.health.chart.other.TempDrawMain;
import com.norribex.health.tools.CharConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * 通过数据库获取图片
 * */
public class MainBleData2Image {


    /**
     *
     * @param mContext     			上下文
     * @param mChartShowType        图表类型
     * @param lastStartTime     获取该时间之前的数据，默认获取当前时间之前的数据
     *
     * @return
     */

    public static Bitmap getImage(Context mContext, ChartShowType mChartShowType,Date lastStartTime) {
        // Always regenerates the image, because isUpdate is passed as true.
        return getImage(mContext,mChartShowType,true,lastStartTime);
    }



    /**
     *
     * @param mContext     			上下文
     * @param mChartShowType        图表类型
     * @param isUpdate				是否从新生成图片
     * @param lastStartTime     获取该时间之前的数据，默认获取当前时间之前的数据
     *
     * @return
     */
    public static Bitmap getImage(Context mContext, ChartShowType mChartShowType, boolean isUpdate, Date lastStartTime) {
        List mChartDats = null;
        BaseMainDrawView mBaseMainDrawView = null;
        // A null time means records from before now are used.
        if (lastStartTime == null)
            lastStartTime = new Date();

        // Only Drink and Temp are handled. Any other type yields no image.
        switch (mChartShowType) {
            case Drink:
                mBaseMainDrawView = new DrinkDrawMain(mContext);
                // The number of records loaded is capped by the draw view's getMaxCount.
                mChartDats = DbData2ChartTools.selectDrinkForCount(mBaseMainDrawView.getMaxCount(),lastStartTime);
                int color0 = mContext.getResources().getColor(R.color.alcoholline0color);
                int color1 = mContext.getResources().getColor(R.color.alcoholline1color);
                int color2 = mContext.getResources().getColor(R.color.alcoholline2color);
                int color3 = mContext.getResources().getColor(R.color.alcoholline4color);
                int color4 = mContext.getResources().getColor(R.color.alcoholline5color);
                List<ChartColorLevel> colorLevels = new ArrayList<ChartColorLevel>();
                // Five color bands keyed by alcohol value in ascending order, from 6 up to 500.
                colorLevels.add(new ChartColorLevel(6.0f, color0));
                colorLevels.add(new ChartColorLevel(12.0f, color1));
                colorLevels.add(new ChartColorLevel(18.0f, color2));
                colorLevels.add(new ChartColorLevel(70.0f, color3));
                colorLevels.add(new ChartColorLevel(500f, color4));
                mBaseMainDrawView.setChartColorLevelList(colorLevels);
                break;

            case Temp:
                mBaseMainDrawView = new TempDrawMain(mContext);
                mChartDats = DbData2ChartTools.selectTempForCount(mBaseMainDrawView.getMaxCount(),lastStartTime);
                int templowColor =  mContext.getResources().getColor(R.color.templow);
                int greenColor =  mContext.getResources().getColor(R.color.greenlinecolor);
                int redColor =  mContext.getResources().getColor(R.color.redlinecolor);int bluelinecolor =  mContext.getResources().getColor(R.color.bluelinecolor);
                int temphColor =  mContext.getResources().getColor(R.color.temphi);
                List<ChartColorLevel> colorLevels1 = new ArrayList<ChartColorLevel>();
                // Temperature bands, also in ascending order: 31.9, 35.0, 37.2, 42.0 and 1000,
                // each with its own color.
                colorLevels1.add(new ChartColorLevel(31.9f, templowColor));
                colorLevels1.add(new ChartColorLevel(35.0f, bluelinecolor));
                colorLevels1.add(new ChartColorLevel(37.2f, greenColor));
                colorLevels1.add(new ChartColorLevel(42.0f, redColor));
                colorLevels1.add(new ChartColorLevel(1000f, temphColor));
                mBaseMainDrawView.setChartColorLevelList(colorLevels1);
                break;

            default:
                return null;



        }

        // The data is set before the private getImage call, which may save the view to a file.
        mBaseMainDrawView.setDataValue(mChartDats);
        return getImage(mBaseMainDrawView, isUpdate);
    }


    /**
     * @param mBaseChartView    图表View
     * @param isUpdate			是否重新生成图片
     *
     * @return
     */
    private static Bitmap getImage(BaseCharView mBaseChartView, boolean isUpdate) {

        // The file path depends only on the context and the chart type, so each type has one image
        // file that later calls can reuse.
        String fileName = CharConfig.getDefaulSavePath(mBaseChartView.getContext(), mBaseChartView.getChartShowType());
        File file = new File(fileName);
        // Regenerates the image when the file is missing or an update is requested; otherwise the
        // existing file is decoded. decodeFile returns null if the file cannot be decoded.
        if (!file.exists() || isUpdate)
            mBaseChartView.saveImage();
        return BitmapFactory.decodeFile(fileName);
    }

}
