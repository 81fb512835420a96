/*
 * Rejects a whole insertion, with a toast, when it contains any character outside an allowed set
 * of ASCII letters and digits, CJK ideographs U+4E00–U+9FA5, the space and the listed ASCII and
 * full-width punctuation.
 */
package com.norribex.health.Watcher;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.help.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClockInputFilter implements InputFilter {
    Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_,.?!:;…~_\\-\"\"/@*+'()<>{}/[/]()<>{}\\[\\]=%&$|\\/♀♂#¥£¢€\"^` ，。？！：；……～“”、“（）”、（——）‘’＠‘·’＆＊＃《》￥《〈〉》〈＄〉［］￡［］｛｝｛｝￠【】【】％〖〗〖〗／〔〕〔〕＼『』『』＾「」「」｜﹁﹂｀．]");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // The match runs over all of source, not just start to end; returning "" drops the
        // insertion, null keeps it as typed.
        Matcher matcher = pattern.matcher(source);
        if (matcher.find()) {
            ToastUtil.showToast(MyApplication.getmContext().getString(R.string.illegalCharacter), Toast.LENGTH_SHORT);
            return "";
        } else {
            return null;
        }
    }
}
