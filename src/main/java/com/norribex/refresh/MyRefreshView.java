/*
 * Declares the contract for a pull-to-refresh view built on a SmartRefreshLayout: toggling refresh
 * and load-more, querying their state, finishing them with or without a success flag, triggering
 * refresh, and registering a RefreshViewCallback.
 */
package com.norribex.refresh;

import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public interface MyRefreshView {
    boolean isManualLoadMore();

    void setCenterView(View view);

    void setRefreshViewCallback(RefreshViewCallback refreshViewCallback);

    SmartRefreshLayout getSmartRefreshLayout();

    View getUserView();

    void setEnableRefresh(boolean enable);

    void setEnableLoadMore(boolean enable);

    boolean isEnableRefresh();

    int getId();

    boolean isLoading();

    boolean isRefreshing();

    void finishLoadMore(boolean success);

    void finishRefresh(boolean success);

    void finishLoadMore();

    void finishRefresh();

    void autoRefresh();
}
