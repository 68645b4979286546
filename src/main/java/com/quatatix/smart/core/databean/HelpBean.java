package com.quatatix.smart.core.databean;

import java.io.Serializable;

public class HelpBean implements Serializable {

    private int id;
    private String title;
    private String problemUrl;

    public int getId() {
        return id;
    }

    public String getProblemUrl() {
        return problemUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProblemUrl(String problemUrl) {
        this.problemUrl = problemUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
