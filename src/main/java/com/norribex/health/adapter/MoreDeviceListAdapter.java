/*
 * Shows the user's devices as swipeable rows with a name, a type icon, the connection state and
 * the battery level, and forwards reconnect and swipe-delete taps. As a ListAdapter it diffs each
 * submitted list against the current one, and every row lookup goes through getCurrentList. Each
 * row's SlideLayout reports open and close to one SlideHelper shared by the whole adapter. The row
 * also stores its open flag on the UserDeviceInfo, so setData can restore that state when a
 * recycled row shows the device again. Taps are passed to the OnItemClickListener set through
 * setOnItemClickListener.
 */
package com.norribex.health.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.enmutype.WatchType;
import com.norribex.health.help.WatchTypeTool;
import com.norribex.health.obj.UserDeviceInfo;
import com.norribex.health.unit.SlideHelper;
import com.norribex.health.view.SlideLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多设备列表
 */
public class MoreDeviceListAdapter extends ListAdapter<UserDeviceInfo, MoreDeviceListAdapter.ViewHolder> {
    /**
     * One helper instance serves all rows, so slide events from any row reach the same object.
     */
    private final SlideHelper mSlideHelper = new SlideHelper();

    //ListAdapter自动比较新旧差异，刷新，不需要再notifyDatasetChanged()
    public MoreDeviceListAdapter(DiffUtil.ItemCallback<UserDeviceInfo> diffCallback) {
        super(diffCallback);
    }
    @Override
    public void submitList(@Nullable List<UserDeviceInfo> list) {
        //Submits a new list to be diffed and displayed.包装一层
        //如果两个列表指向同一对象，也可能会出现问题。
        super.submitList(list == null ? null : new ArrayList<>(list));
    }
    public List<UserDeviceInfo> getDeviceList() {
        // Returns the list the library currently displays, which it exposes as read-only. While a
        // diff is still running in the background, this can lag behind a list just submitted.
        return getCurrentList();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_more_device_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(getCurrentList().get(position));
    }


    /**
     * Non-static so its listeners can read the adapter's mOnItemClickListener, getCurrentList and
     * mSlideHelper.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_device_name;
        private final ImageView iv_device_icon;
        private final LinearLayout statusGroup;
        private final LinearLayout connectingGroup;
        private final LinearLayout powerGroup;
        private final ImageView iv_device_status;
        private final TextView tv_deviceStatus;
        private final ImageView iv_battery;
        private final TextView tv_battery;
        private final TextView tv_connect_again;

        private final SlideLayout sl_slide;
        private final View fl_right_menu;

        /**
         * The item last bound to this row, kept so slide state changes can be written back to it.
         * It is null until the first setData.
         */
        private UserDeviceInfo userDeviceInfo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_device_name = itemView.findViewById(R.id.tv_device_name);
            iv_device_icon = itemView.findViewById(R.id.iv_device_icon);

            statusGroup = itemView.findViewById(R.id.statusGroup);
            connectingGroup = itemView.findViewById(R.id.connectingGroup);
            powerGroup = itemView.findViewById(R.id.powerGroup);
            iv_device_status = itemView.findViewById(R.id.iv_device_status);
            tv_deviceStatus = itemView.findViewById(R.id.tv_deviceStatus);
            iv_battery = itemView.findViewById(R.id.iv_battery);
            tv_battery = itemView.findViewById(R.id.tv_battery);
            tv_connect_again = itemView.findViewById(R.id.tv_connect_again);

            fl_right_menu = itemView.findViewById(R.id.fl_right_menu);
            sl_slide = itemView.findViewById(R.id.sl_slide);

