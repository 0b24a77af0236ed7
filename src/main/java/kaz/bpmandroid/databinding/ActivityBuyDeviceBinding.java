/*
 * Ties the activity_buy_device layout to typed fields. inflate builds the view tree and passes its
 * root to bind, which finds the buyNow text view and the toolbar back button and stores them with
 * the root. Callers get the whole tree from getRoot and the two controls from public final fields
 * that are set once in the constructor.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

/**
 * Binding for R.layout.activity_buy_device.
 */
public final class ActivityBuyDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buyNow;

  @NonNull
  public final ImageButton toolbarBackButton;

  private ActivityBuyDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buyNow,
      @NonNull ImageButton toolbarBackButton) {
    this.rootView = rootView;
    this.buyNow = buyNow;
    this.toolbarBackButton = toolbarBackButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed to false here so the call returns the layout's own root rather than
    // parent, which bind needs. parent is still passed so the root can take layout params from it.
    // When attachToParent is true, parent must not be null, because it receives addView.
    View root = inflater.inflate(R.layout.activity_buy_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.buyNow;
      TextView buyNow = ViewBindings.findChildViewById(rootView, id);
      if (buyNow == null) {
        break missingId;
      }

      id = R.id.toolbarBackButton;
      ImageButton toolbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root class throws
      // ClassCastException here.
      return new ActivityBuyDeviceBinding((ConstraintLayout) rootView, buyNow, toolbarBackButton);
    }
    // id still holds the last id tried. If buyNow is found but the back button is not, the message
    // ends with the back button's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
