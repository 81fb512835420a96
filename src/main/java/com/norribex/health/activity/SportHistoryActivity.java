/*
 * Shows the user's stored sport records grouped under the map keys from DbData2ChartTools, with
 * groups in reverse key order. Tapping the title opens a popup menu of the sport types found in
 * the records, and picking one filters the groups. Filtering works on copies, so the full grouped
 * list built in initData is kept for the unfiltered view. Tapping a record opens
 * SportDetailActivity with its date, user id, title and type.
 */
package com.norribex.health.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.enmutype.SportTypeEnum;
import com.norribex.health.help.ValueFormatHelp;
import com.norribex.health.obj.DataUnitInfo;
import com.norribex.health.treeRecycleView.DataTree;
import com.norribex.health.treeRecycleView.SportDetailsObj;
import com.norribex.health.treeRecycleView.TreeAdapter;
import com.norribex.health.unit.ConversionUnit;
import com.norribex.health.unit.DbData2ChartTools;
import com.velvonex.cemhealthdb.SportTotalInfoDb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SportHistoryActivity extends BaseAcitvity implements PopupMenu.OnMenuItemClickListener, TreeAdapter.TreeItemClick {

    private RecyclerView recyclerView;
    private TreeAdapter adapter;
    /**
     * The full grouped list. Filtering never changes it and builds copies instead.
     */
    private List<DataTree<String, SportDetailsObj>> list;
    private TextView tv_nodata;
    private PopupMenu popup;
    //一有多少个类型的运动记录
    private List<SportTypeEnum> sportTypeEnumList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_history);
        initUI();
        initData();
    }

    private void initUI() {
        setLeftTitle(R.string.title_sport_all);
        Drawable drawable = getResources().getDrawable(R.mipmap.bottom);
        // Bounds of 40 by 20 pixels set the arrow's drawn size next to the title.
        drawable.setBounds(0, 0, 40, 20);
        setLeftTitleDrawable(drawable);
        tv_nodata = findViewById(R.id.tv_nodata);
        recyclerView = findViewById(R.id.sport_recycler);
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new TreeAdapter();
        adapter.setTreeItemClick(this);
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        sportTypeEnumList = new ArrayList<>();
        // AllSport is added first, so it is always the menu's first entry.
        sportTypeEnumList.add(SportTypeEnum.AllSport);
        Map<String, List<SportTotalInfoDb>> map = DbData2ChartTools.getSportInfo();
        list = new ArrayList<>();
        if(map.size()>0){
            Iterator<Map.Entry<String, List<SportTotalInfoDb>>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<SportTotalInfoDb>> mapEntry = it.next();
                // One tree per map key, each holding one SportDetailsObj per record.
                DataTree<String, SportDetailsObj> tree = new DataTree<>(mapEntry.getKey(), new ArrayList<SportDetailsObj>());
                List<SportTotalInfoDb> list = mapEntry.getValue();
                for (SportTotalInfoDb info : list) {
                    SportTypeEnum sportTypeEnum = SportTypeEnum.valueType(info.getType());
                    // The contains check keeps each type once, in the order it is first met.
                    if (!sportTypeEnumList.contains(sportTypeEnum)) {
                        sportTypeEnumList.add(sportTypeEnum);
                    }
                    DataUnitInfo dataUnitInfo = ConversionUnit.DistanceMile(info.getDistance());
                    // The converted distance value is scaled by 1000 before m2Km formats it. The
                    // duration is scaled by 1000 as a long, so 90 becomes 90000 without int
                    // overflow.
                    SportDetailsObj obj = new SportDetailsObj(info.getUserID(),ValueFormatHelp.m2Km(dataUnitInfo.getValue()*1000F)
                            ,dataUnitInfo.getUnit(),info.getCalories(),info.getDuration()*1000L,info.getAverPace()
                            ,info.getTimestamp(),info.getSource(),info.getType());
                    tree.getSubItems().add(obj);
                }
                this.list.add(tree);
            }
            // Groups are ordered by a descending String comparison of their keys, so key "b" comes
            // before "a".
            Collections.sort(this.list, new Comparator<DataTree<String, SportDetailsObj>>() {
                @Override
                public int compare(DataTree<String, SportDetailsObj> o1, DataTree<String, SportDetailsObj> o2) {
                    return o2.getGroupItem().compareTo(o1.getGroupItem());
                }
            });
        }
        // Set even when the map is empty, so that checkDataLength shows the no-data text.
        adapter.setDataTrees(this.list);
        checkDataLength(this.list);
    }

    private void checkDataLength(List<DataTree<String, SportDetailsObj>> list){
        if(list!=null&&list.size()>0){
            recyclerView.setVisibility(View.VISIBLE);
            tv_nodata.setVisibility(View.GONE);
        }else {
            recyclerView.setVisibility(View.GONE);
            tv_nodata.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View v) {
        switch (type) {
            case LeftImage:
                onBackPressed();
                break;
            case LeftText:
                // The popup is built once, anchored to the first view passed in. Its menu is
                // cleared and rebuilt each time, using each type as the item id and its list index
                // as the order.
                if (popup == null) {
                    popup = new PopupMenu(this, v);
                    popup.setOnMenuItemClickListener(this);
                }
                Menu menu = popup.getMenu();
                menu.clear();
                for (int i = 0; i < sportTypeEnumList.size(); i++) {
                    SportTypeEnum sportTypeEnum = sportTypeEnumList.get(i);
                    menu.add(Menu.NONE, sportTypeEnum.getType(), i, sportTypeEnum.getTitleRes());
                }
                popup.show();
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        setLeftTitle(item.getTitle());
        int type = item.getItemId();
        // Item id 0 restores the full list without copying.
        if (type == 0) {
            adapter.setDataTrees(this.list);
            checkDataLength(this.list);
        } else {
            // Works on a copy, so the removals below do not touch this.list.
            List<DataTree<String, SportDetailsObj>> showList = copyShowList(this.list);
            for (int i = 0; i < showList.size(); i++) {
                DataTree<String, SportDetailsObj> tree = showList.get(i);
                List<SportDetailsObj> listSubItem = tree.getSubItems();
                for (int j = 0; j < listSubItem.size(); j++) {
                    SportDetailsObj obj = listSubItem.get(j);
                    if (obj.getType() != type) {
                        // Stepping j back after a removal makes the next pass check the element
                        // that shifted into this index. The same applies to i when an emptied
                        // group is dropped.
                        listSubItem.remove(obj);
                        j--;
                    }
                }
                if(listSubItem.size() == 0){
                    showList.remove(tree);
                    i--;
                }
            }
            adapter.setDataTrees(showList);
            checkDataLength(showList);
        }
        return false;
    }

    /**
     * Builds a new outer list and new record lists. The group keys and SportDetailsObj instances
     * are shared with the source.
     */
    private List<DataTree<String, SportDetailsObj>> copyShowList(List<DataTree<String, SportDetailsObj>> list) {
        List<DataTree<String, SportDetailsObj>> showList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DataTree<String, SportDetailsObj> tree = list.get(i);
            List<SportDetailsObj> listSubItem = tree.getSubItems();
            // Arrays.asList over a new array holds listSubItem.size() nulls. This gives the
            // destination the size Collections.copy requires; a smaller list would make it throw
            // IndexOutOfBoundsException.
            List<SportDetailsObj> systemJ = new ArrayList(Arrays.asList(new SportDetailsObj[listSubItem.size()]));
            Collections.copy(systemJ, listSubItem);
            showList.add(new DataTree<String, SportDetailsObj>(tree.getGroupItem(), systemJ));
        }
        return showList;
    }


    @Override
    public void itemClick(Date date, String userId, int type) {
        // 初始化一个显式Intent对象
        Intent intent = new Intent(SportHistoryActivity.this,
                SportDetailActivity.class);
        intent.putExtra("date", date);
        intent.putExtra("userId", userId);
        intent.putExtra("title", getString(SportTypeEnum.valueType(type).getTitleRes()));
        intent.putExtra("type", type);
        // 启动Intent
        startActivity(intent);
    }
}
