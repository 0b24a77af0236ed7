/*
 * Wraps the Bluetooth permission screen's title, continue control, content container and included
 * pairing toolbar in typed fields. The inflate methods create the view tree and pass its root to
 * bind, which finds the four children by id, wraps the toolbar in its own binding class and builds
 * the instance. An absent required view ends in a NullPointerException naming its resource, so no
 * public field is ever null.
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
 * Binding for R.layout.activity_bluetooth_permission. clMainBl holds the screen's content, which
 * stays hidden while the screen forwards the user.
 */
public final class ActivityBluetoothPermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bluetoothSubPermissionTitle;

  @NonNull
  public final TextView btnContinue;

  /**
   * A child ConstraintLayout found by id inside the root, distinct from rootView, so hiding it
   * leaves the root and the toolbar in place.
   */
  @NonNull
  public final ConstraintLayout clMainBl;

  /**
   * Here the included bar is bound as a LayoutPairingToolbarBinding, so its children are the
   * pairing toolbar's fields.
   */
  @NonNull
  public final LayoutPairingToolbarBinding toolbar;

  /**
   * Private: built only by bind once all four children have been found.
   */
  private ActivityBluetoothPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bluetoothSubPermissionTitle, @NonNull TextView btnContinue,
      @NonNull ConstraintLayout clMainBl, @NonNull LayoutPairingToolbarBinding toolbar) {
    this.rootView = rootView;
    this.bluetoothSubPermissionTitle = bluetoothSubPermissionTitle;
    this.btnContinue = btnContinue;
    this.clMainBl = clMainBl;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBluetoothPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root stays unattached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBluetoothPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root and not parent; with
    // attachToParent true it is added to parent below, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_bluetooth_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBluetoothPermissionBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.bluetoothSubPermissionTitle;
      TextView bluetoothSubPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothSubPermissionTitle == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      // Typed as a TextView, so the layout's btnContinue view must be a TextView or a subclass of
      // it.
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.clMainBl;
      ConstraintLayout clMainBl = ViewBindings.findChildViewById(rootView, id);
      if (clMainBl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind checks the toolbar's own children and can throw for one missing there.
      LayoutPairingToolbarBinding binding_toolbar = LayoutPairingToolbarBinding.bind(toolbar);

      // The root is cast, so a layout whose root is not a ConstraintLayout fails with a
      // ClassCastException.
      return new ActivityBluetoothPermissionBinding((ConstraintLayout) rootView,
          bluetoothSubPermissionTitle, btnContinue, clMainBl, binding_toolbar);
    }
    // id is the one whose lookup failed, so the message names the first missing view in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
