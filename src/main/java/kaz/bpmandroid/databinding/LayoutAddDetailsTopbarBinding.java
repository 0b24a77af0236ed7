/*
 * Gives typed access to a top-bar layout: a ConstraintLayout root with the ivCal and ivClose
 * images and the tvAddLable and tvDateTime text views. Both inflate overloads build the tree and
 * call bind, which requires all four children and otherwise throws with the missing child's
 * resource name, so a returned object never holds a null view.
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

/**
 * Final, with a private constructor, so bind is the only way an instance is created.
 */
public final class LayoutAddDetailsTopbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCal;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvAddLable;

  @NonNull
  public final TextView tvDateTime;

  /**
   * Stores references only; all checks have already happened in bind.
   */
  private LayoutAddDetailsTopbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCal,
      @NonNull ImageView ivClose, @NonNull TextView tvAddLable, @NonNull TextView tvDateTime) {
    this.rootView = rootView;
    this.ivCal = ivCal;
    this.ivClose = ivClose;
    this.tvAddLable = tvAddLable;
    this.tvDateTime = tvDateTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddDetailsTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddDetailsTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.layout_add_details_topbar, parent, false);
    // Adding to parent here, after an unattached inflate, keeps root pointing at this layout's own
    // root; a true flag with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddDetailsTopbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order ivCal, ivClose, tvAddLable, tvDateTime, and id is updated before
    // each, so the error reports the earliest missing view; if only tvDateTime is absent, the
    // first three are found and the message names tvDateTime.
    missingId: {
      id = R.id.ivCal;
      ImageView ivCal = ViewBindings.findChildViewById(rootView, id);
      if (ivCal == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvAddLable;
      TextView tvAddLable = ViewBindings.findChildViewById(rootView, id);
      if (tvAddLable == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      return new LayoutAddDetailsTopbarBinding((ConstraintLayout) rootView, ivCal, ivClose,
          tvAddLable, tvDateTime);
    }
    // Reached only when a lookup returned null; the resource name makes the exception show which
    // layout id is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
