/*
 * Holds a user's profile: avatar address, nickname, contact details, birth day, sex, body
 * measures, registration type, three account-binding flags, a password-set flag and a display
 * text. Fields are plain and unchecked, and the boolean fields use is-prefixed getters, so bean
 * tools see them as properties such as bindApple and pwdSet.
 */
package com.quatatix.smart.core.databean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    /**
     * avatar : 头像地址
     * bindApple : true
     * bindFacebook : false
     * bindWechat : false
     * birthDay : 1994-12-01
     * email : 邮箱
     * height : 165
     * nickName : 昵称
     * phoneNumber : 手机号
     * pwdSet :  是否设置过密码
     * registerType : phone
     * sex : 1
     * textShow : 测试文案
     * userId : 170
     * waistline : 70
     * weight : 60.23
     */

    private String avatar;
    private boolean bindApple;
    private boolean bindFacebook;
    private boolean bindWechat;
    /**
     * birthDay is a String, not a date type, so any age or date arithmetic needs parsing by the
     * caller.
     */
    private String birthDay;
    private String email;
    /**
     * height and waistline are ints while weight is a float, so a weight of 60.23 keeps its
     * fraction, but a height must be rounded to a whole number before it is set.
     */
    private int height;
    private String nickName;
    private String phoneNumber;
    private String registerType;
    private String textShow;
    /**
     * sex and registerType are a bare int and a String with no constants defined here; unset, sex
     * reads as 0 and registerType as null.
     */
    private int sex;
    /**
     * userId is an int here, while SkipTaskBean keeps its ids as long.
     */
    private int userId;
    private int waistline;
    private float weight;
    /**
     * pwdSet defaults to false, so an instance that was never given a value reports that no
     * password is set.
     */
    private boolean pwdSet;

    public String getAvatar() {
        return avatar;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getEmail() {
        return email;
    }

    public int getHeight() {
        return height;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getRegisterType() {
        return registerType;
    }

    public int getSex() {
        return sex;
    }

    public int getUserId() {
        return userId;
    }

    public int getWaistline() {
        return waistline;
    }

    public float getWeight() {
        return weight;
    }

    public boolean isBindApple() {
        return bindApple;
    }

    public boolean isBindFacebook() {
        return bindFacebook;
    }

    public boolean isBindWechat() {
        return bindWechat;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBindApple(boolean bindApple) {
        this.bindApple = bindApple;
    }

    public void setBindFacebook(boolean bindFacebook) {
        this.bindFacebook = bindFacebook;
    }

    public void setBindWechat(boolean bindWechat) {
        this.bindWechat = bindWechat;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWaistline(int waistline) {
        this.waistline = waistline;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public boolean isPwdSet() {
        return pwdSet;
    }

    public void setPwdSet(boolean pwdSet) {
        this.pwdSet = pwdSet;
    }

    public String getTextShow() {
        return textShow;
    }

    public void setTextShow(String textShow) {
        this.textShow = textShow;
    }
}
