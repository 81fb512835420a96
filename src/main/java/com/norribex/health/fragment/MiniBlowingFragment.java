/*
 * Runs a breath-blowing screen, with a wave circle whose fill follows the reported blow level and
 * a hint or status text. startTest resets the wave view, then on a posted task starts the
 * animation at 10% fill, but only if the fragment is visible. setBlowLevel then drives the fill
 * and the text. stopTest and onDestroy reset the view and cancel its animation. The wave view
 * reads its centre text back through the callback, which returns the last level stored.
 */
package com.norribex.health.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.view.CircleWavesView;

public class MiniBlowingFragment extends BaseFragment implements CircleWavesView.CircleWaveCallback{
    private CircleWavesView circleWavesView;
    private TextView mTvBlowStatus;
    /**
     * Last level passed to setBlowLevel. startTest sets it back to 0.
     */
    private int centerLevel = 0;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_mini_blowing;
    }

    @Override
    protected void initUI() {
        circleWavesView = findViewById(R.id.circleWavesView);
        circleWavesView.setCircleWaveCallback(this);
        mTvBlowStatus = findViewById(R.id.tv_blow_status);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startTest();
    }

    public void startTest() {
        centerLevel = 0;
        circleWavesView.resetValue();
        circleWavesView.cancelBlowAnimation();
        circleWavesView.setImageBitmap(null);
        // The work is posted rather than run now, so it happens on a later main-thread turn. If
        // the fragment is no longer visible by then, the hint and animation are skipped.
        circleWavesView.post(new Runnable() {
            @Override
            public void run() {
                if(isVisible()){
                    mTvBlowStatus.setText(getString(R.string.blow_hint));
                    circleWavesView.startBlowAnimation();
                    circleWavesView.setWavesProgress(0.1f);
                }
            }
        });
    }

    public void setBlowLevel(int blowLevel){
        centerLevel = blowLevel;
        // Maps the level onto a fill fraction, then floors it at 0.1 so the circle never looks
        // empty. For example, level 3 gives 0.3, while level 0 or any negative level gives 0.1.
        float progress = blowLevel/10f;
        if(progress < 0.1){
            progress = 0.1f;
        }
        circleWavesView.setWavesProgress(progress);
        // A level of 5 or more switches the text to the blowing message. Anything lower shows the
        // hint again.
        if(blowLevel >= 5){
            mTvBlowStatus.setText(getString(R.string.blowing));
        }else{
            mTvBlowStatus.setText(getString(R.string.blow_hint));
        }
    }

    @Override
    public String getCenterText() {
        return String.valueOf(centerLevel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        circleWavesView.resetValue();
        circleWavesView.cancelBlowAnimation();
    }

    public void stopTest(){
        circleWavesView.resetValue();
        circleWavesView.cancelBlowAnimation();
    }
}
