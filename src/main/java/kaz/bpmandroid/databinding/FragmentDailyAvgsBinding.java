/*
 * Binds the fragment_daily_avgs layout, a FrameLayout root holding a CalendarView from the
 * imported calendar library, month header controls, a group of three radio buttons, a RecyclerView
 * and several text views. The single-argument inflate delegates to the three-argument one with no
 * parent, and that one inflates and calls bind. bind can also be used on a tree inflated
 * elsewhere. It resolves fourteen ids in a fixed order and constructs the object only when all are
 * found. A layout change that drops or renames any of them therefore shows up as a
 * NullPointerException at bind time, not later.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kizitonwose.calendar.view.CalendarView;

import kaz.bpmandroid.R;

public final class FragmentDailyAvgsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final ConstraintLayout clAvgView;

  @NonNull
  public final ConstraintLayout clMonth;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivNextMonth;

  @NonNull
  public final ImageView ivPrevMonth;

  @NonNull
  public final RadioButton rd14days;

  @NonNull
  public final RadioButton rd30days;

  @NonNull
  public final RadioButton rd7days;

  @NonNull
  public final RadioGroup rgDailyWeeklyGroup;

  @NonNull
  public final RecyclerView rvAvgData;

  @NonNull
  public final TextView tvAvg;

  @NonNull
  public final TextView tvMonthTitle;

  @NonNull
  public final TextView tvSelectedDate;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The parameter
   * order matches the field order and the argument list in bind, so adding a view means updating
   * all three places.
   */
  private FragmentDailyAvgsBinding(@NonNull FrameLayout rootView,
      @NonNull CalendarView calendarView, @NonNull ConstraintLayout clAvgView,
      @NonNull ConstraintLayout clMonth, @NonNull View divider, @NonNull ImageView ivNextMonth,
      @NonNull ImageView ivPrevMonth, @NonNull RadioButton rd14days,
      @NonNull RadioButton rd30days, @NonNull RadioButton rd7days,
      @NonNull RadioGroup rgDailyWeeklyGroup, @NonNull RecyclerView rvAvgData,
      @NonNull TextView tvAvg, @NonNull TextView tvMonthTitle, @NonNull TextView tvSelectedDate) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.clAvgView = clAvgView;
    this.clMonth = clMonth;
    this.divider = divider;
    this.ivNextMonth = ivNextMonth;
    this.ivPrevMonth = ivPrevMonth;
    this.rd14days = rd14days;
    this.rd30days = rd30days;
    this.rd7days = rd7days;
    this.rgDailyWeeklyGroup = rgDailyWeeklyGroup;
    this.rvAvgData = rvAvgData;
    this.tvAvg = tvAvg;
    this.tvMonthTitle = tvMonthTitle;
    this.tvSelectedDate = tvSelectedDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyAvgsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes from the XML are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyAvgsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, which therefore returns the inflated root
    // itself. Attaching happens only through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_daily_avgs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyAvgsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // Each step stores the id before its lookup, so a break leaves the failing id in place.
    // Lookups stop at the first missing view, so later ones are not checked.
    missingId: {
      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.clAvgView;
      ConstraintLayout clAvgView = ViewBindings.findChildViewById(rootView, id);
      if (clAvgView == null) {
        break missingId;
      }

      id = R.id.clMonth;
      ConstraintLayout clMonth = ViewBindings.findChildViewById(rootView, id);
      if (clMonth == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The resource id iv_next_month maps to the field ivNextMonth. When renaming, change the
      // R.id reference, not only the field.
      id = R.id.iv_next_month;
      ImageView ivNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (ivNextMonth == null) {
        break missingId;
      }

      id = R.id.iv_prev_month;
      ImageView ivPrevMonth = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevMonth == null) {
        break missingId;
      }

      id = R.id.rd_14days;
      RadioButton rd14days = ViewBindings.findChildViewById(rootView, id);
      if (rd14days == null) {
        break missingId;
      }

      id = R.id.rd_30days;
      RadioButton rd30days = ViewBindings.findChildViewById(rootView, id);
      if (rd30days == null) {
        break missingId;
      }

      id = R.id.rd_7days;
      RadioButton rd7days = ViewBindings.findChildViewById(rootView, id);
      if (rd7days == null) {
        break missingId;
      }

      id = R.id.rg_daily_weekly_group;
      RadioGroup rgDailyWeeklyGroup = ViewBindings.findChildViewById(rootView, id);
      if (rgDailyWeeklyGroup == null) {
        break missingId;
      }

      id = R.id.rvAvgData;
      RecyclerView rvAvgData = ViewBindings.findChildViewById(rootView, id);
      if (rvAvgData == null) {
        break missingId;
      }

      id = R.id.tvAvg;
      TextView tvAvg = ViewBindings.findChildViewById(rootView, id);
      if (tvAvg == null) {
        break missingId;
      }

      id = R.id.tvMonthTitle;
      TextView tvMonthTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthTitle == null) {
        break missingId;
      }

      id = R.id.tvSelectedDate;
      TextView tvSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedDate == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout. Binding any other root type fails
      // here with a ClassCastException, after all lookups have passed.
      return new FragmentDailyAvgsBinding((FrameLayout) rootView, calendarView, clAvgView, clMonth,
          divider, ivNextMonth, ivPrevMonth, rd14days, rd30days, rd7days, rgDailyWeeklyGroup,
          rvAvgData, tvAvg, tvMonthTitle, tvSelectedDate);
    }
    // getResourceName turns the stored int id back into its name. For example, with every view
    // present except tvSelectedDate, the message ends in id/tvSelectedDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
