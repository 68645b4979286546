package com.quatatix.smart.core.databean;

import java.io.Serializable;

public class RankBean implements Serializable {

    private long sort;
    private int countNum;
    private long familyId;
    private int secondNum;
    private String nickname;
    private String avatar;
    private long userId;

    public String getAvatar() {
        return avatar;
    }

    public int getCountNum() {
        return countNum;
    }

    public long getFamilyId() {
        return familyId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSecondNum() {
        return secondNum;
    }

    public long getSort() {
        return sort;
    }

    public long getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }

    public void setFamilyId(long familyId) {
        this.familyId = familyId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSecondNum(int secondNum) {
        this.secondNum = secondNum;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
