/*
 * Hosts the group screens in one fragment container, opening either the group settings page or the
 * join-request page depending on the "type" extra. It then keeps the action-bar title and a shared
 * bottom button matched to the fragment on top of the back stack. A fragment lifecycle listener
 * links each member-management fragment to this activity when it is created and unlinks it when it
 * is destroyed. Through that link the fragment controls the bottom button, and a click on the
 * button asks the resumed member fragment to delete members. Two EventBus events close the screen
 * when their group id equals the one this screen was opened for. Registrations made in onCreate
 * are undone in onDestroy.
 */
package com.norribex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.EventBusMessage.EventGroupMasterMessage;
import com.norribex.health.EventBusMessage.EventGroupMemberRemoveMessage;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.fragment.GroupApplyFragment;
import com.norribex.health.fragment.GroupMemberManageFragment;
import com.norribex.health.fragment.GroupSettingFragment;
import com.norribex.health.help.FragmentHelper;

import health.cem.com.threelogin.ThreeLoginHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupSettingActivity extends BaseAcitvity implements FragmentManager.OnBackStackChangedListener, View.OnClickListener, GroupMemberManageFragment.OnMemberControlCallback {

    /**
     * Taken from the launching intent in switchPage. The EventBus handlers compare incoming group
     * ids against it, so it must be set before an event can close the screen.
     */
    private String mGroupId;
    private Button mBtSave;

    /**
     * Values for the "type" extra. switchPage defaults a missing extra to 1, so the settings page
     * opens when no type is given.
     */
    public static final int GROUP_SETTING_TYPE = 1;
    public static final int GROUP_APPLY_TYPE = 2;
    private String mGroupCode;

    /**
     * Start Method
     *
     * @param mContext
     * @param groupId
     */
    public static void start(Context mContext, String groupId, String groupName,int type,String groupCode) {
        // The extra keys written here must match the ones switchPage reads back.
        Intent intent = new Intent(mContext, GroupSettingActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("type", type);
        intent.putExtra("groupCode", groupCode);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_setting);
        mBtSave = findViewById(R.id.bt_save);
        // The button stays hidden until a member-management fragment reports through
        // onDeleteVisible that it should be shown.
        mBtSave.setVisibility(View.GONE);
        mBtSave.setOnClickListener(this);
        // initView runs before EventBus registration. By the time events arrive, the first page
        // has already been chosen and mGroupId is set.
        initView();
        ThreeLoginHelper.getInstance().init(getApplicationContext(), null);
        EventBus.getDefault().register(this);
    }


    private void initView() {
        // The callbacks object is a field initialised when the activity is constructed, so it is
        // non-null here. Registering it before switchPage adds the first fragment lets
        // onFragmentCreated see that fragment. Passing true also covers fragments nested inside
        // child managers.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(myFragmentLifecycleCallbacks, true);
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            switchPage(intent);
        }
    }

    /**
     * Shared by onCreate and onNewIntent, so a new intent replaces mGroupId and the shown page. A
     * type other than 1 or 2 leaves the container as it was.
     */
    private void switchPage(Intent intent) {
        mGroupId = intent.getStringExtra("groupId");
        String groupName = intent.getStringExtra("groupName");
        mGroupCode = intent.getStringExtra("groupCode");
        int type = intent.getIntExtra("type", 1);
        Bundle bundle = new Bundle();
        bundle.putString("groupId", mGroupId);
        bundle.putString("groupName", groupName);
        if (type == GROUP_SETTING_TYPE) {
            toSettingFragment(bundle);
        } else if (type == GROUP_APPLY_TYPE) {
            toApplyFragment(bundle);
        }

    }

    private void toSettingFragment(Bundle bundle) {
        setLeftTitle(getResources().getString(R.string.set));
        FragmentHelper.replace(getSupportFragmentManager(), R.id.fl_container, GroupSettingFragment.class, bundle, false, null, null);
    }

    private void toApplyFragment(Bundle bundle) {
        setLeftTitle(getResources().getString(R.string.group_new_member_apply));
        FragmentHelper.replace(getSupportFragmentManager(), R.id.fl_container, GroupApplyFragment.class, bundle, false, null, null);
    }


    /**
     * Re-runs page selection with the new extras, so later group events are compared against the
     * new group id.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            switchPage(intent);
        }
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the three registrations from onCreate and initView, so the lifecycle listener,
        // back-stack listener and EventBus no longer call back into a destroyed activity.
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(myFragmentLifecycleCallbacks);
        getSupportFragmentManager().removeOnBackStackChangedListener(this);
        EventBus.getDefault().unregister(this);

    }

    /**
     * Treats the last entry of getFragments() as the visible page and retitles the action bar from
     * its class. The entry count is read here only for logging.
     */
    @Override
    public void onBackStackChanged() {
        Log.i("onBackStackChanged", "BackStackEntryCount:" + getSupportFragmentManager().getBackStackEntryCount());
        FragmentManager mFmManager = getSupportFragmentManager();
        int backStackEntryCount = mFmManager.getBackStackEntryCount();
        List<Fragment> fragments = mFmManager.getFragments();
        int size = fragments.size();
        Fragment mFragment = getSupportFragmentManager().getFragments().get(size - 1);
        if (mFragment != null) {
            Log.i("onBackStackChanged", "" + mFragment.getClass());
            setLeftTitle(mFragment);
        }
    }

    /**
     * Matches the fragment by simple class name, and a class that matches none of the branches
     * leaves the title and button unchanged. For the member-management page the button visibility
     * is left alone, because onDeleteVisible drives it. That page's operator type 1 gives the
     * plain member title, and any other value gives the member-operation title.
     */
    private void setLeftTitle(Fragment fragment) {
        if (fragment.getClass().getSimpleName().equals("GroupSettingFragment")) {
            setLeftTitle(getString(R.string.set));
            mBtSave.setVisibility(View.GONE);
        } else if (fragment.getClass().getSimpleName().equals("GroupApplyFragment")) {
            setLeftTitle(getString(R.string.group_new_member_apply));
            mBtSave.setVisibility(View.GONE);
        } else if (fragment.getClass().getSimpleName().equals("GroupMemberManageFragment")) {
            int type = ((GroupMemberManageFragment) fragment).getGroupOperatorType();
            if (type == 1) {
                setLeftTitle(getString(R.string.group_member));
            } else {
                setLeftTitle(getString(R.string.group_option_member));
            }
        } else if (fragment.getClass().getSimpleName().equals("GroupAddMemberFragment")) {
            setLeftTitle(getString(R.string.group_add_member_to_group));
            mBtSave.setVisibility(View.GONE);
        } else if (fragment.getClass().getSimpleName().equals("GroupPasswordShareFragment")) {
            setLeftTitle(getString(R.string.group_password_enter));
            mBtSave.setVisibility(View.GONE);
        } else if (fragment.getClass().getSimpleName().equals("GroupPhoneInviteFragment")) {
            setLeftTitle(getString(R.string.phoneAdd));
            mBtSave.setVisibility(View.GONE);
        }
    }

    /**
     * Only the save button is handled. The member fragment is found by its tag, and the isResumed
     * check keeps a copy sitting behind another page on the back stack from deleting.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_save:
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("GroupMemberManageFragment");
                if (fragment != null && fragment.isResumed()) {
                    ((GroupMemberManageFragment) fragment).deleteMember();
                }
                break;
        }
    }


    /**
     * Called by the member-management fragment. The button's label becomes the passed email
     * string, and its enabled state follows isBtClickable independently of visibility.
     */
    @Override
    public void onDeleteVisible(boolean isVisible, boolean isBtClickable, String email) {
        mBtSave.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        mBtSave.setText(email);
        mBtSave.setEnabled(isBtClickable);
    }

    /**
     * Runs on the main thread, so finish() is called from the UI thread. Nothing happens when
     * either id is empty or when the ids differ.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupMemberRemoveMessage(EventGroupMemberRemoveMessage messsage) {
        String mGroupCode = messsage.getGroupId();
        if (!TextUtils.isEmpty(mGroupId) && !TextUtils.isEmpty(mGroupCode)) {
            if (mGroupId.equals(mGroupCode)) {
                finish();
            }
        }
    }

    /**
     * Follows the same rule as the member-removed handler: the screen closes only when the event's
     * group id equals mGroupId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupMasterMessage(EventGroupMasterMessage messsage) {
        String mGroupCode = messsage.getGroupId();
        if (!TextUtils.isEmpty(mGroupId) && !TextUtils.isEmpty(mGroupCode)) {
            if (mGroupId.equals(mGroupCode)) {
                finish();
            }
        }
    }

    /**
     * Logs each fragment lifecycle stage. For the member-management fragment it sets this activity
     * as the callback on creation and clears it on destruction, so the fragment holds no reference
     * back to the activity once it is gone.
     */
    class MyFragmentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
        @Override
        public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
            super.onFragmentAttached(fm, f, context);
            Log.i("LifecycleCallback", "onFragmentAttached:" + f.getClass().getSimpleName());
        }

        @Override
        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            super.onFragmentCreated(fm, f, savedInstanceState);
            Log.i("LifecycleCallback", "onFragmentCreated:" + f.getClass().getSimpleName());
            // Identifies the fragment by simple class name, the same way setLeftTitle does, before
            // casting it.
            if (f.getClass().getSimpleName().equals("GroupMemberManageFragment")) {
                ((GroupMemberManageFragment) f).setOnMemberControlCallback(GroupSettingActivity.this);
            }
        }

        @Override
        public void onFragmentResumed(FragmentManager fm, Fragment f) {
            super.onFragmentResumed(fm, f);
            Log.i("LifecycleCallback", "onFragmentResumed:" + f.getClass().getSimpleName());
        }

        @Override
        public void onFragmentPaused(FragmentManager fm, Fragment f) {
            super.onFragmentPaused(fm, f);
            Log.i("LifecycleCallback", "onFragmentPaused:" + f.getClass().getSimpleName());
        }

        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentDestroyed(fm, f);
            Log.i("LifecycleCallback", "onFragmentDestroyed:" + f.getClass().getSimpleName());
            // Clearing the callback here pairs with the assignment in onFragmentCreated.
            if (f.getClass().getSimpleName().equals("GroupMemberManageFragment")) {
                ((GroupMemberManageFragment) f).setOnMemberControlCallback(null);
            }
        }

        @Override
        public void onFragmentDetached(FragmentManager fm, Fragment f) {
            super.onFragmentDetached(fm, f);
            Log.i("LifecycleCallback", "onFragmentDetached:" + f.getClass().getSimpleName());
        }
    }

    /**
     * Initialised during construction, before onCreate, which is why initView can register it
     * without a null check.
     */
    private MyFragmentLifecycleCallbacks myFragmentLifecycleCallbacks = new MyFragmentLifecycleCallbacks();
}
