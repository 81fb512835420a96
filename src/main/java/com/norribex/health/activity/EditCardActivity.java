/*
 * Shows and saves a per-user list of CardEditDb rows through DaoHelp and CardEditAdapter. loadData
 * reads the current user's rows. If there are none, it builds two default rows (card types 1 and
 * 2, both selected), inserts them at once and shows them. The adapter's list is written back when
 * the action bar's Right button is pressed, or on back if any item was clicked. Back always ends
 * with RESULT_OK and an "edited" extra, so the caller can tell whether anything was clicked.
 */
package com.norribex.health.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.adapter.CardEditAdapter;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.unit.ScreenUtils;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.CardEditDb;

import java.util.ArrayList;
import java.util.List;

public class EditCardActivity extends BaseAcitvity implements CardEditAdapter.OnItemLongClickListener {

    private RecyclerView select_recyclerView;

    private CardEditAdapter cardEditAdapter;
    /**
     * Becomes true on the first item click and is never reset. It decides whether back saves and
     * what the "edited" extra says.
     */
    private boolean isEdited = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_card);
        setLeftTitle(R.string.editCard);
        select_recyclerView = findViewById(R.id.select_recyclerView);
        cardEditAdapter = new CardEditAdapter();
        cardEditAdapter.setOnItemLongClickListener(this);
        LinearLayoutManager linearLayoutManage1 = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        select_recyclerView.setLayoutManager(linearLayoutManage1);
        // 10 dp converted to pixels and applied to the left, top and right of every item, with
        // none at the bottom. Spacing between items therefore comes only from each item's top
        // offset.
        int space = ScreenUtils.dp2px(getApplicationContext(),10.0f);
        select_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(space,space,space,0);
            }
        });
        select_recyclerView.setAdapter(cardEditAdapter);
        loadData();
    }

    private void loadData(){
        String userId = HealthNetConfig.getInstance().getUserID();
        List<CardEditDb> list =null;
        list = DaoHelp.getInstance().getCardEdits(userId);
        // A null or an empty result both lead to the defaults. They are inserted right away, so
        // the next load finds stored rows.
        if(list==null||list.size()==0){
            list = new ArrayList<>();
            CardEditDb tempcardDb = new CardEditDb();
            tempcardDb.setCardType(1);
            tempcardDb.setUserId(userId);
            tempcardDb.setIsSelected(true);
            list.add(tempcardDb);


            tempcardDb = new CardEditDb();
            tempcardDb.setCardType(2);
            tempcardDb.setUserId(userId);
            tempcardDb.setIsSelected(true);
            list.add(tempcardDb);

            // The same insertCardEdit call is used to save the adapter's whole list later.
            DaoHelp.getInstance().insertCardEdit(list);
        }
        cardEditAdapter.setCardList(list);
    }

    @Override
    public void onBackPressed() {
        // Back saves only after an item click. The Right button in ActionEvent saves in every
        // case.
        if(isEdited){
            saveCard();

        }
        // super.onBackPressed is not called. The result is set and finish() is called directly, so
        // the caller always gets RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("edited",isEdited);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    protected void ActionEvent(ActionBarClickType clickType, View view) {
        switch (clickType){
            case Right:
                saveCard();
                break;
        }
    }

    private void saveCard(){
        List<CardEditDb> cardEditDbList = cardEditAdapter.getCardList();
        // A null list from the adapter is skipped and nothing is written.
        if(cardEditDbList==null){
            return;
        }

        DaoHelp.getInstance().insertCardEdit(cardEditDbList);
    }

    @Override
    public void onItemClick(View view, boolean isSelect)
    {
        isEdited = true;
    }

    private void showEditButton(boolean showFlag)
    {
    }

    @Override
    public void onItemLongClick(View view, boolean isSelect) {

    }
}
