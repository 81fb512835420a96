/*
 * Base activity for screens with a collapsing header above a scrolling content area. onCreate sets
 * a fixed layout, inflates the head and content layouts the subclass returns, and routes toolbar
 * button taps to ActionEvent. As the app bar offset changes, the toolbar fades from transparent to
 * white and its icons switch between the subclass's scroll and top variants. The scroll helpers
 * move the AppBarLayout.Behavior offset and the NestedScrollView together, calling onOffsetChanged
 * themselves so the toolbar styling keeps up. The activity registers with AppManager on create,
 * unregisters on destroy, and owns one lazily created loading dialog.
 */
package com.norribex.health.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.norribex.font.FontAppCompatActivity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.AppManager;
import com.norribex.health.help.StatusBarUtil;
import com.norribex.health.view.WaitDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velvonex.Tools.log;

public abstract class BaseScrollHeadActivity  extends FontAppCompatActivity implements AppBarLayout.OnOffsetChangedListener{
    private View id_view ;
    private Toolbar toolbar ;
    private TextView mTitle;
    private ImageView mLeftImage;
    private TextView mLeftTitle;
    private TextView mRightTitle;
    private ImageView mRightImage,mRightImage2;
    private AppBarLayout appBarLayout;
    private NestedScrollView  scrollView;
    private LinearLayout content_layout;
    private CollapsingToolbarLayout appBarLayoutContent;
    private Dialog loadingDialog;
    /**
     * The left image and left title run onBackPressed before they report Left. The right title and
     * right image both report Right.
     */
    View.OnClickListener ToolBarClick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.actionBar_leftImage:
                case R.id.actionBar_leftTitle:
                    onBackPressed();
                    ActionEvent(ActionBarClickType.Left, v);
                    break;
                case R.id.actionBar_rightTitle:
                case R.id.actionBar_rightImage:
                    ActionEvent(ActionBarClickType.Right, v);
                    break;
                case R.id.actionBar_rightImage2:
                    ActionEvent(ActionBarClickType.RightImage2, v);
                    break;
            }
        }
    };
    protected abstract void ActionEvent(ActionBarClickType Action, View v);

    /**
     * Both return layout ids, and a value of zero or below skips inflation in initView.
     */
    protected abstract int getContentView();
    protected abstract int getHeadView();
    /**
     * The scroll icons are used while the header is within 100 px of fully expanded, and the top
     * icons once it has moved further.
     */
    protected abstract int getScrollLeftImage();
    protected abstract int getScrollRightImage();

    protected abstract int getTopLeftImage();
    protected abstract int getTopRightImage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView looks up views in this layout, so it has to be set first.
        setContentView(R.layout.activity_drink_groups);
        initView();
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        AppManager.addActivity(this);
    }

    private void initToolBar(){
        toolbar=findViewById(R.id.toolbar);
        id_view = findViewById(R.id.id_view);
        setSupportActionBar(toolbar);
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

    private void initView(){
        initToolBar();
        appBarLayoutContent = findViewById(R.id.appBarLayoutContent);
        content_layout = findViewById(R.id.content_layout);
        appBarLayout = findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(this);
        scrollView = findViewById(R.id.scrollView);
        if(getHeadView() > 0)
            LayoutInflater.from(this).inflate(getHeadView(),appBarLayoutContent);
        if(getContentView() > 0)
            LayoutInflater.from(this).inflate(getContentView(),content_layout);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        log.e("onOffsetChanged"+verticalOffset);
        int distance = appBarLayout.getTotalScrollRange();
        int viewHeight = id_view.getHeight();
        if(-verticalOffset < 100){
            id_view.setBackgroundColor(getResources().getColor(R.color.transparent_color));
            toolbar.setBackgroundColor(getResources().getColor(R.color.transparent_color));
            mLeftImage.setImageResource(getScrollLeftImage());
            mRightImage.setImageResource(getScrollRightImage());
            mLeftTitle.setTextColor(getResources().getColor(R.color.grey_text_light));

            mLeftImage.setAlpha(1.0f);
            mRightImage.setAlpha(1.0f);
            mLeftTitle.setAlpha(0);
            toolbar.setAlpha(1.0f);
        }else if(-verticalOffset >= 100){
            // The fade fraction rises from 0 at 100 px toward 1 at distance minus viewHeight. For
            // example, with distance 500 and viewHeight 100, an offset of -250 gives
            // (250-100)/(500-100-100) = 0.5. Between distance minus viewHeight and distance the
            // fraction exceeds 1, and changeColorAlpha then returns white unchanged.
            float titleSize = (-verticalOffset - 100f)/(distance - viewHeight-100);
                if(-verticalOffset > distance){
                    titleSize = 1.0f;
                }

            mLeftImage.setImageResource(getTopLeftImage());
            mRightImage.setImageResource(getTopRightImage());
            mLeftTitle.setTextColor(getResources().getColor(R.color.colorBlack));
            id_view.setBackgroundColor(changeColorAlpha(getResources().getColor(R.color.white), titleSize));
            mLeftImage.setAlpha(titleSize);
            mRightImage.setAlpha(titleSize);
            mLeftTitle.setAlpha(titleSize);
        }
    }


    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mTitle.setText(title);
        // A null title hides the title view.
        mTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(int titleId) {
        // A resource id of zero or below leaves the text unchanged and only hides the view.
        if (titleId > 0) {
            super.setTitle(titleId);
            mTitle.setText(titleId);
        }
        mTitle.setVisibility(titleId > 0 ? View.VISIBLE : View.GONE);
    }

    protected void setLeftTitle(CharSequence Title) {
        mLeftTitle.setText(Title);
    }
    protected String getLeftTitle(){
        return mLeftTitle.getText().toString();
    }

    protected void setLeftTitle(int rid) {
        mLeftTitle.setText(rid);
    }

    protected void setLeftTitleDrawable(Drawable drawable) {
        // Places the drawable to the right of the text with 8 px padding. setCompoundDrawables
        // draws only a drawable whose bounds are already set.
        mLeftTitle.setCompoundDrawables(null, null, drawable, null);
        mLeftTitle.setCompoundDrawablePadding(8);
    }

    protected void setLeftImage(Bitmap bitmap) {
        mLeftImage.setImageBitmap(bitmap);
    }

    protected void setLeftImage(int rid) {
        mLeftImage.setImageResource(rid);
    }

    protected void setRightTitle(CharSequence Title) {
        mRightTitle.setText(Title);
    }

    protected void setRightTitle(int rid) {
        mRightTitle.setText(rid);
    }

    protected void setRightImage(Bitmap bitmap) {
        mRightImage.setImageBitmap(bitmap);
    }

    protected void setRightImage(int rid) {
        mRightImage.setImageResource(rid);
    }
    protected ImageView getmRightImage(){
        return mRightImage;
    }
    protected ImageView getmRightImage2(){
        return mRightImage2;
    }

    protected ImageView getmLeftImage() {
        return mLeftImage;
    }

    protected void setRightImage2(Bitmap bitmap) {
        mRightImage2.setImageBitmap(bitmap);
    }

    protected void setRightImage2(int rid) {
        mRightImage2.setImageResource(rid);
    }

    /**
     * Does nothing when no view has focus.
     */
    protected void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }




    /**
     * Moves the page by y pixels, with a positive y moving toward the bottom. The movement is
     * split between the scroll view's scrollY and the header offset, which stays between 0 and
     * minus the total scroll range, except in one bottom case below.
     */
    protected void scrollByY(int y){
        log.e("scrollByY:"+y);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout
                .getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if(scrollView.getScrollY() > 0){
                // scrollView可以滑動
                if(scrollView.getScrollY() + y>0) {
                    //appBarLayout不需要滑動的情況
                    int da = scrollView.getChildAt(0).getHeight() - scrollView.getHeight() - scrollView.getScrollY();
                    // t is the part of y beyond the scroll view's remaining room. For example,
                    // with 50 px of room and y = 80, t is -30. The header then drops 30 px and the
                    // view scrolls its last 50 px.
                    int t =da - y;
                    if(t<0){
                        appBarLayoutBehavior.setTopAndBottomOffset(appBarLayoutBehavior.getTopAndBottomOffset() + t);
                        onOffsetChanged(appBarLayout,appBarLayoutBehavior.getTopAndBottomOffset());
                        scrollView.scrollBy(0,da);
                    }else{
                        scrollView.scrollBy(0,y);
                    }

                }else {
                    //appBarLayout需要滑動的情況
                    int da = appBarLayoutBehavior.getTopAndBottomOffset() - (scrollView.getScrollY() + y);
                    // Example: with offset -200, scrollY 50 and y -120, da is -200 - (-70) = -130.
                    // The view returns to top and the header opens to -130, capped at 0.
                    scrollView.scrollBy(0, -scrollView.getScrollY());
                    appBarLayoutBehavior.setTopAndBottomOffset(da>0?0:da);
                    onOffsetChanged(appBarLayout,appBarLayoutBehavior.getTopAndBottomOffset());
                }
            } else {
                //scrollView不可以滑動
                if(appBarLayoutBehavior.getTopAndBottomOffset() + appBarLayout.getTotalScrollRange() < y){
                    //滑動后 appBarLayout完全收起的情況
                    int da = y - appBarLayout.getTotalScrollRange() - appBarLayoutBehavior.getTopAndBottomOffset();
                    // Example: with range 300, offset -100 and y 250, the header takes 200 px to
                    // collapse fully, so da is the leftover 50 for the scroll view.
                    appBarLayoutBehavior.setTopAndBottomOffset(-appBarLayout.getTotalScrollRange());
                    onOffsetChanged(appBarLayout,-appBarLayout.getTotalScrollRange());
                    int scrollY = scrollView.getChildAt(0).getHeight() - scrollView.getHeight() - scrollView.getScrollY();
                    if(scrollY - da >0){
                        //scrollerView可以滑動的情況
                        scrollView.scrollBy(0,da);
                    }else {
                        //scrollerView 到達底部后，調整appBarLayout的位置y軸
                        scrollView.scrollBy(0,scrollY);
                        // When the content runs out of room, the rest of the leftover pushes the
                        // offset beyond minus the range; checkScroll can pull it back.
                        int h = -appBarLayout.getTotalScrollRange() - (da - scrollY);
                        log.e("setTopAndBottomOffset："+"i"+h);
                        appBarLayoutBehavior.setTopAndBottomOffset(h);
                    }

                }else {
                    //滑動后 appBarLayout 不需要滑動到-appBarLayout.getTotalScrollRange()的情況
                    int da = appBarLayoutBehavior.getTopAndBottomOffset() -y;
                    // The whole y stays in the header, and a result above 0 is capped at 0, which
                    // is fully expanded.
                    appBarLayoutBehavior.setTopAndBottomOffset(da>0?0:da);
                    onOffsetChanged(appBarLayout,da>0?0:da);
                }
            }
        }
    }
    /**
     * Scrolls so the top of t lands just under the id_view bar. distance runs from t's screen y to
     * that bar.
     */
    protected void Scroll2ViewTop(View t){
        if(t != null){
            int[] location = new int[2];
            t.getLocationOnScreen(location);
            int distance = location[1]- id_view.getHeight();
            // The same consumed array is filled by onNestedPreScroll in both branches; index 1
            // holds the vertical part.
            int[] consumed = new int[2];
            //滚动距离
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout
                    .getLayoutParams();
            CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
            // Nothing moves unless the app bar uses AppBarLayout.Behavior.
            if (behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                //判断appBarLayout是否可以滑动
                if(appBarLayout.getTotalScrollRange() + appBarLayoutBehavior.getTopAndBottomOffset() > 0){
                    // onNestedPreScroll writes the part of distance the header consumes into consumed[1].
                    // The last argument 0 is the touch scroll type.
                    int offsetBefore = appBarLayoutBehavior.getTopAndBottomOffset();
                    appBarLayoutBehavior.onNestedPreScroll((CoordinatorLayout)findViewById(R.id.coordinator), appBarLayout, scrollView, 0, distance, consumed, 0);
                    // The offset is set explicitly from the value saved before the pre-scroll,
                    // minus what it consumed.
                    appBarLayoutBehavior.setTopAndBottomOffset(offsetBefore - consumed[1]);
                    // The rest of distance goes to the scroll view over 1000 ms.
                    int remaining = distance - consumed[1];
                    if(remaining> 0){
                        //由于appBarLayout完全滑走了后 在滚到第一步所需距离 只用调用scrollView滚动即可
                        scrollView.smoothScrollBy(0,remaining,1000);
                    }
                }else {
                    //滚动后的scrollY
                    int afterScroll = this.scrollView.getScrollY() + distance;
                    // If the target still lies below the content top after the move, the scroll
                    // view alone covers the distance.
                    if(afterScroll>0){
                        //滚动后scrollView.scrollY > 0的情况，只需要调用scrollView滚动即可
                        scrollView.smoothScrollBy(0,distance,1000);
                    }else {
                        //appBarLayout.offset 滚动到指定位置
                        this.scrollView.smoothScrollBy(0,-this.scrollView.getScrollY(),1000);
                        // Here afterScroll is zero or negative. The scroll view animates back to
                        // its top, and the header offset comes from what the behavior consumes of
                        // that amount.
                        appBarLayoutBehavior.onNestedPreScroll((CoordinatorLayout)findViewById(R.id.coordinator), appBarLayout, scrollView, 0, afterScroll, consumed, 0);
                        appBarLayoutBehavior.setTopAndBottomOffset(-consumed[1]);
                    }
                }
            }
        }
    }

    /**
     * Clamps the header offset into the range from minus the total scroll range to 0. This undoes
     * the overshoot that scrollByY can leave when the content hits its bottom.
     */
    protected void checkScroll(){
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout
                .getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if(appBarLayoutBehavior.getTopAndBottomOffset() + appBarLayout.getTotalScrollRange() <0){
                appBarLayoutBehavior.setTopAndBottomOffset(-appBarLayout.getTotalScrollRange());
            }else if(appBarLayoutBehavior.getTopAndBottomOffset() > 0){
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }
    }
    /**
     * The dialog is created once, unless the activity is finishing, and reused. It is shown only
     * if it is not already showing and the activity is not destroyed.
     */
    protected  void showLoadingDialog(){
    if(loadingDialog == null && !isFinishing())
        loadingDialog = WaitDialog.createLoadingDialog(this,null);
    if(loadingDialog != null && !loadingDialog.isShowing() && !isDestroyed())
        loadingDialog.show();
    }

    protected void dismissDialog(){
        WaitDialog.closeDialog(loadingDialog);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from AppManager, matching the addActivity call in onCreate.
        AppManager.finishActivity(this);
        dismissDialog();
    }
    /**
     * Replaces the alpha byte with 0xFF times fraction. For example, opaque white 0xFFFFFFFF at
     * 0.5 gives alpha 127 (0x7F), so the result is 0x7FFFFFFF. A fraction outside 0 to 1 returns
     * the color unchanged.
     */
    private  int changeColorAlpha(int color,float fraction){
        if (fraction >= 0.0f && fraction <= 1.0f) {
            //用透明度替换颜色的alpha通道
            final int colorAlpha = (int) (0xFF * fraction);
            return (color & 0x00ffffff) | (colorAlpha << 24);
        }
        return color;
    }
}
