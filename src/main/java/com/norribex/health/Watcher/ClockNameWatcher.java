/*
 * Filters a clock name as it is typed: an insertion holding any character outside the allowed set
 * is cut out, and otherwise text beyond 24 bytes in the default charset is dropped from the end.
 * Both branches rewrite the field with setText and then restore the cursor, clamped to the new
 * length.
 */
package com.norribex.health.Watcher;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import com.velvonex.Tools.log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClockNameWatcher implements TextWatcher {
    Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;…~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|\\/♀♂#¥£¢€\"^` ，。？！：；……～“”、“（）”、（——）‘’＠‘·’＆＊＃《》￥《〈〉》〈＄〉［］￡［］｛｝｛｝￠【】【】％〖〗〖〗／〔〕〔〕＼『』『』＾「」「」｜﹁﹂｀．]");
    private int maxBytelength = 24;
    private EditText editText = null;

    public ClockNameWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    private boolean haveIllegal(String str) {
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The inserted span is s[start, start+count); only it is checked for illegal characters,
        // so earlier text isn't re-checked here.
        String input = s.toString().substring(start, start + count);
        String str_val = s.toString();
        log.e(s.toString() + " start " + start + " before " + before + " count " + count);
        // The cursor position is read before any setText, so it can be restored afterwards.
        int index = Selection.getSelectionEnd(s);
        if (haveIllegal(input)) {
            // On an illegal insert, only the inserted span is dropped and any text that followed it
            // is kept; the cursor returns to the insertion point, clamped to the new length.
            String substring = str_val.substring(0, start) + str_val.substring(start + count);
            index = start;
            editText.setText(substring);
            Editable editable = editText.getText();
            int len = editable.length();
            if (index > len) {
                index = len;
            }
            Selection.setSelection(editable, index);
        } else {
            if(str_val.getBytes().length>maxBytelength){
                // Rebuilds the prefix one char at a time, stopping before the first char that
                // would push it past 24 bytes. Example in UTF-8, Android's default charset: eight
                // CJK ideographs take 24 bytes, so a ninth is dropped; 23 ASCII letters plus one
                // ideograph would need 26 bytes, so the ideograph goes.
                StringBuilder str = new StringBuilder();
                for (int i =0;i<str_val.length();i++){
                    String c = str_val.substring(i,i+1);
                    if(str.toString().getBytes().length+c.getBytes().length>maxBytelength){
                        break;
                    }
                    str.append(c);
                }
                editText.setText(str.toString());
                Editable editable = editText.getText();
                int len = editable.length();
                if (index > len) {
                    index = len;
                }
                Selection.setSelection(editable, index);
                return;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
