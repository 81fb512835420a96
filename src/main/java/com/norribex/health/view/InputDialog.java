/*
 * Shows a bottom dialog with a title, a length-limited text field and cancel and confirm buttons,
 * and passes the trimmed entry to a registered callback. The layout id comes from setContentResId
 * and initView stores the child views. showDialog writes to those stored views, so it only works
 * after initView has run. Confirming with blank text keeps the dialog open and shows the hint as a
 * toast.
 */
package com.norribex.health.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.health.R;
import com.norribex.health.help.ToastUtil;

/**
 * 输入对话框
 */
public class InputDialog extends BaseBottomDialog {
    private EditText mEtInput;
    private TextView mTvTitle;
    private TextView mTvConfirm;
    private TextView mTvCancel;
    private OnClickCallback mOnClickCallback;
    public InputDialog(Context context) {
        super(context);
    }
    @Override
    protected int setContentResId() {
        return R.layout.layout_input_dialog;
    }
    @Override
    protected void initView(View view) {
        mTvTitle = view.findViewById(R.id.tv_title);
        mEtInput = view.findViewById(R.id.et_input);
        mTvConfirm = view.findViewById(R.id.tv_confirm);
        mTvCancel = view.findViewById(R.id.tv_cancel);
    }
    public void showDialog(String title, String content, int maxLength, String hint, String cancelTxt,String confirmTxt) {
        // Null or empty content becomes "", so content.length() below cannot throw.
        if(TextUtils.isEmpty(content))content = "";
        mTvTitle.setText(title);
        mTvConfirm.setText(confirmTxt);
        mTvCancel.setText(cancelTxt);
        mEtInput.setHint(hint);
        // The LengthFilter also cuts text set in code, so content "abcdef" with maxLength 4 is
        // shown as "abcd".
        mEtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        mEtInput.setText(content);
        // Puts the cursor at the end of the text. Math.min is needed because the text may have
        // been cut: in the example above, selecting 6 in a 4-character field would be out of
        // range.
        mEtInput.setSelection(Math.min(content.length(), maxLength));
        mTvCancel.setOnClickListener(this::click);
        mTvConfirm.setOnClickListener(this::click);
        show();
    }
    private void click(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            // Trimming means whitespace-only input counts as empty.
            String content = mEtInput.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                // The hint doubles as the prompt that asks the user to fill the field.
                ToastUtil.showToast(mEtInput.getHint().toString(), Toast.LENGTH_SHORT);
                return;
            }
            // The dialog closes before the callback runs, and only for non-blank input.
            dismiss();
            if (null != mOnClickCallback) {
                mOnClickCallback.onClick(content);
            }
        }
    }
    public void setOnClickCallback(OnClickCallback callback) {
        this.mOnClickCallback = callback;
    }
    public interface OnClickCallback {
        /**
         * 点击回掉
         *
         * @param content 输入的内容
         */
        void onClick(String content);
    }
}
