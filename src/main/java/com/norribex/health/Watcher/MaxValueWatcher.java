/*
 * Undoes an edit to a numeric EditText when the whole resulting text parses above maxValue or has
 * more than two digits after the first point. An insertion is undone by cutting out the inserted
 * span; a deletion is answered by dropping the last character.
 */
package com.norribex.health.Watcher;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.norribex.health.help.NumberHelp;

/**
 * 最大值输入限制
 */
public class MaxValueWatcher implements TextWatcher {

    private float maxValue = 0;
    private EditText editText = null;
    /**
     * Decimal digits allowed after the point; fixed at 2, since no constructor sets it.
     */
    private int pointCount = 2;


    public MaxValueWatcher(float maxValue, EditText editText) {
        this.maxValue = maxValue;
        this.editText = editText;
    }


    private boolean checkPoint(String text) {
        // Empty text passes, and only the digits after the first '.' are counted: "1.23" passes,
        // "1.234" fails.
        if (TextUtils.isEmpty(text)) return true;
        if (text.contains(".")) {
            int pointIndex = text.indexOf(".");
            String str = text.substring(pointIndex + 1, text.length());
            if (str.length() > pointCount) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Editable editable = editText.getText();
        float newValue = 0;
        try {
            String newText = editable.toString();
            // If parsing throws, newValue stays 0, so only the decimal check can reject.
            newValue = NumberHelp.getFloat(newText);
        } catch (Exception e) {}
        if (newValue > maxValue || !checkPoint(editable.toString())) {
            int len = editable.length();
            // Example with maxValue 10: deleting the point from "1.5" gives start 1, count 0 and
            // text "15"; 15 > 10, so the last char is cut, leaving "1" with the cursor at 1.
            int selEndIndex = count > 0 ? start : Selection.getSelectionEnd(editable);
            String str = editable.toString();
            //截取新字符串
            String newStr = count > 0 ? str.substring(0, start) + str.substring(start + count) : str.substring(0, len - 1);
            editText.setText(newStr);
            editable = editText.getText();
            //新字符串的长度
            int newLen = editable.length();
            //旧光标位置超过字符串长度
            if (selEndIndex > newLen)
                selEndIndex = editable.length();
            //设置新光标所在的位置
            Selection.setSelection(editable, selEndIndex);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
