/*
 * Shows a list of safe-driving questions and a tappable entry that opens related web content.
 * onCreate sets up HealthHttp with this activity as its callback, shows a loading dialog, and
 * requstData sends two requests together: a question list selected by type and a fixed list
 * selected by code. Each response or failure sets its own flag and calls checkRequest. The dialog
 * is closed only after both flags are true, in whichever order the replies come. Tapping
 * drivingView opens WebActivity on the content of the first fixed entry, if one has arrived.
 */
package com.norribex.health.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.BaseAcitvity;
import com.norribex.health.R;
import com.norribex.health.adapter.QuestionAdatper;
import com.norribex.health.enmutype.ActionBarClickType;
import com.norribex.health.help.ToastUtil;
import com.velvonex.httprequestlib.HealthHttp;
import com.velvonex.httprequestlib.RequestType;
import com.velvonex.httprequestlib.RequsetHttpCallback;
import com.velvonex.httprequestlib.obj.BaseServiceObj;
import com.velvonex.httprequestlib.obj.FixedInfo;
import com.velvonex.httprequestlib.obj.QuestionInfo;
import com.velvonex.httprequestlib.obj.ResFixedList;
import com.velvonex.httprequestlib.obj.ResQuestionList;

import java.util.ArrayList;
import java.util.List;

public class DrivingActivity extends BaseAcitvity implements View.OnClickListener , RequsetHttpCallback {
    private RecyclerView questionsRecycler;
    /**
     * Sent as the question-list type so the server returns this screen's question set.
     */
    private final String DrivingType ="drive_safely";
    /**
     * Sent as the code for the fixed-list request.
     */
    private final String DrivingCode ="0004";
    private HealthHttp healthHttp;
    private QuestionAdatper adatper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driving);
        setLeftTitle(R.string.safe_driving);
        initHttp();
        questionsRecycler = findViewById(R.id.questionsRecycler);
        questionsRecycler.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        // Adds 2 px below each row and no other spacing, which leaves a thin gap between
        // questions.
        questionsRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = 0;
                outRect.top = 0;
                outRect.right = 0;
                outRect.bottom = 2;
            }
        });
        adatper = new QuestionAdatper();
        questionsRecycler.setAdapter(adatper);
        findViewById(R.id.drivingView).setOnClickListener(this);
        showLoadingDialog();
        requstData();
    }

    private void requstData(){
        // Both flags are reset before sending, so the dialog stays up until both new replies have
        // arrived.
        questionFlag = false;
        drivingFlag = false;
        healthHttp.questionList(DrivingType,null,null);
        healthHttp.fixedList(DrivingCode);
    }

    @Override
    protected void ActionEvent(ActionBarClickType clickType, View view) {

    }

    private void initHttp()
    {
        healthHttp = new HealthHttp(this);
        healthHttp.setOnRequsetHttpCallback(this);
    }

    /**
     * Each flag becomes true once its request has finished, whether it succeeded or failed.
     */
    private boolean questionFlag = false;
    private boolean drivingFlag = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.drivingView:
                // Taps do nothing until a FixedList reply has delivered at least one entry.
                if(fixedInfo==null){
                    return;
                }
                Intent intent =new Intent(this,WebActivity.class);
                intent.putExtra("WebTitle","");
                // The fixed entry's content is passed as the URL, and the title is left empty.
                intent.putExtra("WebUrl",fixedInfo.getContent());

                startActivity(intent);
                break;
        }
    }
    /**
     * The first entry of the last successful non-empty FixedList reply. It stays null after an
     * error or an empty list.
     */
    private FixedInfo fixedInfo;

    @Override
    public void onResponse(RequestType requestType, BaseServiceObj baseServiceObj) {
        switch (requestType){
            case QuestionList:
                ResQuestionList resQuestionList =(ResQuestionList) baseServiceObj;
                // Only questions with defaultDisplay equal to 1 are shown; the rest are dropped.
                // On an unsuccessful reply or null data, the server message is toasted and the
                // adapter is left unchanged.
                if(resQuestionList.isSuccess()&&resQuestionList.getData()!=null){
                    List<QuestionInfo> list =resQuestionList.getData();
                    List<QuestionInfo> showlist = new ArrayList<>();
                    for(int i=0;i<list.size();i++){
                        QuestionInfo tp = list.get(i);
                        if(tp.getDefaultDisplay()==1){
                            showlist.add(tp);
                        }
                    }
                    adatper.setQuestionInfoList(showlist);
                    adatper.notifyDataSetChanged();
                }else{
                    ToastUtil.showToast(baseServiceObj.getMsg(), Toast.LENGTH_SHORT);
                }
                // Set in both branches, so an error reply still lets the dialog close.
                questionFlag = true;
                break;
            case FixedList:
                ResFixedList fixedList = (ResFixedList) baseServiceObj;
                if(fixedList.isSuccess()&&fixedList.getData()!=null){
                    List<FixedInfo> list = fixedList.getData();
                    // An empty list leaves fixedInfo as it was.
                    if(list.size()>0){
                        fixedInfo = list.get(0);
                    }
                }else
                {
                    ToastUtil.showToast(baseServiceObj.getMsg(), Toast.LENGTH_SHORT);
                }
                drivingFlag =true;
                break;
        }
        // Called after every reply. The dialog closes on the second one.
        checkRequest();
    }

    private void checkRequest()
    {
        if(questionFlag&&drivingFlag)
        {
            dismissDialog();
        }
    }

    @Override
    public void onFailure(RequestType requestType, int code, String msg) {
        switch (requestType)
        {
            case QuestionList:
                questionFlag = true;
                checkRequest();
                ToastUtil.showToast(msg, Toast.LENGTH_SHORT);
                break;
            case FixedList:
                drivingFlag =true;
                checkRequest();
                ToastUtil.showToast(msg, Toast.LENGTH_SHORT);
                break;
        }
    }
}
