/*
 * Shows a modal, rounded drop-down list anchored to a view, with one icon-and-text row per
 * ListPopBean. showPop stores the list, which the inner adapter reads, then sizes the popup,
 * right-aligns it under the anchor and shows it. A row tap dismisses the popup and passes the
 * position and adapter id to the optional callback. The id is the bean's icon resource id.
 */
package com.norribex.health.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;

import com.norribex.health.R;
import com.norribex.health.obj.ListPopBean;

import java.util.List;

public class TopListPopWindow extends ListPopupWindow {

    private List<ListPopBean> mListPopBeans;
    private PopAdapter mPopAdapter;

    public TopListPopWindow(Context context) {
        super(context, null);
        initPop(context);
    }

    public TopListPopWindow(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initPop(context);
    }

    public TopListPopWindow(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPop(context);
    }

    /**
     * Every constructor calls this, so every instance is modal and handles item clicks the same
     * way.
     */
    private void initPop(Context context) {
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_white_radius_shape));
        setModal(true);

        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (mOnItemClickCallback != null) {
                    mOnItemClickCallback.onItemClick(position, id);
                }
            }
        });
    }

    /**
     * listPopBeans must not be null, because its size() sets the height. The list is kept by
     * reference and the adapter reads it on each getView.
     */
    public void showPop(View anchorView, List<ListPopBean> listPopBeans) {
        mListPopBeans = listPopBeans;
        if (mPopAdapter == null) {
            mPopAdapter = new PopAdapter();
        }

        int width = 150;
        setContentWidth((int) dp2px(anchorView.getContext(), width));

        setAdapter(mPopAdapter);
        setAnchorView(anchorView);

        // getWidth reflects the content width set just above, so the popup's right edge lines up
        // with the anchor's. For example, a 300px popup and a 100px anchor give an offset of -200.
        setHorizontalOffset(-getWidth() + anchorView.getWidth());

        int dp6 = (int) dp2px(anchorView.getContext(), 6);
        // Each row is 45dp, plus 6dp above and below. At density 2, dp6 is (int)12.5 = 12, and
        // three rows give (int)(90.5 * 3 + 24) = 295px.
        int height = (int) (dp2px(anchorView.getContext(), 45) * listPopBeans.size() + dp6 * 2);
        setHeight(height);
        show();
        // 设置边距并设置view的外边距
        ((ViewGroup.MarginLayoutParams) getListView().getLayoutParams()).setMargins(dp6, dp6, dp6, dp6);
    }

    public void dismissPop() {
        dismiss();
    }

    private float dp2px(Context context, float value) {
        // The added 0.5 rounds to nearest when callers cast to int. For example, 150dp at density
        // 3 gives 450.5, which becomes 450.
        return value * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    private OnItemClickCallback mOnItemClickCallback;

    public void setOnItemClickCallback(OnItemClickCallback mOnItemClickCallback) {
        this.mOnItemClickCallback = mOnItemClickCallback;
    }

    public interface OnItemClickCallback {
        void onItemClick(int position, long id);
    }

    private class PopAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListPopBeans != null ? mListPopBeans.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mListPopBeans != null ? mListPopBeans.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The icon resource id serves as the item id, so it is 0 for rows without an icon.
            // That value is what onItemClick receives.
            return mListPopBeans != null ? mListPopBeans.get(position).getResId() : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // The item is inflated without a parent, so layout params on the item's root in
                // the XML are not applied.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_top_list_pop_item, null);
                holder = new ViewHolder();
                holder.ivIcon = convertView.findViewById(R.id.iv_icon);
                holder.tvName = convertView.findViewById(R.id.tv_name);
                holder.bottomLine = convertView.findViewById(R.id.view_bottom_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ListPopBean listPopBean = mListPopBeans.get(position);
            holder.tvName.setText(listPopBean.getText());
            int resId = listPopBean.getResId();
            holder.ivIcon.setVisibility(resId != 0 ? View.VISIBLE : View.GONE);
            // A recycled row may still hold an earlier icon, so the image is cleared when there is
            // no icon.
            if (resId == 0) {
                holder.ivIcon.setImageDrawable(null);
            } else {
                holder.ivIcon.setImageResource(resId);
            }
            // The divider is hidden on the last row only.
            holder.bottomLine.setVisibility(position == mListPopBeans.size() -1 ? View.GONE : View.VISIBLE);
            return convertView;
        }

    }

    private class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        View bottomLine;
    }
}
