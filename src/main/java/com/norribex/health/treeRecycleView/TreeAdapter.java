/*
 * Shows sport records as a two-level expandable list, where each group has a header row and, while
 * it is expanded, a totals row followed by one row per sport record. The flat adapter position is
 * mapped to a row kind and indexes by walking the groups and their open or closed flags.
 * getItemCount, getItemViewType and onBindViewHolder all depend on that same walk, so they stay in
 * agreement. Tapping a header flips its flag and inserts or removes exactly the rows that the
 * count formula adds or drops. Tapping a record row reports that record to the registered click
 * callback.
 */
package com.norribex.health.treeRecycleView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.enmutype.SportTypeEnum;
import com.norribex.health.unit.MyTimeUnit;
import com.norribex.health.unit.OtherTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TreeAdapter extends RecyclerView.Adapter<TreeAdapter.TreeBaseViewHolder> {
    /**
     * Each entry is one group: a title string plus its list of sport records. Its index matches
     * the index in groupItemStatus.
     */
    private List<DataTree<String, SportDetailsObj>> dataTrees;//所有父条目数据
    /**
     * Holds one flag per group, in the same order as dataTrees; true means expanded. It is null
     * until setDataTrees is called.
     */
    private List<Boolean> groupItemStatus;//标记每个父条目是关闭或展开状态
    private TreeItemClick treeItemClick;

    /**
     * Supplying new data rebuilds every flag as expanded, so any groups the user had collapsed
     * open again, and the whole list is redrawn.
     */
    public void setDataTrees(List<DataTree<String, SportDetailsObj>> dataTrees) {
        this.dataTrees = dataTrees;
        groupItemStatus = new ArrayList<>();
        initGroupItemStatus(groupItemStatus);
        notifyDataSetChanged();
    }

    public void setTreeItemClick(TreeItemClick treeItemClick) {
        this.treeItemClick = treeItemClick;
    }

    /**
     * 初始化时默认所有父条目是展开状态
     */
    private void initGroupItemStatus(List groupItemStatus) {
        // Needs dataTrees to be set already; it adds one true for each group.
        for (int i = 0; i < dataTrees.size(); i++) {
            groupItemStatus.add(true);
        }
    }

    /**
     * 通过点击索引获取需要绑定的条目数据
     */
    private ItemStatus getItemStatusByPosition(int position) {
        // Walks the groups while countIndex holds the position of group i's header. Example with
        // group 0 (2 records, open) and group 1 (1 record, open): header 0 at 0, totals at 1,
        // records at 2–3, header 1 at 4, totals at 5, record at 6. Position 3 gives type 1, group
        // 0, sub index 3-(4-2)=1. View types are 0 for a header, 1 for a record and 2 for a totals
        // row.
        ItemStatus itemStatus = new ItemStatus();
        int countIndex = 0;
        int i = 0;
        int lastCount = 0;
        for (i = 0; i < groupItemStatus.size(); i++) {
            if (countIndex == position) {
                itemStatus.setViewType(0);
                itemStatus.setGroupItemIndex(i);
                break;
            }
            // This is the totals row of the previous group: one before the first of its lastCount
            // records. In the example, at i=1 this is 4-2-1=1.
            int index = countIndex - lastCount - 1;
            if (index == position) {
                itemStatus.setViewType(2);
                itemStatus.setGroupItemIndex(i - 1);
                break;
            }
            // These are positions between the previous group's totals row and the current header,
            // so they are the previous group's records. The sub index counts from the first record
            // row at countIndex minus that group's record count.
            if (countIndex > position && position > index) {
                itemStatus.setViewType(1);
                itemStatus.setGroupItemIndex(i - 1);
                itemStatus.setSubItemIndex(position - (countIndex - dataTrees.get(i - 1).getSubItems().size()));
                break;
            } else {
                // A collapsed group takes only its header row. lastCount keeps the record count of
                // the last expanded group.
                countIndex += 1;
                if (groupItemStatus.get(i)) {
                    countIndex += dataTrees.get(i).getSubItems().size() + 1;
                    lastCount = dataTrees.get(i).getSubItems().size();
                }
            }
        }
        // The position lies after the last header, so it is resolved against the last group. In
        // the example, position 5 gives 7-1-1=5 and is the totals row, while 6 gives record
        // 6-(7-1)=0.
        if (i >= groupItemStatus.size()) {
            int itemStatusI = countIndex - lastCount - 1;
            if (position == itemStatusI) {
                itemStatus.setGroupItemIndex(i - 1);
                itemStatus.setViewType(2);
            } else {
                itemStatus.setGroupItemIndex(i - 1);
                itemStatus.setViewType(1);
                itemStatus.setSubItemIndex(position - (countIndex - dataTrees.get(i - 1).getSubItems().size()));
            }
        }
        return itemStatus;
    }

    @NonNull
    @Override
    public TreeAdapter.TreeBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A view type other than 0, 1 or 2 leaves the holder null.
        TreeBaseViewHolder holder = null;
        if (viewType == 0)//第一层父条目
        {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_group_layout, parent, false);
            holder = new GroupItemViewHolder(contentView);
        } else if (viewType == 1)//第二层子条目
        {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_sub_layout, parent, false);
            holder = new SubItemViewHolder(contentView);
        } else if (viewType == 2) {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_itemsubhead_layout, parent, false);
            holder = new SubHeadViewHolder(contentView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TreeAdapter.TreeBaseViewHolder holder, int position) {
        ItemStatus itemStatus = getItemStatusByPosition(position);
        DataTree<String, SportDetailsObj> dataTree = dataTrees.get(itemStatus.getGroupItemIndex());
        if (itemStatus.getViewType() == 0) {//第一层父条目绑定数据
            GroupItemViewHolder groupItemVh = (GroupItemViewHolder) holder;
            groupItemVh.tv_title.setText(dataTree.getGroupItem());
            // Cancelling any running rotation first stops a recycled header from finishing another
            // group's animation. The arrow sits at 0° when open and 180° when closed.
            groupItemVh.iv_right.animate().cancel();
            groupItemVh.iv_right.setRotation(groupItemStatus.get(itemStatus.getGroupItemIndex()) ? 0 : 180);
            groupItemVh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The group index comes from this bind. The insert and remove start comes from
                    // the holder's current adapter position, just after the header.
                    int gii = itemStatus.getGroupItemIndex();
                    if (!groupItemStatus.get(gii))//该父条目已经是关闭状态，需要改为展开
                    {
                        groupItemVh.iv_right.animate().rotation(0).setDuration(500).start();
                        groupItemStatus.set(gii, true);
                        // The flag is changed before notifying, so the new getItemCount already
                        // includes the rows. The count is the records plus one totals row, which
                        // matches the difference in the getItemCount formula.
                        notifyItemRangeInserted(groupItemVh.getAdapterPosition() + 1, dataTree.getSubItems().size() + 1);
                    } else {
                        groupItemVh.iv_right.animate().rotation(180).setDuration(500).start();
                        groupItemStatus.set(gii, false);
                        // This removes the same totals row plus records that expanding inserts.
                        notifyItemRangeRemoved(groupItemVh.getAdapterPosition() + 1, dataTree.getSubItems().size() + 1);
                    }
                }
            });
        } else if (itemStatus.getViewType() == 1) //第二层子条目绑定数据
        {
            SubItemViewHolder subVh = (SubItemViewHolder) holder;
            SportDetailsObj sportDetailsObj = dataTree.getSubItems().get(itemStatus.getSubItemIndex());
            subVh.tv_value.setText(OtherTools.value2Str(2, sportDetailsObj.getKm()));
            subVh.tv_unit.setText(sportDetailsObj.getDisUnit());
            subVh.sport_date.setText(MyTimeUnit.getInstance().getMouthDay(sportDetailsObj.getDate()));
            subVh.sport_time.setText(OtherTools.Timediff(sportDetailsObj.getSportTime()));
            int type = sportDetailsObj.getType();
            // These four sport types show "--" in place of a pace. All others format the speed,
            // truncated to int, as a pace.
            if (SportTypeEnum.BikeIndoor.getType() == type ||
                    SportTypeEnum.MountainClimbing.getType() == type ||
                    SportTypeEnum.OnFoot.getType() == type ||
                    SportTypeEnum.FreeTraining.getType() == type) {
                subVh.sport_speed.setText("--");
            } else {
                subVh.sport_speed.setText(OtherTools.formatPace((int) sportDetailsObj.getSpeed()));
            }
            subVh.iv_image.setImageResource(SportTypeEnum.valueType(sportDetailsObj.getType()).getHistoryLeftIconRes());
            // A nonzero getSportType shows the phone icon, and zero shows the wristband icon.
            if (sportDetailsObj.getSportType() != 0) {
                subVh.iv_bracelet.setImageResource(R.drawable.ic_phone);
            } else {
                subVh.iv_bracelet.setImageResource(R.drawable.ic_wristband);
            }
            subVh.itemView.setTag(sportDetailsObj);
            // The click hands the record's date, user id and type to the callback, and does
            // nothing if no callback has been set.
            subVh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (treeItemClick != null) {
                        treeItemClick.itemClick(sportDetailsObj.getDate(), sportDetailsObj.getUserId(), sportDetailsObj.getType());
                    }
                }
            });
        } else if (itemStatus.getViewType() == 2)//显示 总数
        {
            SubHeadViewHolder subHeadViewHolder = (SubHeadViewHolder) holder;
            List<SportDetailsObj> varList = dataTree.getSubItems();
            // Totals are the record count, the summed km and the summed heat. The distance unit is
            // taken from the last record and stays "" when the list is empty. Distance is shown
            // with 2 decimals and heat with 0.
            int allNumber = varList.size(); //总次数
            float allWay = 0; //公里
            String allDisUnit = "";
            float allHeat = 0; //热量
            for (int i = 0; i < varList.size(); i++) {
                allWay += varList.get(i).getKm();
                allDisUnit = varList.get(i).getDisUnit();
                allHeat += varList.get(i).getHeat();
            }
            subHeadViewHolder.tv_way.setText(OtherTools.value2Str(2, allWay));
            subHeadViewHolder.tv_heat.setText(OtherTools.value2Str(0, allHeat));
            subHeadViewHolder.tv_number.setText(allNumber + "");
            subHeadViewHolder.alldis_unit.setText(MyApplication.getmContext().getString(R.string.totalDistance, allDisUnit));
        }
    }

    /**
     * 获取运动对应的图标id
     */
    private int getSportId(Context context, int id) {
        // Builds a resource name such as "ico_sport3" for id 3 and looks it up among mipmaps.
        // getIdentifier returns 0 when no such resource exists, and the default ico_sport icon is
        // used instead.
        String imgname = "ico_sport" + id;
        int sportId = context.getResources().getIdentifier(imgname, "mipmap", context.getPackageName());
        if (sportId <= 0) {
            sportId = R.mipmap.ico_sport;
        }
        return sportId;
    }

    @Override
    public int getItemViewType(int position) {
        // This uses the same walk as binding, so the holder created for a position always matches
        // the cast in onBindViewHolder.
        return getItemStatusByPosition(position).getViewType();
    }

    @Override
    public int getItemCount() {
        // Before setDataTrees, or when there are no groups, the list is empty.
        if (groupItemStatus == null || groupItemStatus.size() == 0) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < dataTrees.size(); i++) {
            if (groupItemStatus.get(i)) {
                // An open group counts its header, its totals row and its records: for example, 3
                // records make 5 rows. A closed group counts only its header.
                count += dataTrees.get(i).getSubItems().size() + 1 + 1;
            } else {
                count += 1;
            }
        }
        return count;
    }

    /**
     * This is the header row: a group title plus an arrow that rotates to show the open or closed
     * state.
     */
    class GroupItemViewHolder extends TreeBaseViewHolder {
        public TextView tv_title;
        public ImageView iv_right;

        public GroupItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_right = itemView.findViewById(R.id.iv_right);
        }
    }

    /**
     * This is one sport record row: distance, unit, date, duration, pace, a sport type icon and a
     * source icon.
     */
    class SubItemViewHolder extends TreeBaseViewHolder {
        public TextView tv_value;
        public TextView tv_unit;
        public TextView sport_date;
        public TextView sport_speed;
        public TextView sport_time;

        private ImageView iv_image;
        private ImageView iv_bracelet;

        public SubItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_value = itemView.findViewById(R.id.tv_value);
            tv_unit = itemView.findViewById(R.id.tv_unit);
            sport_time = itemView.findViewById(R.id.sport_time);
            sport_speed = itemView.findViewById(R.id.sport_speed);
            sport_date = itemView.findViewById(R.id.sport_date);
            iv_image = itemView.findViewById(R.id.iv_image);
            iv_bracelet = itemView.findViewById(R.id.iv_bracelet);
        }
    }

    /**
     * This is the totals row shown under an open header: total distance, heat, count and a
     * distance-unit label.
     */
    class SubHeadViewHolder extends TreeBaseViewHolder {
        public TextView tv_way;
        public TextView tv_heat;
        public TextView tv_number;
        public TextView alldis_unit;

        public SubHeadViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_way = itemView.findViewById(R.id.tv_way);
            tv_heat = itemView.findViewById(R.id.tv_heat);
            tv_number = itemView.findViewById(R.id.tv_number);
            alldis_unit = itemView.findViewById(R.id.alldis_unit);
        }
    }

    /**
     * This common base lets onCreateViewHolder return any of the three row holders through one
     * adapter type.
     */
    class TreeBaseViewHolder extends RecyclerView.ViewHolder {
        public TreeBaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the tapped record's date, user id and sport type.
     */
    public interface TreeItemClick {
        public void itemClick(Date date, String userId, int type);
    }
}
