/*
 * Binds activity_notification_permission: a back button, a ConstraintLayout container and two text
 * actions, continue and not now. bind finds the four views in a fixed order, and inflate is the
 * usual entry point that creates the tree before binding it. All references are final, so a
 * binding always points at the tree it was built from.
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
 * Binding for R.layout.activity_notification_permission.
 */
public final class ActivityNotificationPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ConstraintLayout clMainNotification;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvNotNow;

  private ActivityNotificationPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull ConstraintLayout clMainNotification,
      @NonNull TextView tvContinue, @NonNull TextView tvNotNow) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clMainNotification = clMainNotification;
    this.tvContinue = tvContinue;
    this.tvNotNow = tvNotNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root; addView afterwards needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_notification_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationPermissionBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clMainNotification;
      // The lookup's result is assigned to a ConstraintLayout, so a view with this id of another
      // class throws ClassCastException rather than returning null.
      ConstraintLayout clMainNotification = ViewBindings.findChildViewById(rootView, id);
      if (clMainNotification == null) {
        break missingId;
      }

      // The resource ids are in snake case (tv_continue, tv_not_now) while the fields are in camel
      // case. A missing one is reported under its snake case name.
      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_not_now;
      TextView tvNotNow = ViewBindings.findChildViewById(rootView, id);
      if (tvNotNow == null) {
        break missingId;
      }

      // The arguments are in the same order as the constructor parameters.
      return new ActivityNotificationPermissionBinding((ConstraintLayout) rootView, backButton,
          clMainNotification, tvContinue, tvNotNow);
    }
    // id holds the first id whose lookup returned null, because the checks run top to bottom and
    // stop at the first break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
