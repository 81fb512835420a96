/*
 * Collects a phone number, checks that it is non-empty and a valid phone number, then returns it
 * to the caller under the PhoneNumber extra with RESULT_OK. An invalid entry shows a toast and
 * keeps the screen open.
 */
package com.norribex.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.PatternHelp;
import com.norribex.health.help.ToastUtil;

public class AddFamilyPhoneActivity extends BaseAcitvity implements View.OnClickListener {
    private EditText edit_phone;
    private String mobile;
    /**
     * Result key that AddFamilyActivity reads back in onActivityResult.
     */
    public static final String PhoneNumber="PhoneNumber";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_family_phone);
        setLeftTitle(R.string.phoneAdd);
        edit_phone= findViewById(R.id.edit_phone);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    private boolean checkPhone(){
        // Stores the text in mobile, which onClick sends after this check passes, so the check
        // must run first.
        mobile=edit_phone.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast(R.string.phone_err,Toast.LENGTH_LONG);
            return false;
        }
        // An empty entry and a badly formatted one show the same error message.
        if (!PatternHelp.isPhoneNumber(mobile)) {
            ToastUtil.showToast(R.string.phone_err,Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View v) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
            if (!checkPhone()) return;
            Intent intent=new Intent();
            intent.putExtra(PhoneNumber,mobile);
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
