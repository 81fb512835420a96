/*
 * Shows a group found by its password and lets the user ask to join it, with an optional remark.
 * initUI sets up the remark box with a 100-character cap, a live counter and a filter that drops
 * newline input. It then creates the HTTP client and reads the "groupInfo" argument, whose record
 * fills the name and member-count line and supplies the group ID. The join button sends a
 * JoinGroup request for the current user. A successful reply toasts and finishes the hosting
 * activity; a rejected or failed one only toasts the message. A touch listener on the root view
 * hides the keyboard when a press lands outside the focused edit box.
 */
package com.norribex.health.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.health.R;
import com.norribex.health.help.ToastUtil;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.GroupInfoPassword;

public class GroupEnterFragment extends BaseFragment implements View.OnClickListener, RequsetHttpCallback {

    private TextView mTvGroupName;
    private TextView mTvGroupType;
    private EditText mEtApplyRemark;
    private TextView mTvRemarkCount;
    private int mType;

    private HealthHttp mHealthHttp;
    /**
     * Group passed in by the caller; when null, the labels stay blank and the join button does
     * nothing.
     */
    private GroupInfoPassword mGroupInfoPassword;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_group_enter;
    }

    public static GroupEnterFragment newInstance(Bundle bundle) {
        GroupEnterFragment groupEnterFragment = new GroupEnterFragment();
        groupEnterFragment.setArguments(bundle);

        return groupEnterFragment;
    }

    @Override
    protected void initUI() {
        // Returns before any listener or HTTP client is set up when the view is missing.
        if (contentView == null) return;
        Button btEnterGroup = contentView.findViewById(R.id.bt_enter_group);

        mTvGroupName = contentView.findViewById(R.id.tv_group_name);
        mTvGroupType = contentView.findViewById(R.id.tv_group_type);

        mEtApplyRemark = contentView.findViewById(R.id.et_apply_remark);
        mTvRemarkCount = contentView.findViewById(R.id.tv_remark_count);

        mEtApplyRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the whole current text rather than the change, e.g. 37 characters show
                // "(37/100)".
                int length = mEtApplyRemark.getText().toString().length();
                mTvRemarkCount.setText(String.format("(%d/100)", length));
            }
        });

        setEditTextInputSpace(mEtApplyRemark);

        btEnterGroup.setOnClickListener(this);

        initHttp();
        initData();

        // Returns false so the touch is not consumed and the views underneath still receive it.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    // The focused view comes from the activity, so focus anywhere in the window is
                    // checked.
                    View v1 = getLifecycleActivity().getCurrentFocus();
                    if (isShouldHideInput(v1, ev)) {
                        if (v1 != null) {
                            InputMethodManager imm = (InputMethodManager) getContext().
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v1.getWindowToken(), 0);
                        }
                    }
                }
                return false;
            }
        });
    }


    private void initHttp() {
        mHealthHttp = new HealthHttp(getContext());
        mHealthHttp.setOnRequsetHttpCallback(this);
    }


    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mType = arguments.getInt("type");
            GroupInfoPassword groupInfoPassword = (GroupInfoPassword) arguments.getSerializable("groupInfo");
            mGroupInfoPassword = groupInfoPassword;
            if (groupInfoPassword != null) {
                showGroupInfo(groupInfoPassword);
            }
        }
    }

    private void setEditTextInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only input that is exactly one newline, such as the Enter key, is removed; a
                // pasted block containing newlines passes unchanged.
                if (source.toString().contentEquals("\n")) {
                    return "";
                } else {
                    // null keeps the source as typed.
                    return null;
                }
            }
        };
        // The length filter limits the box to the same 100 characters the counter shows.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100), filter});
    }

    private void joinGroup(String groupId, String remark) {
        if (mHealthHttp != null) {
            // The user ID comes from the shared network config, not from the fragment arguments.
            mHealthHttp.JoinGroup(groupId, HealthNetConfig.getInstance().getUserID(), 1, remark);
        }
    }

    private void showGroupInfo(GroupInfoPassword groupInfoPassword) {
        mTvGroupName.setText(groupInfoPassword.getName());
        int total = groupInfoPassword.getTotal();
        // For example, type name "Family" and total 4 give "Family 4 " followed by the localized
        // people label.
        mTvGroupType.setText(String.format("%s %d %s", groupInfoPassword.getGroupName(), total, getString(R.string.group_people)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_enter_group:
                if (mGroupInfoPassword != null) {
                    // The remark is trimmed, and an empty remark is still sent.
                    joinGroup(mGroupInfoPassword.getGroupId(), mEtApplyRemark.getText().toString().trim());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(RequestType type, BaseServiceObj obj) {
        switch (type) {
            case JoinGroup:
                if (obj.isSuccess()) {
                    ToastUtil.showToast(getString(R.string.group_apply_success), Toast.LENGTH_SHORT);
                    // Success closes the whole hosting activity, not just this fragment.
                    getLifecycleActivity().finish();
                } else {
                    ToastUtil.showToast(obj.getMsg(), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(RequestType type, int code, String errorMsg) {
        switch (type) {
            case JoinGroup:
                ToastUtil.showToast(errorMsg, Toast.LENGTH_SHORT);
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the callback keeps a late JoinGroup reply from reaching this destroyed
        // fragment.
        if (mHealthHttp != null) {
            mHealthHttp.setOnRequsetHttpCallback(null);
            mHealthHttp = null;
        }
    }

    /**
     * 判断点击事件是否发生在编辑栏外，是则隐藏输入法
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // A focused view that is not an EditText always counts as outside. The edges are
        // exclusive, so a press exactly on the left or top edge also hides the keyboard.
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            }
            return true;
        }
        return true;
    }
}
