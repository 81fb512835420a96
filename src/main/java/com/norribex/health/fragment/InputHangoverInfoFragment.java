/*
 * Collects one drinking record into a shared HangoverInfo: drink type, brand, alcohol
 * concentration, volume in ml, and two yes/no radio answers. Three lazily built picker pops are
 * chained, so the type must be chosen before the brand, and the brand before the degree. Choosing
 * a type clears brand and degree, and choosing a listed brand fills the degree from an
 * AlcoholPossClass lookup. The last brand entry opens an EditPop for free text, which comes back
 * through okClick(View, String). The radio listener and checkHangoverInfo write to hangoverInfo
 * directly, so setHangoverInfo needs to be called before the user interacts, and submit reaches
 * InputInfoCallback only after every field passes.
 */
package com.norribex.health.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.norribex.health.R;
import com.norribex.health.Watcher.TextInputWatcher;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.HangoverInfo;
import com.norribex.health.view.EditPop;
import com.norribex.health.view.ThreeNumberPickerPop;
import com.velvonex.alcoholtypelib.AlcoholObj;
import com.velvonex.alcoholtypelib.AlcoholPossClass;
import com.velvonex.alcoholtypelib.AlcoholType;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InputHangoverInfoFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, EditPop.OKCallback {

    /**
     * Brand picker, created on first use; its data is rebuilt on each show from the currently
     * selected drink type.
     */
    private ThreeNumberPickerPop<String> alcoholBrandPickerPop;
    private ThreeNumberPickerPop<String> alcoholDegreesPickerPop;
    /**
     * Drink type picker; its current selection is read later by the brand list and by
     * selectAlcohol, so the type chosen here drives the other two pickers.
     */
    private ThreeNumberPickerPop<AlcoholType> wineEnmuThreeNumberPickerPop;
    /**
     * 810 strings from "0.0" to "80.9" in steps of 0.1, filled once in initData, so an entry's
     * index equals the concentration times ten.
     */
    private List<String> alcoholDegrees = new ArrayList<>();
    /**
     * Its last entry is always the "custom" string; optionAlcoholBrand relies on that position to
     * open the free-text editor.
     */
    private List<String> alcoholBrands = new ArrayList<>();
    private EditText tv_alcohol_degree;
    private EditText tv_alcohol_Brand;
    private EditText edit_alcohol_ml;
    private EditText mTvDrinkType;

    private RadioGroup limosisGroup;
    private RadioGroup waterGroup;

    private HangoverInfo hangoverInfo;
    private InputInfoCallback inputInfoCallback;

    private AlcoholPossClass alcoholPossClass;


    @Override
    protected int getContentLayout() {
        return R.layout.fragment_hangover_info;
    }

    @Override
    public void valueLimit() {

    }

    @Override
    protected void initUI() {
        mTvDrinkType = (EditText) findViewById(R.id.tv_drink_type);
        findViewById(R.id.fl_option_drink_type).setOnClickListener(this);

        tv_alcohol_degree = (EditText) findViewById(R.id.tv_alcohol_degree);
        findViewById(R.id.fl_option_alcohol_degree).setOnClickListener(this);

        tv_alcohol_Brand = (EditText) findViewById(R.id.tv_alcohol_Brand);
        findViewById(R.id.fl_option_alcohol_Brand).setOnClickListener(this);


        edit_alcohol_ml = (EditText) findViewById(R.id.edit_alcohol_ml);

        limosisGroup = (RadioGroup) findViewById(R.id.limosisGroup);
        limosisGroup.setOnCheckedChangeListener(this);
        waterGroup = (RadioGroup) findViewById(R.id.waterGroup);
        waterGroup.setOnCheckedChangeListener(this);

        findViewById(R.id.btn_submit).setOnClickListener(this);

        // Created before initData; supplies the brand names of a type and the concentration of a
        // type and brand pair.
        alcoholPossClass = new AlcoholPossClass(getContext());
        initData();
        mTvDrinkType.setOnClickListener(this);
        tv_alcohol_degree.setOnClickListener(this);
        tv_alcohol_Brand.setOnClickListener(this);
    }

    /**
     * Can be called before or after initUI: when the views already exist the radio groups are
     * synced here, otherwise initData does it once they are built.
     */
    public void setHangoverInfo(HangoverInfo hangoverInfo) {
        this.hangoverInfo = hangoverInfo;
        if (null != limosisGroup) {
            limosisGroup.check(hangoverInfo.isLimosis() ? R.id.limosis_yes : R.id.limosis_no);
            waterGroup.check(hangoverInfo.isWater() ? R.id.water_yes : R.id.water_no);
        }
    }

    private void initData() {
        alcoholBrands.add(getString(R.string.custom));

        // Outer loop gives the whole degrees 0 to 80, inner loop the tenths; for example j = 12, i
        // = 5 gives 12.5, stored as "12.5" at index 125.
        for (int j = 0; j <= 80; j++) {
            for (int i = 0; i < 10; i++) {
                double concentration = j + (i * 0.1);
                // Formatting uses the default locale, the same one NumberFormat uses when the
                // chosen text is parsed back in optionAlcoholDegree, so the text round-trips.
                String degree = String.format("%.1f", concentration);
                alcoholDegrees.add(degree);
            }
        }

        // Covers the case where setHangoverInfo ran before the views existed and could not check
        // the radio buttons itself.
        if (null != hangoverInfo) {
            limosisGroup.check(hangoverInfo.isLimosis() ? R.id.limosis_yes : R.id.limosis_no);
            waterGroup.check(hangoverInfo.isWater() ? R.id.water_yes : R.id.water_no);
        }

    }

    private void optionDrinkType(View view) {
        if (wineEnmuThreeNumberPickerPop == null) {
            wineEnmuThreeNumberPickerPop = new ThreeNumberPickerPop<>(getLifecycleActivity());
            List<AlcoholType> alcoholTypes = new ArrayList<>(Arrays.asList(AlcoholType.values()));
            // Drops the first enum constant, so picker index 0 corresponds to
            // AlcoholType.values()[1].
            alcoholTypes.remove(0);
            wineEnmuThreeNumberPickerPop.setData(alcoholTypes);
        }

        wineEnmuThreeNumberPickerPop.showPop(view, getResources().getString(R.string.drink_type), new ThreeNumberPickerPop.OKCallback<AlcoholType>() {
            @Override
            public void okClick(int option1, int option2, int option3, AlcoholType t1, AlcoholType t2, AlcoholType t3) {
                // Brand and degree depend on the type, so both the fields and the stored values
                // are reset, and the brand picker goes back to its first entry.
                mTvDrinkType.setText(t1.getName());
                //如果红酒进行切换了
                if (null != alcoholBrandPickerPop) {
                    alcoholBrandPickerPop.setSelect1Index(0);
                }
                tv_alcohol_Brand.setText(null);
                tv_alcohol_degree.setText(null);
                hangoverInfo.setAlcoholConcentration(null);
                hangoverInfo.setBrand(null);
                if (null != hangoverInfo) {
                    // The wine type is stored as the type's HTTP code, which checkHangoverInfo
                    // requires to be non-empty.
                    hangoverInfo.setWineType(t1.getHttpType());
                }
            }
        });
    }


    private void optionAlcoholDegree(View view) {
        if (alcoholDegreesPickerPop == null) {
            alcoholDegreesPickerPop = new ThreeNumberPickerPop<>(getLifecycleActivity());
            alcoholDegreesPickerPop.setData(alcoholDegrees);
        }
        // Preselects the degree matching the chosen brand: a value of 12.5 becomes index 125, the
        // "12.5" entry; without a match the picker starts at "0.0".
        AlcoholObj selectAlcohol = selectAlcohol();
        if (selectAlcohol != null) {
            int degree = (int) (selectAlcohol.getValue() * 10);
            alcoholDegreesPickerPop.setSelect1Index(degree);
        } else {
            alcoholDegreesPickerPop.setSelect1Index(0);
        }
        alcoholDegreesPickerPop.showPop(view, getResources().getString(R.string.wine_concentration), new ThreeNumberPickerPop.OKCallback<String>() {
            @Override
            public void okClick(int option1, int option2, int option3, String t1, String t2, String t3) {
                tv_alcohol_degree.setText(t1);
                if (null != hangoverInfo) {
                    try {
                        // A ParseException is only logged, leaving the previously stored
                        // concentration unchanged.
                        hangoverInfo.setAlcoholConcentration(NumberFormat.getNumberInstance().parse(t1).floatValue());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private void optionAlcoholBrand(View view) {
        if (alcoholBrandPickerPop == null) {
            alcoholBrandPickerPop = new ThreeNumberPickerPop<>(getLifecycleActivity());

        }
        // Rebuilt on every show so the list follows the current type: that type's brand names
        // first, then "custom" last.
        alcoholBrands.clear();

        if (null != wineEnmuThreeNumberPickerPop &&
                null != wineEnmuThreeNumberPickerPop.getOptionsPickerView()
                && null != wineEnmuThreeNumberPickerPop.getOptionsPickerView().getOpt1SelectedData()) {
            List<String> allNear = Arrays.asList(alcoholPossClass.getAlcoholNameOfType(wineEnmuThreeNumberPickerPop.getOptionsPickerView().getOpt1SelectedData()));
            alcoholBrands.addAll(allNear);
        }

        alcoholBrands.add(getString(R.string.custom));
        alcoholBrandPickerPop.setData(alcoholBrands);

        alcoholBrandPickerPop.showPop(view, getResources().getString(R.string.drinkingBrand), new ThreeNumberPickerPop.OKCallback<String>() {
            @Override
            public void okClick(int option1, int option2, int option3, String t1, String t2, String t3) {
                // The last index is the "custom" entry; with three brands the list size is 4, so
                // option1 == 3 opens the text editor instead of setting a brand.
                if (option1 == (alcoholBrands.size() - 1)) {
                    showEditPop(view);
                } else {
                    tv_alcohol_Brand.setText(t1);
                    // The degree is cleared first and refilled only when the type and brand pair
                    // has a known concentration; without a match only the text field changes, and
                    // hangoverInfo keeps its previous brand and concentration.
                    tv_alcohol_degree.setText(null);

                    AlcoholObj selectAlcohol = selectAlcohol();
                    if (selectAlcohol != null) {
                        tv_alcohol_degree.setText(selectAlcohol.getValueStr());
                        hangoverInfo.setAlcoholConcentration(selectAlcohol.getValue());
                        if (null != hangoverInfo) {
                            hangoverInfo.setBrand(t1);
                        }
                    }
                }
            }
        });
    }

    /**
     * Combines the type picker's selection with the brand picker's selection to look up an
     * AlcoholObj; returns null while either picker has not been created or no type is selected.
     */
    private AlcoholObj selectAlcohol() {
        if (null != alcoholBrandPickerPop &&
                null != wineEnmuThreeNumberPickerPop &&
                null != wineEnmuThreeNumberPickerPop.getOptionsPickerView() &&
                null != wineEnmuThreeNumberPickerPop.getOptionsPickerView().getOpt1SelectedData()) {
            AlcoholType alcoholType = wineEnmuThreeNumberPickerPop.getOptionsPickerView().getOpt1SelectedData();
            String alcoholName = alcoholBrandPickerPop.getOptionsPickerView().getOpt1SelectedData();
            AlcoholObj alcoholObj = alcoholPossClass.getAlcoholValueOfName(alcoholType, alcoholName);
            return alcoholObj;
        }
        return null;
    }

    /**
     * Free-text brand editor, created on first use with a 20-character limit and a
     * TextInputWatcher on its field.
     */
    private EditPop editPop;

    private void showEditPop(View view) {
        if (editPop == null) {
            editPop = new EditPop(getContext());
            editPop.setInputLength(20);
            editPop.setTextWatcher(new TextInputWatcher(editPop.getEditText()));
        }
        // Skips a second show while the editor is already open.
        if (!editPop.isShowing()) {
            // Passing this as the callback routes the entered text to okClick(View, String) below.
            editPop.showPop(view, getResources().getString(R.string.drinkingBrand), null, this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // The callback fires only when every field passes, once per valid tap.
                if (checkHangoverInfo()) {
                    if (inputInfoCallback != null) {
                        inputInfoCallback.submit();
                    }
                }
                break;
            case R.id.fl_option_alcohol_Brand:
            case R.id.tv_alcohol_Brand:
                if (TextUtils.isEmpty(mTvDrinkType.getText())) {
                    ToastUtil.showToast(R.string.drink_type_hint, Toast.LENGTH_SHORT);
                    return;
                }
                optionAlcoholBrand(v);
                break;
            case R.id.fl_option_alcohol_degree:
            case R.id.tv_alcohol_degree:
                if (TextUtils.isEmpty(mTvDrinkType.getText())) {
                    ToastUtil.showToast(R.string.drink_type_hint, Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(tv_alcohol_Brand.getText())) {
                    ToastUtil.showToast(R.string.drinkingBrand_hint, Toast.LENGTH_SHORT);
                    return;
                }
                optionAlcoholDegree(v);
                break;
            case R.id.fl_option_drink_type:
            case R.id.tv_drink_type:
                optionDrinkType(v);
                break;
        }
    }

    /**
     * 检测信息
     */
    private boolean checkHangoverInfo() {

        // Checks run in order and stop at the first failure, which shows a toast and returns
        // false.
        if (TextUtils.isEmpty(hangoverInfo.getWineType())) {
            ToastUtil.showToast(R.string.inputEmpty, Toast.LENGTH_SHORT);
            return false;
        }

        if (TextUtils.isEmpty(hangoverInfo.getBrand())) {
            ToastUtil.showToast(R.string.inputEmpty, Toast.LENGTH_SHORT);
            return false;
        }

        if (hangoverInfo.getAlcoholConcentration() == null) {
            ToastUtil.showToast(R.string.inputEmpty, Toast.LENGTH_SHORT);
            return false;
        }

        String volumeStr = edit_alcohol_ml.getText().toString();

        if (TextUtils.isEmpty(volumeStr)) {
            ToastUtil.showToast(R.string.inputEmpty, Toast.LENGTH_SHORT);
            return false;
        }

        // Volume is parsed only here, so consumption is stored only on a valid submit: "250"
        // becomes 250, while "12.5" or a number beyond the int range throws and shows
        // illegalCharacter.
        try {
            Integer volume = Integer.valueOf(volumeStr);
            hangoverInfo.setConsumption(volume);
        } catch (Exception e) {
            ToastUtil.showToast(R.string.illegalCharacter, Toast.LENGTH_SHORT);
            return false;
        }

        return true;
    }

    /**
     * 组改变
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getId() == R.id.limosisGroup) {
            hangoverInfo.setLimosis(checkedId == R.id.limosis_yes);
        } else if (group.getId() == R.id.waterGroup) {
            hangoverInfo.setWater(checkedId == R.id.water_yes);
        }
    }

    public InputInfoCallback getInputInfoCallback() {
        return inputInfoCallback;
    }

    public void setInputInfoCallback(InputInfoCallback inputInfoCallback) {
        this.inputInfoCallback = inputInfoCallback;
    }

    /**
     * Implemented by the host, which is told a record is ready only after checkHangoverInfo
     * passes.
     */
    public interface InputInfoCallback {

        void submit();
    }

    @Override
    public void okClick(View view, String content) {
        // Rejects null, empty and whitespace-only input; "  " trims to empty and shows inputEmpty,
        // while accepted text is stored untrimmed.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            ToastUtil.showToast(R.string.inputEmpty, Toast.LENGTH_SHORT);
        } else {
            tv_alcohol_Brand.setText(content);
            if (null != hangoverInfo) {
                hangoverInfo.setBrand(content);
            }
        }
    }
}
