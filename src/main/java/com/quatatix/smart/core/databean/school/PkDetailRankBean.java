/*
 * Serializable ranking view of an activity: its state and model codes, a list of participant
 * entries, and a separate entry for one user. The list and the single entry use the same nested
 * type, which carries an avatar, name, completion count and time, frequency, ranking and user id.
 * The class only holds these values; it does not sort the list or locate the single entry within
 * it.
 */
package com.quatatix.smart.core.databean.school;

import java.io.Serializable;
import java.util.List;

public class PkDetailRankBean implements Serializable{
    /**
     * model : 1
     * activityState : 0
     */

    private int activityState;
    private int model;
    /**
     * The getter returns the same list reference that was set, so modifying it through the getter
     * changes this bean's contents; the list is null until set.
     */
    private List<ActivityUserVOSBean> activityUserVOS;
    /**
     * This single entry is independent of the list; setting it does not add it to activityUserVOS
     * or check it against that list.
     */
    private ActivityUserVOSBean myActivityUserVO;

    public int getActivityState() {
        return activityState;
    }

    public List<ActivityUserVOSBean> getActivityUserVOS() {
        return activityUserVOS;
    }

    public int getModel() {
        return model;
    }

    public ActivityUserVOSBean getMyActivityUserVO() {
        return myActivityUserVO;
    }

    public void setActivityState(int activityState) {
        this.activityState = activityState;
    }

    public void setActivityUserVOS(List<ActivityUserVOSBean> activityUserVOS) {
        this.activityUserVOS = activityUserVOS;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public void setMyActivityUserVO(ActivityUserVOSBean myActivityUserVO) {
        this.myActivityUserVO = myActivityUserVO;
    }

    public static class ActivityUserVOSBean implements Serializable{
        /**
         * completionCount : 0
         * completionTime : 0
         * frequency : 0
         * ranking : 0
         * userId : 1
         */

        private String activityUserAvatar;
        private String activityUserName;
        private int completionCount;
        /**
         * completionTime is a bare int with no unit stated in this class.
         */
        private int completionTime;
        private int frequency;
        private int ranking;
        /**
         * userId is an int here, while MemberClassInfoBean holds userId as a long, so matching the
         * two needs a conversion.
         */
        private int userId;

        public String getActivityUserAvatar() {
            return activityUserAvatar;
        }

        public String getActivityUserName() {
            return activityUserName;
        }

        public int getCompletionCount() {
            return completionCount;
        }

        public int getCompletionTime() {
            return completionTime;
        }

        public int getFrequency() {
            return frequency;
        }

        public int getRanking() {
            return ranking;
        }

        public int getUserId() {
            return userId;
        }

        public void setActivityUserAvatar(String activityUserAvatar) {
            this.activityUserAvatar = activityUserAvatar;
        }

        public void setActivityUserName(String activityUserName) {
            this.activityUserName = activityUserName;
        }

        public void setCompletionCount(int completionCount) {
            this.completionCount = completionCount;
        }

        public void setCompletionTime(int completionTime) {
            this.completionTime = completionTime;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
