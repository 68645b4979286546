package com.quatatix.smart.core.databean;

import java.io.Serializable;
import java.util.List;

public class ShareConfigBean implements Serializable {

    private String shareTitle;
    private String shareSubTitle;
    private boolean weChatShare;
    private String shareUrl;
    private boolean faceBookShare;
    private boolean appleShare;
    private List<String> backgroundIconUrl;

    public List<String> getBackgroundIconUrl() {
        return backgroundIconUrl;
    }

    public String getShareSubTitle() {
        return shareSubTitle;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public boolean isAppleShare() {
        return appleShare;
    }

    public boolean isFaceBookShare() {
        return faceBookShare;
    }

    public boolean isWeChatShare() {
        return weChatShare;
    }

    public void setAppleShare(boolean appleShare) {
        this.appleShare = appleShare;
    }

    public void setBackgroundIconUrl(List<String> backgroundIconUrl) {
        this.backgroundIconUrl = backgroundIconUrl;
    }

    public void setFaceBookShare(boolean faceBookShare) {
        this.faceBookShare = faceBookShare;
    }

    public void setShareSubTitle(String shareSubTitle) {
        this.shareSubTitle = shareSubTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setWeChatShare(boolean weChatShare) {
        this.weChatShare = weChatShare;
    }
}
