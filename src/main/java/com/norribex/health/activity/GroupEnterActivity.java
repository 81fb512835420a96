/*
 * Hosts the group joining flow in fl_container and chooses the first fragment from the type extra.
 * The QR type, which is also the default when the extra is missing, shows GroupEnterFragment
 * directly with the group id, type and optional group info. Any other type shows
 * GroupPasswordFragment, whose onEnterNext callback replaces it with GroupEnterFragment using
 * horizontal shared-axis transitions. A back stack listener sets the action bar title from the
 * class of the last fragment the fragment manager holds.
 */
package com.norribex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.fragment.GroupEnterFragment;
import com.norribex.health.fragment.GroupPasswordFragment;
import com.norribex.health.help.FragmentHelper;
import com.norribex.health.help.StatusBarUtil;
import com.google.android.material.transition.platform.MaterialSharedAxis;
import com.velvonex.httprequestlib.obj.GroupInfoPassword;

import java.util.List;

public class GroupEnterActivity extends BaseAcitvity implements GroupPasswordFragment.OnEnterNextCallback, FragmentManager.OnBackStackChangedListener {

    public static final int QR_ENTER_TYPE = 1;
    public static final int PASSWORD_ENTER_TYPE = 2;

    private String mGroupId;
    private int mType;
    private GroupInfoPassword mGroupInfoPassword;
    /**
     * Used where only the group id and entry type are known; no group info extra is supplied.
     */
    public static void start(Context context, String groupId,int type) {
        Intent starter = new Intent(context, GroupEnterActivity.class);
        starter.putExtra("groupId",groupId);
        starter.putExtra("type",type);
        context.startActivity(starter);
    }

    /**
     * putExtras runs after the two putExtra calls, so a bundle key named groupId or type overrides
     * those arguments. This overload is the only way a serializable groupInfo reaches initView.
     */
    public static void start(Context context,String groupId,Bundle bundle, int type) {
        Intent starter = new Intent(context, GroupEnterActivity.class);
        starter.putExtra("groupId",groupId);
        starter.putExtra("type",type);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_enter);
        findViewById(R.id.toolbar).setBackgroundColor(Color.WHITE);
        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.white));
        StatusBarUtil.setStatusBarDarkTheme(this,true);

        initView();
    }

    private void initView() {
        setLeftImage(R.mipmap.left_back);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The listener is registered before the first fragment is placed, so every later back
        // stack change updates the title.
        supportFragmentManager.addOnBackStackChangedListener(this);

       Intent intent = getIntent();
        if(intent!=null){
            mGroupId= intent.getStringExtra("groupId");
            mType= intent.getIntExtra("type",QR_ENTER_TYPE);
            mGroupInfoPassword = (GroupInfoPassword) intent.getSerializableExtra("groupInfo");
        }
        Bundle bundle = new Bundle();
        bundle.putString("groupId",mGroupId);
        bundle.putInt("type",mType);
        // Any type other than 1 takes the password branch, not just PASSWORD_ENTER_TYPE.
        if(mType== QR_ENTER_TYPE){
            if(mGroupInfoPassword!=null)
                bundle.putSerializable("groupInfo", mGroupInfoPassword);
            FragmentHelper.replace(getSupportFragmentManager(), R.id.fl_container, GroupEnterFragment.class, bundle, false, null, null);
            setLeftTitle(getString(R.string.group_join_group));
        }else{
            setLeftTitle(getString(R.string.group_enter_password_group));
            // The password fragment gets an empty bundle, unlike the QR branch, and the cast
            // relies on FragmentHelper.replace returning the fragment it created.
            GroupPasswordFragment fragment = (GroupPasswordFragment) FragmentHelper.replace(supportFragmentManager, R.id.fl_container, GroupPasswordFragment.class, new Bundle(), false, null, null);
            fragment.setOnEnterNextCallback(this);
        }
    }
    @Override
    protected void ActionEvent(ActionBarClickType mCurrentType, View view) {

    }

    @Override
    public void onEnterNext() {
        // Builds forward (true) and backward (false) X-axis transitions that target both
        // fragments' root layouts, so the password screen and the join screen slide horizontally
        // in either direction.
        MaterialSharedAxis axisXF = new MaterialSharedAxis(MaterialSharedAxis.X, true);
        axisXF.addTarget(R.id.cl_group_password);
        axisXF.addTarget(R.id.cl_enter_group);
        MaterialSharedAxis axisXR = new MaterialSharedAxis(MaterialSharedAxis.X, false);
        axisXR.addTarget(R.id.cl_group_password);
        axisXR.addTarget(R.id.cl_enter_group);
        Bundle bundle = new Bundle();

        // The join fragment opened here receives an empty bundle, so no group id or type reaches
        // it on this path.
        FragmentHelper.replace(getSupportFragmentManager(), R.id.fl_container, GroupEnterFragment.class, bundle, true, axisXF, axisXR);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onBackStackChanged() {
        Log.i("onBackStackChanged","BackStackEntryCount:"+getSupportFragmentManager().getBackStackEntryCount());
        FragmentManager fm = getSupportFragmentManager();
        fm.getBackStackEntryCount();

        List<Fragment> fragments = fm.getFragments();
        // Treats the last element of getFragments as the screen now showing.
        Fragment fragment = fm.getFragments().get(fragments.size() - 1);
        if(fragment!=null){
            Log.i("onBackStackChanged",""+fragment.getClass());
            setLeftTitle(fragment);
        }

    }
    private void setLeftTitle(Fragment fragment) {
        // Matches on simple class names as strings, so renaming either fragment class stops the
        // title from updating; any other fragment leaves the title unchanged.
        if (fragment.getClass().getSimpleName().equals("GroupEnterFragment")) {
            setLeftTitle(getString(R.string.group_join_group));
        } else if (fragment.getClass().getSimpleName().equals("GroupPasswordFragment")) {
            setLeftTitle(getString(R.string.group_enter_password_group));
        }
    }

}
