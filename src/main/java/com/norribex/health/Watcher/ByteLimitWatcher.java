/*
 * Keeps an EditText within a size limit by deleting characters just before the cursor after each
 * edit. The trigger compares the default-charset byte count with len, but the trimming loop
 * measures with calculateLength, which weighs characters differently.
 */
package com.norribex.health.Watcher;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制输入字节长度
 */
public class ByteLimitWatcher implements TextWatcher {
    private Context context;
    private EditText editText;
    private int len;

    public ByteLimitWatcher(Context context, EditText editText, int len) {
        this.context = context;
        this.editText = editText;
        this.len = len;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().getBytes().length > len) {
            int selectionStart = editText.getSelectionStart();
            int selectionEnd = editText.getSelectionEnd();
            // The listener is detached while s is edited and reset, so those changes don't
            // re-enter afterTextChanged; it is re-attached at the end.
            editText.removeTextChangedListener(this);
            if (!TextUtils.isEmpty(editText.getText())) {
                String strNew = editText.getText().toString().trim();
                while (calculateLength(s.toString()) > len) {
                    // Each pass deletes from one before the cursor to the selection end, then
                    // shifts both bounds left, so characters vanish backwards from the insertion
                    // point.
                    s.delete(selectionStart - 1, selectionEnd);
                    selectionStart--;
                    selectionEnd--;
                }
            }
            editText.setText(s);
            editText.setSelection(selectionStart);
            editText.addTextChangedListener(this);
        }
    }

    private int calculateLength(String text) {
        char[] faceChars = text.toCharArray();
        int number = 0;
        for (int i = 0; i < faceChars.length; i++) {
            // Any char code at or above 0x80 counts 2 and the rest count 1; the two named ranges
            // fall inside that test. Example: "ab中" weighs 1+1+2 = 4.
            if (faceChars[i] >= '\u2E80' && faceChars[i] <= '\uFE4F' || faceChars[i] >= '\uA13F' && faceChars[i] <= '\uAA40' || faceChars[i] >= 0x0080) {
                number += 2;
            } else {
                number++;
            }
        }
        return number;
    }
}
