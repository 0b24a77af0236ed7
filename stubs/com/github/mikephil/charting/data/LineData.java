/*
 * A small replacement for the MPAndroidChart library, which is not served here: only the classes
 * and members this app uses, written for it.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** The data sets a LineChart draws, in drawing order, and their combined extent. */
public class LineData {
  private final List<ILineDataSet> dataSets;
  private float xMin;
  private float xMax;
  private float yMin;
  private float yMax;

  public LineData() {
    this(new ArrayList<>());
  }

  public LineData(List<ILineDataSet> dataSets) {
    this.dataSets = dataSets;
    notifyDataChanged();
  }

  public List<ILineDataSet> getDataSets() {
    return dataSets;
  }

  public void addDataSet(ILineDataSet set) {
    if (set == null) {
      return;
    }
    dataSets.add(set);
    notifyDataChanged();
  }

  /** Recomputes the extent after entries were changed. */
  public void notifyDataChanged() {
    xMin = Float.MAX_VALUE;
    xMax = -Float.MAX_VALUE;
    yMin = Float.MAX_VALUE;
    yMax = -Float.MAX_VALUE;
    for (ILineDataSet set : dataSets) {
      if (set.getEntries().isEmpty()) {
        continue;
      }
      xMin = Math.min(xMin, set.getXMin());
      xMax = Math.max(xMax, set.getXMax());
      yMin = Math.min(yMin, set.getYMin());
      yMax = Math.max(yMax, set.getYMax());
    }
    if (xMin > xMax) {
      xMin = 0f;
      xMax = 0f;
      yMin = 0f;
      yMax = 0f;
    }
  }

  public float getXMin() {
    return xMin;
  }

  public float getXMax() {
    return xMax;
  }

  public float getYMin() {
    return yMin;
  }

  public float getYMax() {
    return yMax;
  }
}
