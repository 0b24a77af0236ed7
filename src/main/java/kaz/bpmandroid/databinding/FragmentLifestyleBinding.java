/*
 * Binds the fragment_lifestyle layout: a week calendar, month arrows and title, several
 * ConstraintLayout containers, seven numbered LinearLayouts plus a main one, two RecyclerViews,
 * four TextViews, three plain views and an included common toolbar. inflate builds the tree from
 * R.layout.fragment_lifestyle and passes its root to bind. bind looks up each view by id in
 * declaration order and wraps the toolbar include in its own binding; only then does it construct
 * the holder. Any missing id aborts the whole bind with a NullPointerException naming that id, so
 * no holder exists with only some of its views.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kizitonwose.calendar.view.WeekCalendarView;

import kaz.bpmandroid.R;

public final class FragmentLifestyleBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows the return type to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the kizitonwose WeekCalendarView; if the view under R.id.calender has another class,
   * the lookup fails with ClassCastException rather than returning null.
   */
  @NonNull
  public final WeekCalendarView calender;

  @NonNull
  public final ConstraintLayout clLegendView1;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clMonth;

  @NonNull
  public final ConstraintLayout clReadingView;

  /**
   * graphData and rvBpmData are both RecyclerViews; this class sets neither an adapter nor a
   * layout manager, and a RecyclerView shows nothing without them.
   */
  @NonNull
  public final RecyclerView graphData;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivNextMonth;

  @NonNull
  public final ImageView ivPrev;

  @NonNull
  public final ImageView ivPrevMonth;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout ll2;

  @NonNull
  public final LinearLayout ll3;

  @NonNull
  public final LinearLayout ll4;

  @NonNull
  public final LinearLayout ll5;

  @NonNull
  public final LinearLayout ll6;

  @NonNull
  public final LinearLayout ll7;

  @NonNull
  public final LinearLayout llMainLayout;

  @NonNull
  public final RecyclerView rvBpmData;

  /**
   * A nested binding, not a view: its root is the view found under R.id.topbar, reachable through
   * topbar.getRoot().
   */
  @NonNull
  public final LayoutCommonToolbarBinding topbar;

  @NonNull
  public final TextView tvDIA;

  @NonNull
  public final TextView tvMonthTitle;

  @NonNull
  public final TextView tvPulse;

  @NonNull
  public final TextView tvSys;

  /**
   * Kept as plain View, so bind performs no narrowing cast for view1, view2 or viewbottom.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View viewbottom;

  /**
   * Private; the arguments follow the same order as the lookups in bind, and the toolbar arrives
   * already wrapped as its binding.
   */
  private FragmentLifestyleBinding(@NonNull FrameLayout rootView,
      @NonNull WeekCalendarView calender, @NonNull ConstraintLayout clLegendView1,
      @NonNull ConstraintLayout clMain, @NonNull ConstraintLayout clMonth,
      @NonNull ConstraintLayout clReadingView, @NonNull RecyclerView graphData,
      @NonNull ImageView ivNext, @NonNull ImageView ivNextMonth, @NonNull ImageView ivPrev,
      @NonNull ImageView ivPrevMonth, @NonNull LinearLayout ll1, @NonNull LinearLayout ll2,
      @NonNull LinearLayout ll3, @NonNull LinearLayout ll4, @NonNull LinearLayout ll5,
      @NonNull LinearLayout ll6, @NonNull LinearLayout ll7, @NonNull LinearLayout llMainLayout,
      @NonNull RecyclerView rvBpmData, @NonNull LayoutCommonToolbarBinding topbar,
      @NonNull TextView tvDIA, @NonNull TextView tvMonthTitle, @NonNull TextView tvPulse,
      @NonNull TextView tvSys, @NonNull View view1, @NonNull View view2,
      @NonNull View viewbottom) {
    this.rootView = rootView;
    this.calender = calender;
    this.clLegendView1 = clLegendView1;
    this.clMain = clMain;
    this.clMonth = clMonth;
    this.clReadingView = clReadingView;
    this.graphData = graphData;
    this.ivNext = ivNext;
    this.ivNextMonth = ivNextMonth;
    this.ivPrev = ivPrev;
    this.ivPrevMonth = ivPrevMonth;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.ll4 = ll4;
    this.ll5 = ll5;
    this.ll6 = ll6;
    this.ll7 = ll7;
    this.llMainLayout = llMainLayout;
    this.rvBpmData = rvBpmData;
    this.topbar = topbar;
    this.tvDIA = tvDIA;
    this.tvMonthTitle = tvMonthTitle;
    this.tvPulse = tvPulse;
    this.tvSys = tvSys;
    this.view1 = view1;
    this.view2 = view2;
    this.viewbottom = viewbottom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLifestyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLifestyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False defers attaching: the inflater uses parent only for layout params, and the next step
    // adds the view, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_lifestyle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after the root was attached, the inflated view stays in parent.
    return bind(root);
  }

  @NonNull
  public static FragmentLifestyleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Control leaves this block either through the return at its end or through a break that skips
    // straight to the throw; lookups after the failed one are never attempted.
    missingId: {
      id = R.id.calender;
      WeekCalendarView calender = ViewBindings.findChildViewById(rootView, id);
      if (calender == null) {
        break missingId;
      }

      id = R.id.clLegendView1;
      ConstraintLayout clLegendView1 = ViewBindings.findChildViewById(rootView, id);
      if (clLegendView1 == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.clMonth;
      ConstraintLayout clMonth = ViewBindings.findChildViewById(rootView, id);
      if (clMonth == null) {
        break missingId;
      }

      id = R.id.clReadingView;
      ConstraintLayout clReadingView = ViewBindings.findChildViewById(rootView, id);
      if (clReadingView == null) {
        break missingId;
      }

      id = R.id.graphData;
      RecyclerView graphData = ViewBindings.findChildViewById(rootView, id);
      if (graphData == null) {
        break missingId;
      }

      // Resource ids here use snake_case while fields are camelCase, so an error for this view
      // names iv_next, not ivNext.
      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_next_month;
      ImageView ivNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (ivNextMonth == null) {
        break missingId;
      }

      id = R.id.iv_prev;
      ImageView ivPrev = ViewBindings.findChildViewById(rootView, id);
      if (ivPrev == null) {
        break missingId;
      }

      id = R.id.iv_prev_month;
      ImageView ivPrevMonth = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevMonth == null) {
        break missingId;
      }

      // ll1 through ll7 are separate lookups; a missing ll4, say, stops bind with R.id.ll4
      // reported even though ll1 to ll3 were found.
      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll2;
      LinearLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll3;
      LinearLayout ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.ll4;
      LinearLayout ll4 = ViewBindings.findChildViewById(rootView, id);
      if (ll4 == null) {
        break missingId;
      }

      id = R.id.ll5;
      LinearLayout ll5 = ViewBindings.findChildViewById(rootView, id);
      if (ll5 == null) {
        break missingId;
      }

      id = R.id.ll6;
      LinearLayout ll6 = ViewBindings.findChildViewById(rootView, id);
      if (ll6 == null) {
        break missingId;
      }

      id = R.id.ll7;
      LinearLayout ll7 = ViewBindings.findChildViewById(rootView, id);
      if (ll7 == null) {
        break missingId;
      }

      id = R.id.llMainLayout;
      LinearLayout llMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMainLayout == null) {
        break missingId;
      }

      id = R.id.rvBpmData;
      RecyclerView rvBpmData = ViewBindings.findChildViewById(rootView, id);
      if (rvBpmData == null) {
        break missingId;
      }

      // Found as a plain View; typed access to its children comes from
      // LayoutCommonToolbarBinding.bind on the next line.
      id = R.id.topbar;
      View topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }
      LayoutCommonToolbarBinding binding_topbar = LayoutCommonToolbarBinding.bind(topbar);

      id = R.id.tvDIA;
      TextView tvDIA = ViewBindings.findChildViewById(rootView, id);
      if (tvDIA == null) {
        break missingId;
      }

      id = R.id.tvMonthTitle;
      TextView tvMonthTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthTitle == null) {
        break missingId;
      }

      id = R.id.tvPulse;
      TextView tvPulse = ViewBindings.findChildViewById(rootView, id);
      if (tvPulse == null) {
        break missingId;
      }

      id = R.id.tvSys;
      TextView tvSys = ViewBindings.findChildViewById(rootView, id);
      if (tvSys == null) {
        break missingId;
      }

      // No narrowing cast applies to view1, view2 and viewbottom, so these lookups can fail only
      // by returning null.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.viewbottom;
      View viewbottom = ViewBindings.findChildViewById(rootView, id);
      if (viewbottom == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the FrameLayout cast throws ClassCastException for
      // a root of another type, after every lookup has run.
      return new FragmentLifestyleBinding((FrameLayout) rootView, calender, clLegendView1, clMain,
          clMonth, clReadingView, graphData, ivNext, ivNextMonth, ivPrev, ivPrevMonth, ll1, ll2,
          ll3, ll4, ll5, ll6, ll7, llMainLayout, rvBpmData, binding_topbar, tvDIA, tvMonthTitle,
          tvPulse, tvSys, view1, view2, viewbottom);
    }
    // getResourceName gives the full package:id/entry name, so a missing tvSys produces Missing
    // required view with ID: followed by the package, a colon and id/tvSys.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
