/*
 * Shows UserContactDb entries as rows with the contact's mobile number and reports row taps by
 * position to an optional ItemClickCallback. The list is not set by a constructor, so it stays
 * null and no rows show until setUserContactDbList is called.
 */
package com.norribex.health.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.velvonex.userdb.UserContactDb;

import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {

    private List<UserContactDb> userContactDbList;

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact,parent,false));
    }

    private ItemClickCallback itemClickCallback;

    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    public List<UserContactDb> getUserContactDbList() {
        return userContactDbList;
    }

    /**
     * Only stores the reference. Rows refresh after a notify call on the adapter.
     */
    public void setUserContactDbList(List<UserContactDb> userContactDbList) {
        this.userContactDbList = userContactDbList;
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {

        UserContactDb userContactDb=userContactDbList.get(position);
        holder.tv_phone.setText(userContactDb.getMobile());
        // The callback gets the bind-time position. With no callback set, a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(itemClickCallback!=null){
                    itemClickCallback.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return userContactDbList==null?0:userContactDbList.size();
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        ImageView im_head;
        TextView tv_phone;
        public ContactViewHolder(View itemView) {
            super(itemView);
            im_head=(ImageView)itemView.findViewById(R.id.im_head);
            tv_phone=(TextView)itemView.findViewById(R.id.tv_phone);
        }
    }

    public interface ItemClickCallback{
        void onItemClick(int position);
    }
}
