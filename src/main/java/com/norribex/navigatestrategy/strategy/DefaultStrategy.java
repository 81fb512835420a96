/*
 * Fallback strategy with no vendor screens and the default tips. Start-up navigation always
 * returns false. Permission navigation opens app details settings, and power navigation does so
 * only on API 23+.
 */
package com.norribex.navigatestrategy.strategy;

import android.content.Context;
import android.util.Pair;

import java.util.Collections;
import java.util.List;

public class DefaultStrategy extends NavigateStrategy {

    public DefaultStrategy(Context context) {
        super(context);
    }


    @Override
    public List<Pair<String, String>> getSelfStartUpAction() {
        return Collections.emptyList();
    }

    @Override
    public List<Pair<String, String>> getPowerManagerAction() {
        return Collections.emptyList();
    }

    @Override
    public List<Pair<String, String>> getPermissionAction() {
        return Collections.emptyList();
    }
}
