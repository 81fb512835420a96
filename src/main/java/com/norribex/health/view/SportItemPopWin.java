/*
 * Bottom popup that shows one live workout metric as a value and a unit, above a grid with one
 * cell per SportRunEnum choice. The caller opens it with showPop(anchor, metric) and feeds device
 * readings through setLastDevSportInfo. Each refresh formats the current metric from the latest
 * reading. Tapping a grid cell swaps the highlighted icon and makes that metric current, then
 * after 500 ms reports the position to the ItemClickListener and dismisses. The grid highlight and
 * the displayed text both read the shared selectEnum field.
 */
package com.norribex.health.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.enmutype.SportRunEnum;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.OtherTools;
import com.velvonex.Tools.log;
import com.velvonex.cemhealthble.obj.DevSportRealtimeInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class SportItemPopWin extends BottomBasePopWindow{
    private GridView gridView;
    private MyGridViewAdapter myGridViewAdapter;
    private List<SportRunEnum> data_list;
    /**
     * Metric shown in the value and unit text and highlighted in the grid. It is Distance until
     * showPop or a grid tap changes it.
     */
    private SportRunEnum selectEnum = SportRunEnum.Distance;
    private TextView tv_value;
    private TextView tv_unit;
    private ItemClickListener itemClickListener;
    private Date startTime;
    /**
     * Latest device reading. It is null until the first update, and while null both the value and
     * the unit show "--".
     */
    private DevSportRealtimeInfo lastDevSportInfo;


    public SportItemPopWin(Context context , ItemClickListener itemClickListener) {
        super(context);
        this.context = context;
        this.itemClickListener = itemClickListener;
        // initView reads widgets from the inherited view field, so the base constructor must
        // already have set it.
        initView();
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public SportRunEnum getSelectEnum() {
        return selectEnum;
    }
    public void setLastDevSportInfo(DevSportRealtimeInfo devData) {
        this.lastDevSportInfo = devData;
        // The text is refreshed only while the popup is visible. A hidden popup picks up the
        // stored reading when showPop refreshes it.
        if (isShowing()) {
            refreshData();
        }
    }
    private void initView(){
        gridView = (GridView)view.findViewById(R.id.gridView);
        tv_value=(TextView) view.findViewById(R.id.tv_value);
        tv_unit=(TextView) view.findViewById(R.id.tv_unit);

        data_list = new ArrayList<>();
        // Grid cells follow the enum's declaration order, and the positions reported to the
        // listener index into this fixed-size list.
        data_list =Arrays.asList(SportRunEnum.values());
        myGridViewAdapter = new MyGridViewAdapter();
        gridView.setAdapter(myGridViewAdapter);
    }
    public void showPop(View v,SportRunEnum sre){
        // The selection is set and the text refreshed after showing. notifyDataSetChanged rebinds
        // the cells so the highlight matches the new selectEnum.
        showAtLocation(v, Gravity.BOTTOM, 0, 0);
        selectEnum = sre;
        refreshData();
        myGridViewAdapter.notifyDataSetChanged();
    }


    class MyGridViewAdapter extends BaseAdapter {
        /**
         * Image view of the cell last bound as selected. A tap uses it to switch that icon back to
         * unselected without rebinding the whole grid.
         */
        private ImageView lastSelectImageView;

        @Override
        public int getCount() {
            return data_list.size();
        }

        @Override
        public Object getItem(int i) {
            return data_list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            if (view == null) {
                view = View.inflate(context, R.layout.item_gridview, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) view.findViewById(R.id.image_item);
                holder.textView = (TextView) view.findViewById(R.id.text_item);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final SportRunEnum sre = data_list.get(position);
            holder.textView.setText(sre.getName());
            // Only the cell whose enum equals selectEnum gets the selected icon, and enum
            // constants compare by identity.
            holder.imageView.setImageResource(selectEnum == sre ? sre.getSelectIcon() : sre.getUnSelectIcon());
            if (selectEnum == sre) {
                lastSelectImageView = holder.imageView;
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewHolder viewHolder = (ViewHolder) v.getTag();
                    // The icons swap at once, before selectEnum moves to the tapped metric, so the
                    // old icon is chosen from the previous selection.
                    lastSelectImageView.setImageResource(selectEnum.getUnSelectIcon());
                    viewHolder.imageView.setImageResource(data_list.get(position).getSelectIcon());
                    selectEnum = data_list.get(position);
                    // The listener call and dismiss wait 500 ms so the new highlight is visible
                    // before the popup closes.
                    viewHolder.imageView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(position);
                            }
                            dismiss();
                        }
                    },500);
                }
            });
            return view;
        }
    }

    public class ViewHolder {
        ImageView imageView;
        TextView textView;
    }

    public class MyGridDataBean {
        private String name;
        private int selectIcon;
        private int unSelectIcon;

        public MyGridDataBean(String name, int selectIcon, int unSelectIcon) {
            this.name = name;
            this.selectIcon = selectIcon;
            this.unSelectIcon = unSelectIcon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSelectIcon() {
            return selectIcon;
        }

        public void setSelectIcon(int selectIcon) {
            this.selectIcon = selectIcon;
        }

        public int getUnSelectIcon() {
            return unSelectIcon;
        }

        public void setUnSelectIcon(int unSelectIcon) {
            this.unSelectIcon = unSelectIcon;
        }
    }
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private String getShowValue(SportRunEnum sre, DevSportRealtimeInfo devData) {
        // Formats the given metric from a reading. A Heart value of 0 keeps "--" and 72 becomes
        // "72". A Distance that DistanceMile converts to 3.456 becomes "3.46" through the
        // two-decimal format.
        String curStr = "--";
        if (devData == null) {
            return curStr;
        }
        switch (sre) {
            case Distance:
                curStr = String.format("%.2f", ConversionUnit.DistanceMile(devData.getDistances()).getValue());
                break;
            case Pace:
                curStr = OtherTools.formatPace(devData.getPace());
                break;

            case Time:
                curStr = OtherTools.TimediffSecond((int)devData.getDuration());
                break;
            case Heart:
                if (devData.getHr() > 0) {
                    curStr = "" + devData.getHr();
                }
                break;
            case Average:
                curStr = OtherTools.formatPace((int) devData.getAvgPace());
                break;
            case Calories:
                curStr = "" + devData.getCalories();
                break;
            case Frequency:
                curStr = "" + devData.getStepFrequency();
                break;
        }
        return curStr;
    }

    private String getShowUnit(SportRunEnum sre, DevSportRealtimeInfo devData) {
        // Unit text for the metric. Distance uses the unit returned by the mile conversion,
        // Calories uses a string resource, and every other metric reuses its own name.
        String curStr = "--";
        if (devData == null) {
            return curStr;
        }
        switch (sre) {
            case Distance:
                curStr = ConversionUnit.DistanceMile(devData.getDistances()).getUnit();
                break;
            case Pace:
            case Time:
            case Heart:
            case Average:
            case Frequency:
                curStr = sre.getName();
                break;
            case Calories:
                curStr = context.getString(R.string.caloriesUnit);
                break;
        }
        return curStr;
    }

    private void refreshData() {
        log.e("更新" + getShowValue(selectEnum, lastDevSportInfo));
        // Posting to tv_value runs setText on the UI thread, whichever thread called refreshData.
        // The value is computed again inside run from the fields as they are at that moment.
        tv_value.post(new Runnable() {
            @Override
            public void run() {
                tv_value.setText(getShowValue(selectEnum, lastDevSportInfo));
                tv_unit.setText(getShowUnit(selectEnum, lastDevSportInfo));
            }
        });
    }

    @Override
    public int setContentView() {
        return R.layout.sport_popupwindow_layout;
    }

}
