/*
 * A plain mutable holder for one device's name, paging values, total, index, level and enabled
 * flag, with one getter and one setter per field.
 */
package app.model2;

public class DeviceState {
    /**
     * The fields are public as well as behind accessors, so direct writes skip the setters; no
     * setter checks ranges or ties page, size, total and index together.
     */
    public String name;
    public int page;
    public int size;
    public int total;
    public int index;
    public int level;
    public boolean enabled;

    public int getLevel() {
        return level;
    }

    public int getTotal() {
        return total;
    }

    public int getIndex() {
        return index;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }
}
