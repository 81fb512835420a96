/*
 * Bottom dialog that shares a group invitation link. showDialog stores the group name, id and code
 * and shows the dialog. onClick builds the invite URL from those values and then closes the
 * dialog, sends a link card through ThreeLoginHelper, or hands text plus the URL to ShareUtils.
 */
package com.norribex.health.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.norribex.health.R;
import com.norribex.health.help.ShareUtils;

import health.cem.com.threelogin.ThreeLoginHelper;

public class ShareDialog extends BaseBottomDialog implements View.OnClickListener {

    private String groupName;
    private String groupId;
    private String groupCode;

    public ShareDialog(Context context) {
        super(context);
    }

    @Override
    protected int setContentResId() {
        return R.layout.layout_share_dialog;
    }

    @Override
    protected boolean isUseBottomSpace() {
        return false;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.ll_share_wechat).setOnClickListener(this);
        view.findViewById(R.id.ll_share_more).setOnClickListener(this);

    }

    /**
     * Must run before any click, since onClick reads these fields to build the link.
     */
    public void showDialog(String groupName, String groupId, String groupCode) {
        this.groupName = groupName;
        this.groupId = groupId;
        this.groupCode = groupCode;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        show();
    }

    @Override
    public void onClick(View v) {
        // The base address comes from a string resource, with pageType, groupCode and groupId
        // appended as query parameters. It is built on every click, including close.
        String url = mContext.getString(R.string.group_invite_url) + "?pageType=joinGroup&groupCode=" + groupCode + "&groupId=" + groupId;
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.ll_share_wechat:
                dismiss();
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_share_logo);
                // Passes the link, a title, the decoded logo as thumbnail and a description
                // containing the group name.
                ThreeLoginHelper.getInstance().shareUrl2WX(url, mContext.getString(R.string.group_invite), bitmap,
                        mContext.getString(R.string.group_click_join, groupName));
                break;
            case R.id.ll_share_more:
                ShareUtils.shareHtml(mContext, mContext.getString(R.string.group_click_join, groupName) + url);
                break;
        }
    }
}
