/*
 * Shows a vertical list of cards, opens a tapped card for editing, and opens a bottom pop-up from
 * the add button. Tapping a row sends that card and its position to CardEditActivity with request
 * code 1. The result comes back to onActivityResult, which either removes the entry at that
 * position or replaces it in place, then refreshes the adapter. The list handed to the adapter
 * here starts empty, and later edits are applied to the list returned by adapter.getCardObjList()
 * before notifyDataSetChanged.
 */
package com.norribex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.adapter.CardAdapter;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.obj.CardObj;
import com.norribex.health.view.BottomBasePopWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CardActivity extends BaseAcitvity implements View.OnClickListener, CardAdapter.CardItemClickListener {

    private RecyclerView cardRecyclerView;
    private CardAdapter adapter;
    private Button btn_add_card;
    /**
     * Created on the first tap of the add button and reused on later taps, so one window object
     * serves every showing.
     */
    private CardPopWindow cardPopWindow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);

        setLeftTitle(R.string.card);

        initView();
    }

    private void initView() {
        cardRecyclerView = findViewById(R.id.cardRecyclerView);
        btn_add_card = findViewById(R.id.btn_add_card);
        btn_add_card.setOnClickListener(this);

        //数据源
        List<CardObj> list = new ArrayList<>();
        // The adapter receives this activity as its item click listener, which routes row taps to
        // onItemClick with the tapped position.
        adapter = new CardAdapter(list,this);
        cardRecyclerView.setAdapter(adapter);
        cardRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // Adds 2 pixels above every row, giving a thin gap between cards.
        cardRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = 2;
            }
        });
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View v) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_add_card:
                if (cardPopWindow == null) {
                    cardPopWindow = new CardPopWindow(this);
                }

                // The isShowing check keeps a second tap on the add button from showing the
                // already open window again.
                if (!cardPopWindow.isShowing()) {
                    cardPopWindow.showAtLocation(v,Gravity.BOTTOM,0,0);
                }
                break;
        }
    }

    @Override
    public void onItemClick(int index) {
        Intent intent = new Intent(this,CardEditActivity.class);
        // The card travels as a Serializable extra, so the edit screen works on its own
        // deserialized object; its changes reach this list only through the returned result, and
        // the index lets that result find the same row.
        intent.putExtra("CardObj",(Serializable) adapter.getCardObjList().get(index));
        intent.putExtra("index",index);
        // Request code 1 matches CardEditActivity.RequstCode, which onActivityResult compares
        // against.
        startActivityForResult(intent,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CardEditActivity.RequstCode && resultCode == RESULT_OK) {
            // On delete the returned Intent carries no card, so cardObj is null here and only the
            // index is used.
            CardObj cardObj = (CardObj) data.getSerializableExtra("CardObj");
            int index = data.getIntExtra("index",-1);
            boolean isDelete = data.getBooleanExtra("isDelete",false);
            List<CardObj> list = adapter.getCardObjList();
            if (isDelete) {
                list.remove(index);
                adapter.notifyDataSetChanged();
            } else {
                // Removing and re-adding at the same index keeps the edited card in its original
                // position; for index 2 in a list of 5, the size stays 5 and the card is still
                // third.
                list.remove(index);
                list.add(index,cardObj);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Bottom pop-up whose layout comes from setContentView(); the constructor finds the radio
     * group and the OK and Cancel buttons in the base class's view and makes this object their
     * listener.
     */
    class CardPopWindow extends BottomBasePopWindow implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

        private RadioGroup radioGroup;

        public CardPopWindow(Context context) {
            super(context);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            radioGroup = view.findViewById(R.id.card_radioGroup);
            radioGroup.setOnCheckedChangeListener(this);
            view.findViewById(R.id.btn_ok).setOnClickListener(this);
            view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        }

        @Override
        public int setContentView() {
            return R.layout.pop_add_card_layout;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

        }

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.btn_ok:
                    break;

                case R.id.btn_cancel:
                    break;
            }

            // Whichever button was pressed, the pop-up is dismissed after the switch.
            dismiss();
        }
    }
}
