/*
 * Shows a mixed list in which DataRecordGroupBean items act as collapsible headers and all other
 * items as child rows beneath them. The row type comes from each item's class. Clicks only report
 * events: a group click flips the bean's expand flag, animates its arrow and bottom view, and
 * hands the children to the OnItemClickListener, which must insert or remove them in this same
 * list and notify. A child click forwards its bean. Without a listener, groups still animate but
 * the list never changes.
 */
package com.norribex.health.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.obj.DataRecordChildBean;
import com.norribex.health.obj.DataRecordGroupBean;

import java.util.List;

/**
 * 数据记录主页列表适配器
 */
public class DataRecordListAdapter<DataRecord> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Any item that is not a group bean gets the child type, even if it is not a
     * DataRecordChildBean; ChildViewHolder.setData then leaves that row unbound.
     */
    private static final int ITEM_GROUP_VIEW_TYPE = 0;
    private static final int ITEM_CHILD_VIEW_TYPE = 1;
    /**
     * Shared by reference: DataRecordPageAdapter inserts and removes children in this very list
     * when groups are toggled.
     */
    private List<DataRecord> mDataRecordAllBeans;
    private OnItemClickListener mOnItemClickListener;

    public DataRecordListAdapter() {
    }

    public DataRecordListAdapter(List<DataRecord> dataRecordAllBeans) {
        mDataRecordAllBeans = dataRecordAllBeans;
    }

    public List<DataRecord> getDataRecordAllBeans() {
        return mDataRecordAllBeans;
    }

    public void setDataRecordAllBeans(List<DataRecord> dataRecordAllBeans) {
        this.mDataRecordAllBeans = dataRecordAllBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView asks for a type only when getItemCount is above zero, so the list is
        // non-null here.
        DataRecord dataRecord = mDataRecordAllBeans.get(position);
        if (dataRecord instanceof DataRecordGroupBean) {
            return ITEM_GROUP_VIEW_TYPE;
        }
        return ITEM_CHILD_VIEW_TYPE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_GROUP_VIEW_TYPE) {
            return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_data_record_list_group_item, parent, false));
        }
        return new ChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_data_record_list_child_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Out-of-range positions are skipped rather than throwing, in case the list shrank before
        // a pending bind.
        if (mDataRecordAllBeans == null || mDataRecordAllBeans.size() <= position) {
            return;
        }
        if (holder instanceof GroupViewHolder) {
            ((GroupViewHolder) holder).setData(mDataRecordAllBeans.get(position));
        } else if (holder instanceof ChildViewHolder) {
            ((ChildViewHolder) holder).setData(mDataRecordAllBeans.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mDataRecordAllBeans != null ? mDataRecordAllBeans.size() : 0;
    }

    public class ChildViewHolder<T> extends RecyclerView.ViewHolder {
        private final TextView mTvLeftContent;
        private final TextView mTvRightContent;
        /**
         * Set on each bind so the click handler reports the bean now shown; while it is null,
         * clicks are ignored.
         */
        private DataRecordChildBean mDataRecordChildBean;

        public ChildViewHolder(View view) {
            super(view);
            mTvLeftContent = view.findViewById(R.id.tv_left_content);
            mTvRightContent = view.findViewById(R.id.tv_right_content);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (mDataRecordChildBean != null) {
                        if (mOnItemClickListener != null) {
                            // getAdapterPosition reflects inserts and removals made since the
                            // bind, so the index matches the current list.
                            mOnItemClickListener.onChildItemClick(getAdapterPosition(), mDataRecordChildBean);
                        }
                    }
                }
            });
        }

        public void setData(DataRecord dataRecord) {
            // Items that are not child beans are skipped, so a recycled view keeps its previous
            // text and background.
            if (dataRecord instanceof DataRecordChildBean) {
                this.mDataRecordChildBean = (DataRecordChildBean) dataRecord;
                mTvLeftContent.setText(mDataRecordChildBean.getLeftContent());
                mTvRightContent.setText(mDataRecordChildBean.getRightContent());
                // The last child of a group gets bottom-rounded corners to close the card; the
                // others get plain white.
                if (mDataRecordChildBean.isBottom()) {
                    itemView.setBackgroundResource(R.drawable.bg_bottom_radius_white_shape);
                } else {
                    itemView.setBackgroundColor(itemView.getResources().getColor(R.color.white));
                }
            }

        }
    }

    public class GroupViewHolder<T> extends RecyclerView.ViewHolder {
        private final TextView mTvRecordTime;
        private final ImageView mLlRightArrow;
        private final ConstraintLayout mClGroupContainer;
        private final View mBottomView;
        private DataRecordGroupBean dataRecordGroupBean;

        public GroupViewHolder(View view) {
            super(view);
            mTvRecordTime = view.findViewById(R.id.tv_data_record_time);
            mLlRightArrow = view.findViewById(R.id.iv_right_arrow);
            mClGroupContainer = view.findViewById(R.id.cl_group_container);
            mBottomView = view.findViewById(R.id.bottom_view);

            mClGroupContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataRecordGroupBean == null) {
                        return;
                    }
                    // The target state is computed once so that the animation, the stored flag and
                    // the listener all agree. The flag is stored before the listener runs.
                    boolean expand = !dataRecordGroupBean.isExpand();
                    if (expand) {
                        // Expanding rotates the arrow to -180 over 500 ms and fades the bottom
                        // view in over 1000 ms; collapsing animates back to rotation 0 and alpha
                        // 0.
                        mLlRightArrow.animate().rotation(-180).setDuration(500).start();
                        mBottomView.animate().alpha(1f).setDuration(1000).setInterpolator(new DecelerateInterpolator()).start();
                    } else {
                        mLlRightArrow.animate().rotation(0).setDuration(500).start();
                        mBottomView.animate().alpha(0f).setDuration(1000).setInterpolator(new DecelerateInterpolator()).start();
                    }
                    dataRecordGroupBean.setExpand(expand);
                    List<DataRecordChildBean> recordChildBeans = dataRecordGroupBean.getRecordChildBeans();
                    // With no child list, the flag and animation still change but the listener is
                    // not called, so no rows are added or removed.
                    if (recordChildBeans == null) {
                        return;
                    }
                    if (mOnItemClickListener != null) {
                        // The group's current position lets the listener place the children
                        // directly after it, at position + 1.
                        mOnItemClickListener.onGroupItemClick(getAdapterPosition(), recordChildBeans, expand);
                    }
                }
            });
        }

        public void setData(DataRecord dataRecord) {
            if (dataRecord instanceof DataRecordGroupBean) {
                this.dataRecordGroupBean = (DataRecordGroupBean) dataRecord;
                mTvRecordTime.setText(dataRecordGroupBean.getGroupName());
                // Binding sets the end values without animating, so a recycled holder matches the
                // stored expand state right away.
                boolean expand = dataRecordGroupBean.isExpand();
                mBottomView.setAlpha(expand ? 1 : 0);
                mLlRightArrow.setRotation(expand ? -180 : 0);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Callbacks for group toggles (with the group's children and the new state) and for child-row
     * taps.
     */
    public interface OnItemClickListener {
        void onGroupItemClick(int position, List<DataRecordChildBean> data, boolean expand);

        void onChildItemClick(int position, DataRecordChildBean data);
    }
}
