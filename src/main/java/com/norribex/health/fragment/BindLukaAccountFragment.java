/*
 * Shows the name and head image of an account passed in the arguments, with a fixed bind title and
 * text, and forwards a click on the bind button to the BindAccountCallback given to the
 * constructor.
 */
package com.norribex.health.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.help.HealthGlideHelp;

public class BindLukaAccountFragment extends BaseFragment implements View.OnClickListener {

    private ImageView iv_heard;
    private TextView tv_name;
    private TextView tv_title;
    private TextView tv_content;
    private Button btn_login_bind;
    private String accountName;
    private String accountHeadUrl;
    private BindAccountCallback bindAccountCallback;

    /**
     * Used by the system when it recreates the fragment. No callback is set, so the bind button
     * does nothing.
     */
    public BindLukaAccountFragment() {
    }

    /**
     * The callback is called when the bind button is clicked.
     */
    public BindLukaAccountFragment(BindAccountCallback bindAccountCallback) {
        this.bindAccountCallback = bindAccountCallback;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_bind_account;
    }

    @Override
    protected void initUI() {

        // Both values come from the fragment's arguments, which must be set; a missing key yields
        // null, which is then passed to the image loader and the name view.
        accountName = getArguments().getString("accountNameKey");
        accountHeadUrl = getArguments().getString("accountHeadUrlKey");

        iv_heard = (ImageView) findViewById(R.id.iv_heard);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_title.setText(R.string.bind_account);
        tv_content.setText(R.string.bind_content);


        btn_login_bind = (Button) findViewById(R.id.btn_login_bind);
        btn_login_bind.setOnClickListener(this);
        // The head image is loaded through the shared Glide helper once the views are bound.
        HealthGlideHelp.getInstance().loadHeadImage(accountHeadUrl,iv_heard);
        tv_name.setText(accountName);
    }


    @Override
    public void onClick(View view) {
        // Only the bind button is acted on, and only when a callback was supplied.
        if(view.getId() == R.id.btn_login_bind && bindAccountCallback != null){
            bindAccountCallback.bindAccount();
        }
    }

    /**
     * Implemented by the host to carry out the binding when the button is clicked.
     */
    public interface BindAccountCallback{
        void bindAccount();
    }
}
