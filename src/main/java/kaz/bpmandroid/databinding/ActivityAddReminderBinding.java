/*
 * Wraps the views of the add-reminder layout, the reminder list, the two add buttons and the
 * included top bar, in typed fields. Inflating goes through one of the inflate methods, which then
 * calls bind; bind finds each child by id, wraps the top bar in its own binding and builds the
 * instance. An absent required view ends in a NullPointerException that names its resource, so
 * every public field is set once an instance exists.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import kaz.bpmandroid.R;

/**
 * Binding for R.layout.activity_add_reminder: the reminder list and the two add buttons.
 */
public final class ActivityAddReminderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton remindersBPMButton;

  @NonNull
  public final MaterialButton remindersMedicationButton;

  @NonNull
  public final RecyclerView remindersRecyclerView;

  /**
   * Holds the included bar as a LayoutAddDetailsTopbarBinding, so its children are typed fields
   * too.
   */
  @NonNull
  public final LayoutAddDetailsTopbarBinding toolbar;

  /**
   * Private: only bind calls this, after all four children have been found.
   */
  private ActivityAddReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton remindersBPMButton, @NonNull MaterialButton remindersMedicationButton,
      @NonNull RecyclerView remindersRecyclerView, @NonNull LayoutAddDetailsTopbarBinding toolbar) {
    this.rootView = rootView;
    this.remindersBPMButton = remindersBPMButton;
    this.remindersMedicationButton = remindersMedicationButton;
    this.remindersRecyclerView = remindersRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent: the root gets no container layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by inflate itself, so the returned view is the layout root that
    // bind expects; when attachToParent is true it is added to parent below, which must not then
    // be null.
    View root = inflater.inflate(R.layout.activity_add_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddReminderBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      // Children are checked in this order, so when more than one is absent the message names the
      // first of them in this sequence.
      id = R.id.remindersBPMButton;
      MaterialButton remindersBPMButton = ViewBindings.findChildViewById(rootView, id);
      if (remindersBPMButton == null) {
        break missingId;
      }

      id = R.id.remindersMedicationButton;
      MaterialButton remindersMedicationButton = ViewBindings.findChildViewById(rootView, id);
      if (remindersMedicationButton == null) {
        break missingId;
      }

      id = R.id.remindersRecyclerView;
      RecyclerView remindersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (remindersRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The top bar is looked up last, and its nested bind can still throw for a view missing
      // inside the included layout.
      LayoutAddDetailsTopbarBinding binding_toolbar = LayoutAddDetailsTopbarBinding.bind(toolbar);

      // Casting the root to ConstraintLayout fails with a ClassCastException if the layout's root
      // is another type.
      return new ActivityAddReminderBinding((ConstraintLayout) rootView, remindersBPMButton,
          remindersMedicationButton, remindersRecyclerView, binding_toolbar);
    }
    // id holds the id of the lookup that failed, and getResourceName turns it into the resource's
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
