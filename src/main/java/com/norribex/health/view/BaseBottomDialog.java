/*
 * A wrapper that builds and owns a bottom-sheet style Dialog rather than extending Dialog. The
 * constructor inflates a shared frame, inflates the subclass content into it, applies margins and
 * anchors the window full-width at the bottom with a slide animation. It then hands the view to
 * initView. The dialog starts non-cancelable; callers opt in through setCancelable and
 * setCanceledOnTouchOutside. show and dismiss check the current state, so repeated calls do
 * nothing.
 */
package com.norribex.health.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.norribex.health.R;
import com.norribex.health.unit.ScreenUtils;

public abstract class BaseBottomDialog {
    protected Dialog mDialog;
    protected Context mContext;

    public BaseBottomDialog(Context context) {
        this.mContext = context;
        mDialog = new Dialog(context, R.style.dialog_float_base);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        View baseBottomView = LayoutInflater.from(mContext).inflate(R.layout.layout_base_bottom_dialog, null);
        // Because attachToRoot is true, inflate returns the frame rather than the child, so
        // initView receives the frame and finds the subclass's views through it.
        View contentView = getContentView((ViewGroup) baseBottomView);
        // isUseBottomSpace is called from this constructor, so an override runs before subclass
        // fields are initialised and should return a constant.
        setMargin(baseBottomView);
        setGravity(Gravity.BOTTOM);
        initView(contentView);
    }

    protected boolean isUseBottomSpace() {
        return true;
    }

    protected abstract void initView(View contentView);

    private void setMargin(View contentView) {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        if (isUseBottomSpace()) {
            int margin = ScreenUtils.dp2px(mContext.getApplicationContext(), 10);
            // 10 dp on every side, for example 30 px at a density of 3.
            params.setMargins(margin, margin, margin, margin);
        }
        mDialog.setContentView(contentView, params);
    }


    /**
     * Each call also resets the width to match the parent, the height to wrap content and the
     * slide animation, so a subclass can re-anchor the window without losing these settings.
     */
    public void setGravity(int gravity) {
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(gravity);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.anim_dialog_slide_from_bottom);
    }

    private View getContentView(ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(setContentResId(), parent,
                true);
    }

    protected abstract int setContentResId();

    public void setCancelable(boolean b) {
        if (mDialog != null)
            mDialog.setCancelable(b);
    }

    public void setCanceledOnTouchOutside(boolean b) {
        if (mDialog != null)
            mDialog.setCanceledOnTouchOutside(b);
    }

    public void show() {
        // The guard makes repeated show calls harmless, and dismiss below is guarded the same way.
        if (null != mDialog && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


}
