/*
 * Dialog that shows a single message string in the dialog_message_layout view. The text can be set
 * before or after the dialog is created.
 */
package com.norribex.health.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norribex.health.R;

public class MessageDialog extends BaseDialog implements View.OnClickListener {
    private TextView tv_message;
    private String message;

    public MessageDialog(@NonNull Context context) {
        super(context, R.style.MessageDialog);
    }

    public MessageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Always stores the text. If onCreate has already run, it also updates the view; before that,
     * tv_message is null and onCreate applies the stored text.
     */
    public void setMessage(String message) {
        this.message = message;
        if (tv_message != null)
            tv_message.setText(message);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_message = findViewById(R.id.tv_message);
        // A null message leaves the layout's own text as it is.
        if (message != null) {
            tv_message.setText(message);
        }
    }

    @Override
    public int setContentView() {
        return R.layout.dialog_message_layout;
    }
}
