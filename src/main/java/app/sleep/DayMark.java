/*
 * Plain data holder for one calendar day's markers, held as values in the adapter's marks map; the
 * adapter reads only the note and task flags, which decide whether each of its two icons shows.
 */
package app.sleep;

public class DayMark {

    /**
     * 日历上面的标记
     */
    public String label;

    /**
     * 日期对应的时间戳
     */
    public long timestamp;

    /**
     * 是否有标记
     */
    public boolean hasNote;

    /**
     * 是否有任务
     */
    public boolean hasTask;

    public String getLabel() {
        return label;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean getHasTask() {
        return hasTask;
    }

    public boolean getHasNote() {
        return hasNote;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setHasTask(boolean hasTask) {
        this.hasTask = hasTask;
    }

    public void setHasNote(boolean hasNote) {
        this.hasNote = hasNote;
    }
}
