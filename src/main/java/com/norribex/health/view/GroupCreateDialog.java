/*
 * A bottom dialog for creating a group: it shows the chosen group type with its description, lets
 * the user pick another type from a wheel picker, and takes a group name. A caller passes the type
 * list and a callback to showDialog, which clears the name field and preselects the first type.
 * Tapping the type row opens the picker, and the picker's choice replaces mCurGroupType and the
 * two labels. Confirm hands the current type and the trimmed name to the callback only when the
 * name is not blank, while cancel dismisses and then reports onCancel.
 */
package com.norribex.health.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.health.R;
import com.norribex.health.help.ToastUtil;
import com.velvonex.httprequestlib.obj.GroupType;

import java.util.List;

public class GroupCreateDialog extends BaseBottomDialog implements View.OnClickListener {

    private TextView mTvTitle, mTvTitle2, mTvGroupName;
    private TextView mTvContent, mTvCancel, mTvConfirm;
    private EditText mEtInputGroupName;
    /**
     * Replaced on every showDialog call and may be null, so each use checks it first.
     */
    private OnClickCallback mOnClickCallback;
    private List<GroupType> mGroupTypes;
    /**
     * Type handed to onConfirm; starts as the first list entry and is replaced by each picker
     * selection.
     */
    private GroupType mCurGroupType;

    public GroupCreateDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.cl_group_type).setOnClickListener(this);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvTitle2= view.findViewById(R.id.tv_title2);
        mTvGroupName= view.findViewById(R.id.tv_group_type_name);
        mTvContent= view.findViewById(R.id.tv_content);
        mEtInputGroupName= view.findViewById(R.id.et_input_group_name);
        mTvCancel=view.findViewById(R.id.tv_cancel);
        mTvConfirm= view.findViewById(R.id.tv_confirm);
        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    protected int setContentResId() {
        return R.layout.layout_group_create_dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cl_group_type:
                optionGroupType(v);
                break;
            case R.id.tv_cancel:{
                dismiss();
                if(mOnClickCallback!=null){
                    mOnClickCallback.onCancel();
                }
            }
            break;
            case R.id.tv_confirm:{
                // Trimming means input of only spaces counts as empty: "  " becomes "", the hint
                // toast shows and the method returns, leaving the dialog open.
                String input=mEtInputGroupName.getText().toString().trim();
                if(TextUtils.isEmpty(input)){
                    ToastUtil.showToast(v.getContext().getString(R.string.group_input_group_name_hint),Toast.LENGTH_SHORT);
                    return;
                }
                dismiss();
                if(mOnClickCallback!=null){
                    mOnClickCallback.onConfirm(mCurGroupType,input);
                }
            }break;
        }
    }

    private ThreeNumberPickerPop<GroupType> threeNumberPickerPop=null;
    private int groupTypePosition=0;
    private void optionGroupType(View v) {
        // Without a list from showDialog there is nothing to pick, so the tap is ignored.
        if(mGroupTypes==null){
            return;
        }
        if(threeNumberPickerPop==null){
            threeNumberPickerPop=new ThreeNumberPickerPop<>(v.getContext());
        }
        // The picker is given the current list each time, so a list passed to a later
        // showDialog is the one it shows.
        threeNumberPickerPop.setData(mGroupTypes);
        // The picker's starting row is found by matching the shown type name against the list;
        // with no match, the last remembered position is kept.
        String curGroupName=mTvGroupName.getText().toString();
        for (int i = 0; i < mGroupTypes.size(); i++) {
            if(mGroupTypes.get(i).getName().equals(curGroupName)){
                groupTypePosition=i;
                break;
            }
        }
        threeNumberPickerPop.setSelect1Index(groupTypePosition);
        //重新测一下view.
        threeNumberPickerPop.getContentView().measure(0,0);
        int specificH = threeNumberPickerPop.getContentView().getMeasuredHeight();
        threeNumberPickerPop.setHeight(specificH);
        threeNumberPickerPop.showPop(v, v.getContext().getResources().getString(R.string.group_group_type), new ThreeNumberPickerPop.OKCallback<GroupType>() {
            @Override
            public void okClick(int s1Index, int s2Index, int s3Index, GroupType s1Data, GroupType s2Data, GroupType s3Data) {
                mTvGroupName.setText(s1Data.getName());
                mTvContent.setText(s1Data.getDescription());
                mCurGroupType=s1Data;
                groupTypePosition=s1Index;
            }
        });
    }

    /**
     * groupTypes must be non-null and non-empty because its first entry is read directly, and the
     * views must already exist from initView.
     */
    public void showDialog(List<GroupType> groupTypes, OnClickCallback onClickCallback){
        mEtInputGroupName.setText("");
        mGroupTypes=groupTypes;
        groupTypePosition=0;
        mOnClickCallback=onClickCallback;
        mCurGroupType=mGroupTypes.get(0);
        mTvGroupName.setText(mCurGroupType.getName());
        mTvContent.setText(mCurGroupType.getDescription());
        show();
    }

    public interface OnClickCallback{
        void onConfirm(GroupType groupType,String groupName);
        void onCancel();
    }

}
