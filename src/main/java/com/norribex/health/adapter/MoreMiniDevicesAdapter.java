/*
 * Shows the user's devices as swipeable rows, each with a right-hand menu that reports the row
 * through onSwipeDelete. setDatas copies the given list into the adapter's own list and refreshes
 * the view. ViewHolder.setData reads the row by position, restores the open state saved on its
 * UserDeviceInfo, and dims disconnected devices. Each swipe state change is written back to the
 * bound item and passed to one SlideHelper shared by all rows, which also receives closeAll
 * whenever a row intercepts a touch. The menu tap first closes the row, then reports the current
 * position and item only when both the position and the listener are valid.
 */
package com.norribex.health.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.obj.UserDeviceInfo;
import com.norribex.health.unit.SlideHelper;
import com.norribex.health.view.SlideLayout;

import java.util.ArrayList;
import java.util.List;

public class MoreMiniDevicesAdapter extends RecyclerView.Adapter<MoreMiniDevicesAdapter.ViewHolder> {
    /**
     * The adapter owns this list object; setDatas replaces its contents rather than the reference,
     * so the list returned by getUserDeviceInfos stays the same object across updates.
     */
    private List<UserDeviceInfo> mUserDeviceInfos = new ArrayList<>();
    /**
     * A single helper for every holder of this adapter, so the swipe state of all rows passes
     * through one place.
     */
    private final SlideHelper mSlideHelper = new SlideHelper();

    private OnItemClickListener mOnItemClickListener;

    /**
     * ArrayList.addAll throws on a null argument, so callers must pass a list, possibly empty,
     * never null.
     */
    public void setDatas(List<UserDeviceInfo> userDeviceInfoList) {
        mUserDeviceInfos.clear();
        mUserDeviceInfos.addAll(userDeviceInfoList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, not a copy; changes made through it are not announced to the
     * RecyclerView.
     */
    public List<UserDeviceInfo> getUserDeviceInfos() {
        return mUserDeviceInfos;
    }

    @NonNull
    @Override
    public MoreMiniDevicesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MoreMiniDevicesAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_mini_device_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MoreMiniDevicesAdapter.ViewHolder holder, int position) {
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mUserDeviceInfos.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onSwipeDelete(int position, UserDeviceInfo userDeviceInfo);
    }

    /**
     * Non-static so that it can read the adapter's list, listener and shared helper.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final SlideLayout sl_slide;
        private final ConstraintLayout mClWatchDevice;
        private final TextView mTvConnectState;
        private final TextView mTvDeviceNumber;
        private final View fl_right_menu;
        /**
         * The item bound last; the state listener stores the open flag on it so the swipe state
         * follows the data, not the recycled view.
         */
        private UserDeviceInfo userDeviceInfo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mClWatchDevice = itemView.findViewById(R.id.cl_watch_device);
            mTvConnectState = itemView.findViewById(R.id.tv_connect_state);
            mTvDeviceNumber = itemView.findViewById(R.id.tv_device_number);

            sl_slide = itemView.findViewById(R.id.sl_slide);
            fl_right_menu = itemView.findViewById(R.id.fl_right_menu);
            fl_right_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is closed before the listener runs, so it does not stay open after
                    // the tap.
                    sl_slide.close();
                    List<UserDeviceInfo> userDeviceInfoList = getUserDeviceInfos();
                    // getAdapterPosition returns -1 while the row is being removed or a layout is
                    // pending, so both bounds are checked before get.
                    if (userDeviceInfoList != null && getAdapterPosition() >= 0 && userDeviceInfoList.size() > getAdapterPosition() && mOnItemClickListener != null) {
                        UserDeviceInfo userDeviceInfo = userDeviceInfoList.get(getAdapterPosition());
                        mOnItemClickListener.onSwipeDelete(getAdapterPosition(),userDeviceInfo);
                    }
                }
            });
            sl_slide.setOnStateChangeListener(new SlideLayout.OnStateChangeListener() {
                @Override
                public void onStateChanged(SlideLayout slideLayout, boolean isOpen) {
                    // Null until setData has run for this holder.
                    if (userDeviceInfo != null) {
                        userDeviceInfo.setOpen(isOpen);
                    }
                    mSlideHelper.onStateChanged(slideLayout, isOpen);
                }

                @Override
                public boolean onInterceptTouchEvent(SlideLayout slideLayout) {
                    // Each touch this row intercepts sends it to the shared helper's closeAll, and
                    // false is handed back to the SlideLayout.
                    mSlideHelper.closeAll(slideLayout);
                    return false;
                }
            });
        }

        public void setData(int position) {
            userDeviceInfo = mUserDeviceInfos.get(position);
            // Restores the saved open flag so that a recycled view does not keep the previous
            // row's swipe position.
            sl_slide.setOpen(userDeviceInfo.isOpen(), false);
            if (userDeviceInfo != null) {
                boolean connected = userDeviceInfo.isConnected();
                // A connected device is drawn at full opacity and a disconnected one at half.
                mClWatchDevice.setAlpha(connected ? 1f : 0.5f);
                mTvConnectState.setText(connected ? mTvDeviceNumber.getResources().getString(R.string.deviceConnected) : mTvDeviceNumber.getResources().getString(R.string.noconnect_title));
                // The device_id label is followed directly by the serial, with no separator added.
                mTvDeviceNumber.setText(String.format("%s%s", mTvDeviceNumber.getResources().getString(R.string.device_id), userDeviceInfo.getSn()));
            }
        }
    }
}
