/*
 * Edits one card received from CardActivity and hands the outcome back through setResult. initView
 * reads the card and its list index from the starting Intent and fills the name field and the
 * default checkbox. Pressing back writes those fields into the card and returns it with the index,
 * while the delete button returns only the index with isDelete set. Both paths finish with
 * RESULT_OK, which CardActivity's onActivityResult requires before it changes its list.
 */
package com.norribex.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.obj.CardObj;

public class CardEditActivity extends BaseAcitvity implements View.OnClickListener {
    /**
     * Must equal the request code CardActivity passes to startActivityForResult (1), because its
     * onActivityResult checks this constant.
     */
    public static final int RequstCode = 1;

    private CardObj cardObj;
    private int index;
    private EditText edit_cardName;
    private CheckBox check_default;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_edit);

        setLeftTitle(R.string.card_edit);

        initView();
    }

    private void initView() {
        cardObj = (CardObj) getIntent().getSerializableExtra("CardObj");
        // -1 is the fallback when no index extra was sent.
        index = getIntent().getIntExtra("index",-1);

        edit_cardName = findViewById(R.id.edit_cardName);
        check_default = findViewById(R.id.check_default);
        findViewById(R.id.btn_delete_card).setOnClickListener(this);

        // With no card extra the fields keep their layout defaults.
        if (cardObj != null) {
            edit_cardName.setText(cardObj.getCardName());
            check_default.setChecked(cardObj.isDefault());
        }
    }

    /**
     * Back is the save path: super is not called, so the result is set here and finish() closes
     * the screen; cardObj is written without a null check, so this path expects a card to have
     * been passed in.
     */
    @Override
    public void onBackPressed() {
        //保存数据

        cardObj.setCardName(edit_cardName.getText().toString());
        cardObj.setDefault(check_default.isChecked());

        Intent intent = new Intent();
        intent.putExtra("CardObj",cardObj);
        intent.putExtra("index",index);
        setResult(RESULT_OK,intent);

        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_delete_card:
                // No card is attached on delete; the caller needs only the index and the isDelete
                // flag.
                Intent intent = new Intent();
                intent.putExtra("index",index);
                intent.putExtra("isDelete",true);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View v) {

    }
}
