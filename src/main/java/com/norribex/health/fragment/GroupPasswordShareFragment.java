/*
 * Displays a group password passed in the arguments and copies it to the system clipboard as soon
 * as the screen is built, confirming the copy with a toast.
 */
package com.norribex.health.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.health.R;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.view.ShareDialog;

public class GroupPasswordShareFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTvGroupPassword;
    private ShareDialog mShareDialog;

    public static GroupPasswordShareFragment newInstance(Bundle bundle) {
        GroupPasswordShareFragment fragment = new GroupPasswordShareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_group_password_share;
    }

    @Override
    protected void initUI() {
        if (contentView != null) {
            Button bt_share = (Button) contentView.findViewById(R.id.bt_share);
            mTvGroupPassword = (TextView) contentView.findViewById(R.id.tv_group_password);
            bt_share.setOnClickListener(this);
            initData();
        }
    }

    /**
     * Nothing is shown or copied when the arguments or the password are missing or empty. The
     * clipboard write and the toast happen only when the clipboard service is available.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String groupPassword = bundle.getString("groupPassword");
            if (!TextUtils.isEmpty(groupPassword)) {
                mTvGroupPassword.setText(groupPassword);
                ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    // The clip is plain text under a fixed label, so pasting elsewhere yields just
                    // the password string.
                    ClipData mClipData = ClipData.newPlainText("label", groupPassword);
                    cm.setPrimaryClip(mClipData);
                    ToastUtil.showToast(getString(R.string.group_copy_password), Toast.LENGTH_SHORT);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
