/*
 * Binds the activity_location_permission layout. bind finds a continue text view, a subtitle text
 * view and an included toolbar. It wraps the toolbar's root in a LayoutPairingToolbarBinding, so
 * the toolbar's inner views are reached through the toolbar field. inflate produces the view tree
 * and defers to bind, and the finished object holds only final references.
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
 * Binding for R.layout.activity_location_permission.
 */
public final class ActivityLocationPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final TextView locationSubPermissionTitle;

  @NonNull
  public final LayoutPairingToolbarBinding toolbar;

  private ActivityLocationPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnContinue, @NonNull TextView locationSubPermissionTitle,
      @NonNull LayoutPairingToolbarBinding toolbar) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.locationSubPermissionTitle = locationSubPermissionTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root instead of parent; the
    // optional addView then attaches it. If attachToParent is true and parent is null, the call
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_location_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationPermissionBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.btnContinue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.locationSubPermissionTitle;
      TextView locationSubPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationSubPermissionTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The include's root is looked up as a plain View, because its class comes from the included
      // layout. Only after that is it handed to the nested binding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This call runs only after the null check above, so it always receives a view that was
      // found.
      LayoutPairingToolbarBinding binding_toolbar = LayoutPairingToolbarBinding.bind(toolbar);

      // The nested binding object is stored, not the raw toolbar view.
      return new ActivityLocationPermissionBinding((ConstraintLayout) rootView, btnContinue,
          locationSubPermissionTitle, binding_toolbar);
    }
    // Every break lands here. id names the lookup that failed; for example, it is R.id.toolbar
    // when the include is absent, even if both text views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
