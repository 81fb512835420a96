/*
 * Shows join requests as rows with an avatar, account, invite message, time, remark and an agree
 * button. updateRecords swaps in a new list and redraws everything; onBindViewHolder hands each
 * GroupApplyBean to ViewHolder.setData, which fills the views and styles the button from the
 * request status. Only a pending request leaves the button enabled, and a tap on it reports the
 * holder's current adapter position to OnItemClickListener, leaving the caller to look up and act
 * on the request.
 */
package com.norribex.health.adapter;

import android.text.TextUtils;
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
import com.norribex.health.obj.GroupApplyBean;
import com.norribex.health.unit.DateTimeUtils;

import java.util.List;

//添加群申请列表
public class GroupApplyListAdapter extends RecyclerView.Adapter<GroupApplyListAdapter.ViewHolder> {
    private List<GroupApplyBean> mGroupListBeans;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Stores the given list and calls notifyDataSetChanged, so every visible row is rebound; a
     * null list shows no rows.
     */
    public void updateRecords(List<GroupApplyBean> GroupListBeans){
        this.mGroupListBeans = GroupListBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_group_apply_list_item,parent,false));
        return holder;
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(mGroupListBeans.get(position));
    }

    @Override
    public int getItemCount() {
        return mGroupListBeans!=null?mGroupListBeans.size():0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Receives the adapter position of the row whose agree button was tapped.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvCover;
        private final TextView mTvGroupName,mTvInviteMessage;
        private final Button mbtAgree;
        private final TextView mTvTime,mTvRemark;
        private GroupApplyBean groupListBean;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.iv_group_cover);
            mTvGroupName = itemView.findViewById(R.id.tv_group_name);
            mTvInviteMessage = itemView.findViewById(R.id.tv_group_invite_message);
            mbtAgree = itemView.findViewById(R.id.bt_agree);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvRemark = itemView.findViewById(R.id.tv_remark);
            // Set once per holder rather than per bind: getAdapterPosition is read at tap time, so
            // the reported position follows the row after items move, and is
            // RecyclerView.NO_POSITION (-1) while the holder has no current position.
            mbtAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnItemClickListener!=null){
                        mOnItemClickListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }

        public void setData(GroupApplyBean groupListBean) {
            this.groupListBean = groupListBean;
            String groupHeader = groupListBean.getImgUrl();
            HealthGlideHelp.getInstance().loadHeadImage(groupHeader,mIvCover);
            // The name line shows the bean's account; the group name appears in the invite line as
            // the join prefix followed by the name.
            mTvGroupName.setText(groupListBean.getAccount());
            mTvInviteMessage.setText(String.format("%s%s",mTvInviteMessage.getResources().getString(R.string.group_apple_join_prefix),groupListBean.getGroupName()));
            // The approve time is formatted with the pattern yyyy-MM-dd HH:mm.
            mTvTime.setText(DateTimeUtils.formatDateTime(groupListBean.getApproveTime(),"yyyy-MM-dd HH:mm"));
            // A null or empty remark shows only the remark prefix, so String.format never prints
            // the word "null" here.
            mTvRemark.setText(String.format("%s%s",mTvRemark.getResources().getString(R.string.group_enter_remark),TextUtils.isEmpty(groupListBean.getRemark())?"":groupListBean.getRemark()));
            // 0 pending, 1 approved, 2 rejected, otherwise timed out
            int type = groupListBean.getStatus();
            // Only status 0 keeps the button clickable; every branch below sets text, color and
            // background so a recycled holder never keeps an earlier row's styling.
            mbtAgree.setEnabled(type == 0);
            if (type == 0) {
                mbtAgree.setText(R.string.group_agree);
                mbtAgree.setTextColor(mbtAgree.getResources().getColor(R.color.white));
                mbtAgree.setBackgroundResource(R.drawable.bg_bt_available_shape);
            } else if(type == 1){
                mbtAgree.setText(R.string.group_approved);
                mbtAgree.setTextColor(mbtAgree.getResources().getColor(R.color.grey_color_97A2BE));
                mbtAgree.setBackgroundResource(R.drawable.bg_transparent_shape);
            }else if(type == 2){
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
}
