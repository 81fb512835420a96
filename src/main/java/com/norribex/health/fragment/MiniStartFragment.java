/*
 * Shows a start screen with a single button. A tap on it is forwarded to the onClickListener the
 * host sets, and nothing happens when none is set. Setting a listener again replaces the previous
 * one.
 */
package com.norribex.health.fragment;

import android.view.View;
import android.widget.Button;

import com.norribex.health.R;

public class MiniStartFragment extends BaseFragment implements View.OnClickListener{
    private Button btn_start;

    @Override
    protected void initUI() {
        btn_start = findViewById(R.id.btn_start);

        btn_start.setOnClickListener(this);
    }

    private onClickListener onClickListener;
    public void setOnClickListener(MiniStartFragment.onClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_start:
                if(onClickListener !=null){
                    onClickListener.onStartClick();
                }
                break;
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_mini_start;
    }

    /**
     * Callback the host implements to begin the test when the start button is tapped.
     */
    public interface onClickListener{
        void onStartClick();
    }

}
