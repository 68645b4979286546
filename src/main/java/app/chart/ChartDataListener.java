package app.chart;

import com.github.mikephil.charting.data.DataSet;

import v5.p_2;

/**
 * Highlight, data-set change and deselection callbacks; deselection still passes an entry.
 */
public interface ChartDataListener {
  public void onHighlight(p_2 entry);

  public void onDataSetChanged(DataSet<?> dataSet);

  public void onNothingSelected(p_2 entry);
}
