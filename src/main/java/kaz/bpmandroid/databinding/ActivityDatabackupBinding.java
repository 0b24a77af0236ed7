/*
 * Binds the activity_databackup layout to typed, final fields. The root is inflated or supplied,
 * each required child is found by id, and the toolbar child is wrapped in a
 * LayoutAddDetailsTopbarBinding before the private constructor stores them all. bind either
 * returns a complete instance or throws naming the first absent id. getRoot hands back the root
 * for display.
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

import com.google.android.material.button.MaterialButton;

import kaz.bpmandroid.R;

public final class ActivityDatabackupBinding implements ViewBinding {
  /**
   * Root view of the layout, kept private and exposed only as ConstraintLayout through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextView datasubtitle;

  @NonNull
  public final ImageView icCloudBackup;

  /**
   * Binding for the included toolbar layout, so its inner views are reached as this object's
   * fields.
   */
  @NonNull
  public final LayoutAddDetailsTopbarBinding toolbar;

  @NonNull
  public final TextView tvMainNote;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvSubNote;

  private ActivityDatabackupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull MaterialButton continueButton,
      @NonNull TextView datasubtitle, @NonNull ImageView icCloudBackup,
      @NonNull LayoutAddDetailsTopbarBinding toolbar, @NonNull TextView tvMainNote,
      @NonNull TextView tvSkip, @NonNull TextView tvSubNote) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.continueButton = continueButton;
    this.datasubtitle = datasubtitle;
    this.icCloudBackup = icCloudBackup;
    this.toolbar = toolbar;
    this.tvMainNote = tvMainNote;
    this.tvSkip = tvSkip;
    this.tvSubNote = tvSubNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDatabackupBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params are left for whoever later adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDatabackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root itself; attaching is done afterwards so
    // bind never receives the parent by mistake.
    View root = inflater.inflate(R.layout.activity_databackup, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers asking to attach must
    // supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast in the constructor call means rootView must be a ConstraintLayout; checking happens
   * only after all eight lookups pass.
   */
  @NonNull
  public static ActivityDatabackupBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its id.
    int id;
    missingId: {
      // Checked in field order; if, say, datasubtitle is absent, id holds R.id.datasubtitle when
      // the block is left and the later views are not searched.
      id = R.id.clMain;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.continueButton;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.datasubtitle;
      TextView datasubtitle = ViewBindings.findChildViewById(rootView, id);
      if (datasubtitle == null) {
        break missingId;
      }

      id = R.id.ic_cloud_backup;
      ImageView icCloudBackup = ViewBindings.findChildViewById(rootView, id);
      if (icCloudBackup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Kept as a plain View and converted by LayoutAddDetailsTopbarBinding.bind; only that child
      // binding is stored.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutAddDetailsTopbarBinding binding_toolbar = LayoutAddDetailsTopbarBinding.bind(toolbar);

      id = R.id.tv_main_note;
      TextView tvMainNote = ViewBindings.findChildViewById(rootView, id);
      if (tvMainNote == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tv_sub_note;
      TextView tvSubNote = ViewBindings.findChildViewById(rootView, id);
      if (tvSubNote == null) {
        break missingId;
      }

      return new ActivityDatabackupBinding((ConstraintLayout) rootView, clMain, continueButton,
          datasubtitle, icCloudBackup, binding_toolbar, tvMainNote, tvSkip, tvSubNote);
    }
    // Resolves the leftover id to its full resource name for the exception text; an id with no
    // name would make this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
