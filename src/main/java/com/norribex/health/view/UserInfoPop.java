/*
 * Bottom popup that edits one user profile field at a time (name, sex, height, weight, birthday,
 * daily target or avatar), or picks a number from a range the caller gives. The current mode in
 * userInfoEnmu decides which layout is inflated into centerView. When OK is tapped, the mode also
 * decides which picker is read and which callback receives the result. Callers construct it with a
 * mode, may switch modes with setUserInfoEnmu or setValueSelect, then preset the current value
 * with the matching set...Value method; each of those does nothing unless the mode matches. Avatar
 * mode has no OK button: its photo and album rows first pass through a permission explanation
 * dialog, then open the camera or gallery, and the chosen image comes back through callback.
 */
package com.norribex.health.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.norribex.easypermissions.PermissionCallback;
import com.norribex.easypermissions.PermissionsHelper;
import com.norribex.health.R;
import com.norribex.health.enmutype.UserInfoEnmu;
import com.norribex.health.help.PickerUtils;
import com.norribex.health.help.ToastUtil;
import com.norribex.health.obj.HeightSelectObj;
import com.norribex.health.obj.SportTargetSelectObj;
import com.norribex.health.obj.ValueUnitObj;
import com.norribex.health.obj.WeightSelectOhj;
import com.norribex.health.photoTool.SelectImageCallback;
import com.norribex.health.photoTool.SelectImageUtils;
import com.norribex.health.unit.DateTimeUtils;
import com.norribex.health.unit.PermissionRemarkTool;
import com.norribex.navigatestrategy.PermissionHelper;
import com.zyyoona7.picker.DatePickerView;
import com.zyyoona7.picker.OptionsPickerView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for its own buttons and as the image selection callback, and receives
 * permission results through two interfaces, PermissionCallback and PermissionRemarkTool.Callback;
 * both route on the same request codes.
 */
public class UserInfoPop extends BottomBasePopWindow implements View.OnClickListener, SelectImageCallback , PermissionCallback, PermissionRemarkTool.Callback {

    /**
     * Each init method clears this container and refills it with one mode's layout, so only one
     * mode's widgets exist at a time.
     */
    private ViewGroup centerView;
    private TextView tv_title;
    /**
     * Row holding OK and Cancel; it is hidden only in avatar mode, where rows inside the avatar
     * layout close the popup instead.
     */
    private View bottom_btns;
    /**
     * The OK branch and every set...Value method check this, so it must match the widgets that
     * were inflated last.
     */
    private UserInfoEnmu userInfoEnmu = UserInfoEnmu.UserName;
    /**
     * One options picker shared by the sex, height, weight, target and value-select modes; it is
     * looked up again after every inflate, because the previous one is removed with the old
     * layout.
     */
    private OptionsPickerView height_picker;

    private RadioGroup group_sex;

    /**
     * Created on the first photo or album tap and reused after that.
     */
    private PermissionRemarkTool mPermissionRemarkTool;

    private DatePickerView datePicker;

    private UserInfoCallback userInfoCallback;

    private ValueSelectCallback valueSelectCallback;

    /**
     * Created on first use by showPermissionPop and reused for both the camera hint and the
     * storage hint.
     */
    private HintPop permissionPop;

    /**
     * Optional; receives the plain integer for height and weight, next to the formatted text that
     * goes to userInfoCallback.
     */
    private UserInfoRawDataCallback userInfoRawDataCallback;

    public UserInfoRawDataCallback getUserInfoRawDataCallback() {
        return userInfoRawDataCallback;
    }

    public void setUserInfoRawDataCallback(UserInfoRawDataCallback userInfoRawDataCallback) {
        this.userInfoRawDataCallback = userInfoRawDataCallback;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The stored anchor is later passed as the parent to ValueSelectCallback and used as the
        // anchor of the permission hint popup, so both rely on the popup having been shown through
        // this method.
        super.showAtLocation(parent, gravity, x, y);
        this.parrentView = parent;
    }

    public void setUserInfoCallback(UserInfoCallback userInfoCallback) {
        this.userInfoCallback = userInfoCallback;
    }

    public void setValueSelectCallback(ValueSelectCallback valueSelectCallback) {
        this.valueSelectCallback = valueSelectCallback;
    }

