/*
 * Binds the time-list screen, a FrameLayout that holds two included sub-layouts, each wrapped in
 * its own binding type rather than exposed as a raw view. bind finds each container by id and at
 * once binds it through that type's own bind, so the returned object reaches the children of both
 * sub-layouts through one reference. A missing container makes bind throw with that container's
 * resource name.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

public final class FragmentTimeListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Binding for the included empty-state layout; its views are reached through this object, not by
   * searching rootView directly.
   */
  @NonNull
  public final LayoutEmptyTimelineBinding layEmptyView;

  @NonNull
  public final LayoutTimelineBinding layTimelineData;

  private FragmentTimeListBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutEmptyTimelineBinding layEmptyView,
      @NonNull LayoutTimelineBinding layTimelineData) {
    this.rootView = rootView;
    this.layEmptyView = layEmptyView;
    this.layTimelineData = layTimelineData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.fragment_time_list, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.layEmptyView;
      View layEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (layEmptyView == null) {
        break missingId;
      }
      // The nested bind runs before layTimelineData is looked up, so an exception from it leaves
      // this method before the second container is checked.
      LayoutEmptyTimelineBinding binding_layEmptyView = LayoutEmptyTimelineBinding.bind(layEmptyView);

      id = R.id.layTimelineData;
      View layTimelineData = ViewBindings.findChildViewById(rootView, id);
      if (layTimelineData == null) {
        break missingId;
      }
      LayoutTimelineBinding binding_layTimelineData = LayoutTimelineBinding.bind(layTimelineData);

      // Casting to FrameLayout fails with ClassCastException if bind receives a root of any other
      // type.
      return new FragmentTimeListBinding((FrameLayout) rootView, binding_layEmptyView,
          binding_layTimelineData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
