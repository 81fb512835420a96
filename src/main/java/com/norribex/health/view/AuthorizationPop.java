/*
 * A bottom-base pop-up used for two prompts: a consent request with two tappable privacy-link
 * spans, and a confirmation for withdrawing consent. Each show method sets focus and touch
 * behaviour, shows the pop-up centred, stores the listener and then writes the labels. Both
 * buttons dismiss and then report to the listener: the left button calls onDisagreaClick and the
 * right button calls onAgreaClick. In the withdraw prompt the left button reads "withdraw", so
 * onDisagreaClick there means the withdrawal is confirmed.
 */
package com.norribex.health.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norribex.health.AuthorizationClickSpan;
import com.norribex.health.R;
import com.norribex.health.activity.WebActivity;

public class AuthorizationPop extends BottomBasePopWindow implements View.OnClickListener {

    private TextView left_btn, right_btn, tv_title, tv_content;

    private ItemClickListener itemClickListener;

    public AuthorizationPop(Context context) {
        super(context);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        left_btn = (TextView) view.findViewById(R.id.btn_cancel);
        left_btn.setOnClickListener(this);

        right_btn = (TextView) view.findViewById(R.id.btn_ok);
        right_btn.setOnClickListener(this);

        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);

    }

    /**
     * 授权弹框
     */
    public void showAuthorizationPop(View parent, ItemClickListener listener) {
        // Neither focusable nor outside-touchable, so taps outside do not dismiss it and the user
        // has to press one of the buttons.
        setFocusable(false);
        setOutsideTouchable(false);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
        this.itemClickListener = listener;

        left_btn.setText(R.string.disagree);
        right_btn.setText(R.string.agree);
        tv_title.setText(R.string.authorTitle);

        String authorizationContent = context.getString(R.string.authorizationContent);
        SpannableString spannableString = new SpannableString(authorizationContent);
        // Span ranges come from finding each link phrase in the full text. For example, in content
        // "Read A and B" with phrase "A", the start is 5 and the end is 6. Each phrase must occur
        // in the content; otherwise indexOf gives -1 and setSpan throws.
        int firstClickStartIndex = authorizationContent.indexOf(context.getString(R.string.click1Text));
        int firstCickEnd = firstClickStartIndex + context.getString(R.string.click1Text).length();
        int onSelectStartIndex = authorizationContent.indexOf(context.getString(R.string.click2Text));
        int onSelectEnd = onSelectStartIndex + context.getString(R.string.click2Text).length();
        // Each span opens WebActivity with a title and a link read from string resources.
        // getAnsweredColor supplies the link colour.
        AuthorizationClickSpan firstSpan = new AuthorizationClickSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("WebTitle", context.getString(R.string.pageDetail));
                intent.putExtra("WebUrl", context.getString(R.string.appPrivacyOneLink));
                context.startActivity(intent);
            }

            @Override
            protected int getAnsweredColor(TextPaint textPaint) {
                return context.getResources().getColor(R.color.blue_color_2E78E7);
            }
        };
        AuthorizationClickSpan twoSpan = new AuthorizationClickSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("WebTitle", context.getString(R.string.pageDetail));
                intent.putExtra("WebUrl", context.getString(R.string.appPrivacyTwoLink));
                context.startActivity(intent);
            }

            @Override
            protected int getAnsweredColor(TextPaint textPaint) {
                return context.getResources().getColor(R.color.blue_color_2E78E7);
            }
        };

        spannableString.setSpan(firstSpan, firstClickStartIndex, firstCickEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(twoSpan, onSelectStartIndex, onSelectEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the clickable spans.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(spannableString);
    }

    /**
     * 撤回授权用户信息弹框
     */
    public void withdrawAuthorizationPop(View parent, ItemClickListener listener) {
        // Unlike the consent prompt, this one is focusable and closes on outside touches. It fills
        // the full height behind a translucent dark backdrop.
        setFocusable(true);
        setOutsideTouchable(true);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#60000000")));
        showAtLocation(parent, Gravity.CENTER, 0, 0);
        this.itemClickListener = listener;

        left_btn.setText(R.string.withdraw);
        right_btn.setText(R.string.cancelWithdraw);
        tv_title.setText(R.string.withdrawText);
        String withdrawAuthorization = context.getString(R.string.withdrawAuthorization);

        tv_content.setText(withdrawAuthorization);
    }

    @Override
    public int setContentView() {
        return R.layout.pop_authorization_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // Dismisses first and then notifies. A null listener is allowed, in which case the
                // button only closes the pop-up.
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onDisagreaClick();
                }
                break;
            case R.id.btn_ok:
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onAgreaClick();
                }
                break;
        }

    }


    /**
     * Callbacks for the two buttons; what each one means depends on which show method was used.
     */
    public interface ItemClickListener {
        void onAgreaClick();

        void onDisagreaClick();
    }
}
