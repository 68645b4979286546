package app.chart;

import v5.p_2;

import y5.d_2;

/**
 * Notifies a reset, or a selection passed as entry and highlight.
 */
public interface ChartActionListener {
  public abstract void onReset();

  public abstract void onEntrySelected(p_2 entry, d_2 highlight);
}
