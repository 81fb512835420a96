/*
 * Plays an on-screen breath test without a device: a three-second countdown, a blow animation with
 * the waves filled to two thirds, then after five seconds the result views replace the animation.
 * CircleWavesView callbacks drive each step, and the again button restarts from the countdown.
 */
package com.norribex.health.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.view.CircleDrinkResultView;
import com.norribex.health.view.CircleWavesView;

public class AlcoholTestActivity extends BaseAcitvity implements CircleWavesView.CircleVavesListener, View.OnClickListener {

    private CircleWavesView circleWavesView;
    private CircleDrinkResultView circleDrinkResultView;
    private TextView tv_down,tv_hint,tv_time,tv_result_hint,btn_again;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alcohol_test);
        initUI();
    }

    private void initUI(){
        setLeftTitle(getString(R.string.alcoholTest));
        circleWavesView = findViewById(R.id.circleWavesView);
        circleDrinkResultView = findViewById(R.id.circleResultView);
        tv_down = findViewById(R.id.tv_down);
        tv_hint = findViewById(R.id.tv_hint);
        tv_hint.setText(getString(R.string.drinkRemind));
        tv_time = findViewById(R.id.tv_time);
        tv_result_hint = findViewById(R.id.tv_result_hint);
        btn_again = findViewById(R.id.btn_again);

        circleWavesView.setCircleVavesListener(this);

        startTest();
    }

    /**
     * Resets the waves view and restores every view's visibility, so this works both on first
     * launch and when rerun from the result screen.
     */
    private void startTest() {
        circleWavesView.resetValue();

        circleWavesView.setVisibility(View.VISIBLE);
        circleDrinkResultView.setVisibility(View.INVISIBLE);

        tv_time.setVisibility(View.INVISIBLE);
        tv_result_hint.setVisibility(View.INVISIBLE);
        btn_again.setVisibility(View.INVISIBLE);

        tv_down.setVisibility(View.VISIBLE);
        tv_hint.setText(getString(R.string.drinkRemind));
        tv_hint.setVisibility(View.VISIBLE);

        btn_again.setOnClickListener(this);


        circleWavesView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.blow));
        // 3000 ms countdown; downTimeValue receives the remaining seconds and downTimeFinish is
        // called at the end.
        circleWavesView.startCountdown(3000);
    }

    @Override
    protected void ActionEvent(ActionBarClickType clickType, View view) {

    }

    /**
     * Called by the waves view when the countdown ends; the bitmap is cleared so the blow
     * animation shows alone.
     */
    @Override
    public void downTimeFinish() {
        tv_down.setVisibility(View.INVISIBLE);
        tv_hint.setText(getString(R.string.drinkRemind2));

        circleWavesView.setImageBitmap(null);

        circleWavesView.startBlowAnimation();

        circleWavesView.setWavesProgress(2f/3f);

        // Posted on the waves view, so showResult runs five seconds later on the main thread.
        circleWavesView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showResult();
            }
        },5000);

    }


    /**
     * Only swaps visibility; this class sets no result values.
     */
    private void showResult() {
        circleWavesView.setVisibility(View.INVISIBLE);
        circleDrinkResultView.setVisibility(View.VISIBLE);

        tv_time.setVisibility(View.VISIBLE);
        tv_result_hint.setVisibility(View.VISIBLE);
        btn_again.setVisibility(View.VISIBLE);

        tv_down.setVisibility(View.INVISIBLE);
        tv_hint.setVisibility(View.INVISIBLE);
    }

    @Override
    public void downTimeValue(int secondRemain) {
        tv_down.setText(String.valueOf(secondRemain));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            // Restarting reruns the full countdown and animation cycle.
            case  R.id.btn_again:
                startTest();
                break;
        }

    }
}
