/*
 * Takes a group password from the user, asks the server for the matching group and, when one is
 * returned, replaces itself with GroupEnterFragment carrying that group info. initUI wires the
 * confirm button and creates the HealthHttp client. onClick validates the input and sends the
 * request, onResponse and onFailure handle the outcome, and onDestroy detaches the callback.
 */
package com.norribex.health.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.norribex.health.R;
import com.norribex.health.help.FragmentHelper;
import com.norribex.health.help.ToastUtil;
import com.google.android.material.transition.platform.MaterialSharedAxis;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.GroupInfoPassword;
import com.velvonex.httprequestlib.obj.GroupInfoPasswordResult;

public class GroupPasswordFragment extends BaseFragment implements View.OnClickListener,RequsetHttpCallback {

    private EditText mEtPsw;
    private OnEnterNextCallback mOnEnterNextCallback;

    private HealthHttp mHealthHttp;

    public static GroupPasswordFragment newInstance(Bundle bundle) {
        GroupPasswordFragment fragment = new GroupPasswordFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initUI() {
        if (contentView != null) {
            Button bt_confirm = (Button) contentView.findViewById(R.id.bt_confirm);
            mEtPsw = (EditText) contentView.findViewById(R.id.et_psw);
            bt_confirm.setOnClickListener(this);
        }
        // The client is created whether or not the view was inflated.
        initHttp();
    }

    private void initHttp() {
        mHealthHttp  = new HealthHttp(getContext());
        mHealthHttp.setOnRequsetHttpCallback(this);
    }

    private void loadGroupInfo( String password){
        if(mHealthHttp != null){
            mHealthHttp.getGroupInfoPassword(password);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_group_password;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_confirm) {
            String groupPassword = mEtPsw.getText().toString().trim();
            // Input is trimmed, and anything empty or shorter than 9 characters is rejected with a
            // hint before any request: "12345678" is refused, "123456789" is sent.
            if (TextUtils.isEmpty(groupPassword) || groupPassword.length() < 9) {
                ToastUtil.showToast(getString(R.string.group_input_password_hint), Toast.LENGTH_SHORT);
                return;
            }
            loadGroupInfo(groupPassword);
        }
    }

    /**
     * A success with data navigates onward; a success without data does nothing; a failure shows
     * the server's message.
     */
    @Override
    public void onResponse(RequestType requestType, BaseServiceObj obj) {
        switch (requestType){
            case GetGroupInfoPassword:
                GroupInfoPasswordResult groupInfoPasswordResult = (GroupInfoPasswordResult) obj;
                if(groupInfoPasswordResult.isSuccess()){
                    GroupInfoPassword data = groupInfoPasswordResult.getData();
                    if (data != null) {
                        toEnterFragment(data);
                    }
                }else{
                    ToastUtil.showToast(groupInfoPasswordResult.getMsg(), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public void onFailure(RequestType requestType, int errorNo, String message) {
        switch (requestType){
            case GetGroupInfoPassword:
                ToastUtil.showToast(message, Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * The bundle carries the group info as a Serializable under "groupInfo" plus type 2, with
     * horizontal transitions limited to the password and enter screens' root views.
     */
    private void toEnterFragment(GroupInfoPassword groupInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupInfo", groupInfo);
        bundle.putInt("type", 2);
        MaterialSharedAxis exitTransition = new MaterialSharedAxis(MaterialSharedAxis.X, /* forward= */ true);
        MaterialSharedAxis enterTransition = new MaterialSharedAxis(MaterialSharedAxis.X, /* forward= */ false);
        exitTransition.addTarget(R.id.cl_group_password);
        exitTransition.addTarget(R.id.cl_enter_group);
        enterTransition.addTarget(R.id.cl_group_password);
        enterTransition.addTarget(R.id.cl_enter_group);
        FragmentHelper.replace(getLifecycleActivity().getSupportFragmentManager(), R.id.fl_container, GroupEnterFragment.class, bundle, true, exitTransition, enterTransition);
    }

    public void setOnEnterNextCallback(OnEnterNextCallback onEnterNextCallback) {
        this.mOnEnterNextCallback = onEnterNextCallback;
    }

    public interface OnEnterNextCallback {
        void onEnterNext();
    }

    /**
     * Clearing the callback and client keeps a late response from reaching a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mHealthHttp != null) {
            mHealthHttp.setOnRequsetHttpCallback(null);
            mHealthHttp = null;
        }
    }
}
