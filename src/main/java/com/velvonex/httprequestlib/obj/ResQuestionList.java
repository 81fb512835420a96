/*
 * Reply wrapper whose data is a list of QuestionInfo entries, read through getData only.
 */
package com.velvonex.httprequestlib.obj;

import java.util.List;

/**
 * Questions and answers.
 */
public class ResQuestionList extends BaseServiceObj {
    private List<QuestionInfo> data;

    public List<QuestionInfo> getData() {
        return data;
    }
}
