/*
 * A small replacement for the MPAndroidChart library, which is not served here: only the classes
 * and members this app uses, written for it.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

/** What every part of a chart has: whether it is drawn, and its text style. */
public abstract class ComponentBase {
  protected boolean enabled = true;
  protected int textColor = Color.BLACK;
  /** In dp. */
  protected float textSize = 10f;
  protected Typeface typeface = null;

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public int getTextColor() {
    return textColor;
  }

  public void setTextColor(int color) {
    textColor = color;
  }

  public float getTextSize() {
    return textSize;
  }

  /** In dp; clamped to 6..24 as the library does. */
  public void setTextSize(float size) {
    textSize = Math.max(6f, Math.min(24f, size));
  }

  public Typeface getTypeface() {
    return typeface;
  }

  public void setTypeface(Typeface typeface) {
    this.typeface = typeface;
  }
}
