/*
 * Feeds sleep summary rows to a ListView, each with a title, info text and a state label coloured
 * per item. getView reuses recycled rows through a holder stored as the view's tag, so child views
 * are looked up only once per inflated row. Without a list, whether from the no-argument
 * constructor or from setting null, the count is 0; setDatlist does not notify the view.
 */
package com.norribex.health.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.obj.SleepInfoObj;

import java.util.List;

public class SleepInfoAdapter extends BaseAdapter {
    private List<SleepInfoObj> datlist;

    public SleepInfoAdapter(List<SleepInfoObj> datlist) {
        this.datlist = datlist;
    }

    public SleepInfoAdapter() {

    }

    public List<SleepInfoObj> getDatlist() {
        return datlist;
    }

    public void setDatlist(List<SleepInfoObj> datlist) {
        this.datlist = datlist;
    }

    @Override
    public int getCount() {
        return datlist == null ? 0 : datlist.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewItem listViewItem = null;
        View ret = null;

        if (convertView == null) {
            listViewItem = new ListViewItem();

            // Inflated without a parent, so layout parameters declared on the layout's root
            // element are not applied.
            ret = ViewGroup.inflate(parent.getContext(), R.layout.sleep_listitem_layout, null);
            ret.setTag(listViewItem);
            listViewItem.Title = (TextView) ret.findViewById(R.id.sleep_item_title);
            listViewItem.Info = (TextView) ret.findViewById(R.id.sleep_item_info);
            listViewItem.State = (TextView) ret.findViewById(R.id.sleep_state);

        } else {
            ret = convertView;
            // A recycled row already carries its holder in the tag, so the findViewById lookups
            // are not repeated.
            listViewItem = (ListViewItem) ret.getTag();
        }
        SleepInfoObj sleepInfoObj = datlist.get(position);
        listViewItem.Title.setText(sleepInfoObj.getTitle());
        listViewItem.Info.setText(sleepInfoObj.getInfo());
        listViewItem.State.setText(sleepInfoObj.getState());
        // The colour is set on every bind so that a recycled row does not keep the previous item's
        // colour.
        listViewItem.State.setTextColor(sleepInfoObj.getColor());
        return ret;
    }

    class ListViewItem {

        TextView Title;
        TextView Info;
        TextView State;
    }
}
