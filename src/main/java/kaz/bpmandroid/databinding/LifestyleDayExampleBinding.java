/*
 * Gives typed access to the views of the lifestyle_day_example layout, whose root is a
 * FrameLayout. It holds two TextViews and a LinearLayout found under that root. Both inflate
 * overloads end in bind, which looks the views up in order and either returns an immutable
 * instance holding all of them or throws a NullPointerException naming the first missing ID.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

public final class LifestyleDayExampleBinding implements ViewBinding {
  /**
   * Typed as FrameLayout to match the layout's root, so getRoot returns a FrameLayout and bind
   * casts to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView exSevenDateText;

  @NonNull
  public final TextView exSevenDayText;

  @NonNull
  public final LinearLayout exSevenSelectedView;

  private LifestyleDayExampleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView exSevenDateText, @NonNull TextView exSevenDayText,
      @NonNull LinearLayout exSevenSelectedView) {
    this.rootView = rootView;
    this.exSevenDateText = exSevenDateText;
    this.exSevenDayText = exSevenDayText;
    this.exSevenSelectedView = exSevenSelectedView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LifestyleDayExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifestyleDayExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; inflating unattached ensures the returned view
    // is this layout's FrameLayout root, not the parent.
    View root = inflater.inflate(R.layout.lifestyle_day_example, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifestyleDayExampleBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to a single error path; id is overwritten
    // before each search, so it always names the view that was being looked for when the jump
    // happened.
    missingId: {
      id = R.id.exSevenDateText;
      TextView exSevenDateText = ViewBindings.findChildViewById(rootView, id);
      if (exSevenDateText == null) {
        break missingId;
      }

      id = R.id.exSevenDayText;
      TextView exSevenDayText = ViewBindings.findChildViewById(rootView, id);
      if (exSevenDayText == null) {
        break missingId;
      }

      // Looked up as a LinearLayout, so the view with this ID must be a LinearLayout or a subclass
      // of it.
      id = R.id.exSevenSelectedView;
      LinearLayout exSevenSelectedView = ViewBindings.findChildViewById(rootView, id);
      if (exSevenSelectedView == null) {
        break missingId;
      }

      return new LifestyleDayExampleBinding((FrameLayout) rootView, exSevenDateText, exSevenDayText,
          exSevenSelectedView);
    }
    // Turns the numeric ID into its resource name so the exception message can identify the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
