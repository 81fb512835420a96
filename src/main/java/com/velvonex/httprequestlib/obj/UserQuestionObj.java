package com.velvonex.httprequestlib.obj;

/**
 * data of a feedback submission.
 */
public class UserQuestionObj {
    private String questionId;
}
