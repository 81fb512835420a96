/*
 * Looks up a user by phone number and then adds that user to a group. The confirm button does
 * double duty: while no user has been found it sends a phone lookup, and once a lookup succeeds it
 * sends a join request for the found user id and the group id taken from the arguments. Both
 * replies come back through onResponse or onFailure, keyed by RequestType. A successful lookup
 * swaps the phone field for a name and avatar card. A successful join shows a toast and finishes
 * the host activity.
 */
package com.norribex.health.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norribex.health.R;
import com.norribex.health.help.HealthGlideHelp;
import com.norribex.health.help.ToastUtil;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.UserInfoResult;
import com.velvonex.httprequestlib.obj.UserMemberInfo;

public class GroupPhoneInviteFragment extends BaseFragment implements View.OnClickListener, RequsetHttpCallback
{
    private ConstraintLayout mClUserDetail;
    private ImageView mIvUserCover;
    private TextView mTvUserName;
    private EditText mEtPhone;
    private HealthHttp mHealthHttp;
    /**
     * Stays null until a lookup succeeds, and nothing here resets it afterwards. Its presence
     * alone decides whether a confirm press searches or joins.
     */
    private UserMemberInfo mUserMemberInfo;
    /**
     * Comes from the "groupId" argument. It defaults to an empty string when the key is missing
     * and stays null when there is no arguments bundle at all.
     */
    private String mGroupId;

    public static GroupPhoneInviteFragment newInstance(Bundle bundle)
    {
        GroupPhoneInviteFragment fragment = new GroupPhoneInviteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayout()
    {
        return R.layout.fragment_group_phone_invite;
    }

    @Override
    protected void initUI()
    {
        // When contentView is null the views stay unbound, but the HTTP client and the arguments
        // are still set up below.
        if (null != contentView)
        {
            Button btConfirm = (Button) this.contentView.findViewById(R.id.bt_confirm);
            mClUserDetail = contentView.findViewById(R.id.cl_user_detail);
            mIvUserCover = contentView.findViewById(R.id.iv_user_cover);
            mTvUserName = contentView.findViewById(R.id.tv_user_name);
            mEtPhone = contentView.findViewById(R.id.et_phone);
            btConfirm.setOnClickListener(this);
        }
        initHttp();
        initData();
    }

    private void initData()
    {
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            mGroupId = bundle.getString("groupId", "");
        }
    }

    private void initHttp()
    {
        // The callback is registered right away, so every reply to requests made through this
        // client arrives in onResponse or onFailure here.
        mHealthHttp = new HealthHttp(getLifecycleActivity());
        mHealthHttp.setOnRequsetHttpCallback(this);
    }

    private void searchUser()
    {
        // The input is trimmed, so input made only of spaces counts as empty and triggers the
        // prompt toast instead of a request.
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone))
        {
            ToastUtil.showToast(getString(R.string.group_input_phone), Toast.LENGTH_SHORT);
            return;
        }
        if (null != mHealthHttp)
        {
            // The reply arrives asynchronously as GetUserInfoMobile; the fragment does nothing
            // more until then.
            mHealthHttp.getUserInfoMobile(phone, "86");
        }
    }

    private void joinGroup(String userId)
    {
        if (null != mHealthHttp)
        {
            // mGroupId is passed as it stands, even if the arguments were missing and it is empty
            // or null.
            mHealthHttp.JoinGroup(mGroupId, userId, 2, "");
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.bt_confirm)
        {
            // The first press searches; after a successful lookup, later presses join the stored
            // user.
            if (mUserMemberInfo == null)
            {
                searchUser();
            }
            else
            {
                if (mUserMemberInfo != null)
                {
                    joinGroup(mUserMemberInfo.getUserId());
                }
            }
        }
    }

    @Override
    public void onResponse(RequestType type, BaseServiceObj obj)
    {
        switch (type)
        {
            case GetUserInfoMobile:
                UserInfoResult infoResult = (UserInfoResult) obj;
                // A success flag alone is not enough; the data must also be present. Otherwise the
                // server message is shown and mUserMemberInfo stays null, so the next press
                // searches again.
                if (infoResult.isSuccess() && infoResult.getData() != null)
                {
                    mUserMemberInfo = infoResult.getData();
                    showUserInfo(mUserMemberInfo);
                }
                else
                {
                    ToastUtil.showToast(infoResult.getMsg(), Toast.LENGTH_SHORT);
                }
                break;
            case JoinGroup:
                if (obj.isSuccess())
                {
                    ToastUtil.showToast(getString(R.string.group_invite_success), Toast.LENGTH_SHORT);
                    // Finishing the host activity closes this screen once the invite has gone
                    // through.
                    getLifecycleActivity().finish();
                }
                else
                {
                    ToastUtil.showToast(obj.getMsg(), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    private void showUserInfo(UserMemberInfo userInfo)
    {
        if (userInfo != null)
        {
            // The phone field is hidden, so the number cannot be changed once a user is shown.
            mEtPhone.setVisibility(View.GONE);
            mClUserDetail.setVisibility(View.VISIBLE);
            mTvUserName.setText(userInfo.getNickname());
            HealthGlideHelp.getInstance().loadHeadImage(userInfo.getHeadImgUrl(),mIvUserCover);
        }
    }

    @Override
    public void onFailure(RequestType type, int statusCode, String errString)
    {
        switch (type)
        {
            case GetUserInfoMobile:
                ToastUtil.showToast(errString, Toast.LENGTH_SHORT);
                break;
            case JoinGroup:
                ToastUtil.showToast(errString, Toast.LENGTH_SHORT);
                break;

        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (mHealthHttp != null)
        {
            // The callback is detached from the client before the reference is dropped.
            mHealthHttp.setOnRequsetHttpCallback(null);
            mHealthHttp = null;
        }
    }
}
