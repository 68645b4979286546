/*
 * Serializable profile of one family member: avatar, name, birthday and body measures, with plain
 * getters and setters and no checks.
 */
package com.quatatix.smart.core.databean;

import java.io.Serializable;

/**
 * 家庭成员. Passed between screens as the "member" extra, so it stays Serializable.
 */
public class SmartMemberBean implements Serializable {

    private String avatar;
    private String avatarType;
    /**
     * birthday is kept as text; nothing here parses or validates it.
     */
    private String birthday;
    /**
     * height and waistline are whole numbers, while weight is a float; none of the three is
     * range-checked here.
     */
    private int height;
    private String id;
    private String nickname;
    /**
     * The primitive fields default to 0 when absent, so a sex, height or weight of 0 can mean
     * unset as well as a real value.
     */
    private int sex;//1男
    private int waistline;//腰围
    private float weight;//体重

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarType() {
        return avatarType;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public int getWaistline() {
        return waistline;
    }

    public float getWeight() {
        return weight;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatarType(String avatarType) {
        this.avatarType = avatarType;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setWaistline(int waistline) {
        this.waistline = waistline;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
