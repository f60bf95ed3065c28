/*
 * Holds one mood record as six string fields and two int fields, each with a plain getter and
 * setter that does no checking, plus a toString that prints every field. Until set, the strings
 * are null and the ints are 0.
 */
package com.mibero.moodapp.beans;

public class Mood {
    private String emotion_Id;
    private String l_Id;
    private String mainEmotion;
    private String incident;
    private String currentTime;
    private String event;
    private int count;
    private int image;

    public String getEmotion_Id() {
        return emotion_Id;
    }

    public void setEmotion_Id(String emotion_Id) {
        this.emotion_Id = emotion_Id;
    }

    public String getL_Id() {
        return l_Id;
    }

    public void setL_Id(String l_Id) {
        this.l_Id = l_Id;
    }

    public String getMainEmotion() {
        return mainEmotion;
    }

    public void setMainEmotion(String mainEmotion) {
        this.mainEmotion = mainEmotion;
    }

    public String getIncident() {
        return incident;
    }

    public void setIncident(String incident) {
        this.incident = incident;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    @Override
    public String toString() {
        // String fields print inside single quotes and ints print bare, so an unset incident shows
        // as incident='null' and an unset count shows as count=0.
        return "Mood{" +
                "emotion_Id='" + emotion_Id + '\'' +
                ", l_Id='" + l_Id + '\'' +
                ", mainEmotion='" + mainEmotion + '\'' +
                ", incident='" + incident + '\'' +
                ", currentTime='" + currentTime + '\'' +
                ", event='" + event + '\'' +
                ", count=" + count +
                ", image=" + image +
                '}';
    }
}
