/*
 * Pairs one question with its answer text and an int defaultDisplay code, all read-only.
 */
package com.velvonex.httprequestlib.obj;

/**
 * One question with its answer.
 */
public class QuestionInfo {
    private String question;
    private String answerContent;
    private int defaultDisplay;

    public String getQuestion() {
        return question;
    }

    public String getAnswerContent() {
        return answerContent;
    }

    public int getDefaultDisplay() {
        return defaultDisplay;
    }
}
