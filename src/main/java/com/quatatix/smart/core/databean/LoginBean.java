package com.quatatix.smart.core.databean;

import java.io.Serializable;

public class LoginBean implements Serializable {

    private String nickName;
    private String token;
    private String userId;
    private String userToken;
    private String birthday;
    private String avatar;
    private Boolean mobileBind;//是否绑定了手机号
    private Boolean pwdSet;//是否设置了密码
    private float weight;//体重
    private int height;//身高

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getHeight() {
        return height;
    }

    public Boolean getMobileBind() {
        return mobileBind;
    }

    public String getNickName() {
        return nickName;
    }

    public Boolean getPwdSet() {
        return pwdSet;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public float getWeight() {
        return weight;
    }

    public Boolean isMobileBind() {
        return mobileBind;
    }

    public Boolean isPwdSet() {
        return pwdSet;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMobileBind(Boolean mobileBind) {
        this.mobileBind = mobileBind;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPwdSet(Boolean pwdSet) {
        this.pwdSet = pwdSet;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
