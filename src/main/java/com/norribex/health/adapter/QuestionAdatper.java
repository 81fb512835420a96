/*
 * Lists question titles in a RecyclerView and opens the answer in WebActivity when a row is
 * tapped. The list is held by reference and may be null, in which case no rows are shown.
 * setQuestionInfoList does not refresh the view, so the caller must notify the adapter after
 * setting it.
 */
package com.norribex.health.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norribex.health.R;
import com.norribex.health.activity.WebActivity;
import com.velvonex.httprequestlib.obj.QuestionInfo;

import java.util.List;

public class QuestionAdatper extends RecyclerView.Adapter<QuestionAdatper.QuestionViewHolder> {
    private List<QuestionInfo> questionInfoList;

    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_layout, parent, false);
        return new QuestionViewHolder(view);
    }

    public List<QuestionInfo> getQuestionInfoList() {
        return questionInfoList;
    }

    public void setQuestionInfoList(List<QuestionInfo> questionInfoList) {
        this.questionInfoList = questionInfoList;
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionViewHolder holder, int position) {

        QuestionInfo questionInfo = questionInfoList.get(position);
        holder.tv_content.setText(questionInfo.getQuestion());

        // A new listener is attached on each bind so that a recycled row opens the answer of the
        // item it now shows, captured here as questionInfo.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Context context = view.getContext();
                Intent intent=new Intent(context, WebActivity.class);
                // The title extra is left empty, and the answer content is passed under the URL
                // key for WebActivity to load.
                intent.putExtra("WebTitle","");
                intent.putExtra("WebUrl",questionInfo.getAnswerContent());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return questionInfoList == null ? 0 : questionInfoList.size();
    }

    public class QuestionViewHolder extends RecyclerView.ViewHolder {


        TextView tv_content;

        public QuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

}
