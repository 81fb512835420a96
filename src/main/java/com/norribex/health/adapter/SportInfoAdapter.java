/*
 * Shows sport detail items in a RecyclerView, each with a title, value, unit and icon. setData
 * copies the given items into the adapter's own list and redraws. Later changes to the caller's
 * list therefore do not appear until setData is called again.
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
import com.norribex.health.obj.SportInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 运动详情数据适配器
 */
public class SportInfoAdapter extends RecyclerView.Adapter<SportInfoAdapter.ViewHolder> {
    /**
     * Starts empty and is never reassigned, so getItemCount needs no null check.
     */
    private List<SportInfo> mSportInfos = new ArrayList<>();

    public void setData(List<SportInfo> sportInfoList) {
        // Clears before adding so that each call replaces the contents. sportInfoList must not be
        // null, because addAll would throw after the old items have already been removed.
        mSportInfos.clear();
        mSportInfos.addAll(sportInfoList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_sport_detail_info_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(mSportInfos.get(position));
    }

    @Override
    public int getItemCount() {
        return mSportInfos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTv_info_title;
        private final TextView mTv_info_detail;
        private final TextView mTv_info_unit;
        private final ImageView mIv_info;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv_info_title = (TextView) itemView.findViewById(R.id.tv_info_title);
            mTv_info_detail = (TextView) itemView.findViewById(R.id.tv_info_detail);
            mTv_info_unit = (TextView) itemView.findViewById(R.id.tv_info_unit);
            mIv_info = (ImageView) itemView.findViewById(R.id.iv_info);
        }

        public void setData(SportInfo sportInfo) {
            mTv_info_title.setText(sportInfo.getTitle());
            mTv_info_detail.setText(sportInfo.getInfo());
            mTv_info_unit.setText(sportInfo.getUnit());
            // getImgRes must return a drawable resource id, since it is passed directly to
            // setImageResource.
            mIv_info.setImageResource(sportInfo.getImgRes());
        }
    }

}
