/*
 * Gives typed access to the row_bottom_timeline layout. It holds ConstraintLayouts, an ImageView
 * and a TextView, plus five included sub-layouts, each wrapped in its own binding type. bind walks
 * the IDs in a fixed order. Each included view that is found is passed straight to that type's
 * bind before the next lookup. A NullPointerException can therefore come from a missing ID here or
 * from inside one of those nested bind calls. The constructor runs only after every lookup and
 * nested bind has returned.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

public final class RowBottomTimelineBinding implements ViewBinding {
  /**
   * Root of the row, typed as ConstraintLayout; bind casts the supplied view to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDisplayNotes;

  @NonNull
  public final ConstraintLayout clExpandView;

  @NonNull
  public final ImageView ivExpand;

  /**
   * A nested binding, not a view. Its views are reached through its own fields, and its root is
   * the view found under R.id.layExpandReadingData.
   */
  @NonNull
  public final RowExpandReadingBinding layExpandReadingData;

  @NonNull
  public final RowLifestyleBinding layLifestyleData;

  @NonNull
  public final RowTimelineLifestyleMedicationBinding layLifestyleMedication;

  @NonNull
  public final RowNotesBinding layNotes;

  /**
   * Built by RowBpmReadingBinding.bind, so it exposes the nine views that method requires from the
   * included layout.
   */
  @NonNull
  public final RowBpmReadingBinding layReadings;

  @NonNull
  public final ConstraintLayout llMain;

  @NonNull
  public final ConstraintLayout llMainCl;

  @NonNull
  public final ConstraintLayout llMeasure;

  @NonNull
  public final ConstraintLayout llOtherLayout;

  @NonNull
  public final ConstraintLayout llTopCl;

  @NonNull
  public final ConstraintLayout rlExpand;

  @NonNull
  public final TextView tvTime;

  private RowBottomTimelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDisplayNotes, @NonNull ConstraintLayout clExpandView,
      @NonNull ImageView ivExpand, @NonNull RowExpandReadingBinding layExpandReadingData,
      @NonNull RowLifestyleBinding layLifestyleData,
      @NonNull RowTimelineLifestyleMedicationBinding layLifestyleMedication,
      @NonNull RowNotesBinding layNotes, @NonNull RowBpmReadingBinding layReadings,
      @NonNull ConstraintLayout llMain, @NonNull ConstraintLayout llMainCl,
      @NonNull ConstraintLayout llMeasure, @NonNull ConstraintLayout llOtherLayout,
      @NonNull ConstraintLayout llTopCl, @NonNull ConstraintLayout rlExpand,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clDisplayNotes = clDisplayNotes;
    this.clExpandView = clExpandView;
    this.ivExpand = ivExpand;
    this.layExpandReadingData = layExpandReadingData;
    this.layLifestyleData = layLifestyleData;
    this.layLifestyleMedication = layLifestyleMedication;
    this.layNotes = layNotes;
    this.layReadings = layReadings;
    this.llMain = llMain;
    this.llMainCl = llMainCl;
    this.llMeasure = llMeasure;
    this.llOtherLayout = llOtherLayout;
    this.llTopCl = llTopCl;
    this.rlExpand = rlExpand;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBottomTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowBottomTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passed the parent but not attached, so the inflater returns this row's own root, which bind
    // needs to cast. Attaching is done separately and requires a non-null parent.
    View root = inflater.inflate(R.layout.row_bottom_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBottomTimelineBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the missing view. For example,
    // with clDisplayNotes and clExpandView present but iv_expand absent, the message names
    // iv_expand and no later IDs are searched.
    missingId: {
      id = R.id.clDisplayNotes;
      ConstraintLayout clDisplayNotes = ViewBindings.findChildViewById(rootView, id);
      if (clDisplayNotes == null) {
        break missingId;
      }

      id = R.id.clExpandView;
      ConstraintLayout clExpandView = ViewBindings.findChildViewById(rootView, id);
      if (clExpandView == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.layExpandReadingData;
      // Found as a plain View because it is only handed on to the nested binding's bind, which
      // decides what types its children must have.
      View layExpandReadingData = ViewBindings.findChildViewById(rootView, id);
      if (layExpandReadingData == null) {
        break missingId;
      }
      // The nested bind runs right away. A failure inside it surfaces before any of this layout's
      // later IDs are checked.
      RowExpandReadingBinding binding_layExpandReadingData = RowExpandReadingBinding.bind(layExpandReadingData);

      id = R.id.layLifestyleData;
      View layLifestyleData = ViewBindings.findChildViewById(rootView, id);
      if (layLifestyleData == null) {
        break missingId;
      }
      RowLifestyleBinding binding_layLifestyleData = RowLifestyleBinding.bind(layLifestyleData);

      id = R.id.layLifestyleMedication;
      View layLifestyleMedication = ViewBindings.findChildViewById(rootView, id);
      if (layLifestyleMedication == null) {
        break missingId;
      }
      RowTimelineLifestyleMedicationBinding binding_layLifestyleMedication = RowTimelineLifestyleMedicationBinding.bind(layLifestyleMedication);

      id = R.id.layNotes;
      View layNotes = ViewBindings.findChildViewById(rootView, id);
      if (layNotes == null) {
        break missingId;
      }
      RowNotesBinding binding_layNotes = RowNotesBinding.bind(layNotes);

      id = R.id.layReadings;
      View layReadings = ViewBindings.findChildViewById(rootView, id);
      if (layReadings == null) {
        break missingId;
      }
      // RowBpmReadingBinding.bind looks up nine views inside the included layout and throws a
      // NullPointerException naming the first one it misses. In that case the reported ID belongs
      // to the included layout, not to this one.
      RowBpmReadingBinding binding_layReadings = RowBpmReadingBinding.bind(layReadings);

      // From here on, all lookups are direct views of this layout again, checked in a fixed order
      // ending with tvTime.
      id = R.id.llMain;
      ConstraintLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.llMainCl;
      ConstraintLayout llMainCl = ViewBindings.findChildViewById(rootView, id);
      if (llMainCl == null) {
        break missingId;
      }

      id = R.id.llMeasure;
      ConstraintLayout llMeasure = ViewBindings.findChildViewById(rootView, id);
      if (llMeasure == null) {
        break missingId;
      }

      id = R.id.llOtherLayout;
      ConstraintLayout llOtherLayout = ViewBindings.findChildViewById(rootView, id);
      if (llOtherLayout == null) {
        break missingId;
      }

      id = R.id.llTopCl;
      ConstraintLayout llTopCl = ViewBindings.findChildViewById(rootView, id);
      if (llTopCl == null) {
        break missingId;
      }

      id = R.id.rlExpand;
      ConstraintLayout rlExpand = ViewBindings.findChildViewById(rootView, id);
      if (rlExpand == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Every argument has been checked non-null or produced by a nested bind that returned
      // normally, so each field of the new instance holds a real object.
      return new RowBottomTimelineBinding((ConstraintLayout) rootView, clDisplayNotes, clExpandView,
          ivExpand, binding_layExpandReadingData, binding_layLifestyleData,
          binding_layLifestyleMedication, binding_layNotes, binding_layReadings, llMain, llMainCl,
          llMeasure, llOtherLayout, llTopCl, rlExpand, tvTime);
    }
    // Only the direct lookups in this method reach this line. Failures inside nested bind calls
    // throw from within those calls instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
