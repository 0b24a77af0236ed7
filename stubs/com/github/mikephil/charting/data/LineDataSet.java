/*
 * A small replacement for the MPAndroidChart library, which is not served here: only the classes
 * and members this app uses, written for it.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * One line: its entries, in the order they are joined, and how they are drawn. Sizes are in dp.
 */
public class LineDataSet implements ILineDataSet {
  private final List<Entry> entries;
  private final String label;
  private int color = Color.rgb(140, 234, 255);
  private float lineWidth = 2.5f;
  private boolean drawCircles = true;
  private boolean drawCircleHole = true;
  private float circleRadius = 8f;
  private float circleHoleRadius = 4f;
  private List<Integer> circleColors = new ArrayList<>();
  private int circleHoleColor = Color.WHITE;
  private boolean drawValues = true;
  private float valueTextSize = 17f;
  private boolean drawFilled = false;
  private boolean drawHorizontalHighlightIndicator = true;
  private float formLineWidth = Float.NaN;
  private float formSize = Float.NaN;

  public LineDataSet(List<Entry> entries, String label) {
    this.entries = entries == null ? new ArrayList<>() : entries;
    this.label = label;
    circleColors.add(Color.rgb(140, 234, 255));
  }

  @Override
  public List<Entry> getEntries() {
    return entries;
  }

  /** The index of e in the entries (by identity of value), or -1. */
  public int getEntryIndex(Entry e) {
    return entries.indexOf(e);
  }

  @Override
  public String getLabel() {
    return label;
  }

  @Override
  public int getColor() {
    return color;
  }

  public void setColor(int color) {
    this.color = color;
  }

  @Override
  public float getLineWidth() {
    return lineWidth;
  }

  /** Clamped to 0..10 dp. */
  public void setLineWidth(float width) {
    lineWidth = Math.max(0f, Math.min(10f, width));
  }

  /** Lines are always solid in this replacement. */
  public void disableDashedLine() {
  }

  @Override
  public boolean isDrawCirclesEnabled() {
    return drawCircles;
  }

  public void setDrawCircles(boolean enabled) {
    drawCircles = enabled;
  }

  @Override
  public boolean isDrawCircleHoleEnabled() {
    return drawCircleHole;
  }

  public void setDrawCircleHole(boolean enabled) {
    drawCircleHole = enabled;
  }

  @Override
  public float getCircleRadius() {
    return circleRadius;
  }

  public void setCircleRadius(float radius) {
    circleRadius = radius;
  }

  @Override
  public float getCircleHoleRadius() {
    return circleHoleRadius;
  }

  public void setCircleHoleRadius(float radius) {
    circleHoleRadius = radius;
  }

  /** One colour for every circle. */
  public void setCircleColor(int color) {
    circleColors = new ArrayList<>();
    circleColors.add(color);
  }

  public List<Integer> getCircleColors() {
    return circleColors;
  }

  public void setCircleColors(List<Integer> colors) {
    circleColors = colors;
  }

  @Override
  public int getCircleColor(int index) {
    if (circleColors == null || circleColors.isEmpty()) {
      return color;
    }
    return circleColors.get(index % circleColors.size());
  }

  @Override
  public int getCircleHoleColor() {
    return circleHoleColor;
  }

  @Override
  public boolean isDrawValuesEnabled() {
    return drawValues;
  }

  public void setDrawValues(boolean enabled) {
    drawValues = enabled;
  }

  @Override
  public float getValueTextSize() {
    return valueTextSize;
  }

  public void setValueTextSize(float size) {
    valueTextSize = size;
  }

  @Override
  public boolean isDrawFilledEnabled() {
    return drawFilled;
  }

  public void setDrawFilled(boolean enabled) {
    drawFilled = enabled;
  }

  /** This replacement draws no highlight; the flag is kept for callers that set it. */
  public void setDrawHorizontalHighlightIndicator(boolean enabled) {
    drawHorizontalHighlightIndicator = enabled;
  }

  /** For the legend's line form, which this replacement does not draw. */
  public float getFormLineWidth() {
    return formLineWidth;
  }

  public void setFormLineWidth(float width) {
    formLineWidth = width;
  }

  /** For the legend's form, which this replacement does not draw. */
  public float getFormSize() {
    return formSize;
  }

  public void setFormSize(float size) {
    formSize = size;
  }

  @Override
  public float getYMin() {
    float min = Float.MAX_VALUE;
    for (Entry e : entries) {
      min = Math.min(min, e.getY());
    }
    return min;
  }

  @Override
  public float getYMax() {
    float max = -Float.MAX_VALUE;
    for (Entry e : entries) {
      max = Math.max(max, e.getY());
    }
    return max;
  }

  @Override
  public float getXMin() {
    float min = Float.MAX_VALUE;
    for (Entry e : entries) {
      min = Math.min(min, e.getX());
    }
    return min;
  }

  @Override
  public float getXMax() {
    float max = -Float.MAX_VALUE;
    for (Entry e : entries) {
      max = Math.max(max, e.getX());
    }
    return max;
  }
}
