/*
 * Shows FoodObj entries, each with a name and an image loaded through HealthGlideHelp, optionally
 * followed by a single "more" entry. getItemCount adds one slot for that entry when isShowMoreItem
 * is set, getItemViewType marks that slot as MoreItem, and onBindViewHolder fills it with the more
 * string and image instead of list data. Taps on any row go to ItemClickListener with the position
 * and type, so the caller can tell a food from the more entry.
 */
package com.norribex.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.help.HealthGlideHelp;
import com.norribex.health.obj.FoodObj;

import java.util.List;

public class FoodAdapter extends RecyclerView.Adapter<FoodAdapter.FoodViewHolder> {
    private List<FoodObj> foodObjList;
    /**
     * Item type codes passed to the click listener; both types share the item_food layout.
     */
    public static final int FoodItem = 0X111;
    public static final int MoreItem = 0X112;
    /**
     * When true, one extra "more" row is appended after the foods.
     */
    private boolean isShowMoreItem = false;

    public FoodAdapter(List<FoodObj> foodObjList,boolean isShowMoreItem,Context context) {
        this.foodObjList = foodObjList;
        this.isShowMoreItem = isShowMoreItem;
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Does not notify the adapter; callers refresh after replacing the list.
     */
    public void setFoodObjList(List<FoodObj> foodObjList) {
        this.foodObjList = foodObjList;
    }

    @NonNull
    @Override
    public FoodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_food, parent, false);
        FoodViewHolder foodViewHolder = new FoodViewHolder(inflate);
        return foodViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull FoodViewHolder holder, int position) {
        if(getItemViewType(position) == FoodItem){
            FoodObj foodObj = foodObjList.get(position);
            holder.foodName.setText(foodObj.getName());
            HealthGlideHelp.getInstance().loadFoodImage(foodObj.getImageResouse(),holder.foodImage);
        }else{
            holder.foodName.setText(holder.foodName.getResources().getString(R.string.more));
            HealthGlideHelp.getInstance().loadFoodImage(R.mipmap.more,holder.foodImage);
        }
        // The listener is read at tap time, so it may be set after binding, and the reported type
        // is recomputed for the bound position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.foodItemClick(position,getItemViewType(position));
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Example with isShowMoreItem and three foods: positions 0 to 2 are FoodItem and position
        // 3, equal to the size, is MoreItem. With a null or empty list the single counted row is
        // MoreItem. Without isShowMoreItem every position is FoodItem.
        int type = FoodItem;
        // the "more" entry sits after the last food item
        if(isShowMoreItem){
            if(foodObjList == null || foodObjList.size() == 0  || position == foodObjList.size()){
                type = MoreItem;
            }
        }
        return type;
    }


    @Override
    public int getItemCount() {
        // Counts the foods, treating a null list as zero, plus one when the more entry is shown:
        // three foods give 4, or 3 without it.
        int count = 0;
        if(isShowMoreItem){
            count = count + 1 ;
            if(foodObjList != null){
                count = count + foodObjList.size();
            }
        }else{
            if(foodObjList != null){
                count = count + foodObjList.size();
            }
        }
        return count;
    }

    class FoodViewHolder extends RecyclerView.ViewHolder {

        ImageView foodImage;
        TextView foodName;

        public FoodViewHolder(@NonNull View itemView) {
            super(itemView);
            foodImage = itemView.findViewById(R.id.foodImage);
            foodName = itemView.findViewById(R.id.foodName);
        }
    }

    public interface ItemClickListener{
        void foodItemClick(int position,int type);
    }
}
