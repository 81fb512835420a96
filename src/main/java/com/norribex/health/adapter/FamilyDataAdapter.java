/*
 * Shows a header row followed by one row per family member with that member's daily health
 * summary. getItemCount adds a header row only when the list has entries, getItemViewType marks
 * position 0 as the title and every later position as data, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder maps a data row at position p to list index p - 1 and fills
 * the summary, hiding or marking each metric whose value is out of range. A tap on a member's head
 * image reports that list index through ItemClickListener.
 */
package com.norribex.health.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.help.HealthGlideHelp;
import com.norribex.health.help.ValueFormatHelp;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.obj.FamilyDataObj;
import com.norribex.health.unit.ConversionUnit;
import com.velvonex.cemhealthble.type.AlcoholTestType;
import com.velvonex.httprequestlib.obj.FamilyHealthData;

import java.util.List;

public class FamilyDataAdapter extends RecyclerView.Adapter<FamilyDataAdapter.FamilyDataViewHolder> {

    /**
     * May be null; getItemCount then reports no rows, so onBindViewHolder never reads it.
     */
    private List<FamilyDataObj> familyDataObjList;
    /**
     * Optional; it is set after construction and checked for null on every head tap.
     */
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void dataClickHead(int position);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public List<FamilyDataObj> getFamilyDataObjList() {
        return familyDataObjList;
    }

    public void setFamilyDataObjList(List<FamilyDataObj> familyDataObjList) {
        this.familyDataObjList = familyDataObjList;
    }

    public FamilyDataAdapter(List<FamilyDataObj> familyDataObjList) {
        this.familyDataObjList = familyDataObjList;
    }

    /**
     * View types returned by getItemViewType; onCreateViewHolder inflates the title layout for any
     * value other than DataType.
     */
    private static final int TitleType = 1;
    private static final int DataType = 2;

