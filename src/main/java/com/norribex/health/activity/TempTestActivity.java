/*
 * Runs a countdown-then-result test screen. initUI shows the wave view and a start button. Tapping
 * the button calls startTest, which resets the waves and starts a 3000 ms countdown on
 * CircleWavesView. The view reports ticks through downTimeValue and the end of the countdown
 * through downTimeFinish, which waits a further 2000 ms and then calls showResult(true). That call
 * swaps in the result view and relabels the button as a retest, so the same button restarts the
 * cycle.
 */
package com.norribex.health.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.view.CircleTempResultView;
import com.norribex.health.view.CircleWavesView;

public class TempTestActivity extends BaseAcitvity implements View.OnClickListener, CircleWavesView.CircleVavesListener {
    private CircleWavesView circleWavesView;
    private CircleTempResultView circleTempResultView;
    private TextView tv_down;
    private TextView tv_hint;
    private TextView tv_time;
    private TextView btn_again;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_test);
        initUI();
    }

    @Override
    protected void ActionEvent(ActionBarClickType actionType, View view) {

    }

    private void initUI() {
        setLeftTitle(getString(R.string.tempTest));
        circleWavesView = findViewById(R.id.circleWavesView);
        circleTempResultView = findViewById(R.id.circleResultView);
        tv_down = findViewById(R.id.tv_down);
        tv_hint = findViewById(R.id.tv_hint);
        tv_hint.setText(getString(R.string.tempRemind));
        tv_time = findViewById(R.id.tv_time);
        btn_again = findViewById(R.id.btn_again);
        btn_again.setText(R.string.start);
        btn_again.setOnClickListener(this);
        // The listener is registered before any countdown can start, so downTimeValue and
        // downTimeFinish are never missed.
        circleWavesView.setCircleVavesListener(this);
        circleWavesView.resetValue();
        circleWavesView.setVisibility(View.VISIBLE);
        circleTempResultView.setVisibility(View.INVISIBLE);
        tv_time.setVisibility(View.INVISIBLE);
        btn_again.setVisibility(View.VISIBLE);
        tv_down.setVisibility(View.INVISIBLE);
        tv_hint.setVisibility(View.VISIBLE);
        circleWavesView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.testtemp));
    }

    /**
     * The button is hidden for the whole countdown, so a test cannot be restarted until showResult
     * shows the button again.
     */
    private void startTest() {
        circleWavesView.resetValue();
        circleWavesView.setVisibility(View.VISIBLE);
        circleTempResultView.setVisibility(View.INVISIBLE);
        tv_time.setVisibility(View.INVISIBLE);
        btn_again.setVisibility(View.INVISIBLE);
        tv_down.setVisibility(View.VISIBLE);
        tv_hint.setVisibility(View.VISIBLE);
        circleWavesView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.testtemp));
        circleWavesView.startCountdown(3000L);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_again:
                startTest();
                break;
        }
    }

    @Override
    public void downTimeFinish() {
        tv_down.setVisibility(View.INVISIBLE);
        tv_hint.setText(getString(R.string.tempTesting));
        // The result is posted through the wave view, so it runs on the UI thread 2000 ms after
        // the countdown ends, while the hint reads "testing".
        circleWavesView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showResult(true);
            }
        }, 2000);
    }

    @Override
    public void downTimeValue(int i) {
        // Each tick value from the view is shown as it arrives.
        tv_down.setText(String.valueOf(i));
    }

    /**
     * Passing true swaps the wave view for the result view and hides the hint. Passing false keeps
     * the hint visible. Both paths show the retest button and elapsed-time text.
     */
    private void showResult(boolean flag) {
        tv_time.setVisibility(View.VISIBLE);
        btn_again.setText(R.string.testAgain);
        btn_again.setVisibility(View.VISIBLE);
        tv_down.setVisibility(View.INVISIBLE);
        if (flag) {
            circleWavesView.setVisibility(View.INVISIBLE);
            circleTempResultView.setVisibility(View.VISIBLE);
            tv_hint.setVisibility(View.INVISIBLE);
        }else{
            tv_hint.setVisibility(View.VISIBLE);
        }
    }
}
