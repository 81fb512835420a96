/*
 * Shows the user's followed family members, or an empty-state screen, using locally stored data
 * that is refreshed from two server requests. On each resume it first shows what is in the
 * database, then after 500 ms requests the family list and the family messages. Each response or
 * failure saves or clears its table and sets its completion flag. The screen is redrawn only once
 * both flags are set again. A popup menu on the right action-bar icon shows the pending-message
 * count and leads to the messages, family list, add-family and QR-code screens.
 */
package com.norribex.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.fragment.FamilyDataFragment;
import com.norribex.health.fragment.FamilyNoDataFragment;
import com.norribex.health.help.ScreenshotUtil;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.MenuObj;
import com.norribex.health.unit.HttpObj2DbTools;
import com.norribex.health.view.HealthPopupMenu;
import com.norribex.health.view.MessageImageView;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.ResFamilyMessage;
import com.velvonex.httprequestlib.obj.ResMyFocusFamily;
import com.velvonex.userdb.FamilyMessageDb;

import java.util.ArrayList;
import java.util.List;

public class FamilyActivity extends BaseAcitvity implements RequsetHttpCallback, HealthPopupMenu.MenuItemClickListener {
    /**
     * Intent extra key whose value is passed unchanged to FamilyDataFragment as an argument under
     * the same key.
     */
    public static String SelectDate = "selectDate";
    private MessageImageView rightImageView;
    private HealthPopupMenu popup;
    private FragmentManager fragmentManager;
    private FamilyNoDataFragment familyNoDataFragment;
    private FamilyDataFragment familyDataFragment;
    private HealthHttp healthHttp;
    private int messageCount;
    /**
     * Together with familyListFlag, this records whether a request is finished; both start true so
     * that the first queryFamilyDb call in onResume shows cached data.
     */
    private boolean messageFlag = true;
    private boolean familyListFlag = true;
    /**
     * Cached so the popup menu's notification entry can be refreshed when it is opened.
     */
    private boolean haveNewMessage = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family);
        setLeftTitle(R.string.focusHealth);
        setRightImage(R.mipmap.right_more);
        // The square 40 dp size, the 6 dp side padding and the badge margin are applied only when
        // the action-bar image is a MessageImageView.
        if (getmRightImage() instanceof MessageImageView) {
            rightImageView = (MessageImageView) getmRightImage();

            ViewGroup.LayoutParams layoutParams = rightImageView.getLayoutParams();
            int size = ScreenshotUtil.dp2px(this, 40);
            int padding = ScreenshotUtil.dp2px(this, 6);
            layoutParams.width = size;
            layoutParams.height = size;
            rightImageView.setLayoutParams(layoutParams);
            rightImageView.setPadding(padding, 0, padding, 0);
            rightImageView.setMessageTopMargin(ScreenshotUtil.dp2px(MyApplication.getmContext(), 2));
            rightImageView.setMessageTopMargin(ScreenshotUtil.dp2px(MyApplication.getmContext(), 2));

        }
        initFragment();
        initHttp();

    }

    @Override
    protected void onResume() {
        super.onResume();
        queryFamilyDb();
        // The server refresh waits 500 ms after the database display.
        findViewById(R.id.fragment_layout).postDelayed(new Runnable() {
            @Override
            public void run() {
                queryHttpFamily();
            }
        }, 500);

    }

    private void queryHttpFamily() {
        showLoadingDialog();
        // Both flags are cleared before the two requests start, so queryFamilyDb ignores calls
        // until each request has answered. For example, if the family list returns first, only
        // familyListFlag becomes true and nothing is redrawn until the messages also come back.
        messageFlag = false;
        familyListFlag = false;
        healthHttp.getMyFamily();
        healthHttp.getFamilyMessage();
    }

    private void initHttp() {
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    private void initFragment() {
        familyDataFragment = new FamilyDataFragment();
        Bundle bundle = new Bundle();
        // Whatever value the caller put under SelectDate, including none, is handed to the data
        // fragment.
        bundle.putSerializable(SelectDate, getIntent().getSerializableExtra(SelectDate));
        familyDataFragment.setArguments(bundle);
        familyNoDataFragment = new FamilyNoDataFragment();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Starts on the empty-state fragment until queryFamilyDb finds stored family members.
        fragmentTransaction.replace(R.id.fragment_layout, familyNoDataFragment).commit();
    }

    private void showDataFragment() {
        // commitAllowingStateLoss lets the swap go ahead without an exception even if it runs
        // after the activity has saved its state, because it is reached from asynchronous
        // callbacks.
        fragmentManager.beginTransaction().replace(R.id.fragment_layout, familyDataFragment).commitAllowingStateLoss();
    }


    private void showNoFamilyFragment() {
        fragmentManager.beginTransaction().replace(R.id.fragment_layout, familyNoDataFragment).commitAllowingStateLoss();
    }

    @Override
    protected void ActionEvent(ActionBarClickType clickType, View view) {
        switch (clickType) {
            case Right:
                showPopMune(view);
                break;
        }
    }

    private void showPopMune(View view) {
        // The popup and its four entries are built once. Entry order sets the ids 0 to 3 that
        // onMenuItemClick switches on.
        if (popup == null) {
            popup = new HealthPopupMenu(this, view);
            popup.setOnMenuItemClickListener(this);
            ArrayList<MenuObj> menuObjs = new ArrayList<>();
            menuObjs.add(new MenuObj(getString(R.string.title_notification), haveNewMessage, String.valueOf(messageCount)));
            menuObjs.add(new MenuObj(getString(R.string.title_family)));
            menuObjs.add(new MenuObj(getString(R.string.title_add_family)));
            menuObjs.add(new MenuObj(getString(R.string.title_qr_code)));


            popup.setMenu(menuObjs);

        }
        // The notification entry is refreshed on every show, because the count may have changed
        // since the popup was built.
        popup.showItemNotifation(0, haveNewMessage, String.valueOf(messageCount));
        popup.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMenuItemClick(int id, int index) {
        switch (id) {
            case 0://消息
                startActivity(new Intent(this, FamilyMessageActivity.class));
                break;
            case 1://家人列表
                startActivity(new Intent(this, MyFamilyActivity.class));
                break;
            case 2://添加
                startActivity(new Intent(this, AddFamilyActivity.class));
                break;
            case 3://二维码
                startActivity(new Intent(this, QrCodeActivity.class));
                break;
        }
        popup.dismiss();
    }

    /**
     * Counts the stored family messages returned by getDealFamilyMessage for the current user;
     * null is counted as 0.
     */
    private int checkFamilyMassege() {
        String userID = HealthNetConfig.getInstance().getUserID();
        List<FamilyMessageDb> dealFamilyMessage = DaoHelp.getInstance().getDealFamilyMessage(userID);
        return dealFamilyMessage == null ? 0 : dealFamilyMessage.size();
    }

    private void queryFamilyDb() {
        // Does nothing while either server request is still pending.
        if (messageFlag && familyListFlag) {
            if (isDestroyed()) {
                return;
            }
            List allFol = DaoHelp.getInstance().getAllFocusFamily(HealthNetConfig.getInstance().getUserID());
            // The UI work is posted to the main thread so the same path works whether it is called
            // from onResume or from a DaoHelp callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Closes the loading dialog opened by queryHttpFamily.
                    dismissDialog();
                    messageCount = checkFamilyMassege();
                    if (messageCount > 0) {
                        rightImageView.setShowMessage(true);
                        rightImageView.setMessage(String.valueOf(messageCount));
                        haveNewMessage = true;
                    } else {
                        rightImageView.setShowMessage(false);
                        haveNewMessage = false;
                    }
                    // The data fragment is shown only when at least one followed family member is
                    // stored.
                    if (allFol != null && allFol.size() > 0) {
                        showDataFragment();
                    } else {
                        showNoFamilyFragment();
                    }
                }
            });

        }
    }

    @Override
    public void onResponse(RequestType type, BaseServiceObj result) {
        switch (type) {
            case MyFocusFamily://获取我的关注家人
                // The flag is set before any branch, so every outcome below counts as this request
                // being finished.
                familyListFlag = true;
                ResMyFocusFamily resMyFocusFamily = (ResMyFocusFamily) result;
                if (resMyFocusFamily.isSuccess() && resMyFocusFamily.getData().size() > 0) {
                    // A non-empty list is written to the database before the refresh runs, so
                    // queryFamilyDb reads the new rows.
                    HttpObj2DbTools.saveFocusFamilyData(resMyFocusFamily.getData(), new DaoHelp.DbCallback() {
                        @Override
                        public void dbCallback() {
                            queryFamilyDb();
                        }
                    });

                } else if (resMyFocusFamily.isSuccess() && resMyFocusFamily.getData().size() == 0) {
                    // An empty successful result clears the stored list, so the screen falls back
                    // to the empty-state fragment.
                    DaoHelp.getInstance().clearFocusFamily(new DaoHelp.DbCallback() {
                        @Override
                        public void dbCallback() {
                            queryFamilyDb();
                        }
                    });
                } else if (!resMyFocusFamily.isSuccess()) {
                    // On a server error the cached rows are shown again and the server's message
                    // is shown as a toast.
                    queryFamilyDb();
                    ToastUtil.showToast(result.getMsg(), Toast.LENGTH_SHORT);
                }
                break;
            case GetFamilyMessage://获取家人消息
                messageFlag = true;
                ResFamilyMessage resFamilyMessage = (ResFamilyMessage) result;
                if (resFamilyMessage.isSuccess() && resFamilyMessage.getData().size() > 0) {
                    // Messages are saved first; the badge count is read from the database in
                    // queryFamilyDb.
                    HttpObj2DbTools.saveFamilyMessageData(resFamilyMessage.getData(), new DaoHelp.DbCallback() {
                        @Override
                        public void dbCallback() {
                            queryFamilyDb();
                        }
                    });
                } else if (resFamilyMessage.isSuccess() && resFamilyMessage.getData().size() == 0) {
                    DaoHelp.getInstance().clearFamilyMessage(new DaoHelp.DbCallback() {
                        @Override
                        public void dbCallback() {
                            queryFamilyDb();
                        }
                    });
                } else if (!resFamilyMessage.isSuccess()) {
                    queryFamilyDb();
                    ToastUtil.showToast(result.getMsg(), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public void onFailure(RequestType type, int code, String msg) {
        // A network failure marks the request as finished and redraws from the cached data, so one
        // failed request does not stop the other from updating the screen.
        switch (type) {
            case MyFocusFamily:
                familyListFlag = true;
                queryFamilyDb();
                ToastUtil.showToast(msg, Toast.LENGTH_SHORT);
                break;
            case GetFamilyMessage:
                messageFlag = true;
                ToastUtil.showToast(msg, Toast.LENGTH_SHORT);
                queryFamilyDb();
                break;
        }
    }
}
