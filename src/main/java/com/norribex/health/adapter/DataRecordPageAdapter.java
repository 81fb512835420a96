/*
 * Backs a ViewPager with one page per title; each page holds a RecyclerView of data records or an
 * empty-state layout. The page count comes from titles alone, and mRecords is indexed by page
 * position. Each page builds its own DataRecordListAdapter. Group toggles are handled here by
 * splicing the children into or out of that page's list, while child taps go on to the listener
 * set on this adapter.
 */
package com.norribex.health.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.norribex.health.R;
import com.norribex.health.obj.DataRecord;
import com.norribex.health.obj.DataRecordChildBean;

import java.util.List;

/**
 * 数据记录主界面viewpager适配器
 */
public class DataRecordPageAdapter extends PagerAdapter {

    /**
     * Entry i feeds page i; the inner lists are changed in place when groups expand or collapse,
     * so they must be mutable.
     */
    private List<List<DataRecord>> mRecords;//每页的数据记录列表
    private String[] titles;
    private DataRecordListAdapter.OnItemClickListener mOnItemClickListener;

    public DataRecordPageAdapter(String[] titles, List<List<DataRecord>> records) {
        this.titles = titles;
        this.mRecords = records;
    }

    @Override
    public int getCount() {
        // Pages are counted from titles only, so mRecords may hold fewer lists than there are
        // pages.
        return titles != null ? titles.length : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null ? titles[position] : "";
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_data_record_vp_item, container, false);
        ConstraintLayout clEmptyView = inflate.findViewById(R.id.cl_empty_layout);
        RecyclerView rv = inflate.findViewById(R.id.rv_data_record);
        rv.setLayoutManager(new LinearLayoutManager(container.getContext()));
        // When no list exists for this position, neither branch runs, and both views keep the
        // visibility set in the layout.
        if (mRecords != null && mRecords.size() > position) {
            List<DataRecord> dataRecords = mRecords.get(position);
            if (dataRecords != null && dataRecords.size() > 0) {
                rv.setVisibility(View.VISIBLE);
                clEmptyView.setVisibility(View.GONE);
                DataRecordListAdapter<DataRecord> dataRecordListAdapter = new DataRecordListAdapter<>(dataRecords);

                // The listener is read through this reference at click time, so a listener set
                // after pages are built still receives child taps.
                DataRecordPageAdapter pageAdapter = DataRecordPageAdapter.this;

                dataRecordListAdapter.setOnItemClickListener(new DataRecordListAdapter.OnItemClickListener() {

                    @Override
                    public void onGroupItemClick(int position, List<DataRecordChildBean> data, boolean expand) {
                        if (data != null && data.size() > 0) {
                            List<DataRecord> dataRecords = dataRecordListAdapter.getDataRecordAllBeans();
                            if (expand) {
                                // Children go directly below the group. For example, a group at
                                // position 2 with 3 children fills positions 3 to 5, and
                                // notifyItemRangeInserted(3, 3) animates them in.
                                dataRecords.addAll(position + 1, data);
                                dataRecordListAdapter.notifyItemRangeInserted(position + 1, data.size());
                            } else {
                                // removeAll drops every element equal to one of the children,
                                // wherever it sits. The notified range assumes the removed rows
                                // are the data.size() rows right after the group, where the expand
                                // step put them.
                                dataRecords.removeAll(data);
                                dataRecordListAdapter.notifyItemRangeRemoved(position + 1, data.size());
                            }
                        }
                    }

                    @Override
                    public void onChildItemClick(int position, DataRecordChildBean data) {
                        if (pageAdapter.mOnItemClickListener != null) {
                            pageAdapter.mOnItemClickListener.onChildItemClick(position, data);
                        }
                    }
                });
                rv.setAdapter(dataRecordListAdapter);
            } else {
                rv.setVisibility(View.GONE);
                clEmptyView.setVisibility(View.VISIBLE);
            }
        }
        // The PagerAdapter contract requires adding the page to the container and returning it as
        // the key that isViewFromObject compares by identity.
        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Pages are not cached. A page scrolled back into range is rebuilt from mRecords, whose
        // lists still hold any inserted children and whose beans keep their expand flags.
        container.removeView((View) object);
    }

    public void setOnItemClickListener(DataRecordListAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
