/*
 * Binds the activity_device_listing layout, a root holding three card views with matching image
 * and text views, a toolbar, a skip text and a title, to typed final fields. inflate builds the
 * view tree and delegates to bind. bind searches each required id in field order and wraps the
 * toolbar child in a LayoutPairingToolbarBinding. Either the private constructor receives all
 * thirteen children plus the root, or bind throws naming the first absent id. The instance is
 * immutable once built.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

public final class ActivityDeviceListingBinding implements ViewBinding {
  /**
   * Root of the layout, private and returned only through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView clActivScan;

  @NonNull
  public final CardView clExactFit;

  @NonNull
  public final ConstraintLayout clMainLayout;

  @NonNull
  public final CardView cliCheck7;

  @NonNull
  public final ImageView ivActivScan;

  @NonNull
  public final ImageView ivExactFit;

  @NonNull
  public final ImageView ivIcheck7;

  /**
   * Stores the child binding of the included pairing toolbar rather than its root View, so toolbar
   * controls are reached through it.
   */
  @NonNull
  public final LayoutPairingToolbarBinding toolbar;

  @NonNull
  public final TextView tvActivScan;

  @NonNull
  public final TextView tvExactFit;

  @NonNull
  public final TextView tvICheck;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvtitle;

  /**
   * Private so only bind can construct it, after each argument has been found non-null.
   */
  private ActivityDeviceListingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView clActivScan, @NonNull CardView clExactFit,
      @NonNull ConstraintLayout clMainLayout, @NonNull CardView cliCheck7,
      @NonNull ImageView ivActivScan, @NonNull ImageView ivExactFit, @NonNull ImageView ivIcheck7,
      @NonNull LayoutPairingToolbarBinding toolbar, @NonNull TextView tvActivScan,
      @NonNull TextView tvExactFit, @NonNull TextView tvICheck, @NonNull TextView tvSkip,
      @NonNull TextView tvtitle) {
    this.rootView = rootView;
    this.clActivScan = clActivScan;
    this.clExactFit = clExactFit;
    this.clMainLayout = clMainLayout;
    this.cliCheck7 = cliCheck7;
    this.ivActivScan = ivActivScan;
    this.ivExactFit = ivExactFit;
    this.ivIcheck7 = ivIcheck7;
    this.toolbar = toolbar;
    this.tvActivScan = tvActivScan;
    this.tvExactFit = tvExactFit;
    this.tvICheck = tvICheck;
    this.tvSkip = tvSkip;
    this.tvtitle = tvtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceListingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attaching, leaving layout params to whoever adds the root
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent but passing false lets the inflater derive layout params while still
    // returning the layout root, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_device_listing, parent, false);
    if (attachToParent) {
      // Called only when attachToParent is true; parent must then be non-null or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because the constructor call casts it after the lookups.
   * A root of another type passes every lookup and then fails on the cast.
   */
  @NonNull
  public static ActivityDeviceListingBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its id.
    int id;
    missingId: {
      // The first failed lookup ends the block with id still set to it. For example, if clExactFit
      // is absent, the message names clExactFit and clMainLayout onward are skipped.
      id = R.id.clActivScan;
      CardView clActivScan = ViewBindings.findChildViewById(rootView, id);
      if (clActivScan == null) {
        break missingId;
      }

      id = R.id.clExactFit;
      CardView clExactFit = ViewBindings.findChildViewById(rootView, id);
      if (clExactFit == null) {
        break missingId;
      }

      id = R.id.clMainLayout;
      ConstraintLayout clMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (clMainLayout == null) {
        break missingId;
      }

      id = R.id.cliCheck7;
      CardView cliCheck7 = ViewBindings.findChildViewById(rootView, id);
      if (cliCheck7 == null) {
        break missingId;
      }

      id = R.id.ivActivScan;
      ImageView ivActivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivActivScan == null) {
        break missingId;
      }

      id = R.id.ivExactFit;
      ImageView ivExactFit = ViewBindings.findChildViewById(rootView, id);
      if (ivExactFit == null) {
        break missingId;
      }

      id = R.id.ivIcheck7;
      ImageView ivIcheck7 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcheck7 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View and passed to LayoutPairingToolbarBinding.bind. Any exception from
      // that call escapes this method unchanged.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutPairingToolbarBinding binding_toolbar = LayoutPairingToolbarBinding.bind(toolbar);

      id = R.id.tvActivScan;
      TextView tvActivScan = ViewBindings.findChildViewById(rootView, id);
      if (tvActivScan == null) {
        break missingId;
      }

      id = R.id.tvExactFit;
      TextView tvExactFit = ViewBindings.findChildViewById(rootView, id);
      if (tvExactFit == null) {
        break missingId;
      }

      id = R.id.tvICheck;
      TextView tvICheck = ViewBindings.findChildViewById(rootView, id);
      if (tvICheck == null) {
        break missingId;
      }

      // The resource id is tv_skip while the field is tvSkip, so the id and field names differ in
      // form.
      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tvtitle;
      TextView tvtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvtitle == null) {
        break missingId;
      }

      // Reached only once every one of the thirteen lookups above returned a view.
      return new ActivityDeviceListingBinding((ConstraintLayout) rootView, clActivScan, clExactFit,
          clMainLayout, cliCheck7, ivActivScan, ivExactFit, ivIcheck7, binding_toolbar,
          tvActivScan, tvExactFit, tvICheck, tvSkip, tvtitle);
    }
    // Produces the full resource name of the leftover id for the message text. getResourceName
    // throws its own exception for an id that has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is left uncaught here, so it reaches the bind or inflate caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
