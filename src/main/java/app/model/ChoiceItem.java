/*
 * Plain mutable holder for one selectable list entry: a title, an optional subtitle, and a
 * selected flag that callers toggle through the setters.
 */
package app.model;

/**
 * 选择条目
 */

public class ChoiceItem {

    public String title;
    public String subtitle;
    public boolean selected;

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
