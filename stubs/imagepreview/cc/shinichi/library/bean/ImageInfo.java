package cc.shinichi.library.bean;

import java.io.Serializable;

/**
 * Stand-in for BigImageViewPager's ImageInfo (cc.shinichi.library; not served by Maven Central): one
 * image of a preview, by the address of its original and of its thumbnail.
 */
public class ImageInfo implements Serializable {
    private String originUrl;
    private String thumbnailUrl;

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
