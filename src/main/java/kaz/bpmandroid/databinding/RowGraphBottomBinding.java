/*
 * Wraps the row_graph_bottom layout with the same nine view ids, field types and lookup order as
 * RowDailyAvgDataBinding in this document, but it inflates a different layout resource. inflate
 * builds the tree and passes its root to bind. bind resolves each child by id, stops at the first
 * one absent with a NullPointerException naming it, and builds the object around the root only
 * after all nine are found.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

public final class RowGraphBottomBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the root passed to bind, not a child looked up by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as View, so no type check applies to what is found under id bar.
   */
  @NonNull
  public final View bar;

  @NonNull
  public final ConstraintLayout clMeasurement;

  @NonNull
  public final ConstraintLayout rlPulse;

  @NonNull
  public final ConstraintLayout rlSysDia;

  @NonNull
  public final TextView tvPulse;

  @NonNull
  public final TextView tvPulseVal;

  @NonNull
  public final TextView tvSys;

  @NonNull
  public final TextView tvSysDiaVal;

  @NonNull
  public final TextView tvTimeSession;

  /**
   * Reachable only from bind, which calls it after every child reference has been checked for
   * null.
   */
  private RowGraphBottomBinding(@NonNull ConstraintLayout rootView, @NonNull View bar,
      @NonNull ConstraintLayout clMeasurement, @NonNull ConstraintLayout rlPulse,
      @NonNull ConstraintLayout rlSysDia, @NonNull TextView tvPulse,
      @NonNull TextView tvPulseVal, @NonNull TextView tvSys, @NonNull TextView tvSysDiaVal,
      @NonNull TextView tvTimeSession) {
    this.rootView = rootView;
    this.bar = bar;
    this.clMeasurement = clMeasurement;
    this.rlPulse = rlPulse;
    this.rlSysDia = rlSysDia;
    this.tvPulse = tvPulse;
    this.tvPulseVal = tvPulseVal;
    this.tvSys = tvSys;
    this.tvSysDiaVal = tvSysDiaVal;
    this.tvTimeSession = tvTimeSession;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowGraphBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, giving an unattached row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGraphBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, because with attachToRoot true it would return parent and
    // bind would look for the children in the wrong tree; parent still shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.row_graph_bottom, parent, false);
    if (attachToParent) {
      // The explicit add happens before bind, so a missing child throws after the row is already
      // inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGraphBottomBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    // When several ids are absent, the first checked wins: with rlSysDia and tvTimeSession both
    // missing, the error names rlSysDia.
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.clMeasurement;
      // The generic lookup is cast to ConstraintLayout on assignment, so a view of another class
      // under clMeasurement raises ClassCastException instead of reaching the missing-id branch.
      ConstraintLayout clMeasurement = ViewBindings.findChildViewById(rootView, id);
      if (clMeasurement == null) {
        break missingId;
      }

      id = R.id.rlPulse;
      ConstraintLayout rlPulse = ViewBindings.findChildViewById(rootView, id);
      if (rlPulse == null) {
        break missingId;
      }

      id = R.id.rlSysDia;
      ConstraintLayout rlSysDia = ViewBindings.findChildViewById(rootView, id);
      if (rlSysDia == null) {
        break missingId;
      }

      id = R.id.tvPulse;
      TextView tvPulse = ViewBindings.findChildViewById(rootView, id);
      if (tvPulse == null) {
        break missingId;
      }

      id = R.id.tvPulseVal;
      TextView tvPulseVal = ViewBindings.findChildViewById(rootView, id);
      if (tvPulseVal == null) {
        break missingId;
      }

      id = R.id.tvSys;
      TextView tvSys = ViewBindings.findChildViewById(rootView, id);
      if (tvSys == null) {
        break missingId;
      }

      id = R.id.tvSysDiaVal;
      TextView tvSysDiaVal = ViewBindings.findChildViewById(rootView, id);
      if (tvSysDiaVal == null) {
        break missingId;
      }

      id = R.id.tvTimeSession;
      TextView tvTimeSession = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeSession == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout is done only after all nine lookups succeed.
      return new RowGraphBottomBinding((ConstraintLayout) rootView, bar, clMeasurement, rlPulse,
          rlSysDia, tvPulse, tvPulseVal, tvSys, tvSysDiaVal, tvTimeSession);
    }
    // Runs only after a break; id then holds the first missing resource id, which getResourceName
    // turns into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
