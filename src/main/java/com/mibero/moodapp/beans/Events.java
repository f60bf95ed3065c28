package com.mibero.moodapp.beans;

public class Events {
    private String emotionName;
    /**
     * The count is kept as a String, so numeric use requires parsing first.
     */
    private String emotionCount;

    public String getEmotionName() {
        return emotionName;
    }

    public void setEmotionName(String emotionName) {
        this.emotionName = emotionName;
    }

    public String getEmotionCount() {
        return emotionCount;
    }

    public void setEmotionCount(String emotionCount) {
        this.emotionCount = emotionCount;
    }
}
