/*
 * Binds the medication reminder form layout to typed fields: a ConstraintLayout root holding text
 * input fields, a save button, a title and an included top bar. inflate loads the layout and hands
 * its top view to bind. bind finds each required child by id in a fixed order and throws, naming
 * the first one absent; otherwise it passes them to the private constructor. The top bar is stored
 * as its own LayoutAddDetailsTopbarBinding rather than as a plain view.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kaz.bpmandroid.R;

public final class ActivityAddBpmmedicationreminderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout cvDateTime;

  @NonNull
  public final TextInputEditText dateTime;

  @NonNull
  public final TextInputLayout reminderEndRepeat;

  @NonNull
  public final TextInputLayout reminderRepeat;

  @NonNull
  public final MaterialButton save;

  /**
   * Holds a nested binding, so the top bar's own views are reached through this field and not
   * through lookups on this class.
   */
  @NonNull
  public final LayoutAddDetailsTopbarBinding toolbar;

  @NonNull
  public final TextView tvMainTitle;

  private ActivityAddBpmmedicationreminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout cvDateTime, @NonNull TextInputEditText dateTime,
      @NonNull TextInputLayout reminderEndRepeat, @NonNull TextInputLayout reminderRepeat,
      @NonNull MaterialButton save, @NonNull LayoutAddDetailsTopbarBinding toolbar,
      @NonNull TextView tvMainTitle) {
    this.rootView = rootView;
    this.cvDateTime = cvDateTime;
    this.dateTime = dateTime;
    this.reminderEndRepeat = reminderEndRepeat;
    this.reminderRepeat = reminderRepeat;
    this.save = save;
    this.toolbar = toolbar;
    this.tvMainTitle = tvMainTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddBpmmedicationreminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddBpmmedicationreminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's root instead of the parent.
    // attachToParent true needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_add_bpmmedicationreminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddBpmmedicationreminderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    missingId: {
      // The id name differs from the field name, so when this view is absent the error message
      // names cv_dateTime, not cvDateTime.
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

      id = R.id.reminderEndRepeat;
      TextInputLayout reminderEndRepeat = ViewBindings.findChildViewById(rootView, id);
      if (reminderEndRepeat == null) {
        break missingId;
      }

      id = R.id.reminderRepeat;
      TextInputLayout reminderRepeat = ViewBindings.findChildViewById(rootView, id);
      if (reminderRepeat == null) {
        break missingId;
      }

      id = R.id.save;
      MaterialButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because it only serves as input to the nested binding below. A
      // missing top bar breaks out here, with R.id.toolbar kept for the message.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wraps the found top bar in its own binding before tvMainTitle is checked, so the nested
      // bind runs even if tvMainTitle later turns out to be missing.
      LayoutAddDetailsTopbarBinding binding_toolbar = LayoutAddDetailsTopbarBinding.bind(toolbar);

      id = R.id.tvMainTitle;
      TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the view passed to bind to be
      // a ConstraintLayout.
      return new ActivityAddBpmmedicationreminderBinding((ConstraintLayout) rootView, cvDateTime,
          dateTime, reminderEndRepeat, reminderRepeat, save, binding_toolbar, tvMainTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
