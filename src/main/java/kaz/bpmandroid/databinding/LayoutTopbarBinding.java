/*
 * Maps one inflated top-bar view tree to typed fields for a container and an image view beneath
 * the root. Creation runs through bind, which looks up the two children in order, container first,
 * and throws naming the first id it cannot find. The private constructor then stores them together
 * with the root. Instances have no behaviour beyond getRoot.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

/**
 * Binding for R.layout.layout_topbar, the home tab's top bar. frame is the parent the reminder
 * badge is drawn in.
 */
public final class LayoutTopbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView ivReminder;

  private LayoutTopbarBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout frame,
      @NonNull ImageView ivReminder) {
    this.rootView = rootView;
    this.frame = frame;
    this.ivReminder = ivReminder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent gives the root no LayoutParams. A non-null parent supplies them, even though
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopbarBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // frame is checked before iv_reminder, so a layout missing both views reports R.id.frame.
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.iv_reminder;
      ImageView ivReminder = ViewBindings.findChildViewById(rootView, id);
      if (ivReminder == null) {
        break missingId;
      }

      return new LayoutTopbarBinding((RelativeLayout) rootView, frame, ivReminder);
    }
    // Turns the int id left by the failed lookup into its package:id/name resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
