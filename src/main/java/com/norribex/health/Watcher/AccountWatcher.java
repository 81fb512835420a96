/*
 * Strips an EditText's content down to ASCII letters, digits and the characters . @ | _ -, trims
 * it, caps it at 100 characters and moves the cursor to the end; all the work happens in
 * onTextChanged, which re-reads the whole field rather than just the changed span.
 */
package com.norribex.health.Watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 帐号
 */
public class AccountWatcher implements TextWatcher {
    private int maxLength = 100;
    private EditText editText = null;
    String regEx="[^a-zA-Z0-9.@|_|-]";
    public AccountWatcher(EditText editText){
        this.editText = editText;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String editable =editText.getText().toString();

        // Example: "ab c#1" loses the space and the # and becomes "abc1".
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(editable);
        String str = matcher.replaceAll("").trim();
        if(!editable.equals(str)){
           editText.setText(str);
        }
       if(str!=null&&str.length()>maxLength){
           str = str.substring(0,maxLength);
           editText.setText(str);
       }
        editText.setSelection(str.length());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
