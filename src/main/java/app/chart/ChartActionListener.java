/*
 * Chart listener with a reset notice and a notice carrying the selected entry and its highlight.
 */
package app.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface ChartActionListener {
  public abstract void onReset();

  public abstract void onEntrySelected(Entry entry, Highlight highlight);
}
