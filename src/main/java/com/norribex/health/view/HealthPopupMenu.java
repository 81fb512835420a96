/*
 * Displays a dropdown list anchored to a view, with rows taken either from a supplied list or from
 * a menu resource. Both setMenu overloads fill menuObjList, which the inner adapter reads live.
 * show() measures the widest row, sizes the window to hold every row and shifts it so its right
 * edge lines up with the anchor's right edge. Tapping a row dismisses the popup and reports the
 * row position and item id through MenuItemClickListener. showItemNotifation changes the badge on
 * one row and redraws the list. A menu must be set before show(), which reads the list size
 * without a null check.
 */
package com.norribex.health.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;

import com.norribex.health.R;
import com.norribex.health.help.ScreenshotUtil;
import com.norribex.health.obj.MenuObj;

import java.util.ArrayList;
import java.util.List;

public class HealthPopupMenu extends ListPopupWindow {
    private List<MenuObj> menuObjList;
    private View view;
    private PopAdapter mPopAdapter;
    private Context context;
    private MenuItemClickListener menuItemClickListener;

    public HealthPopupMenu(Context context, View view) {
        super(context);
        this.context = context;
        this.view = view;
        initPop();
    }

    /**
     * An unset or empty list, or a position at or past the end of the list, leaves everything
     * unchanged.
     */
    public void showItemNotifation(int position, boolean isNotifation, String text) {
        if (menuObjList != null && menuObjList.size() > 0 && position < menuObjList.size()) {
            MenuObj menuObj = menuObjList.get(position);
            menuObj.setHaveNotifacation(isNotifation);
            menuObj.setMessage(text);
            mPopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This keeps the caller's list by reference and does not notify the adapter, so the rows
     * reflect it on the next show() or redraw.
     */
    public void setMenu(List<MenuObj> menuObjList) {
        this.menuObjList = menuObjList;
    }

    /**
     * The resource is inflated into a throwaway MenuBuilder, and only visible items are copied as
     * title and id pairs. Because hidden items are skipped, row positions can differ from
     * positions in the menu resource; callers should use the reported menuId, not the position, to
     * identify an item.
     */
    public void setMenu(int menuRes) {
        SupportMenuInflater inflater = new SupportMenuInflater(context);
        Menu menu = new MenuBuilder(context);
        inflater.inflate(menuRes, menu);
        menuObjList = new ArrayList<>();
        int num = menu.size();
        for (int i = 0; i < num; i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.isVisible()) {
                MenuObj menuObj = new MenuObj(menuItem.getTitle().toString(), menuItem.getItemId());
                menuObjList.add(menuObj);
            }
        }
        mPopAdapter.notifyDataSetChanged();
    }

    public interface MenuItemClickListener {
        void onMenuItemClick(int position, int menuId);
    }

    @Override
    public void show() {
        setWidth();
        setAdapter(mPopAdapter);
        setAnchorView(view);
        // The negative offset moves the popup left by its own width minus the anchor's width,
        // which lines up the right edges. For example, a 150 dp popup under a 40 dp anchor moves
        // 110 dp left.
        setHorizontalOffset(-getWidth() + view.getWidth());
        int interval = ScreenshotUtil.dp2px(view.getContext(), 6);
        // The height assumes 40 dp per row plus 6 dp at the top and bottom. For example, 3 rows
        // give 120 + 12 = 132 dp, converted to px.
        int height = ScreenshotUtil.dp2px(view.getContext(), 40) * menuObjList.size() + interval * 2;
        setHeight(height);
        super.show();
        // The margins are set after super.show() because ListPopupWindow creates its list view
        // only when it is shown.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getListView().getLayoutParams();
        marginLayoutParams.setMargins(interval, interval, interval, interval);
    }

    /**
     * One scratch row is inflated, and each item's badge and title are measured on it. The content
     * width is the larger of 150 dp and badge×2 + title + 12 dp. At 3× density, a 30 px badge and
     * a 300 px title give 60 + 300 + 36 = 396 px, which is below 450 px, so 450 px is kept.
     */
    private void setWidth() {
        float contentWidth = ScreenshotUtil.dp2px(view.getContext(), 150);
        int margin = ScreenshotUtil.dp2px(view.getContext(), 6);
        if (menuObjList != null && menuObjList.size() > 0) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_menu, null);
            TextView tv_title = v.findViewById(R.id.tv_title);
            TextView circleView = v.findViewById(R.id.circleColorView);
            for (int i = 0; i < menuObjList.size(); i++) {
                circleView.setText(menuObjList.get(i).getMessage());
                // measure(0, 0) passes UNSPECIFIED specs, so the measured width is the text's
                // natural width with no wrapping.
                circleView.measure(0, 0);
                tv_title.setText(menuObjList.get(i).getTitle());
                tv_title.measure(0, 0);
                float width = circleView.getMeasuredWidth() * 2 + tv_title.getMeasuredWidth() + margin * 2;
                if (width > contentWidth) {
                    contentWidth = width;
                }
            }
        }
        setContentWidth((int) contentWidth);
    }

    private void initPop() {
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_white_radius_shape));
        // A modal ListPopupWindow receives all touch and key input while it is shown.
        setModal(true);
        if (mPopAdapter == null) {
            mPopAdapter = new PopAdapter();
        }
    }

    public void setOnMenuItemClickListener(MenuItemClickListener menuItemClickListener) {
        this.menuItemClickListener = menuItemClickListener;
    }

    private class ViewHolder {
        TextView tv_title;
        TextView circleColorView;
        View view_bottom_line;
    }

    /**
     * Every count and bind reads menuObjList directly, so changes to the list appear after
     * notifyDataSetChanged.
     */
    private class PopAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return menuObjList != null ? menuObjList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return menuObjList != null ? menuObjList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_title = convertView.findViewById(R.id.tv_title);
                viewHolder.circleColorView = convertView.findViewById(R.id.circleColorView);
                viewHolder.view_bottom_line = convertView.findViewById(R.id.view_bottom_line);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            MenuObj menuObj = menuObjList.get(position);
            // The listener is attached on every bind because a recycled row still carries the
            // listener, position and item of the row it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (menuItemClickListener != null) {
                        menuItemClickListener.onMenuItemClick(position, menuObj.getItemId());
                    }
                }
            });
            viewHolder.tv_title.setText(menuObj.getTitle());
            if (menuObj.isHaveNotifacation()) {
                viewHolder.circleColorView.setVisibility(View.VISIBLE);
                viewHolder.circleColorView.setText(menuObj.getMessage());
            } else {
                viewHolder.circleColorView.setVisibility(View.GONE);
            }
            if (position == getCount() - 1) {
                // INVISIBLE keeps the divider's space, so the last row lays out at the same height
                // as the others. Only the final row hides its line.
                viewHolder.view_bottom_line.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.view_bottom_line.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }
}
