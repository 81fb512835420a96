/*
 * Manages the user's list of drink presets, each with a type, an amount and a concentration, kept
 * through DaoHelp. On start it loads the user's records, seeding and saving four defaults when
 * there are none, and shows them in a RecyclerView. The action bar's right button opens a bottom
 * popup that validates and saves a new entry, after which the list is reloaded from storage. The
 * select, cancel and delete buttons let the user tick entries and delete them, but only when there
 * are more than four, and the last four entries never get a checkbox. Back either leaves select
 * mode or returns the list to the caller.
 */
package com.norribex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.EventBusMessage.EventAlcoholUnit;
import com.norribex.health.R;
import com.norribex.health.adapter.WineAdapter;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.enmutype.WineEnmu;
import com.norribex.health.help.NumberHelp;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.WineObj;
import com.norribex.health.view.BottomBasePopWindow;
import com.norribex.health.view.SpinerPopWindow;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.HealthWine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WineListEditActivity extends BaseAcitvity implements WineAdapter.ItemClickListener, View.OnClickListener{
    private RecyclerView wine_recyclerView;
    private WineAdapter wineAdapter;
    private ArrayList<WineObj> wineObjs;
    /**
     * Sent with setResult when back closes the screen, together with the list under the key
     * WineList.
     */
    public static final int resultCode = 19;
    /**
     * True while checkboxes are shown; back then cancels the selection instead of closing.
     */
    private boolean isSelect;
    private AddWinePopWindow addWinePopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_list_edit);
        setRightImage(R.mipmap.add);
        setLeftTitle(R.string.drinkTestTitle3);
        wine_recyclerView = findViewById(R.id.wine_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL,false);
        wine_recyclerView.setLayoutManager(linearLayoutManager);
        initWineData();
        wineAdapter = new WineAdapter(wineObjs,true,4);
        wineAdapter.setItemClickListener(this);
        wine_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                // Gives every row a 24 px bottom gap except the last. Example: with 5 items,
                // positions 0 to 3 get 24 and position 4 gets 0.
                if (position != wineAdapter.getItemCount() - 1) {
                    outRect.bottom = 24;
                }
            }
        });
        wine_recyclerView.setAdapter(wineAdapter);
        findViewById(R.id.btn_select).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        // Select is offered only with more than four entries; cancel and delete start hidden.
        showSelectBtn(wineObjs.size() > 4,false);
        // Paired with the unregister in onDestroy so events stop reaching a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * INVISIBLE, not GONE, so hidden buttons keep their layout space.
     */
    private void showSelectBtn(boolean showSelect,boolean showCancel_delete){
        findViewById(R.id.btn_select).setVisibility(showSelect? View.VISIBLE: View.INVISIBLE);
        findViewById(R.id.btn_cancel).setVisibility(showCancel_delete? View.VISIBLE: View.INVISIBLE);
        findViewById(R.id.btn_delete).setVisibility(showCancel_delete? View.VISIBLE: View.INVISIBLE);
    }

    private void initWineData(){
        List<HealthWine> list = DaoHelp.getInstance().getWineList(HealthNetConfig.getInstance().getUserID(),true);
        String userId = HealthNetConfig.getInstance().getUserID();
        // Each call builds a new list object, so after a reload the adapter must be handed
        // wineObjs again, as the OK handler does.
        wineObjs = new ArrayList<>();
        // Null or empty means the user has no records. Four defaults are then saved and shown:
        // beer with 330 and 5f, white wine with 30 and 38f, red wine with 125 and 12f, and
        // cocktail with 70 and 16f.
        if(list ==null || list.size() == 0){
            HealthWine wine1 = new HealthWine(userId, WineEnmu.Beer.getType(),330,5f);
            DaoHelp.getInstance().addWine(wine1);
            WineObj wineObj1 = new WineObj(wine1);
            wineObjs.add(wineObj1);
            HealthWine wine2 = new HealthWine(userId,WineEnmu.WhiteWine.getType(),30,38f);
            DaoHelp.getInstance().addWine(wine2);
            WineObj wineObj2 = new WineObj(wine2);
            wineObjs.add(wineObj2);
            HealthWine wine3 = new HealthWine(userId,WineEnmu.RedWine.getType(),125,12f);
            DaoHelp.getInstance().addWine(wine3);
            WineObj wineObj3 = new WineObj(wine3);
            wineObjs.add(wineObj3);
            HealthWine wine4 = new HealthWine(userId,WineEnmu.Cocktail.getType(),70,16f);
            DaoHelp.getInstance().addWine(wine4);
            WineObj wineObj4 = new WineObj(wine4);
            wineObjs.add(wineObj4);
        }else{
            for(int i=0;i<list.size();i++){
                wineObjs.add(new WineObj(list.get(i)));
            }
        }
    }

    @Override
    protected void ActionEvent(ActionBarClickType actionBarClickType, View view) {
        if(actionBarClickType == ActionBarClickType.Right){
            // The popup is built once and reused; its showAtLocation override clears the inputs on
            // each show.
            if(addWinePopWindow == null)
                addWinePopWindow = new AddWinePopWindow(this);

            if (!addWinePopWindow.isShowing()) {
                addWinePopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    class AddWinePopWindow extends BottomBasePopWindow implements View.OnClickListener{

        private View cancelBtn,okBtn;
        private String[] wineArray;
        private SpinerPopWindow winePopWindow;
        private SpinerPopWindow dPopWindow;
        private String[] drinkDArrays;
        private TextView wineSpinner,d_spinner;
        private EditText edit_ml;
        private HealthWine healthWine;
        public AddWinePopWindow(Context context) {
            super(context);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            wineArray = context.getResources().getStringArray(R.array.wineArray);
            cancelBtn = view.findViewById(R.id.btn_cancel);
            okBtn = view.findViewById(R.id.btn_ok);
            cancelBtn.setOnClickListener(this);
            okBtn.setOnClickListener(this);
            wineSpinner = view.findViewById(R.id.wineSpinner);
            d_spinner = view.findViewById(R.id.d_spinner);
            edit_ml = view.findViewById(R.id.edit_ml);
            // Five characters cap the amount at 99999, so Integer.valueOf cannot overflow before
            // the 0 to 10000 check in checkInput.
            edit_ml.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            initDrinkArrays();
            winePopWindow = new SpinerPopWindow(context, wineSpinner,Arrays.asList(wineArray));
            winePopWindow.setHeight(500);
            dPopWindow = new SpinerPopWindow(context, d_spinner,Arrays.asList(drinkDArrays));
            dPopWindow.setHeight(500);

        }

        private void initDrinkArrays(){
            ArrayList<String> drinkList = new ArrayList<>();
            // Builds 201 choices, i * 0.5 for i from 0 to 200, giving 0.0 up to 100.0 as formatted
            // by the float_1f string. Example: i = 7 gives 3.5.
            for(int i=0;i<201;i++){
                drinkList.add(String.format(getString(R.string.float_1f),i*0.5d));
            }
            drinkDArrays = drinkList.toArray(new String[0]);
        }

        @Override
        public void showAtLocation(View parent, int gravity, int x, int y) {
            super.showAtLocation(parent, gravity, x, y);
            // Clears the previous entry so each opening starts blank.
            wineSpinner.setText(null);
            d_spinner.setText(null);
            edit_ml.setText(null);
        }

        private boolean checkInput(){
            String ml = edit_ml.getText().toString();
            if(TextUtils.isEmpty(ml)){
                ToastUtil.showToast(R.string.inputEmpty, Toast.LENGTH_SHORT);
                return false;
            }
            // Accepts 0 through 10000 inclusive. Example: "10001" shows the out-of-range toast and
            // nothing is saved.
            if(Integer.valueOf(ml) > 10000 || Integer.valueOf(ml) < 0){
                ToastUtil.showToast(R.string.drinkOutRange, Toast.LENGTH_SHORT);
                return false;
            }
            healthWine = new HealthWine();
            // The selected index is used directly on WineEnmu.values(), so the wineArray resource
            // must list types in the same order as the enum.
            healthWine.setWineType(WineEnmu.values()[winePopWindow.getSelectIndex()].getType());
            healthWine.setUserId(HealthNetConfig.getInstance().getUserID());
            healthWine.setMlValue(Integer.valueOf(ml));
            // The concentration is read back by parsing the display string at the chosen index.
            healthWine.setConcentration(NumberHelp.getFloat(drinkDArrays[dPopWindow.getSelectIndex()]));
            return true;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.btn_cancel:
                    dismiss();
                    break;
                case R.id.btn_ok:
                    if(checkInput()){
                        // The record is saved first, then the whole list is reloaded from storage
                        // so the new entry appears as a stored record.
                        DaoHelp.getInstance().addWine(healthWine);
                        dismiss();
                        initWineData();
                        wineAdapter.setWineObjList(wineObjs);
                        wineAdapter.notifyDataSetChanged();
                        showSelectBtn(wineObjs.size() > 4, wineObjs.size() <=4);
                    }
                    break;
            }
        }

        @Override
        public int setContentView() {
            return R.layout.add_wine_layout;
        }
    }

    @Override
    public void wineItemClick(int pos, int btnType) {

    }

    /**
     * Acts only with more than four entries. It shows checkboxes on every entry except the last
     * four. Example: with 6 entries, indices 0 and 1 get a checkbox and 2 to 5 do not.
     */
    private void selectClick(){
        List<WineObj> wineObjList = wineAdapter.getWineObjList();
        if(wineObjList.size() > 4){
            isSelect = true;
            showSelectBtn(false,true);
            if(wineObjList != null && wineObjList.size() > 0){
                for(int i=0;i<wineObjList.size();i++){
                    if(wineObjList.size()>=4 && i < wineObjList.size()-4){
                        wineObjList.get(i).setShowCheck(true);
                    }else{
                        wineObjList.get(i).setShowCheck(false);
                    }
                }
                wineAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Leaves select mode and resets every entry's checkbox to hidden and unticked.
     */
    private void cancelClick(){
        List<WineObj> wineObjList = wineAdapter.getWineObjList();
        isSelect = false;
        showSelectBtn(wineObjList.size() > 4,false);
        if(wineObjList != null && wineObjList.size() > 0){
            for(int i=0;i<wineObjList.size();i++){
                wineObjList.get(i).setShowCheck(false);
                wineObjList.get(i).setChecked(false);
            }
            wineAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Deletes each ticked entry from storage and from the adapter's list. Unticked entries just
     * lose their checkbox.
     */
    private void deleteClick(){
        isSelect = false;
        List<WineObj> wineObjList = wineAdapter.getWineObjList();
        if(wineObjList != null && wineObjList.size() > 0){
            for(int i=0;i<wineObjList.size();i++){
                WineObj wineObj = wineObjList.get(i);
                if(wineObj.isChecked()){
                    DaoHelp.getInstance().deleteWine(wineObj.getId());
                    wineObjList.remove(wineObj);
                    // Removing shifts the next entry into index i, so stepping back one keeps it
                    // from being skipped. Example: with A and B ticked and C not, removing A at 0
                    // brings B to 0, and i returns to 0 to check it.
                    i--;
                }else{
                    wineObj.setShowCheck(false);
                }
            }
            wineAdapter.notifyDataSetChanged();
        }
        // Button visibility follows the count left after deletion, so falling to four or fewer
        // hides select.
        showSelectBtn(wineObjList.size() > 4,false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_select: selectClick();
                break;
            case R.id.btn_cancel: cancelClick();
                break;
            case R.id.btn_delete: deleteClick();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if(isSelect){
            // Clicking cancel runs cancelClick through onClick, leaving select mode without
            // closing the screen.
            findViewById(R.id.btn_cancel).performClick();
        }else{
            Intent intent = new Intent();
            // Returns wineObjs, the list built by the most recent initWineData.
            intent.putExtra("WineList",wineObjs);
            setResult(resultCode, intent);
            finish();
        }
    }

    /**
     * Delivered on the main thread, so the adapter can rebind every row directly when the event
     * arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlcoholUnit(EventAlcoholUnit eventAlcoholUnit){
        wineAdapter.notifyDataSetChanged();
    }
}
