/*
 * Gives typed access to the row_bpm_colochart layout. It holds a ConstraintLayout, a CardView from
 * androidx.cardview and four TextViews under a ConstraintLayout root. inflate builds the tree from
 * R.layout.row_bpm_colochart and hands its root to bind. bind looks up the six views in a fixed
 * order and returns an immutable instance only when all are found; otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

public final class RowBpmColochartBinding implements ViewBinding {
  /**
   * Root typed as ConstraintLayout; getRoot narrows the ViewBinding return type to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child ConstraintLayout found by R.id.cl_sys_normal, separate from the root.
   */
  @NonNull
  public final ConstraintLayout clSysNormal;

  /**
   * Looked up as a CardView, so the view with R.id.cv_normal must be a CardView or subclass.
   */
  @NonNull
  public final CardView cvNormal;

  @NonNull
  public final TextView tvCondition;

  @NonNull
  public final TextView tvLableDia;

  @NonNull
  public final TextView tvLableSys;

  @NonNull
  public final TextView tvStage;

  private RowBpmColochartBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSysNormal, @NonNull CardView cvNormal,
      @NonNull TextView tvCondition, @NonNull TextView tvLableDia, @NonNull TextView tvLableSys,
      @NonNull TextView tvStage) {
    this.rootView = rootView;
    this.clSysNormal = clSysNormal;
    this.cvNormal = cvNormal;
    this.tvCondition = tvCondition;
    this.tvLableDia = tvLableDia;
    this.tvLableSys = tvLableSys;
    this.tvStage = tvStage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBpmColochartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBpmColochartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root instead of the parent; the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.row_bpm_colochart, parent, false);
    // A true attachToParent with a null parent fails here with a NullPointerException, since
    // addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBpmColochartBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: cl_sys_normal, cv_normal, tv_condition, tv_lable_dia,
    // tv_lable_sys, tv_stage. The first miss breaks out with id still set to that view's ID. For
    // example, if only tv_stage is absent, five lookups succeed and the message names tv_stage.
    missingId: {
      id = R.id.cl_sys_normal;
      ConstraintLayout clSysNormal = ViewBindings.findChildViewById(rootView, id);
      if (clSysNormal == null) {
        break missingId;
      }

      id = R.id.cv_normal;
      CardView cvNormal = ViewBindings.findChildViewById(rootView, id);
      if (cvNormal == null) {
        break missingId;
      }

      id = R.id.tv_condition;
      TextView tvCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvCondition == null) {
        break missingId;
      }

      id = R.id.tv_lable_dia;
      TextView tvLableDia = ViewBindings.findChildViewById(rootView, id);
      if (tvLableDia == null) {
        break missingId;
      }

      id = R.id.tv_lable_sys;
      TextView tvLableSys = ViewBindings.findChildViewById(rootView, id);
      if (tvLableSys == null) {
        break missingId;
      }

      id = R.id.tv_stage;
      TextView tvStage = ViewBindings.findChildViewById(rootView, id);
      if (tvStage == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other type fails here with a
      // ClassCastException after all six lookups have passed.
      return new RowBpmColochartBinding((ConstraintLayout) rootView, clSysNormal, cvNormal,
          tvCondition, tvLableDia, tvLableSys, tvStage);
    }
    // getResourceName converts the failing numeric ID into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
