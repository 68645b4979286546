/*
 * Serializable holder for app configuration: boolean flags named for about-us, help and feedback,
 * sharing, the start page and device lock; ints for login and avatar UI styles; company, agreement
 * and provider texts; and a nested bean for third-party login settings. Every accessor is a plain
 * pass-through except getThirdLoginConfig, which creates and stores an empty nested bean the first
 * time it finds none. Callers can therefore read the nested flags without a null check, and an
 * absent nested object reads as every third-party login being off.
 */
package com.quatatix.smart.core.databean;

import java.io.Serializable;

/**
 * 功能：配置文件
 */

public class ConfigBean implements Serializable {

    private boolean aboutUSFlag;
    /**
     * An int value; zero when the source omits it.
     */
    private int avatarStyleUi;
    /**
     * Text fields such as this one default to null and are returned unchanged.
     */
    private String companyName;
    private String contactInformation;
    private String copyrightInformation;
    /**
     * Plain int; no allowed values are defined in this class.
     */
    private int developType;
    private boolean deviceLockFlag;
    private String equipmentType;
    /**
     * Stored as a string, not a number or flag.
     */
    private String fiveStarPraise;
    private boolean helpAndFeedBackFlag;
    private String internetContentProvider;
    private String internetContentProviderUrl;
    /**
     * The login type is a string while loginUi is an int; this class does not relate the two or
     * check either against LoginMode.
     */
    private String loginType;
    private int loginUi;
    private String privacyAgreement;
    private boolean shareFlag;
    private boolean startPageFlag;
    /**
     * Kept as text; no colour parsing or format check happens here.
     */
    private String themeColor;
    private ThirdLoginConfigBean thirdLoginConfig;
    private String userAgreement;
    private String wechatPublicAccount;

    /**
     * Lazy default: on the first call with no nested bean, a new one with all fields null or false
     * is created and kept. Later calls and any later serialization then see that same instance
     * rather than null.
     */
    public ThirdLoginConfigBean getThirdLoginConfig() {
        if (null == thirdLoginConfig) {
            thirdLoginConfig = new ThirdLoginConfigBean();
        }
        return thirdLoginConfig;
    }

    public int getAvatarStyleUi() {
        return avatarStyleUi;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getContactInformation() {
        return contactInformation;
    }

    public String getCopyrightInformation() {
        return copyrightInformation;
    }

    public int getDevelopType() {
        return developType;
    }

    public String getEquipmentType() {
        return equipmentType;
    }

    public String getFiveStarPraise() {
        return fiveStarPraise;
    }

    public String getInternetContentProvider() {
        return internetContentProvider;
    }

    public String getInternetContentProviderUrl() {
        return internetContentProviderUrl;
    }

    public String getLoginType() {
        return loginType;
    }

    public int getLoginUi() {
        return loginUi;
    }

    public String getPrivacyAgreement() {
        return privacyAgreement;
    }

    public String getThemeColor() {
        return themeColor;
    }

    public String getUserAgreement() {
        return userAgreement;
    }

    public String getWechatPublicAccount() {
        return wechatPublicAccount;
    }

    /**
     * Boolean getters use the is prefix, so bean tools expose them as aboutUSFlag, deviceLockFlag
     * and so on.
     */
    public boolean isAboutUSFlag() {
        return aboutUSFlag;
    }

    public boolean isDeviceLockFlag() {
        return deviceLockFlag;
    }

    public boolean isHelpAndFeedBackFlag() {
        return helpAndFeedBackFlag;
    }

    public boolean isShareFlag() {
        return shareFlag;
    }

    public boolean isStartPageFlag() {
        return startPageFlag;
    }

    public void setAboutUSFlag(boolean aboutUSFlag) {
        this.aboutUSFlag = aboutUSFlag;
    }

    public void setAvatarStyleUi(int avatarStyleUi) {
        this.avatarStyleUi = avatarStyleUi;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setContactInformation(String contactInformation) {
        this.contactInformation = contactInformation;
    }

    public void setCopyrightInformation(String copyrightInformation) {
        this.copyrightInformation = copyrightInformation;
    }

    public void setDevelopType(int developType) {
        this.developType = developType;
    }

    public void setDeviceLockFlag(boolean deviceLockFlag) {
        this.deviceLockFlag = deviceLockFlag;
    }

    public void setEquipmentType(String equipmentType) {
        this.equipmentType = equipmentType;
    }

    public void setFiveStarPraise(String fiveStarPraise) {
        this.fiveStarPraise = fiveStarPraise;
    }

    public void setHelpAndFeedBackFlag(boolean helpAndFeedBackFlag) {
        this.helpAndFeedBackFlag = helpAndFeedBackFlag;
    }

    public void setInternetContentProvider(String internetContentProvider) {
        this.internetContentProvider = internetContentProvider;
    }

    public void setInternetContentProviderUrl(String internetContentProviderUrl) {
        this.internetContentProviderUrl = internetContentProviderUrl;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setLoginUi(int loginUi) {
        this.loginUi = loginUi;
    }

    public void setPrivacyAgreement(String privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }

    public void setShareFlag(boolean shareFlag) {
        this.shareFlag = shareFlag;
    }

    public void setStartPageFlag(boolean startPageFlag) {
        this.startPageFlag = startPageFlag;
    }

    public void setThemeColor(String themeColor) {
        this.themeColor = themeColor;
    }

    /**
     * Accepts null; the next getThirdLoginConfig call then replaces it with a fresh empty bean.
     */
    public void setThirdLoginConfig(ThirdLoginConfigBean thirdLoginConfig) {
        this.thirdLoginConfig = thirdLoginConfig;
    }

    public void setUserAgreement(String userAgreement) {
        this.userAgreement = userAgreement;
    }

    public void setWechatPublicAccount(String wechatPublicAccount) {
        this.wechatPublicAccount = wechatPublicAccount;
    }

    /**
     * Static nested holder pairing an id string with an enable flag for each of three third-party
     * logins; a new instance has all ids null and all flags false.
     */
    public static class ThirdLoginConfigBean implements Serializable {

        private String appleId;
        private boolean appleLogin;
        private String faceBookId;
        private boolean faceBookLogin;
        private String weChatId;
        private boolean weChatLogin;

        public String getAppleId() {
            return appleId;
        }

        public String getFaceBookId() {
            return faceBookId;
        }

        public String getWeChatId() {
            return weChatId;
        }

        /**
         * The login flags are plain booleans; nothing checks that the matching id is present when
         * one is true.
         */
        public boolean isAppleLogin() {
            return appleLogin;
        }

        public boolean isFaceBookLogin() {
            return faceBookLogin;
        }

        public boolean isWeChatLogin() {
            return weChatLogin;
        }

        public void setAppleId(String appleId) {
            this.appleId = appleId;
        }

        public void setAppleLogin(boolean appleLogin) {
            this.appleLogin = appleLogin;
        }

        public void setFaceBookId(String faceBookId) {
            this.faceBookId = faceBookId;
        }

        public void setFaceBookLogin(boolean faceBookLogin) {
            this.faceBookLogin = faceBookLogin;
        }

        public void setWeChatId(String weChatId) {
            this.weChatId = weChatId;
        }

        public void setWeChatLogin(boolean weChatLogin) {
            this.weChatLogin = weChatLogin;
        }
    }
}
