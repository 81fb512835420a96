/*
 * Renders a flat list of DataRecordItemBean rows as left/right text pairs and picks each row's
 * background by its position, so the rows read as one card. The list is held by reference;
 * setDataRecordAllBeans swaps it and rebinds every row, and a null list shows zero rows. During
 * binding each ViewHolder reads its own adapter position to decide whether it is the first row.
 */
package com.norribex.health.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.obj.DataRecordItemBean;

import java.util.List;

/**
 * 数据记录内页列表适配器
 */
public class DataRecordDetailListAdapter extends RecyclerView.Adapter<DataRecordDetailListAdapter.ViewHolder> {

    /**
     * Kept by reference, so changes the caller makes to this list appear only after a notify call.
     */
    private List<DataRecordItemBean> mDataRecordAllBeans;

    public DataRecordDetailListAdapter() {
    }

    public DataRecordDetailListAdapter(List<DataRecordItemBean> dataRecordAllBeans) {
        mDataRecordAllBeans = dataRecordAllBeans;
    }

    public List<DataRecordItemBean> getDataRecordAllBeans() {
        return mDataRecordAllBeans;
    }

    public void setDataRecordAllBeans(List<DataRecordItemBean> dataRecordAllBeans) {
        this.mDataRecordAllBeans = dataRecordAllBeans;
        // A full rebind is needed because the row styling depends on position and on the
        // neighbouring rows' flags.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DataRecordDetailListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DataRecordDetailListAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_data_record_list_child_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DataRecordDetailListAdapter.ViewHolder holder, int position) {
        // getItemCount reports rows only for a non-null list, so the list is non-null here.
        holder.setData(mDataRecordAllBeans.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataRecordAllBeans != null ? mDataRecordAllBeans.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvLeftContent;
        private final ImageView mLlRightArrow;
        private final TextView mTvRightContent;
        private final View mViewLine;
        private DataRecordItemBean mDataRecordItemBean;

        public ViewHolder(View view) {
            super(view);
            mTvLeftContent = view.findViewById(R.id.tv_left_content);
            mLlRightArrow = view.findViewById(R.id.iv_right_arrow);
            mTvRightContent = view.findViewById(R.id.tv_right_content);
            mViewLine = view.findViewById(R.id.view_line);
            // The arrow shares the child-row layout with the main list but is hidden here, and
            // nothing in this adapter shows it again.
            mLlRightArrow.setVisibility(View.GONE);
        }

        public void setData(DataRecordItemBean dataRecordItemBean) {
            this.mDataRecordItemBean = dataRecordItemBean;
            mTvLeftContent.setText(dataRecordItemBean.getLeftContent());
            mTvRightContent.setText(dataRecordItemBean.getRightContent());
            // Row 0 never shows a divider. It gets a fully rounded shape when getDaySize is 1 (a
            // one-row card) and a top-rounded shape otherwise; for example, a one-entry list gives
            // a single rounded card.
            if (getAdapterPosition() == 0) {
                if (dataRecordItemBean.getDaySize() == 1) {
                    mViewLine.setVisibility(View.GONE);
                    itemView.setBackgroundResource(R.drawable.bg_rect_radius_white_shape);
                } else {
                    mViewLine.setVisibility(View.GONE);
                    itemView.setBackgroundResource(R.drawable.bg_top_radius_white_shape);
                }
            } else {
                // Rows after the first always show their divider. The row flagged isBottom closes
                // the card with bottom-rounded corners, and the others get a plain white fill. Row
                // 0 never consults isBottom.
                if (dataRecordItemBean.isBottom()) {
                    mViewLine.setVisibility(View.VISIBLE);
                    itemView.setBackgroundResource(R.drawable.bg_bottom_radius_white_shape);
                } else {
                    mViewLine.setVisibility(View.VISIBLE);
                    itemView.setBackgroundColor(itemView.getResources().getColor(R.color.white));
                }
            }
        }
    }
}
