/*
 * Gives typed access to the row_bpm_reading layout. It holds a plain View, three ConstraintLayouts
 * and five TextViews under a ConstraintLayout root. Both inflate overloads end in bind, which
 * looks up the nine children in order and builds an immutable instance. The first missing one
 * produces a NullPointerException naming its ID. RowBottomTimelineBinding.bind also calls this
 * bind on the view it finds under R.id.layReadings, so a miss here surfaces during that outer bind
 * as well.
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

public final class RowBpmReadingBinding implements ViewBinding {
  /**
   * Root of the reading row. When this binding is nested in RowBottomTimelineBinding, it is the
   * view found under R.id.layReadings there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View rather than a subclass, so any view type carrying R.id.bar satisfies the lookup.
   */
  @NonNull
  public final View bar;

  /**
   * A child ConstraintLayout found by ID, separate from the root.
   */
  @NonNull
  public final ConstraintLayout clMeasurement;

  @NonNull
  public final ConstraintLayout rlPulse;

  @NonNull
  public final ConstraintLayout rlSysDia;

  @NonNull
  public final TextView tvNotesAdded;

  @NonNull
  public final TextView tvPulse;

  @NonNull
  public final TextView tvPulseVal;

  @NonNull
  public final TextView tvSys;

  @NonNull
  public final TextView tvSysDiaVal;

  private RowBpmReadingBinding(@NonNull ConstraintLayout rootView, @NonNull View bar,
      @NonNull ConstraintLayout clMeasurement, @NonNull ConstraintLayout rlPulse,
      @NonNull ConstraintLayout rlSysDia, @NonNull TextView tvNotesAdded,
      @NonNull TextView tvPulse, @NonNull TextView tvPulseVal, @NonNull TextView tvSys,
      @NonNull TextView tvSysDiaVal) {
    this.rootView = rootView;
    this.bar = bar;
    this.clMeasurement = clMeasurement;
    this.rlPulse = rlPulse;
    this.rlSysDia = rlSysDia;
    this.tvNotesAdded = tvNotesAdded;
    this.tvPulse = tvPulse;
    this.tvPulseVal = tvPulseVal;
    this.tvSys = tvSys;
    this.tvSysDiaVal = tvSysDiaVal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBpmReadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBpmReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent for layout params but never attaches during inflation, so the returned
    // view is this layout's own root.
    View root = inflater.inflate(R.layout.row_bpm_reading, parent, false);
    // Attaching by hand requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBpmReadingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the missing view. For example, if bar,
    // clMeasurement and rlPulse are found but rlSysDia is not, the remaining five lookups are
    // skipped and the message names rlSysDia.
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.clMeasurement;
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

      // The remaining five lookups are all TextViews and follow the same pattern; each one must be
      // found for the method to reach the constructor.
      id = R.id.tvNotesAdded;
      TextView tvNotesAdded = ViewBindings.findChildViewById(rootView, id);
      if (tvNotesAdded == null) {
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

      // All nine children were found, so the new instance holds no null fields. The root must
      // still be a ConstraintLayout, or the cast throws a ClassCastException.
      return new RowBpmReadingBinding((ConstraintLayout) rootView, bar, clMeasurement, rlPulse,
          rlSysDia, tvNotesAdded, tvPulse, tvPulseVal, tvSys, tvSysDiaVal);
    }
    // When this bind is called from RowBottomTimelineBinding, the name reported here belongs to
    // the included reading layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
