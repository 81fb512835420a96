/*
 * Manages the user's emergency contacts by swapping an add-contact fragment and a contact-list
 * fragment in one container. On start it shows the locally stored contacts at once and asks the
 * server for the list. A successful reply is saved to the database and the screen is rebuilt from
 * it. Adding and deleting happen in separate activities started for a result, and a RESULT_OK
 * return triggers the same rebuild through resetUI. The action-bar add button is shown only with
 * the list.
 */
package com.norribex.health.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.fragment.AddContactFragment;
import com.norribex.health.fragment.ContactListFragment;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.unit.HttpObj2DbTools;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.ResContactsList;
import com.velvonex.userdb.UserContactDb;

import java.util.List;

public class EmergencyContactActivity extends BaseAcitvity implements RequsetHttpCallback, AddContactFragment.AddCallback, ContactListFragment.DeleteCallback {

    private AddContactFragment addContactFragment;
    private ContactListFragment contactListFragment;
    private FragmentManager fragmentManager;
    private Fragment currentFragment;

    /**
     * Codes passed to selectFragment to pick which fragment fills the container.
     */
    private final int AddContactType=1;
    private final int ShowContactListType=2;

    private HealthHttp healthHttp;

    /**
     * Contacts last read from the database in resetUI; the add limit and back navigation are
     * judged from this list.
     */
    private List<UserContactDb> allContacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_contact);
        setLeftTitle(R.string.emergencyContact);
        setRightImage(R.mipmap.add);
        initHttp();
        initFragment();
        showLoadingDialog();
        healthHttp.getContactsList();

        // Local contacts are shown at once while the loading dialog is up; resetUI runs again
        // after the server list is stored.
        resetUI();
    }


    @Override
    public void onBackPressed() {

        // Back from the add form returns to the list only when there are contacts to show;
        // otherwise the screen closes.
        if(addContactFragment!=null&&addContactFragment.isAdded()){
            if(allContacts!=null&&allContacts.size()>0){
                selectFragment(ShowContactListType);
                return;
            }
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initHttp(){
        healthHttp=new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    private void initFragment(){
        addContactFragment=new AddContactFragment();
        addContactFragment.setAddCallback(this);
        contactListFragment=new ContactListFragment();
        contactListFragment.setDeleteCallback(this);
        fragmentManager=getSupportFragmentManager();
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {
        switch (type){
            case Right:{
                // The add form opens only while fewer than 5 contacts are stored; example: with 5
                // stored, the limit toast is shown instead.
                if(allContacts.size()<5){
                    selectFragment(AddContactType);
                }else{
                    ToastUtil.showToast(R.string.add_contact_limit,Toast.LENGTH_SHORT);
                }
            }break;
        }
    }

    private void selectFragment(int type){
        switch (type){
            case ShowContactListType:{
                // Replace keeps one fragment in the container, and commitAllowingStateLoss lets
                // the swap run even after the activity has saved its state, such as when a reply
                // arrives in the background.
                fragmentManager.beginTransaction().replace(R.id.fragment_layout,contactListFragment).commitAllowingStateLoss();
                currentFragment=contactListFragment;
                setRightImage(R.mipmap.add);
            }break;
            case AddContactType:{
                fragmentManager.beginTransaction().replace(R.id.fragment_layout,addContactFragment).commitAllowingStateLoss();
                currentFragment=addContactFragment;
                // The right image is cleared in add mode, so the add button appears only with the
                // list.
                setRightImage(null);
            }break;
        }
    }

    private void resetUI(){
        // A missing or empty list opens the add form; otherwise the list fragment receives the
        // contacts just read.
        allContacts= DaoHelp.getInstance().getAllContacts(HealthNetConfig.getInstance().getUserID());
        if(allContacts==null||allContacts.size()<=0){
            selectFragment(AddContactType);
        }else{
            selectFragment(ShowContactListType);
            contactListFragment.setContactList(allContacts);
        }
    }


    @Override
    public void onResponse(RequestType requestType, BaseServiceObj baseServiceObj) {
        switch (requestType){
            case GetContactsList:{
                // The reply for this request is cast to ResContactsList, and the dialog is
                // dismissed on both branches.
                ResContactsList resContactsList=(ResContactsList)baseServiceObj;
                if(resContactsList.isSuccess()){
                    //将列表显示出来
                    HttpObj2DbTools.saveContactList(resContactsList.getData());
                    resetUI();
                    dismissDialog();
                }else {
                    dismissDialog();
                    ToastUtil.showToast(resContactsList.getMsg(), Toast.LENGTH_SHORT);
                }
            }break;
        }
    }

    @Override
    public void onFailure(RequestType requestType, int code, String msg) {
        switch (requestType){
            case GetContactsList:{
                dismissDialog();
                ToastUtil.showToast(msg,Toast.LENGTH_SHORT);
            }break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 100 and 101 match addClick and deleteClick; a cancelled child screen
        // leaves this screen unchanged.
        if(requestCode==100&&resultCode==RESULT_OK){
            //添加联系人
            resetUI();
        }else if(requestCode==101&&resultCode==RESULT_OK){
            //删除联系人，重置页面
            resetUI();
        }
    }

    /*
    * 响应添加联系人按钮
    * */
    @Override
    public void addClick(String notifyType) {
        // The notify type from the add fragment is passed on under the key "notifyType".
        Intent intent=new Intent(this,ContactPhoneActivity.class);
        intent.putExtra("notifyType",notifyType);
        startActivityForResult(intent,100);
    }

    @Override
    public void deleteClick(String mobile) {
        // The detail screen is told which contact to show only through its mobile number.
        Intent intent=new Intent(this,ContactDetailActivity.class);
        intent.putExtra("Mobile",mobile);
        startActivityForResult(intent,101);
    }
}
