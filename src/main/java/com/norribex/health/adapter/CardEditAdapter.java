/*
 * Lists CardEditDb entries as rows whose checkbox toggles each entry's selected flag. The entry's
 * type picks the row's title, remark and icon. A checkbox click flips isSelected on the model
 * object and reports the new value to the registered listener. An ItemTouchHelper field, attached
 * in onAttachedToRecyclerView, holds a move callback that reorders cardList in place. setCardList
 * swaps in a new list and refreshes every row.
 */
package com.norribex.health.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.velvonex.userdb.CardEditDb;

import java.util.Collections;
import java.util.List;

public class CardEditAdapter extends RecyclerView.Adapter<CardEditAdapter.CardViewHolder> {

    /**
     * Read by binding and by the drag callback. Selection toggles change its entries directly.
     */
    private List<CardEditDb> cardList;
    private boolean isEdit=true;

    public List<CardEditDb> getCardList() {
        return cardList;
    }

    public void setCardList(List<CardEditDb> cardList) {
        this.cardList = cardList;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mItemHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Built as a field initializer, so the helper exists before onAttachedToRecyclerView runs.
     * Only vertical drag flags are set, swipe is zero and long-press drag is off, so a drag starts
     * only from an explicit startDrag call.
     */
    private ItemTouchHelper mItemHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
            int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
            // A downward drag swaps neighbours one step at a time: from 0 to 2 it swaps (0,1) and
            // then (1,2), leaving the dragged card at 2. An upward drag mirrors this. A downward
            // drag from the last index returns true without changing the list.
            if (fromPosition < toPosition) {
                //分别把中间所有的item的位置重新交换
                if(fromPosition == cardList.size() - 1){
                    return true;
                }
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(cardList, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(cardList, i, i - 1);
                }
            }
            // Reports one move so RecyclerView animates it instead of rebinding every row.
            notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }
    });

    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return
                new CardViewHolder( LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_card_edit,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, @SuppressLint("RecyclerView") int position) {

        CardEditDb card=cardList.get(position);
        // INVISIBLE keeps the checkbox's space, so rows line up whether or not the checkbox is
        // shown.
        if(isEdit){
            holder.iv_card_select.setVisibility(View.VISIBLE);
        }else{
            holder.iv_card_select.setVisibility(View.INVISIBLE);
        }
        // Types 1 and 2 each set the title, remark, icon and checked state. Any other type value
        // leaves these views as they were from their previous binding.
        if(card.getCardType()==1){
            holder.cardName.setText(holder.cardName.getResources().getString(R.string.drink_title));
            // The remark joins two strings with a single space.
            holder.cardRemark.setText(holder.cardName.getResources().getString(R.string.hangoverTest) +" " +holder.cardName.getResources().getString(R.string.env_drink_title));
            holder.iv_card_icon.setImageResource(R.mipmap.dink);
            holder.iv_card_select.setChecked(card.getIsSelected());
        }else if(card.getCardType()==2){
            holder.cardName.setText(holder.cardName.getResources().getString(R.string.menstrual_cycle_title));
            holder.cardRemark.setText(holder.cardName.getResources().getString(R.string.bracele_menstruation_hint2));
            holder.iv_card_icon.setImageResource(R.mipmap.ic_menstrual_cycle);
            holder.iv_card_select.setChecked(card.getIsSelected());
        }
       holder.iv_card_select.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The new value is derived from the model, not from the checkbox, so the stored
               // flag and the reported value are the same. The checkbox keeps showing its own
               // toggled state until the next bind.
               boolean t=!card.getIsSelected();
               card.setIsSelected(t);
               // Only onItemClick is called here, with the clicked view and the selection after
               // the toggle.
               if(mOnItemLongClickListener!=null){
                   mOnItemLongClickListener.onItemClick(v,t);
               }
           }
       });
    }

    @Override
    public int getItemCount() {
        return cardList==null?0:cardList.size();
    }

    public void setEdit(boolean flag){
    }

    class CardViewHolder extends RecyclerView.ViewHolder {
        AppCompatCheckBox iv_card_select;
        ImageView iv_card_icon;
        TextView cardName;
        TextView cardRemark;
        public CardViewHolder(View itemView) {
            super(itemView);
            cardName=(TextView)itemView.findViewById(R.id.tv_card_name);
            cardRemark=(TextView)itemView.findViewById(R.id.tv_card_remark);
            iv_card_icon=itemView.findViewById(R.id.iv_card_icon);
            iv_card_select=(AppCompatCheckBox) itemView.findViewById(R.id.iv_card_select);

        }
    }


    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener){
        this.mOnItemLongClickListener = onItemLongClickListener;
    }
    private CardEditAdapter.OnItemLongClickListener mOnItemLongClickListener;

    /**
     * select carries the entry's selected flag after the toggle.
     */
    public interface OnItemLongClickListener{
        void onItemLongClick(View view, boolean select);
        void onItemClick(View view, boolean select);
    }


}
