/*
 * Binds the activity_device_pairing layout to typed final fields: a continue text, two image
 * views, a pairing toolbar, an instructions text and a steps-count text. inflate builds the view
 * tree and defers to bind, which finds each child by id in field order. bind wraps the toolbar in
 * a LayoutPairingToolbarBinding, then either constructs the binding or throws naming the first
 * absent id.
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

public final class ActivityDevicePairingBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final ImageView ivDeviceImage;

  @NonNull
  public final ImageView ivProgress;

  /**
   * Child binding for the included toolbar layout, built from the toolbar view during bind.
   */
  @NonNull
  public final LayoutPairingToolbarBinding toolbar;

  @NonNull
  public final TextView tvPairingInstructions;

  @NonNull
  public final TextView tvStepscount;

  private ActivityDevicePairingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnContinue, @NonNull ImageView ivDeviceImage,
      @NonNull ImageView ivProgress, @NonNull LayoutPairingToolbarBinding toolbar,
      @NonNull TextView tvPairingInstructions, @NonNull TextView tvStepscount) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.ivDeviceImage = ivDeviceImage;
    this.ivProgress = ivProgress;
    this.toolbar = toolbar;
    this.tvPairingInstructions = tvPairingInstructions;
    this.tvStepscount = tvStepscount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevicePairingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no container's layout params apply yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevicePairingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; the parent is passed only for layout
    // params.
    View root = inflater.inflate(R.layout.activity_device_pairing, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casting rootView in the constructor call means it must be a ConstraintLayout; the cast runs
   * after all six lookups succeed.
   */
  @NonNull
  public static ActivityDevicePairingBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its id.
    int id;
    missingId: {
      // The id field is updated before each lookup, so after a break it names the absent view. If
      // iv_progress is absent, for example, the message names iv_progress and the toolbar is never
      // bound.
      id = R.id.btnContinue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.iv_deviceImage;
      ImageView ivDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceImage == null) {
        break missingId;
      }

      id = R.id.iv_progress;
      ImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the child binding is kept; exceptions from LayoutPairingToolbarBinding.bind pass
      // straight out of this method.
      LayoutPairingToolbarBinding binding_toolbar = LayoutPairingToolbarBinding.bind(toolbar);

      id = R.id.tvPairingInstructions;
      TextView tvPairingInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvPairingInstructions == null) {
        break missingId;
      }

      id = R.id.tv_stepscount;
      TextView tvStepscount = ViewBindings.findChildViewById(rootView, id);
      if (tvStepscount == null) {
        break missingId;
      }

      return new ActivityDevicePairingBinding((ConstraintLayout) rootView, btnContinue,
          ivDeviceImage, ivProgress, binding_toolbar, tvPairingInstructions, tvStepscount);
    }
    // Maps the id left by the break to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
