/*
 * Shows a reply box built on AboveInputMethodDialog, which gets its layout, edit field and send
 * button from the overrides here. initView looks up the views, wires the send button and caps the
 * text at maxLength characters. A tap on send passes non-empty text to the SendListener; the field
 * is cleared only through resetEditText or setHint.
 */
package com.norribex.health.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norribex.health.R;

public class ReplyInputDialog extends AboveInputMethodDialog implements View.OnClickListener {

    private static final int maxLength = 500;
    private static final int byteLimit = 200;     //字节限制

    /**
     * Stays null until initView runs, which is why the public helpers check it first.
     */
    private TextEditTextView edit_reply;
    private Button sendBtn;

    private ReplyInputDialog.SendListener sendListener;

    public ReplyInputDialog(@NonNull Context context, SendListener sendListener) {
        super(context);
        this.sendListener = sendListener;
    }

    @Override
    protected TextEditTextView getEditText() {
        return edit_reply;
    }

    @Override
    protected Button getSendBtn() {
        return sendBtn;
    }

    @Override
    protected void initView() {
        edit_reply = findViewById(R.id.edit_reply);
        sendBtn = findViewById(R.id.btn_send);
        sendBtn.setOnClickListener(this);
        // LengthFilter counts characters, not bytes, so the 500 cap applies to the character
        // count.
        edit_reply.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send) {
            String sendText = edit_reply.getText().toString();
            // Only a zero-length text is skipped; whitespace-only text is still sent.
            if (!TextUtils.isEmpty(sendText))
                sendListener.sendMessage(sendText);
        }
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    //点击发送后 重置editText
    public void resetEditText() {
        if (edit_reply != null)
            edit_reply.setText(null);
    }

    /**
     * Setting a hint also clears any typed text, so the hint is visible at once.
     */
    public void setHint(String hint) {

        if (edit_reply != null) {
            edit_reply.setText(null);
            edit_reply.setHint(hint);
        }

    }

    @Override
    protected int getContextViewResource() {
        return R.layout.dialog_reply;
    }


    public interface SendListener {
        void sendMessage(String sendText);

    }

}