    @Override
    public void onBindViewHolder(@NonNull FamilyDataViewHolder holder, int position) {
        // Position 0 is always the header, so only tv_title is touched for it.
        if (position == 0) {
            holder.tv_title.setText(R.string.family_data_title);
        } else {
            // Shifted by one because the header occupies position 0: with three members, rows 1 to
            // 3 read indices 0 to 2.
            FamilyDataObj familyDataObj = familyDataObjList.get(position - 1);
            // With an empty URL nothing is loaded and im_head is cleared.
            if (!TextUtils.isEmpty(familyDataObj.getImageUrl())) {
                HealthGlideHelp.getInstance().loadHeadImage(familyDataObj.getImageUrl(), holder.im_head);
            } else {
                holder.im_head.setImageDrawable(null);
            }
            holder.im_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        // Reports the list index, not the adapter position, so the receiver can
                        // index familyDataObjList directly.
                        itemClickListener.dataClickHead(position - 1);
                    }
                }
            });
            Context context = holder.tv_distance.getContext();
            holder.tv_name.setText(familyDataObj.getName());
            FamilyHealthData.OverviewsBean.TodayOverviewBean familyHealthDataDb = familyDataObj.getFocusFamilyHealthDataDb();
            // Without a summary the whole data block is swapped for the no-data text. Both
            // visibilities are set in each branch because holders are recycled between members.
            if (familyHealthDataDb == null) {
                holder.dataLayout.setVisibility(View.GONE);
                holder.tv_nodata.setVisibility(View.VISIBLE);
            } else {
                holder.dataLayout.setVisibility(View.VISIBLE);
                holder.tv_nodata.setVisibility(View.GONE);
                // Negative totals show the error text, whereas the metric rows below are hidden
                // when their values are out of range.
                if (familyHealthDataDb.getDistanceTotal() < 0) {
                    holder.tv_distance.setText(context.getString(R.string.errValue));
                } else {
                    holder.tv_distance.setText(context.getString(R.string.data_distance, familyHealthDataDb.getDistanceTotal()));
                }
                if (familyHealthDataDb.getStepTotal() < 0) {
                    holder.tv_step_count.setText(context.getString(R.string.errValue));
                } else {
                    holder.tv_step_count.setText(String.valueOf(familyHealthDataDb.getStepTotal()));
                }
                if (familyHealthDataDb.getCaloriesTotal() < 0) {
                    holder.tv_calories.setText(context.getString(R.string.errValue));
                } else {
                    holder.tv_calories.setText(context.getString(R.string.data_calories, ValueFormatHelp.cal2Kcal(familyHealthDataDb.getCaloriesTotal())));
                }

                // The alcohol row is shown only when both ends are non-negative. Both values go
                // through the Daily alcohol conversion, and the unit is appended once, after the
                // maximum, giving "min - maxunit".
                if (familyHealthDataDb.getMinAlcohol() < 0 || familyHealthDataDb.getMaxAlcohol() < 0) {
                    holder.alcoholView.setVisibility(View.GONE);
                } else {
                    holder.alcoholView.setVisibility(View.VISIBLE);
                    DataUnitInfo minAlcohol = ConversionUnit.AlcoholUnitConversion(familyHealthDataDb.getMinAlcohol(), AlcoholTestType.Daily);
                    DataUnitInfo maxAlcohol = ConversionUnit.AlcoholUnitConversion(familyHealthDataDb.getMaxAlcohol(), AlcoholTestType.Daily);
                    String tempStr = minAlcohol.getShowValue() + " - " + maxAlcohol.getShowValue() + maxAlcohol.getUnit();
                    holder.tv_alcohol.setText(tempStr);
                }
                // Unlike alcohol, temperature appends its unit after each end of the range.
                if (familyHealthDataDb.getMinTemperature() < 0 || familyHealthDataDb.getMaxTemperature() < 0) {
                    holder.tempView.setVisibility(View.GONE);
                } else {
                    holder.tempView.setVisibility(View.VISIBLE);
                    DataUnitInfo minTemp = ConversionUnit.Temp(familyHealthDataDb.getMinTemperature());
                    DataUnitInfo maxTemp = ConversionUnit.Temp(familyHealthDataDb.getMaxTemperature());
                    String tempStr = minTemp.getShowValue() + minTemp.getUnit() + " - " + maxTemp.getShowValue() + maxTemp.getUnit();
                    holder.tv_temp.setText(tempStr);
                }
                // Heart rate, resting heart, blood oxygen and pressure hide below 1 rather than
                // below 0, so a zero value is treated as missing too.
                if (familyHealthDataDb.getMinHeartRate() < 1 || familyHealthDataDb.getMaxHeartRate() < 1) {
                    holder.heartView.setVisibility(View.GONE);
                } else {
                    holder.heartView.setVisibility(View.VISIBLE);
                    holder.tv_heart.setText(context.getString(R.string.data_heartRate, familyHealthDataDb.getMinHeartRate(), familyHealthDataDb.getMaxHeartRate()));
                }
                if (familyHealthDataDb.getHeartRate() < 1) {
                    holder.staticHeartView.setVisibility(View.GONE);
                } else {
                    holder.staticHeartView.setVisibility(View.VISIBLE);
                    holder.tv_staticHeart.setText(context.getString(R.string.data_heart, familyHealthDataDb.getHeartRate()));
                }
                if (familyHealthDataDb.getMinBloodOxygen() < 1 || familyHealthDataDb.getMaxBloodOxygen() < 1) {
                    holder.bloodOxygenView.setVisibility(View.GONE);
                } else {
                    holder.bloodOxygenView.setVisibility(View.VISIBLE);
                    holder.tv_blood_oxygen.setText(context.getString(R.string.data_bloodOxygen, familyHealthDataDb.getMinBloodOxygen(), familyHealthDataDb.getMaxBloodOxygen()));
                }
                if (familyHealthDataDb.getSleepTime() < 0) {
                    holder.sleepView.setVisibility(View.GONE);
                } else {
                    holder.sleepView.setVisibility(View.VISIBLE);
                    // Splits the minute count into whole hours and remaining minutes, so 452 gives
                    // 7 and 32.
                    int hour = familyHealthDataDb.getSleepTime() / 60;
                    int minute = familyHealthDataDb.getSleepTime() % 60;
                    holder.tv_sleep.setText(context.getString(R.string.data_sleep, hour, minute));
                }
                if (familyHealthDataDb.getAvgPressure() < 1) {
                    holder.pressureView.setVisibility(View.GONE);
                } else {
                    holder.pressureView.setVisibility(View.VISIBLE);
                    holder.tv_pressure.setText(String.valueOf(familyHealthDataDb.getAvgPressure()));
                }

            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TitleType;
        } else {
            return DataType;
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list so that no header appears on its own; otherwise it
        // adds one row for the header, so 3 members give 4 rows.
        if (familyDataObjList != null) {
            if (familyDataObjList.size() == 0) return 0;
        } else {
            return 0;
        }
        return familyDataObjList.size() + 1;
    }

    @NonNull
    @Override
    public FamilyDataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int id = 0;
        if (viewType == DataType) {
            id = R.layout.item_family_data;
        } else {
            id = R.layout.item_title;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(id, parent, false);
        return new FamilyDataViewHolder(view);
    }

    public class FamilyDataViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both layouts share this holder class, so any field whose view the inflated layout lacks
         * is left null by findViewById.
         */
        private TextView tv_title, tv_name, tv_step_count, tv_distance, tv_calories, tv_alcohol, tv_temp, tv_heart, tv_staticHeart, tv_blood_oxygen, tv_sleep, tv_pressure, tv_nodata;
        private ImageView im_head;

        private View dataLayout, alcoholView, tempView, heartView, staticHeartView, bloodOxygenView, sleepView, pressureView;

        public FamilyDataViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            im_head = itemView.findViewById(R.id.im_head);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_nodata = itemView.findViewById(R.id.tv_nodata);

            // The metric views are looked up only when data_layout exists, so a layout without it
            // leaves them null instead of failing.
            dataLayout = itemView.findViewById(R.id.data_layout);
            if (dataLayout != null) {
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
        }
    }

}
