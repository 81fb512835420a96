/*
 * Shows the app's authorization text with two tappable phrases, each opening WebActivity on a
 * different link string, plus disagree and agree buttons that report to an AutorizationCallback.
 * The tappable ranges are found by searching the content string for the click1Text and click2Text
 * resources.
 */
package com.norribex.health.fragment;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.norribex.health.AuthorizationClickSpan;
import com.norribex.health.R;
import com.norribex.health.activity.WebActivity;

public class AutorizationFragment extends BaseFragment implements View.OnClickListener {
    private TextView  left_btn, right_btn;
    private TextView tv_content,tv_title;
    /**
     * Optional; with no callback set, both buttons do nothing.
     */
    private AutorizationCallback callback;



    @Override
    protected int getContentLayout() {
        return R.layout.fragment_autorization;
    }

    public void setCallback(AutorizationCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void initUI() {
        left_btn = (TextView) findViewById(R.id.btn_cancel);
        left_btn.setOnClickListener(this);
        right_btn = (TextView) findViewById(R.id.btn_ok);
        right_btn.setOnClickListener(this);
        tv_title=findViewById(R.id.tv_title);
        tv_content=findViewById(R.id.tv_content);
        left_btn.setText(R.string.disagree);
        right_btn.setText(R.string.agree);
        tv_title.setText(R.string.app_name);
        String content=getString(R.string.authorizationContent);
        SpannableString spannableString = new SpannableString(content);
        // Each range starts where indexOf first finds the phrase and ends after the phrase's
        // length. With content "Read A and B" and phrase "A", begin is 5 and end is 6. Both
        // phrases must appear in the content, since indexOf returns -1 otherwise and setSpan does
        // not accept a negative start.
        int click1BeginIndex = content.indexOf(getString(R.string.click1Text));
        int click1EndIndex = click1BeginIndex + getString(R.string.click1Text).length();
        int click2BeginIndex = content.indexOf(getString(R.string.click2Text));
        int click2EndIndex = click2BeginIndex + getString(R.string.click2Text).length();
        // Both spans supply the blue color resource through getAnsweredColor; they differ only in
        // the link string sent as WebUrl.
        spannableString.setSpan(new AuthorizationClickSpan() {
            @Override
            protected int getAnsweredColor(TextPaint ds) {
                return getResources().getColor(R.color.blue_color_2E78E7);
            }

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getLifecycleActivity(), WebActivity.class);
                intent.putExtra("WebTitle", getString(R.string.pageDetail));
                intent.putExtra("WebUrl", getString(R.string.appPrivacyOneLink));
                startActivity(intent);
            }
        }, click1BeginIndex, click1EndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AuthorizationClickSpan() {
            @Override
            protected int getAnsweredColor(TextPaint ds) {
                return getResources().getColor(R.color.blue_color_2E78E7);
            }

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getLifecycleActivity(), WebActivity.class);
                intent.putExtra("WebTitle", getString(R.string.pageDetail));
                intent.putExtra("WebUrl", getString(R.string.appPrivacyTwoLink));
                startActivity(intent);
            }
        }, click2BeginIndex, click2EndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps on the text to the spans' onClick; without it the phrases
        // would not respond.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        // Cancel and OK map to cancelClick and okClick; the fragment itself neither closes nor
        // navigates here.
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (callback != null) {
                    callback.cancelClick();
                }
                break;
            case R.id.btn_ok:
                if (callback != null) {
                    callback.okClick();
                }
                break;
        }
    }

    /**
     * Implemented by the host to act on the user's choice.
     */
    public interface AutorizationCallback{
        void cancelClick();
        void okClick();
    }
}
