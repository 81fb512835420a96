/*
 * A bottom pop-up holding a two-column LinkedSelectView: the caller fills the columns with
 * setLinkedData, opens it with showPop and may preselect with setShowValue. OK passes the selected
 * left and right indices to the OKCallback, then dismisses; cancel only dismisses.
 */
package com.norribex.health.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norribex.health.R;

import java.util.List;

public class LinkedPop extends BottomBasePopWindow implements View.OnClickListener {
    private LinkedSelectView linkedSelectView;
    private OKCallback okCallback;
    private View targetView;
    private TextView tv_title;
    private String title;

    public LinkedPop(Context context) {
        super(context);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // view comes from the base class and contains the pop_linked_layout views looked up here.
        linkedSelectView = view.findViewById(R.id.linkedSelectView);
        tv_title = view.findViewById(R.id.tv_title);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }
    }
    public void setLinkedData(List<String> firstData,List<List<String>> secondData){
        linkedSelectView.setLinkedData(firstData,secondData);
    }

    /**
     * Callback, title and target view are replaced on each call, so a reused pop-up reports to its
     * latest caller.
     */
    public void showPop(View targetView,String title,OKCallback okCallback){
        showAtLocation(targetView, Gravity.BOTTOM,0,0);
        this.okCallback = okCallback;
        this.title = title;
        this.targetView = targetView;
        if(tv_title != null ){
            tv_title.setText(title);
        }
    }

    /**
     * Indices are left then right column, the same order okClick reports them.
     */
    public void setShowValue(int leftValue, int rightValue){
        if(linkedSelectView != null){
            linkedSelectView.setShowValue(leftValue,rightValue);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                if(okCallback != null){
                    // targetView is the view passed to showPop, returned so the caller can anchor
                    // a follow-up pop-up such as EditPop.
                    okCallback.okClick(targetView,linkedSelectView.getLeftSelctValue(),linkedSelectView.getRightSelctValue());
                }
                dismiss();
                break;
        }
    }

    @Override
    public int setContentView() {
        return R.layout.pop_linked_layout;
    }

    public interface OKCallback{
       void okClick(View v,int firstIndex,int secondIndex);
    }


}
