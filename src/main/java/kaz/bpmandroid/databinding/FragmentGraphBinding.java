/*
 * Binds the fragment_graph layout, whose FrameLayout root holds a LineChart from the imported
 * charting library. It also holds month navigation images, a range radio group with five buttons,
 * a ConstraintLayout Flow helper, several text views and an included layout bound as
 * RowGraphBottomBinding. inflate builds the tree, and bind resolves twenty-two ids in order,
 * turning the lay_bottom view into its own nested binding before it continues. Callers reach every
 * view through the public final fields. Any missing id aborts bind with a NullPointerException
 * that names it.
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
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;

import kaz.bpmandroid.R;

public final class FragmentGraphBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View centerLine;

  @NonNull
  public final LineChart chart1;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clMonth;

  @NonNull
  public final ConstraintLayout clSys;

  @NonNull
  public final Flow flow1;

  @NonNull
  public final ImageView ivNextMonth;

  @NonNull
  public final ImageView ivPrevMonth;

  /**
   * Holds a nested binding object, not a View, built by RowGraphBottomBinding.bind from the
   * lay_bottom view.
   */
  @NonNull
  public final RowGraphBottomBinding layBottom;

  @NonNull
  public final RadioButton rdDay;

  @NonNull
  public final RadioButton rdMonth;

  @NonNull
  public final RadioButton rdSixMonth;

  @NonNull
  public final RadioButton rdTwelveMonth;

  @NonNull
  public final RadioButton rdWeek;

  @NonNull
  public final RadioGroup rgRangeSelectionGroup;

  /**
   * tvDia and tvdia are separate fields bound to separate ids, R.id.tvDia and R.id.tvdia. Resource
   * names are case-sensitive, so editing one does not touch the other. The same holds for tvSys
   * and tvsys.
   */
  @NonNull
  public final TextView tvDia;

  @NonNull
  public final TextView tvMonthTitle;

  @NonNull
  public final TextView tvSys;

  @NonNull
  public final TextView tvdia;

  @NonNull
  public final TextView tvdiadim;

  @NonNull
  public final TextView tvsys;

  @NonNull
  public final TextView tvsysdim;

  /**
   * Private. The long positional parameter list must line up with the argument list in bind, where
   * two adjacent TextView parameters could be swapped without any compile error.
   */
  private FragmentGraphBinding(@NonNull FrameLayout rootView, @NonNull View centerLine,
      @NonNull LineChart chart1, @NonNull ConstraintLayout clBottom,
      @NonNull ConstraintLayout clMonth, @NonNull ConstraintLayout clSys, @NonNull Flow flow1,
      @NonNull ImageView ivNextMonth, @NonNull ImageView ivPrevMonth,
      @NonNull RowGraphBottomBinding layBottom, @NonNull RadioButton rdDay,
      @NonNull RadioButton rdMonth, @NonNull RadioButton rdSixMonth,
      @NonNull RadioButton rdTwelveMonth, @NonNull RadioButton rdWeek,
      @NonNull RadioGroup rgRangeSelectionGroup, @NonNull TextView tvDia,
      @NonNull TextView tvMonthTitle, @NonNull TextView tvSys, @NonNull TextView tvdia,
      @NonNull TextView tvdiadim, @NonNull TextView tvsys, @NonNull TextView tvsysdim) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.chart1 = chart1;
    this.clBottom = clBottom;
    this.clMonth = clMonth;
    this.clSys = clSys;
    this.flow1 = flow1;
    this.ivNextMonth = ivNextMonth;
    this.ivPrevMonth = ivPrevMonth;
    this.layBottom = layBottom;
    this.rdDay = rdDay;
    this.rdMonth = rdMonth;
    this.rdSixMonth = rdSixMonth;
    this.rdTwelveMonth = rdTwelveMonth;
    this.rdWeek = rdWeek;
    this.rgRangeSelectionGroup = rgRangeSelectionGroup;
    this.tvDia = tvDia;
    this.tvMonthTitle = tvMonthTitle;
    this.tvSys = tvSys;
    this.tvdia = tvdia;
    this.tvdiadim = tvdiadim;
    this.tvsys = tvsys;
    this.tvsysdim = tvsysdim;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGraphBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout_ attributes have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it supplies layout params only. attachToParent is honoured by the
    // addView below, so true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGraphBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // id is updated before every lookup, so whenever a break happens it names the view that was
    // not found. Checks run top to bottom and stop at the first miss.
    missingId: {
      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.chart1;
      LineChart chart1 = ViewBindings.findChildViewById(rootView, id);
      if (chart1 == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.clMonth;
      ConstraintLayout clMonth = ViewBindings.findChildViewById(rootView, id);
      if (clMonth == null) {
        break missingId;
      }

      id = R.id.clSys;
      ConstraintLayout clSys = ViewBindings.findChildViewById(rootView, id);
      if (clSys == null) {
        break missingId;
      }

      id = R.id.flow1;
      // Flow is a ConstraintLayout helper, yet it is still looked up as a child view by its own id
      // and must be present like the rest.
      Flow flow1 = ViewBindings.findChildViewById(rootView, id);
      if (flow1 == null) {
        break missingId;
      }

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

      id = R.id.lay_bottom;
      // The included layout is found as a plain View and then wrapped, in its place in the
      // sequence. If lay_bottom is missing, the later ids from rd_day onward are never checked.
      View layBottom = ViewBindings.findChildViewById(rootView, id);
      if (layBottom == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so whatever it does about a missing
      // inner view happens before rd_day is checked.
      RowGraphBottomBinding binding_layBottom = RowGraphBottomBinding.bind(layBottom);

      id = R.id.rd_day;
      RadioButton rdDay = ViewBindings.findChildViewById(rootView, id);
      if (rdDay == null) {
        break missingId;
      }

      id = R.id.rd_month;
      RadioButton rdMonth = ViewBindings.findChildViewById(rootView, id);
      if (rdMonth == null) {
        break missingId;
      }

      id = R.id.rd_six_month;
      RadioButton rdSixMonth = ViewBindings.findChildViewById(rootView, id);
      if (rdSixMonth == null) {
        break missingId;
      }

      id = R.id.rd_twelve_month;
      RadioButton rdTwelveMonth = ViewBindings.findChildViewById(rootView, id);
      if (rdTwelveMonth == null) {
        break missingId;
      }

      id = R.id.rd_week;
      RadioButton rdWeek = ViewBindings.findChildViewById(rootView, id);
      if (rdWeek == null) {
        break missingId;
      }

      id = R.id.rg_range_selection_group;
      RadioGroup rgRangeSelectionGroup = ViewBindings.findChildViewById(rootView, id);
      if (rgRangeSelectionGroup == null) {
        break missingId;
      }

      id = R.id.tvDia;
      TextView tvDia = ViewBindings.findChildViewById(rootView, id);
      if (tvDia == null) {
        break missingId;
      }

      id = R.id.tvMonthTitle;
      TextView tvMonthTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthTitle == null) {
        break missingId;
      }

      id = R.id.tvSys;
      TextView tvSys = ViewBindings.findChildViewById(rootView, id);
      if (tvSys == null) {
        break missingId;
      }

      id = R.id.tvdia;
      TextView tvdia = ViewBindings.findChildViewById(rootView, id);
      if (tvdia == null) {
        break missingId;
      }

      id = R.id.tvdiadim;
      TextView tvdiadim = ViewBindings.findChildViewById(rootView, id);
      if (tvdiadim == null) {
        break missingId;
      }

      id = R.id.tvsys;
      TextView tvsys = ViewBindings.findChildViewById(rootView, id);
      if (tvsys == null) {
        break missingId;
      }

      id = R.id.tvsysdim;
      TextView tvsysdim = ViewBindings.findChildViewById(rootView, id);
      if (tvsysdim == null) {
        break missingId;
      }

      // Both the FrameLayout cast and the positional arguments depend on the layout. The nested
      // binding, not the raw lay_bottom view, is passed for layBottom.
      return new FragmentGraphBinding((FrameLayout) rootView, centerLine, chart1, clBottom,
          clMonth, clSys, flow1, ivNextMonth, ivPrevMonth, binding_layBottom, rdDay, rdMonth,
          rdSixMonth, rdTwelveMonth, rdWeek, rgRangeSelectionGroup, tvDia, tvMonthTitle, tvSys,
          tvdia, tvdiadim, tvsys, tvsysdim);
    }
    // For example, if all views up to tvdiadim exist but tvsys does not, id holds R.id.tvsys and
    // the message ends in id/tvsys, the lowercase resource, not tvSys.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
