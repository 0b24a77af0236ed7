/*
 * Binds the fragment_home_time_line layout, whose FrameLayout root holds five included layouts,
 * each wrapped in its own binding class. inflate builds the tree and defers to bind. bind finds
 * each included root by id in a fixed order, wraps it at once with that layout's own bind, and
 * constructs the holder only after all five are found. Callers reach inner views through the
 * nested bindings, not through this class.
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

public final class FragmentHomeTimeLineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each nested binding is rooted at the view found under its id, not at this fragment's root.
   */
  @NonNull
  public final LayoutTimelineTopBinding bpmtimelinetopbar;

  @NonNull
  public final LayoutEmptyTimelineBinding layEmptyView;

  @NonNull
  public final LayoutTutorialBinding layQuickTutorial;

  @NonNull
  public final LayoutHomeReadingsBinding layTimelineData;

  @NonNull
  public final LayoutTopbarBinding topbar;

  private FragmentHomeTimeLineBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutTimelineTopBinding bpmtimelinetopbar,
      @NonNull LayoutEmptyTimelineBinding layEmptyView,
      @NonNull LayoutTutorialBinding layQuickTutorial,
      @NonNull LayoutHomeReadingsBinding layTimelineData, @NonNull LayoutTopbarBinding topbar) {
    this.rootView = rootView;
    this.bpmtimelinetopbar = bpmtimelinetopbar;
    this.layEmptyView = layEmptyView;
    this.layQuickTutorial = layQuickTutorial;
    this.layTimelineData = layTimelineData;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeTimeLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeTimeLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params here; attaching happens in the next step and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_time_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeTimeLineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.bpmtimelinetopbar;
      // The include is looked up as a plain View; typed access to its contents comes from the
      // nested bind on the following line.
      View bpmtimelinetopbar = ViewBindings.findChildViewById(rootView, id);
      if (bpmtimelinetopbar == null) {
        break missingId;
      }
      // Wrapping happens before the next lookup, so an exception thrown by a nested bind
      // propagates before later includes are checked.
      LayoutTimelineTopBinding binding_bpmtimelinetopbar = LayoutTimelineTopBinding.bind(bpmtimelinetopbar);

      id = R.id.layEmptyView;
      View layEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (layEmptyView == null) {
        break missingId;
      }
      LayoutEmptyTimelineBinding binding_layEmptyView = LayoutEmptyTimelineBinding.bind(layEmptyView);

      id = R.id.layQuickTutorial;
      View layQuickTutorial = ViewBindings.findChildViewById(rootView, id);
      if (layQuickTutorial == null) {
        break missingId;
      }
      LayoutTutorialBinding binding_layQuickTutorial = LayoutTutorialBinding.bind(layQuickTutorial);

      id = R.id.layTimelineData;
      View layTimelineData = ViewBindings.findChildViewById(rootView, id);
      if (layTimelineData == null) {
        break missingId;
      }
      LayoutHomeReadingsBinding binding_layTimelineData = LayoutHomeReadingsBinding.bind(layTimelineData);

      id = R.id.topbar;
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      LayoutTopbarBinding binding_topbar = LayoutTopbarBinding.bind(topbar);

      // Reached only when no break was taken; the cast throws ClassCastException if the root is
      // not a FrameLayout.
      return new FragmentHomeTimeLineBinding((FrameLayout) rootView, binding_bpmtimelinetopbar,
          binding_layEmptyView, binding_layQuickTutorial, binding_layTimelineData,
          binding_topbar);
    }
    // getResourceName returns the full package:type/entry name, so a missing layEmptyView yields a
    // message ending in id/layEmptyView after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
