/*
 * Bottom popup that lists labelled checkboxes and returns the checked positions through a
 * callback. showPop shows the window, sets the title and rebuilds the rows with initCheckBox,
 * which stores each row's CheckBox in cemCheckBoxs in label order. The ok button turns those boxes
 * into a list of indices with getCheckBoxIndex, passes it to the callback and dismisses. Cancel
 * only dismisses.
 */
package com.norribex.health.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norribex.health.R;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxPop extends BottomBasePopWindow implements View.OnClickListener{
  private   LinearLayout checkBoxGroup ;
    private TextView tv_title;
    private int lineHeight= 2;
    /**
     * Holds one entry per label, in label order. Divider views never go in here, so a position in
     * this list equals the label's index in checks.
     */
    private  List<CheckBox> cemCheckBoxs=new ArrayList<>();
    private CheckOkCallback okCallback;
    public interface  CheckOkCallback{
        void okClick(List<Integer> checkIndex);
    }

    private String title;
    private String[] checks;
    private Integer[] checkIndexs;

    public CheckBoxPop(Context activity) {
        super(activity);
        setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        checkBoxGroup=(LinearLayout)view.findViewById(R.id.checkBoxGroup);
        tv_title = view.findViewById(R.id.tv_title);
        checkBoxGroup = (LinearLayout) view.findViewById(R.id.checkBoxGroup);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        if (!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }
    }

    @Override
    public int setContentView() {
        return  R.layout.pop_checkbox_layout;
    }


    /**
     * checks must be non-null because initCheckBox reads its length. checkIndexs may be null,
     * meaning nothing is preselected. Each call clears and rebuilds every row, so ticks from an
     * earlier call are not kept.
     */
    public void showPop(View view, String title, String[]checks,Integer[]checkIndexs,CheckOkCallback okCallback){
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        this.okCallback=okCallback;
        this.title=title;
        this.checks=checks;
        this.checkIndexs=checkIndexs;
        if (tv_title!=null){
            tv_title.setText(title);
        }
        if (checkBoxGroup!=null){
            initCheckBox();
        }
    }
    private void initCheckBox(){
        cemCheckBoxs.clear();
        checkBoxGroup.removeAllViews();
        for (int i = 0; i < checks.length ; i++) {
            View itemView= LayoutInflater.from(context).inflate(R.layout.cem_checkbox,null,false);
            ((TextView)itemView.findViewById(R.id.tv_name)).setText(checks[i]);
            checkBoxGroup.addView(itemView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            CheckBox checkBox=(CheckBox)itemView.findViewById(R.id.checkbox);
            cemCheckBoxs.add(checkBox);
            // Each preselected index is unboxed and compared with the row position, so its
            // elements must be non-null, and values with no matching row are ignored. For example,
            // checks {A,B,C} with checkIndexs {0,2} ticks A and C.
            if (checkIndexs!=null){
                for (int j = 0; j <this.checkIndexs.length ; j++) {
                    if (checkIndexs[j]==i){
                        checkBox.setChecked(true);
                    }
                }

            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox.setChecked(!checkBox.isChecked());
                }
            });
            // Dividers go only between rows, so n labels give n-1 lines and 2n-1 children: row,
            // line, row, line, row for three labels.
            if (i!=checks.length-1){
                View viewLine=new View(context);
                viewLine.setBackgroundColor(context.getResources().getColor(R.color.line_color));
                checkBoxGroup.addView(viewLine, LinearLayout.LayoutParams.MATCH_PARENT,lineHeight);
                // addView with a width and height gives the child LinearLayout.LayoutParams, so
                // this cast holds and the 30px top and bottom margins land on them.
                LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)viewLine.getLayoutParams();
                params.setMargins(0,30,0,30);

            }

        }
    }

    /**
     * Walks the boxes in order and collects the positions of checked ones, so the list is
     * ascending and is empty when none is checked.
     */
    private List<Integer> getCheckBoxIndex(){
        List<Integer> checkIndexs=new ArrayList<>();
        for (int i = 0; i <cemCheckBoxs.size() ; i++) {
           if (cemCheckBoxs.get(i).isChecked()){
               checkIndexs.add(i);
           }
        }
        return checkIndexs;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                if (okCallback!=null){
                    okCallback.okClick(getCheckBoxIndex());
                }

                dismiss();
                break;
        }
    }
}
