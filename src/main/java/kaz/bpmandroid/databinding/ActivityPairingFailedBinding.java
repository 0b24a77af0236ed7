/*
 * Binds activity_pairing_failed: a back button plus two included layouts. Each include's root is
 * found by id and wrapped in its own binding, LayoutNoDeviceFoundBinding or
 * LayoutTroubleShootBinding. Code reaches each panel's inner views through these fields, and
 * inflate builds the tree before handing it to bind.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

/**
 * Binding for R.layout.activity_pairing_failed. Both panels are included layouts; the screen shows
 * one of them at a time.
 */
public final class ActivityPairingFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LayoutNoDeviceFoundBinding layNoDeviceFound;

  @NonNull
  public final LayoutTroubleShootBinding layTroubleShootView;

  private ActivityPairingFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull LayoutNoDeviceFoundBinding layNoDeviceFound,
      @NonNull LayoutTroubleShootBinding layTroubleShootView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.layNoDeviceFound = layNoDeviceFound;
    this.layTroubleShootView = layTroubleShootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPairingFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPairingFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root that bind expects. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_pairing_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPairingFailedBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.layNoDeviceFound;
      // The include roots are fetched as plain Views and bound afterwards, so their concrete class
      // does not matter here.
      View layNoDeviceFound = ViewBindings.findChildViewById(rootView, id);
      if (layNoDeviceFound == null) {
        break missingId;
      }
      // Runs only when the lookup above succeeded.
      LayoutNoDeviceFoundBinding binding_layNoDeviceFound = LayoutNoDeviceFoundBinding.bind(layNoDeviceFound);

      id = R.id.layTroubleShootView;
      View layTroubleShootView = ViewBindings.findChildViewById(rootView, id);
      if (layTroubleShootView == null) {
        break missingId;
      }
      // This is bound only after layNoDeviceFound. If this include is missing, the first nested
      // binding is dropped and the error names layTroubleShootView.
      LayoutTroubleShootBinding binding_layTroubleShootView = LayoutTroubleShootBinding.bind(layTroubleShootView);

      // The constructor takes the nested bindings, not the raw include views.
      return new ActivityPairingFailedBinding((ConstraintLayout) rootView, backButton,
          binding_layNoDeviceFound, binding_layTroubleShootView);
    }
    // id names the first required view that was not found; no partial binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
