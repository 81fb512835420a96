/*
 * Shows a list of food items received from the caller in a five-column grid and hands the same
 * list back when the user presses back. The right action-bar image opens a bottom popup where the
 * user types up to 300 characters. Confirming sends that text through HealthHttp.userShare, and
 * the activity, registered as the request callback, closes the loading dialog and toasts the
 * server message or error. The popup is created on first use and reused afterwards.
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
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.adapter.FoodAdapter;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.FoodObj;
import com.norribex.health.view.BottomBasePopWindow;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.obj.BaseServiceObj;

import java.util.ArrayList;

public class FoodListEditAcitity extends BaseAcitvity implements FoodAdapter.ItemClickListener, RequsetHttpCallback {
    private RecyclerView foodRecyclerView;
    private FoodAdapter foodAdapter;
    private ArrayList<FoodObj> foodObjs;
    private ShareMorePopWindow shareMorePopWindow;
    private HealthHttp healthHttp;
    /**
     * Result code the activity finishes with in onBackPressed, so a caller has to check for 18,
     * not RESULT_OK, to read the returned list.
     */
    public static final int resultCode = 18;

    @Override
    protected void onCreate(Bundle saveBundle) {
        super.onCreate(saveBundle);
        setContentView(R.layout.activity_food_list_edit_acitity);
        // HealthHttp is set up during creation, before any tap can reach the popup's confirm
        // button, because that handler calls healthHttp directly.
        initHttp();
        setRightImage(R.mipmap.add);
        setLeftTitle(R.string.drink_title);
        foodRecyclerView= findViewById(R.id.food_recyclerView);
        // The item decoration below also reads this span count of 5 to find last-column items, so
        // the spacing follows any change to it.
        GridLayoutManager foodGridLayoutManager=new GridLayoutManager(this,5);

        foodRecyclerView.addItemDecoration(  new RecyclerView.ItemDecoration() {
            /**
             * @param outRect     能够设置控件边界的类
             * @param view        RecyclerView的每一个子view
             * @param parent      RecyclerView
             * @param state
             */
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Turns the adapter position into a 1-based count so every fifth item is the last
                // column and gets no right gap. For example, position 4 gives 5, and 5 % 5 == 0, so
                // its right offset is 0.
                int position = parent.getChildAdapterPosition(view) + 1;
                if(position%foodGridLayoutManager.getSpanCount()==0)
                    outRect.right=0;
                else
                    outRect.right=10;
                // Every item gets 20 px of space below and none above or to the left; only the 10
                // px right gap is dropped in the last column, so each row ends flush.
                outRect.left=0;
                outRect.top=0;
                outRect.bottom=20;
            }});
        foodRecyclerView.setLayoutManager(foodGridLayoutManager);
        // The list is read from the "FoodList" extra as a serializable ArrayList; if the extra is
        // absent this is null and goes to the adapter as is.
        foodObjs= (ArrayList<FoodObj>) getIntent().getSerializableExtra("FoodList");
        foodAdapter=new FoodAdapter(foodObjs,false,this);
        foodAdapter.setItemClickListener(this);
        foodRecyclerView.setAdapter(foodAdapter);
    }

    private void initHttp() {
        healthHttp=new HealthHttp(this );
        healthHttp.setOnRequsetHttpCallback(this);
    }

    @Override
    protected void ActionEvent(ActionBarClickType mCurrentType, View view) {
        // Only the right action-bar button is handled; other click types do nothing here.
        if(mCurrentType== ActionBarClickType.Right){
            if(shareMorePopWindow==null)
                shareMorePopWindow=new ShareMorePopWindow(this);
            // Keeps a repeated tap on the button from showing the popup again while it is already
            // open.
            if(!shareMorePopWindow.isShowing())
                shareMorePopWindow.showAtLocation(view, Gravity.BOTTOM,0,0);
        }
    }

    /**
     * Bottom popup holding the share text field with OK and cancel buttons; its layout is
     * share_more_layout, returned by setContentView, and the constructor looks its widgets up in
     * the inherited view field.
     */
    class ShareMorePopWindow extends BottomBasePopWindow implements View.OnClickListener{
        private View okBtn;
        private View cancelBtn;
        private EditText editContent;
        public ShareMorePopWindow(Context context){
            super(context);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            editContent = view.findViewById(R.id.edit_content);
            // The length filter stops typing past 300 characters in the field itself, the same
            // limit that checkContent reports.
            editContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
            cancelBtn = view.findViewById(R.id.btn_cancel);
            okBtn = view.findViewById(R.id.btn_ok);
            cancelBtn.setOnClickListener(this);
            okBtn.setOnClickListener(this);
        }
        @Override
        public int setContentView() {
            return R.layout.share_more_layout;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case  R.id.btn_cancel:
                    dismiss();
                    break;
                case  R.id.btn_ok:
                    // The popup is dismissed and the loading dialog shown only after the text
                    // passes checkContent; if the check fails, the popup stays open with the typed
                    // text.
                    if(checkContent()){
                        dismiss();
                        showLoadingDialog();
                        healthHttp.userShare(editContent.getText().toString());
                    }
                    break;
            }
        }

        /**
         * Returns false and shows a toast for empty text or for text longer than 300 characters;
         * whitespace-only text counts as non-empty, since TextUtils.isEmpty checks only the
         * length.
         */
        private boolean checkContent() {
            String content = editContent.getText().toString();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showToast(R.string.inputEmpty, Toast.LENGTH_SHORT);
                return false;
            } else if (content.length() > 300) {
                ToastUtil.showToast(getString(R.string.maxInput, 300), Toast.LENGTH_SHORT);
                return false;
            }
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        // Sends back the same list object received in onCreate under the same "FoodList" key, then
        // finishes without calling super.onBackPressed.
        Intent intent=new Intent();
        intent.putExtra("FoodList",foodObjs);
        setResult(resultCode,intent);
        finish();
    }

    @Override
    public void foodItemClick(int category, int position) {

    }

    @Override
    public void onResponse(RequestType type, BaseServiceObj response) {
        // Only UserShare is handled, the one request type this activity sends.
        switch (type){
            case UserShare:
                ToastUtil.showToast(response.getMsg(),Toast.LENGTH_LONG);
                dismissDialog();
                break;
        }

    }

    @Override
    public void onFailure(RequestType type, int errorNo, String message) {
       // Any failed request closes the loading dialog and shows the error message for a long
       // duration.
       dismissDialog();
        ToastUtil.showToast(message,Toast.LENGTH_LONG);
    }
}
