/*
 * Lists watch faces, each row with an image, a name and an install-state button, and reports taps
 * on the button and on the row separately by position. The list comes from the constructor or
 * setDialInfoList and is read by position at bind time. A row's image comes from a local resource
 * when one is set, otherwise from a URL through HealthGlideHelp.
 */
package com.norribex.health.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.help.HealthGlideHelp;
import com.norribex.health.obj.DialInfo;

import java.util.List;

public class MoreDialAdapter extends RecyclerView.Adapter<MoreDialAdapter.DialViewHolder> {

    /**
     * May be null, and getItemCount then reports no rows. The setter only stores the reference and
     * does not redraw anything by itself.
     */
    private List<DialInfo> dialInfoList;
    private ItemClickListener itemClickListener;

    public List<DialInfo> getDialInfoList() {
        return dialInfoList;

    }

    public void setDialInfoList(List<DialInfo> dialInfoList) {
        this.dialInfoList = dialInfoList;
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public MoreDialAdapter(List<DialInfo> dialInfoList) {
        this.dialInfoList = dialInfoList;
    }

    @NonNull
    @Override
    public DialViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new DialViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_dial_info, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DialViewHolder dialViewHolder, int position) {
        DialInfo dialInfo = dialInfoList.get(position);
        // For a null entry, the image, name and button are left as they were, but the click
        // listeners below are still attached.
        if (dialInfo != null) {
            // A local image id greater than zero takes precedence over the URL. For example, id 0
            // with a non-empty URL loads the image through Glide, while id 0 with no URL sets no
            // image here.
            if (dialInfo.getDialLocalImage() > 0) {
                dialViewHolder.iv_dial.setImageResource(dialInfo.getDialLocalImage());
            } else if (!TextUtils.isEmpty(dialInfo.getDialImageUrl())) {
                HealthGlideHelp.getInstance().loadDialImage(dialInfo.getDialImageUrl(), dialViewHolder.iv_dial);
            }
            dialViewHolder.tv_dial_name.setText(dialInfo.getName());
            // Both branches set text, background and colour together, so a recycled row never
            // mixes the installed look with the uninstalled one.
            if (dialInfo.isInstall()) {
                dialViewHolder.tv_install.setText(R.string.installed);
                dialViewHolder.tv_install.setBackgroundResource(R.drawable.installed_back);
                dialViewHolder.tv_install.setTextColor(dialViewHolder.tv_install.getContext().getResources().getColor(R.color.grey_text_light));
            } else {
                dialViewHolder.tv_install.setText(R.string.unInstall);
                dialViewHolder.tv_install.setBackgroundResource(R.drawable.uninstall_back);
                dialViewHolder.tv_install.setTextColor(dialViewHolder.tv_install.getContext().getResources().getColor(R.color.blue_color_2E78E7));
            }

        }
        // The button has its own listener, separate from the row's. A tap on it is consumed by the
        // button and reaches onInstallClick, not onItemClick. Both listeners pass the position
        // captured at bind time.
        dialViewHolder.tv_install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onInstallClick(position);
                }
            }
        });

        dialViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dialInfoList == null ? 0 : dialInfoList.size();
    }

    public class DialViewHolder extends RecyclerView.ViewHolder {

        TextView tv_dial_name;
        ImageView iv_dial;
        TextView tv_install;

        public DialViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_dial_name = itemView.findViewById(R.id.tv_dial_name);
            iv_dial = itemView.findViewById(R.id.iv_dial);
            tv_install = itemView.findViewById(R.id.tv_install);

        }
    }


    /**
     * onInstallClick is fired by the install button and onItemClick by the rest of the row; both
     * receive the bound position.
     */
    public interface ItemClickListener {
        void onInstallClick(int position);

        void onItemClick(int position);
    }
}
