/*
 * Binds CardObj items to card rows that show the name, a localized type label, a default badge and
 * the add time, and lets the user reorder the rows by dragging. The constructor builds an
 * ItemTouchHelper whose callback reorders the adapter's list in place. onAttachedToRecyclerView
 * connects that helper to the view, and the image's long-click handler calls startDrag on it.
 * Because the list is changed in place, getCardObjList returns the order the user left. Taps go to
 * the CardItemClickListener.
 */
package com.norribex.health.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.obj.CardObj;

import java.util.Collections;
import java.util.List;

/**
 * Lists cards. Rows reorder only by a drag started from a long press on the card image, and a tap
 * reports the current adapter position.
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {

    private List<CardObj> cardObjList;

    private CardItemClickListener cardItemClickListener;
    private ItemTouchHelper mItemHelper;

    public CardAdapter(List<CardObj> cardObjList,CardItemClickListener cardItemClickListener) {
        this.cardObjList = cardObjList;
        this.cardItemClickListener=cardItemClickListener;
        // The drag callback works on the list passed to the constructor
        mItemHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    int fromPosition = viewHolder.getAdapterPosition();//得到拖动ViewHolder的position
                    int toPosition = target.getAdapterPosition();//得到目标ViewHolder的position
                    // A downward drag moves the item one step at a time. From 1 to 3 it swaps
                    // (1,2) and then (2,3), so the item lands at 3 and the two rows it passed each
                    // move up by one. An upward drag mirrors this: from 3 to 1 it swaps (3,2) and
                    // then (2,1).
                    if (fromPosition < toPosition) {
                        //分别把中间所有的item的位置重新交换
                        if(fromPosition == cardObjList.size() - 1){
                            return true;
                        }
                        for (int i = fromPosition; i < toPosition; i++) {
                            Collections.swap(cardObjList, i, i + 1);
                        }
                    } else {
                        for (int i = fromPosition; i > toPosition; i--) {
                            Collections.swap(cardObjList, i, i - 1);
                        }
                    }
                    // A single notifyItemMoved matches the list after the swaps, so RecyclerView
                    // animates one move instead of rebinding. Returning true tells the helper the
                    // move took place.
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
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // startDrag only works for rows of the RecyclerView the helper is attached to, so it has
        // to be attached here, once the adapter is set on a view.
        mItemHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card,parent,false));
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {

        CardObj cardObj=cardObjList.get(position);
        holder.tv_cardName.setText(cardObj.getCardName());
        // Each CardType listed picks a string resource by id, so the label follows the device
        // language.
        switch (cardObj.getCardType()){

            case BusCard:
                holder.tv_cardType.setText(R.string.card_type_bus);
                break;
            case EntranceCard:
                holder.tv_cardType.setText(R.string.card_type_entrance);
                break;
            case BankCard:
                holder.tv_cardType.setText(R.string.card_type_bank);
                break;
            case BlankCard:
                holder.tv_cardType.setText(R.string.card_type_blank);
                break;
        }
        // GONE rather than INVISIBLE frees the badge's space on cards that are not the default.
        holder.tv_cardDefault.setVisibility(cardObj.isDefault()?View.VISIBLE:View.GONE);
        holder.tv_add_time.setText(cardObj.getAddTime());
        holder.iv_card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The bounds check uses the bind-time position. Returning false leaves the long
                // click unconsumed, so the view's other long-click handling still runs.
                if(position < cardObjList.size()){
                    mItemHelper.startDrag(holder);
                }
                return false;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = holder.getAdapterPosition();
                if(cardItemClickListener!=null && currentPosition != RecyclerView.NO_POSITION){
                    // Reports the current adapter position, not the bind-time position.
                    cardItemClickListener.onItemClick(currentPosition);
                }
            }
        });
    }

    public List<CardObj> getCardObjList() {
        return cardObjList;
    }

    /**
     * Only replaces the reference, so rows refresh only after a notify call. Later drags reorder
     * this new list.
     */
    public void setCardObjList(List<CardObj> cardObjList) {
        this.cardObjList = cardObjList;
    }

    public CardItemClickListener getCardItemClickListener() {
        return cardItemClickListener;
    }

    public void setCardItemClickListener(CardItemClickListener cardItemClickListener) {
        this.cardItemClickListener = cardItemClickListener;
    }

    @Override
    public int getItemCount() {
        return cardObjList==null?0:cardObjList.size();
    }

    class CardViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_card;
        TextView tv_cardName;
        TextView tv_cardType;
        TextView tv_cardDefault;
        TextView tv_add_time;

        public CardViewHolder(View itemView) {
            super(itemView);
            iv_card=(ImageView)itemView.findViewById(R.id.iv_card);
            tv_cardName=(TextView)itemView.findViewById(R.id.tv_cardName);
            tv_cardType=(TextView)itemView.findViewById(R.id.tv_cardType);
            tv_cardDefault=(TextView)itemView.findViewById(R.id.tv_cardDefault);
            tv_add_time=(TextView)itemView.findViewById(R.id.tv_add_time);
        }
    }

    /**
     * Receives the position resolved at tap time, which is never NO_POSITION.
     */
    public interface CardItemClickListener{
        void onItemClick(int position);
    }
}
