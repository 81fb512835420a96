/*
 * Shows new member applications to a group: it sets the title and places a GroupApplyFragment,
 * given an empty argument bundle, in fl_container through FragmentHelper. All further behavior
 * lives in that fragment.
 */
package com.norribex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.fragment.GroupApplyFragment;
import com.norribex.health.help.FragmentHelper;

public class GroupApplyMessageActivity extends BaseAcitvity {

    /**
     * Needs only a Context; no extras are put on the intent.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, GroupApplyMessageActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_apply);
        setLeftTitle(getResources().getString(R.string.group_new_member_apply));

        Bundle arguments = new Bundle();
        FragmentHelper.replace(getSupportFragmentManager(), R.id.fl_container, GroupApplyFragment.class, arguments, false, null, null);
    }

    @Override
    protected void ActionEvent(ActionBarClickType mCurrentType, View view) {

    }
}
