/*
 * Turns phone-state broadcasts and PhoneStateListener updates into PhoneState events for one
 * static MyPhoneEventCallback. onReceive reads the state and number from the intent, looks up a
 * contact name and sends RINGING, OFFHOOK or IDLE. On IDLE it also restores a ringer mode that
 * MyAndroidPhoneEvent saved. The listener maps TelephonyManager call states the same way and adds
 * NoNumber handling. Both paths use mcontext, which onReceive sets, so the listener needs
 * onReceive to have run first.
 */
package com.velvonex.androidphone;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.CallLog;
import android.provider.Contacts;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.velvonex.Tools.log;

/**
 * 安卓手机状态
 */
public class PhoneReceiver extends BroadcastReceiver {
    private static String RingingNum;
    /**
     * Holds the last state this instance sent. The listener uses it to decide whether a NoNumber
     * update should also be reported as IDLE.
     */
    private PhoneState lastPhoneState;
    /**
     * Static, so the callback set through MyAndroidPhoneEvent reaches every instance the system
     * creates.
     */
    private static MyPhoneEventCallback callback;

    public static void setOnPhoneEventCallback(MyPhoneEventCallback callback) {
        PhoneReceiver.callback = callback;
    }

    /**
     * Records the state before notifying, so lastPhoneState is updated even when no callback is
     * set.
     */
    private void sendEvent(String phoneNumber, String contactName, PhoneState state) {
        lastPhoneState = state;
        if (callback != null)
            callback.CallPhoneState(phoneNumber, contactName, state);
    }

    public PhoneReceiver() {
    }

    @Override
    public IBinder peekService(Context myContext, Intent service) {
        return super.peekService(myContext, service);
    }

