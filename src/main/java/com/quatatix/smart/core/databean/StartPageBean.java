/*
 * Carries three addresses for the start page, an icon, a jump target and a logo, as plain strings;
 * the setters store them with no checks, and unset fields read as null.
 */
package com.quatatix.smart.core.databean;

import java.io.Serializable;

public class StartPageBean implements Serializable {

    /**
     * iconUrl : 小图标Url
     * jumpUrl : 跳转链接
     * logoUrl : 大头像Url
     */

    private String iconUrl;
    private String jumpUrl;
    private String logoUrl;
    public String getIconUrl() {
        return iconUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
