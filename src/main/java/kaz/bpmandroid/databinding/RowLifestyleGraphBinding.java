/*
 * Holds typed references to the seven children of the row_lifestyle_graph layout: two containers,
 * a legend image and label, a LineChart from the MPAndroidChart library, and two plain views.
 * inflate creates the tree and always ends in bind, which resolves the children one by one and
 * stops at the first one it cannot find. Every field is final and non-null, so a binding that is
 * returned guarantees each view exists for as long as the holder is kept.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;

import kaz.bpmandroid.R;

public final class RowLifestyleGraphBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clGraph;

  @NonNull
  public final ConstraintLayout clLegendView;

  @NonNull
  public final ImageView ivLegend;

  /**
   * Declared as LineChart, so the layout element with this id must be that class or a subclass.
   * The generic result of findChildViewById is cast on assignment, and any other class throws
   * ClassCastException in bind.
   */
  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final TextView tvLegendView;

  /**
   * Typed only as View, so any widget class in the layout that carries this id satisfies the
   * lookup.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  private RowLifestyleGraphBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGraph, @NonNull ConstraintLayout clLegendView,
      @NonNull ImageView ivLegend, @NonNull LineChart lineChart, @NonNull TextView tvLegendView,
      @NonNull View view, @NonNull View view2) {
    this.rootView = rootView;
    this.clGraph = clGraph;
    this.clLegendView = clLegendView;
    this.ivLegend = ivLegend;
    this.lineChart = lineChart;
    this.tvLegendView = tvLegendView;
    this.view = view;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLifestyleGraphBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that leaves the row detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLifestyleGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root proper layout params, while the attach flag is
    // held at false so that attaching happens only through the explicit branch below.
    View root = inflater.inflate(R.layout.row_lifestyle_graph, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLifestyleGraphBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    // Lookups run in declaration order: clGraph, clLegendView, ivLegend, lineChart, tvLegendView,
    // view, view2. If both ivLegend and view2 were absent, only ivLegend would be reported.
    missingId: {
      id = R.id.clGraph;
      ConstraintLayout clGraph = ViewBindings.findChildViewById(rootView, id);
      if (clGraph == null) {
        break missingId;
      }

      id = R.id.clLegendView;
      ConstraintLayout clLegendView = ViewBindings.findChildViewById(rootView, id);
      if (clLegendView == null) {
        break missingId;
      }

      id = R.id.ivLegend;
      ImageView ivLegend = ViewBindings.findChildViewById(rootView, id);
      if (ivLegend == null) {
        break missingId;
      }

      id = R.id.lineChart;
      LineChart lineChart = ViewBindings.findChildViewById(rootView, id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.tvLegendView;
      TextView tvLegendView = ViewBindings.findChildViewById(rootView, id);
      if (tvLegendView == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise the cast throws ClassCastException instead
      // of the missing-view message.
      return new RowLifestyleGraphBinding((ConstraintLayout) rootView, clGraph, clLegendView,
          ivLegend, lineChart, tvLegendView, view, view2);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
