/*
 * Asks the user to re-enter their password before a WeChat or QQ login, named by threeType, is
 * bound or unbound, then hands the typed text to the host through CheckPasswordCallback. initUI
 * reads the account, the login type and the operation from the fragment arguments, and builds a
 * title in which the masked account is drawn in black. The eye checkbox switches the password
 * between shown and hidden. The forgot-password link opens ForgetPasswordActivity for the same
 * account.
 */
package com.norribex.health.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.activity.ForgetPasswordActivity;
import com.norribex.health.help.StringHelp;

import health.cem.com.threelogin.LoginEnum;

public class CheckPasswordFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private CheckBox checkbox_eyes;
    private EditText edit_password;
    private TextView tv_forget, tv_account;

    /**
     * Both are copied from the arguments in initUI, and threeType must be the exact name of a
     * LoginEnum constant.
     */
    private String userAccount, threeType;
    /**
     * A value of 1 selects the bind wording and any other value selects the unbind wording; it
     * defaults to 1 when the argument is absent.
     */
    private int operatingType;

    /**
     * With this constructor no callback is set, so tapping next does nothing.
     */
    public CheckPasswordFragment() {
    }

    public CheckPasswordFragment(CheckPasswordCallback checkPasswordCallback) {
        this.checkPasswordCallback = checkPasswordCallback;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_check_password;
    }

    @Override
    protected void initUI() {
        checkbox_eyes = (CheckBox) findViewById(R.id.checkbox_eyes);
        checkbox_eyes.setOnCheckedChangeListener(this);
        edit_password = (EditText) findViewById(R.id.edit_password);
        tv_forget = (TextView) findViewById(R.id.tv_forget_pw);
        tv_account = (TextView) findViewById(R.id.tv_account);

        // getArguments() returns null when no arguments were set, so the fragment must be created
        // with a bundle that holds these keys.
        userAccount = getArguments().getString("userAccount");
        threeType = getArguments().getString("threeType");
        operatingType = getArguments().getInt("operatingType", 1);

        findViewById(R.id.btn_next).setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        initTitle();
    }

    private void initTitle() {
        String fuzzyNumber = StringHelp.getFuzzyNumber(userAccount);
        String threeTypeName = "";
        String operatingName = getString(operatingType == 1 ? R.string.bind_s : R.string.unBind_s);
        // Enum valueOf throws for a null name or for a name that matches no constant, so threeType
        // must be set to a valid name.
        LoginEnum loginEnum = LoginEnum.valueOf(threeType);
        if (loginEnum != null) {
            switch (loginEnum) {
                case WeChat:
                    threeTypeName = getString(R.string.wechat);
                    break;
                case QQ:
                    threeTypeName = getString(R.string.qqName);
                    break;
            }
        }

        // The format string receives the masked account, the login name and the operation in that
        // order. Any LoginEnum other than WeChat or QQ leaves the name empty.
        String title = getString(R.string.checkPasswordTitle, fuzzyNumber, threeTypeName, operatingName);
        SpannableString style = new SpannableString(title);
        // Only the first occurrence of the masked account in the title is colored. The span runs
        // from its first index to that index plus its length, with the end excluded.
        style.setSpan(new ForegroundColorSpan(Color.BLACK), title.indexOf(fuzzyNumber), title.indexOf(fuzzyNumber) + fuzzyNumber.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_account.setText(style);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When checked, the password is shown as plain text; when unchecked, it is masked again.
        if (isChecked) {
            edit_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            edit_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            edit_password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
            edit_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Moves the cursor back to the end of the text after the input type and transformation
        // change.
        edit_password.setSelection(edit_password.getText().toString().length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                if (checkPasswordCallback != null) {
                    // The raw text is passed on without any check, so an empty field sends an
                    // empty string and judging it is left to the callback.
                    checkPasswordCallback.checkPassword(edit_password.getText().toString());
                }
                break;
            case R.id.tv_forget_pw:
                Intent intent = new Intent(getLifecycleActivity(), ForgetPasswordActivity.class);
                // The forgot-password screen receives the same account under the key "account".
                intent.putExtra("account", userAccount);
                startActivity(intent);
                break;
        }
    }

    public interface CheckPasswordCallback {
        void checkPassword(String password);
    }

    /**
     * Set only through the one-argument constructor and null otherwise.
     */
    private CheckPasswordCallback checkPasswordCallback;
}
