/*
 * Serializable holder for one banner record of twenty-two fields, filled and read purely through
 * paired getters and setters with no validation, parsing or defaults beyond Java's null, zero and
 * false. Times, validity and identifiers are kept as raw strings, so any date comparison or
 * conversion must happen in the caller.
 */
package com.quatatix.smart.core.databean;

import java.io.Serializable;

public class BannerBean implements Serializable {

    private String bannerPageTitle;
    private boolean clickFullScreen;
    /**
     * Kept as an unparsed string like startTime and showTime; nothing here checks that the end
     * follows the start.
     */
    private String endTime;
    private int id;
    private String imageUrl;
    /**
     * Held as a String here, while AboutBean keeps its jump type as an int, so values from the two
     * beans cannot be compared directly without conversion.
     */
    private String jumpType;
    private String minProgramAppId;
    private String minProgramGhOriId;
    /**
     * Plain int with no unit stated in this class; zero when never set.
     */
    private int playTime;
    /**
     * An int rather than a boolean, so any value, not just zero or one, is stored as given;
     * callers decide what counts as allowed.
     */
    private int shareAllow;
    private boolean showLogo;
    private String showTime;
    private int showTpBanner;
    private int sort;
    private String startTime;
    private String time;
    /**
     * Holds a plain string even though its name ends in VO; no nested object is parsed from it.
     */
    private String tipsBannerVO;
    private String tpBannerId;
    private int type;
    private String url;
    private String urlAddress;
    /**
     * A String, not a boolean, so its meaning depends on the text the caller puts in.
     */
    private String valid;

    public String getBannerPageTitle() {
        return bannerPageTitle;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getMinProgramAppId() {
        return minProgramAppId;
    }

    public String getMinProgramGhOriId() {
        return minProgramGhOriId;
    }

    public int getPlayTime() {
        return playTime;
    }

    public int getShareAllow() {
        return shareAllow;
    }

    public String getShowTime() {
        return showTime;
    }

    public int getShowTpBanner() {
        return showTpBanner;
    }

    public int getSort() {
        return sort;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTime() {
        return time;
    }

    public String getTipsBannerVO() {
        return tipsBannerVO;
    }

    public String getTpBannerId() {
        return tpBannerId;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlAddress() {
        return urlAddress;
    }

    public String getValid() {
        return valid;
    }

    /**
     * Boolean fields use the is prefix, which bean-style tools read as the property names
     * clickFullScreen and showLogo.
     */
    public boolean isClickFullScreen() {
        return clickFullScreen;
    }

    public boolean isShowLogo() {
        return showLogo;
    }

    public void setBannerPageTitle(String bannerPageTitle) {
        this.bannerPageTitle = bannerPageTitle;
    }

    public void setClickFullScreen(boolean clickFullScreen) {
        this.clickFullScreen = clickFullScreen;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setMinProgramAppId(String minProgramAppId) {
        this.minProgramAppId = minProgramAppId;
    }

    public void setMinProgramGhOriId(String minProgramGhOriId) {
        this.minProgramGhOriId = minProgramGhOriId;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public void setShareAllow(int shareAllow) {
        this.shareAllow = shareAllow;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    /**
     * Accepts any int; zero, the default, cannot be told apart from an unset value.
     */
    public void setShowTpBanner(int showTpBanner) {
        this.showTpBanner = showTpBanner;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTipsBannerVO(String tipsBannerVO) {
        this.tipsBannerVO = tipsBannerVO;
    }

    public void setTpBannerId(String tpBannerId) {
        this.tpBannerId = tpBannerId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlAddress(String urlAddress) {
        this.urlAddress = urlAddress;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }
}
