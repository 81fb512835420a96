/*
 * Lets the user tick body symptoms for one day and saves the ticked ids as a comma-separated
 * string on that day's behavior record. onCreate leads to initView, then initData, which loads any
 * stored record for the user and the date passed in the intent. It parses the stored ids into
 * symptomIds, then builds twenty fixed symptoms in five groups, adding one SymptomSelectView per
 * symptom with its stored state. Taps toggle both the view and symptomIds; the OK button joins
 * symptomIds, writes the record, returns RESULT_OK and finishes. symptomIds is the state shared by
 * loading, toggling and saving.
 */
package com.norribex.health.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.obj.BodySymptomBean;
import com.norribex.health.unit.ScreenUtils;
import com.norribex.health.unit.StringUtil;
import com.norribex.health.view.SymptomSelectView;
import com.google.android.flexbox.FlexboxLayout;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.PhysiologicalBehaviorDb;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BodySymptomActivity extends BaseAcitvity implements View.OnClickListener {

    /**
     * Selected symptom ids as strings in tap order; each entry must parse as an int, since
     * GetSelect runs Integer.parseInt on it.
     */
    private List<String> symptomIds = new ArrayList<String>();
    private PhysiologicalBehaviorDb behavior;
    private Date selectdata;
    private FlexboxLayout mFlexHeadContainer , mFlexAbdomenContainer, mFlexWaistContainer,
        mFlexWholeBodyContainer, mFlexOtherContainer;

    private final int type_head = 1;
    private final int type_waist = 2;
    private final int type_abdomen = 3;
    private final int type_body = 4;
    private final int type_others = 5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_symptom);
        setLeftTitle(getString(R.string.body_symptom));
        initView();
    }

    private void initView(){
        findViewById(R.id.btn_ok).setOnClickListener(this);
        mFlexHeadContainer = findViewById(R.id.flex_head_container);
        mFlexAbdomenContainer = findViewById(R.id.flex_abdomen_container);
        mFlexWaistContainer = findViewById(R.id.flex_waist_container);
        mFlexWholeBodyContainer = findViewById(R.id.flex_whole_body_container);
        mFlexOtherContainer = findViewById(R.id.flex_other_container);
        initData();
    }

    private void initData(){
        // The day comes in as epoch milliseconds under "selectdata"; without the extra it defaults
        // to 0, which is 1 January 1970.
        selectdata = new Date(getIntent().getLongExtra("selectdata", 0));
        // Null when the user has no record for that day yet; saveSymptom then creates one.
        behavior = DaoHelp.getInstance().getBehavior(HealthNetConfig.getInstance().getUserID(), selectdata);
        if (behavior != null) {
            String symptoms = behavior.getSymptoms();
            if (!TextUtils.isEmpty(symptoms)) {
                // Stored symptoms are split on commas with StringUtil.GetMyMessage, so a saved
                // "3,7,15" restores the ids 3, 7 and 15.
                String[] split = StringUtil.GetMyMessage(symptoms, ",");
                for (String str : split) {
                    symptomIds.add(str);
                }
            }
        }

        // Ids 1 to 20 are unique across all groups and are what gets stored, so renumbering one
        // changes the meaning of saved records. Head holds 1 to 6, abdomen 7 to 10, waist 11 and
        // 12, whole body 13 to 16, other 17 to 20.
        List<BodySymptomBean> bodySymptomBeanList = new ArrayList<BodySymptomBean>();

        bodySymptomBeanList.add(new BodySymptomBean(1, getString(R.string.symptom_headache),
            "", R.mipmap.ic_symptom_headache, false));
        bodySymptomBeanList.add(new BodySymptomBean(2, getString(R.string.symptom_dizziness),
            "", R.mipmap.ic_symptom_dizziness, false));
        bodySymptomBeanList.add(new BodySymptomBean(3, getString(R.string.symptom_acne),
            "", R.mipmap.ic_symptom_acne, false));
        bodySymptomBeanList.add(new BodySymptomBean(4, getString(R.string.symptom_vomit),
            "", R.mipmap.ic_symptom_vomit, false));
        bodySymptomBeanList.add(new BodySymptomBean(5, getString(R.string.symptom_insomnia),
            "", R.mipmap.ic_symptom_insomnia, false));
        bodySymptomBeanList.add(new BodySymptomBean(6, getString(R.string.symptom_cold_drink),
            "", R.mipmap.ic_symptom_cold_drink, false));
        addChildView(mFlexHeadContainer, bodySymptomBeanList);

        // A fresh list per group keeps each container from also receiving the beans of the groups
        // before it.
        bodySymptomBeanList = new ArrayList<BodySymptomBean>();
        bodySymptomBeanList.add(new BodySymptomBean(7, getString(R.string.symptom_diarrhea),
            "", R.mipmap.ic_symptom_diarrhea, false));
        bodySymptomBeanList.add(new BodySymptomBean(8, getString(R.string.symptom_abdominal_distension),
            "", R.mipmap.ic_symptom_abdominal_distension, false));
        bodySymptomBeanList.add(new BodySymptomBean(9, getString(R.string.symptom_stomach_ache),
            "", R.mipmap.ic_symptom_stomach_ache, false));
        bodySymptomBeanList.add(new BodySymptomBean(10, getString(R.string.symptom_loss_of_appetite),
            "", R.mipmap.ic_symptom_loss_of_appetite, false));
        addChildView(mFlexAbdomenContainer, bodySymptomBeanList);

        bodySymptomBeanList = new ArrayList<BodySymptomBean>();
        bodySymptomBeanList.add(new BodySymptomBean(11, getString(R.string.symptom_backache),
            "", R.mipmap.ic_symptom_backache, false));
        bodySymptomBeanList.add(new BodySymptomBean(12, getString(R.string.symptom_constipate),
            "", R.mipmap.ic_symptom_constipate, false));
        addChildView(mFlexWaistContainer, bodySymptomBeanList);

        bodySymptomBeanList = new ArrayList<BodySymptomBean>();
        bodySymptomBeanList.add(new BodySymptomBean(13, getString(R.string.symptom_dry_skin),
            "", R.mipmap.ic_symptom_dry_skin, false));
        bodySymptomBeanList.add(new BodySymptomBean(14, getString(R.string.symptom_edema),
            "", R.mipmap.ic_symptom_edema, false));
        bodySymptomBeanList.add(new BodySymptomBean(15, getString(R.string.symptom_fever),
            "", R.mipmap.ic_symptom_fever, false));
        bodySymptomBeanList.add(new BodySymptomBean(16, getString(R.string.symptom_body_aches),
            "", R.mipmap.ic_symptom_body_aches, false));
        addChildView(mFlexWholeBodyContainer, bodySymptomBeanList);

        bodySymptomBeanList = new ArrayList<BodySymptomBean>();
        bodySymptomBeanList.add(new BodySymptomBean(17, getString(R.string.symptom_breast_tenderness),
            "", R.mipmap.ic_symptom_breast_tenderness, false));
        bodySymptomBeanList.add(new BodySymptomBean(18, getString(R.string.symptom_abnormal_leucorrhea),
            "", R.mipmap.ic_symptom_abnormal_leucorrhea, false));
        bodySymptomBeanList.add(new BodySymptomBean(19, getString(R.string.symptom_cold),
            "", R.mipmap.ic_symptom_cold, false));
        bodySymptomBeanList.add(new BodySymptomBean(20, getString(R.string.symptom_spotting),
            "", R.mipmap.ic_symptom_spotting, false));
        addChildView(mFlexOtherContainer, bodySymptomBeanList);
    }

    private void addChildView(FlexboxLayout container, List<BodySymptomBean> symptomBeanList){
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;

        int padding = ScreenUtils.dp2px(getApplicationContext(), 20);
        // Usable width is the screen minus three 20dp paddings. With a 1080px screen at density 3,
        // padding is 60px and realScreenWidth is 900. Flex is then (1 - 180/900) / 4 = 0.2, so
        // each item takes 20% of the row and the rest is left for gaps.
        int realScreenWidth = screenWidth - 2*padding - padding;

        // four items per row
        float flex = (1 - (float)(3*padding)/(float)(realScreenWidth))/4f;

        for (int i = 0; i < symptomBeanList.size(); i++) {

            BodySymptomBean symptomBean = symptomBeanList.get(i);
            SymptomSelectView ssv = new SymptomSelectView(BodySymptomActivity.this);
            ssv.setOnClickListener(this);
            // Selection is restored from the stored ids before showView, so previously saved
            // symptoms appear ticked.
            symptomBean.setSelected(GetSelect(symptomBeanList.get(i).getSymptomId(), symptomIds));
            ssv.showView(symptomBean);

            FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setFlexBasisPercent(flex);
            container.addView(ssv,lp);
        }
    }

    /**
     * Linear scan that returns true at the first stored id equal to the given id, and false for an
     * empty list.
     */
    private boolean GetSelect(int id, List<String> list) {
        boolean select = false;
        for (String str : list) {
            if (Integer.parseInt(str) == id) {
                select = true;
                break;
            }
        }
        return select;
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View v) {

    }

    @Override
    public void onClick(View view) {
        // The OK button is checked first so it is never handled as a symptom tile.
        if (view.getId() == R.id.btn_ok) {
            saveSymptom();
            return ;
        }

        if (view instanceof SymptomSelectView) {
            SymptomSelectView ssv = (SymptomSelectView) view;
            BodySymptomBean bodySymptomBean = ssv.getBodySymptomBean();
            String id = String.valueOf(bodySymptomBean.getSymptomId());
            // Flips the bean's state and redraws the tile from it; symptomIds is then brought in
            // line with the new state.
            boolean select = !bodySymptomBean.isSelected();
            bodySymptomBean.setSelected(select);
            ssv.showView(bodySymptomBean);
            if (select) {
                // The contains check keeps each id at most once, so the saved string never repeats
                // an id.
                if (symptomIds.contains(id)){
                    return;
                } else {
                    symptomIds.add(id);
                }
            } else {
                // Removes the matching id string; nothing changes if it is absent.
                symptomIds.remove(id);
            }
        }
    }

    /**
     * 保存数据
     */
    private void saveSymptom() {
        // With no stored record, a new one is keyed by the current user and the selected day.
        if (behavior == null) {
            behavior = new PhysiologicalBehaviorDb();
            behavior.setUserId(HealthNetConfig.getInstance().getUserID());
            behavior.setDate(selectdata);
        }
        // Joins ids with commas and no trailing comma: ["3", "7", "15"] gives "3,7,15", and an
        // empty list gives "", which initData treats as no symptoms.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < symptomIds.size(); i++) {
            sb.append(symptomIds.get(i));
            if (i !=symptomIds.size() - 1) {
                sb.append(",");
            }
        }
        behavior.setSymptoms(sb.toString());
        // Writes the record, then reports RESULT_OK to the caller and closes the screen.
        DaoHelp.getInstance().insetBehavior(behavior);
        setResult(RESULT_OK);
        finish();
    }
}
