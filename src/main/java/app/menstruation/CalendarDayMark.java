/*
 * Plain mutable holder for one calendar day's mark: a time value, a label, a status code and two
 * flags, each reached through a getter and setter pair.
 */
package app.menstruation;

public class CalendarDayMark {
    public long time;
    public String label;
    /**
     * Of these fields the calendar adapter reads only this one; codes 1 to 4 each pick a border,
     * fill and text color scheme for the day cell.
     */
    public int status;
    public boolean predicted;
    public boolean marked;

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isPredicted() {
        return this.predicted;
    }

    public void setPredicted(boolean predicted) {
        this.predicted = predicted;
    }

    public boolean isMarked() {
        return this.marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
