/*
 * Home screen for the hangover test, with a test button and a history button. Both buttons only
 * forward to a TestCallback that the host sets, and they do nothing while none is set. On every
 * resume the top image and tip text switch between a mini-device version and a default version,
 * depending on whether MiniDeviceTools reports a connection.
 */
package com.norribex.health.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.unit.MiniDeviceTools;

public class HangoverHomeFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Supplied by the host through the setter; it may be null, and clicks check for that.
     */
    private TestCallback testCallback;
    private ImageView mIvTop;
    private TextView mTvTips;

    public TestCallback getTestCallback()
    {
        return testCallback;
    }

    public void setTestCallback(TestCallback testCallback)
    {
        this.testCallback = testCallback;
    }

    @Override
    protected void initUI()
    {
        mIvTop = (ImageView) findViewById(R.id.iv_top);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
        findViewById(R.id.btn_test).setOnClickListener(this);
        findViewById(R.id.btn_history).setOnClickListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Refreshing here picks up a mini device that was connected or disconnected while the
        // screen was in the background.
        refreshTopImage();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_test:
                if (testCallback != null)
                {
                    testCallback.startTest();
                }
                break;
            case R.id.btn_history:
                if (testCallback != null)
                {
                    testCallback.historyClick();
                }
                break;
        }
    }

    public void refreshTopImage()
    {
        // Image and text are switched together, so the tip always matches the picture shown.
        if(MiniDeviceTools.checkMiniConnect(getContext())){
            mIvTop.setImageResource(R.mipmap.ic_hangover_test_mini);
            mTvTips.setText(getString(R.string.noticeContent_mini));
        }else{
            mIvTop.setImageResource(R.mipmap.ic_hangover_test1);
            mTvTips.setText(getString(R.string.noticeContent));
        }
    }

    @Override
    protected int getContentLayout()
    {
        return R.layout.fragment_hangover_home;
    }

    /**
     * Implemented by the host to run the test flow and open the history when the buttons are
     * pressed.
     */
    public interface TestCallback
    {
        void startTest();

        void historyClick();
    }
}
