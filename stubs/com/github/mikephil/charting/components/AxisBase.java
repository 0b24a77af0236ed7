/*
 * A small replacement for the MPAndroidChart library, which is not served here: only the classes
 * and members this app uses, written for it.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * An axis: its range, labels and lines. A minimum or maximum that is not set follows the data
 * (plus spaceMin/spaceMax). Lines are always solid here.
 */
public abstract class AxisBase extends ComponentBase {
  private IAxisValueFormatter valueFormatter;
  private boolean drawGridLines = true;
  private boolean drawLabels = true;
  private boolean drawAxisLine = true;
  private boolean drawLimitLinesBehindData = false;
  private boolean customMinimum = false;
  private boolean customMaximum = false;
  private float axisMinimum = 0f;
  private float axisMaximum = 0f;
  private int labelCount = 6;
  private boolean forceLabels = false;
  private boolean centerAxisLabels = false;
  private float granularity = 1f;
  private boolean granularityEnabled = false;
  private int gridColor = Color.GRAY;
  private int axisLineColor = Color.GRAY;
  private float spaceMin = 0f;
  private float spaceMax = 0f;
  private int graphPATH = 0;

  public void setDrawGridLines(boolean enabled) {
    drawGridLines = enabled;
  }

  public boolean isDrawGridLinesEnabled() {
    return drawGridLines;
  }

  public void setDrawLabels(boolean enabled) {
    drawLabels = enabled;
  }

  public boolean isDrawLabelsEnabled() {
    return drawLabels;
  }

  public void setDrawAxisLine(boolean enabled) {
    drawAxisLine = enabled;
  }

  public boolean isDrawAxisLineEnabled() {
    return drawAxisLine;
  }

  public void disableGridDashedLine() {
    // Grid lines are always solid in this replacement.
  }

  public void disableAxisLineDashedLine() {
    // The axis line is always solid in this replacement.
  }

  /** This replacement has no limit lines; the flag is kept for callers that set it. */
  public void setDrawLimitLinesBehindData(boolean enabled) {
    drawLimitLinesBehindData = enabled;
  }

  public float getAxisMinimum() {
    return axisMinimum;
  }

  public void setAxisMinimum(float min) {
    customMinimum = true;
    axisMinimum = min;
  }

  public float getAxisMaximum() {
    return axisMaximum;
  }

  public void setAxisMaximum(float max) {
    customMaximum = true;
    axisMaximum = max;
  }

  public int getLabelCount() {
    return labelCount;
  }

  /** Between 2 and 25 labels. */
  public void setLabelCount(int count) {
    labelCount = Math.max(2, Math.min(25, count));
    forceLabels = false;
  }

  /** With force, exactly count labels are spread evenly from the minimum to the maximum. */
  public void setLabelCount(int count, boolean force) {
    setLabelCount(count);
    forceLabels = force;
  }

  /** Centred labels sit halfway between two label positions, not on them. */
  public void setCenterAxisLabels(boolean enabled) {
    centerAxisLabels = enabled;
  }

  public boolean isCenterAxisLabelsEnabled() {
    return centerAxisLabels;
  }

  public IAxisValueFormatter getValueFormatter() {
    return valueFormatter;
  }

  public void setValueFormatter(IAxisValueFormatter formatter) {
    valueFormatter = formatter;
  }

  public float getGranularity() {
    return granularity;
  }

  /** The smallest step between two labels. */
  public void setGranularity(float granularity) {
    this.granularity = granularity;
    granularityEnabled = true;
  }

  public int getGridColor() {
    return gridColor;
  }

  public void setGridColor(int color) {
    gridColor = color;
  }

  public int getAxisLineColor() {
    return axisLineColor;
  }

  public void setAxisLineColor(int color) {
    axisLineColor = color;
  }

  public float getSpaceMin() {
    return spaceMin;
  }

  /** Room added below the data's minimum, in axis units, when no minimum is set. */
  public void setSpaceMin(float space) {
    spaceMin = space;
  }

  public float getSpaceMax() {
    return spaceMax;
  }

  /** Room added above the data's maximum, in axis units, when no maximum is set. */
  public void setSpaceMax(float space) {
    spaceMax = space;
  }

  public int getGraphPATH() {
    return graphPATH;
  }

  /** Set by the app's chart setup; it does not change what this replacement draws. */
  public void setGraphPATH(int graphPATH) {
    this.graphPATH = graphPATH;
  }

  /** Fixes the range from the data's smallest and largest value where none was set. */
  public void calculate(float dataMin, float dataMax) {
    float min = customMinimum ? axisMinimum : dataMin - spaceMin;
    float max = customMaximum ? axisMaximum : dataMax + spaceMax;
    if (min == max) {
      min -= 1f;
      max += 1f;
    }
    axisMinimum = min;
    axisMaximum = max;
  }

  /** The values where labels and grid lines go, from the minimum to the maximum. */
  public float[] computeLabelPositions() {
    float range = axisMaximum - axisMinimum;
    if (forceLabels) {
      float[] out = new float[labelCount];
      float step = range / (labelCount - 1);
      for (int i = 0; i < labelCount; i++) {
        out[i] = axisMinimum + step * i;
      }
      return out;
    }
    float step = range / labelCount;
    if (granularityEnabled && step < granularity) {
      step = granularity;
    }
    if (step <= 0f) {
      return new float[] {axisMinimum};
    }
    double first = Math.ceil(axisMinimum / step) * step;
    int n = (int) Math.floor((axisMaximum - first) / step + 1e-4) + 1;
    float[] out = new float[Math.max(n, 0)];
    for (int i = 0; i < out.length; i++) {
      out[i] = (float) (first + step * i);
    }
    return out;
  }

  /** The label for value, through the formatter when one is set. */
  public String getFormattedLabel(float value) {
    if (valueFormatter != null) {
      return valueFormatter.getFormattedValue(value, this);
    }
    return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
  }
}
