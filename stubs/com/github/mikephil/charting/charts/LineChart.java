/*
 * A small replacement for the MPAndroidChart library, which is not served here: only the classes
 * and members this app uses, written for it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Draws each data set of its LineData as straight segments joining its entries in order, with a
 * circle on each entry, over grid lines and axis labels. An entry's x is placed between the x
 * axis' minimum (left edge of the plot) and maximum (right edge); its y between the left axis'
 * minimum (bottom) and maximum (top). The plot is the view less its viewport offsets, which are
 * fitted to the labels unless setViewPortOffsets fixed them. It takes no touch input.
 */
public class LineChart extends View {
  /**
   * Holds a single LineData with no pending animation or highlight state; this stub keeps no more
   * than that.
   */
  private LineData data;
  private final XAxis xAxis = new XAxis();
  private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
  private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
  private final Description description = new Description();
  private final Legend legend = new Legend();
  private final RectF content = new RectF();
  private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint gridBackgroundPaint = new Paint();
  private final Paint borderPaint = new Paint();
  private final float density;
  private boolean customViewPortOffsets = false;
  private float offsetLeft;
  private float offsetTop;
  private float offsetRight;
  private float offsetBottom;
  private boolean touchEnabled = true;
  private boolean dragEnabled = true;
  private boolean scaleEnabled = true;
  private boolean pinchZoom = false;
  private boolean highlightPerTap = true;
  private boolean highlightPerDrag = true;
  private boolean drawGridBackground = false;
  private boolean drawBorders = false;

  public LineChart(Context context) {
    this(context, null);
  }

  public LineChart(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LineChart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    density = context.getResources().getDisplayMetrics().density;
    gridBackgroundPaint.setStyle(Paint.Style.FILL);
    gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setColor(Color.BLACK);
    borderPaint.setStrokeWidth(density);
  }

  public XAxis getXAxis() {
    return xAxis;
  }

  public YAxis getAxisLeft() {
    return axisLeft;
  }

  public YAxis getAxisRight() {
    return axisRight;
  }

  /**
   * The description and legend are kept only for callers; this stub never draws them, unlike
   * MPAndroidChart, which draws both when enabled.
   */
  public Description getDescription() {
    return description;
  }

  public Legend getLegend() {
    return legend;
  }

  public LineData getData() {
    return data;
  }

  public void setData(LineData data) {
    this.data = data;
    notifyDataSetChanged();
  }

  /** Drops the data; the chart then draws nothing. */
  public void clear() {
    data = null;
    invalidate();
  }

  /** Re-reads the data's extent after it changed, and redraws. */
  public void notifyDataSetChanged() {
    if (data != null) {
      data.notifyDataChanged();
    }
    invalidate();
  }

  /**
   * This and the other touch setters only store a flag here; the stub takes no touch input, unlike
   * MPAndroidChart, whose charts drag, zoom and highlight on touch by default.
   */
  public void setTouchEnabled(boolean enabled) {
    touchEnabled = enabled;
  }

  public boolean isDragEnabled() {
    return dragEnabled;
  }

  public void setDragEnabled(boolean enabled) {
    dragEnabled = enabled;
  }

  public void setScaleEnabled(boolean enabled) {
    scaleEnabled = enabled;
  }

  public void setPinchZoom(boolean enabled) {
    pinchZoom = enabled;
  }

  public void setHighlightPerTapEnabled(boolean enabled) {
    highlightPerTap = enabled;
  }

  public void setHighlightPerDragEnabled(boolean enabled) {
    highlightPerDrag = enabled;
  }

  /** Fills the plot area with light grey before drawing on it. */
  public void setDrawGridBackground(boolean enabled) {
    drawGridBackground = enabled;
  }

  /** Draws a frame around the plot area. */
  public void setDrawBorders(boolean enabled) {
    drawBorders = enabled;
  }

  /** Fixes the plot area's distance from each edge of the view, in pixels. */
  public void setViewPortOffsets(float left, float top, float right, float bottom) {
    customViewPortOffsets = true;
    offsetLeft = left;
    offsetTop = top;
    offsetRight = right;
    offsetBottom = bottom;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (data == null) {
      return;
    }
    xAxis.calculate(data.getXMin(), data.getXMax());
    // Both y axes are sized from the y range of all data sets here, unlike MPAndroidChart, which
    // sizes each axis from the sets bound to it.
    axisLeft.calculate(data.getYMin(), data.getYMax());
    axisRight.calculate(data.getYMin(), data.getYMax());
    computeContent();
    if (drawGridBackground) {
      canvas.drawRect(content, gridBackgroundPaint);
    }
    drawGrid(canvas);
    for (ILineDataSet set : data.getDataSets()) {
      drawDataSet(canvas, set);
    }
    drawLabels(canvas);
    if (drawBorders) {
      canvas.drawRect(content, borderPaint);
    }
  }

