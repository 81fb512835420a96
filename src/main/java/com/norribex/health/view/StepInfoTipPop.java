/*
 * A full-height bottom popup over a translucent dark background that shows a title, a text body
 * and a list of user devices, and closes from its bottom button. The constructor finds its
 * children in the view the base class provides and attaches the device adapter with spacing
 * between items. showPop then displays the popup and fills in its content.
 */
package com.norribex.health.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.adapter.DeviceInfoAdapter;
import com.norribex.health.obj.UserDeviceInfo;
import com.norribex.health.unit.ScreenUtils;

import java.util.List;

public class StepInfoTipPop extends BottomBasePopWindow implements View.OnClickListener {


    private final TextView mTvTitle;
    private final TextView mTvContent;
    private final RecyclerView mRvDeviceList;
    private final LinearLayout mLlContainer;
    private final DeviceInfoAdapter mDeviceInfoAdapter;

    public StepInfoTipPop(Context context) {
        super(context);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvContent = view.findViewById(R.id.tv_content);
        mRvDeviceList = view.findViewById(R.id.rv_device_list);
        mLlContainer = view.findViewById(R.id.ll_container);
        view.findViewById(R.id.btn_bottom).setOnClickListener(this);
        // With MATCH_PARENT height the popup covers the whole window, so this translucent black
        // fill dims everything behind the content.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        mDeviceInfoAdapter = new DeviceInfoAdapter();
        mRvDeviceList.setAdapter(mDeviceInfoAdapter);
        mRvDeviceList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //每项底部留出间距
                outRect.set(0, 0, 0, 10);
            }
        });
    }

    public void showPop(View anchor, String title, String content, List<UserDeviceInfo> deviceList) {
        // Clipping is turned off after showing so the popup can extend under the system bars. The
        // container then gets a bottom margin equal to the navigation bar height to keep its
        // content above that bar. The cast requires the popup's context to be an Activity.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        setClippingEnabled(false);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLlContainer.getLayoutParams();
        int navigationBarHeight = ScreenUtils.getNavigationBarHeight((Activity) context);
        layoutParams.setMargins(0, 0, 0, navigationBarHeight);
        mLlContainer.setLayoutParams(layoutParams);

        // Text and device list are set after showing, replacing whatever an earlier showPop left.
        mTvTitle.setText(title);
        mTvContent.setText(content);
        if (mDeviceInfoAdapter != null) {
            mDeviceInfoAdapter.updateDeviceList(deviceList);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bottom) {
            dismiss();
        }
    }

    @Override
    public int setContentView() {
        // The layout resource the base class uses to build the view that the constructor searches.
        return R.layout.layout_step_info_tip_pop;
    }
}
