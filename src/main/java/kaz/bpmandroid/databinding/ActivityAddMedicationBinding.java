/*
 * Wraps the views of the add-medication layout in typed fields, so callers reach them without
 * their own id lookups. Both inflate methods build the view tree and pass its root to bind, which
 * finds each child by id, binds the included top bar through its own binding class and builds the
 * instance. Any required view that is absent ends in a NullPointerException that names its
 * resource instead of returning a partial binding.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import kaz.bpmandroid.R;

/**
 * Binding for R.layout.activity_add_medication: the date field, the save button and the add-details
 * top bar.
 */
public final class ActivityAddMedicationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addTimeline;

  @NonNull
  public final TextInputEditText dateTime;

  /**
   * Not a plain view: bind wraps the view with id toolbar in a LayoutAddDetailsTopbarBinding, so
   * the bar's own children are reached through this object.
   */
  @NonNull
  public final LayoutAddDetailsTopbarBinding toolbar;

  private ActivityAddMedicationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addTimeline, @NonNull TextInputEditText dateTime,
      @NonNull LayoutAddDetailsTopbarBinding toolbar) {
    this.rootView = rootView;
    this.addTimeline = addTimeline;
    this.dateTime = dateTime;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMedicationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is attached to
    // nothing; the caller adds getRoot() where it wants it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMedicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand below, so root is the layout's own root view and not
    // the parent that inflate returns when it attaches; parent still supplies layout parameters.
    // When attachToParent is true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_add_medication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMedicationBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.addTimeline;
      MaterialButton addTimeline = ViewBindings.findChildViewById(rootView, id);
      if (addTimeline == null) {
        break missingId;
      }

      id = R.id.dateTime;
      TextInputEditText dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind checks the views inside the included bar and can throw its own exception
      // for them.
      LayoutAddDetailsTopbarBinding binding_toolbar = LayoutAddDetailsTopbarBinding.bind(toolbar);

      return new ActivityAddMedicationBinding((ConstraintLayout) rootView, addTimeline, dateTime,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
