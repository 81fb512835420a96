/*
 * Shows a list of countries and returns the one the user taps to the caller. At startup it asks
 * the server for the country list; if the request fails or comes back unsuccessful, it loads a
 * bundled string array instead. The adapter's locale list and phoneList are built together in the
 * same order, so one position selects both the region code and its phone code, which go back in
 * the result Intent under CountryKey and PhoneKey.
 */
package com.norribex.health;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.adapter.CountryAdapter;
import com.norribex.health.enmutype.ActionBarClickType;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.CountryInfo;
import com.velvonex.httprequestlib.obj.UserCountryList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectCountryActivity extends BaseAcitvity implements CountryAdapter.ItemClickListener, RequsetHttpCallback {
    public static final String CountryKey = "Country";
    public static final String PhoneKey = "PhoneKey";
    private CountryAdapter adapter;
    private RecyclerView countryRecycler;
    private HealthHttp healthHttp;
    /**
     * Phone codes in the same order as the adapter's locale list; it is null until the server data
     * or the local data has loaded.
     */
    private List<String> phoneList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);
        setLeftTitle(R.string.selectCountry);
        //获取控件
        countryRecycler = findViewById(R.id.countryRecycler);
        //国家数据展示
        adapter = new CountryAdapter(null);
        adapter.setItemClickListener(this);
        //初始化RecyclerView
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL,
                false);
        countryRecycler.setLayoutManager(layoutManager);
        countryRecycler.setAdapter(adapter);
        countryRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 3-pixel gap above each row and none on the other sides.
                outRect.top = 3;
                outRect.left = 0;
                outRect.right = 0;
                outRect.bottom = 0;
            }
        });
        //请求网络数据
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
        // The dialog is dismissed in onFailure or in the GetCountryList branch of onResponse.
        showLoadingDialog();
        healthHttp.getUserCountryList();
    }

    private void loadLocaleData() {
        // Each entry is split on its first comma into phone code and region code; for example,
        // "44,GB" gives phone "44" and Locale("", "GB"). An entry with no comma throws.
        String[] codesArray = getResources().getStringArray(R.array.CountryCodes);
        List<Locale> localeList = new ArrayList<>();
        phoneList = new ArrayList<>();
        for (int i = 0; i < codesArray.length; i++) {
            // A locale with an empty language carries only the region, and getCountry later
            // returns it in upper case.
            localeList.add(new Locale("", codesArray[i].split(",")[1]));
            phoneList.add(codesArray[i].split(",")[0]);
        }
        adapter.setLocaleList(localeList);
        // Both lists are replaced, so a fallback load after a server load never mixes the two
        // sources.
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void ActionEvent(ActionBarClickType status, View v) {
    }

    @Override
    public void onItemClick(int position) {
        // Uses the same position in both lists, which only works because they were filled in the
        // same loop.
        Locale locale = adapter.getLocaleList().get(position);
        String country = locale.getCountry();
        Intent intent = new Intent();
        intent.putExtra(CountryKey, country);
        intent.putExtra(PhoneKey, phoneList.get(position));//国家编码
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj baseServiceObj) {
        switch (requestType) {
            case GetCountryList:
                // The cast relies on GetCountryList always producing a UserCountryList.
                UserCountryList countryList = (UserCountryList) baseServiceObj;
                // A failure flag or null data falls back to local data, just as a network failure
                // does.
                if (countryList.isSuccess() && countryList.getData() != null) {
                    List<CountryInfo> data = countryList.getData();
                    List<Locale> localeList = new ArrayList<>();
                    phoneList = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        CountryInfo countryInfo = data.get(i);
                        localeList.add(new Locale("", countryInfo.getCodename()));
                        phoneList.add(countryInfo.getCountryCode());
                    }
                    adapter.setLocaleList(localeList);
                    adapter.notifyDataSetChanged();
                } else {
                    loadLocaleData();
                }
                // Dismissed here after either path, so the loading dialog closes on success and on
                // fallback alike.
                dismissDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(RequestType requestType, int errorCode, String msg) {
        dismissDialog();
        //请求失败加载本地数据
        loadLocaleData();
    }
}
