/*
 * A popup shown at the bottom of its parent, with a title, content text and one of two button
 * layouts. In the two-button layout, taps are reported through ItemClickListener. In the
 * single-button layout, the tap is reported through OkCallback together with the state of an
 * optional checkbox. The constructor looks up all views once in the base class's view, and each
 * showPop call switches which button area is visible. Each of the three buttons dismisses the
 * popup before calling back.
 */
package com.norribex.health.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norribex.health.R;

public class HintPop extends BottomBasePopWindow implements View.OnClickListener {
    private ItemClickListener itemClickListener;
    private OkCallback okCallback;
    private TextView tv_title;
    private TextView left_btn;
    private TextView right_btn;
    private TextView tv_content;
    private View bottom_btns;
    private TextView btn_bottom;
    private View checkView;
    private CheckBox checkbox;

    public HintPop(Context context) {
        super(context);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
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

    /**
     * This variant does not check isShowing. PopupWindow ignores showAtLocation while already
     * showing, so a repeat call only replaces the texts and the listener.
     */
    public void showPop(View parent, String title, String content, String leftStr, String rightStr, ItemClickListener itemClickListener) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        this.itemClickListener = itemClickListener;
        tv_title.setText(title);
        tv_content.setText(content);
        bottom_btns.setVisibility(View.VISIBLE);
        left_btn.setText(leftStr);
        right_btn.setText(rightStr);
        btn_bottom.setVisibility(View.GONE);
        checkView.setVisibility(View.GONE);
    }

    public void showPop(View parent, String title, String content, String rightStr, OkCallback okCallback, boolean isShowCheck) {
        // A call made while the popup is showing is ignored, so the first call's text and callback
        // remain.
        if (isShowing()) {
            return;
        }
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // okCallback and itemClickListener are stored separately, so a listener set by an earlier
        // two-button call stays set.
        this.okCallback = okCallback;
        tv_title.setText(title);
        tv_content.setText(content);
        bottom_btns.setVisibility(View.GONE);
        btn_bottom.setVisibility(View.VISIBLE);
        // The checkbox is never reset, so a tick from an earlier showing carries into the next
        // one.
        checkView.setVisibility(isShowCheck ? View.VISIBLE : View.GONE);

        btn_bottom.setText(rightStr);
    }

    /**
     * Passing true makes the popup focusable and touchable from outside, which PopupWindow uses to
     * close on outside taps. Passing false turns both off, so only a button closes it.
     */
    public void setCancel(boolean isCancel) {
        if (isCancel) {
            setFocusable(true);
            setTouchable(true);
            setOutsideTouchable(true);
        } else {
            setFocusable(false);
            setTouchable(true);
            setOutsideTouchable(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onLeftClick();
                }
                break;
            case R.id.btn_ok:
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onRightClick();
                }
                break;
            case R.id.btn_bottom:
                dismiss();
                if (okCallback != null) {
                    // The callback receives the checkbox state as it was when the button was
                    // tapped.
                    okCallback.okClick(checkbox.isChecked());
                }
                break;
            case R.id.checkView: {
                // Tapping anywhere on the check row toggles the box, so the whole row works as its
                // label.
                checkbox.setChecked(!checkbox.isChecked());
                break;
            }
        }
    }


    public interface OkCallback {
        void okClick(boolean isCheck);
    }

    public interface ItemClickListener {
        void onLeftClick();

        void onRightClick();
    }

    @Override
    public int setContentView() {
        return R.layout.pop_hint_layout;
    }
}
