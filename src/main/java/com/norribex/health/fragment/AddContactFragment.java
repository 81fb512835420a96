/*
 * Lets the user pick which abnormal-reading types to add a contact for, with one checkbox for each
 * ContactAbnormalEnum value except EnvironmentalAlcohol. Every check change goes through
 * onCheckedChanged into selectList, and onStart rebuilds that list with only AlcoholHigh checked.
 * The add button rejects an empty selection with a toast. Otherwise it joins the selected types'
 * HTTP strings with commas and hands them to the AddCallback.
 */
package com.norribex.health.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.enmutype.ContactAbnormalEnum;
import com.norribex.health.help.ScreenshotUtil;
import com.norribex.health.help.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddContactFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private LinearLayout abnormalGroup;
    /**
     * Checked boxes in the order they became checked, not in display order; getSelect emits the
     * types in this order.
     */
    private List<CompoundButton> selectList;
    private AddCallback addCallback;
    /**
     * 获得复选框
     */
    private List<CheckBox> checkBoxList;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_add_contact;
    }

    public void setAddCallback(AddCallback addCallback) {
        this.addCallback = addCallback;
    }

    @Override
    protected void initUI() {
        abnormalGroup= (LinearLayout) findViewById(R.id.abnormalGroup);
        ContactAbnormalEnum[] contactAbnormalEnums = ContactAbnormalEnum.values();
        findViewById(R.id.btn_add).setOnClickListener(this);
        checkBoxList=new ArrayList<>();
        selectList=new ArrayList<>();
        //动态加载复选框
        for (int i = 0; i<contactAbnormalEnums.length; i++) {
            ContactAbnormalEnum item = contactAbnormalEnums[i];
            //去除环境报警
            if (item==ContactAbnormalEnum.EnvironmentalAlcohol)
                continue;
            CheckBox checkBox=new CheckBox(getLifecycleActivity());
            checkBox.setText(item.getText());
            checkBox.setTextColor(getResources().getColor(R.color.grey_text_light));
            // AlcoholHigh, the box that stays checked and unclickable below, gets the grey
            // drawable; every other box gets the abnormal style.
            checkBox.setButtonDrawable(getResources().getDrawable(item==ContactAbnormalEnum.AlcoholHigh?R.drawable.grey_checkbox_style:R.drawable.abnormal_checkbox_style));
            checkBox.setTag(item);
            // The listener is attached before the setChecked(true) below, so AlcoholHigh also
            // enters selectList here.
            checkBox.setOnCheckedChangeListener(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, ScreenshotUtil.dp2px(MyApplication.getmContext(),5),0,0);
            checkBox.setPadding(ScreenshotUtil.dp2px(MyApplication.getmContext(),2),0,0,0);
            abnormalGroup.addView(checkBox,layoutParams);
            checkBoxList.add(checkBox);
            //如果是饮酒报警，默认选中，不能点击
            if (item==ContactAbnormalEnum.AlcoholHigh){
                checkBox.setChecked(true);
                checkBox.setClickable(false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        resetAbnormalGroup();
    }

    /**
     * Rebuilds selectList from scratch. Unchecking every box first forces AlcoholHigh through a
     * false-to-true change. If it were already checked, setChecked(true) alone would fire no
     * listener, and the cleared list would stay empty.
     */
    private void resetAbnormalGroup(){
        selectList.clear();
        for (int i = 0; i<checkBoxList.size(); i++) {
            CheckBox checkBox=checkBoxList.get(i);
            //先全部取消选中
            checkBox.setChecked(false);
            //再单独设置饮酒报警为选中
            ContactAbnormalEnum abnormalEnum= (ContactAbnormalEnum) checkBox.getTag();
            checkBox.setChecked(abnormalEnum==ContactAbnormalEnum.AlcoholHigh);
        }

    }

    /**
     * Joins the HTTP types with commas and no trailing separator: two selected types X and Y give
     * "X,Y", and an empty list gives an empty string.
     */
    private String getSelect(){
        StringBuilder builder=new StringBuilder();
        for (int i = 0; i<selectList.size(); i++) {
            CompoundButton compoundButton=selectList.get(i);
            ContactAbnormalEnum tag= (ContactAbnormalEnum) compoundButton.getTag();
            builder.append(tag.getHttpType());
            if (i!=selectList.size()-1)
                builder.append(",");
        }
        return builder.toString();
    }

    private boolean checkSelect(){
        if (selectList.size()==0){
            ToastUtil.showToast(R.string.contactHint, Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_add:
                // The callback is optional; with none set, a valid selection is dropped.
                if (checkSelect()){
                    if (addCallback!=null){
                        addCallback.addClick(getSelect());
                    }
                }
                break;

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The contains checks keep each button in the list at most once and ignore repeated events
        // for the same state.
        if (selectList.contains(buttonView)&&!isChecked){
            selectList.remove(buttonView);
        }else if (!selectList.contains(buttonView)&&isChecked){
            selectList.add(buttonView);
        }
    }

    public interface AddCallback{
        void addClick(String types);
    }
}
