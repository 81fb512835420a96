/*
 * Subclass of SoundPlay that adds no behaviour of its own.
 */
package com.norribex.sound;

import android.content.Context;

public class LeYuSound extends SoundPlay {
    public LeYuSound(Context context) {
        super(context);
    }
}
