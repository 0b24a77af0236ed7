/*
 * Wraps a bottom-sheet layout whose root is a LinearLayout holding a header TextView and a
 * RecyclerView, and gives typed references to both. Callers get an instance from either inflate
 * overload, which builds the view tree and hands it to bind, or by calling bind on a tree they
 * already have. bind checks that every required child exists before the object is built, so the
 * fields are never null once an instance exists.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

public final class FragmentReminderEndRepeatBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final RecyclerView repeatTypesRecycler;

  private FragmentReminderEndRepeatBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView header, @NonNull RecyclerView repeatTypesRecycler) {
    this.rootView = rootView;
    this.header = header;
    this.repeatTypesRecycler = repeatTypesRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container until the
   * caller adds it somewhere.
   */
  @NonNull
  public static FragmentReminderEndRepeatBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReminderEndRepeatBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.fragment_reminder_end_repeat_bottom_sheet, parent, false);
    // The inflater is always told not to attach, so attaching happens here instead; passing true
    // with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReminderEndRepeatBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first, so a break leaves id holding the first missing view; if
    // both children are absent, the error names header because it is checked first.
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.repeatTypesRecycler;
      RecyclerView repeatTypesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (repeatTypesRecycler == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new FragmentReminderEndRepeatBottomSheetBinding((LinearLayout) rootView, header,
          repeatTypesRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
