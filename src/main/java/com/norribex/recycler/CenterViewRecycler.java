/*
 * Shows a caller-built list of item views in a two-column grid, with one distinct view per
 * position. The caller passes RecyclerShow entries through setShowList. The adapter reports each
 * position as its own view type, so onCreateViewHolder gets the position back as viewType and
 * wraps that entry's existing view rather than inflating one. The span lookup reads the same list
 * to size each cell, and setRecycler decides whether bound holders may be recycled.
 */
package com.norribex.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.kernel.R;

import java.util.ArrayList;
import java.util.List;

public class CenterViewRecycler extends RecyclerView {
    private MyPageAdapter adapter;
    private List<RecyclerShow> showList;
    private GridLayoutManager manager;
    /**
     * Applied to each holder at bind time; false asks RecyclerView not to recycle that holder.
     */
    private boolean isRecycler = true;

    public CenterViewRecycler(@NonNull Context context) {
        super(context);
        initUI();
    }

    public CenterViewRecycler(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public CenterViewRecycler(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI();
    }

    public void setRecycler(boolean recycler) {
        isRecycler = recycler;
    }

    private void initParms(){
        showList = new ArrayList<RecyclerShow>();
    }

    private void initUI(){
        initParms();
        setBackgroundColor(getResources().getColor(R.color.page_back));
        manager = new GridLayoutManager(getContext(),2);
        setLayoutManager(manager);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Edit items take one of the two columns, so two of them sit side by side; every
                // other type spans both columns and fills a row. An empty or null list answers 1.
                if(showList == null || showList.size() <= 0 || showList.get(position).getViewType() == RecyclerViewType.Edit)
                    return 1;
                else
                    return 2;

            }
        });
        adapter = new MyPageAdapter();
        setAdapter(adapter);
        setSelected(true);
    }
    /// 设置要显示的视图列表
    public void setShowList(List<RecyclerShow> showList){
        // The list is kept by reference, not copied. The same list again is only rebound, so the
        // scroll position stays; a new list replaces the shown views.
        if (this.showList == showList) {
            adapter.notifyDataSetChanged();
            return;
        }
        this.showList = showList;
        // Re-setting the adapter drops holders wrapping the previous list's views.
        setAdapter(adapter);
    }


    public class BaseViewHolder extends ViewHolder{

        protected View itemView;

        public BaseViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
        public View getItemView() {
            return itemView;
        }


    }

    /// 适配器对象
    private class MyPageAdapter extends RecyclerView.Adapter{
        int editViewIndex = 0;
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // viewType equals the position (see getItemViewType), so this picks the entry at that
            // position and wraps the view it already holds.
            RecyclerShow recyclerShow = showList.get(viewType);
            if(recyclerShow.getView() != null){
                return new BaseViewHolder(recyclerShow.getView());
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Bind has nothing to fill in because the view comes ready-made; it only sets the
            // recycle flag, so a setRecycler change takes effect on the next bind.
            holder.setIsRecyclable(isRecycler);
        }

        @Override
        public int getItemCount() {
            if(showList != null){
                return showList.size();
            }
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // Giving each position its own type means a pooled holder can only come back for the
            // same position, since every view belongs to one entry.
            return position;
        }
    }
}
