/*
 * Renders up to maxClockNumber ClockObj alarms as rows. Each row has a 12-hour time with a morning
 * or afternoon label, a repeat summary, an on/off switch and a delete button. Row actions are
 * forwarded to ItemClickListener with the position captured at bind time. A switch change goes
 * through DeviceCheckHelp.checkConnect with two callbacks: one reports the change and the other
 * puts the switch back. The repeat summary sorts the frequency map's days and then shows an
 * all-days label, the checked day names joined by "、", or a no-repeat label.
 */
package com.norribex.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.help.DeviceCheckHelp;
import com.norribex.health.obj.ClockObj;
import com.norribex.health.obj.ClockWeekType;
import com.norribex.health.unit.MyTimeUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ClockAdapter extends RecyclerView.Adapter<ClockAdapter.ClockViewHolder> {

    private List<ClockObj> clockObjList;

    private Context mContext;
    /**
     * A public cap on displayed rows. getItemCount never returns more than this, so clocks past
     * this count in the list are not shown.
     */
    public int maxClockNumber=5;
    public ClockAdapter(Context context,List<ClockObj> clockObjList, ItemClickListener itemClickListener) {
        this.clockObjList = clockObjList;
        this.itemClickListener=itemClickListener;
        this.mContext=context;
    }

    private ItemClickListener itemClickListener;

    public List<ClockObj> getClockObjList() {
        return clockObjList;
    }

    public void setClockObjList(List<ClockObj> clockObjList) {
        this.clockObjList = clockObjList;
    }

    @Override
    public ClockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClockViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clock,parent,false));
    }

    /**
     * Copies the map's entries into a list and sorts them by key, so the output order does not
     * depend on the map's iteration order.
     */
    private  String  getRepeatString(ClockObj clockObj) {

        Map<ClockWeekType,Boolean> clockWeekType = clockObj.getFrequency();
        StringBuilder  str = new StringBuilder();

        ArrayList<Map.Entry<ClockWeekType,Boolean>> list = new ArrayList<Map.Entry<ClockWeekType, Boolean>>(clockWeekType.entrySet());
        Collections.sort(list,new Comparator<Map.Entry<ClockWeekType, Boolean>>() {
            @Override
            public int compare(Map.Entry<ClockWeekType, Boolean> O1, Map.Entry<ClockWeekType, Boolean> O2) {
                return O1.getKey().compareTo(O2.getKey());
            }
        });
        //遍历
        if(isAllDay(list)){
            str.append(mContext.getString(R.string.allDay));
        }else {

            // With days A and C checked, the loop builds "A、C、", and removing the one-character
            // trailing separator gives "A、C". If no day is checked, the builder stays empty and
            // the no-repeat label is used instead.
            if (list.size() > 0) {

                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getValue()) {
                        str.append(list.get(i).getKey().getName());
                        str.append("、");
                    }
                }
                if (str.length() > 0)
                    str.delete(str.length() - 1, str.length());
                if (str.length() == 0)
                    str.append(mContext.getString(R.string.norepeat));

            } else {

                str.append(mContext.getString(R.string.norepeat));
            }
        }
        return str.toString();
    }

    /**
     * True only when the map has one entry for each ClockWeekType constant and every value is
     * true. A map missing any day never counts as all days, even if all of its entries are true.
     */
    private boolean isAllDay(  ArrayList<Map.Entry<ClockWeekType,Boolean>> list){
        if(list.size() == ClockWeekType.values().length){
            for(int i = 0;i<list.size();i++){
                if( !list.get(i).getValue()){
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    @Override
    public void onBindViewHolder(ClockViewHolder holder, int position) {
        ClockObj clockObj=clockObjList.get(position);
        int clock_tiem_hour = clockObj.getClockTime().getHour();
        int clock_tiem_min = clockObj.getClockTime().getMinute();
        // Hours 0–11 get the morning label and 12–23 the afternoon label. Only hours above 12 are
        // reduced, so 15 shows as 3, while 12 stays 12 and 0 stays 0.
        String amOrpm = holder.itemView.getContext().getString(clock_tiem_hour < 12 ? R.string.morning : R.string.afternoon);
        if(clock_tiem_hour>12){
            clock_tiem_hour -= 12;
        }
        holder.tv_clock_time.setText(amOrpm + MyTimeUnit.formatTime(clock_tiem_hour,clock_tiem_min));
        holder.tv_clock_type.setText(getRepeatString(clockObj));
        // The old listener is removed first, so setting the bound state cannot fire a listener
        // left over from the row's previous item.
        holder.switch_clock.setOnCheckedChangeListener(null);
        holder.switch_clock.setChecked(clockObj.isOpen());
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null){
                    itemClickListener.onItenDelete(position);
                }
            }
        });
        holder.switch_clock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The first callback forwards the new state with the bind-time position. The
                // second detaches this listener, restores the previous state and reattaches the
                // listener, so the revert itself is not reported.
                DeviceCheckHelp.checkConnect(buttonView,()->{
                    if(itemClickListener!=null){
                        itemClickListener.onItemSwitch(position,isChecked);
                    }
                },()->{
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(this);
                });
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if(clockObjList==null||clockObjList.size()==0){
            return 0;
        }
        // With 7 clocks and the default cap of 5 this returns 5; a null or empty list returns 0.
        if(clockObjList.size()<=maxClockNumber){
            return clockObjList.size();
        }
        return maxClockNumber;
    }

    class ClockViewHolder extends RecyclerView.ViewHolder {
        TextView tv_clock_time;
        TextView tv_clock_type;
        Switch switch_clock;
        TextView tv_delete;
        public ClockViewHolder(View itemView) {
            super(itemView);
            tv_clock_time=(TextView)itemView.findViewById(R.id.tv_clock_time);
            tv_clock_type=(TextView)itemView.findViewById(R.id.tv_clock_type);
            switch_clock=(Switch)itemView.findViewById(R.id.switch_clock);
            tv_delete=(TextView)itemView.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Every position passed in is the row's position at bind time.
     */
    public interface ItemClickListener{
        void onItemClick(int position);

        void onItenDelete(int position);

        void onItemSwitch(int position,boolean isOpen);
    }
}
