/*
 * Wraps the colour-chart layout's list of rows and its included top bar in typed fields. The
 * inflate methods create the views and hand the root to bind, which finds the list and the bar by
 * id and wraps the bar in its own binding class. An absent required view ends in a
 * NullPointerException naming its resource.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

/**
 * Binding for R.layout.activity_b_p_m_color_chart: the colour chart rows under the top bar.
 */
public final class ActivityBPMColorChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvBpmData;

  /**
   * Built by LayoutAddDetailsTopbarBinding.bind from the view with id toolbar, so the bar's
   * children are reached through it.
   */
  @NonNull
  public final LayoutAddDetailsTopbarBinding toolbar;

  private ActivityBPMColorChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvBpmData, @NonNull LayoutAddDetailsTopbarBinding toolbar) {
    this.rootView = rootView;
    this.rvBpmData = rvBpmData;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBPMColorChartBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBPMColorChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; attachToParent then adds it by
    // hand, and parent must not be null in that case.
    View root = inflater.inflate(R.layout.activity_b_p_m_color_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBPMColorChartBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.rvBpmData;
      RecyclerView rvBpmData = ViewBindings.findChildViewById(rootView, id);
      // If the list is absent, id stays R.id.rvBpmData and the message below names that resource.
      if (rvBpmData == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutAddDetailsTopbarBinding binding_toolbar = LayoutAddDetailsTopbarBinding.bind(toolbar);

      // The root is cast, so a root view other than a ConstraintLayout fails here with a
      // ClassCastException.
      return new ActivityBPMColorChartBinding((ConstraintLayout) rootView, rvBpmData,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
