/*
 * Wraps the row_daily_avg_data layout so callers can reach its child views through typed fields
 * instead of repeated lookups. inflate turns the layout resource into a view tree and hands the
 * root to bind. bind looks up nine child views by id in a fixed order and stores them, with the
 * root, in final fields. If any child is absent, bind throws before an object exists, so every
 * returned instance has all its fields set.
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

public final class RowDailyAvgDataBinding implements ViewBinding {
  /**
   * The top of the bound tree, which getRoot returns; bind casts it to ConstraintLayout only after
   * every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so whatever view class sits under id bar is accepted without a cast.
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
   * Private, so instances come only from bind, and only once all nine lookups have returned
   * non-null.
   */
  private RowDailyAvgDataBinding(@NonNull ConstraintLayout rootView, @NonNull View bar,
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
  public static RowDailyAvgDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root comes back detached and gets no parent-generated layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDailyAvgDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is asked for, because a true value would make
    // inflate return parent instead of the row root and bind would then search the wrong tree;
    // parent here only supplies layout params.
    View root = inflater.inflate(R.layout.row_daily_avg_data, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDailyAvgDataBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    // The order of the checks decides the error: if tvPulse and tvSys are both missing, the break
    // fires at tvPulse with id still holding R.id.tvPulse, so tvSys is never reported.
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.clMeasurement;
      // The lookup's generic result is cast to ConstraintLayout here, so a view of another class
      // under clMeasurement fails with ClassCastException rather than taking the missing-id path.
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

      // A root that is not a ConstraintLayout fails here with ClassCastException, but only when no
      // child is missing.
      return new RowDailyAvgDataBinding((ConstraintLayout) rootView, bar, clMeasurement, rlPulse,
          rlSysDia, tvPulse, tvPulseVal, tvSys, tvSysDiaVal, tvTimeSession);
    }
    // Reached only through a break; getResourceName turns the numeric id left in id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception goes to whoever called bind or inflate; no partly built binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