    /**
     * Rebuilds the content at once, so it can also switch the mode of a popup that is already
     * visible.
     */
    public void setUserInfoEnmu(UserInfoEnmu userInfoEnmu) {
        this.userInfoEnmu = userInfoEnmu;
        setUIForEnum();
    }

    private View parrentView;

    /**
     * The base class has already inflated the setContentView layout into view. The lookups must
     * come before the final setUserInfoEnmu call, which builds the starting mode's content from
     * them.
     */
    public UserInfoPop(Context context, UserInfoEnmu userInfoEnmu) {
        super(context);
        View contentView = view;
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.userInfoEnmu = userInfoEnmu;

        tv_title = contentView.findViewById(R.id.tv_title);
        centerView = contentView.findViewById(R.id.centerView);
        bottom_btns = contentView.findViewById(R.id.bottom_btns);
        contentView.findViewById(R.id.btn_ok).setOnClickListener(this);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        setUserInfoEnmu(userInfoEnmu);
    }

    /**
     * These request codes tell the permission callbacks whether to open the camera or the album
     * once access is granted.
     */
    private final int CameraRequestCode = 111;
    private final int WriteRequestCode  = 222;

    /**
     * setUIForEnum does not handle value-select mode, so this method clears the container itself.
     * valueUnit is stored first because initSelctValue labels every entry with it.
     */
    public void setValueSelect(String title, int minValue, int maxValue, int selectValue, String unit){
        userInfoEnmu = UserInfoEnmu.UserValueSelect;
        valueUnit = unit;
        centerView.removeAllViews();
        initSelctValue(title, minValue,maxValue, selectValue);
    }

    private void initSelctValue(String title, int minValue, int maxValue, int selectValue){
        bottom_btns.setVisibility(View.VISIBLE);
        tv_title.setText(title);
        LayoutInflater.from(context).inflate(R.layout.user_height_layout, centerView);
        height_picker = centerView.findViewById(R.id.height_picker);
        PickerUtils.initOptionsView(context,height_picker);

        List<ValueUnitObj> valueUnitObjs = new ArrayList<>();

        // Picker index of selectValue. For min 30, max 120 and select 60, the entry for 60 sits at
        // index 30. If selectValue is outside minValue..maxValue, the index stays 0 and the first
        // entry shows.
        int cuSelect = 0;
        for(int i = minValue; i <= maxValue;i++){
            valueUnitObjs.add(new ValueUnitObj(i, valueUnit));
            if(i == selectValue){
                cuSelect = valueUnitObjs.size() -1;
            }
        }

        height_picker.setData(valueUnitObjs);
        height_picker.setOpt1SelectedPosition(cuSelect);

    }

    private String valueUnit;

    /**
     * UserValueSelect has no case here, so reaching that mode through this path leaves centerView
     * empty; setValueSelect is the route that fills it.
     */
    private void setUIForEnum() {
        centerView.removeAllViews();
        switch (userInfoEnmu) {
            case UserName:
                initName();
                break;
            case UserSex:
                initSex();
                break;
            case UserHeight:
                initHegiht();
                break;
            case UserWeight:
                initWeight();
                break;
            case UserBirthday:
                initBirthday();
                break;
            case UserTarget:
                initTarget();
                break;
            case UserImage:
                initUserImage();
                break;
        }

    }

    /**
     * Avatar mode hides OK and Cancel. The take-photo, album and cancel rows go to onClick, which
     * dismisses the popup after handling each of them.
     */
    private void initUserImage() {
        bottom_btns.setVisibility(View.GONE);
        tv_title.setText(R.string.userImage);
        LayoutInflater.from(context).inflate(R.layout.user_heard_layout, centerView);
        centerView.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        centerView.findViewById(R.id.tv_album).setOnClickListener(this);
        centerView.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    private void initTarget() {
        bottom_btns.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.userTarget);
        LayoutInflater.from(context).inflate(R.layout.user_height_layout, centerView);
        height_picker = centerView.findViewById(R.id.height_picker);
        PickerUtils.initOptionsView(context,height_picker);

        List<SportTargetSelectObj> sportTargetSelectObjs = new ArrayList<>();

        // Targets run from 2 to 20, and 10 is preselected at index 8.
        int cuSelect = 0;
        String target = context.getResources().getString(R.string.userTargetUnit);
        for(int i = 2; i <= 20;i++){
            sportTargetSelectObjs.add(new SportTargetSelectObj(i, target));
            if(i == 10){
                cuSelect = sportTargetSelectObjs.size() -1;
            }
        }

        height_picker.setData(sportTargetSelectObjs);
        height_picker.setOpt1SelectedPosition(cuSelect);
    }

