/*
 * Lists FocusMeObj entries in a RecyclerView, one row each with the name, phone and a right-hand
 * action label whose text, color and background depend on isFocus. The list is supplied through
 * the constructor or setFocusMeObjs and can be read back with getFocusMeObjs.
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
import com.norribex.health.obj.FocusMeObj;

import java.util.List;

public class FocusMeAdapter extends RecyclerView.Adapter<FocusMeAdapter.FocusMeViewHolder> {
    private List<FocusMeObj> focusMeObjs;

    public FocusMeAdapter(List<FocusMeObj> focusMeObjs) {
        this.focusMeObjs = focusMeObjs;
    }

    public List<FocusMeObj> getFocusMeObjs() {
        return focusMeObjs;
    }

    /**
     * Replaces the reference without notifying the adapter; callers must trigger a refresh
     * themselves.
     */
    public void setFocusMeObjs(List<FocusMeObj> focusMeObjs) {
        this.focusMeObjs = focusMeObjs;
    }

    @NonNull
    @Override
    public FocusMeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foces_me_layout, parent, false);
        FocusMeViewHolder holder = new FocusMeViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull FocusMeViewHolder holder, int position) {
        FocusMeObj focusMeObj = focusMeObjs.get(position);
        holder.tv_focusMeName.setText(focusMeObj.getName());
        holder.tv_focusMePhone.setText(focusMeObj.getPhone());
        // Both branches set text, color and background, so a recycled row never keeps the styling
        // of the entry it showed before; a focused entry gets no background, an unfocused one the
        // focus_back drawable.
        if (focusMeObj.isFocus()) {
            holder.tv_rightAction.setText(holder.tv_rightAction.getResources().getString(R.string.cancelFocus));
            holder.tv_rightAction.setTextColor(holder.tv_rightAction.getResources().getColor(R.color.cancel_focus_color));
            holder.tv_rightAction.setBackground(null);
        } else {
            holder.tv_rightAction.setText(holder.tv_rightAction.getResources().getString(R.string.agreeFocus));
            holder.tv_rightAction.setBackgroundResource(R.drawable.focus_back);
            holder.tv_rightAction.setTextColor(holder.tv_rightAction.getResources().getColor(R.color.agree_focus_color));
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built and attached before data
        // arrives.
        if(focusMeObjs == null){
            return 0;
        }
        return focusMeObjs.size();
    }

    class FocusMeViewHolder extends RecyclerView.ViewHolder {

        TextView tv_focusMeName;
        TextView tv_focusMePhone;
        ImageView im_head;
        TextView tv_rightAction;

        public FocusMeViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_focusMeName = itemView.findViewById(R.id.tv_focusMeName);
            tv_focusMePhone = itemView.findViewById(R.id.tv_focusMePhone);
            im_head = itemView.findViewById(R.id.im_head);
            tv_rightAction = itemView.findViewById(R.id.tv_rightAction);
        }
    }
}
