/*
 * Single-method listener receiving the MyRefreshView plus its Header or Footer RefreshType.
 */
package com.norribex.refresh;

public interface RefreshViewCallback {
    void RefreshView(MyRefreshView refreshView, RefreshType refreshType);
}
