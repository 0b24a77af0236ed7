/*
 * Binds the row_lifestyle layout so its child views are reachable through typed fields. inflate
 * builds the view tree and passes the root to bind. bind resolves eighteen children by id: nested
 * ConstraintLayouts, ImageViews, SvgRatingBar widgets from the app's view package and TextViews,
 * then stores them with the root in final fields. Each lookup must succeed before the next runs,
 * and the object is built only when all have. The first absent id aborts bind with a
 * NullPointerException carrying that id's resource name.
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
import kaz.bpmandroid.ui.view.SvgRatingBar;

public final class RowLifestyleBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts it to ConstraintLayout after all eighteen lookups.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDiet;

  @NonNull
  public final ConstraintLayout clExercise;

  /**
   * Found by id like the other containers, so it is a view inside rootView, not the root itself.
   */
  @NonNull
  public final ConstraintLayout clLifestyleLayout;

  @NonNull
  public final ConstraintLayout clMood;

  @NonNull
  public final ConstraintLayout clSleep;

  /**
   * Bound from id ivDeleteReading, separate from the tvDeleteReading TextView below; both must
   * exist for bind to succeed.
   */
  @NonNull
  public final ImageView ivDeleteReading;

  @NonNull
  public final ImageView ivEdit;

  /**
   * The lookup result is cast to SvgRatingBar, so any view under ratingbar_diet that is not one
   * fails with ClassCastException; the other three rating bars follow the same rule for their ids.
   */
  @NonNull
  public final SvgRatingBar ratingbarDiet;

  @NonNull
  public final SvgRatingBar ratingbarExercise;

  @NonNull
  public final SvgRatingBar ratingbarMood;

  @NonNull
  public final SvgRatingBar ratingbarSleep;

  /**
   * Bound from id rlDeleteLifestyle, while the TextView inside this row keeps the id
   * tvDeleteReading.
   */
  @NonNull
  public final ConstraintLayout rlDeleteLifestyle;

  @NonNull
  public final ConstraintLayout rlEdit;

  @NonNull
  public final TextView tvDeleteReading;

  /**
   * Bound from id tv_diet, whereas tvExercise, tvMood and tvSleep come from tv_Exercise, tv_Mood
   * and tv_Sleep; these ids keep their mixed case, so bind must use the exact spelling of each.
   */
  @NonNull
  public final TextView tvDiet;

  @NonNull
  public final TextView tvExercise;

  @NonNull
  public final TextView tvMood;

  @NonNull
  public final TextView tvSleep;

  /**
   * Takes the root and then the eighteen children in the order bind resolves them; it is private,
   * so only a fully resolved bind creates an instance.
   */
  private RowLifestyleBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clDiet,
      @NonNull ConstraintLayout clExercise, @NonNull ConstraintLayout clLifestyleLayout,
      @NonNull ConstraintLayout clMood, @NonNull ConstraintLayout clSleep,
      @NonNull ImageView ivDeleteReading, @NonNull ImageView ivEdit,
      @NonNull SvgRatingBar ratingbarDiet, @NonNull SvgRatingBar ratingbarExercise,
      @NonNull SvgRatingBar ratingbarMood, @NonNull SvgRatingBar ratingbarSleep,
      @NonNull ConstraintLayout rlDeleteLifestyle, @NonNull ConstraintLayout rlEdit,
      @NonNull TextView tvDeleteReading, @NonNull TextView tvDiet, @NonNull TextView tvExercise,
      @NonNull TextView tvMood, @NonNull TextView tvSleep) {
    this.rootView = rootView;
    this.clDiet = clDiet;
    this.clExercise = clExercise;
    this.clLifestyleLayout = clLifestyleLayout;
    this.clMood = clMood;
    this.clSleep = clSleep;
    this.ivDeleteReading = ivDeleteReading;
    this.ivEdit = ivEdit;
    this.ratingbarDiet = ratingbarDiet;
    this.ratingbarExercise = ratingbarExercise;
    this.ratingbarMood = ratingbarMood;
    this.ratingbarSleep = ratingbarSleep;
    this.rlDeleteLifestyle = rlDeleteLifestyle;
    this.rlEdit = rlEdit;
    this.tvDeleteReading = tvDeleteReading;
    this.tvDiet = tvDiet;
    this.tvExercise = tvExercise;
    this.tvMood = tvMood;
    this.tvSleep = tvSleep;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLifestyleBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies a null parent and no attaching, so the row comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLifestyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true inflate would return parent and bind would search
    // parent's tree for the children; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.row_lifestyle, parent, false);
    if (attachToParent) {
      // Attaches before bind, so when a child is missing the exception is thrown after the row has
      // already been added; a null parent with attachToParent true throws NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLifestyleBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    // Eighteen checks run in sequence and the first null wins: with clMood and tv_Sleep both
    // missing, id is R.id.clMood when the break fires and the message names only that one.
    missingId: {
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

      id = R.id.clLifestyleLayout;
      ConstraintLayout clLifestyleLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLifestyleLayout == null) {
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

      id = R.id.ivDeleteReading;
      ImageView ivDeleteReading = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteReading == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ratingbar_diet;
      // Unlike bar-style View fields, this typed assignment casts the result, so a wrong widget
      // class fails here rather than being reported as missing.
      SvgRatingBar ratingbarDiet = ViewBindings.findChildViewById(rootView, id);
      if (ratingbarDiet == null) {
        break missingId;
      }

      id = R.id.ratingbar_exercise;
      SvgRatingBar ratingbarExercise = ViewBindings.findChildViewById(rootView, id);
      if (ratingbarExercise == null) {
        break missingId;
      }

      id = R.id.ratingbar_mood;
      SvgRatingBar ratingbarMood = ViewBindings.findChildViewById(rootView, id);
      if (ratingbarMood == null) {
        break missingId;
      }

      id = R.id.ratingbar_sleep;
      SvgRatingBar ratingbarSleep = ViewBindings.findChildViewById(rootView, id);
      if (ratingbarSleep == null) {
        break missingId;
      }

      id = R.id.rlDeleteLifestyle;
      ConstraintLayout rlDeleteLifestyle = ViewBindings.findChildViewById(rootView, id);
      if (rlDeleteLifestyle == null) {
        break missingId;
      }

      id = R.id.rlEdit;
      ConstraintLayout rlEdit = ViewBindings.findChildViewById(rootView, id);
      if (rlEdit == null) {
        break missingId;
      }

      id = R.id.tvDeleteReading;
      TextView tvDeleteReading = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteReading == null) {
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

      id = R.id.tv_Mood;
      TextView tvMood = ViewBindings.findChildViewById(rootView, id);
      if (tvMood == null) {
        break missingId;
      }

      id = R.id.tv_Sleep;
      TextView tvSleep = ViewBindings.findChildViewById(rootView, id);
      if (tvSleep == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a wrong root type is seen only when no
      // child is missing.
      return new RowLifestyleBinding((ConstraintLayout) rootView, clDiet, clExercise,
          clLifestyleLayout, clMood, clSleep, ivDeleteReading, ivEdit, ratingbarDiet,
          ratingbarExercise, ratingbarMood, ratingbarSleep, rlDeleteLifestyle, rlEdit,
          tvDeleteReading, tvDiet, tvExercise, tvMood, tvSleep);
    }
    // id still holds the id whose lookup failed; getResourceName turns it into the
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
