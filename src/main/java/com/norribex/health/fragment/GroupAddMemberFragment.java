/*
 * Shows one group's name, type and join password, builds a QR image for the group, and routes the
 * three share actions. initUI finds the views and wires the clicks. initData then looks the group
 * up in the local database by the "groupId" argument and the current user ID, and keeps the record
 * in mGroupInfo. The password and phone click handlers check that record before acting. The QR
 * bitmap is built on a worker thread from the group's cover image, or from a bundled default when
 * no cover URL is set, and is then posted to the UI thread. The password and phone actions replace
 * the current fragment in fl_container with an X-axis transition and pass one value on in a
 * Bundle.
 */
package com.norribex.health.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norribex.health.R;
import com.norribex.health.enmutype.QREnum;
import com.norribex.health.help.FragmentHelper;
import com.norribex.health.help.QRCodeUtil;
import com.norribex.health.help.QRJsonHelp;
import com.norribex.health.view.ShareDialog;
import com.google.android.material.transition.platform.MaterialSharedAxis;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.GroupInfoDb;

public class GroupAddMemberFragment extends BaseFragment implements View.OnClickListener {

    private ImageView mIvGroupCover;
    private TextView mTvGroupName;
    private TextView mTvGroupType;
    private TextView mTvGroupPasswordRemark;
    private String mGroupId;
    private ShareDialog mShareDialog;
    /**
     * Loaded in initData; stays null when the arguments are missing or the lookup finds nothing.
     * The password and phone taps then return at once, and the invite button only creates the
     * dialog.
     */
    private GroupInfoDb mGroupInfo;
    private ConstraintLayout mClSharePhone;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_group_add_member;
    }

    /**
     * Attaches the caller's Bundle as arguments; initData later reads its "groupId" key.
     */
    public static GroupAddMemberFragment newInstance(Bundle bundle) {
        GroupAddMemberFragment groupAddMemberFragment = new GroupAddMemberFragment();
        groupAddMemberFragment.setArguments(bundle);

        return groupAddMemberFragment;
    }


    @Override
    protected void initUI() {
        // Without an inflated content view there is nothing to bind, so initData is skipped as
        // well.
        if (contentView == null) return;
        mIvGroupCover = contentView.findViewById(R.id.iv_group_cover);
        mTvGroupName = contentView.findViewById(R.id.tv_group_name);
        mTvGroupType = contentView.findViewById(R.id.tv_group_type);
        mTvGroupPasswordRemark = contentView.findViewById(R.id.tv_group_password_remark);
        Button btInviteJoin = contentView.findViewById(R.id.bt_invite_join);

        View clSharePassword = contentView.findViewById(R.id.cl_share_group_password);
        clSharePassword.setOnClickListener(this);
        mClSharePhone = contentView.findViewById(R.id.cl_share_phone);
        mClSharePhone.setOnClickListener(this);

        btInviteJoin.setOnClickListener(this);

        // Runs last because showGroupInfo writes into the views found above, including
        // mClSharePhone.
        initData();
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // An absent key gives an empty ID, which is still passed to the lookup.
            mGroupId = arguments.getString("groupId", "");
            // The lookup is keyed by both the group ID and the current user ID.
            GroupInfoDb groupInfo = DaoHelp.getInstance().getGroupInfoById(mGroupId, HealthNetConfig.getInstance().getUserID());
            mGroupInfo = groupInfo;
            if (groupInfo != null) {
                showGroupInfo(groupInfo);
            }
        }
    }

    private void showGroupInfo(GroupInfoDb groupInfo) {
        mTvGroupName.setText(groupInfo.getName());
        mTvGroupType.setText(groupInfo.getGroupName());
        // Type 2 groups hide the phone-invite row, so its click handler can't be reached for them.
        if (groupInfo.getType() == 2) {
            mClSharePhone.setVisibility(View.GONE);
        }
        // The localized prefix is followed directly by the password, with no separator added.
        mTvGroupPasswordRemark.setText(String.format("%s%s", getString(R.string.group_share_group_password), groupInfo.getPassword()));
        // QR generation and bitmap decoding run off the main thread; results reach the views only
        // through the post in showQrBitmap.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The payload is built from the group QR kind and the group ID; the bitmap chosen
                // below is passed alongside it.
                String baseQrStr = QRJsonHelp.getInstance().getBaseQrStr(QREnum.GROUP_QR, groupInfo.getGroupId());
                // An empty cover URL picks the bundled default decoded from resources; otherwise
                // Glide loads the remote image as a Bitmap.
                if (!TextUtils.isEmpty(mGroupInfo.getImgUrl())) {
                    //创建二维码
                    Glide.with(getLifecycleActivity()).
                            asBitmap().
                            load(groupInfo.getImgUrl()).
                            into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable
                                        Transition<? super Bitmap> transition) {
                                    // Called only once Glide delivers the decoded cover; if the
                                    // load fails, no QR image is set.
                                    showQrBitmap(baseQrStr, resource);
                                }
                            });
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_group_cover_defualt);
                    showQrBitmap(baseQrStr, bitmap);
                }
            }
        }).start();
    }

    /**
     * QRCodeUtil combines payload and bitmap into a rounded QR image; a null result leaves the
     * cover view unchanged.
     */
    private void showQrBitmap(String baseQrStr, Bitmap bitmap) {
        Bitmap bitmapRoundQr = QRCodeUtil.createQRRoundImage(getLifecycleActivity(), baseQrStr, bitmap);
        if (bitmapRoundQr != null) {
            // Posting through a view runs the update on the main thread, since this method is
            // reached from the worker thread or a Glide callback.
            mTvGroupName.post(() -> mIvGroupCover.setImageBitmap(bitmapRoundQr));
        }
    }

    @Override
    public void onClick(View v) {
        // Both transitions slide on the X axis, forward for entering and backward for returning;
        // each case adds the two container IDs it animates.
        MaterialSharedAxis enter = new MaterialSharedAxis(MaterialSharedAxis.X, true);
        MaterialSharedAxis returnTrans = new MaterialSharedAxis(MaterialSharedAxis.X, false);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.cl_share_group_password:
                if (mGroupInfo == null) {
                    return;
                }

                enter.addTarget(R.id.cl_group_add_member);
                enter.addTarget(R.id.cl_group_password_share);
                returnTrans.addTarget(R.id.cl_group_add_member);
                returnTrans.addTarget(R.id.cl_group_password_share);

                // Only the password is handed to the next screen.
                bundle.putString("groupPassword", mGroupInfo.getPassword());
                FragmentHelper.replace(getLifecycleActivity().getSupportFragmentManager(), R.id.fl_container, GroupPasswordShareFragment.class,
                        bundle, true, enter, returnTrans);
                break;
            case R.id.bt_invite_join:
                // Created on the first tap and reused after that.
                if (mShareDialog == null) {
                    FragmentActivity activity = getLifecycleActivity();
                    mShareDialog = new ShareDialog(activity);
                }
                if (mGroupInfo != null) {
                    mShareDialog.showDialog(mGroupInfo.getName(), mGroupInfo.getGroupId(), mGroupInfo.getGroupCode());
                }
                break;
            case R.id.cl_share_phone:
                if (mGroupInfo == null) {
                    return;
                }

                enter.addTarget(R.id.cl_group_add_member);
                enter.addTarget(R.id.cl_group_phone_invite);
                returnTrans.addTarget(R.id.cl_group_add_member);
                returnTrans.addTarget(R.id.cl_group_phone_invite);

                // The phone-invite screen needs only the group ID.
                bundle.putString("groupId", mGroupInfo.getGroupId());
                FragmentHelper.replace(getLifecycleActivity().getSupportFragmentManager(), R.id.fl_container, GroupPhoneInviteFragment.class,
                        bundle, true, enter, returnTrans);
                break;
            default:
                break;
        }
    }
}