  private float pixelX(float x) {
    float min = xAxis.getAxisMinimum();
    float range = xAxis.getAxisMaximum() - min;
    return content.left + (x - min) / range * content.width();
  }

  /**
   * Every entry is placed on the left axis' scale in this stub, ignoring a data set's axis
   * dependency, unlike MPAndroidChart, which maps right-axis sets on the right axis.
   */
  private float pixelY(float y) {
    float min = axisLeft.getAxisMinimum();
    float range = axisLeft.getAxisMaximum() - min;
    return content.bottom - (y - min) / range * content.height();
  }

  private void computeContent() {
    float left = offsetLeft;
    float top = offsetTop;
    float right = offsetRight;
    float bottom = offsetBottom;
    if (!customViewPortOffsets) {
      float pad = 5f * density;
      left = pad + yLabelRoom(axisLeft);
      right = pad + yLabelRoom(axisRight);
      top = pad;
      bottom = pad;
      if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
        float height = textHeight(xAxis) + pad;
        XAxis.XAxisPosition pos = xAxis.getPosition();
        if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) {
          top += height;
        }
        if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) {
          bottom += height;
        }
      }
    }
    content.set(left, top, getWidth() - right, getHeight() - bottom);
  }

  private float yLabelRoom(YAxis axis) {
    if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
      return 0f;
    }
    applyText(axis);
    float widest = 0f;
    for (float v : axis.computeLabelPositions()) {
      widest = Math.max(widest, textPaint.measureText(axis.getFormattedLabel(v)));
    }
    return widest + 5f * density;
  }

  private float textHeight(AxisBase axis) {
    applyText(axis);
    Paint.FontMetrics fm = textPaint.getFontMetrics();
    return fm.descent - fm.ascent;
  }

  private void applyText(AxisBase axis) {
    textPaint.setTypeface(axis.getTypeface());
    textPaint.setTextSize(axis.getTextSize() * density);
    textPaint.setColor(axis.getTextColor());
  }

  private void drawGrid(Canvas canvas) {
    linePaint.setStyle(Paint.Style.STROKE);
    linePaint.setStrokeWidth(density);
    if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
      linePaint.setColor(xAxis.getGridColor());
      for (float v : xAxis.computeLabelPositions()) {
        float px = pixelX(v);
        canvas.drawLine(px, content.top, px, content.bottom, linePaint);
      }
    }
    if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
      linePaint.setColor(axisLeft.getGridColor());
      for (float v : axisLeft.computeLabelPositions()) {
        float py = pixelY(v);
        canvas.drawLine(content.left, py, content.right, py, linePaint);
      }
    }
    if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
      linePaint.setColor(xAxis.getAxisLineColor());
      XAxis.XAxisPosition pos = xAxis.getPosition();
      boolean top = pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.TOP_INSIDE
          || pos == XAxis.XAxisPosition.BOTH_SIDED;
      boolean bottom = !top || pos == XAxis.XAxisPosition.BOTH_SIDED;
      if (top) {
        canvas.drawLine(content.left, content.top, content.right, content.top, linePaint);
      }
      if (bottom) {
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, linePaint);
      }
    }
    if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
      linePaint.setColor(axisLeft.getAxisLineColor());
      canvas.drawLine(content.left, content.top, content.left, content.bottom, linePaint);
    }
    if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
      linePaint.setColor(axisRight.getAxisLineColor());
      canvas.drawLine(content.right, content.top, content.right, content.bottom, linePaint);
    }
  }

  /**
   * Entries are always joined by straight segments here; a data set's cubic or stepped mode, which
   * MPAndroidChart draws as curves or steps, has no effect.
   */
  private void drawDataSet(Canvas canvas, ILineDataSet set) {
    List<Entry> entries = set.getEntries();
    if (entries.isEmpty()) {
      return;
    }
    if (set.isDrawFilledEnabled() && entries.size() > 1) {
      fillPaint.setStyle(Paint.Style.FILL);
      fillPaint.setColor(set.getColor());
      fillPaint.setAlpha(85);
      android.graphics.Path fill = new android.graphics.Path();
      fill.moveTo(pixelX(entries.get(0).getX()), content.bottom);
      for (Entry e : entries) {
        fill.lineTo(pixelX(e.getX()), pixelY(e.getY()));
      }
      fill.lineTo(pixelX(entries.get(entries.size() - 1).getX()), content.bottom);
      fill.close();
      canvas.drawPath(fill, fillPaint);
    }
    if (set.getLineWidth() > 0f && entries.size() > 1) {
      linePaint.setStyle(Paint.Style.STROKE);
      linePaint.setStrokeWidth(set.getLineWidth() * density);
      linePaint.setColor(set.getColor());
      for (int i = 1; i < entries.size(); i++) {
        Entry a = entries.get(i - 1);
        Entry b = entries.get(i);
        canvas.drawLine(pixelX(a.getX()), pixelY(a.getY()), pixelX(b.getX()), pixelY(b.getY()),
            linePaint);
      }
    }
    for (int i = 0; i < entries.size(); i++) {
      Entry e = entries.get(i);
      float px = pixelX(e.getX());
      float py = pixelY(e.getY());
      if (set.isDrawCirclesEnabled()) {
        float radius = set.getCircleRadius() * density;
        float hole = set.getCircleHoleRadius() * density;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(set.getCircleColor(i));
        canvas.drawCircle(px, py, radius, fillPaint);
        if (set.isDrawCircleHoleEnabled() && hole < radius) {
          fillPaint.setColor(set.getCircleHoleColor());
          canvas.drawCircle(px, py, hole, fillPaint);
        }
      }
      Drawable icon = e.getIcon();
      if (icon != null) {
        int w = icon.getIntrinsicWidth();
        int h = icon.getIntrinsicHeight();
        icon.setBounds((int) (px - w / 2f), (int) (py - h / 2f), (int) (px + w / 2f),
            (int) (py + h / 2f));
        icon.draw(canvas);
      }
      // Values are printed as whole numbers or with String.valueOf, not through the data set's
      // value formatter as in MPAndroidChart.
      if (set.isDrawValuesEnabled()) {
        textPaint.setTypeface(null);
        textPaint.setTextSize(set.getValueTextSize() * density);
        textPaint.setColor(set.getColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        String text = e.getY() == (int) e.getY() ? String.valueOf((int) e.getY())
            : String.valueOf(e.getY());
        canvas.drawText(text, px, py - set.getCircleRadius() * density - 2f * density, textPaint);
      }
    }
  }

  private void drawLabels(Canvas canvas) {
    float pad = 4f * density;
    if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
      applyText(xAxis);
      textPaint.setTextAlign(Paint.Align.CENTER);
      Paint.FontMetrics fm = textPaint.getFontMetrics();
      float[] positions = xAxis.computeLabelPositions();
      float half = positions.length > 1 ? (positions[1] - positions[0]) / 2f : 0f;
      XAxis.XAxisPosition pos = xAxis.getPosition();
      for (float v : positions) {
        float value = xAxis.isCenterAxisLabelsEnabled() ? v + half : v;
        if (value > xAxis.getAxisMaximum()) {
          continue;
        }
        String label = xAxis.getFormattedLabel(value);
        float px = pixelX(value);
        if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) {
          canvas.drawText(label, px, content.top - pad - fm.descent, textPaint);
        }
        if (pos == XAxis.XAxisPosition.TOP_INSIDE) {
          canvas.drawText(label, px, content.top + pad - fm.ascent, textPaint);
        }
        if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) {
          canvas.drawText(label, px, content.bottom + pad - fm.ascent, textPaint);
        }
        if (pos == XAxis.XAxisPosition.BOTTOM_INSIDE) {
          canvas.drawText(label, px, content.bottom - pad - fm.descent, textPaint);
        }
      }
    }
    drawYLabels(canvas, axisLeft, Paint.Align.RIGHT, content.left - pad);
    drawYLabels(canvas, axisRight, Paint.Align.LEFT, content.right + pad);
  }

  private void drawYLabels(Canvas canvas, YAxis axis, Paint.Align align, float x) {
    if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
      return;
    }
    applyText(axis);
    textPaint.setTextAlign(align);
    Paint.FontMetrics fm = textPaint.getFontMetrics();
    float centre = -(fm.ascent + fm.descent) / 2f;
    for (float v : axis.computeLabelPositions()) {
      canvas.drawText(axis.getFormattedLabel(v), x, pixelY(v) + centre, textPaint);
    }
  }
}
