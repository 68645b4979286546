/*
 * Serializable holder for an integer level progress, a rule string and a list of nested level
 * beans. Because the nested class is also Serializable, the whole object graph can go through Java
 * serialization.
 */
package com.quatatix.smart.core.databean;

import java.io.Serializable;
import java.util.List;

public class ChallengeBean implements Serializable{

    private int levelProgress;
    private String levelRule;
    private List<LevelVOListDTO> levelVOList;

    public int getLevelProgress() {
        return levelProgress;
    }

    public String getLevelRule() {
        return levelRule;
    }

    /**
     * Returns the stored list itself, or null if never set, so changes made to the returned list
     * show up in this bean.
     */
    public List<LevelVOListDTO> getLevelVOList() {
        return levelVOList;
    }

    public void setLevelProgress(int levelProgress) {
        this.levelProgress = levelProgress;
    }

    public void setLevelRule(String levelRule) {
        this.levelRule = levelRule;
    }

    /**
     * Keeps the caller's list reference as assigned, so later changes the caller makes to that
     * list are visible here.
     */
    public void setLevelVOList(List<LevelVOListDTO> levelVOList) {
        this.levelVOList = levelVOList;
    }

    /**
     * Static nested class, so instances exist without an outer ChallengeBean; its id is a long
     * while its counters and time are ints, each defaulting to zero.
     */
    public static class LevelVOListDTO  implements Serializable {

        private int challengeStatus;
        private int countNum;
        private String iconUrl;
        private long id;
        private String subTitle;
        private int time;
        private String title;

        public int getChallengeStatus() {
            return challengeStatus;
        }

        public int getCountNum() {
            return countNum;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public long getId() {
            return id;
        }

        public String getSubTitle() {
            return subTitle;
        }

        /**
         * No unit is stated for this int.
         */
        public int getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public void setChallengeStatus(int challengeStatus) {
            this.challengeStatus = challengeStatus;
        }

        public void setCountNum(int countNum) {
            this.countNum = countNum;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
