/*
 * Clickable text span drawn without an underline, in the colour from getAnsweredColor(), which
 * returns the paint's link colour unless a subclass overrides it.
 */
package com.norribex.health;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class AuthorizationClickSpan extends ClickableSpan {


    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(getAnsweredColor(ds));
        ds.setUnderlineText(false);
    }

    protected int getAnsweredColor(TextPaint ds)
    {  return ds.linkColor;}


}
