/*
 * A small replacement for the MPAndroidChart library, which is not served here: only the classes
 * and members this app uses, written for it.
 */
package com.github.mikephil.charting.components;

/** A vertical axis; the left one's labels go left of the plot, the right one's right of it. */
public class YAxis extends AxisBase {
  public enum AxisDependency {
    LEFT, RIGHT
  }

  private final AxisDependency axisDependency;

  public YAxis(AxisDependency axisDependency) {
    this.axisDependency = axisDependency;
  }

  public AxisDependency getAxisDependency() {
    return axisDependency;
  }
}
