/*
 * Lists group members for selection in a RecyclerView, one checkbox per member. The constructor's
 * type decides whether a checked box may be unchecked, and updateRecords keeps the caller's list
 * itself. Each bound row shows an owner label and no checkbox for members of type 1; other rows
 * show the nickname and a checkbox only when isVisibleSelect is true. Every row shows the join
 * time and a checked state from isSelected. Check changes go to onItemChecked with position and
 * new state; this adapter never writes them back to the bean, so a rebind restores isSelected.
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
import com.norribex.health.obj.GroupMemberBean;
import com.norribex.health.unit.DateTimeUtils;
import com.norribex.health.view.MyCheckBox;

import java.util.List;

/**
 * 功   能: 成员管理
 */
public class GroupMemberManageListAdapter extends RecyclerView.Adapter<GroupMemberManageListAdapter.ViewHolder> {
    /**
     * Held by reference, not copied; null until the first updateRecords, when getItemCount gives
     * 0.
     */
    private List<GroupMemberBean> mGroupListBeans;
    private OnItemClickListener mOnItemClickListener;
    private int groupType;
    public GroupMemberManageListAdapter(int type) {
        groupType= type;
    }

    /**
     * Stores the caller's list as is, so later caller edits change the rows once a notify call
     * follows.
     */
    public void updateRecords(List<GroupMemberBean> groupListBeans) {
        mGroupListBeans=groupListBeans;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public GroupMemberManageListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_group_member_manage_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupMemberManageListAdapter.ViewHolder holder, int position) {
        holder.setData(mGroupListBeans.get(position));
    }


    @Override
    public int getItemCount() {
        return mGroupListBeans != null ? mGroupListBeans.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvCover;
        private final TextView mTvGroupName;
        private final TextView mTvTime;
        private  final MyCheckBox mCbSelect;
        private GroupMemberBean mGroupMemberBean;
        public ViewHolder(View view) {
            super(view);
            mIvCover = view.findViewById(R.id.iv_group_cover);
            mTvGroupName = view.findViewById(R.id.tv_group_name);
            mCbSelect =  view.findViewById(R.id.cb_select);
            mTvTime = (TextView) view.findViewById(R.id.tv_time);




                // Only group type 1 passes true, and the value is set once when the holder is
                // created.
                mCbSelect.setAllowUnSelect(groupType==1);

            // A direct tap on the box reports the box's checked state as read at click time.
            mCbSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemChecked(getAdapterPosition(), mCbSelect.isChecked());
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Row taps do nothing at position 0 or when the member's checkbox is not
                    // offered; otherwise the box is flipped by hand and reported the same way as a
                    // direct tap.
                    if (getAdapterPosition() != 0&&mGroupMemberBean.isVisibleSelect()) {
                        mCbSelect.setChecked(!mCbSelect.isChecked());
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemChecked(getAdapterPosition(), mCbSelect.isChecked());
                        }
                    }
                }
            });
        }

        public void setData(GroupMemberBean mGroupMember) {
            mGroupMemberBean = mGroupMember;
            HealthGlideHelp.getInstance().loadHeadImage(mGroupMember.getHeadImgUrl(), mIvCover);
            if (mGroupMember.getType() == 1){
                mTvGroupName.setText(String.format("%s%s", mTvGroupName.getResources().getString(R.string.group_group_owner),mGroupMember.getNickname()));
                mCbSelect.setVisibility(View.GONE);
            }else {
                mTvGroupName.setText(mGroupMember.getNickname());
                mCbSelect.setVisibility(mGroupMember.isVisibleSelect()?View.VISIBLE:View.GONE);
            }

            // The formatted join time fills the format argument of the group_enter_group_time
            // string.
            mTvTime.setText(mTvTime.getResources().getString(R.string.group_enter_group_time ,DateTimeUtils.formatDateTime(mGroupMember.getJoinTime(),"yyyy-MM-dd HH:mm")));
            // Checked state is always taken from the bean, so a recycled row never keeps another
            // member's tick.
            mCbSelect.setChecked(mGroupMember.isSelected());
        }

    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
        void onItemChecked(int position, boolean isChecked);
    }
}