            tv_connect_again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION for a row that is being removed or is
                    // waiting for layout. Such taps are dropped instead of indexing the list with
                    // -1.
                    if (mOnItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        UserDeviceInfo userDeviceInfo = getCurrentList().get(getAdapterPosition());
                        mOnItemClickListener.onItemClickConnect(getAdapterPosition(), userDeviceInfo);
                    }
                }
            });
            fl_right_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is closed before notifying. The position is then checked against the
                    // current list's size, so a tap during a list update never reads past the end.
                    sl_slide.close();

                    List<UserDeviceInfo> currentList = getCurrentList();
                    if (currentList != null && getAdapterPosition() >= 0 && currentList.size() > getAdapterPosition()
                            && mOnItemClickListener != null) {
                        UserDeviceInfo userDeviceInfo = currentList.get(getAdapterPosition());
                        mOnItemClickListener.onSwipeDelete(getAdapterPosition(), userDeviceInfo);
                    }
                }
            });
            sl_slide.setOnStateChangeListener(new SlideLayout.OnStateChangeListener() {
                @Override
                public void onStateChanged(SlideLayout layout, boolean open) {
                    if (userDeviceInfo != null) {
                        // Writes the open flag onto the item itself so setData can put the row
                        // back into the same state after recycling.
                        userDeviceInfo.setOpen(open);
                    }
                    mSlideHelper.onStateChanged(layout, open);
                }

                @Override
                public boolean onInterceptTouchEvent(SlideLayout layout) {
                    // Before the row handles a touch, it passes itself to the shared helper's
                    // closeAll, then returns false.
                    mSlideHelper.closeAll(layout);
                    return false;
                }
            });
        }

        public void setData(UserDeviceInfo userDeviceInfo) {
            this.userDeviceInfo = userDeviceInfo;
            // Restores this item's stored slide state first, so a recycled row does not keep the
            // previous item's open menu.
            sl_slide.setOpen(userDeviceInfo.isOpen(), false);

            tv_device_name.setText(userDeviceInfo.getDeviceName());
            WatchTypeTool.getInstance().setWatchIcon(iv_device_icon, WatchType.getTypeFromPid(userDeviceInfo.getPid()));
            // A connected row is drawn at full opacity and shows status and battery. A
            // disconnected row is dimmed to half opacity and its battery group is GONE.
            if (userDeviceInfo.isConnected()) {
                //已连接
                tv_device_name.setAlpha(1);
                iv_device_icon.setAlpha(1);
                tv_deviceStatus.setAlpha(1);
                iv_device_status.setAlpha(1);

                statusGroup.setVisibility(View.VISIBLE);
                powerGroup.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the space these views occupy in the row.
                connectingGroup.setVisibility(View.INVISIBLE);
                tv_connect_again.setVisibility(View.INVISIBLE);

                tv_deviceStatus.setText(tv_deviceStatus.getContext().getResources().getString(R.string.deviceConnected));
                iv_device_status.setImageResource(R.mipmap.ic_blue_connected);

                tv_battery.setText(userDeviceInfo.getBattery() + "%");
                iv_battery.setImageResource(R.drawable.bg_battery_icon);
                // Charging uses the fixed level 101 instead of the percentage. For example,
                // battery 80 gives level 101 while charging and level 80 otherwise, and the text
                // reads "80%" either way.
                if (userDeviceInfo.isCharge()) {
                    iv_battery.setImageLevel(101);
                } else {
                    iv_battery.setImageLevel(userDeviceInfo.getBattery());
                }
            } else {
                //未连接
                tv_device_name.setAlpha(0.5f);
                iv_device_icon.setAlpha(0.5f);
                tv_deviceStatus.setAlpha(0.5f);
                iv_device_status.setAlpha(0.5f);

                boolean isConnecting = userDeviceInfo.isConnecting();
                tv_deviceStatus.setText(tv_deviceStatus.getContext().getResources().getString(R.string.disdeviceConnect));
                iv_device_status.setImageResource(R.mipmap.ic_blue_disconnected);
                powerGroup.setVisibility(View.GONE);
                // While connecting, the status group is hidden but keeps its space and the
                // connecting group is shown. Otherwise the disconnected status and the reconnect
                // button are shown.
                if (isConnecting) {
                    statusGroup.setVisibility(View.INVISIBLE);
                    connectingGroup.setVisibility(View.VISIBLE);
                    tv_connect_again.setVisibility(View.INVISIBLE);
                } else {
                    statusGroup.setVisibility(View.VISIBLE);
                    connectingGroup.setVisibility(View.GONE);
                    tv_connect_again.setVisibility(View.VISIBLE);
                }
            }

        }

    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * onItemClickConnect comes from the reconnect button. onSwipeDelete comes from the right-hand
     * menu after the row has been closed. Both receive the adapter position and the item at that
     * position.
     */
    public interface OnItemClickListener {
        void onItemClickConnect(int pos, UserDeviceInfo userDeviceInfo);

        void onSwipeDelete(int pos, UserDeviceInfo userDeviceInfo);
    }

}
