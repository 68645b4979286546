/*
 * Chart listener for a highlighted entry, a changed data set, and an entry when nothing is
 * selected.
 */
package app.chart;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public interface ChartDataListener {
  public void onHighlight(Entry entry);

  public void onDataSetChanged(DataSet<?> dataSet);

  public void onNothingSelected(Entry entry);
}
