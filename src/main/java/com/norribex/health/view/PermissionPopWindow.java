/*
 * Bottom popup asking the user to grant a permission, with an icon, title, message, an open button
 * and a not-open link. showPop fills and shows it when it is not already open. Either button calls
 * the matching OnClickCallback method, marks the close as initiated by the popup and dismisses.
 * The dismiss listener passes that flag to OnDismissCallback so it can tell a button close (true)
 * from any other dismissal (false).
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norribex.health.R;

public class PermissionPopWindow extends BottomBasePopWindow implements View.OnClickListener {

    private final Button mBtOpen;
    private final TextView mTvNotOpen;
    private final ImageView mIvLocation;
    private final TextView mTvTitle;
    private final TextView mTvContent;
    private OnClickCallback mOnClickCallback;
    private OnDismissCallback mOnDismissCallback;
    /**
     * Set to true only by a button click and reset to false each time showPop opens the window.
     */
    private boolean initiativeCancel = false;

    public PermissionPopWindow(Context context) {
        super(context);

         mTvTitle = (TextView) view.findViewById(R.id.tv_title);
         mTvContent = (TextView) view.findViewById(R.id.tv_content);
         mIvLocation = (ImageView) view.findViewById(R.id.iv_location);
         mBtOpen = (Button) view.findViewById(R.id.bt_open);
         mTvNotOpen = (TextView) view.findViewById(R.id.tv_not_open);
        mTvNotOpen.setOnClickListener(this);
        mBtOpen.setOnClickListener(this);
        getContentView().setFocusable(true);
        getContentView().setFocusableInTouchMode(true);
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false leaves every touch to the popup's normal handling.
                return false;
            }
        });

        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnDismissCallback != null) {
                    // Receives false when the window closed without a button click, for example
                    // through dismiss called from elsewhere.
                    mOnDismissCallback.onDismiss(initiativeCancel);
                }
            }
        });
    }

    public void showPop(View parent, int resId, String title, String content, String str_go_open, String str_no_open,
                        OnClickCallback onClickCallback) {
        // A call while the window is already showing changes nothing, including the callback.
        if (!isShowing()) {
            initiativeCancel = false;
            // 显示窗口
            showAtLocation(parent, Gravity.BOTTOM,
                    0, 0);
            // Replaces any callback given to setOnClickCallback.
            mOnClickCallback = onClickCallback;
            mIvLocation.setImageResource(resId);
            mTvTitle.setText(title);
            mTvContent.setText(content);
            mTvNotOpen.setText(str_no_open);
            mBtOpen.setText(str_go_open);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bt_open:
                if (mOnClickCallback!=null){
                    mOnClickCallback.onAgree();
                }
                break;

            case R.id.tv_not_open:
                if (mOnClickCallback!=null){
                    mOnClickCallback.onDisagree();
                }
                break;
        }
        // Set before dismiss because the dismiss listener reads it while the window closes.
        initiativeCancel = true;
        dismiss();
    }


    @Override
    public void dismiss(){
        Log.d("PopWindow","dismiss:"+initiativeCancel);
        super.dismiss();
    }

    public void setOnDismissCallback(OnDismissCallback onDismissCallback) {
        mOnDismissCallback = onDismissCallback;
    }

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        mOnClickCallback = onClickCallback;
    }

    @Override
    public int setContentView() {
        return R.layout.layout_permission_pop_window;
    }

    public interface OnDismissCallback {
        public void onDismiss(boolean initiativeCancel);
    }

    public interface OnClickCallback {
        public void onAgree();
        public void onDisagree();
    }

}
