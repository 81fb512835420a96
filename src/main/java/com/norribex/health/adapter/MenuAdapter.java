/*
 * Shows a list of menu entries, each row with a title and an optional badge, and reports taps back
 * by row position. The caller supplies the rows with setMenuObjs and a listener with
 * setMenuItemClickListener. The RecyclerView then asks getItemCount, inflates item_menu rows and
 * binds each MenuObj to a MenuViewHolder.
 */
package com.norribex.health.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.obj.MenuObj;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

    /**
     * May be null until setMenuObjs is called, and getItemCount then reports zero rows. The setter
     * only stores the reference and does not redraw anything by itself.
     */
    private List<MenuObj> menuObjs;
    private MenuItemClickListener menuItemClickListener;

    public List<MenuObj> getMenuObjs() {
        return menuObjs;
    }

    public void setMenuObjs(List<MenuObj> menuObjs) {
        this.menuObjs = menuObjs;
    }

    public MenuItemClickListener getMenuItemClickListener() {
        return menuItemClickListener;
    }

    public void setMenuItemClickListener(MenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MenuViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_menu, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder menuViewHolder, int position) {
        MenuObj menuObj=menuObjs.get(position);

        // The listener field is read at click time, so a listener set after binding still receives
        // taps. The position passed is the one this row had when it was bound.
        menuViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuItemClickListener!=null){
                    menuItemClickListener.onItemClick(position);
                }
            }
        });
        menuViewHolder.tv_title.setText(menuObj.getTitle());
        // The badge shows the message only when the flag is set. Otherwise it is GONE, so it takes
        // no space, and a badge left on a recycled row is cleared.
        if (menuObj.isHaveNotifacation()){
            menuViewHolder.circleColorView.setVisibility(View.VISIBLE);
            menuViewHolder.circleColorView.setText(menuObj.getMessage());
        }
        else {
            menuViewHolder.circleColorView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return menuObjs==null ? 0 : menuObjs.size();
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView circleColorView;

        public MenuViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title=itemView.findViewById(R.id.tv_title);
            circleColorView=itemView.findViewById(R.id.circleColorView);
        }
    }

    public interface MenuItemClickListener{
        void onItemClick(int position);
    }


}
