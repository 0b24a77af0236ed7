/*
 * Checks that a LineChart with fixed axis ranges and zero viewport offsets draws its data set
 * where those ranges map the entries in pixels. The chart is measured and laid out by hand at 200
 * by 100 px, then drawn onto RecordingCanvas. That canvas keeps only lines and circles drawn with
 * red paint, so the assertions see the data set's drawing and not lines in other colours.
 */
package com.github.mikephil.charting.charts;

import static org.junit.Assert.assertEquals;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** draw() puts the line and its circles where the axis ranges map the entries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LineChartTest {
  /** Keeps the segments and circle centres drawn in red. */
  private static final class RecordingCanvas extends Canvas {
    final List<String> lines = new ArrayList<>();
    final List<String> circles = new ArrayList<>();

    @Override
    public void drawLine(float x0, float y0, float x1, float y1, Paint paint) {
      // Lines and circles drawn in other colours are dropped here, so they never reach the lists.
      if (paint.getColor() == Color.RED) {
        lines.add(x0 + "," + y0 + "-" + x1 + "," + y1);
      }
    }

    @Override
    public void drawCircle(float cx, float cy, float radius, Paint paint) {
      if (paint.getColor() == Color.RED) {
        circles.add(cx + "," + cy);
      }
    }
  }

  @Test
  public void drawsSegmentsAndCirclesThroughTheMappedEntries() {
    LineChart chart = new LineChart(RuntimeEnvironment.getApplication());
    // With zero offsets the content area fills the whole view, so pixel positions follow from the
    // axis ranges alone.
    chart.setViewPortOffsets(0f, 0f, 0f, 0f);
    // Fixed minimum and maximum stop the axes from taking their ranges from the data.
    chart.getXAxis().setAxisMinimum(0f);
    chart.getXAxis().setAxisMaximum(4f);
    chart.getAxisLeft().setAxisMinimum(0f);
    chart.getAxisLeft().setAxisMaximum(10f);
    // Three entries give two segments. Entry (2,5) maps to x = 2/4 × 200 = 100 and y = 100 − 5/10
    // × 100 = 50.
    LineDataSet set = new LineDataSet(
        new ArrayList<>(Arrays.asList(new Entry(0f, 0f), new Entry(2f, 5f), new Entry(4f, 10f))), "");
    // Red line and circle colours are what RecordingCanvas keeps.
    set.setColor(Color.RED);
    set.setCircleColor(Color.RED);
    set.setDrawCircleHole(false);
    set.setDrawValues(false);
    LineData data = new LineData();
    data.addDataSet(set);
    chart.setData(data);
    // Exact 200 × 100 px measure and layout give the chart a size without a parent, and draw needs
    // that size to map values.
    chart.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
    chart.layout(0, 0, 200, 100);

    RecordingCanvas canvas = new RecordingCanvas();
    chart.draw(canvas);

    // x 0..4 spans the 200 px width; y 0..10 runs from the bottom (100 px) to the top.
    assertEquals(Arrays.asList("0.0,100.0-100.0,50.0", "100.0,50.0-200.0,0.0"), canvas.lines);
    // One circle per entry, at the same points as the segment ends.
    assertEquals(Arrays.asList("0.0,100.0", "100.0,50.0", "200.0,0.0"), canvas.circles);
  }
}
