/*
 * Wraps a SmartRefresh pull-to-refresh layout around a CenterViewRecycler and turns its pull-down
 * and pull-up gestures into RefreshType events for a single callback. The layout and its inner
 * views come from a library layout resource that loadView inflates once. Because the callback may
 * run on a new thread, finishRefresh and finishLoadMore post to the UI thread, so they can be
 * called from that thread to end the animation. The list and the recycle flag are passed straight
 * through to the recycler.
 */
package com.norribex.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norribex.recycler.CenterViewRecycler;
import com.norribex.recycler.RecyclerShow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.kernel.R;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class CemRefreshView extends LinearLayout implements MyRefreshView {
    private SmartRefreshLayout smartRefreshLayout;
    private RefreshViewCallback refreshViewCallback;
    private View userView;
    private LinearLayout centerView;
    private CenterViewRecycler centerViewRecycler;
    ///表明主线程更新UI还是子线程更新UI
    private boolean runMainUI;

    public CemRefreshView(Context context) {
        super(context);
        loadView();
    }

    public CemRefreshView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Only the two enable flags are read, from the library's own attributes, defaulting to
        // refresh on and load-more off. They are just stored for isEnableRefresh and
        // isManualLoadMore, and the array is recycled before loadView runs.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SmartRefreshLayout);
        mEnableRefresh = ta.getBoolean(R.styleable.SmartRefreshLayout_srlEnableRefresh,true);
        mManualLoadMore = ta.getBoolean(R.styleable.SmartRefreshLayout_srlEnableLoadMore, false);
        ta.recycle();
        loadView();
    }


    private void loadView(){
        // Inflated without a parent, then added at full size; the inner views are looked up on the
        // inflated layout before it is attached.
        smartRefreshLayout = (SmartRefreshLayout) LinearLayout.inflate(getContext(), R.layout.cem_refresh_layout,null);
        centerView = smartRefreshLayout.findViewById(R.id.tab_view_center);
        centerViewRecycler = smartRefreshLayout.findViewById(R.id.main_recyclerView);
        addView(smartRefreshLayout,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        // Pull-down reports Header and pull-up reports Footer.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                sendRefreshEvent(RefreshType.Header);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                sendRefreshEvent(RefreshType.Footer);
            }
        });
    }



    @Override
    public void setCenterView(View view) {
    }

    public void setShowList(List<RecyclerShow> showList) {
        centerViewRecycler.setShowList(showList);
    }

    public void isRecycler(boolean isRecycler) {
        centerViewRecycler.setRecycler(isRecycler);
    }

    /**
     * Posted to the recycler's queue so the scroll runs on the UI thread after the current call
     * returns.
     */
    public void scrollToHead(){
        centerViewRecycler.post(new Runnable() {
            @Override
            public void run() {
                centerViewRecycler.scrollToPosition(0);
            }
        });
    }

    /**
     * 发送刷新事件
     */
    private void sendRefreshEvent(RefreshType type){
        // With no callback set, the event is dropped.
        if(refreshViewCallback != null){

            // When runMainUI is true the callback runs on the calling thread; it defaults to
            // false, so each event starts a new thread.
            if(runMainUI)
                refreshViewCallback.RefreshView(this,type);
            else{
                // Here the callback runs off the UI thread, so it must not touch views directly;
                // it receives this view so it can call the finish methods.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        refreshViewCallback.RefreshView(CemRefreshView.this,type);
                    }
                }).start();
            }
        }
    }

    @Override
    public void finishRefresh() {
        finishRefresh(true);
    }

    @Override
    public void setRefreshViewCallback(RefreshViewCallback refreshViewCallback) {
        this.refreshViewCallback = refreshViewCallback;
    }

    @Override
    public void finishRefresh(boolean isSuccess) {
        // Posting lets a worker thread, such as the one started in sendRefreshEvent, end the
        // refresh while the library call itself runs on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                smartRefreshLayout.finishRefresh(isSuccess);
            }
        });
    }

    @Override
    public void finishLoadMore() {
        finishLoadMore(true);
    }

    @Override
    public void finishLoadMore(boolean isSuccess) {
        // Same posting as finishRefresh, but for the load-more footer.
        post(new Runnable() {
            @Override
            public void run() {
                smartRefreshLayout.finishLoadMore(isSuccess);
            }
        });
    }

    @Override
    public void autoRefresh() {
        // Not posted, so unlike the finish methods it runs on the caller's thread.
        smartRefreshLayout.autoRefresh();
    }

    public void autoRefreshAnimationOnly() {
        smartRefreshLayout.autoRefreshAnimationOnly();
    }

    @Override
    public View getUserView() {
        return userView;
    }

    private boolean mEnableRefresh;
    private boolean mManualLoadMore;
    @Override
    public void setEnableLoadMore(boolean enabled) {
        // The field is updated together with the inner layout so that isManualLoadMore reports the
        // current setting.
        this.mManualLoadMore = enabled;
        smartRefreshLayout.setEnableLoadMore(enabled);
    }

    @Override
    public void setEnableRefresh(boolean enabled) {
        this.mEnableRefresh = enabled;
        smartRefreshLayout.setEnableRefresh(enabled);
    }

    @Override
    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    @Override
    public boolean isManualLoadMore() {
        return mManualLoadMore;
    }

    @Override
    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    @Override
    public boolean isRefreshing() {
        return smartRefreshLayout.isRefreshing();
    }

    @Override
    public boolean isLoading() {
        return smartRefreshLayout.isLoading();
    }

    @Override
    public int getId() {
        return super.getId();
    }
}
