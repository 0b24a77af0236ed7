/*
 * Holds typed handles to the repeat-choice bottom sheet's views: a LinearLayout root, a header
 * TextView and a RecyclerView. Both inflate overloads end in bind, which searches the tree for
 * each required child in turn and constructs the object only when all are present; otherwise it
 * throws before any instance exists.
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

public final class FragmentReminderRepeatBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final RecyclerView repeatTypesRecycler;

  private FragmentReminderRepeatBottomSheetBinding(@NonNull LinearLayout rootView,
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

  @NonNull
  public static FragmentReminderRepeatBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root is created without parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReminderRepeatBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still given to the inflater so it can supply layout parameters, while the
    // false flag leaves adding the view to the attach branch below.
    final View root = inflater.inflate(R.layout.fragment_reminder_repeat_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReminderRepeatBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Reaching this line means header was found; a null here breaks out with id now set to the
      // recycler's id, which the error message then reports by resource name.
      id = R.id.repeatTypesRecycler;
      RecyclerView repeatTypesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (repeatTypesRecycler == null) {
        break missingId;
      }

      return new FragmentReminderRepeatBottomSheetBinding((LinearLayout) rootView, header,
          repeatTypesRecycler);
    }
    // getResourceName turns the integer id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
