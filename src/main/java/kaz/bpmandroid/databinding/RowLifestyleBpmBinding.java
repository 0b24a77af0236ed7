/*
 * Wraps the row_lifestyle_bpm layout so callers reach its three text views through typed fields
 * instead of repeated id lookups. Callers either call inflate, which builds the view tree and
 * always finishes in bind, or call bind directly on a row that is already inflated. bind looks up
 * each required child in a fixed order and either builds the immutable holder or throws, naming
 * the first id it could not find.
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

public final class RowLifestyleBpmBinding implements ViewBinding {
  /**
   * Root of the inflated row and the value getRoot returns, so it is the view a caller adds to a
   * list or parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDIAVal;

  @NonNull
  public final TextView tvPulseVal;

  @NonNull
  public final TextView tvSysVal;

  private RowLifestyleBpmBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDIAVal,
      @NonNull TextView tvPulseVal, @NonNull TextView tvSysVal) {
    this.rootView = rootView;
    this.tvDIAVal = tvDIAVal;
    this.tvPulseVal = tvPulseVal;
    this.tvSysVal = tvSysVal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLifestyleBpmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container from which to build layout params for the
    // root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLifestyleBpmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params for the root.
    // Attaching is always false here and is done by the next step instead.
    View root = inflater.inflate(R.layout.row_lifestyle_bpm, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLifestyleBpmBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.tvDIAVal;
      TextView tvDIAVal = ViewBindings.findChildViewById(rootView, id);
      if (tvDIAVal == null) {
        break missingId;
      }

      id = R.id.tvPulseVal;
      TextView tvPulseVal = ViewBindings.findChildViewById(rootView, id);
      if (tvPulseVal == null) {
        break missingId;
      }

      id = R.id.tvSysVal;
      TextView tvSysVal = ViewBindings.findChildViewById(rootView, id);
      if (tvSysVal == null) {
        break missingId;
      }

      // The cast requires the row's root element to be a ConstraintLayout. Any other root type
      // fails here with ClassCastException.
      return new RowLifestyleBpmBinding((ConstraintLayout) rootView, tvDIAVal, tvPulseVal,
          tvSysVal);
    }
    // Converts the numeric id into its resource name, so the message names the view. For example,
    // if tvDIAVal is found but tvPulseVal is absent, id still holds R.id.tvPulseVal and the name
    // ends in id/tvPulseVal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
