/*
 * Shows a list of group notifications, one row per message, each with a formatted time and a
 * sentence chosen by the message type. Callers replace the whole list through updateRecords, which
 * copies the entries into the adapter's own list and redraws every row. onBindViewHolder then
 * hands each entry to the holder's setData, which builds the sentence in a switch over the type
 * string.
 */
package com.norribex.health.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.unit.DateTimeUtils;
import com.velvonex.httprequestlib.obj.GroupMessageNew;

import java.util.ArrayList;
import java.util.List;

public class GroupOtherMessageListAdapter extends RecyclerView.Adapter<GroupOtherMessageListAdapter.ViewHolder> {



    /**
     * Starts non-null, and updateRecords refills this same list rather than replacing it, so a
     * reference taken from getData stays the live backing list.
     */
    private List<GroupMessageNew> mGroupListBeans = new ArrayList<>();

    /**
     * Copies the entries, so later changes to the caller's list do not reach the adapter; a null
     * argument makes addAll throw after the list has already been cleared.
     */
    public void updateRecords(List<GroupMessageNew> groupListBeans) {
        mGroupListBeans.clear();
        mGroupListBeans.addAll(groupListBeans);
        notifyDataSetChanged();
    }


    /**
     * Returns the backing list itself, so edits made through it change what is shown but do not
     * notify the view.
     */
    public List<GroupMessageNew> getData() {
        return mGroupListBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_group_other_message_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(mGroupListBeans.get(position));
    }

    @Override
    public int getItemCount() {
        return mGroupListBeans != null ? mGroupListBeans.size() : 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvMesssage;
        private final TextView mTvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvMesssage = itemView.findViewById(R.id.tv_message);
            mTvTime = itemView.findViewById(R.id.tv_time);

        }


        /**
         * The time is set before the switch, so every row gets it, unknown types included. The
         * type must be non-null, because a switch on a null String throws NullPointerException.
         */
        public void setData(GroupMessageNew data) {
            String messageType = data.getMessageType();
            GroupMessageNew.NewData newData = data.getData();
            mTvTime.setText(DateTimeUtils.formatDateTime(newData.getTime(), "yyyy-MM-dd HH:mm"));
            switch (messageType) {
                case "GROUP_APPLY_AGREE": //xxx 同意用户 加入 某 群
                    // The text is the account, then the localized phrase, then the group name; for
                    // account "amy" and group "Runners" it is amy + phrase + Runners, and the
                    // format adds no spaces.
                    mTvMesssage.setText(String.format("%s%s%s", newData.getAccount(), mTvMesssage.getContext().getString(R.string.group_already_agree_join), newData.getName()));
                    break;
                case "GROUP_INVITE_AGREE": //XXXX已同意加入xxx群
                    mTvMesssage.setText(String.format("%s%s%s", newData.getAccount(), mTvMesssage.getContext().getString(R.string.group_already_agree_join), newData.getName()));

                    break;
                case "GROUP_MEMBER_LEAVE": // XXXX已退出群xxxxx
                    // Uses the nickname here rather than the account used by the two agree cases.
                    mTvMesssage.setText(String.format("%s%s%s", newData.getNickname(), mTvMesssage.getContext().getString(R.string.group_already_exit), newData.getName()));
                    break;
                case "GROUP_MEMBER_REMOVE": //你被移出xxx群
                    mTvMesssage.setText(String.format("%s%s", mTvMesssage.getContext().getString(R.string.group_remove_me), newData.getName()));

                    break;
                case "GROUP_MASTER": // 你已成为xxx群的新群主
                    mTvMesssage.setText(String.format("%s%s%s", mTvMesssage.getContext().getString(R.string.group_already_become), newData.getName(), mTvMesssage.getContext().getString(R.string.group_new_group)));

                    break;
                case "GROUP_ANNOUNCEMENT_UPDATE": // xxx群发布公告：xxxx
                    mTvMesssage.setText(String.format("%s%s%s", newData.getName(), mTvMesssage.getContext().getString(R.string.group_relase_announcment), newData.getAnnouncement()));
                    break;
                case "GROUP_REMOVE":// xxxx群已解散
                    mTvMesssage.setText(String.format("%s%s", newData.getName(), mTvMesssage.getContext().getString(R.string.group_dissolve)));
                    break;
                // Unknown types clear the text so a recycled row never keeps the sentence of an
                // earlier message.
                default:
                    mTvMesssage.setText("");
                    break;


            }

        }
    }
}
