/*
 * Shows hangover records as rows of time and level, or a single placeholder row when there are
 * none. getItemCount and getItemViewType use the same emptiness test, so a null or empty list
 * yields exactly one item of the no-data type. onCreateViewHolder inflates that item from a
 * separate layout, and onBindViewHolder leaves it untouched. Taps on record rows go to an optional
 * ItemClickListener with the position and the record's database id.
 */
package com.norribex.health.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.obj.HangoverRecordObj;
import com.norribex.health.unit.DateTimeUtils;
import com.norribex.health.unit.HangoverTools;
import com.norribex.health.view.CircleColorView;

import java.util.List;

public class HangoverAdapter extends RecyclerView.Adapter<HangoverAdapter.ViewHolder> {
    private List<HangoverRecordObj> hangoverRecordObjList;

    /**
     * View-type codes; only their difference matters, since onCreateViewHolder uses them to pick
     * the layout.
     */
    private final int NoDataType = 1;
    private final int DataListType = 2;

    public HangoverAdapter(List<HangoverRecordObj> hangoverRecordObjList) {
        this.hangoverRecordObjList = hangoverRecordObjList;
    }

    public List<HangoverRecordObj> getHangoverRecordObjList() {
        return hangoverRecordObjList;
    }

    /**
     * Replaces the list by reference without notifying, so the view reflects it only after the
     * caller refreshes.
     */
    public void setHangoverRecordObjList(List<HangoverRecordObj> hangoverRecordObjList) {
        this.hangoverRecordObjList = hangoverRecordObjList;
    }

    private ItemClickListener itemClickListener;

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType == NoDataType ? R.layout.nodata_layout : R.layout.item_hangover_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The placeholder row has no record behind it, so binding stops before the list is read;
        // on an empty list, get(0) would throw.
        if (getItemViewType(position) == NoDataType) {
            return;
        }
        final HangoverRecordObj hangoverRecordObj = hangoverRecordObjList.get(position);
        holder.setTime(hangoverRecordObj.getTime());
        // A record without a level hides the colored level badge.
        if (TextUtils.isEmpty(hangoverRecordObj.getLevel())) {
            holder.iv_right.setVisibility(View.VISIBLE);
            holder.level_view.setVisibility(View.GONE);
        } else {
            holder.iv_right.setVisibility(View.VISIBLE);
            holder.level_view.setVisibility(View.VISIBLE);
            holder.setLevel(hangoverRecordObj.getLevel());
        }

        // position is the value from this bind, so the index reported is the one the row had when
        // last bound; the id comes from the same captured record.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener!=null){
                    itemClickListener.itemClick(position,hangoverRecordObj.getDbId());
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        if (hangoverRecordObjList == null || hangoverRecordObjList.size() == 0) {
            return NoDataType;
        }
        return DataListType;
    }

    @Override
    public int getItemCount() {
        // Returns 1, not 0, for a null or empty list so the placeholder row is shown.
        return hangoverRecordObjList == null || hangoverRecordObjList.size() == 0 ? 1 : hangoverRecordObjList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_time;
        private TextView tv_level;
        private ImageView iv_right;
        private View level_view;

        private CircleColorView level_background;

        /**
         * Pattern passed to DateTimeUtils.formatDateTime for each record time: year-month-day with
         * 24-hour hours and minutes.
         */
        private String format = "yyyy-MM-dd HH:mm";


        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_level = itemView.findViewById(R.id.tv_level);
            iv_right = itemView.findViewById(R.id.iv_right);
            level_view = itemView.findViewById(R.id.level_view);
            level_background = itemView.findViewById(R.id.level_background);

        }

        public void setTime(long time) {
            tv_time.setText(DateTimeUtils.formatDateTime(time, format));
        }

        /**
         * The same level string sets the label and, through HangoverTools.getLevelColor, the fill
         * of the circle behind it.
         */
        public void setLevel(String level) {

            tv_level.setText(level);
            level_background.setFillColor(HangoverTools.getLevelColor(level));
        }
    }


    /**
     * Receives the tapped row's position and the record's dbId; it is called only when a listener
     * is set.
     */
    public interface ItemClickListener {
        public void itemClick(int position,long dbId);
    }

}
