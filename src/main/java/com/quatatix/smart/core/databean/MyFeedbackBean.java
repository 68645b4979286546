package com.quatatix.smart.core.databean;

import java.io.Serializable;
import java.util.List;

public class MyFeedbackBean implements Serializable {

    private String description;
    private String answerTime;
    private String questionTime;
    private String id;
    private String stateName;
    private String answer;
    private List<String> questionUrl;
    private List<String> answerPicUrls;

    public String getAnswer() {
        return answer;
    }

    public List<String> getAnswerPicUrls() {
        return answerPicUrls;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getQuestionTime() {
        return questionTime;
    }

    public List<String> getQuestionUrl() {
        return questionUrl;
    }

    public String getStateName() {
        return stateName;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerPicUrls(List<String> answerPicUrls) {
        this.answerPicUrls = answerPicUrls;
    }

    public void setAnswerTime(String answerTime) {
        this.answerTime = answerTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQuestionTime(String questionTime) {
        this.questionTime = questionTime;
    }

    public void setQuestionUrl(List<String> questionUrl) {
        this.questionUrl = questionUrl;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
