/*
 * Shows the current user's followed family members from the local database in a vertical list,
 * reloading them on every resume so that changes made elsewhere appear on return. Tapping a row
 * opens FamilyDetailActivity with that member's user id in the "FamilyUserId" extra.
 */
package com.norribex.health.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.adapter.MyFamilyAdapter;
import com.norribex.health.enmutype.ActionBarClickType;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.FocusFamilyDb;

import java.util.List;

public class MyFamilyActivity extends BaseAcitvity implements MyFamilyAdapter.ItemClickListener {
    private RecyclerView familyRecyclerView;
    private MyFamilyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_family);
        setLeftTitle(R.string.title_family);

        familyRecyclerView = findViewById(R.id.familyRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        familyRecyclerView.setLayoutManager(layoutManager);
        familyRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each row gets 10 pixels below it and no other offset; the values are raw pixels,
                // not dp.
                outRect.bottom = 10;
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
            }
        });

        adapter = new MyFamilyAdapter();
        adapter.setItemClickListener(this);
        familyRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void ActionEvent(ActionBarClickType Type, View view) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate means the list is read again each time the user
        // comes back from the detail screen.
        initData();
    }

    private void initData() {
        // Rows are selected by the user id held in HealthNetConfig, and the adapter then redraws
        // the whole list.
        List<FocusFamilyDb> familyInfoList = DaoHelp.getInstance().getAllFocusFamily(HealthNetConfig.getInstance().getUserID());
        adapter.setFamilyInfoList(familyInfoList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        // position indexes the adapter's current list, which is the one set in initData, so the
        // tapped row and the passed id belong to the same member.
        List<FocusFamilyDb> familyInfoList = adapter.getFamilyInfoList();
        Intent intent = new Intent(this, FamilyDetailActivity.class);
        intent.putExtra("FamilyUserId", familyInfoList.get(position).getFamilyUserId());
        startActivity(intent);
    }
}
