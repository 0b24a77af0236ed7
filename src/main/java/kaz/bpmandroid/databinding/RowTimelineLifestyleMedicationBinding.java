/*
 * Holds typed references to the views of the row_timeline_lifestyle_medication layout, so a row
 * can be filled without repeated lookups. The inflate methods build the view tree from that layout
 * and pass its root to bind. bind finds six child views by ID and stores them, with the root, in
 * one immutable holder. Binding stops at the first child it cannot find and throws a
 * NullPointerException naming that ID, so a holder never has a null field.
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

import kaz.bpmandroid.R;

public final class RowTimelineLifestyleMedicationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLifestyle;

  @NonNull
  public final ImageView ivMedication;

  @NonNull
  public final ConstraintLayout rlLifestyle;

  @NonNull
  public final ConstraintLayout rlMedication;

  @NonNull
  public final TextView tvLifestyle;

  @NonNull
  public final TextView tvMedication;

  /**
   * Private, so each instance comes from bind, which has already found every view passed in here.
   */
  private RowTimelineLifestyleMedicationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLifestyle, @NonNull ImageView ivMedication,
      @NonNull ConstraintLayout rlLifestyle, @NonNull ConstraintLayout rlMedication,
      @NonNull TextView tvLifestyle, @NonNull TextView tvMedication) {
    this.rootView = rootView;
    this.ivLifestyle = ivLifestyle;
    this.ivMedication = ivMedication;
    this.rlLifestyle = rlLifestyle;
    this.rlMedication = rlMedication;
    this.tvLifestyle = tvLifestyle;
    this.tvMedication = tvMedication;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTimelineLifestyleMedicationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, which gives a root that has no
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTimelineLifestyleMedicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so inflation can create layout params for it; attaching is done by
    // hand below instead. When attachToParent is true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.row_timeline_lifestyle_medication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTimelineLifestyleMedicationBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before the lookup, so breaking out of this block leaves id
    // set to the first view that was not found. For example, if ivLifestyle is found but
    // ivMedication is not, the error names ivMedication's resource.
    missingId: {
      id = R.id.ivLifestyle;
      ImageView ivLifestyle = ViewBindings.findChildViewById(rootView, id);
      if (ivLifestyle == null) {
        break missingId;
      }

      id = R.id.ivMedication;
      ImageView ivMedication = ViewBindings.findChildViewById(rootView, id);
      if (ivMedication == null) {
        break missingId;
      }

      id = R.id.rlLifestyle;
      ConstraintLayout rlLifestyle = ViewBindings.findChildViewById(rootView, id);
      if (rlLifestyle == null) {
        break missingId;
      }

      id = R.id.rlMedication;
      ConstraintLayout rlMedication = ViewBindings.findChildViewById(rootView, id);
      if (rlMedication == null) {
        break missingId;
      }

      id = R.id.tvLifestyle;
      TextView tvLifestyle = ViewBindings.findChildViewById(rootView, id);
      if (tvLifestyle == null) {
        break missingId;
      }

      id = R.id.tvMedication;
      TextView tvMedication = ViewBindings.findChildViewById(rootView, id);
      if (tvMedication == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout, or a ClassCastException is
      // thrown.
      return new RowTimelineLifestyleMedicationBinding((ConstraintLayout) rootView, ivLifestyle,
          ivMedication, rlLifestyle, rlMedication, tvLifestyle, tvMedication);
    }
    // getResourceName gives the full package:type/entry form of the saved ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
