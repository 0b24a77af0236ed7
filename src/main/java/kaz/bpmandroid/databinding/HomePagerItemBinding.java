/*
 * Binds one page of the home pager: a ConstraintLayout root holding a CardView, several
 * ConstraintLayout groups, TextViews for values, labels, date and time, plain View elements, an
 * ImageView, and two included sub-layouts each wrapped in its own binding. bind walks the ids in a
 * fixed order from cardMain through viewSys, stops at the first view it cannot find, and throws
 * with that view's resource name. The constructor is called only when every lookup succeeds, so
 * all fields are non-null on any instance. The root itself is exposed twice, as rootView and as
 * clMainTopCl.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

/**
 * Instances come only from bind, since the constructor is private; the inflate overloads route
 * through bind too.
 */
public final class HomePagerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardMain;

  @NonNull
  public final ConstraintLayout clDia;

  @NonNull
  public final ConstraintLayout clDisplayNotes;

  /**
   * Same object as rootView: bind assigns the root to it instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout clMainTopCl;

  @NonNull
  public final ConstraintLayout clNotesAdded;

  @NonNull
  public final ConstraintLayout clPulse;

  @NonNull
  public final ConstraintLayout clSys;

  @NonNull
  public final ConstraintLayout clUpperView;

  @NonNull
  public final ImageView ivExpand;

  /**
   * Binding for the included expandable reading section, so its own children are reached as fields
   * of this object rather than looked up by hand.
   */
  @NonNull
  public final RowHomeExpandReadingBinding layExpandReadingData;

  /**
   * Binding for the included notes row, resolved the same way as layExpandReadingData.
   */
  @NonNull
  public final RowNotesBinding layNotes;

  @NonNull
  public final ConstraintLayout mainCl;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDiaPresLabel;

  @NonNull
  public final TextView tvDiaVal;

  @NonNull
  public final TextView tvLabelLastSync;

  @NonNull
  public final TextView tvNotesAdded;

  @NonNull
  public final TextView tvPulseLabel;

  @NonNull
  public final TextView tvPulseVal;

  @NonNull
  public final TextView tvSysPresLabel;

  @NonNull
  public final TextView tvSysVal;

  @NonNull
  public final TextView tvTime;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewDia;

  @NonNull
  public final View viewPulse;

  @NonNull
  public final View viewSys;

  /**
   * Takes every reference already resolved and does no lookups or checks of its own, so it relies
   * on bind having rejected null views.
   */
  private HomePagerItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardMain,
      @NonNull ConstraintLayout clDia, @NonNull ConstraintLayout clDisplayNotes,
      @NonNull ConstraintLayout clMainTopCl, @NonNull ConstraintLayout clNotesAdded,
      @NonNull ConstraintLayout clPulse, @NonNull ConstraintLayout clSys,
      @NonNull ConstraintLayout clUpperView, @NonNull ImageView ivExpand,
      @NonNull RowHomeExpandReadingBinding layExpandReadingData, @NonNull RowNotesBinding layNotes,
      @NonNull ConstraintLayout mainCl, @NonNull TextView tvDate,
      @NonNull TextView tvDiaPresLabel, @NonNull TextView tvDiaVal,
      @NonNull TextView tvLabelLastSync, @NonNull TextView tvNotesAdded,
      @NonNull TextView tvPulseLabel, @NonNull TextView tvPulseVal,
      @NonNull TextView tvSysPresLabel, @NonNull TextView tvSysVal, @NonNull TextView tvTime,
      @NonNull View viewDia, @NonNull View viewPulse, @NonNull View viewSys) {
    this.rootView = rootView;
    this.cardMain = cardMain;
    this.clDia = clDia;
    this.clDisplayNotes = clDisplayNotes;
    this.clMainTopCl = clMainTopCl;
    this.clNotesAdded = clNotesAdded;
    this.clPulse = clPulse;
    this.clSys = clSys;
    this.clUpperView = clUpperView;
    this.ivExpand = ivExpand;
    this.layExpandReadingData = layExpandReadingData;
    this.layNotes = layNotes;
    this.mainCl = mainCl;
    this.tvDate = tvDate;
    this.tvDiaPresLabel = tvDiaPresLabel;
    this.tvDiaVal = tvDiaVal;
    this.tvLabelLastSync = tvLabelLastSync;
    this.tvNotesAdded = tvNotesAdded;
    this.tvPulseLabel = tvPulseLabel;
    this.tvPulseVal = tvPulseVal;
    this.tvSysPresLabel = tvSysPresLabel;
    this.tvSysVal = tvSysVal;
    this.tvTime = tvTime;
    this.viewDia = viewDia;
    this.viewPulse = viewPulse;
    this.viewSys = viewSys;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here because an attaching inflate would return the parent
    // rather than the item's root, and bind needs the root; the parent still supplies layout
    // parameters.
    final View root = inflater.inflate(R.layout.home_pager_item, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePagerItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before its lookup, so a break carries the id of the first missing view
    // to the error path; for example, if cardMain exists but clDia does not, the message names
    // clDia and none of the later views are searched.
    missingId: {
      id = R.id.cardMain;
      CardView cardMain = ViewBindings.findChildViewById(rootView, id);
      if (cardMain == null) {
        break missingId;
      }

      id = R.id.clDia;
      ConstraintLayout clDia = ViewBindings.findChildViewById(rootView, id);
      if (clDia == null) {
        break missingId;
      }

      id = R.id.clDisplayNotes;
      ConstraintLayout clDisplayNotes = ViewBindings.findChildViewById(rootView, id);
      if (clDisplayNotes == null) {
        break missingId;
      }

      // findChildViewById only searches below the root, so the root's own view is taken directly
      // with no id check; if rootView is not a ConstraintLayout, this cast throws
      // ClassCastException before any later lookup.
      ConstraintLayout clMainTopCl = (ConstraintLayout) rootView;

      id = R.id.clNotesAdded;
      ConstraintLayout clNotesAdded = ViewBindings.findChildViewById(rootView, id);
      if (clNotesAdded == null) {
        break missingId;
      }

      id = R.id.clPulse;
      ConstraintLayout clPulse = ViewBindings.findChildViewById(rootView, id);
      if (clPulse == null) {
        break missingId;
      }

      id = R.id.clSys;
      ConstraintLayout clSys = ViewBindings.findChildViewById(rootView, id);
      if (clSys == null) {
        break missingId;
      }

      id = R.id.clUpperView;
      ConstraintLayout clUpperView = ViewBindings.findChildViewById(rootView, id);
      if (clUpperView == null) {
        break missingId;
      }

      // The layout id here is iv_expand, written differently from the field name ivExpand; this
      // line is where the two are tied together.
      id = R.id.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.layExpandReadingData;
      View layExpandReadingData = ViewBindings.findChildViewById(rootView, id);
      if (layExpandReadingData == null) {
        break missingId;
      }
      // The nested bind runs as soon as the container is found, so an exception from it propagates
      // out before layNotes or any later view is checked.
      RowHomeExpandReadingBinding binding_layExpandReadingData = RowHomeExpandReadingBinding.bind(layExpandReadingData);

      id = R.id.layNotes;
      View layNotes = ViewBindings.findChildViewById(rootView, id);
      if (layNotes == null) {
        break missingId;
      }
      // Same pattern for the notes row: found as a plain View, then wrapped by its own binding.
      RowNotesBinding binding_layNotes = RowNotesBinding.bind(layNotes);

      id = R.id.mainCl;
      ConstraintLayout mainCl = ViewBindings.findChildViewById(rootView, id);
      if (mainCl == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDiaPresLabel;
      TextView tvDiaPresLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDiaPresLabel == null) {
        break missingId;
      }

      id = R.id.tvDiaVal;
      TextView tvDiaVal = ViewBindings.findChildViewById(rootView, id);
      if (tvDiaVal == null) {
        break missingId;
      }

      id = R.id.tvLabelLastSync;
      TextView tvLabelLastSync = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelLastSync == null) {
        break missingId;
      }

      id = R.id.tvNotesAdded;
      TextView tvNotesAdded = ViewBindings.findChildViewById(rootView, id);
      if (tvNotesAdded == null) {
        break missingId;
      }

      id = R.id.tvPulseLabel;
      TextView tvPulseLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPulseLabel == null) {
        break missingId;
      }

      id = R.id.tvPulseVal;
      TextView tvPulseVal = ViewBindings.findChildViewById(rootView, id);
      if (tvPulseVal == null) {
        break missingId;
      }

      id = R.id.tvSysPresLabel;
      TextView tvSysPresLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSysPresLabel == null) {
        break missingId;
      }

      id = R.id.tvSysVal;
      TextView tvSysVal = ViewBindings.findChildViewById(rootView, id);
      if (tvSysVal == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The last three lookups are typed as View, so they accept any view class that carries these
      // ids.
      id = R.id.viewDia;
      View viewDia = ViewBindings.findChildViewById(rootView, id);
      if (viewDia == null) {
        break missingId;
      }

      id = R.id.viewPulse;
      View viewPulse = ViewBindings.findChildViewById(rootView, id);
      if (viewPulse == null) {
        break missingId;
      }

      id = R.id.viewSys;
      View viewSys = ViewBindings.findChildViewById(rootView, id);
      if (viewSys == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly, since neighbouring
      // parameters often share the type ConstraintLayout or TextView and a swap would still
      // compile.
      return new HomePagerItemBinding((ConstraintLayout) rootView, cardMain, clDia, clDisplayNotes,
          clMainTopCl, clNotesAdded, clPulse, clSys, clUpperView, ivExpand,
          binding_layExpandReadingData, binding_layNotes, mainCl, tvDate, tvDiaPresLabel, tvDiaVal,
          tvLabelLastSync, tvNotesAdded, tvPulseLabel, tvPulseVal, tvSysPresLabel, tvSysVal,
          tvTime, viewDia, viewPulse, viewSys);
    }
    // Reached only through a break; getResourceName converts the failing integer id into its
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
