/*
 * Shows a linked third-party account and lets the user unbind it. initUI reads the account type,
 * name and avatar url from the arguments, loads the avatar, and fills in the name and a
 * description. The unbind button forwards to the RemoveCallback given to the constructor.
 */
package com.norribex.health.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.help.HealthGlideHelp;

import health.cem.com.threelogin.LoginEnum;

public class RemoveThreeBindFragment extends BaseFragment implements View.OnClickListener {

    private String accountType;
    private String accountName;
    private String accountHeadUrl;

    private TextView tv_name;
    private ImageView iv_heard;
    private TextView tv_describe;
    private Button btn_remove_bind;
    private RemoveCallback removeCallback;

    public RemoveThreeBindFragment() {
    }

    /**
     * The callback may be absent after the framework recreates this fragment; onClick then does nothing.
     */
    public RemoveThreeBindFragment(RemoveCallback removeCallback) {
        this.removeCallback = removeCallback;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_remove_bind_three;
    }

    @Override
    protected void initUI() {
        // Arguments must be set before the view is built and must hold accountTypeKey,
        // accountNameKey and accountHeadUrlKey.
        accountType = getArguments().getString("accountTypeKey");
        accountName = getArguments().getString("accountNameKey");
        accountHeadUrl = getArguments().getString("accountHeadUrlKey");
        iv_heard = (ImageView) findViewById(R.id.iv_heard);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_describe = (TextView) findViewById(R.id.tv_describe);
        btn_remove_bind = (Button) findViewById(R.id.btn_remove_bind);
        btn_remove_bind.setOnClickListener(this);
        HealthGlideHelp.getInstance().loadHeadImage(accountHeadUrl, iv_heard);
        tv_name.setText(accountName);
        // This local variable shadows the accountName field. The field keeps the account's own
        // name for tv_name, while the local holds the service label. Any type other than that of
        // LoginEnum.WeChat gets the qqName string.
        String accountName = LoginEnum.WeChat.getType().equals(accountType) ? getString(R.string.wechat) : getString(R.string.qqName);
        tv_describe.setText(getString(R.string.three_describe,accountName ));
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        if (viewId == R.id.btn_remove_bind && removeCallback != null) {
            removeCallback.removeBind();
        }
    }

    public interface RemoveCallback {
        void removeBind();
    }
}
