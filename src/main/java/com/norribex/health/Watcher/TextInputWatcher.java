package com.norribex.health.Watcher;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.norribex.health.help.PatternHelp;
import com.velvonex.Tools.log;

public class TextInputWatcher implements TextWatcher {

    /**
     * Blocks special characters, spaces and newlines by removing the inserted text.
     */
    private EditText mEditText = null;

    public TextInputWatcher(EditText editText) {
        this.mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only the newly inserted span [start, start + count) is checked.
        String input = s.toString().substring(start, start + count);
        String str_val = s.toString();
        log.e(s.toString() + " start " + start + " before " + before + " count " + count);
        int index = Selection.getSelectionEnd(s);
        // A special character, or an insert that is exactly one space or one newline, is removed,
        // keeping what followed; the cursor is placed at start, clamped to the new length.
        if (PatternHelp.isSpecialCharacters(input) || " ".equals(input) || "\n".equals(input)) {
            String substring = str_val.substring(0, start) + str_val.substring(start + count);
            index = start;
            mEditText.setText(substring);
            Editable editable = mEditText.getText();
            int len = editable.length();
            if (index > len) {
                index = len;
            }
            Selection.setSelection(editable, index);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
