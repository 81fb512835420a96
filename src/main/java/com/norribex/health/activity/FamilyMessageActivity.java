/*
 * Lists family-related messages for the logged-in user and lets the user accept or reject each
 * one. The list is always drawn from the local database. onCreate shows the cached rows, then
 * fetches from the server. Each response writes to the database and reloads through initData in
 * that write's callback. Accepting or rejecting a message remembers it in a field, so that the
 * GreaFamily response can update that same row.
 */
package com.norribex.health.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.MyApplication;
import com.norribex.health.R;
import com.norribex.health.adapter.MessageAdapter;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.FamilyMessageTools;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.unit.BadgeHelper;
import com.norribex.health.unit.HttpObj2DbTools;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.ResFamilyMessage;
import com.velvonex.userdb.FamilyMessageDb;

import java.util.List;

public class FamilyMessageActivity extends BaseAcitvity implements  RequsetHttpCallback, MessageAdapter.onItemClickListener  {
    private RecyclerView messageRecyclerView;
    private MessageAdapter adapter;
    private HealthHttp healthHttp;
    /**
     * Holds the message passed to the most recent accept call. The GreaFamily success branch
     * updates this row, so a second tap before the reply replaces it.
     */
    private FamilyMessageDb familyMessageDb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_message);
        setLeftTitle(R.string.title_notification);
        // The adapter must exist before initData fills it. Called from the main thread here,
        // initData's runOnUiThread runs at once, so its dismissDialog happens before the loading
        // dialog below is shown.
        initView();
        initHttp();
        initData();
        showLoadingDialog();
        healthHttp.getFamilyMessage();
    }
    private void initHttp() {
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }
    private void initView() {
        messageRecyclerView = this.findViewById(R.id.messageRecyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        messageRecyclerView.setLayoutManager(manager);
        messageRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Adds a 10-pixel gap under every item and no other spacing.
                    outRect.bottom=10;
                    outRect.left=0;
                    outRect.right=0;
                    outRect.top=0;

            }
        });
        adapter = new MessageAdapter();
        adapter.setItemClickListener(this);
        messageRecyclerView.setAdapter(adapter);
    }
    /**
     * Reads this user's messages from the database, hands them to the adapter and recomputes the
     * family badge count. The adapter refresh and dialog dismiss are posted to the UI thread
     * because database callbacks also call this method.
     */
    private void initData(){
        List<FamilyMessageDb> messageObjList = DaoHelp.getInstance().getFamilyMessage(HealthNetConfig.getInstance().getUserID());
        adapter.setMessageObjList(messageObjList);
        BadgeHelper.setFamilyCount(FamilyMessageTools.getFamilyMessageCount(), MyApplication.getmContext());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissDialog();
               adapter.notifyDataSetChanged();
            }
        });

    }


    @Override
    protected void ActionEvent(ActionBarClickType type, View v) {

    }

    @Override
    public void onResponse(RequestType type, BaseServiceObj commenResponse) {
        switch (type){
            case GetFamilyMessage:
                ResFamilyMessage familyMessage = (ResFamilyMessage) commenResponse;
                // A non-empty server list is saved, and an empty one clears the local table.
                // Either way the screen reloads only after the database callback, and a failed
                // request still shows the cached rows.
                if(familyMessage.isSuccess() &&familyMessage.getData().size()>0){
                    HttpObj2DbTools.saveFamilyMessageData(familyMessage.getData(), new DaoHelp.DbCallback() {
                        @Override
                        public void dbCallback() {
                            initData();
                        }
                    });
                }else if(familyMessage.isSuccess() &&familyMessage.getData().size()==0){
                    DaoHelp.getInstance().clearFamilyMessage(new DaoHelp.DbCallback() {
                        @Override
                        public void dbCallback() {
                            initData();
                        }
                    });
                }else if(!familyMessage.isSuccess()){
                    initData();
                    ToastUtil.showToast(commenResponse.getMsg(),Toast.LENGTH_SHORT);
                }
                break;
            case GreaFamily:

                if(commenResponse.isSuccess()){
                    // On success the remembered message is set to state 1 and saved; the reload
                    // then dismisses the dialog. The success toast is shown at once, without
                    // waiting for the database write.
                    familyMessageDb.setState(1);
                    DaoHelp.getInstance().updateFamilyMessage(familyMessageDb, new DaoHelp.DbCallback() {
                        @Override
                        public void dbCallback() {
                            initData();
                        }
                    });
                        ToastUtil.showToast(R.string.addFamilySuccess,Toast.LENGTH_SHORT);
                }else{
                    dismissDialog();
                    ToastUtil.showToast(commenResponse.getMsg(),Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(RequestType type, int errCode, String errInfo) {
        switch (type){
            case GetFamilyMessage:
                ToastUtil.showToast(errInfo,Toast.LENGTH_SHORT);
                initData();
                break;
            case GreaFamily:
                ToastUtil.showToast(errInfo,Toast.LENGTH_SHORT);
                dismissDialog();
                break;
            default:
                break;
        }
    }
    @Override
    public void accept(FamilyMessageDb data, boolean accept) {
        this.familyMessageDb = data;
        showLoadingDialog();
        // Sends the user's answer for this message. The outcome arrives in onResponse or onFailure
        // under GreaFamily.
        healthHttp.greaFamily(data.getUserFamilyId(),accept);
    }


}
