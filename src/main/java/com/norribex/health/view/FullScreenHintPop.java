/*
 * Bottom-anchored hint popup with two modes in one layout. A two-button mode reports left or right
 * taps to an ItemClickListener, and a single-button mode with an optional checkbox row reports the
 * box's state to an OkCallback. Each showPop call hides the other mode's controls. Every button
 * tap notifies its listener and then dismisses the popup; the checkbox row only toggles the box.
 */
package com.norribex.health.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norribex.health.R;

public class FullScreenHintPop extends BottomBasePopWindow implements View.OnClickListener {
    private TextView tv_title, tv_content, left_btn, right_btn, btn_bottom;
    private View bottom_btns,checkView;
    private ItemClickListener itemClickListener;
    private OkCallback okCallback;

    private CheckBox checkbox;


    /**
     * Looks up the controls in view, which comes from BottomBasePopWindow; the checkbox row starts
     * hidden, and a tap anywhere on it toggles the box.
     */
    public FullScreenHintPop(Context context) {
        super(context);
        setOutsideTouchable(false);
        tv_title = view.findViewById(R.id.tv_title);
        left_btn = view.findViewById(R.id.btn_cancel);
        left_btn.setOnClickListener(this);
        right_btn = view.findViewById(R.id.btn_ok);
        right_btn.setOnClickListener(this);
        tv_content = view.findViewById(R.id.tv_content);
        btn_bottom = view.findViewById(R.id.btn_bottom);
        btn_bottom.setOnClickListener(this);
        bottom_btns = view.findViewById(R.id.bottom_btns);
        checkView = view.findViewById(R.id.checkView);
        checkView.setVisibility(View.GONE);
        checkView.setOnClickListener(this);
        checkbox = view.findViewById(R.id.checkbox);
    }


    @Override
    public int setContentView() {
        return R.layout.pop_full_screen_hint_layout;
    }


    /**
     * Shows the popup first, then fills the texts and listener and hides the bottom button and
     * checkbox row, so only the left and right buttons remain.
     */
    public void showPop(View parentView, String title, String content, String leftText, String rightText, ItemClickListener itemClickListener) {

        showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        this.itemClickListener = itemClickListener;
        tv_title.setText(title);
        tv_content.setText(content);
        bottom_btns.setVisibility(View.VISIBLE);
        left_btn.setText(leftText);
        right_btn.setText(rightText);

        btn_bottom.setVisibility(View.GONE);
        checkView.setVisibility(View.GONE);

    }

    public void showPop(View parentView, String title, String content, String bottomText, OkCallback okCallback,boolean showCheckBox) {

        // The call is ignored while the popup is already showing, so the first call's texts and
        // callback stay in place.
        if (!isShowing()) {

        showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        this.okCallback = okCallback;
        tv_title.setText(title);
        tv_content.setText(content);

        bottom_btns.setVisibility(View.GONE);

        btn_bottom.setVisibility(View.VISIBLE);
            // The box's ticked state is not reset here, so it keeps whatever was chosen in an
            // earlier show.
            checkView.setVisibility(showCheckBox?View.VISIBLE:View.GONE);

        btn_bottom.setText(bottomText);
    }

    }

    @Override
    public void onClick(View v) {
        // A listener stored by one showPop mode stays set after a later call in the other mode;
        // each button reads only its own listener.
        switch (v.getId()) {
            case R.id.btn_cancel: {
                if (null != itemClickListener) {
                    itemClickListener.onLeftClick();
                }
                dismiss();
                break;
            }
            case R.id.btn_ok: {
                if (null != itemClickListener) {
                    itemClickListener.onRightClick();
                }
                dismiss();
                break;
            }
            case R.id.btn_bottom: {
                if (null != okCallback) {
                    // Sends whether the box is ticked, which the callback receives as needHint;
                    // with the row hidden, the box still reports its last state.
                    okCallback.okClick(checkbox.isChecked());
                }
                dismiss();
                break;
            }
            case R.id.checkView:{
                // The row toggles the box so a tap on its label works too, and the popup stays
                // open.
                checkbox.setChecked(!checkbox.isChecked());
                break;
            }
        }
    }

    public interface ItemClickListener {
        void onLeftClick();

        void onRightClick();
    }

    public interface OkCallback {
        void okClick(boolean needHint);
    }
}
