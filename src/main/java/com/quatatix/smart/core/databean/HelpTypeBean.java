/*
 * Serializable holder for one help category: an icon address, a display name and a numeric type.
 */
package com.quatatix.smart.core.databean;

import java.io.Serializable;

/**
 * 帮助与反馈的问题类型. Passed as the "mHelpType" extra.
 */
public class HelpTypeBean implements Serializable {

    private String iconUrl;
    private String name;
    /**
     * type is a boxed Integer, so it can be null when absent, and unboxing it into an int would
     * then throw.
     */
    private Integer type;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public Integer getType() {
        return type;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
