/*
 * Nested holders: HomeInfoBean wraps a Tool, which wraps a list of ToolListsBean entries, each
 * with an icon, a title and a link address. A reader walks getTool().getToolLists() and must check
 * each level for null, because nothing here fills in defaults.
 */
package com.quatatix.smart.core.databean;

import java.io.Serializable;
import java.util.List;

/**
 * 主页信息. Only the tool strip is read from it.
 */
public class HomeInfoBean implements Serializable {

    private Tool tool;

    public Tool getTool() {
        return tool;
    }

    public void setTool(Tool tool) {
        this.tool = tool;
    }

    /**
     * The nested classes are static and Serializable too, which Java serialization of the outer
     * bean requires because it holds them.
     */
    public static class Tool implements Serializable {

        /**
         * The setter keeps the given list reference without copying it, so later changes to that
         * list show through getToolLists.
         */
        private List<ToolListsBean> toolLists;

        public List<ToolListsBean> getToolLists() {
            return toolLists;
        }

        public void setToolLists(List<ToolListsBean> toolLists) {
            this.toolLists = toolLists;
        }

        /**
         * urlAddress is handed to DeepLinkRouter.route as is.
         */
        public static class ToolListsBean implements Serializable {

            private String icon;
            private String title;
            private String urlAddress;

            public String getIcon() {
                return icon;
            }

            public String getTitle() {
                return title;
            }

            public String getUrlAddress() {
                return urlAddress;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setUrlAddress(String urlAddress) {
                this.urlAddress = urlAddress;
            }
        }
    }
}
