/*
 * Lists topic cards, each with a title and an image loaded from the topic's image URL, and opens
 * the topic's page in WebActivity when a card is tapped. The list is held by reference from the
 * constructor or setGuideObjList, and onBindViewHolder reads entries by position on each bind.
 */
package com.norribex.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.activity.WebActivity;
import com.norribex.health.help.HealthGlideHelp;
import com.velvonex.httprequestlib.obj.TopicInfo;

import java.util.List;

public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.GuideViewHolder> {

    private List<TopicInfo> guideObjList;


    public GuideAdapter(List<TopicInfo> guideObjList,Context context) {
        this.guideObjList = guideObjList;

    }

    public List<TopicInfo> getGuideObjList() {
        return guideObjList;
    }

    /**
     * Swaps the list without notifying the adapter, so rows change only after the caller triggers
     * a refresh.
     */
    public void setGuideObjList(List<TopicInfo> guideObjList) {
        this.guideObjList = guideObjList;
    }


    @Override
    public GuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  new GuideViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drink_guide_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(final GuideViewHolder holder, int position) {
        final TopicInfo topicInfo = guideObjList.get(position);
        holder.item_title.setText(topicInfo.getTitle());

        final Context context = holder.itemView.getContext();

        HealthGlideHelp.getInstance().loadHealthDrinkImage(topicInfo.getImageUrl(),holder.item_image);
        // The listener captures this bind's topic, so a tap passes the title and URL of the entry
        // last bound to the row; each rebind replaces the listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("WebTitle",topicInfo.getTitle());
                intent.putExtra("WebUrl",topicInfo.getUrl());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows rather than failing.
        return guideObjList == null?0:guideObjList.size();
    }


    class GuideViewHolder extends RecyclerView.ViewHolder {
        ImageView item_image;
        TextView item_title;

        public GuideViewHolder(View itemView) {
            super(itemView);
            item_image = itemView.findViewById(R.id.item_image);
            item_title = itemView.findViewById(R.id.item_title);
        }
    }

}
