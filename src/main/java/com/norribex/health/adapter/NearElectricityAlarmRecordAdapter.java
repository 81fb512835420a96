/*
 * Shows electricity alarm records with their time, voltage and location, and a "look over" view on
 * each row that opens the detail screen for that record. updateRecords swaps the list reference
 * and refreshes the view, and a null list gives zero rows. The click handler looks up the record
 * by the holder's current adapter position, so it follows the row even after other rows move.
 */
package com.norribex.health.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.activity.NearElectricityAlarmDetailActivity;
import com.norribex.health.obj.NearElectricityAlarmRecordBean;
import com.norribex.health.unit.DateTimeUtils;

import java.util.List;

public class NearElectricityAlarmRecordAdapter extends RecyclerView.Adapter<NearElectricityAlarmRecordAdapter.ViewHolder> {
    private List<NearElectricityAlarmRecordBean> mAlarmRecordBeans;

    /**
     * Keeps the caller's list, not a copy; later changes to that list need another call or an
     * explicit notify.
     */
    public void updateRecords(List<NearElectricityAlarmRecordBean> alarmRecordBeans) {
        mAlarmRecordBeans = alarmRecordBeans;
        notifyDataSetChanged();
    }

    @Override
    public NearElectricityAlarmRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NearElectricityAlarmRecordAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_near_electricity_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(NearElectricityAlarmRecordAdapter.ViewHolder holder, int position) {
        holder.setData(mAlarmRecordBeans.get(position));
    }

    @Override
    public int getItemCount() {
        return mAlarmRecordBeans != null ? mAlarmRecordBeans.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvLookOver;
        private final TextView mTvAlarmTime;
        private final TextView mTvAlarmVoltage;
        private final TextView mTvAlarmLocation;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvLookOver = itemView.findViewById(R.id.tv_look_over);
            mTvAlarmTime = itemView.findViewById(R.id.tv_alarm_time);
            mTvAlarmVoltage = itemView.findViewById(R.id.tv_alarm_voltage);
            mTvAlarmLocation = itemView.findViewById(R.id.tv_alarm_location);

            mTvLookOver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row is being removed or a layout is pending; returning
                    // here avoids get(-1).
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The record is resolved at click time and passed with the view's context to
                    // the detail screen.
                    NearElectricityAlarmDetailActivity.start(v.getContext(),
                            mAlarmRecordBeans.get(position));
                }
            });
        }

        public void setData(NearElectricityAlarmRecordBean nearElectricityAlarmRecordBean) {
            // The alarm time is formatted with the pattern "yyyy-MM-dd HH:mm:ss" by DateTimeUtils.
            mTvAlarmTime.setText(DateTimeUtils.formatDateTime(nearElectricityAlarmRecordBean.getAlarmTime(), "yyyy-MM-dd HH:mm:ss"));
            // The label string and the value are joined directly, with no separator.
            mTvAlarmVoltage.setText(String.format("%s%s", mTvAlarmVoltage.getResources().getString(R.string.alarm_voltage), nearElectricityAlarmRecordBean.getAlarmVoltage()));
            // The voltage view's resources are used for the location label; any view in the row
            // gives the same strings.
            mTvAlarmLocation.setText(String.format("%s%s", mTvAlarmVoltage.getResources().getString(R.string.near_electricity_location), nearElectricityAlarmRecordBean.getAddress()));
        }
    }
}
