/*
 * Holds one question row as plain strings filled by setters with no checks, so every field is null
 * until it is set.
 */
package com.mibero.moodapp.beans;

/**
 * Plain holder of one Big Talk question; answerId is "null" text while unanswered.
 */
public class Questions {
    private String questionId;
    private String question;
    private String answer;
    /**
     * Since this holds "null" text while unanswered, CommonUtils.isNull tells the two states apart
     * where a plain null check would not.
     */
    private String answerId;
    private String userId;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
