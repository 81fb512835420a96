/*
 * Shows one body symptom as an image with a caption and marks whether it is selected. showView
 * stores a BodySymptomBean and redraws from it, and getBodySymptomBean hands that same bean back.
 * updateView can be called again after the bean's selected flag changes. The image comes from the
 * bean's remote URL when one is set, and from its local resource otherwise. A selected symptom
 * gets a 1dp outline and a blue caption.
 */
package com.norribex.health.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norribex.health.R;
import com.norribex.health.help.HealthGlideHelp;
import com.norribex.health.obj.BodySymptomBean;
import com.norribex.health.unit.ScreenUtils;
import com.google.android.material.imageview.ShapeableImageView;

public class SymptomSelectView extends FrameLayout {
    private ShapeableImageView mIvSelectView;
    private TextView mTvSelectText;
    private View mContentView;

    private BodySymptomBean bodySymptomBean;
    private int mStrokeWidth;
    public SymptomSelectView(Context context) {
        this(context, null);
    }

    public SymptomSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SymptomSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    private void initUI(Context context){
        // No parent is passed, so layout params on the XML root are not applied; addView then
        // attaches the inflated view with this FrameLayout's default params.
        mContentView = LayoutInflater.from(context).inflate(R.layout.layout_select_symptom_view,null);
        mIvSelectView = mContentView.findViewById(R.id.iv_select_view);
        mTvSelectText = mContentView.findViewById(R.id.tv_select_text);
        this.addView(mContentView);
        // Outline width for the selected state: 1dp, converted to pixels once here and reused on
        // every update.
        mStrokeWidth = ScreenUtils.dp2px(context, 1f);
    }

    public void showView(BodySymptomBean bean){
        bodySymptomBean = bean;
        updateView();
    }

    public BodySymptomBean getBodySymptomBean(){
        return bodySymptomBean;
    }

    public void updateView(){
        // With no bean set, the view keeps whatever it showed last.
        if (bodySymptomBean != null){
            mTvSelectText.setText(bodySymptomBean.getSymptomName());
            String remoteImgUrl = bodySymptomBean.getRemoteImgUrl();
            // A non-empty remote URL takes precedence, and the local resource is used only when
            // the URL is null or empty.
            if (!TextUtils.isEmpty(remoteImgUrl)){
                HealthGlideHelp.getInstance().loadDefaultImage(remoteImgUrl,mIvSelectView);
            }else {
                mIvSelectView.setImageResource(bodySymptomBean.getLocalImgRes());
            }
            if (bodySymptomBean.isSelected()) {
                mIvSelectView.setStrokeWidth(mStrokeWidth);
                mTvSelectText.setTextColor(getResources().getColor(R.color.blue_4c8bea));
            } else{
                // A stroke width of 0 removes the outline, so the deselected state fully undoes
                // the selected one.
                mIvSelectView.setStrokeWidth(0);
                mTvSelectText.setTextColor(getResources().getColor(R.color.grey_color_666666));
            }
        }

    }


}
