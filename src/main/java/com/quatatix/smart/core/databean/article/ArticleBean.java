/*
 * Holds one article's data for serialization. This covers display text and links (title, content,
 * icon, banner image, URL), authorship, category and scene values, counters for reads,
 * collections, comments and tags, and flags for sharing, state and type. Every field is a plain
 * property with a getter and setter, with no validation or computed value, so a new field needs
 * both accessors added by hand. Unset fields read as null, zero or false.
 */
package com.quatatix.smart.core.databean.article;

import java.io.Serializable;

public class ArticleBean implements Serializable{
    private String bannerImgUrl;
    private String category;
    private String categoryName;
    /**
     * Counters are long and stored exactly as given, with no range check.
     */
    private long collectNum;
    private long commentNum; //评论人数
    private String commonSceneIcon;
    private String content;
    private String editor;
    private String iconUrl;
    /**
     * The id is a String here, unlike the long ids in WeightTargetBean and in SydeVanBean's trend
     * points.
     */
    private String id;
    private String imageSource;
    private int initFlag;
    /**
     * jumpType is a String while type below is an int; the two are set independently and nothing
     * here relates them.
     */
    private String jumpType;
    private String name;
    private long readNum;
    private int scene;
    /**
     * Boolean property whose getter is isShareAllow, not getShareAllow, following the JavaBeans
     * naming rule for boolean fields. Tools that map bean properties therefore see it as
     * shareAllow.
     */
    private boolean shareAllow;
    /**
     * Held as a String, not a boolean, so callers compare its text rather than test it as a flag.
     */
    private String showBannerImg;
    private int state;
    /**
     * The tag text and tagsNum are separate fields; setting one does not update the other.
     */
    private String tag;
    private long tagsNum;
    private String title;
    private int type;
    private String url;
    private String writer;

    public String getBannerImgUrl() {
        return this.bannerImgUrl;
    }

    public String getCategory() {
        return this.category;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public long getCollectNum() {
        return this.collectNum;
    }

    public long getCommentNum() {
        return this.commentNum;
    }

    public String getCommonSceneIcon() {
        return this.commonSceneIcon;
    }

    public String getContent() {
        return this.content;
    }

    public String getEditor() {
        return this.editor;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getId() {
        return this.id;
    }

    public String getImageSource() {
        return this.imageSource;
    }

    public int getInitFlag() {
        return this.initFlag;
    }

    public String getJumpType() {
        return this.jumpType;
    }

    public String getName() {
        return this.name;
    }

    public long getReadNum() {
        return this.readNum;
    }

    public int getScene() {
        return this.scene;
    }

    public String getShowBannerImg() {
        return this.showBannerImg;
    }

    public int getState() {
        return this.state;
    }

    public String getTag() {
        return this.tag;
    }

    public long getTagsNum() {
        return this.tagsNum;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public String getWriter() {
        return this.writer;
    }

    /**
     * Returns false until setShareAllow(true) is called, since a primitive boolean field defaults
     * to false.
     */
    public boolean isShareAllow() {
        return this.shareAllow;
    }

    public void setBannerImgUrl(String bannerImgUrl) {
        this.bannerImgUrl = bannerImgUrl;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCollectNum(long collectNum) {
        this.collectNum = collectNum;
    }

    public void setCommentNum(long commentNum) {
        this.commentNum = commentNum;
    }

    public void setCommonSceneIcon(String commonSceneIcon) {
        this.commonSceneIcon = commonSceneIcon;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageSource(String imageSource) {
        this.imageSource = imageSource;
    }

    public void setInitFlag(int initFlag) {
        this.initFlag = initFlag;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReadNum(long readNum) {
        this.readNum = readNum;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setShareAllow(boolean shareAllow) {
        this.shareAllow = shareAllow;
    }

    public void setShowBannerImg(String showBannerImg) {
        this.showBannerImg = showBannerImg;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagsNum(long tagsNum) {
        this.tagsNum = tagsNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }
}
