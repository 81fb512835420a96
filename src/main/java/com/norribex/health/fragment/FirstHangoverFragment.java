/*
 * Shows the first screen of a hangover test: a top image, a hint, a testing label and a start
 * button. The start button only forwards to the FirstTestCallback set by the owner. The owner then
 * drives the screen through hangoverTesting, hangoverTestFinish and hangoverTestAgain, which
 * switch isTesting on and off. refreshTopImage runs on every resume and picks the image and hint
 * by whether MiniDeviceTools reports a mini connection. It does nothing during a test, so the
 * testing image stays.
 */
package com.norribex.health.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.unit.MiniDeviceTools;

public class FirstHangoverFragment extends BaseFragment implements View.OnClickListener {

    protected ImageView iv_top;
    protected TextView tv_testing;
    protected TextView tv_hint;
    protected Button btn_start;


    /**
     * True from hangoverTesting until either finish method. It is read through isTesting() and
     * blocks refreshTopImage.
     */
    protected boolean isTesting;
    protected FirstTestCallback firstTestCallback;

    @Override
    protected void initUI() {
        iv_top = findViewById(R.id.iv_top);

        tv_testing = findViewById(R.id.tv_testing);
        tv_hint = findViewById(R.id.tv_hint);

        btn_start = findViewById(R.id.btn_start);
        btn_start.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTopImage();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_first_hangover;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                startTestClick();
                break;
        }
    }

    /**
     * With no callback set, a tap does nothing.
     */
    private void startTestClick() {
        if (firstTestCallback != null) {
            firstTestCallback.startClick();
        }
    }

    public boolean isTesting() {
        return isTesting;
    }

    /**
     * These state methods touch views, so they must run after initUI and on the UI thread.
     */
    public void hangoverTesting() {
        iv_top.setImageResource(R.drawable.ic_hangover_test2);
        tv_testing.setVisibility(View.VISIBLE);
        btn_start.setVisibility(View.GONE);
        isTesting = true;
    }

    public void hangoverTestFinish() {
        tv_testing.setVisibility(View.GONE);
        btn_start.setVisibility(View.VISIBLE);
        isTesting = false;
        // isTesting is cleared before this call; otherwise refreshTopImage would return early and
        // the testing image would stay.
        refreshTopImage();
    }

    public void hangoverTestAgain() {
        tv_testing.setVisibility(View.GONE);
        btn_start.setVisibility(View.VISIBLE);
        isTesting = false;
        refreshTopImage();
    }

    public FirstTestCallback getFirstTestCallback() {
        return firstTestCallback;
    }

    public void setFirstTestCallback(FirstTestCallback firstTestCallback) {
        this.firstTestCallback = firstTestCallback;
    }

    public void refreshTopImage() {
        if (isTesting) {//测试中，不要主动刷新
            return;
        }
        if (MiniDeviceTools.checkMiniConnect(MyApplication.getmContext())) {
            iv_top.setImageResource(R.mipmap.ic_hangover_test_mini);
            tv_hint.setText(R.string.drinkRemindByMini);
        } else {
            iv_top.setImageResource(R.mipmap.ic_hangover_test1);
            tv_hint.setText(R.string.drinkRemind);
        }
    }


    public interface FirstTestCallback {
        void startClick();
    }

}
