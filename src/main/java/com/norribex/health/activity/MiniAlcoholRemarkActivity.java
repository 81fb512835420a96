/*
 * Hosts one of two alcohol-test explanation fragments in a single container, chosen by the "type"
 * extra that start puts into the intent. A type of 212 (ALCOHOL_REMARK) or a missing extra shows
 * MiniAlcoholRemarkFragment; any other value, such as ENV_ALCOHOL_REMARK, shows
 * MiniEnvAlcoholRemarkFragment.
 */
package com.norribex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.fragment.MiniAlcoholRemarkFragment;
import com.norribex.health.fragment.MiniEnvAlcoholRemarkFragment;

public class MiniAlcoholRemarkActivity extends BaseAcitvity {


    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MiniAlcoholRemarkActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private FrameLayout mFlContainer;
    private MiniEnvAlcoholRemarkFragment mMiniEnvAlcoholRemarkFragment;
    private MiniAlcoholRemarkFragment mMiniAlcoholRemarkFragment;
    public final static int ALCOHOL_REMARK = 212;
    public final static int ENV_ALCOHOL_REMARK = 324;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_alcohol_remark);
        setLeftTitle(R.string.alcohol_test_remark);
        mFlContainer = findViewById(R.id.fl_container);
        Intent intent = getIntent();
        if(intent != null){
            // A missing extra defaults to 212, the same value as ALCOHOL_REMARK.
            int type = intent.getIntExtra("type", 212);
            if(type == 212){
                showAlcoholRemarkFragment();
            }else {
                showEnvAlcoholRemarkFragment();
            }
        }
    }

    private void showEnvAlcoholRemarkFragment() {
        mMiniEnvAlcoholRemarkFragment = new MiniEnvAlcoholRemarkFragment();
        // commitNowAllowingStateLoss applies the replace synchronously and does not throw if state
        // was already saved; replace drops any fragment already in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,mMiniEnvAlcoholRemarkFragment).commitNowAllowingStateLoss();
    }

    private void showAlcoholRemarkFragment() {
        mMiniAlcoholRemarkFragment = new MiniAlcoholRemarkFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container,mMiniAlcoholRemarkFragment).commitNowAllowingStateLoss();
    }


    @Override
    protected void ActionEvent(ActionBarClickType type, View basePopView) {

    }
}
