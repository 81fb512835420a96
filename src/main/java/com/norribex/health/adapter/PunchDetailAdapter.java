/*
 * Shows a punch ranking list in a RecyclerView in one of several modes chosen by three pieces of
 * shared state: isLoading, timeType and punchType. getItemViewType and getItemCount both derive
 * the rows from that state, so the two must stay in step. Loading yields one loading row. Day mode
 * (timeType 0) shows a unit header at position 0 followed by one row per person, except when
 * punchType is 3, which has no header. Any other timeType shows week/month rows, and when not
 * loading an empty or null list shows one no-data row. Only setPunchDetailObjList and setLoading
 * refresh the view, so setTimeType and setPunchType should be called before them.
 */
package com.norribex.health.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.help.HealthGlideHelp;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.obj.PunchDayDetailObj;
import com.norribex.health.obj.PunchDetailObj;
import com.norribex.health.obj.PunchWeekMonthDetailObj;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.DateTimeUtils;
import com.velvonex.cemhealthble.type.AlcoholTestType;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * @Description 打卡详情展示
 */
public class PunchDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //日类型头部标题
    private final int DayHeadType = 0x111;
    //日类型 参与进度人员
    private final int DayDetailType = 0x112;
    //显示无数据状态
    private final int NoDayType = 0x113;
    //周/月类型  有数据状态
    private final int WeekDetailType = 0x114;
    //加载中状态
    private final int LoadingType = 0x115;
    /**
     * Held by reference, not copied; rows are read from it at bind time, so changes made by the
     * caller appear after the next refresh.
     */
    private List<PunchDetailObj> punchDetailObjList;
    /**
     * When true, every other piece of state is ignored and the list shows exactly one loading row.
     */
    private boolean isLoading = false;
    //0  日打卡展示，  其他 周月打卡展示
    private int timeType = 0;
    //当前的打卡类型
    private int punchType;

    public PunchDetailAdapter(List<PunchDetailObj> punchDetailObjList) {
        this.punchDetailObjList = punchDetailObjList;
    }

    public List<PunchDetailObj> getPunchDetailObjList() {
        return punchDetailObjList;
    }

    /**
     * Sets the data and the punch type together and then redraws, because punchType decides
     * whether a header row is added and how positions map to list indices.
     */
    public void setPunchDetailObjList(List<PunchDetailObj> punchDetailObjList, int type) {
        this.punchDetailObjList = punchDetailObjList;
        this.punchType = type;
        notifyDataSetChanged();
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
        notifyDataSetChanged();
    }

    public int getPunchType() {
        return punchType;
    }

    /**
     * Does not refresh the list; call it before setPunchDetailObjList or setLoading so that the
     * next redraw uses the new type.
     */
    public void setPunchType(int punchType) {
        this.punchType = punchType;
    }

    @Override
    public int getItemViewType(int position) {
        //加载中的状态
        if (isLoading) return LoadingType;
        //日榜单类型
        if (timeType == 0) {
            //类型3，不固定头部
            if (punchType == 3) {
                // Without a header, each position maps straight to a list index; an empty list
                // gives the single no-data row.
                return (punchDetailObjList == null || punchDetailObjList.size() <= 0) ? NoDayType : DayDetailType;
            } else {
                // Position 0 is the unit header when there is data, or the no-data row when the
                // list is empty or null.
                if (position == 0) return (punchDetailObjList == null || punchDetailObjList.size() <= 0) ? NoDayType : DayHeadType;
                // Positions from 1 onward are people rows, shifted by one for the header; for
                // example, three entries occupy positions 1 to 3.
                return (position == 0 || punchDetailObjList == null || punchDetailObjList.size() <= 0) ? NoDayType : DayDetailType;
            }
        } else {
            //周/月榜单类型
            return (punchDetailObjList == null || punchDetailObjList.size() == 0) ? NoDayType : WeekDetailType;
        }

    }

    public int getTimeType() {
        return timeType;
    }

    /**
     * Does not refresh the list; set it before the data or loading setters so that the switch
     * between day and week/month rows is applied on their redraw.
     */
    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        //无数据
        if (viewType == NoDayType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drink_group_no_data, parent, false);
            return new EmptyViewHolder(view);
        }
        //日有头部的类型
        if (viewType == DayHeadType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_punch_day_head, parent, false);
            return new PunchHeadViewHolder(view);
        }
        //日不带头部的类型
        if (viewType == DayDetailType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_punch_day, parent, false);
            return new PunchViewHolder(view);
        }
        //加载中状态
        if (viewType == LoadingType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drink_group_wait, parent, false);
            return new LoadingViewHolder(view);
        } else {
            //周月
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_punch_month, parent, false);
            return new PunchMonthViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The no-data row falls through every branch below with nothing to bind, because its text
        // is set once when its holder is created.
        int viewType = getItemViewType(position);
        if (viewType == LoadingType) return;
        if (viewType == DayHeadType) {
            PunchHeadViewHolder punchHeadViewHolder = (PunchHeadViewHolder) holder;
            punchHeadViewHolder.setData();
            return;
        }
        if (viewType == DayDetailType) {
            PunchViewHolder punchViewHolder = (PunchViewHolder) holder;
            //设置数据
            if (punchType == 3) {
                punchViewHolder.setData(punchDetailObjList.get(position));
            } else {
                // Subtracts one because position 0 is the header; for example, position 1 binds
                // list index 0.
                punchViewHolder.setData(punchDetailObjList.get(position - 1));
            }
            return;
        }

        if (viewType == WeekDetailType) {
            PunchMonthViewHolder monthViewHolder = (PunchMonthViewHolder) holder;
            // Week/month rows have no header, so the position and the list index are the same.
            monthViewHolder.setData(punchDetailObjList.get(position));
            return;
        }
    }

    @Override
    public int getItemCount() {
        // Must match getItemViewType. Loading gives 1, and day mode with punchType 3 gives the
        // list size. Other day types add one header row, so 3 entries give 4. Week/month gives the
        // list size, and an empty or null list gives 1 for the no-data row.
        if (isLoading) return 1;
        //日明细
        if (timeType == 0) {
            //类型3，不固定头部
            if (punchType == 3) {
                return (punchDetailObjList != null && punchDetailObjList.size() > 0) ? punchDetailObjList.size() : 1;
            }
            return (punchDetailObjList != null && punchDetailObjList.size() > 0) ? punchDetailObjList.size() + 1 : 1;
        }
        //周月明细
        return (punchDetailObjList != null && punchDetailObjList.size() != 0) ? punchDetailObjList.size() : 1;
    }

    //没有数据状态显示
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvEmptyHint;

        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvEmptyHint = (TextView) itemView.findViewById(R.id.tv_empty_hint);
            // Set only in the constructor, since the empty row never shows item data.
            mTvEmptyHint.setText(R.string.group_no_data);
        }
    }

    /**
     * @Description 日打卡头部布局
     */
    class PunchHeadViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvUnit;

        public PunchHeadViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvUnit = (TextView) itemView.findViewById(R.id.tv_unit);
        }

        public void setData() {

            // Converts a dummy value of 0 only to obtain the daily unit label, which the header
            // shows inside brackets.
            DataUnitInfo dataUnitInfo = ConversionUnit.AlcoholUnitConversion(0.0F, AlcoholTestType.Daily);
            mTvUnit.setText(String.format("(%s)", dataUnitInfo.getUnit()));
        }
    }

    /**
     * 加载中布局
     */
    class LoadingViewHolder extends RecyclerView.ViewHolder {

        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * 日打卡布局
     */
    class PunchViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvHead;
        private final TextView mTvName;
        private final TextView mTvValue;
        private final TextView mTvTime;
        private final View bottomLine;

        public PunchViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvHead = (ImageView) itemView.findViewById(R.id.iv_head);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvValue = (TextView) itemView.findViewById(R.id.tv_value);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            bottomLine = itemView.findViewById(R.id.bottomLine);
        }

        public void setData(PunchDetailObj punchDetailObj) {
            // Only PunchDayDetailObj entries are bound by this holder.
            if (punchDetailObj instanceof PunchDayDetailObj) {
                PunchDayDetailObj punchDayDetailObj = (PunchDayDetailObj) punchDetailObj;
                HealthGlideHelp.getInstance().loadHeadImage(punchDayDetailObj.getHeadImgUrl(), mIvHead);
                mTvName.setText(punchDayDetailObj.getNickName());
                //类型3,不显示时间、酒精浓度
                if (punchType == 3) {
                    // With punchType 3 the value is cleared and the time slot shows the no-clock
                    // text instead.
                    mTvValue.setText("");
                    mTvTime.setText(R.string.group_no_clock);
                } else {
                    // Model 2 values are converted as Daily and every other model as Standard; the
                    // row then shows the converted value immediately followed by its unit.
                    DataUnitInfo dataUnitInfo = ConversionUnit.AlcoholUnitConversion(punchDayDetailObj.getValue(), punchDayDetailObj.getModel() == 2 ? AlcoholTestType.Daily : AlcoholTestType.Standard);
                    mTvValue.setText(String.format("%s%s", dataUnitInfo.getShowValue(), dataUnitInfo.getUnit()));
                    mTvTime.setText(DateTimeUtils.formatDateTime(punchDayDetailObj.getClockTime(), "HH:mm"));
                }
                //最后一个 INVISIBLE 其他VISIBLE
                bottomLine.setVisibility(getItemCount() - 1 == getAdapterPosition() ? View.INVISIBLE : View.VISIBLE);
            }

        }
    }

    /**
     * 周月布局
     */
    class PunchMonthViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvHead;
        private final TextView mTvName;
        private final TextView mTvRight;
        private final View bottomLine;

        public PunchMonthViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvHead = (ImageView) itemView.findViewById(R.id.iv_head);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvRight = (TextView) itemView.findViewById(R.id.tv_right);
            bottomLine = itemView.findViewById(R.id.bottomLine);
        }

        public void setData(PunchDetailObj punchDetailObj) {
            // Only PunchWeekMonthDetailObj entries are bound by this holder.
            if (punchDetailObj instanceof PunchWeekMonthDetailObj) {
                PunchWeekMonthDetailObj punchWeekMonthDetailObj = (PunchWeekMonthDetailObj) punchDetailObj;

                Calendar instance = Calendar.getInstance(Locale.getDefault());
                instance.set(Calendar.DAY_OF_MONTH, 1);
                instance.roll(Calendar.DAY_OF_MONTH, -1);
                instance.get(Calendar.DAY_OF_MONTH);

                HealthGlideHelp.getInstance().loadHeadImage(punchWeekMonthDetailObj.getHeadImgUrl(), mIvHead);
                mTvName.setText(punchWeekMonthDetailObj.getNickName());
                // Full attendance shows the full-attendance text. Otherwise the count is followed
                // directly by the count string, so 5 becomes "5" plus that string.
                mTvRight.setText(punchWeekMonthDetailObj.isFull() ? mTvRight.getResources().getString(R.string.group_full_attendance) : punchWeekMonthDetailObj.getCount() + mTvRight.getResources().getString(R.string.count));
                //最后一个 INVISIBLE 其他VISIBLE
                bottomLine.setVisibility(getItemCount() - 1 == getAdapterPosition() ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }
}
