/*
 * Base screen that places every subclass layout inside a shared layout with a custom toolbar,
 * sends toolbar taps to the abstract ActionEvent() and manages one lazily created loading dialog.
 * onCreate() installs the shared layout, and the overridden setContentView() methods then add the
 * subclass view into the baseContentView container, so subclasses must set their content after
 * super.onCreate(). Back navigation and left-icon visibility depend on the runtime simple class
 * name, so renaming a subclass changes how it behaves. Each instance is added to AppManager on
 * create and removed on destroy.
 */
package com.norribex.health;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norribex.font.FontAppCompatActivity;
import com.norribex.health.EventBusMessage.EventUSBEventMessage;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.AppManager;
import com.norribex.health.help.StatusBarUtil;
import com.norribex.health.view.MessageImageView;
import com.norribex.health.view.WaitDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAcitvity extends FontAppCompatActivity {
    private Dialog loadingDialog;
    private ImageView mLeftImage;
    private TextView mLeftTitle;
    private ImageView mRightImage;
    private TextView mRightTitle;
    private ImageView mRightImage2;
    private TextView mTitle;
    /**
     * Only read for MainActivity: when true, a left toolbar tap there goes back, and every other
     * screen ignores it.
     */
    protected boolean isCanBack=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls super so the shared layout becomes the content; the overridden setContentView()
        // would instead add into baseContentView, which does not exist yet.
        super.setContentView(R.layout.base_layout);
        // Must run after the shared layout is set, because the toolbar views are looked up inside
        // it.
        initToolBar();

        StatusBarUtil.setStatusBarColor(this,getResources().getColor(R.color.page_back));
        StatusBarUtil.setStatusBarDarkTheme(this,true);
        //把当前实例加入到栈（集合）
        AppManager.addActivity(this);
    }

    private void initToolBar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        mLeftImage = findViewById(R.id.actionBar_leftImage);
        mLeftTitle = findViewById(R.id.actionBar_leftTitle);
        mRightImage = findViewById(R.id.actionBar_rightImage);
        mRightImage2 = findViewById(R.id.actionBar_rightImage2);
        mRightTitle = findViewById(R.id.actionBar_rightTitle);
        mTitle = findViewById(R.id.actionBar_Title);
        mLeftImage.setOnClickListener(ToolBarClick);
        mRightTitle.setOnClickListener(ToolBarClick);
        mLeftTitle.setOnClickListener(ToolBarClick);
        mRightImage.setOnClickListener(ToolBarClick);
        mRightImage2.setOnClickListener(ToolBarClick);
    }

    protected ImageView getmRightImage() {
        return mRightImage;
    }

    protected ImageView getmRightImage2() {
        return mRightImage2;
    }

    public void setLeftImageVisible(int visibie){
        mLeftImage.setVisibility(visibie);
    }

    View.OnClickListener ToolBarClick=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                //左1
                case R.id.actionBar_leftTitle:
                case R.id.actionBar_leftImage:
                    {
                        boolean isTip;
                        String ClassName = BaseAcitvity.this.getClass().getSimpleName();
                        /*
                        需要提示的界面  运动模式页面，迷你测试
                         */
                        if (ClassName.equals("SportHistoryActivity") || ClassName.equals("MiniHangoverTestActivity")) {
                            isTip = true;
                        } else {
                            isTip = false;
                        }
                        // Screens that need a prompt never go back here. MainActivity goes back
                        // only when isCanBack is set, MineInfoActivity never does, and every other
                        // screen calls onBackPressed() before ActionEvent() runs.
                        if(!isTip) {
                            if((ClassName.equals("MainActivity")||ClassName.equals("MineInfoActivity")))
                            {
                                if(ClassName.equals("MainActivity")&&isCanBack){
                                    onBackPressed();
                                }
                            }else{
                                onBackPressed();
                            }
                        }

                        // Only SportHistoryActivity is told whether the image or the text was
                        // tapped; every other screen gets the generic Left type.
                        if(ClassName.equals("SportHistoryActivity")) {
                            ActionEvent(view.getId() == R.id.actionBar_leftImage ? ActionBarClickType.LeftImage : ActionBarClickType.LeftText, view);
                        }else{
                            ActionEvent(ActionBarClickType.Left, view);
                        }
                        break;
                    }
                //右1
                case R.id.actionBar_rightImage:
                case R.id.actionBar_rightTitle:
                    ActionEvent(ActionBarClickType.Right,view);
                    break;
                case R.id.actionBar_rightImage2:
                    ActionEvent(ActionBarClickType.RightImage2,view);
                    break;
            }
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        String clsName=this.getClass().getSimpleName();
        // Runs on every resume, so on these three screens it overrides any earlier
        // setLeftImageVisible() call, and on all other screens it shows the left image again.
        if(clsName.equals("MainActivity")||clsName.equals("LoginActivity")||clsName.equals("MineInfoActivity")){
            mLeftImage.setVisibility(View.GONE);
        }else{
            mLeftImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Ids of zero or below are ignored, which leaves the content area empty.
        if (layoutResID > 0) {
            View contentView = LinearLayout.inflate(this, layoutResID, null);
            setContentView(contentView);
        }
    }

    @Override
    public void setContentView(View view) {
        // A view added without params fills the container.
        setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Adds rather than replaces, so calling this twice stacks both views in the container.
        ViewGroup contentView = findViewById(R.id.baseContentView);
        contentView.addView(view, params);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mTitle.setText(title);
        // A null title hides the centre title view instead of showing empty text.
        mTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        mTitle.setText(titleId);
        // Ids of zero or below hide the title view.
        mTitle.setVisibility(titleId <= 0 ? View.GONE : View.VISIBLE);
    }

    protected void setLeftTitle(CharSequence title) {
        mLeftTitle.setText(title);
    }
    protected String getLeftTitle() {
        return mLeftTitle.getText().toString();
    }

    protected void setLeftTitle(int titleId) {
        mLeftTitle.setText(titleId);
    }

    /**
     * Puts the drawable to the right of the text with 8 pixels of padding; setCompoundDrawables
     * uses the drawable's existing bounds, so callers must set those first or it draws at zero
     * size.
     */
    protected void setLeftTitleDrawable(Drawable left)
    {mLeftTitle.setCompoundDrawables(null,null,left,null);
        mLeftTitle.setCompoundDrawablePadding(8);
    }
    protected void setLeftImage(Bitmap bitmap) {
        mLeftImage.setImageBitmap(bitmap);
    }

    protected void setLeftImage(int resId) {
        mLeftImage.setImageResource(resId);
    }

    protected void setRightTitle(CharSequence title) {
        mRightTitle.setText(title);
    }

    protected void setRightTitle(int titleId) {
        mRightTitle.setText(titleId);
    }

    protected void setRightImage(Bitmap bitmap) {
        mRightImage.setImageBitmap(bitmap);
    }

    protected void setRightImage(int resId) {
        mRightImage.setImageResource(resId);
    }
    protected void setRightImage2(Bitmap bitmap) {
        mRightImage2.setImageBitmap(bitmap);
        // A null bitmap also calls setShowMessage(false) when the view is a MessageImageView.
        if (mRightImage2 instanceof MessageImageView) {
            if (bitmap == null) {
                ((MessageImageView) mRightImage2).setShowMessage(false);
            }
        }
    }
    protected void setRightImage2(int resId) {
        mRightImage2.setImageResource(resId);
    }

    /**
     * Receives every toolbar tap after the built-in back handling; left taps arrive as Left, or as
     * LeftImage or LeftText on SportHistoryActivity.
     */
    protected abstract void ActionEvent(ActionBarClickType type, View view);

    protected void hideKeyboard(){
        View view=getCurrentFocus();
        if (view!=null){
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    protected void showLoadingDialog() {
        // The dialog is created once and then reused; it is not created while the activity is
        // finishing and not shown after it is destroyed.
        if (loadingDialog == null&&!isFinishing()) {
            loadingDialog = WaitDialog.createLoadingDialog(this,null);
        }
        if (loadingDialog != null&&!loadingDialog.isShowing()&&!isDestroyed()) {
            loadingDialog.show();
        }

    }
    protected void showLoadingDialog(boolean isCancelable) {
        if (loadingDialog == null&&!isFinishing()) {
            loadingDialog = WaitDialog.createLoadingDialog(this,null);
        }
        if (loadingDialog != null&&!loadingDialog.isShowing()&&!isDestroyed()) {
            // The cancelable flag is applied only when the dialog is about to be shown, so a
            // dialog already on screen keeps its old setting.
            loadingDialog.setCancelable(isCancelable);
            loadingDialog.show();
        }

    }

    protected void dismissDialog(){
        WaitDialog.closeDialog(loadingDialog);
    }
    /**
     * Background-thread EventBus handler for USB events; it does nothing here, and subclasses can
     * override it.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventUSBEventNotify(EventUSBEventMessage notice) {

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //结束Activity&从栈中移除该Activity
        AppManager.removeActivity(this);
        // Closes the loading dialog so it does not outlive the activity's window.
        dismissDialog();
    }
}
