/*
 * Shows the current user's hangover records as a vertical list. Stored records are read from the
 * local database and shown at once, and then a server request fetches the list again. A successful
 * reply is saved to the database on a worker thread and the list is rebuilt from the database, so
 * the screen renders database rows rather than the reply itself. A loading dialog appears only
 * when the database had no records, and the success, error and failure paths each close it.
 * Tapping an item opens its detail screen for a result, and a RESULT_OK return reloads from the
 * database.
 */
package com.norribex.health.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.adapter.HangoverAdapter;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.HangoverRecordObj;
import com.norribex.health.unit.HangoverTools;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.UserHangoverList;
import com.velvonex.userdb.UserHangoverDb;

import java.util.ArrayList;
import java.util.List;

/**
 * 宿醉记录列表Activity
 */
public class HangoverRecordListActivity extends BaseAcitvity implements HangoverAdapter.ItemClickListener ,RequsetHttpCallback {
    private RecyclerView recyclerView;
    private HangoverAdapter hangoverAdapter;
    /**
     * Each loadDb call replaces this with a new list. It is still null when initRecycler builds
     * the adapter, so the adapter gets its list later through setHangoverRecordObjList.
     */
    private List<HangoverRecordObj> hangoverRecordObjList;
    /**
     * Created in initHttp; its replies come back through this activity's onResponse and onFailure.
     */
    private HealthHttp healthHttp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hangover_record_list);
        setLeftTitle(R.string.hangoverRecord);
        // Order matters: initRecycler must run before loadRecordData because loadDb hands its list
        // to hangoverAdapter, and initHttp must run before it because loadRecordData calls
        // healthHttp.
        initRecycler();
        initHttp();
        loadRecordData();

    }

    private void initHttp() {
        healthHttp=new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    private void initRecycler() {
        hangoverAdapter=new HangoverAdapter(hangoverRecordObjList);
        hangoverAdapter.setItemClickListener(this);
        recyclerView =findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(hangoverAdapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Gives each item a 20 px gap above it and no other spacing.
                outRect.top=20;
                outRect.left=0;
                outRect.right=0;
                outRect.bottom=0;
            }
        });
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View vireview) {

    }

    /** 加载测量数据 **/
    private void loadRecordData() {
       loadDb();
       // onCreate runs on the UI thread, so the Runnable posted by loadDb has already run, and
       // dismissed any dialog, before this check. The dialog shown here stays up until onResponse
       // or onFailure closes it. With cached rows there is no dialog while the server list loads.
       if(hangoverRecordObjList.size()==0)
           showLoadingDialog();
       healthHttp.getUserHangoverList();
    }

    /**  加载数据库中的数据 **/
    private void loadDb() {
        // Fetches rows for the logged-in user ID. A null or empty result leaves an empty list,
        // which loadRecordData treats as nothing cached.
        List<UserHangoverDb> ls=DaoHelp.getInstance().getHangoverDbFinishList(HealthNetConfig.getInstance().getUserID());
        hangoverRecordObjList=new ArrayList<>();
        if(ls!=null&&ls.size()>0){
            for (int i = 0; i <ls.size() ; i++) {
                UserHangoverDb db=ls.get(i);
                HangoverRecordObj obj=new HangoverRecordObj();
                obj.setLevel(db.getLevel());
                obj.setDbId(db.getId());
                obj.setTime(db.getTime());
                hangoverRecordObjList.add(obj);
            }
        }
        // Held in a final local so the posted Runnable shows the list built by this call, even if
        // a later loadDb replaces the field first.
        final List<HangoverRecordObj> newList=hangoverRecordObjList;
        // loadDb also runs on a worker thread after a server sync, so handing the list to the
        // adapter, closing the dialog and refreshing the adapter are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hangoverAdapter.setHangoverRecordObjList(newList);
                dismissDialog();
                hangoverAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void itemClick(int position, long dbId) {
        // 111 is the request code that onActivityResult checks. A detail screen closing with
        // RESULT_OK reloads local rows only, with no server call.
        HangoverDetailActivity.toHangoverDetailActivityForResult(this,dbId,111);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==111){
            if(resultCode==RESULT_OK){
                loadDb();
            }
        }
    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj baseServiceObj) {
        switch (requestType) {
            case GetHangoverList:
                UserHangoverList userHangoverList= (UserHangoverList) baseServiceObj;
                if(userHangoverList.isSuccess()){
                    // Saving and reloading run off the UI thread; loadDb posts the adapter update
                    // and the dialog dismissal back to it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HangoverTools.saveHttp2Db(userHangoverList);
                            loadDb();
                        }
                    }).start();
                }else{
                    // A server-side error keeps the database rows on screen and only reports the
                    // message.
                    ToastUtil.showToast(userHangoverList.getMsg(),Toast.LENGTH_SHORT);
                    dismissDialog();
                }
                break;
        }
    }

    @Override
    public void onFailure(RequestType requestType, int code, String msg) {
        switch (requestType) {
            case GetHangoverList:
                dismissDialog();
                ToastUtil.showToast(msg,Toast.LENGTH_SHORT);
                break;
        }

    }
}
