/*
 * Shows a bottom popup with a title, an optional hint and one text field, and hands the entered
 * text to an OKCallback when OK is pressed. Callers shape the field with setInputType,
 * setInputLength or setInputFilters, setTextWatcher and limitInputRange. showPop clears the field,
 * so setEditStr must come after it to prefill a value. With a range limit on, OK first runs
 * checkInput: a failing value turns the hint red and calls valueLimit while the popup stays open;
 * otherwise okClick gets the text and the popup closes.
 */
package com.norribex.health.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.health.R;
import com.norribex.health.Watcher.MaxValueWatcher;
import com.norribex.health.enmutype.InputDigitsEnum;
import com.norribex.health.help.NumberHelp;
import com.norribex.health.help.ToastUtil;

public class EditPop extends BottomBasePopWindow implements View.OnClickListener {
    private TextView        tv_title;
    private TextView        tv_hint;
    private View            targetView;
    private String          title;
    private EditText        edit_content;
    private OKCallback      okCallback;
    public static final int NickNameMaxLength = 15;
    private InputDigitsEnum inputDigitsEnum;
    private TextWatcher     textWatcher;
    /**
     * Set only by limitInputRange. When true, OK checks the number against limitMin..limitMax,
     * both ends included, before accepting it.
     */
    private boolean         isLimit           = false;
    private float           limitMin          = Float.MIN_VALUE;
    private float           limitMax          = Float.MAX_VALUE;

    public interface OKCallback {
        void valueLimit();

        void okClick(View view, String content);
    }

    @Override
    public int setContentView() {
        return R.layout.pop_edit_layout;
    }

    public EditPop(Context context) {
        super(context);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        edit_content = view.findViewById(R.id.edit_content);
        tv_title = view.findViewById(R.id.tv_title);
        tv_hint = view.findViewById(R.id.tv_hint);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
    }

    /**
     * Stores the callback and the anchor view; okClick later receives that view as its first
     * argument.
     */
    public void showPop(View view, String title, String hint, OKCallback okCallback) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0);

        this.okCallback = okCallback;
        this.title = title;
        this.targetView = view;
        if (tv_title != null) {
            tv_title.setText(title);
        }
        if (TextUtils.isEmpty(hint)) {
            tv_hint.setVisibility(View.GONE);
        } else {
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText(hint);
            // Restores the normal hint colour, since a failed check during an earlier showing
            // leaves it red.
            tv_hint.setTextColor(context.getResources().getColor(R.color.grey_text_light));
        }
        if (edit_content != null) {
            // Clears any text left from the previous showing.
            edit_content.setText(null);
        }
    }

    public EditText getEditText() {
        return edit_content;
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        // Removing this same instance first keeps one watcher from being attached twice when it is
        // set again.
        edit_content.removeTextChangedListener(textWatcher);
        this.textWatcher = textWatcher;
        edit_content.addTextChangedListener(textWatcher);
    }

    public void setInputLength(int length) {
        if (edit_content != null) {
            // Replaces every existing filter with a single length cap.
            edit_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
    }


    public void setInputFilters(InputFilter[] inputFilters) {
        if (edit_content != null) {
            edit_content.setFilters(inputFilters);
        }
    }


    public void setEditStr(String content) {
        if (edit_content != null) {
            if (TextUtils.isEmpty(content)) {
                content = "";
            }
            edit_content.setText(content);
            // Moves the cursor to the end of the new text.
            edit_content.setSelection(edit_content.getText().length());
        }
    }


    public void limitInputRange(boolean isLimit, float min, float max) {
        this.isLimit = isLimit;
        this.limitMin = min;
        this.limitMax = max;
        if (isLimit) {
            // Detaches whichever watcher was stored last, from setTextWatcher or an earlier call
            // here, and attaches one built from max. When isLimit is false the current watcher
            // stays attached.
            edit_content.removeTextChangedListener(textWatcher);
            textWatcher = new MaxValueWatcher(max, edit_content);
            edit_content.addTextChangedListener(textWatcher);
        }
    }


    public void setInputType(InputDigitsEnum inputDigitsEnum) {
        this.inputDigitsEnum = inputDigitsEnum;
        if (inputDigitsEnum == null) {
            edit_content.setKeyListener(null);
        } else {
            // Limits typing to the characters given by the enum's digits.
            edit_content.setKeyListener(DigitsKeyListener.getInstance(inputDigitsEnum.getDigits()));
        }
    }

    private boolean checkInput() {
        // Works on the trimmed text. Blank input shows a toast and fails, whatever the limits are.
        String content = edit_content.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(R.string.inputEmpty, Toast.LENGTH_SHORT);
            return false;
        } else {
            if (inputDigitsEnum == InputDigitsEnum.InputInteger) {
                // parseInt throws NumberFormatException for text that is not a whole number within
                // int range. Both bounds are inclusive: with 30..250, 250 passes and 251 fails.
                Integer value = Integer.parseInt(content);
                if (value < limitMin || value > limitMax) {
                    return false;
                }
            } else if (inputDigitsEnum == InputDigitsEnum.InputFloat) {
                Float value = NumberHelp.getFloat(content);
                if (value < limitMin || value > limitMax) {
                    return false;
                }
            }
        }
        // Reached for any non-empty value that is within range, and for any non-empty text when
        // the type is neither InputInteger nor InputFloat.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                // A failed check keeps the popup open, and the hint turns red only when a callback
                // is set.
                if (isLimit && !checkInput()) {
                    if (okCallback != null) {
                        tv_hint.setTextColor(Color.RED);
                        okCallback.valueLimit();
                    }
                } else {
                    if (okCallback != null) {
                        // Passes the untrimmed text, even though checkInput validated its trimmed
                        // form.
                        okCallback.okClick(targetView, edit_content.getText().toString());
                    }
                    dismiss();
                }
                break;
        }
    }
}
