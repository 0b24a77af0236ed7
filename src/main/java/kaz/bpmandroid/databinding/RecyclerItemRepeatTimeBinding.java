/*
 * Gives typed access to the recycler_item_repeat_time layout, whose root is a RelativeLayout. bind
 * looks up one TextView by ID, and the root itself serves as the second exposed view. Both inflate
 * overloads feed their inflated root to bind, which throws a NullPointerException naming
 * repeatType if that TextView is missing.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

public final class RecyclerItemRepeatTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView repeatType;

  /**
   * Refers to the same object as rootView, because bind fills it with the root view rather than
   * with a child lookup.
   */
  @NonNull
  public final RelativeLayout repeatTypeItem;

  private RecyclerItemRepeatTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView repeatType, @NonNull RelativeLayout repeatTypeItem) {
    this.rootView = rootView;
    this.repeatType = repeatType;
    this.repeatTypeItem = repeatTypeItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerItemRepeatTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerItemRepeatTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the item the parent's layout params
    // while returning its own RelativeLayout root.
    View root = inflater.inflate(R.layout.recycler_item_repeat_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerItemRepeatTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.repeatType;
      TextView repeatType = ViewBindings.findChildViewById(rootView, id);
      if (repeatType == null) {
        break missingId;
      }

      // No lookup is needed here because this view is the root; the cast fails with a
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout repeatTypeItem = (RelativeLayout) rootView;

      return new RecyclerItemRepeatTimeBinding((RelativeLayout) rootView, repeatType,
          repeatTypeItem);
    }
    // Reached only when repeatType was not found, since it is the one lookup that can break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
