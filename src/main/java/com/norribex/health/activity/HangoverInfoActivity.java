/*
 * Lists the personal and drinking details saved with one hangover record as label/value rows in a
 * vertical list. onCreate loads the record by the id in the intent and fills the row list before
 * building the adapter over it, so every row exists when the list is first shown. Birthday text in
 * several layouts is normalised to yyyy-MM-dd before display. toBaseInfoActivity is the way in,
 * used by the detail screen with a record's database id.
 */
package com.norribex.health.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.adapter.HangoverInfoAdapter;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.enmutype.WineEnmu;
import com.velvonex.cemhealthdb.DaoHelp;
import com.velvonex.httprequestlib.config.HealthNetConfig;
import com.velvonex.userdb.UserHangoverDb;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 宿醉问题基本信息界面
 */
public class HangoverInfoActivity extends BaseAcitvity{

    /**
     * Holds the same string as the detail screen's public key. It must match the extra that
     * toBaseInfoActivity writes.
     */
    private static final String DBIDKey="DBIDKey";

    private RecyclerView recyclerView;
    private HangoverInfoAdapter hangoverAdapter;

    /**
     * Filled once by loadInfo, and the adapter is built over this same list afterwards.
     */
    private List<HangoverInfoAdapter.HangoverInfoBean> infoList=new ArrayList<>();

    private UserHangoverDb userHangoverDb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hangover_info);
        setLeftTitle(R.string.hangoverInfoTitle);

        // A missing extra gives id 0. The record is looked up for the current user.
        long id=getIntent().getLongExtra(DBIDKey,0l);
        userHangoverDb= DaoHelp.getInstance().getUserHangoverDb(HealthNetConfig.getInstance().getUserID(),id);

        // loadInfo must run before initRecycler so the adapter starts with all rows.
        loadInfo();
        initRecycler();
    }

    private void initRecycler(){
        hangoverAdapter=new HangoverInfoAdapter(infoList);
        recyclerView=findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        recyclerView.setAdapter(hangoverAdapter);
    }

    /**
     * 加载信息
     */
    private void loadInfo(){
        // Sex value "1" selects entry 1 of the array, and any other value, null included, selects
        // entry 0, so the array needs at least two entries.
        String[] sex=getResources().getStringArray(R.array.userSexArray);
        int sexIndex=0;
        if ("1".equals(userHangoverDb.getSex())){
            sexIndex=1;
        }else {
            sexIndex=0;
        }

        infoList.add(new HangoverInfoAdapter.HangoverInfoBean(getString(R.string.userSex),sex[sexIndex]));
        infoList.add(new HangoverInfoAdapter.HangoverInfoBean(getString(R.string.userBirthday),formatBirthday(userHangoverDb.getBirthday())));
        // Height and weight are shown as the raw stored number followed by a unit string, for
        // example 170 then the height unit.
        infoList.add(new HangoverInfoAdapter.HangoverInfoBean(getString(R.string.userHeight),userHangoverDb.getHeight()+
                getString(R.string.userHeightUnit)));
        infoList.add(new HangoverInfoAdapter.HangoverInfoBean(getString(R.string.userWeight),userHangoverDb.getBodyWeight()+
                getString(R.string.userWeightUnit)));
        // The stored drink type code is mapped through WineEnmu, and that constant's name is
        // shown.
        infoList.add(new HangoverInfoAdapter.HangoverInfoBean(getString(R.string.drink_type), WineEnmu.valueOfHttpType(userHangoverDb.getWineType()).getName()));
        infoList.add(new HangoverInfoAdapter.HangoverInfoBean(getString(R.string.drinkingBrand), userHangoverDb.getBrand()));
        // Concentration and volume are shown with String.valueOf and no further formatting.
        infoList.add(new HangoverInfoAdapter.HangoverInfoBean(getString(R.string.wine_concentration), String.valueOf(userHangoverDb.getAlcoholConcentration())));
        infoList.add(new HangoverInfoAdapter.HangoverInfoBean(getString(R.string.drink_ml), String.valueOf(userHangoverDb.getConsumption())));
        infoList.add(new HangoverInfoAdapter.HangoverInfoBean(getString(R.string.limosisDrink), userHangoverDb.getLimosis()?
                getString(R.string.yes):getString(R.string.no)));
        infoList.add(new HangoverInfoAdapter.HangoverInfoBean(getString(R.string.water_title), userHangoverDb.getWater()?
                getString(R.string.yes):getString(R.string.no)));
    }

    /**
     * Maps the four known mood keys to text, with "anger" shown as the depressed string. Unknown
     * keys and null fall back to the normal mood text.
     */
    private String getMoodStr(String mood){
        String moodStr=getString(R.string.moodNormal);
        if ("normal".equals(mood)){
            moodStr=getString(R.string.moodNormal);
        }else if ("happy".equals(mood)){
            moodStr=getString(R.string.moodHappy);
        }else if ("anger".equals(mood)){
            moodStr=getString(R.string.moodDepressed);
        }else if ("sad".equals(mood)){
            moodStr=getString(R.string.moodSad);
        }
        return moodStr;
    }

    /**
     * 格式化生日
     * @param birthday
     * @return yyyy-MM-dd 格式的生日，无法解析时返回原值
     */
    private String formatBirthday(String birthday){
        // Chooses a parse pattern by the separators present: Chinese year/month/day markers,
        // year/month markers without day, or dash-separated text with three or two parts. A
        // year-month value parses to the first day of that month. When no pattern matches, date
        // stays null and format throws, so the catch returns the input unchanged, as it also does
        // for text that fails to parse.
        if (birthday!=null){
            Date date=null;
            try {
                if (birthday.contains("年")&&birthday.contains("月")&&birthday.contains("日")){
                    date=new SimpleDateFormat("yyyy年MM月dd日").parse(birthday);
                }else if (birthday.contains("年")&&birthday.contains("月")&&!birthday.contains("日")) {
                    date=new SimpleDateFormat("yyyy年MM月").parse(birthday);
                }else if (birthday.contains("-")&&birthday.split("-").length==3) {
                    date=new SimpleDateFormat("yyyy-MM-dd").parse(birthday);
                }else if (birthday.contains("-")&&birthday.split("-").length==2) {
                    date=new SimpleDateFormat("yyyy-MM").parse(birthday);
                }
                birthday=new SimpleDateFormat("yyyy-MM-dd").format(date);
                return birthday;
            } catch (Exception e) {
                // 无法解析时返回原值
            }
        }

        return birthday;
    }

    /**
     * Puts the record id under the same key that onCreate reads back.
     */
    public static void toBaseInfoActivity(Context context, long id){
        Intent intent=new Intent(context,HangoverInfoActivity.class);
        intent.putExtra(DBIDKey,id);
        context.startActivity(intent);
    }

    @Override
    protected void ActionEvent(ActionBarClickType type, View view) {

    }
}
