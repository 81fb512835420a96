/*
 * Single-method callback that passes an android.os.Message to its implementer.
 */
package com.norribex.health.service;

import android.os.Message;

public interface ServiceCallback {
    void serviceMessage(Message message);
}
