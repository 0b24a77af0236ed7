/*
 * Holds typed references to the views of the activity_add_manual_reading layout, whose root is a
 * ConstraintLayout. inflate builds the view tree and passes its root to bind. bind looks up each
 * required child by id in declaration order and builds the instance through the private
 * constructor. Two children, toolbar and viewNoteUI, are kept as their own nested bindings
 * (LayoutAddDetailsTopbarBinding and RowNotesBinding). A missing child ends binding with a
 * NullPointerException that names the first id not found.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kaz.bpmandroid.R;

/**
 * Every field is final and filled once by the private constructor, so a bound instance never
 * changes which views it refers to.
 */
public final class ActivityAddManualReadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addTimeline;

  @NonNull
  public final TextInputLayout cvDateTime;

  @NonNull
  public final TextInputEditText dateTime;

  /**
   * edDia, edPulse and edSys are plain EditText fields, while dateTime is a TextInputEditText.
   */
  @NonNull
  public final EditText edDia;

  @NonNull
  public final EditText edPulse;

  @NonNull
  public final EditText edSys;

  @NonNull
  public final ConstraintLayout rlDia;

  @NonNull
  public final ConstraintLayout rlPulse;

  @NonNull
  public final ConstraintLayout rlSys;

  @NonNull
  public final RelativeLayout rlTime;

  /**
   * Nested binding for the top bar, built from the view under R.id.toolbar; it has the same type
   * and id as the toolbar field of the lifestyle binding.
   */
  @NonNull
  public final LayoutAddDetailsTopbarBinding toolbar;

  @NonNull
  public final TextView tvAddNote;

  @NonNull
  public final TextView tvDIAHint;

  @NonNull
  public final TextView tvPulseHint;

  @NonNull
  public final TextView tvRequiredFields;

  @NonNull
  public final TextView tvSYSHint;

  @NonNull
  public final TextView tvValidationDisplay;

  @NonNull
  public final TextView tvl1;

  /**
   * Nested RowNotesBinding built from the view under R.id.viewNoteUI; the note row's children are
   * reached through this field.
   */
  @NonNull
  public final RowNotesBinding viewNoteUI;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null here.
   */
  private ActivityAddManualReadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addTimeline, @NonNull TextInputLayout cvDateTime,
      @NonNull TextInputEditText dateTime, @NonNull EditText edDia, @NonNull EditText edPulse,
      @NonNull EditText edSys, @NonNull ConstraintLayout rlDia, @NonNull ConstraintLayout rlPulse,
      @NonNull ConstraintLayout rlSys, @NonNull RelativeLayout rlTime,
      @NonNull LayoutAddDetailsTopbarBinding toolbar, @NonNull TextView tvAddNote,
      @NonNull TextView tvDIAHint, @NonNull TextView tvPulseHint,
      @NonNull TextView tvRequiredFields, @NonNull TextView tvSYSHint,
      @NonNull TextView tvValidationDisplay, @NonNull TextView tvl1,
      @NonNull RowNotesBinding viewNoteUI) {
    this.rootView = rootView;
    this.addTimeline = addTimeline;
    this.cvDateTime = cvDateTime;
    this.dateTime = dateTime;
    this.edDia = edDia;
    this.edPulse = edPulse;
    this.edSys = edSys;
    this.rlDia = rlDia;
    this.rlPulse = rlPulse;
    this.rlSys = rlSys;
    this.rlTime = rlTime;
    this.toolbar = toolbar;
    this.tvAddNote = tvAddNote;
    this.tvDIAHint = tvDIAHint;
    this.tvPulseHint = tvPulseHint;
    this.tvRequiredFields = tvRequiredFields;
    this.tvSYSHint = tvSYSHint;
    this.tvValidationDisplay = tvValidationDisplay;
    this.tvl1 = tvl1;
    this.viewNoteUI = viewNoteUI;
  }

  /**
   * Returns the ConstraintLayout type, matching the cast made in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddManualReadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater call always passes attachToRoot false so that it returns the layout root, not
   * parent; parent is still used for layout params.
   */
  @NonNull
  public static ActivityAddManualReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_manual_reading, parent, false);
    // A non-null parent is required when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first absent child, and ClassCastException if rootView is
   * not a ConstraintLayout or if a child has an unexpected type.
   */
  @NonNull
  public static ActivityAddManualReadingBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // For example, if tvDIAHint is absent, id holds R.id.tvDIAHint at the break, and none of the
    // later lookups run.
    missingId: {
      id = R.id.addTimeline;
      MaterialButton addTimeline = ViewBindings.findChildViewById(rootView, id);
      if (addTimeline == null) {
        break missingId;
      }

      id = R.id.cv_dateTime;
      TextInputLayout cvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (cvDateTime == null) {
        break missingId;
      }

      id = R.id.dateTime;
      TextInputEditText dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.edDia;
      EditText edDia = ViewBindings.findChildViewById(rootView, id);
      if (edDia == null) {
        break missingId;
      }

      id = R.id.edPulse;
      EditText edPulse = ViewBindings.findChildViewById(rootView, id);
      if (edPulse == null) {
        break missingId;
      }

      id = R.id.edSys;
      EditText edSys = ViewBindings.findChildViewById(rootView, id);
      if (edSys == null) {
        break missingId;
      }

      id = R.id.rlDia;
      ConstraintLayout rlDia = ViewBindings.findChildViewById(rootView, id);
      if (rlDia == null) {
        break missingId;
      }

      id = R.id.rlPulse;
      ConstraintLayout rlPulse = ViewBindings.findChildViewById(rootView, id);
      if (rlPulse == null) {
        break missingId;
      }

      id = R.id.rlSys;
      ConstraintLayout rlSys = ViewBindings.findChildViewById(rootView, id);
      if (rlSys == null) {
        break missingId;
      }

      id = R.id.rlTime;
      RelativeLayout rlTime = ViewBindings.findChildViewById(rootView, id);
      if (rlTime == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutAddDetailsTopbarBinding binding_toolbar = LayoutAddDetailsTopbarBinding.bind(toolbar);

      id = R.id.tvAddNote;
      TextView tvAddNote = ViewBindings.findChildViewById(rootView, id);
      if (tvAddNote == null) {
        break missingId;
      }

      id = R.id.tvDIAHint;
      TextView tvDIAHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDIAHint == null) {
        break missingId;
      }

      id = R.id.tvPulseHint;
      TextView tvPulseHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPulseHint == null) {
        break missingId;
      }

      // Underscored ids such as tv_requiredFields and tv_validationDisplay map to camel-case
      // fields.
      id = R.id.tv_requiredFields;
      TextView tvRequiredFields = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredFields == null) {
        break missingId;
      }

      id = R.id.tvSYSHint;
      TextView tvSYSHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSYSHint == null) {
        break missingId;
      }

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

      id = R.id.viewNoteUI;
      View viewNoteUI = ViewBindings.findChildViewById(rootView, id);
      if (viewNoteUI == null) {
        break missingId;
      }
      // As the last lookup, the nested note binding is built only after every other child has been
      // found.
      RowNotesBinding binding_viewNoteUI = RowNotesBinding.bind(viewNoteUI);

      // This cast fixes the root type; a layout whose top element is not a ConstraintLayout fails
      // here, after all lookups have passed.
      return new ActivityAddManualReadingBinding((ConstraintLayout) rootView, addTimeline,
          cvDateTime, dateTime, edDia, edPulse, edSys, rlDia, rlPulse, rlSys, rlTime,
          binding_toolbar, tvAddNote, tvDIAHint, tvPulseHint, tvRequiredFields, tvSYSHint,
          tvValidationDisplay, tvl1, binding_viewNoteUI);
    }
    // Reached only through a break; turns the failing id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