    /**
     * The target is divided by 1000 and mapped to index t-2, because the list starts at 2. For
     * 10000, t is 10 and the index is 8, the entry built for 10. Any value whose index falls
     * outside the list, such as one below 2000, leaves the selection unchanged.
     */
    public void setTargetValue(int target){
        if(userInfoEnmu == UserInfoEnmu.UserTarget && height_picker != null){
            List<SportTargetSelectObj> datas = height_picker.getOptionsWv1().getData();
            int t = target/1000;
            if(t-2 >= 0 && t-2 < datas.size()){
                height_picker.setOpt1SelectedPosition(t-2);
            }
        }
    }

    private void initWeight() {
        bottom_btns.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.userWeight);
        LayoutInflater.from(context).inflate(R.layout.user_height_layout, centerView);
        height_picker = centerView.findViewById(R.id.height_picker);
        PickerUtils.initOptionsView(context,height_picker);

        List<WeightSelectOhj> weights = new ArrayList<>();
        // Weights run from 10 to 250, and 50 is preselected at index 40.
        int cuSelect = 0;
        for(int i = 10; i <= 250;i++){
            weights.add(new WeightSelectOhj(i));
            if(i == 50){
                cuSelect = weights.size() -1;
            }
        }

        height_picker.setData(weights);
        height_picker.setOpt1SelectedPosition(cuSelect);
    }

    /**
     * The index is weight minus 10, the list's first value, so 70 becomes index 60. Weights
     * outside 10..250 are ignored.
     */
    public void setWeightValue(int weight){
        if(userInfoEnmu == UserInfoEnmu.UserWeight && height_picker != null){
            int t =weight-10;
            if(t >= 0 && t < height_picker.getOptionsWv1().getData().size()){
                height_picker.setOpt1SelectedPosition(t);
            }
        }
    }

    private void initHegiht() {
        bottom_btns.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.userHeight);
        LayoutInflater.from(context).inflate(R.layout.user_height_layout, centerView);
        height_picker = centerView.findViewById(R.id.height_picker);
        PickerUtils.initOptionsView(context,height_picker);
        List<HeightSelectObj> heights = new ArrayList<>();
        // Heights run from 50 to 250; matching on 50 selects index 0, the first entry.
        int cuSelect = 0;
        for(int i = 50; i <= 250;i++){
            heights.add(new HeightSelectObj(i));
            if(i == 50){
                cuSelect = heights.size() -1;
            }
        }

        height_picker.setData(heights);
        height_picker.setOpt1SelectedPosition(cuSelect);
    }

    /**
     * The index is height minus 50, so 170 becomes index 120. Heights below 50 or above 250 leave
     * the selection unchanged.
     */
    public void setHeightValue(int height){
        if(userInfoEnmu == UserInfoEnmu.UserHeight && height_picker != null){
            int t =height-50;
            if(t >= 0 && t < height_picker.getOptionsWv1().getData().size()){
                height_picker.setOpt1SelectedPosition(t);
            }
        }
    }

    private void initPicker(NumberPicker picker){
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(context.getResources().getColor(R.color.line_color)));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, 2);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;

            }
        }

        try {
            Method method = picker.getClass().getDeclaredMethod("changeValueByOne", boolean.class);
            method.setAccessible(true);
            method.invoke(picker, true);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }


    private void initBirthday() {
        bottom_btns.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.userBirthday);
        LayoutInflater.from(context).inflate(R.layout.user_birthday_layout, centerView);

        /**
         * 生日 不小于18岁，只能选择 1900到 当前年-18
         */

        datePicker = centerView.findViewById(R.id.date_picker);

        // The earliest selectable birthday is parsed from a fixed date string.
        Date minDate = DateTimeUtils.parseDate("1900-12-31", "yyyy-MM-dd");
        datePicker.setMinDate(minDate);

        // The latest selectable date is today minus 18 years, as the rule above requires; Calendar
        // keeps the current month and day.
        Calendar ca = Calendar.getInstance();
        ca.setTime(new Date(System.currentTimeMillis()));
        ca.set(Calendar.YEAR, ca.get(Calendar.YEAR) - 18);

        datePicker.setMaxDate(ca.getTime());


        PickerUtils.initDataPickerView(context,datePicker);

    }


    /**
     * m is zero-based like Calendar months, so the picker gets m+1; y and d are passed unchanged.
     */
    public void setBirthdayValue(int y, int m, int d) {
        if(userInfoEnmu == UserInfoEnmu.UserBirthday && datePicker != null){
            datePicker.setSelectedYear(y);
            datePicker.setSelectedMonth(m+1);
            datePicker.setSelectedDay(d);
        }

    }

    /**
     * 设置DatePicker分割线的颜色
     */
    private void setDatePickerDivider(DatePicker datePicker) {


        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, new ColorDrawable(context.getResources().getColor(R.color.line_color)));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                if (pf.getName().equals("mSelectionDividerHeight")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, 2);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;

                }
            }
        }
    }

    private EditText edit_name;

    private void initName() {
        bottom_btns.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.userName);
        LayoutInflater.from(context).inflate(R.layout.user_name_layout, centerView);
        edit_name = centerView.findViewById(R.id.edit_name);
        edit_name.setHint(R.string.nickname_hint);
        // setEditTextInputSpace replaces this filter with its own array, which sets the same
        // 15-character limit again next to the character filter.
        edit_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        setEditTextInputSpace(edit_name);
        edit_name.requestFocus();

    }


    /**
     * The filter below rejects any inserted text that contains a match for this pattern.
     */
    private Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\uD83E\uDD00-\uD83E\uDFFF]|[\u2600-\u27FF]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
    /**
     * setFilters replaces the whole filter array, so the length limit is added again next to the
     * custom filter.
     */
    private void setEditTextInputSpace(EditText editText) {
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Under the InputFilter contract, returning "" drops the whole inserted chunk, so
                // a paste with even one matching character is discarded entirely. Returning null
                // keeps the input as typed.
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    return "";
                }

                // Only an insertion that is exactly a newline is rejected; a newline inside longer
                // pasted text passes this check.
                if (source.toString().contentEquals("\n")) {
                    //禁止输入回车
                    return "";
                }
                return null;
            }
        };

        InputFilter[] filters = {new InputFilter.LengthFilter(15), inputFilter};
        editText.setFilters(filters);
    }

    /**
     * A null or empty name becomes "", and the cursor is placed after the text.
     */
    public void setNameValue(String name){
        if(userInfoEnmu == UserInfoEnmu.UserName && edit_name != null){
            if(TextUtils.isEmpty(name)){
                name = "";
            }
            edit_name.requestFocus();
            edit_name.setText(name);
            edit_name.setSelection(edit_name.getText().length());
        }

    }

    private void initSex() {
        // Sex options come from a string array. The OK branch reads the same array at the picker
        // position, so the order of that array defines the returned text.
        String[] sexs = context.getResources().getStringArray(R.array.userSexArray);
        bottom_btns.setVisibility(View.VISIBLE);
        tv_title.setText(R.string.userSex);
        LayoutInflater.from(context).inflate(R.layout.user_height_layout, centerView);
        height_picker = centerView.findViewById(R.id.height_picker);
        PickerUtils.initOptionsView(context,height_picker);
        height_picker.setData(Arrays.asList(sexs));
        height_picker.setOpt1SelectedPosition(0);
    }

    /**
     * sex is used directly as the picker index, so callers pass a position in the sex array.
     */
    public void setSexValue(int sex){
        if(userInfoEnmu == UserInfoEnmu.UserSex && height_picker != null){
            height_picker.setOpt1SelectedPosition(sex);
        }

    }

    private String getRadioChecked() {
        int rgId = group_sex.getCheckedRadioButtonId();
        for (int i = 0; i < group_sex.getChildCount(); i++) {
            if (rgId == group_sex.getChildAt(i).getId()) {
                RadioButton checkedIcon = (RadioButton) group_sex.getChildAt(i);
                return checkedIcon.getText().toString();
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the album branch uses this, and only on older API levels.
        String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
        switch (id) {
            // Each branch runs only if its matching callback is set; without one, OK simply closes
            // the popup.
            case R.id.btn_ok:
                if (userInfoEnmu == UserInfoEnmu.UserName && userInfoCallback != null) {
                    String name = edit_name.getText().toString();
                    // A blank or whitespace-only name shows a toast. The break leaves the switch,
                    // so dismiss below still runs and the popup closes.
                    if(TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())){
                        ToastUtil.showToast(R.string.inputEmpty,Toast.LENGTH_SHORT);
                        break;
                    }
                    userInfoCallback.userInfoEdit(userInfoEnmu, edit_name.getText().toString());
                } else if (userInfoEnmu == UserInfoEnmu.UserSex && userInfoCallback != null) {
                    String[] sexs = context.getResources().getStringArray(R.array.userSexArray);
                    userInfoCallback.userInfoEdit(userInfoEnmu, sexs[height_picker.getOpt1SelectedPosition()]);
                } else if (userInfoEnmu == UserInfoEnmu.UserBirthday && userInfoCallback != null) {
                    String birthday = datePicker.getSelectedDate();
                    userInfoCallback.userInfoEdit(userInfoEnmu, birthday);
                } else if (userInfoEnmu == UserInfoEnmu.UserHeight && userInfoCallback != null) {
                    // Height goes out as text with the unit string appended to the number, for
                    // example 170 followed by the unit. The raw callback then gets 170, and it is
                    // reached only when userInfoCallback is also set.
                    userInfoCallback.userInfoEdit(userInfoEnmu,((HeightSelectObj)height_picker.getOpt1SelectedData()).getValue() + context.getResources().getString(R.string.userHeightUnit));
                    if(userInfoRawDataCallback != null){
                        userInfoRawDataCallback.userDataCallback(userInfoEnmu, ((HeightSelectObj)height_picker.getOpt1SelectedData()).getValue());
                    }
                } else if(userInfoEnmu == UserInfoEnmu.UserWeight && userInfoCallback != null) {
                    userInfoCallback.userInfoEdit(userInfoEnmu,((WeightSelectOhj)height_picker.getOpt1SelectedData()).getValue()+context.getResources().getString(R.string.userWeightUnit));
                    if(userInfoRawDataCallback != null){
                        userInfoRawDataCallback.userDataCallback(userInfoEnmu, ((WeightSelectOhj)height_picker.getOpt1SelectedData()).getValue());
                    }
                }else if(userInfoEnmu == UserInfoEnmu.UserTarget && userInfoCallback != null) {
                    // Target sends the entry's display value followed by the unit text; no raw
                    // value is sent for this mode.
                    userInfoCallback.userInfoEdit(userInfoEnmu,((SportTargetSelectObj)height_picker.getOpt1SelectedData()).getShowValue()+context.getResources().getString(R.string.userTargetUnit));
                }else if(userInfoEnmu == UserInfoEnmu.UserValueSelect && valueSelectCallback != null) {
                    // Passes the anchor recorded in showAtLocation, which is null if the popup was
                    // shown some other way.
                    valueSelectCallback.valueSelect(parrentView,((ValueUnitObj)height_picker.getOpt1SelectedData()).getValue(),valueUnit);
                }
                break;
            case R.id.tv_take_photo:
                if(mPermissionRemarkTool == null){
                    mPermissionRemarkTool = new PermissionRemarkTool();
                }
                mPermissionRemarkTool.setCallback(this);
                List<String> permissionsCamera = new ArrayList<>();
                permissionsCamera.add("android.permission.CAMERA");
                // Below S_V2 (API 32), the camera flow also asks for permission to write external
                // storage.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2){
                    permissionsCamera.add("android.permission.WRITE_EXTERNAL_STORAGE");
                }

                mPermissionRemarkTool.showPermissionRemarkDialog(context,permissionsCamera,context.getString(R.string.take_picture_request_permission_remark),CameraRequestCode);

                break;
            case R.id.tv_album:
                if(mPermissionRemarkTool == null){
                    mPermissionRemarkTool = new PermissionRemarkTool();
                }
                mPermissionRemarkTool.setCallback(this);
                List<String> permissionsAlbums = new ArrayList<>();
                // Above S_V2, image media read permission is requested; older versions ask for
                // external storage write permission.
                permissionsAlbums.add(Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2?"android.permission.READ_MEDIA_IMAGES":permission);
                mPermissionRemarkTool.showPermissionRemarkDialog(context,permissionsAlbums,context.getString(R.string.photo_request_permission_remark),WriteRequestCode);

                break;
            default:
                break;
        }
        // Every click closes this popup, including photo and album; the permission dialog and the
        // hint popup are shown separately.
        dismiss();
    }

    /**
     * Forwards the picked image path and bitmap only in avatar mode.
     */
    @Override
    public void callback(int selectId, int sourceType, String imageFilePath, Bitmap imageBitmap) {

        if (userInfoEnmu == UserInfoEnmu.UserImage && userInfoCallback != null) {
            userInfoCallback.userImageCallback(userInfoEnmu, imageFilePath, imageBitmap);
        }
    }


    /**
     * The base class inflates this layout into view before the constructor body runs.
     */
    @Override
    public int setContentView() {
        return R.layout.pop_userinfo_layout;
    }

    /**
     * userInfoEdit gets the display text for the text-style modes; userImageCallback gets the
     * chosen image's path and bitmap.
     */
    public interface UserInfoCallback {
        void userInfoEdit(UserInfoEnmu userInfoEnmu, String result);

        void userImageCallback(UserInfoEnmu userInfoEnmu, String imagePath, Bitmap bitmap);
    }

    public interface ValueSelectCallback {
        void valueSelect(View parent,int value, String unit);
    }

    /**
     * On success, opens the camera or the album according to the request code; any other result
     * shows the matching hint. Other request codes are ignored.
     */
    @Override
    public void permissionCallback(String[] permissions, int resultCode, int requestCode) {
        if(requestCode == CameraRequestCode){
            if(resultCode == PermissionsHelper.PERMISSION_SUCCESS){
                SelectImageUtils.with(context).addCallback(this).toCamera();
            }else {
                showPermissionPop(context.getString(R.string.camera_permission_hint1));
            }
        }else if(requestCode == WriteRequestCode){
            if (resultCode == PermissionsHelper.PERMISSION_SUCCESS) {
                SelectImageUtils.with(context).addCallback(this).toAlbum();
            }else {
                showPermissionPop(context.getString(R.string.storage_permission_hint));
            }
        }

    }

    /**
     * Shows nothing when there is no context. The hint's right button opens the permission
     * settings through the application context.
     */
    private void showPermissionPop(String showMsg){
        if(context == null){
            return;
        }

        if(permissionPop == null){
            permissionPop = new HintPop(context);
        }
        String title = context.getString(R.string.requstPermission);
        String hintStr = showMsg;
        String leftStr = context.getString(R.string.cancel);
        String rightStr = context.getString(R.string.go_set);
        permissionPop.showPop(parrentView, title, hintStr, leftStr, rightStr, new HintPop.ItemClickListener() {
            @Override
            public void onLeftClick() {
                permissionPop.dismiss();
            }

            @Override
            public void onRightClick() {
                permissionPop.dismiss();
                PermissionHelper.getInstance(context.getApplicationContext()).startPermissionManager();
            }
        });
    }

    /**
     * Unlike permissionCallback, this treats any request code other than the camera code as the
     * album request. When isAllRequest is false, it shows the hint instead of opening the picker.
     */
    @Override
    public void requestPermissionResult(int requestCode, boolean isAllRequest, List<String> acceptedPermissions, List<String> unAcceptedPermissions) {
        if(requestCode == CameraRequestCode){
            if(isAllRequest){
                SelectImageUtils.with(context).addCallback(this).toCamera();
            }else {
                showPermissionPop(context.getString(R.string.camera_permission_hint1));
            }
        }else {
            if (isAllRequest) {
                SelectImageUtils.with(context).addCallback(this).toAlbum();
            }else {
                showPermissionPop(context.getString(R.string.storage_permission_hint));
            }
        }
    }

    /**
     * Receives the unformatted integer, and only for height and weight.
     */
    public interface UserInfoRawDataCallback{
        void userDataCallback(UserInfoEnmu userInfoEnmu,int value);
    }

}
