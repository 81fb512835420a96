/*
 * Adds a contact: the user types a phone number, which is checked, and pressing OK sends an
 * add-contacts request with the notify type received in the intent under "notifyType". A
 * successful response stores the contact locally for the current user, shows a success toast and
 * finishes with RESULT_OK. Rejections and failures dismiss the loading dialog and show the
 * returned message.
 */
package com.norribex.health.activity;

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
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.userdb.UserContactDb;

public class ContactPhoneActivity extends BaseAcitvity implements View.OnClickListener, RequsetHttpCallback {
    private String notifyType;
    private EditText edit_phone;
    private String mobile;
    private HealthHttp healthHttp;
    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_phone);
        setLeftTitle(R.string.add_contact_title);
        notifyType = getIntent().getStringExtra("notifyType");
        edit_phone = findViewById(R.id.edit_phone);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        initHttp();
    }

    private void initHttp() {
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    //检查号码
    private boolean checkPhone() {
        // The entered text is stored in mobile, which onResponse later saves, so the saved number
        // is the one that was sent even if the field changes while the request runs. Empty input
        // and pattern-failing input give the same phone_err toast.
        mobile = edit_phone.getText().toString();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast(R.string.phone_err, Toast.LENGTH_LONG);
            return false;
        }
        if (!PatternHelp.isPhoneNumber(mobile)) {
            ToastUtil.showToast(R.string.phone_err, Toast.LENGTH_LONG);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                if (checkPhone()) {
                    showLoadingDialog();
                    // The second argument is passed as null; the notify type is forwarded
                    // unchanged from the caller.
                    healthHttp.addContacts(mobile, null, notifyType);
                }
                break;
        }
    }

    @Override
    public void onResponse(RequestType requestCode, BaseServiceObj responseObj) {
        switch (requestCode) {
            case AddContacts:
                // Only isSuccess is checked here, while the delete path in ContactDetailActivity
                // also requires the data flag.
                if (responseObj.isSuccess()) {
                    //保存本地
                    UserContactDb userContactDb = new UserContactDb();
                    // The local row links the number and notify type to the logged-in user ID, the
                    // same key ContactDetailActivity uses to look the contact up.
                    userContactDb.setUserId(HealthNetConfig.getInstance().getUserID());
                    userContactDb.setMobile(mobile);
                    userContactDb.setNotifyType(notifyType);
                    DaoHelp.getInstance().insertContact(userContactDb);
                    ToastUtil.showToast(R.string.addContactSuccess,Toast.LENGTH_SHORT);
                    dismissDialog();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    dismissDialog();
                    ToastUtil.showToast(responseObj.getMsg(),Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public void onFailure(RequestType requestCode, int responseStatus, String response) {
        // Only AddContacts failures are handled.
        switch (requestCode) {
            case AddContacts:
                dismissDialog();
                ToastUtil.showToast(response,Toast.LENGTH_SHORT);
                break;
        }
    }
}
