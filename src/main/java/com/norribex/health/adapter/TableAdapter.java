/*
 * Shows a two-column table in a RecyclerView. Position 0 is a title row with the left and right
 * headings given to the constructor, and each later position shows one RowObj. The title row uses
 * its own layout, chosen by view type. setRowObjList does not refresh the view.
 */
package com.norribex.health.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.obj.RowObj;

import java.util.List;

public class TableAdapter extends RecyclerView.Adapter<TableAdapter.TableViewHolder> {
    private final int Type_Title = 0;
    private final int Type_Content = 1;
    private List<RowObj> rowObjList;
    private String leftTitle;
    private String rightTitle;

    public TableAdapter(List<RowObj> rowObjList, String leftTitle,String rightTitle) {
        this.rowObjList = rowObjList;
        this.leftTitle = leftTitle;
        this.rightTitle=rightTitle;

    }

    public List<RowObj> getRowObjList() {
        return rowObjList;
    }

    public void setRowObjList(List<RowObj> rowObjList) {
        this.rowObjList = rowObjList;
    }

    @NonNull
    @Override
    public TableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Both layouts must provide tv_left and tv_right, because one holder class serves both of
        // them.
        return new TableViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType == Type_Title ? R.layout.item_table_top : R.layout.item_table_bottom, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TableViewHolder holder, int position) {

        if (getItemViewType(position) == Type_Title) {
            holder.tv_left.setText(leftTitle);
            holder.tv_right.setText(rightTitle);
        } else {
            // Shifted by one for the title row; for example, with two rows the count is 3 and
            // position 2 binds index 1.
            RowObj rowObj = rowObjList.get(position - 1);
            holder.tv_left.setText(rowObj.getLeft());
            holder.tv_right.setText(rowObj.getRight());
        }
    }

    @Override
    public int getItemCount() {
        // A null list still shows the title row, giving a count of 1.
        return rowObjList != null ? 1 + rowObjList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {

        return position == 0 ? Type_Title : Type_Content;
    }


    public class TableViewHolder extends RecyclerView.ViewHolder {

        TextView tv_left,tv_right;

        public TableViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_left=itemView.findViewById(R.id.tv_left);
            tv_right=itemView.findViewById(R.id.tv_right);
        }
    }
}
