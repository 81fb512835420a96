/*
 * Shows a list of PeriodObj time periods as rows, each with a start–end time, a line of repeat
 * days and an on/off switch. onBindViewHolder fills an EnvironmentViewHolder from the list entry
 * at that position and builds the day text with getRepeatString and isAllDay from the period's
 * frequency map. Row taps and switch changes go out through ItemClickListener. A switch change is
 * first handed to DeviceCheckHelp.checkConnect, and then it is either stored on the PeriodObj and
 * reported, or undone on the switch. The list can be replaced with setPeriodObjList, and
 * getItemCount treats a null list as empty.
 */
package com.norribex.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.help.DeviceCheckHelp;
import com.norribex.health.obj.ClockTime;
import com.norribex.health.obj.ClockWeekType;
import com.norribex.health.obj.PeriodObj;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class EnvironmentAdapter extends RecyclerView.Adapter<EnvironmentAdapter.EnvironmentViewHolder> {
    /**
     * Held by reference, not copied, so setOpen in the switch callback writes straight into these
     * objects.
     */
    private List<PeriodObj> periodObjList;
    /**
     * Used only to resolve the all-day and no-repeat strings in getRepeatString.
     */
    private Context context;
    public int maxClockNumber = 5;

    public interface ItemClickListener {
        void onItemClick(PeriodObj obj, int position);

        void onItemSwitch(PeriodObj obj, int position);
    }

    /**
     * May be null; both the row click and the switch callback check it before calling.
     */
    private ItemClickListener itemClickListener;


    public EnvironmentAdapter(List<PeriodObj> periodObjList, Context context, ItemClickListener itemClickListener) {
        this.periodObjList = periodObjList;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }


    @NonNull
    @Override
    public EnvironmentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_environment, parent, false);
        return new EnvironmentViewHolder(view);
    }

    public List<PeriodObj> getPeriodObjList() {
        return periodObjList;
    }

    public void setPeriodObjList(List<PeriodObj> periodObjList) {
        this.periodObjList = periodObjList;
    }

    @Override
    public void onBindViewHolder(@NonNull EnvironmentViewHolder holder, int position) {
        PeriodObj periodObj = periodObjList.get(position);

        ClockTime startTime = periodObj.getStartTime();
        ClockTime endTime = periodObj.getEndTime();
        // Each part is zero-padded to two digits, so a period from 7:05 to 22:30 reads "07:05 -
        // 22:30".
        String timeStr = String.format("%02d:%02d", startTime.getHour(), startTime.getMinute()) + " - " + String.format("%02d:%02d", endTime.getHour(), endTime.getMinute());
        holder.tv_time.setText(timeStr);

        holder.tv_type.setText(getRepeatString(periodObj));
        // Default periods show no arrow, and the click handler below ignores taps on them.
        holder.iv_right.setVisibility(periodObj.isDefault() ? View.GONE : View.VISIBLE);
        // A recycled holder still carries the listener of the row it showed before; clearing it
        // first keeps setChecked from firing that old listener and sending a change for the wrong
        // period.
        holder.switchClock.setOnCheckedChangeListener(null);
        holder.switchClock.setChecked(periodObj.isOpen());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null && !periodObj.isDefault())
                    itemClickListener.onItemClick(periodObj, position);
            }
        });
        holder.switchClock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The first callback commits the new state to the PeriodObj and notifies the
                // listener. The second puts the switch back to its previous state, detaching this
                // listener around the call so the revert is not handled as a new change.
                DeviceCheckHelp.checkConnect(buttonView, () -> {
                    periodObj.setOpen(isChecked);
                    if (itemClickListener != null) {
                        itemClickListener.onItemSwitch(periodObj, position);
                    }
                }, () -> {
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(this);
                });
            }
        });
    }

    class EnvironmentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time, tv_type;
        Switch switchClock;
        ImageView iv_right;

        public EnvironmentViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_clock_time);
            tv_type = itemView.findViewById(R.id.tv_clock_type);
            switchClock = itemView.findViewById(R.id.switch_clock);
            iv_right = itemView.findViewById(R.id.iv_right);
        }
    }

    /**
     * Builds the repeat text: the all-day string when every day is on, otherwise the names of the
     * enabled days in key order joined by "、", or the no-repeat string when none are on or the map
     * is empty. With entries A=true, B=false, C=true the loop yields "A、C、" and the trailing
     * separator is then removed.
     */
    private String getRepeatString(PeriodObj periodObj) {
        Map<ClockWeekType, Boolean> frequencyMap = periodObj.getFrequency();
        StringBuilder sb = new StringBuilder();

        // Entries are copied into a list and sorted by key so the day order does not depend on the
        // map's iteration order.
        ArrayList<Map.Entry<ClockWeekType, Boolean>> list = new ArrayList(frequencyMap.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<ClockWeekType, Boolean>>() {
            @Override
            public int compare(Map.Entry<ClockWeekType, Boolean> o1, Map.Entry<ClockWeekType, Boolean> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        if (isAllDay(list))
            sb.append(context.getString(R.string.allDay));
        else if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getValue())
                    sb.append(list.get(i).getKey().getName()).append("、");
            }
            // Drops the separator left after the last name; it is a single character, so one char
            // is removed.
            if (sb.length() > 0)
                sb.delete(sb.length() - 1, sb.length());
            if (sb.length() == 0)
                sb.append(context.getString(R.string.norepeat));
        } else {
            sb.append(context.getString(R.string.norepeat));
        }
        return sb.toString();
    }


    /**
     * True only when the list has one entry per ClockWeekType constant and every value is true; a
     * map missing any day is not all-day, even when all of its present days are on.
     */
    private boolean isAllDay(ArrayList<Map.Entry<ClockWeekType, Boolean>> list) {
        if (list.size() != ClockWeekType.values().length) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).getValue()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return periodObjList == null ? 0 : periodObjList.size();
    }


}
