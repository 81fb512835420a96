package com.norribex.health.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.ToastUtil;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.obj.BaseServiceObj;

/**
 * 意见反馈：问题描述和联系方式提交到服务器，成功后关闭
 */
public class FeedBackActivity extends BaseAcitvity implements RequsetHttpCallback {
    //问题类型：其它
    private static final int QuestionType = 0;
    private EditText etDescription;
    private EditText etContact;
    private HealthHttp healthHttp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftTitle(R.string.feedback);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        etDescription = new EditText(this);
        etDescription.setMinLines(5);
        etDescription.setGravity(Gravity.TOP | Gravity.START);
        etDescription.setHint(R.string.feedbackHint);
        etContact = new EditText(this);
        etContact.setHint(R.string.contactHint);
        Button btnSubmit = new Button(this);
        btnSubmit.setText(R.string.confirm);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(etDescription);
        root.addView(etContact);
        root.addView(btnSubmit);
        setContentView(root);
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    private void submit() {
        String description = etDescription.getText().toString().trim();
        //没有描述不提交
        if (TextUtils.isEmpty(description)) {
            etDescription.requestFocus();
            return;
        }
        showLoadingDialog();
        healthHttp.submitFeed(QuestionType, description, etContact.getText().toString().trim(), null, null);
    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj result) {
        if (requestType == RequestType.SubmitFeed) {
            dismissDialog();
            if (result.isSuccess()) {
                finish();
            } else {
                ToastUtil.showToast(result.getMsg(), Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onFailure(RequestType requestType, int code, String msg) {
        if (requestType == RequestType.SubmitFeed) {
            dismissDialog();
            ToastUtil.showToast(msg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {
    }
}
