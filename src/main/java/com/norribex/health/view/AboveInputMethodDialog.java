/*
 * A bottom-anchored dialog that holds a text field and ties the soft keyboard to its own lifetime:
 * it opens the keyboard once the window gains focus and closes itself when the keyboard goes away.
 * The constructor inflates the subclass layout and calls initView before wiring any listener, so
 * getEditText and getSendBtn must already return views by then. A layout listener detects the
 * keyboard by comparing the decor view's visible frame with the root height, and mLastDiff carries
 * the previous reading between callbacks. Touches outside the window and the edit text's key-hide
 * callback also lead to dismiss, which hides the keyboard first.
 */
package com.norribex.health.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.norribex.health.R;

public abstract class AboveInputMethodDialog extends Dialog implements TextEditTextView.OnKeyBoardHideListener {
    protected View itemView;
    private int[] decorViewOutLocation = new int[2];
    private InputMethodManager inputMethodManager;
    /**
     * Height hidden below the visible frame at the last layout pass. A drop from a positive value
     * to zero or less means the keyboard has just closed.
     */
    private int mLastDiff;

    public AboveInputMethodDialog(Context context) {
        super(context, R.style.transparentBackgroundDiaolg);
        itemView = LayoutInflater.from(context).inflate(getContextViewResource(), null);
        setContentView(itemView);
        initView();
        // Runs after setContentView so the window attributes apply to the inflated content.
        updateWindow();
        setCancelable(true);
        // Outside touches are handled in onTouchEvent instead, which dismisses with a touch-slop
        // tolerance.
        setCanceledOnTouchOutside(false);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        getEditText().requestFocus();
        getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send button's text is dark while there is input and pale when the field is
                // empty.
                if (editable.length() > 0) {
                    getSendBtn().setTextColor(Color.parseColor("#000000"));
                } else {
                    getSendBtn().setTextColor(Color.parseColor("#f4f4f4"));
                }
            }
        });
        itemView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取当前界面可视部分
                int visibleBottom = r.bottom;
                //获取View可见区域的bottom
                int rootInvisibleHeight = getWindow().getDecorView().getRootView().getHeight() - visibleBottom;

                if (rootInvisibleHeight <= 0 && mLastDiff > 0) {
                    AboveInputMethodDialog.this.dismiss();
                }
                mLastDiff = rootInvisibleHeight;
            }
        });

        getEditText().setOnKeyBoardHideListener(this);

    }

    protected abstract void initView();

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && getWindow() != null) {
            // The 100 ms delay lets the edit text settle into the focused window before
            // showSoftInput is asked to open the keyboard.
            getWindow().getDecorView().postDelayed(() -> showInputMethod(getEditText()), 100);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isOutOfBounds(getContext(), event)) {
            dismiss();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // Cleared before the keyboard is hidden, so the layout pass caused by hiding it sees no
        // earlier positive height and does not call dismiss a second time.
        mLastDiff = 0;
        hideInputMethod(getEditText());
        super.dismiss();
    }

    private void updateWindow() {
        Window m = getWindow();
        if (m != null) {
            WindowManager.LayoutParams params = m.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            m.setAttributes(params);
            m.setWindowAnimations(R.style.anim_dialog_slide_from_bottom);

        }
    }

    /**
     * Event coordinates are relative to this window. Points up to the scaled touch slop past any
     * edge still count as inside, and a missing window counts as outside.
     */
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final Window window = getWindow();
        if (window == null) {
            return true;
        }
        final View decorView = window.getDecorView();
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) ||
                (y > (decorView.getHeight() + slop));
    }

    private void showInputMethod(EditText ed) {
        inputMethodManager.showSoftInput(ed, 0);
    }

    private void hideInputMethod(EditText ed) {
        inputMethodManager.hideSoftInputFromWindow(ed.getWindowToken(), 0);
    }

    protected abstract int getContextViewResource();


    protected abstract TextEditTextView getEditText();

    protected abstract Button getSendBtn();


    @Override
    public void onKeyHide(int keyCode, KeyEvent event) {
        dismiss();
    }

    public View getItemView() {
        return itemView;
    }
}
