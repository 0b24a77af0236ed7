/*
 * Holds typed references to every view of the row_timelinedata layout, so a timeline row can be
 * filled and changed without repeated searches. The inflate methods build the tree from that
 * layout and pass its root to bind. bind looks up the child views one by one by resource ID and
 * hands them, with the root, to the private constructor. The first lookup that finds nothing ends
 * binding with a NullPointerException naming that ID, so a finished holder has no null fields. The
 * root is stored twice, as rootView and as relativeLayout, and both point to the same
 * ConstraintLayout.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

public final class RowTimelinedataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDiet;

  @NonNull
  public final ConstraintLayout clExercise;

  @NonNull
  public final ConstraintLayout clMood;

  @NonNull
  public final ConstraintLayout clSleep;

  @NonNull
  public final ConstraintLayout clSubLay;

  /**
   * Typed as ImageView, so the view found for cv_edit must be an ImageView, or the assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView cvEdit;

  @NonNull
  public final ImageView ivDiet;

  @NonNull
  public final ImageView ivExercise;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView ivHeart;

  @NonNull
  public final ImageView ivMood;

  @NonNull
  public final ImageView ivSleep;

  @NonNull
  public final ConstraintLayout llLifestyleLayout;

  @NonNull
  public final ConstraintLayout llMain;

  @NonNull
  public final ConstraintLayout llMeasure;

  @NonNull
  public final ConstraintLayout llOtherLayout;

  @NonNull
  public final ConstraintLayout llSubNoteLayout;

  @NonNull
  public final RatingBar ratingBarDiet;

  @NonNull
  public final RatingBar ratingBarExercise;

  @NonNull
  public final RatingBar ratingBarMood;

  @NonNull
  public final RatingBar ratingBarSleep;

  /**
   * This is the only RelativeLayout in the holder. bind assigns the view found for rlPulse to this
   * type, so changing that view's class in the layout means changing this field too.
   */
  @NonNull
  public final RelativeLayout rlPulse;

  @NonNull
  public final TextView tvDia;

  @NonNull
  public final TextView tvDiaVal;

  @NonNull
  public final TextView tvDiet;

  @NonNull
  public final TextView tvExercise;

  @NonNull
  public final TextView tvHeartVal;

  @NonNull
  public final TextView tvMood;

  @NonNull
  public final TextView tvNotes;

  @NonNull
  public final TextView tvOtherValues;

  @NonNull
  public final TextView tvSleep;

  @NonNull
  public final TextView tvSys;

  @NonNull
  public final TextView tvSysVal;

  @NonNull
  public final TextView tvTime;

  /**
   * Not looked up by ID: bind sets it to the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  /**
   * Private, so each instance comes from bind. The argument order here must match the call at the
   * end of bind, where relativeLayout sits between the rating bars and rlPulse.
   */
  private RowTimelinedataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDiet, @NonNull ConstraintLayout clExercise,
      @NonNull ConstraintLayout clMood, @NonNull ConstraintLayout clSleep,
      @NonNull ConstraintLayout clSubLay, @NonNull ImageView cvEdit, @NonNull ImageView ivDiet,
      @NonNull ImageView ivExercise, @NonNull ImageView ivExpand, @NonNull ImageView ivHeart,
      @NonNull ImageView ivMood, @NonNull ImageView ivSleep,
      @NonNull ConstraintLayout llLifestyleLayout, @NonNull ConstraintLayout llMain,
      @NonNull ConstraintLayout llMeasure, @NonNull ConstraintLayout llOtherLayout,
      @NonNull ConstraintLayout llSubNoteLayout, @NonNull RatingBar ratingBarDiet,
      @NonNull RatingBar ratingBarExercise, @NonNull RatingBar ratingBarMood,
      @NonNull RatingBar ratingBarSleep, @NonNull ConstraintLayout relativeLayout,
      @NonNull RelativeLayout rlPulse, @NonNull TextView tvDia, @NonNull TextView tvDiaVal,
      @NonNull TextView tvDiet, @NonNull TextView tvExercise, @NonNull TextView tvHeartVal,
      @NonNull TextView tvMood, @NonNull TextView tvNotes, @NonNull TextView tvOtherValues,
      @NonNull TextView tvSleep, @NonNull TextView tvSys, @NonNull TextView tvSysVal,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.clDiet = clDiet;
    this.clExercise = clExercise;
    this.clMood = clMood;
    this.clSleep = clSleep;
    this.clSubLay = clSubLay;
    this.cvEdit = cvEdit;
    this.ivDiet = ivDiet;
    this.ivExercise = ivExercise;
    this.ivExpand = ivExpand;
    this.ivHeart = ivHeart;
    this.ivMood = ivMood;
    this.ivSleep = ivSleep;
    this.llLifestyleLayout = llLifestyleLayout;
    this.llMain = llMain;
    this.llMeasure = llMeasure;
    this.llOtherLayout = llOtherLayout;
    this.llSubNoteLayout = llSubNoteLayout;
    this.ratingBarDiet = ratingBarDiet;
    this.ratingBarExercise = ratingBarExercise;
    this.ratingBarMood = ratingBarMood;
    this.ratingBarSleep = ratingBarSleep;
    this.relativeLayout = relativeLayout;
    this.rlPulse = rlPulse;
    this.tvDia = tvDia;
    this.tvDiaVal = tvDiaVal;
    this.tvDiet = tvDiet;
    this.tvExercise = tvExercise;
    this.tvHeartVal = tvHeartVal;
    this.tvMood = tvMood;
    this.tvNotes = tvNotes;
    this.tvOtherValues = tvOtherValues;
    this.tvSleep = tvSleep;
    this.tvSys = tvSys;
    this.tvSysVal = tvSysVal;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that is stored in relativeLayout.
    return rootView;
  }

  @NonNull
  public static RowTimelinedataBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root has no parent and no layout
    // params taken from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTimelinedataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflation uses the parent only to make layout params. When
    // attachToParent is true the root is added afterwards, and a null parent then makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.row_timelinedata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTimelinedataBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its ID in id and breaks out of this labeled block on a miss, so
    // the code after the block knows which view was missing. For example, if clDiet and clExercise
    // are found but clMood is not, id holds R.id.clMood and the thrown message names it.
    missingId: {
      // Lookups search the views under rootView by resource ID. The IDs in the layout use their
      // own spelling, such as cv_edit or iv_Exercise, while the field names differ, so renaming an
      // ID in the layout means changing the matching constant here.
      id = R.id.clDiet;
      ConstraintLayout clDiet = ViewBindings.findChildViewById(rootView, id);
      if (clDiet == null) {
        break missingId;
      }

      id = R.id.clExercise;
      ConstraintLayout clExercise = ViewBindings.findChildViewById(rootView, id);
      if (clExercise == null) {
        break missingId;
      }

      id = R.id.clMood;
      ConstraintLayout clMood = ViewBindings.findChildViewById(rootView, id);
      if (clMood == null) {
        break missingId;
      }

      id = R.id.clSleep;
      ConstraintLayout clSleep = ViewBindings.findChildViewById(rootView, id);
      if (clSleep == null) {
        break missingId;
      }

      id = R.id.clSubLay;
      ConstraintLayout clSubLay = ViewBindings.findChildViewById(rootView, id);
      if (clSubLay == null) {
        break missingId;
      }

      id = R.id.cv_edit;
      ImageView cvEdit = ViewBindings.findChildViewById(rootView, id);
      if (cvEdit == null) {
        break missingId;
      }

      id = R.id.iv_diet;
      ImageView ivDiet = ViewBindings.findChildViewById(rootView, id);
      if (ivDiet == null) {
        break missingId;
      }

      id = R.id.iv_Exercise;
      ImageView ivExercise = ViewBindings.findChildViewById(rootView, id);
      if (ivExercise == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.ivHeart;
      ImageView ivHeart = ViewBindings.findChildViewById(rootView, id);
      if (ivHeart == null) {
        break missingId;
      }

      id = R.id.iv_Mood;
      ImageView ivMood = ViewBindings.findChildViewById(rootView, id);
      if (ivMood == null) {
        break missingId;
      }

      id = R.id.iv_Sleep;
      ImageView ivSleep = ViewBindings.findChildViewById(rootView, id);
      if (ivSleep == null) {
        break missingId;
      }

      id = R.id.llLifestyleLayout;
      ConstraintLayout llLifestyleLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLifestyleLayout == null) {
        break missingId;
      }

      id = R.id.llMain;
      ConstraintLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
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

      id = R.id.llSubNoteLayout;
      ConstraintLayout llSubNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSubNoteLayout == null) {
        break missingId;
      }

      // The four rating bars are assigned as RatingBar, so the views with these IDs must be
      // RatingBar instances, or a ClassCastException is thrown instead of the missing-view error.
      id = R.id.ratingBar_diet;
      RatingBar ratingBarDiet = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarDiet == null) {
        break missingId;
      }

      id = R.id.ratingBar_Exercise;
      RatingBar ratingBarExercise = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarExercise == null) {
        break missingId;
      }

      id = R.id.ratingBar_Mood;
      RatingBar ratingBarMood = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarMood == null) {
        break missingId;
      }

      id = R.id.ratingBar_Sleep;
      RatingBar ratingBarSleep = ViewBindings.findChildViewById(rootView, id);
      if (ratingBarSleep == null) {
        break missingId;
      }

      // The root is reused rather than looked up, so no null check is needed. The cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      id = R.id.rlPulse;
      RelativeLayout rlPulse = ViewBindings.findChildViewById(rootView, id);
      if (rlPulse == null) {
        break missingId;
      }

      id = R.id.tvDia;
      TextView tvDia = ViewBindings.findChildViewById(rootView, id);
      if (tvDia == null) {
        break missingId;
      }

      id = R.id.tvDiaVal;
      TextView tvDiaVal = ViewBindings.findChildViewById(rootView, id);
      if (tvDiaVal == null) {
        break missingId;
      }

      id = R.id.tv_diet;
      TextView tvDiet = ViewBindings.findChildViewById(rootView, id);
      if (tvDiet == null) {
        break missingId;
      }

      id = R.id.tv_Exercise;
      TextView tvExercise = ViewBindings.findChildViewById(rootView, id);
      if (tvExercise == null) {
        break missingId;
      }

      id = R.id.tvHeartVal;
      TextView tvHeartVal = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartVal == null) {
        break missingId;
      }

      id = R.id.tv_Mood;
      TextView tvMood = ViewBindings.findChildViewById(rootView, id);
      if (tvMood == null) {
        break missingId;
      }

      id = R.id.tv_notes;
      TextView tvNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvNotes == null) {
        break missingId;
      }

      id = R.id.tvOtherValues;
      TextView tvOtherValues = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherValues == null) {
        break missingId;
      }

      id = R.id.tv_Sleep;
      TextView tvSleep = ViewBindings.findChildViewById(rootView, id);
      if (tvSleep == null) {
        break missingId;
      }

      id = R.id.tvSys;
      TextView tvSys = ViewBindings.findChildViewById(rootView, id);
      if (tvSys == null) {
        break missingId;
      }

      id = R.id.tvSysVal;
      TextView tvSysVal = ViewBindings.findChildViewById(rootView, id);
      if (tvSysVal == null) {
        break missingId;
      }

      // This is the last required view; reaching the return below means every lookup succeeded.
      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and relativeLayout hold the same object.
      return new RowTimelinedataBinding((ConstraintLayout) rootView, clDiet, clExercise, clMood,
          clSleep, clSubLay, cvEdit, ivDiet, ivExercise, ivExpand, ivHeart, ivMood, ivSleep,
          llLifestyleLayout, llMain, llMeasure, llOtherLayout, llSubNoteLayout, ratingBarDiet,
          ratingBarExercise, ratingBarMood, ratingBarSleep, relativeLayout, rlPulse, tvDia, tvDiaVal,
          tvDiet, tvExercise, tvHeartVal, tvMood, tvNotes, tvOtherValues, tvSleep, tvSys, tvSysVal,
          tvTime);
    }
    // Reached only through a break. getResourceName turns the saved id into its package:type/entry
    // name, and the NullPointerException carries it to the caller rather than returning a holder
    // with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
