/*
 * A small replacement for the MPAndroidChart library, which is not served here: only the classes
 * and members this app uses, written for it.
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/** One point: x, y, an optional icon drawn on it and any data the caller keeps with it. */
public class Entry {
  private float x;
  private float y;
  // transient: the screens log entries with Gson, which cannot open Drawable's fields on JDK 17
  private transient Drawable icon;
  private Object data;

  public Entry(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public Entry(float x, float y, Object data) {
    this(x, y);
    this.data = data;
  }

  public Entry(float x, float y, Drawable icon, Object data) {
    this(x, y, data);
    this.icon = icon;
  }

  public float getX() {
    return x;
  }

  public void setX(float x) {
    this.x = x;
  }

  public float getY() {
    return y;
  }

  public void setY(float y) {
    this.y = y;
  }

  public Drawable getIcon() {
    return icon;
  }

  public void setIcon(Drawable icon) {
    this.icon = icon;
  }

  public Object getData() {
    return data;
  }

  public void setData(Object data) {
    this.data = data;
  }

  @Override
  public String toString() {
    return "Entry, x: " + x + " y: " + y;
  }
}
