/*
 * Binds fragment_more: ten ConstraintLayout rows, a backup icon, two text views and an included
 * top bar wrapped in LayoutCommonToolbarBinding. inflate builds the view tree and calls bind,
 * which looks up each id in a fixed order. bind returns a binding only when every view is present,
 * and otherwise throws a NullPointerException naming the first missing id. Callers read the rows
 * from the public final fields, and the top bar's inner views through topbar.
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

/**
 * Binding for R.layout.fragment_more: one row per entry of the More tab, under the common top bar.
 */
public final class FragmentMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAppVersion;

  @NonNull
  public final ConstraintLayout clBackup;

  @NonNull
  public final ConstraintLayout clBpmChart;

  @NonNull
  public final ConstraintLayout clHelp;

  @NonNull
  public final ConstraintLayout clLanguages;

  @NonNull
  public final ConstraintLayout clManageDevice;

  @NonNull
  public final ConstraintLayout clMyAccount;

  @NonNull
  public final ConstraintLayout clPrivacy;

  @NonNull
  public final ConstraintLayout clShareMedical;

  @NonNull
  public final ConstraintLayout clTermsCondition;

  @NonNull
  public final ImageView ivBackup;

  /**
   * topbar is a nested binding, not a View, so the included bar's views are reached as fields of
   * this object.
   */
  @NonNull
  public final LayoutCommonToolbarBinding topbar;

  @NonNull
  public final TextView tvAppVersionVal;

  @NonNull
  public final TextView tvBackup;

  /**
   * The constructor is private and is called only from bind, with all fourteen parts already
   * found.
   */
  private FragmentMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAppVersion, @NonNull ConstraintLayout clBackup,
      @NonNull ConstraintLayout clBpmChart, @NonNull ConstraintLayout clHelp,
      @NonNull ConstraintLayout clLanguages, @NonNull ConstraintLayout clManageDevice,
      @NonNull ConstraintLayout clMyAccount, @NonNull ConstraintLayout clPrivacy,
      @NonNull ConstraintLayout clShareMedical, @NonNull ConstraintLayout clTermsCondition,
      @NonNull ImageView ivBackup, @NonNull LayoutCommonToolbarBinding topbar,
      @NonNull TextView tvAppVersionVal, @NonNull TextView tvBackup) {
    this.rootView = rootView;
    this.clAppVersion = clAppVersion;
    this.clBackup = clBackup;
    this.clBpmChart = clBpmChart;
    this.clHelp = clHelp;
    this.clLanguages = clLanguages;
    this.clManageDevice = clManageDevice;
    this.clMyAccount = clMyAccount;
    this.clPrivacy = clPrivacy;
    this.clShareMedical = clShareMedical;
    this.clTermsCondition = clTermsCondition;
    this.ivBackup = ivBackup;
    this.topbar = topbar;
    this.tvAppVersionVal = tvAppVersionVal;
    this.tvBackup = tvBackup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the fragment layout's own root for bind. Attaching is separate and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // A break from any failed lookup leaves this block early and skips the constructor call, so no
    // partial binding is ever built.
    missingId: {
      id = R.id.clAppVersion;
      // Each lookup result is assigned to its declared type, so an id that belongs to a view of
      // another class throws ClassCastException.
      ConstraintLayout clAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (clAppVersion == null) {
        break missingId;
      }

      id = R.id.clBackup;
      ConstraintLayout clBackup = ViewBindings.findChildViewById(rootView, id);
      if (clBackup == null) {
        break missingId;
      }

      id = R.id.clBpmChart;
      ConstraintLayout clBpmChart = ViewBindings.findChildViewById(rootView, id);
      if (clBpmChart == null) {
        break missingId;
      }

      id = R.id.clHelp;
      ConstraintLayout clHelp = ViewBindings.findChildViewById(rootView, id);
      if (clHelp == null) {
        break missingId;
      }

      id = R.id.clLanguages;
      ConstraintLayout clLanguages = ViewBindings.findChildViewById(rootView, id);
      if (clLanguages == null) {
        break missingId;
      }

      id = R.id.clManageDevice;
      ConstraintLayout clManageDevice = ViewBindings.findChildViewById(rootView, id);
      if (clManageDevice == null) {
        break missingId;
      }

      id = R.id.clMyAccount;
      ConstraintLayout clMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (clMyAccount == null) {
        break missingId;
      }

      id = R.id.clPrivacy;
      ConstraintLayout clPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (clPrivacy == null) {
        break missingId;
      }

      id = R.id.clShareMedical;
      ConstraintLayout clShareMedical = ViewBindings.findChildViewById(rootView, id);
      if (clShareMedical == null) {
        break missingId;
      }

      id = R.id.clTermsCondition;
      ConstraintLayout clTermsCondition = ViewBindings.findChildViewById(rootView, id);
      if (clTermsCondition == null) {
        break missingId;
      }

      // The resource id is iv_backup in snake case while the field is ivBackup; a missing icon is
      // reported under the snake case name.
      id = R.id.iv_backup;
      ImageView ivBackup = ViewBindings.findChildViewById(rootView, id);
      if (ivBackup == null) {
        break missingId;
      }

      id = R.id.topbar;
      // The include root is found as a plain View, since the included layout decides its class.
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      // Binding the top bar happens before tvAppVersionVal and tvBackup are checked. If either is
      // missing, this nested binding is discarded along with the rest.
      LayoutCommonToolbarBinding binding_topbar = LayoutCommonToolbarBinding.bind(topbar);

      id = R.id.tvAppVersionVal;
      TextView tvAppVersionVal = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersionVal == null) {
        break missingId;
      }

      id = R.id.tvBackup;
      TextView tvBackup = ViewBindings.findChildViewById(rootView, id);
      if (tvBackup == null) {
        break missingId;
      }

      // binding_topbar, not the raw topbar view, goes into the topbar field, and the root must be
      // a ConstraintLayout for the cast to succeed.
      return new FragmentMoreBinding((ConstraintLayout) rootView, clAppVersion, clBackup,
          clBpmChart, clHelp, clLanguages, clManageDevice, clMyAccount, clPrivacy, clShareMedical,
          clTermsCondition, ivBackup, binding_topbar, tvAppVersionVal, tvBackup);
    }
    // id names the first failed lookup in order. For example, if only tvBackup is missing, every
    // earlier check passes and the message names tvBackup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
