/*
 * Shows one stored contact and lets the user choose which ContactAbnormalEnum types are set for
 * it. The contact is looked up by the current user ID and the mobile number passed in the intent
 * under "Mobile". One checkbox is built per enum value except EnvironmentalAlcohol and pre-checked
 * from the contact's comma-separated notify type; checked boxes are tracked in selectList.
 * Pressing back joins the selection, saves it locally and sends it to the server. The delete
 * button asks for confirmation before requesting deletion; a confirmed deletion removes the local
 * row and finishes with RESULT_OK.
 */
package com.norribex.health.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.enmutype.ContactAbnormalEnum;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.view.HintPop;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseResObj;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.userdb.UserContactDb;

import java.util.ArrayList;
import java.util.List;

public class ContactDetailActivity extends BaseAcitvity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, RequsetHttpCallback {
    private LinearLayout abnormalGroup;
    private EditText edit_phone;
    private String mobile;
    private UserContactDb userContactDb;
    private HintPop hintPop;
    private List<CompoundButton> selectList;
    /**
     * Stays true while initView builds the boxes, so the setChecked calls made there, which fire
     * onCheckedChanged, skip the at-least-one check and its toast; initView clears it at the end.
     */
    private boolean isInitView = true;//设置为true，是因为初始化的时候，监听选择状态。
    private HealthHttp healthHttp;

    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_detail);
        setLeftTitle(R.string.detail);
        initHttp();
        mobile = getIntent().getStringExtra("Mobile");
        // userContactDb must be loaded before initView, because isChecked reads its notify type to
        // pre-check the boxes.
        userContactDb = DaoHelp.getInstance().getContacts(HealthNetConfig.getInstance().getUserID(), mobile);
        initView();
    }


    private void initHttp() {
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }


    //判断是否选中
    private boolean isChecked(ContactAbnormalEnum cae) {
        // Returns true only on an exact match between one comma-separated token and the enum's
        // HTTP type; tokens are not trimmed, so a space after a comma prevents a match.
        String[] array = userContactDb.getNotifyType().split(",");
        for (int i = 0; i < array.length; i++) {
            if (cae.getHttpType().equals(array[i])) {
                return true;
            }
        }
        return false;
    }

    private void initView() {
        edit_phone = findViewById(R.id.edit_phone);
        edit_phone.setText(mobile);
        abnormalGroup = findViewById(R.id.abnormalGroup);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        ContactAbnormalEnum[] cs = ContactAbnormalEnum.values();
        selectList = new ArrayList<CompoundButton>();
        for (int i = 0; i < cs.length; i++) {
            ContactAbnormalEnum c = cs[i];
            // EnvironmentalAlcohol gets no checkbox, so it never enters selectList and is left out
            // of the string getSelect writes back.
            if (c == ContactAbnormalEnum.EnvironmentalAlcohol) {//忽略
                continue;
            }
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(c.getText());
            checkBox.setTextColor(getResources().getColor(R.color.grey_text_light));
            // AlcoholHigh gets the grey button drawable; every other type uses the abnormal style.
            Drawable drawable = getResources().getDrawable(c == ContactAbnormalEnum.AlcoholHigh? R.drawable.grey_checkbox_style :R.drawable.abnormal_checkbox_style );
            checkBox.setButtonDrawable(drawable);
            checkBox.setTag(c);
            checkBox.setOnCheckedChangeListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 30, 0, 0);

            abnormalGroup.addView(checkBox, params);
            // setChecked fires onCheckedChanged, which puts checked boxes into selectList in enum
            // order. AlcoholHigh is forced checked and made non-clickable, so it is in selectList
            // from the start.
            if(c == ContactAbnormalEnum.AlcoholHigh ){//高强度设置为灰色，不可点击且选中
                checkBox.setClickable(false);
                checkBox.setChecked(true);
            }else {
                checkBox.setChecked(isChecked(c));
            }

        }
        isInitView = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete://点击删除
                showHintPop(v);
                break;
        }
    }

    //是否删除联系人
    private void showHintPop(View view) {
        // The popup is created once and reused; a tap while it is already showing is ignored, so a
        // second confirmation is never stacked.
        if (hintPop == null) {
            hintPop = new HintPop(this);
        }
        if (hintPop.isShowing()) {
            return;
        }
        hintPop.showPop(view, getString(R.string.delete_contact), getString(R.string.deleteContactText), getString(R.string.cancel), getString(R.string.ok), new HintPop.ItemClickListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // The loading dialog is dismissed in onResponse or onFailure for DeleteContacts.
                showLoadingDialog();
                healthHttp.deleteContacts(mobile);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Every back press saves the current selection locally and sends it to the server; neither
        // callback's switch matches the update request, so nothing is shown for its result.
        userContactDb.setNotifyType(getSelect());
        DaoHelp.getInstance().updateUserContact(userContactDb);
        //更新到服务器
        healthHttp.updateContacts(mobile,userContactDb.getNotifyType());
    }

    //获取选中的字符串
    private String getSelect() {
        // Joins the HTTP types in selectList order, which is the order the boxes were checked,
        // with a comma only between entries: three selections give "A,B,C".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selectList.size(); i++) {
            ContactAbnormalEnum c = (ContactAbnormalEnum) selectList.get(i).getTag();
            builder.append(c.getHttpType());
            if (i != selectList.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    //判断是否至少选中一项
    private boolean checkSelect() {
        if (selectList.size() == 0) {
            ToastUtil.showToast(R.string.contactHint, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // selectList changes only when its membership disagrees with the new state, so repeated
        // events for the same state add nothing.
        if (selectList.contains(buttonView) && !isChecked) {
            //移除
            selectList.remove(buttonView);
        } else if (!selectList.contains(buttonView) && isChecked) {
            //添加
            selectList.add(buttonView);
        }
        //一项都没有选择时，恢复选中
        if (!isInitView && !checkSelect()) {
            buttonView.setChecked(true);
            selectList.add(buttonView);
        }
    }

    @Override
    public void onResponse(RequestType requestCode, BaseServiceObj responseObj) {
        switch (requestCode) {
            case DeleteContacts:
                BaseResObj baseResObj = (BaseResObj) responseObj;
                // Deletion counts only when the request succeeded and the data flag is true;
                // otherwise the server message is shown and the contact is kept.
                if (baseResObj.isSuccess() && baseResObj.isData()) {
                    // The local row is removed only after the server confirms.
                    DaoHelp.getInstance().deleteUserContact(mobile);
                    dismissDialog();
                    ToastUtil.showToast(responseObj.getMsg(),Toast.LENGTH_SHORT);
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
        // Only DeleteContacts failures are handled, with the response string as the toast text.
        switch (requestCode) {
            case DeleteContacts:
                dismissDialog();
                ToastUtil.showToast(response,Toast.LENGTH_SHORT);
                break;
        }
    }
}
