/*
 * Lists health records, each showing a record date and an added-on timestamp, with the row in a
 * swipeable layout whose right menu deletes. The open or closed swipe state is stored in each
 * record bean, so a recycled row restores it in setData. A single SlideHelper shared by all
 * holders tracks open rows and is consulted whenever a row is touched. Clicks and deletes go to an
 * optional OnItemClickListener using the holder's current adapter position.
 */
package com.norribex.health.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.obj.HealthRecordBean;
import com.norribex.health.unit.DateTimeUtils;
import com.norribex.health.unit.SlideHelper;
import com.norribex.health.view.SlideLayout;

import java.util.List;

public class HealthRecordAdapter  extends RecyclerView.Adapter<HealthRecordAdapter.ViewHolder>{



    private List<HealthRecordBean> mHealthRecordBeans;
    /**
     * Shared by every holder this adapter creates, so state changes from all rows reach one place.
     */
    private final SlideHelper mSlideHelper = new SlideHelper();

    public HealthRecordAdapter() {
    }

    public HealthRecordAdapter(List<HealthRecordBean> healthRecordBeans) {
        mHealthRecordBeans = healthRecordBeans;
    }

    public List<HealthRecordBean> getHealthRecordBeans() {
        return mHealthRecordBeans;
    }

    /**
     * Unlike the constructor, this also redraws all rows.
     */
    public void setHealthRecordBeans(List<HealthRecordBean> healthRecordBeans) {
        mHealthRecordBeans = healthRecordBeans;
        notifyDataSetChanged();
    }

    private  OnItemClickListener mOnItemClickListener;

    public  interface  OnItemClickListener{
        void onItemClick(int position);
        void onSwipeDelete(int position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_health_record_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HealthRecordAdapter.ViewHolder holder, int position) {
        // Skips a null list or a position past its end, leaving the row as it was last bound.
        if (mHealthRecordBeans != null && mHealthRecordBeans.size() > position) {
            holder.setData(mHealthRecordBeans.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mHealthRecordBeans != null ? mHealthRecordBeans.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvHealthRecordTime;
        private final TextView mTvHealthRecordAddTime;
        private final ConstraintLayout mClHealthContent;
        private final SlideLayout mSlideLayout;
        private final FrameLayout mLlRightMenu;
        private HealthRecordBean healthRecordBean;

        /**
         * Listeners are attached once per holder and read getAdapterPosition at tap time, so they
         * stay correct after the holder is recycled to another row.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mTvHealthRecordTime = itemView.findViewById(R.id.tv_health_record_time);
            mTvHealthRecordAddTime = itemView.findViewById(R.id.tv_health_record_add_time);
            mClHealthContent = itemView.findViewById(R.id.cl_health_content);
            mSlideLayout = itemView.findViewById(R.id.sl_slide);
            mLlRightMenu = itemView.findViewById(R.id.fl_right_menu);

            // NO_POSITION occurs while the holder is not bound to a current item, for example
            // during a removal, so such taps are dropped.
            mClHealthContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });



            mLlRightMenu.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Closing first means the row is shut whether or not a delete is reported.
                    mSlideLayout.close();
                    // Delete is reported only while the position is valid and below the list size.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION && mHealthRecordBeans != null && mHealthRecordBeans.size() > getAdapterPosition()) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onSwipeDelete(getAdapterPosition());
                        }
                    }
                }
            });

            mSlideLayout.setOnStateChangeListener(new SlideLayout.OnStateChangeListener() {
                @Override
                public void onStateChanged(SlideLayout layout, boolean open) {
                    // Writing the state into the bound bean is what setData reads back, so an open
                    // row stays open after scrolling away and back.
                    healthRecordBean.setOpen(open);
                    mSlideHelper.onStateChanged(layout , open);
                }

                @Override
                public boolean onInterceptTouchEvent(SlideLayout layout) {
                    // closeAll is given this layout before it handles the touch, and returning
                    // false leaves the event to the layout's normal handling.
                    mSlideHelper.closeAll(layout);
                    return false;
                }
            });
        }

        public void setData(HealthRecordBean data) {
            healthRecordBean = data;
            // Restores the stored swipe state first, so a recycled row does not show the menu of
            // the record it held before.
            mSlideLayout.setOpen(healthRecordBean.isOpen() , false);
            String recordTime = DateTimeUtils.formatDateTime(data.getHealthRecordTime(), "yyyy-MM-dd");
            mTvHealthRecordTime.setText(recordTime);
            // The added-on line puts a localized label before a date-time given to the second,
            // while the record date above shows the day only.
            String addTime = DateTimeUtils.formatDateTime(data.getAddTime(), "yyyy-MM-dd HH:mm:ss");
            mTvHealthRecordAddTime.setText(String.format("%s %s",mTvHealthRecordAddTime.getContext().getString(R.string.health_record_addTime_text),addTime));
        }
    }
}
