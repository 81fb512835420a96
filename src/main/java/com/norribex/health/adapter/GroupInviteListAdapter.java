/*
 * Lists group invitations, each with an accept button, in a RecyclerView. updateRecords copies a
 * new list in and redraws; each bound row shows the inviter's image and account, the group name
 * after a prefix string, the approve time, and a button whose text, color, background and enabled
 * state follow the invite status. Only taps on the button reach the listener, not taps on the row,
 * and the button is enabled only while the status is 0.
 */
package com.norribex.health.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.help.HealthGlideHelp;
import com.norribex.health.obj.GroupInviteBean;
import com.norribex.health.unit.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功   能: 邀请Adapter
 */
public class GroupInviteListAdapter extends RecyclerView.Adapter<GroupInviteListAdapter.ViewHolder> {
    /**
     * Owned list, never reassigned; rows are drawn from it by position.
     */
    private List<GroupInviteBean> mGroupListBeans = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    /**
     * Replaces every row: clear then addAll keeps no stale entries, and a full redraw follows. A
     * null argument throws in addAll.
     */
    public void updateRecords(List<GroupInviteBean> groupListBeans) {
        mGroupListBeans.clear();
        mGroupListBeans.addAll(groupListBeans);
        notifyDataSetChanged();
    }

    /**
     * Gives the live list, so a caller can read the invite behind a clicked position.
     */
    public List<GroupInviteBean> getGroupInvites() {
        return mGroupListBeans;
    }


    @NonNull
    @Override
    public GroupInviteListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_group_invite_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupInviteListAdapter.ViewHolder holder, int position) {
        holder.setData(mGroupListBeans.get(position));
    }


    @Override
    public int getItemCount() {
        return mGroupListBeans != null ? mGroupListBeans.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvCover;
        private final TextView mTvGroupName;
        private final TextView mTvInviteMessage;
        private final Button mbtAgree;
        private final TextView mTvTime;

        public ViewHolder(View view) {
            super(view);
            mIvCover = view.findViewById(R.id.iv_group_cover);
            mTvGroupName = view.findViewById(R.id.tv_group_name);
            mTvInviteMessage = view.findViewById(R.id.tv_group_invite_message);
            mbtAgree = (Button) view.findViewById(R.id.bt_agree);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);



            // Passes the holder's position at tap time; because setData disables the button for
            // every status but 0, only pending invites can fire this.
            mbtAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }

        public void setData(GroupInviteBean mGroupInvite) {
            HealthGlideHelp.getInstance().loadHeadImage(mGroupInvite.getImgUrl(), mIvCover);
            mTvGroupName.setText(mGroupInvite.getAccount());
            mTvInviteMessage.setText(String.format("%s%s", mTvInviteMessage.getResources().getString(R.string.group_invite_join_prefix), mGroupInvite.getGroupName()));
            // Uses the same "yyyy-MM-dd HH:mm" pattern as the other group lists; e.g. a pending
            // invite shows its approve time field as it comes.
            mTvTime.setText(DateTimeUtils.formatDateTime(mGroupInvite.getApproveTime(),"yyyy-MM-dd HH:mm"));
            // 0待同意 1已通过 2已拒绝 3已过期
            int status = mGroupInvite.getStatus();
            // Enabled state is set before the branches, so every status, including unknown ones,
            // gets it reset on a recycled row.
            mbtAgree.setEnabled(status == 0);
            if (status == 0){
                mbtAgree.setText(R.string.group_agree);
                mbtAgree.setTextColor(mbtAgree.getResources().getColor(R.color.white));
                mbtAgree.setBackgroundResource(R.drawable.bg_bt_available_shape);
            }else if (status == 1){
                mbtAgree.setText(R.string.group_approved);
                mbtAgree.setTextColor(mbtAgree.getResources().getColor(R.color.grey_color_97A2BE));
                mbtAgree.setBackgroundResource(R.drawable.bg_transparent_shape);
            }else if (status == 2){
                mbtAgree.setText(R.string.group_reject);
                mbtAgree.setTextColor(mbtAgree.getResources().getColor(R.color.grey_color_97A2BE));
                mbtAgree.setBackgroundResource(R.drawable.bg_transparent_shape);
            }else {
                mbtAgree.setText(R.string.group_timeout);
                mbtAgree.setTextColor(mbtAgree.getResources().getColor(R.color.grey_color_97A2BE));
                mbtAgree.setBackgroundResource(R.drawable.bg_transparent_shape);
            }

        }

    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
