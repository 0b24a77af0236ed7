/*
 * A small replacement for the MPAndroidChart library, which is not served here: only the classes
 * and members this app uses, written for it.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/** What LineChart reads from a data set to draw it. Sizes are in dp. */
public interface ILineDataSet {
  List<Entry> getEntries();

  String getLabel();

  int getColor();

  float getLineWidth();

  boolean isDrawCirclesEnabled();

  boolean isDrawCircleHoleEnabled();

  float getCircleRadius();

  float getCircleHoleRadius();

  /** The colour of the circle at index, cycling through the circle colours. */
  int getCircleColor(int index);

  int getCircleHoleColor();

  boolean isDrawValuesEnabled();

  float getValueTextSize();

  boolean isDrawFilledEnabled();

  float getYMin();

  float getYMax();

  float getXMin();

  float getXMax();
}