    private Context mcontext;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Stored for getContactName and the ringer restore, which run later in this call and in
        // the listener.
        mcontext = context;
        getResultData();
        String action = intent.getAction();
        log.e("action" + intent.getAction());
        // Outgoing-call broadcasts produce no event.
        if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            getResultData();
        } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
            String stateStr = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            String contactName = "";
            // Numbers of three characters or fewer skip the contact lookup and keep an empty name.
            if (number != null && number.length() > 3) {
                try {
                    contactName = getContactName(number);
                } catch (Exception ex) {
                    log.e("读取联系人错误：" + ex.getMessage());
                }
            }
            log.e("电话操作类型：" + stateStr + " 电话号码：" + number);
            // A null or empty number sends no event, whatever the state.
            if (number != null && !number.equals("")) {
                if (stateStr.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) {
                    sendEvent(number, contactName, PhoneState.RINGING);
                } else if (stateStr.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_IDLE)) {
                    //挂断后如果是设置过静音就恢复正常模式
                    if (MyAndroidPhoneEvent.realState != -1) {
                        // A saved mode is put back only when Do Not Disturb access exists on 6.0
                        // and later. Otherwise the access settings screen opens instead.
                        NotificationManager notificationManager = (NotificationManager) mcontext.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !notificationManager.isNotificationPolicyAccessGranted()) {
                            Intent settingsIntent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mcontext.startActivity(settingsIntent);
                        } else {
                            AudioManager am = (AudioManager) mcontext.getSystemService(Context.AUDIO_SERVICE);
                            am.setRingerMode(MyAndroidPhoneEvent.realState);
                        }
                    }
                    // Reset after every IDLE in either branch, so a later call does not restore an
                    // old mode.
                    MyAndroidPhoneEvent.realState = -1;
                    sendEvent(number, contactName, PhoneState.IDLE);
                } else if (stateStr.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    sendEvent(number, contactName, PhoneState.OFFHOOK);
                }
            }
            log.e("来电");
        } else {
            log.e("未知状态：" + action);
        }
    }

    //通过电话号码获取联系人姓名
    private String getContactName(String phoneNum) {
        // Empty input returns null without a query.
        if (TextUtils.isEmpty(phoneNum))
            return null;
        ContentResolver contentResolver = mcontext.getContentResolver();
        Cursor cursor = null;
        String[] cols = new String[]{ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
        try {
            // PhoneLookup matches the number against stored contacts. Column 1 of cols is
            // DISPLAY_NAME, which is read below.
            cursor = contentResolver.query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNum)),
                    cols, null, null, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            try {
                // If the ContactsContract query throws, the legacy Contacts.Phones filter URL is
                // tried with the same columns.
                cursor = contentResolver.query(Uri.withAppendedPath(Contacts.Phones.CONTENT_FILTER_URL, Uri.encode(phoneNum)),
                        cols, null, null, null);
            } catch (Exception ex1) {
                ex1.printStackTrace();
            }
        }
        String name = null;
        // Takes the first matching row's name. With no match the method returns null, and callers
        // then pass a null name on.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            name = cursor.getString(1);
        }
        // When both queries failed the cursor is null and this line throws. Both callers catch the
        // exception and keep an empty name.
        cursor.close();
        return name;
    }

    /**
     * Maps TelephonyManager call states to PhoneState events, restoring the ringer on IDLE just as
     * onReceive does.
     */
    private PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            log.e("电话操作类型：" + state + " 电话号码：" + incomingNumber);
            String contactName = "";
            if (incomingNumber != null && incomingNumber.length() > 3) {
                try {
                    contactName = getContactName(incomingNumber);
                } catch (Exception ex) {
                    log.e("读取联系人错误：" + ex.getMessage());
                }
            }
            // Numbers of two characters or fewer, null included, take the NoNumber branch. A
            // three-character number is mapped normally, but without a contact name.
            if (incomingNumber != null && incomingNumber.length() > 2) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        log.e("挂断");
                        //挂断后如果是设置过静音就恢复正常模式
                        if (MyAndroidPhoneEvent.realState != -1) {
                            NotificationManager notificationManager = (NotificationManager) mcontext.getSystemService(Context.NOTIFICATION_SERVICE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !notificationManager.isNotificationPolicyAccessGranted()) {
                                Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mcontext.startActivity(intent);
                            } else {
                                AudioManager am = (AudioManager) mcontext.getSystemService(Context.AUDIO_SERVICE);
                                am.setRingerMode(MyAndroidPhoneEvent.realState);
                            }
                        }
                        MyAndroidPhoneEvent.realState = -1;
                        sendEvent(incomingNumber, contactName, PhoneState.IDLE);
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        log.e("发送接听");
                        sendEvent(incomingNumber, contactName, PhoneState.OFFHOOK);
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        log.e("发送响铃");
                        sendEvent(incomingNumber, contactName, PhoneState.RINGING);
                        break;
                    default:
                        sendEvent(incomingNumber, contactName, PhoneState.Other);
                        break;
                }
            } else {
                // Captured here because sendEvent overwrites lastPhoneState.
                PhoneState previousState = lastPhoneState;
                sendEvent(incomingNumber, contactName, PhoneState.NoNumber);
                // If nothing was sent before, or the last state was RINGING, IDLE follows
                // NoNumber. For example, RINGING followed by an update with no number yields
                // NoNumber and then IDLE.
                if (previousState == null || previousState == PhoneState.RINGING) {
                    sendEvent(incomingNumber, contactName, PhoneState.IDLE);
                }
            }
        }
    };

    /**
     * Reads the duration of each call-log row that matches the number and the given type string.
     * The result does not depend on those rows and is false.
     */
    private boolean getCallLogState(String incomingNumber) {
        Cursor cursor = mcontext.getContentResolver().query(CallLog.Calls.CONTENT_URI, new String[]{
                CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DURATION}, CallLog.Calls.NUMBER + "=? and " + CallLog.Calls.TYPE + "= ?", new String[]{incomingNumber, "CallLog.Calls.TYPE"}, null);
        while (cursor.moveToNext()) {
            cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION));
        }
        return false;
    }
}
