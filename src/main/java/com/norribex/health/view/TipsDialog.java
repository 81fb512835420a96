/*
 * Shows a confirm/cancel prompt whose layout comes from setContentResId and whose four text views
 * are bound in initView. It can be shown at the default position from the base dialog or centred
 * with outer margins. Each show method sets visibility and text, attaches the shared click handler
 * to both buttons and then calls show(). A button tap dismisses the dialog before it notifies the
 * optional OnClickCallback.
 */
package com.norribex.health.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norribex.health.R;
import com.norribex.health.unit.ScreenUtils;

public class TipsDialog extends BaseBottomDialog {
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvConfirm;
    private TextView mTvCancel;

    public TipsDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initView(View view) {
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvContent = view.findViewById(R.id.tv_content);
        mTvConfirm = view.findViewById(R.id.tv_confirm);
        mTvCancel = view.findViewById(R.id.tv_cancel);
    }

    @Override
    protected int setContentResId() {
        return R.layout.layout_tips_dialog;
    }

    /**
     * Uses the view bound in initView, so the views must be bound before this is called. It
     * returns this so that calls can be chained.
     */
    public TipsDialog setTitleColor(@ColorInt int color) {
        mTvTitle.setTextColor(color);
        return this;
    }

    public TipsDialog setContentColor(@ColorInt int color) {
        mTvContent.setTextColor(color);
        return this;
    }

    public void showDialog(String title, String content, String cancelName, String okName) {
        // The title is made VISIBLE again when it is not empty, so a title hidden by an earlier
        // call on the same instance comes back.
        if (TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
        }
        mTvTitle.setText(title);
        mTvConfirm.setText(okName);
        mTvCancel.setText(cancelName);
        mTvContent.setText(content);
        mTvCancel.setOnClickListener(this::click);
        mTvConfirm.setOnClickListener(this::click);
        show();
    }

    public void showCenterDialog(String title, int titleGravity, String content, String cancelName, String okName) {
        // Moves the dialog to the centre of the screen through the base class, unlike showDialog.
        setGravity(Gravity.CENTER);

        if (TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
        }

        // The margins go on the parent of the container, not on the container itself. The cast
        // requires that parent to sit in a FrameLayout, or the cast throws.
        ConstraintLayout clContainer = mDialog.getWindow().getDecorView().findViewById(R.id.cl_dialog_container);
        ViewGroup vg = (ViewGroup) clContainer.getParent();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vg.getLayoutParams();

        // Margins of 50dp on all sides are set only when the base class reports bottom spacing.
        // Otherwise the existing params are applied unchanged.
        if(isUseBottomSpace()) {
            int margin = ScreenUtils.dp2px(mContext.getApplicationContext(), 50.0F);
            params.setMargins(margin, margin, margin, margin);
        }
        vg.setLayoutParams(params);

        mTvTitle.setText(title);
        // Sets the alignment of the text inside the title view, for example Gravity.START or
        // Gravity.CENTER.
        mTvTitle.setGravity(titleGravity);
        mTvConfirm.setText(okName);
        // A missing cancel label leaves only the confirm button. This branch never sets the cancel
        // button back to VISIBLE.
        if (TextUtils.isEmpty(cancelName)) {
            mTvCancel.setVisibility(View.GONE);
        }
        mTvCancel.setText(cancelName);
        mTvContent.setText(content);
        mTvCancel.setOnClickListener(this::click);
        mTvConfirm.setOnClickListener(this::click);
        show();
    }

    public void showCenterDialog(String title, int titleGravity, String content, String cancelName, String okName, int margin) {
        setGravity(Gravity.CENTER);

        if (TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
        }

        ConstraintLayout clContainer = mDialog.getWindow().getDecorView().findViewById(R.id.cl_dialog_container);
        ViewGroup vg = (ViewGroup) clContainer.getParent();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) vg.getLayoutParams();

        // The margin argument is in dp and is always applied. For example, 20 gives the same 20dp
        // gap on all four sides after conversion.
        int margin1 = ScreenUtils.dp2px(mContext.getApplicationContext(), margin);
        params.setMargins(margin1, margin1, margin1, margin1);
        vg.setLayoutParams(params);

        mTvTitle.setText(title);
        mTvTitle.setGravity(titleGravity);
        mTvConfirm.setText(okName);
        if (TextUtils.isEmpty(cancelName)) {
            mTvCancel.setVisibility(View.GONE);
        }
        mTvCancel.setText(cancelName);
        mTvContent.setText(content);
        mTvCancel.setOnClickListener(this::click);
        mTvConfirm.setOnClickListener(this::click);
        show();
    }

    /**
     * Both buttons share this handler and it branches on the view id. Any other id does nothing.
     * The dialog is dismissed before the callback runs, so a callback that shows this dialog again
     * starts from a closed state.
     */
    private void click(View v){
        int id = v.getId();
        switch (id){
            case R.id.tv_cancel:
                dismiss();
                if (onClickCallback != null) {
                    onClickCallback.onCancel();
                }
                break;
            case R.id.tv_confirm:
                dismiss();
                if (onClickCallback != null) {
                    onClickCallback.onConfirm();
                }
                break;
        }
    }

    public interface OnClickCallback {
        void onCancel();
        void onConfirm();
    }

    /**
     * When this is null, a tap only dismisses the dialog.
     */
    private OnClickCallback onClickCallback;

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }
}
