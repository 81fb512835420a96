/*
 * Lists followed family members with an avatar, a nickname and a masked account. The list is held
 * by reference, and setFamilyInfoList does not refresh the view, so the caller must notify the
 * adapter after setting it. Binding loads the avatar through HealthGlideHelp when a URL is present
 * and a default image otherwise, and sets a click listener that reports the row's position to
 * ItemClickListener.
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
import com.velvonex.userdb.FocusFamilyDb;

import java.util.List;

public class MyFamilyAdapter extends RecyclerView.Adapter<MyFamilyAdapter.FamilyViewHolder> {
    private List<FocusFamilyDb> familyInfoList;

    public List<FocusFamilyDb> getFamilyInfoList() {
        return familyInfoList;
    }

    /**
     * Only stores the reference; no notifyDataSetChanged is called here.
     */
    public void setFamilyInfoList(List<FocusFamilyDb> familyInfoList) {
        this.familyInfoList = familyInfoList;
    }

    public interface ItemClickListener {
        void onItemClick(int pos);
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public FamilyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FamilyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myfamily, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FamilyViewHolder holder, int position) {
        FocusFamilyDb focusFamilyDb = familyInfoList.get(position);
        // The listener captures the position the row had when it was last bound, not the position
        // at the time of the click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });

        // An empty or null URL falls back to the default head image, so a recycled row never keeps
        // another member's avatar.
        if (!TextUtils.isEmpty(focusFamilyDb.getHeadImgUrl())) {
            HealthGlideHelp.getInstance().loadHeadImage(focusFamilyDb.getHeadImgUrl(), holder.im_head);
        } else {
            holder.im_head.setImageResource(R.mipmap.head);
        }

        holder.tv_name.setText(focusFamilyDb.getNickname());
        // The account is shown masked by getStarsId.
        holder.tv_phone.setText(getStarsId(focusFamilyDb.getAccount()));
    }

    /**
     * Keeps the first 3 and last 2 characters and puts six stars between them. For example,
     * "13812345678" becomes "138******78". An id shorter than five characters gives six stars only.
     * An empty or null id gives null.
     */
    private String getStarsId(String id) {
        if (!TextUtils.isEmpty(id)) {
            if (id.length() < 5) {
                return "******";
            }
            // With exactly five characters the two parts cover the whole id, so "12345" becomes
            // "123******45".
            return id.substring(0, 3) + "******" + id.substring(id.length() - 2);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return null == familyInfoList ? 0 : familyInfoList.size();
    }

    /**
     * Only caches the three views; all binding happens in onBindViewHolder.
     */
    public class FamilyViewHolder extends RecyclerView.ViewHolder {
        private ImageView im_head;
        private TextView tv_name;
        private TextView tv_phone;

        public FamilyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.im_head = (ImageView) itemView.findViewById(R.id.im_head);
            this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            this.tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
        }
    }
}
