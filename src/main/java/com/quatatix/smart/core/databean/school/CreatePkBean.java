/*
 * Serializable holder for one long id; an answer that lacks it reads as 0.
 */
package com.quatatix.smart.core.databean.school;

import java.io.Serializable;

/**
 * The match a create, quick select or join by code ends in; activityId is the "gameId" of
 * GameDetailActivity.
 */
public class CreatePkBean implements Serializable{

    private long activityId;

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }
}
