/*
 * Binds a list of WineObj records to RecyclerView rows built from item_wine_layout: name, image,
 * volume, concentration, expected value with unit, and an hour value. Each bind also wires a row
 * click that reports the position to an ItemClickListener, and a checkbox that writes its state
 * back into the bound WineObj. getItemCount either shows the whole list or caps it at
 * maxShowLength, and onBindViewHolder indexes the list with the positions that count allows.
 */
package com.norribex.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.obj.WineObj;
import com.norribex.health.unit.ConversionUnit;
import com.velvonex.cemhealthble.type.AlcoholTestType;

import java.util.List;

public class WineAdapter extends RecyclerView.Adapter<WineAdapter.WineViewHolder> {
    private List<WineObj> wineObjList;
    private ItemClickListener itemClickListener;
    /**
     * With isShowAll false, getItemCount caps the rows at maxShowLength; these initial values are
     * always overwritten, since the only constructor sets both fields.
     */
    private  boolean isShowAll=true;
    private int maxShowLength=0;

    /**
     * Holds the caller's list itself, not a copy, so checkbox changes are written into the
     * caller's WineObj instances.
     */
    public WineAdapter(List<WineObj> wineObjList, boolean isShowAll, int maxShowLength) {
        this.wineObjList = wineObjList;
        this.isShowAll = isShowAll;
        this.maxShowLength=maxShowLength;
    }

    /**
     * Only swaps the reference; the RecyclerView shows the new list once the adapter is notified
     * of the change.
     */
    public void setWineObjList(List<WineObj> list) {
        this.wineObjList = list;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Looks up each child view once per holder, so binding a recycled row does not search the view
     * tree again.
     */
    class WineViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView tv_wine_name;
        ImageView item_image;
        TextView tv_value;
        TextView tv_concentration;
        TextView tv_value_expect;
        TextView tv_hour_value;
        TextView tv_unit_expect;

        public WineViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            tv_wine_name = (TextView) itemView.findViewById(R.id.tv_wine_name);
            item_image = (ImageView) itemView.findViewById(R.id.item_image);
            tv_value = (TextView) itemView.findViewById(R.id.tv_value);
            tv_concentration = (TextView) itemView.findViewById(R.id.tv_concentration);
            tv_value_expect = (TextView) itemView.findViewById(R.id.tv_value_expect);
            tv_hour_value = (TextView) itemView.findViewById(R.id.tv_hour_value);
            tv_unit_expect = (TextView) itemView.findViewById(R.id.tv_unit_expect);

        }

    }

    @Override
    public WineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        WineViewHolder wineViewHolder = new WineViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_layout, parent, false));
        return wineViewHolder;
    }

    @Override
    public void onBindViewHolder(WineViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        // position is below getItemCount, which never exceeds the list size, so this get stays in
        // range.
        WineObj wine = wineObjList.get(position);
        holder.tv_wine_name.setText(wine.getName());
        holder.item_image.setImageResource(wine.getImageResouse());
        holder.tv_value.setText(String.valueOf(wine.getMlValue()));
        // The number is formatted with the float_1f string resource, and a degree sign is appended
        // after it.
        holder.tv_concentration.setText(String.format(context.getString(R.string.float_1f), wine.getConcentration()) + "°");
        // The expected value is converted with the Daily test type; the value text and the unit
        // text both come from this one result, so they always match.
        DataUnitInfo alcoholConversion = ConversionUnit.AlcoholUnitConversion(wine.getExpectedValue(), AlcoholTestType.Daily);

        holder.tv_value_expect.setText(alcoholConversion.getShowValue());
        holder.tv_unit_expect.setText(alcoholConversion.getUnit());

        holder.tv_hour_value.setText(String.format(context.getString(R.string.float_1f), wine.getTime()));

        // The listener gets the bound position and getItemViewType, which is the RecyclerView
        // default of 0 because this adapter does not override it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.wineItemClick(position, getItemViewType(position));
            }
        });
        // GONE rather than INVISIBLE, so rows without a checkbox give up its space.
        holder.checkBox.setVisibility(wine.isShowCheck() ? View.VISIBLE : View.GONE);

        // The listener is replaced before setChecked below; otherwise a recycled holder's old
        // listener would fire and write the state into the WineObj at its previous position. With
        // the new listener in place, setChecked only writes the item's own value back to it.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                wineObjList.get(position).setChecked(isChecked);
            }
        });
        holder.checkBox.setChecked(wine.isChecked());
    }

    @Override
    public int getItemCount() {
        // Example: with isShowAll false, 7 items and maxShowLength 3, this returns 3; with 2 items
        // it returns 2; a null list gives 0 in both modes.
        if (isShowAll)
            return wineObjList == null ? 0 : wineObjList.size();
        else {
            if (wineObjList == null)
                return 0;
            else {
                if (wineObjList.size() > maxShowLength)
                    return maxShowLength;
                else
                    return wineObjList.size();
            }
        }
    }
    /**
     * Implemented by the screen that owns the list; it receives the clicked row position and that
     * row's view type.
     */
    public interface  ItemClickListener{
        void wineItemClick(int positon,int itemType);
    }

    public List<WineObj> getWineObjList() {
        return wineObjList;
    }

    public int getMaxShowLength() {
        return maxShowLength;
    }
}
