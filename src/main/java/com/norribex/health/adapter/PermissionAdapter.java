/*
 * Lists permissions under a single header row. Position 0 is always the header, and each later
 * position p shows entry p-1 of permissionList, so the count is the list size plus one, or zero
 * when the list is null, in which case no header is shown either. The view type is passed into the
 * holder so that it looks up text views only for permission rows.
 */
package com.norribex.health.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.obj.PermissionObj;

import java.util.List;

public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder> {

    /**
     * View type codes, compared only with each other in this adapter.
     */
    private final int ITEM_HEAD = 0x11;
    private final int ITEM_PERMISSION = 0x12;

    private List<PermissionObj> permissionList;

    public List<PermissionObj> getPermissionList() {
        return permissionList;
    }

    /**
     * Only stores the reference; the caller must notify the adapter to refresh.
     */
    public void setPermissionList(List<PermissionObj> permissionList) {
        this.permissionList = permissionList;
    }

    @NonNull
    @Override
    public PermissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ITEM_HEAD gets the header layout, and every other type gets the permission layout.
        return new PermissionViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType==ITEM_HEAD?R.layout.item_permission_head:R.layout.item_permission,parent,false),viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull PermissionViewHolder holder, int position) {
        // The header has nothing to bind; the offset maps position 3 to list index 2.
        if (getItemViewType(position) == ITEM_PERMISSION)
            holder.bind(permissionList.get(position - 1));
    }

    @Override
    public int getItemCount() {
        // An empty but non-null list gives one row, the header alone.
        return permissionList == null ? 0 : permissionList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ITEM_HEAD : ITEM_PERMISSION;
    }

    public class PermissionViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private TextView tv_description;

        private int itemType;
        public PermissionViewHolder(@NonNull View itemView,int itemType) {
            super(itemView);
            this.itemType = itemType;
            // A header holder leaves both text views null, so bind must only run for permission
            // rows, which onBindViewHolder ensures.
            if (itemType == ITEM_PERMISSION) {
                this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                this.tv_description = (TextView) itemView.findViewById(R.id.tv_description);
            }
        }

        public void bind(PermissionObj permissionObj){
            this.tv_name.setText(permissionObj.getPermissionName());
            this.tv_description.setText(permissionObj.getPermissionDescription());
        }
    }
}
