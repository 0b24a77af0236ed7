/*
 * Binds the reminder alert layout by inflating it and then looking up a fixed set of required
 * views under its ConstraintLayout root, storing each in a final field. inflate always ends in
 * bind, and bind is the only caller of the private constructor, so every field is set and
 * non-null. When a view is absent, bind throws a NullPointerException naming the first missing id
 * in its lookup order.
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

public final class ActivityReminderAlertBinding implements ViewBinding {
  /**
   * The root handed to bind after its cast to ConstraintLayout, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed here as ImageView, so the view with this id in this layout must be an ImageView or a
   * subclass of it.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView ivBluetooth;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvNoDeviceFound;

  @NonNull
  public final TextView tvNotNow;

  @NonNull
  public final TextView tvPairingInstructions;

  /**
   * Takes the already-verified views from bind and only assigns them.
   */
  private ActivityReminderAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull ConstraintLayout header,
      @NonNull ImageView ivBluetooth, @NonNull TextView toolbarTitle, @NonNull TextView tvContinue,
      @NonNull TextView tvNoDeviceFound, @NonNull TextView tvNotNow,
      @NonNull TextView tvPairingInstructions) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.header = header;
    this.ivBluetooth = ivBluetooth;
    this.toolbarTitle = toolbarTitle;
    this.tvContinue = tvContinue;
    this.tvNoDeviceFound = tvNoDeviceFound;
    this.tvNotNow = tvNotNow;
    this.tvPairingInstructions = tvPairingInstructions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReminderAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReminderAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off makes the inflater return the new root instead of the parent;
    // the parent, if given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_reminder_alert, parent, false);
    // With attachToParent true the parent must be non-null, because it is used directly for
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReminderAlertBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // Each failed lookup breaks out of this block and falls through to the error path, with id
    // still set to the view that was searched for last.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // If both iv_bluetooth and tv_continue were absent, only iv_bluetooth would be reported,
      // because this lookup comes first and breaks before the later ones run.
      id = R.id.iv_bluetooth;
      ImageView ivBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (ivBluetooth == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tvNoDeviceFound;
      TextView tvNoDeviceFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDeviceFound == null) {
        break missingId;
      }

      id = R.id.tv_not_now;
      TextView tvNotNow = ViewBindings.findChildViewById(rootView, id);
      if (tvNotNow == null) {
        break missingId;
      }

      id = R.id.tvPairingInstructions;
      TextView tvPairingInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvPairingInstructions == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a ConstraintLayout; any other root type
      // throws a ClassCastException here.
      return new ActivityReminderAlertBinding((ConstraintLayout) rootView, backButton, header,
          ivBluetooth, toolbarTitle, tvContinue, tvNoDeviceFound, tvNotNow, tvPairingInstructions);
    }
    // Turns the numeric id into its package:type/entry resource name so the message identifies the
    // view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
