/*
 * Shows recommended topic images in a RecyclerView. Tapping an image opens the topic's page in
 * WebActivity and then records a tracking event for that topic. The topic list is held by
 * reference and may be null, which shows no items. setTopicInfoList does not refresh the view, so
 * the caller must notify the adapter after setting it.
 */
package com.norribex.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.activity.WebActivity;
import com.norribex.health.help.EventTrackTools;
import com.norribex.health.help.HealthGlideHelp;
import com.velvonex.userdb.TopicInfoDb;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewholer> {
    private List<TopicInfoDb> topicInfoList;


    @NonNull
    @Override
    public RecommendViewholer onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecommendViewholer(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_recommend_layout, parent, false));
    }

    public List<TopicInfoDb> getTopicInfoList() {
        return topicInfoList;
    }

    public void setTopicInfoList(List<TopicInfoDb> topicInfoList) {
        this.topicInfoList = topicInfoList;
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewholer viewholer, int position) {
        final TopicInfoDb topicInfo = topicInfoList.get(position);
        // The context is taken from the row view so the click can start an activity without the
        // adapter holding a context of its own.
        final Context context = viewholer.itemView.getContext();
        HealthGlideHelp.getInstance().loadRecommendImage(topicInfo.getImageUrl(), viewholer.tv_image);

        viewholer.tv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebActivity.class);
                // Falls back to the generic page-detail string when the topic title is null or
                // empty.
                intent.putExtra("WebTitle", TextUtils.isEmpty(topicInfo.getTitle())?context.getString(R.string.pageDetail):topicInfo.getTitle());
                intent.putExtra("WebUrl", topicInfo.getUrl());
                context.startActivity(intent);
                // Logs the tap after the page is launched, with the topic id cast to int for the
                // event tracker.
                EventTrackTools.getInstance().addTodayEvent((int) topicInfo.getTopicId());

            }
        });
    }

    @Override
    public int getItemCount() {
        return topicInfoList == null ? 0 : topicInfoList.size();
    }


    public class RecommendViewholer extends RecyclerView.ViewHolder {


        ImageView tv_image;

        public RecommendViewholer(@NonNull View itemView) {
            super(itemView);

            tv_image = (ImageView) itemView.findViewById(R.id.tv_image);
        }
    }
}
