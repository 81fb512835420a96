/*
 * Shows a sectioned list of groups in a RecyclerView, mixing header rows and group rows. Each
 * GroupListBean's getType becomes the view type: 1 inflates a header that shows only the type
 * name, any other value a content row with cover, name, member count and a background chosen by
 * getGravity. updateRecords copies the list in and redraws. Tapping a content row opens a group
 * detail screen chosen from the bean that row last bound.
 */
package com.norribex.health.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.activity.AttendanceActivity;
import com.norribex.health.activity.DrinkGroupsActivity;
import com.norribex.health.help.HealthGlideHelp;
import com.norribex.health.obj.GroupListBean;
import com.velvonex.Tools.log;

import java.util.ArrayList;
import java.util.List;

/**
 * 功   能: 群列表
 */
public class GroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned list, never reassigned; headers and groups sit in it in display order.
     */
    private List<GroupListBean> mGroupListBeans = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    /**
     * getItemViewType returns a bean's getType directly, so beans must use 1 for headers;
     * CONTENT_TYPE is never compared, and any non-1 value gives a content row.
     */
    private static final int HEADER_TYPE = 1;
    private static final int CONTENT_TYPE = 0;

    /**
     * Replaces every row; a null list throws in addAll.
     */
    public void updateRecords(List<GroupListBean> groupListBeans) {
        mGroupListBeans.clear();
        mGroupListBeans.addAll(groupListBeans);
        notifyDataSetChanged();
    }

    public List<GroupListBean> getGroupList(){
        return mGroupListBeans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        log.e("onCreateViewHolder:i:"+viewType);
        // Any view type other than HEADER_TYPE gets a content row, not only CONTENT_TYPE.
        if (viewType == HEADER_TYPE) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_group_home_list_header_item, parent, false));
        } else {
            return new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_group_home_list_item, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the view type; both kinds read the bean at
        // the same position.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).setData(mGroupListBeans.get(position));
        } else {
            ((ContentViewHolder) holder).setData(mGroupListBeans.get(position));
        }

    }


    @Override
    public int getItemCount() {
        return mGroupListBeans != null ? mGroupListBeans.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null bean falls back to the default view type 0, which is a content row.
        if (mGroupListBeans != null) {
            GroupListBean groupListBean = mGroupListBeans.get(position);
            if (groupListBean != null) {
                return groupListBean.getType();
            }
        }
        return super.getItemViewType(position);
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvGroupCover;
        private final TextView mTvGroupName;
        private final TextView mTvGroupType;
        private GroupListBean mGroupListBean;
        private ConstraintLayout mClGroupItemContainer;

        public ContentViewHolder(View itemView) {
            super(itemView);
            mClGroupItemContainer = itemView.findViewById(R.id.cl_group_item_container);
            mIvGroupCover = itemView.findViewById(R.id.iv_group_cover);
            mTvGroupName = itemView.findViewById(R.id.tv_group_name);
            mTvGroupType = itemView.findViewById(R.id.tv_group_type);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the bean stored by the latest setData, so the tap follows the row's
                    // current item. Group code "1" opens attendance detail; any other code, null
                    // included, opens drink group detail, passing false.
                    if (mGroupListBean!=null){
                        String groupId = mGroupListBean.getGroupId();
                        if ("1".equals(mGroupListBean.getGroupCode())){
                            AttendanceActivity.toAttendanceGroupDetail(groupId, v.getContext());
                        }else {
                            DrinkGroupsActivity.toDrinkGroupDetail(groupId, v.getContext(),false);
                        }
                    }
                }
            });
        }

        public void setData(GroupListBean mGroupListBean) {
            this.mGroupListBean = mGroupListBean;
            String imgUrl = mGroupListBean.getImgUrl();
            HealthGlideHelp.getInstance().loadGroupImage(imgUrl, mIvGroupCover);

            mTvGroupName.setText(mGroupListBean.getName());
            // E.g. group name "Run" with total 12 gives "Run 12" followed by the group_person
            // string.
            mTvGroupType.setText(String.format("%s %d%s", mGroupListBean.getGroupName(), mGroupListBean.getTotal(), mTvGroupType.getResources().getString(R.string.group_person)));
            // 0 sets the fully rounded white shape, 1 the top-rounded one, 2 plain white and 3 the
            // bottom-rounded one; any other value leaves the background as it was, so a recycled
            // row keeps its old shape.
            int gravity = mGroupListBean.getGravity();
            if (gravity == 0) {
                mClGroupItemContainer.setBackgroundResource(R.drawable.bg_white_radius_shape);
            } else if (gravity == 1) {
                mClGroupItemContainer.setBackgroundResource(R.drawable.bg_top_radius_white_shape);
            } else if (gravity == 2) {
                mClGroupItemContainer.setBackgroundResource(R.color.white);
            } else if (gravity == 3) {
                mClGroupItemContainer.setBackgroundResource(R.drawable.bg_bottom_white_radius_shape);
            }
        }
    }


  public   class HeaderViewHolder extends RecyclerView.ViewHolder{
        private final TextView mTvGroupOwner;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvGroupOwner = itemView.findViewById(R.id.tv_group_owner);
        }

        /**
         * Headers use only the bean's type name and ignore its other fields.
         */
        public void setData(GroupListBean mGroupListBean) {
            String typeName = mGroupListBean.getTypeName();
            mTvGroupOwner.setText(typeName);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
