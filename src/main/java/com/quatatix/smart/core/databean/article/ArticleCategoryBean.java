/*
 * Serializable description of one article category: a numeric id, a name, an icon address and an
 * introduction text.
 */
package com.quatatix.smart.core.databean.article;

import java.io.Serializable;

/**
 * An article category (a subject): passed to the list screens as the "articleCategory" extra,
 * its id is the category the article page is queried by.
 */
public class ArticleCategoryBean implements Serializable {
    /**
     * id is a primitive int, so a category missing it reads as 0 rather than null, and a query by
     * it would then ask for category 0.
     */
    private int id;
    private String name;
    private String iconUrl;
    /**
     * introduction is free text stored as received.
     */
    private String introduction;

    public String getIconUrl() {
        return iconUrl;
    }

    public int getId() {
        return id;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getName() {
        return name;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setName(String name) {
        this.name = name;
    }
}
