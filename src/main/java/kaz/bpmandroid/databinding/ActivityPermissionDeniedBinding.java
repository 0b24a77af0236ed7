/*
 * Binds activity_permission_denied. bind finds a continue button, a title, two warning text views,
 * an included toolbar and an open-settings text view. It wraps the toolbar include in a
 * LayoutPairingToolbarBinding, so its inner views hang off the toolbar field. inflate creates the
 * tree and delegates to bind, which either returns a complete binding or throws for the first
 * missing id.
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
 * Binding for R.layout.activity_permission_denied.
 */
public final class ActivityPermissionDeniedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final TextView permissionTitle;

  @NonNull
  public final TextView permissionWarning;

  @NonNull
  public final TextView permissionWarning2;

  @NonNull
  public final LayoutPairingToolbarBinding toolbar;

  @NonNull
  public final TextView tvOpenSetting;

  private ActivityPermissionDeniedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnContinue, @NonNull TextView permissionTitle,
      @NonNull TextView permissionWarning, @NonNull TextView permissionWarning2,
      @NonNull LayoutPairingToolbarBinding toolbar, @NonNull TextView tvOpenSetting) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.permissionTitle = permissionTitle;
    this.permissionWarning = permissionWarning;
    this.permissionWarning2 = permissionWarning2;
    this.toolbar = toolbar;
    this.tvOpenSetting = tvOpenSetting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionDeniedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionDeniedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root itself; attaching happens afterwards only when
    // asked and then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_permission_denied, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionDeniedBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.btnContinue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.permissionTitle;
      TextView permissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionTitle == null) {
        break missingId;
      }

      // permissionWarning and permissionWarning2 have separate ids, and both must be present.
      id = R.id.permissionWarning;
      TextView permissionWarning = ViewBindings.findChildViewById(rootView, id);
      if (permissionWarning == null) {
        break missingId;
      }

      id = R.id.permissionWarning2;
      TextView permissionWarning2 = ViewBindings.findChildViewById(rootView, id);
      if (permissionWarning2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The include is found as a plain View because its root class is set by the included layout.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Nested binding happens before tvOpenSetting is looked up.
      LayoutPairingToolbarBinding binding_toolbar = LayoutPairingToolbarBinding.bind(toolbar);

      // tvOpenSetting is checked after the toolbar, so a layout missing both reports the toolbar's
      // id.
      id = R.id.tvOpenSetting;
      TextView tvOpenSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenSetting == null) {
        break missingId;
      }

      // binding_toolbar, not the raw toolbar view, fills the toolbar field. The cast needs a
      // ConstraintLayout root, or it throws ClassCastException.
      return new ActivityPermissionDeniedBinding((ConstraintLayout) rootView, btnContinue,
          permissionTitle, permissionWarning, permissionWarning2, binding_toolbar, tvOpenSetting);
    }
    // Because of the check order, the name in the message is always the first of the six ids that
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
