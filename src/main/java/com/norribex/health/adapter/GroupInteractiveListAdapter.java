/*
 * Shows group social notices, each either a comment or reply or a like, in a RecyclerView.
 * updateRecords refills the adapter's list and redraws, onBindViewHolder hands each item to its
 * ViewHolder, and setData picks the text, time and colors. A row tap goes to the listener given to
 * setOnItemClickListener, which is read at click time, so it can be set before or after rows
 * exist. Items whose isValid is false get grey text, a visible front overlay and no arrow.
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
import com.norribex.health.help.HealthGlideHelp;
import com.norribex.health.unit.DateTimeUtils;
import com.velvonex.httprequestlib.obj.GroupMessageSocial;

import java.util.ArrayList;
import java.util.List;

/**
 * 功   能: 消息Adapter
 */
public class GroupInteractiveListAdapter extends RecyclerView.Adapter<GroupInteractiveListAdapter.ViewHolder> {
    /**
     * The adapter's own list behind every row, never reassigned; updateRecords copies into it
     * rather than keeping the caller's list.
     */
    private List<GroupMessageSocial> mGroupListBeans = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    /**
     * Clearing before addAll means old rows are never kept or duplicated, and notifyDataSetChanged
     * redraws every row since no per-item diff is done. A null argument throws in addAll.
     */
    public void updateRecords(List<GroupMessageSocial> groupListBeans) {
        mGroupListBeans.clear();
        mGroupListBeans.addAll(groupListBeans);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; caller edits change the rows but are drawn only after a
     * notify call.
     */
    public List<GroupMessageSocial> getDates() {
        return mGroupListBeans;
    }


    @NonNull
    @Override
    public GroupInteractiveListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_group_interactive_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupInteractiveListAdapter.ViewHolder holder, int position) {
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
        private final ImageView mIvArrow;
        private final ImageView mIvFrontBg;

        public ViewHolder(View view) {
            super(view);
            mIvCover = view.findViewById(R.id.iv_group_cover);
            mTvGroupName = view.findViewById(R.id.tv_group_name);
            mTvInviteMessage = view.findViewById(R.id.tv_group_invite_message);
            mIvArrow = view.findViewById(R.id.iv_arrow);
            mIvFrontBg = view.findViewById(R.id.iv_front_bg);


            // Reports the holder's position at tap time, so the index still matches the list after
            // rows move.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }

        /**
         * Only "GROUP_COMMENT" takes the comment branch; every other type, null included, is shown
         * as a like with the like time.
         */
        public void setData(GroupMessageSocial mGroupInteractive) {
            String messageType = mGroupInteractive.getMessageType();
            GroupMessageSocial.Social data = mGroupInteractive.getData();
            HealthGlideHelp.getInstance().loadHeadImage(data.getHeadImgUrl(), mIvCover);



            if ("GROUP_COMMENT".equals(messageType)) {
                // commentType 1 picks the comment string and any other value the reply string;
                // e.g. nickname "Ann" with type 2 gives "Ann", then the reply text, then
                // group_you.
                mTvGroupName.setText(String.format("%s%s%s", data.getNickname(), 1 == data.getCommentType() ? mTvGroupName.getContext().getString(R.string.comment) : mTvGroupName.getContext().getString(R.string.reply), mTvGroupName.getContext().getString(R.string.group_you)));
                mTvInviteMessage.setText(DateTimeUtils.formatDateTime(data.getCommentTime(), "yyyy-MM-dd HH:mm"));
            } else {
                mTvGroupName.setText(data.getNickname() + mTvGroupName.getContext().getString(R.string.group_like_you));
                mTvInviteMessage.setText(DateTimeUtils.formatDateTime(data.getLikeTime(), "yyyy-MM-dd HH:mm"));
            }
            // Both states set arrow, overlay and colors because holders are recycled; setting only
            // one state would leave a reused row with the previous item's look.
            boolean valid = mGroupInteractive.isValid();
            mIvArrow.setVisibility(valid ? View.VISIBLE : View.INVISIBLE);
            mIvFrontBg.setVisibility(valid ? View.INVISIBLE : View.VISIBLE);
            if (valid){
                mTvGroupName.setTextColor(mTvGroupName.getContext().getResources().getColor(R.color.text_color_5a5a5a));
                mTvInviteMessage.setTextColor(mTvGroupName.getContext().getResources().getColor(R.color.grey_color_9da7c2));

            }else {
                mTvGroupName.setTextColor(mTvGroupName.getContext().getResources().getColor(R.color.grey_color_b2afaf));
                mTvInviteMessage.setTextColor(mTvGroupName.getContext().getResources().getColor(R.color.grey_color_b2afaf));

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
