/*
 * Shows a group's punch records in three swipeable pages (day, week and month fragments) under
 * tabs, with a three-entry choice row above them whose selection filters all three pages at once.
 * Callers start it through toPunchDetailActivity, which passes the group id and the first choice
 * index as intent extras. A choice position is mapped through PunchEnum to a type and pushed to
 * every fragment. While the screen exists it listens on EventBus: group events for its own id
 * either reload the current choice or close the screen.
 */
package com.norribex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.EventBusMessage.EventGroupAgreeMessage;
import com.norribex.health.EventBusMessage.EventGroupClockMessage;
import com.norribex.health.EventBusMessage.EventGroupMasterMessage;
import com.norribex.health.EventBusMessage.EventGroupMemberLeaveMessage;
import com.norribex.health.EventBusMessage.EventGroupMemberRemoveMessage;
import com.norribex.health.R;
import com.norribex.health.adapter.MyFragmentPagerAdapter;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.enmutype.PunchEnum;
import com.norribex.health.fragment.BaseFragment;
import com.norribex.health.fragment.PunchDayFragment;
import com.norribex.health.fragment.PunchMouthFragment;
import com.norribex.health.fragment.PunchWeekFragment;
import com.norribex.health.unit.ViewTools;
import com.norribex.health.view.MultiLineChooseLayout;
import com.google.android.material.tabs.TabLayout;
import com.velvonex.Tools.log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PunchDetailActivity extends BaseAcitvity implements MultiLineChooseLayout.onItemClickListener {
    /**
     * Key used both for the intent extra and for the argument bundle handed to each fragment.
     */
    public static final String GroupIDKEY = "GroupIDKEY";
    public static final String IndexKey = "IndexKey";
    private String groupId;
    private MultiLineChooseLayout mMultiLineChooseLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MyFragmentPagerAdapter<BaseFragment> mFragmentPagerAdapter;
    private PunchDayFragment punchDayFragment;
    private PunchWeekFragment punchWeekFragment;
    private PunchMouthFragment punchMouthFragment;
    private List<BaseFragment> fragmentList;
    /**
     * Initial choice position read from the intent; 0 when the extra is absent.
     */
    private int selectIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_detail);
        setLeftTitle(getString(R.string.group_punch_detail));
        groupId = getIntent().getStringExtra(GroupIDKEY);
        selectIndex = getIntent().getIntExtra(IndexKey, 0);
        initView();
        // Registered only after initView, so event handlers always find the choice layout and
        // fragments already assigned; unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Static launcher; index is a position in the choice row as built in initView (0 to 2).
     */
    public static void toPunchDetailActivity(Context context, String groupId, int index) {
        Intent intent = new Intent(context, PunchDetailActivity.class);
        intent.putExtra(GroupIDKEY, groupId);
        intent.putExtra(IndexKey, index);
        context.startActivity(intent);
    }

    private void initView() {
        mMultiLineChooseLayout = findViewById(R.id.multi_choose);
        mMultiLineChooseLayout.setOnItemClickListener(this);
        List<String> strings = new ArrayList<>();
        strings.add(getString(R.string.clock_pass));
        strings.add(getString(R.string.clock_failed));
        strings.add(getString(R.string.no_punch));
        // The order of these three labels fixes the positions that onItemClick receives and that
        // PunchEnum.getPunchEnumFromIndex resolves.
        mMultiLineChooseLayout.setList(strings);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewPager);
        List<String> titleList = new ArrayList<>();
        // The array must hold at least three entries, or the lookups below throw
        // ArrayIndexOutOfBoundsException.
        String[] timeTabels = getResources().getStringArray(R.array.timeTabel);
        titleList.add(timeTabels[0]);
        titleList.add(timeTabels[1]);
        titleList.add(timeTabels[2]);
        fragmentList = new ArrayList<>();
        // One bundle carries the group id to all three fragments.
        Bundle bundle = new Bundle();
        bundle.putString(GroupIDKEY, groupId);
        punchDayFragment = new PunchDayFragment();
        punchDayFragment.setArguments(bundle);
        punchWeekFragment = new PunchWeekFragment();
        punchWeekFragment.setArguments(bundle);
        punchMouthFragment = new PunchMouthFragment();
        punchMouthFragment.setArguments(bundle);
        fragmentList.add(punchDayFragment);
        fragmentList.add(punchWeekFragment);
        fragmentList.add(punchMouthFragment);

        mFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), this, fragmentList, titleList);
        viewPager.setAdapter(mFragmentPagerAdapter);
        // With only three pages, this limit keeps every page alive when off screen, so the
        // fragments held in the fields below stay attached while other tabs are shown.
        viewPager.setOffscreenPageLimit(3);
        // Tab titles come from the adapter, which holds titleList in the same day/week/month order
        // as fragmentList.
        tabLayout.setupWithViewPager(viewPager);
        ViewTools.hideTooltip(tabLayout);
        // Runs after the fragment fields are set, because loadData, reached from the choice
        // layout's click callback, uses all three of them.
        mMultiLineChooseLayout.setIndexItemSelected(selectIndex);
    }

    @Override
    protected void ActionEvent(ActionBarClickType actionBarClickType, View view) {

    }

    @Override
    public void onItemClick(int Position, String data) {
        log.e("点击" + data);
        loadData(Position);
    }

    /**
     * Converts a choice position to a PunchEnum type and gives the same type to the day, week and
     * month fragments, so changing tabs keeps the same filter.
     */
    private void loadData(int Position) {
        int type = PunchEnum.getPunchEnumFromIndex(Position).getType();
        punchDayFragment.setPunchType(type);
        punchWeekFragment.setPunchType(type);
        punchMouthFragment.setPunchType(type);
    }

    /**
     * Reloads with the current choice only when the event is for this group and is an invite.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupAgreeMessage(EventGroupAgreeMessage obj) {
        String event_groupID = obj.getGroupId();
        if (event_groupID.equals(groupId) && obj.isInvite()) {
            loadData(mMultiLineChooseLayout.getSelectedIndex());
        }
    }

    /**
     * 群组移除消息。
     *
     * @param obj 消息对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupMemberRemoveMessage(EventGroupMemberRemoveMessage obj) {
        String event_groupID = obj.getGroupId();
        // An empty id on either side is ignored, so a screen opened without a group id is never
        // closed by these events.
        if (TextUtils.isEmpty(this.groupId) || TextUtils.isEmpty(event_groupID)) {
            return;
        }
        if (this.groupId.equals(event_groupID)) {
            finish();
        }
    }

    /**
     * 成员离开群组消息。
     *
     * @param obj 消息对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupMemberLeaveMessage(EventGroupMemberLeaveMessage obj) {
        // A member leaving this group keeps the screen open and only refreshes the current filter.
        String event_groupID = obj.getGroupId();
        if (event_groupID.equals(groupId)) {
            loadData(mMultiLineChooseLayout.getSelectedIndex());
        }
    }

    /**
     * Same rule as the member-remove handler: a matching, non-empty group id closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupMasterMessage(EventGroupMasterMessage master) {
        String groupID = master.getGroupId();
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(groupID)) {
            return;
        }
        if (groupId.equals(groupID)) {
            finish();
        }
    }

    /**
     * A clock event for this group reloads the fragments with the choice currently selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupClockMessage(EventGroupClockMessage event) {
        if (event.getGroupId().equals(groupId)) {
            loadData(mMultiLineChooseLayout.getSelectedIndex());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
