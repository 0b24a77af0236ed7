/*
 * Wraps the views of the add-note layout in typed fields. The inflate methods produce the view
 * tree and pass its root to bind, which resolves the five required children in a fixed order,
 * binds the included top bar through its own binding class and builds the instance. A required
 * view that is absent ends in a NullPointerException naming that view's resource, so a caller
 * never gets a binding with a null field.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import kaz.bpmandroid.R;

/**
 * Binding for R.layout.activity_add_note: the note text, its validation line and the save button.
 */
public final class ActivityAddNoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addNoteTimeline;

  @NonNull
  public final EditText edNote;

  /**
   * A nested binding for the included top bar, built from the view with id toolbar, not the bar's
   * root view itself.
   */
  @NonNull
  public final LayoutAddDetailsTopbarBinding toolbar;

  @NonNull
  public final TextView tvValidationDisplay;

  @NonNull
  public final TextView tvl1;

  /**
   * Private: instances come only from bind, after every field has been found.
   */
  private ActivityAddNoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addNoteTimeline, @NonNull EditText edNote,
      @NonNull LayoutAddDetailsTopbarBinding toolbar, @NonNull TextView tvValidationDisplay,
      @NonNull TextView tvl1) {
    this.rootView = rootView;
    this.addNoteTimeline = addNoteTimeline;
    this.edNote = edNote;
    this.toolbar = toolbar;
    this.tvValidationDisplay = tvValidationDisplay;
    this.tvl1 = tvl1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNoteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root has no container layout parameters until the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added by hand afterwards, because inflating with attach set
    // would return the parent, and bind needs the layout's own root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNoteBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // A break jumps straight past the return to the throw below, and id still holds the id that
    // was being looked up at that moment.
    missingId: {
      id = R.id.addNoteTimeline;
      MaterialButton addNoteTimeline = ViewBindings.findChildViewById(rootView, id);
      if (addNoteTimeline == null) {
        break missingId;
      }

      id = R.id.edNote;
      EditText edNote = ViewBindings.findChildViewById(rootView, id);
      if (edNote == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before tvValidationDisplay and tvl1 are looked up, so a view missing inside the
      // included bar fails here first, from the nested binding.
      LayoutAddDetailsTopbarBinding binding_toolbar = LayoutAddDetailsTopbarBinding.bind(toolbar);

      id = R.id.tv_validationDisplay;
      TextView tvValidationDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvValidationDisplay == null) {
        break missingId;
      }

      id = R.id.tvl1;
      TextView tvl1 = ViewBindings.findChildViewById(rootView, id);
      if (tvl1 == null) {
        break missingId;
      }

      // The root is cast, so a layout whose root is not a ConstraintLayout fails with a
      // ClassCastException.
      return new ActivityAddNoteBinding((ConstraintLayout) rootView, addNoteTimeline, edNote,
          binding_toolbar, tvValidationDisplay, tvl1);
    }
    // For example, if edNote is absent, id is R.id.edNote here, so the message ends with that
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
