/*
 * A plain data holder for a label, note, minimum and maximum values and a timestamp.
 */
package app.model2;

public class Record {
    public String label;
    public String note;
    public int minValue;
    public int maxValue;
    public long timestamp;
}
