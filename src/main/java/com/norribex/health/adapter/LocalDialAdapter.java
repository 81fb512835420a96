/*
 * Lists dials with an image, a name, an install state and an optional delete button. The image
 * comes from a local resource when the dial has one, else from its URL; otherwise it is cleared
 * and the DialStatusListener is told the dial has none. Tapping a row opens DialDetailActivity
 * with the whole DialInfo, and the delete button passes the dial id to an optional
 * LocalDialCallback.
 */
package com.norribex.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.DialStatusListener;
import com.norribex.health.R;
import com.norribex.health.activity.DialDetailActivity;
import com.norribex.health.help.HealthGlideHelp;
import com.norribex.health.obj.DialInfo;

import java.util.List;

public class LocalDialAdapter extends RecyclerView.Adapter<LocalDialAdapter.DialViewHolder> {
    private List<DialInfo> dialInfoList;

    public LocalDialAdapter(List<DialInfo> dialInfoList) {
        this.dialInfoList = dialInfoList;
    }

    public List<DialInfo> getDialInfoList() {
        return dialInfoList;
    }

    private LocalDialCallback localDialCallback;

    public LocalDialCallback getLocalDialCallback() {
        return localDialCallback;
    }

    public void setLocalDialCallback(LocalDialCallback localDialCallback) {
        this.localDialCallback = localDialCallback;
    }

    private DialStatusListener dialStatusListener;

    public DialStatusListener getDialStatusListener() {
        return dialStatusListener;
    }

    public void setDialStatusListener(DialStatusListener dialStatusListener) {
        this.dialStatusListener = dialStatusListener;
    }

    /**
     * Swaps the list by reference without notifying, so callers refresh the adapter themselves.
     */
    public void setDialInfoList(List<DialInfo> dialInfoList) {
        this.dialInfoList = dialInfoList;
    }

    @Override
    public DialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DialViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dial_info, parent, false));
    }

    @Override
    public void onBindViewHolder(DialViewHolder holder, int position) {
        final DialInfo dialInfo = dialInfoList.get(position);
        // A positive resource id wins over a URL; zero or less means the dial has no local image.
        if (dialInfo.getDialLocalImage() > 0) {
            holder.iv_dial.setImageResource(dialInfo.getDialLocalImage());
        } else {
            if (!TextUtils.isEmpty(dialInfo.getDialImageUrl())) {
                HealthGlideHelp.getInstance().loadDialImage(dialInfo.getDialImageUrl(), holder.iv_dial);
            }else {
                // Clearing the bitmap keeps a recycled row from showing the previous dial's image.
                holder.iv_dial.setImageBitmap(null);
                if (dialStatusListener !=null){
                    // The long id is narrowed to int, so only ids within the int range arrive
                    // unchanged.
                    dialStatusListener.dialNoImage((int) dialInfo.getDialId());
                }
            }
        }
        holder.tv_dial_name.setText(dialInfo.getName());


        // Installed and not-installed rows differ in text, background and text color, and both
        // branches set all three, so a recycled row carries nothing over.
        if (dialInfo.isInstall()) {
            holder.tv_install.setText(R.string.installed);
            holder.tv_install.setBackgroundResource(R.drawable.installed_back);
            holder.tv_install.setTextColor(holder.tv_install.getContext().getResources().getColor(R.color.grey_text_light));

        } else {
            holder.tv_install.setText(R.string.unInstall);
            holder.tv_install.setBackgroundResource(R.drawable.uninstall_back);
            holder.tv_install.setTextColor(holder.tv_install.getContext().getResources().getColor(R.color.blue_color_2E78E7));

        }

        // Edit mode is read for each dial from isShowEdit, so showing the delete buttons means
        // setting the flag on each entry and rebinding.
        holder.iv_delete.setVisibility(dialInfo.isShowEdit() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, DialDetailActivity.class);
                intent.putExtra("Dial", dialInfo);
                context.startActivity(intent);
            }
        });

        // The callback receives the captured dial's id, not the position, and this adapter does
        // not remove the row itself.
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (localDialCallback != null) {
                    localDialCallback.deleteDial(dialInfo.getDialId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dialInfoList == null ? 0 : dialInfoList.size();
    }


    public class DialViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_dial;
        ImageView iv_delete;
        TextView tv_dial_name;
        TextView tv_install;

        public DialViewHolder(View itemView) {
            super(itemView);
            tv_dial_name = itemView.findViewById(R.id.tv_dial_name);
            iv_dial = itemView.findViewById(R.id.iv_dial);
            tv_install = itemView.findViewById(R.id.tv_install);
            iv_delete = itemView.findViewById(R.id.iv_delete);

        }
    }

    public interface LocalDialCallback {
        public void deleteDial(long dialId);
    }
}
