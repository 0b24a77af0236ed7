/*
 * Wraps one inflated view tree whose only required child is a text view and gives callers a typed
 * field for it. Inflating goes through bind, which searches below the root for that child and
 * throws if it is absent. The root is stored as given and returned by getRoot.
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

/**
 * Binding for R.layout.layout_no_device_found, the first panel of the pairing-failed screen.
 */
public final class LayoutNoDeviceFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTroubleshoot;

  private LayoutNoDeviceFoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTroubleshoot) {
    this.rootView = rootView;
    this.tvTroubleshoot = tvTroubleshoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoDeviceFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoDeviceFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, which bind needs. When a
    // parent is given, it only supplies LayoutParams before the manual addView below.
    View root = inflater.inflate(R.layout.layout_no_device_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoDeviceFoundBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.tv_troubleshoot;
      TextView tvTroubleshoot = ViewBindings.findChildViewById(rootView, id);
      if (tvTroubleshoot == null) {
        break missingId;
      }

      return new LayoutNoDeviceFoundBinding((ConstraintLayout) rootView, tvTroubleshoot);
    }
    // This point is reached only through break. Since tv_troubleshoot is the single lookup, id
    // holds it and the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
