/*
 * Holds typed references to the views of the activity_add_lifestyle layout, so an activity can
 * reach them without looking them up itself. Both inflate overloads build the view tree and pass
 * its root to bind. bind finds every required child by id in a fixed order and hands them all to
 * the private constructor. If any child cannot be found, binding stops with a NullPointerException
 * that names the first missing resource id, so an instance exists only when every field is set.
 * The toolbar child is kept as its own LayoutAddDetailsTopbarBinding rather than as a plain view.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kaz.bpmandroid.R;
import kaz.bpmandroid.ui.view.SvgRatingBar;

/**
 * Instances never change: every field is final and is set once by the constructor, which only bind
 * calls.
 */
public final class ActivityAddLifestyleBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts it to LinearLayout, so the
   * layout's top-level element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addNoteTimeline;

  @NonNull
  public final ConstraintLayout clDiet;

  @NonNull
  public final ConstraintLayout clDietMain;

  @NonNull
  public final ConstraintLayout clExercise;

  @NonNull
  public final ConstraintLayout clExerciseMain;

  @NonNull
  public final ConstraintLayout clMood;

  @NonNull
  public final ConstraintLayout clMoodMain;

  @NonNull
  public final ConstraintLayout clSleep;

  @NonNull
  public final ConstraintLayout clSleepMain;

  /**
   * Unlike the other cv-prefixed fields, which are CardViews, this one is a TextInputLayout.
   */
  @NonNull
  public final TextInputLayout cvDateTime;

  @NonNull
  public final CardView cvDiet;

  @NonNull
  public final CardView cvExercise;

  @NonNull
  public final CardView cvMood;

  @NonNull
  public final CardView cvSleep;

  @NonNull
  public final TextInputEditText dateTime;

  @NonNull
  public final View dietBar;

  @NonNull
  public final View exerciseBar;

  @NonNull
  public final ImageView ivDiet;

  @NonNull
  public final ImageView ivExercise;

  @NonNull
  public final ImageView ivMood;

  @NonNull
  public final ImageView ivSleep;

  @NonNull
  public final View moodBar;

  /**
   * One of four SvgRatingBar fields; diet, exercise, mood and sleep each have a matching set of
   * two ConstraintLayouts, a CardView, an ImageView, a bar View, a TextView and a rating bar.
   */
  @NonNull
  public final SvgRatingBar ratingbarDiet;

  @NonNull
  public final SvgRatingBar ratingbarExercise;

  @NonNull
  public final SvgRatingBar ratingbarMood;

  @NonNull
  public final SvgRatingBar ratingbarSleep;

  @NonNull
  public final RelativeLayout rlTime;

  @NonNull
  public final View sleepBar;

  /**
   * Holds the nested binding for the top bar, not the raw view found under R.id.toolbar, so the
   * top bar's own children are reached through this field.
   */
  @NonNull
  public final LayoutAddDetailsTopbarBinding toolbar;

  @NonNull
  public final TextView tvDiet;

  @NonNull
  public final TextView tvExercise;

  @NonNull
  public final TextView tvMood;

  @NonNull
  public final TextView tvSleep;

  @NonNull
  public final TextView tvl1;

  /**
   * Private so that only bind can build an instance, once every lookup has succeeded; the
   * arguments follow the field order and are stored as given.
   */
  private ActivityAddLifestyleBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton addNoteTimeline, @NonNull ConstraintLayout clDiet,
      @NonNull ConstraintLayout clDietMain, @NonNull ConstraintLayout clExercise,
      @NonNull ConstraintLayout clExerciseMain, @NonNull ConstraintLayout clMood,
      @NonNull ConstraintLayout clMoodMain, @NonNull ConstraintLayout clSleep,
      @NonNull ConstraintLayout clSleepMain, @NonNull TextInputLayout cvDateTime,
      @NonNull CardView cvDiet, @NonNull CardView cvExercise, @NonNull CardView cvMood,
      @NonNull CardView cvSleep, @NonNull TextInputEditText dateTime, @NonNull View dietBar,
      @NonNull View exerciseBar, @NonNull ImageView ivDiet, @NonNull ImageView ivExercise,
      @NonNull ImageView ivMood, @NonNull ImageView ivSleep, @NonNull View moodBar,
      @NonNull SvgRatingBar ratingbarDiet, @NonNull SvgRatingBar ratingbarExercise,
      @NonNull SvgRatingBar ratingbarMood, @NonNull SvgRatingBar ratingbarSleep,
      @NonNull RelativeLayout rlTime, @NonNull View sleepBar,
      @NonNull LayoutAddDetailsTopbarBinding toolbar, @NonNull TextView tvDiet,
      @NonNull TextView tvExercise, @NonNull TextView tvMood, @NonNull TextView tvSleep,
      @NonNull TextView tvl1) {
    this.rootView = rootView;
    this.addNoteTimeline = addNoteTimeline;
    this.clDiet = clDiet;
    this.clDietMain = clDietMain;
    this.clExercise = clExercise;
    this.clExerciseMain = clExerciseMain;
    this.clMood = clMood;
    this.clMoodMain = clMoodMain;
    this.clSleep = clSleep;
    this.clSleepMain = clSleepMain;
    this.cvDateTime = cvDateTime;
    this.cvDiet = cvDiet;
    this.cvExercise = cvExercise;
    this.cvMood = cvMood;
    this.cvSleep = cvSleep;
    this.dateTime = dateTime;
    this.dietBar = dietBar;
    this.exerciseBar = exerciseBar;
    this.ivDiet = ivDiet;
    this.ivExercise = ivExercise;
    this.ivMood = ivMood;
    this.ivSleep = ivSleep;
    this.moodBar = moodBar;
    this.ratingbarDiet = ratingbarDiet;
    this.ratingbarExercise = ratingbarExercise;
    this.ratingbarMood = ratingbarMood;
    this.ratingbarSleep = ratingbarSleep;
    this.rlTime = rlTime;
    this.sleepBar = sleepBar;
    this.toolbar = toolbar;
    this.tvDiet = tvDiet;
    this.tvExercise = tvExercise;
    this.tvMood = tvMood;
    this.tvSleep = tvSleep;
    this.tvl1 = tvl1;
  }

  /**
   * Meets the ViewBinding contract with the narrower LinearLayout return type, so callers can use
   * LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root gets no parent and no
   * layout params derived from one.
   */
  @NonNull
  public static ActivityAddLifestyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater call always passes attachToRoot false, because with true it would return the
   * parent rather than the inflated root that bind needs; parent still supplies layout params.
   */
  @NonNull
  public static ActivityAddLifestyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_lifestyle, parent, false);
    // A non-null parent is required when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if a required child is absent, and ClassCastException from the
   * final cast if rootView is not a LinearLayout. Lookups stop at the first miss, so if both
   * clDiet and tvl1 were absent, the message would name only clDiet.
   */
  @NonNull
  public static ActivityAddLifestyleBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // id is assigned before each lookup so that after a break it still holds the id that failed;
    // the label lets each check leave the block with a single statement.
    missingId: {
      id = R.id.addNoteTimeline;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // no view has the id; if the view found is of another type, this assignment throws
      // ClassCastException.
      MaterialButton addNoteTimeline = ViewBindings.findChildViewById(rootView, id);
      if (addNoteTimeline == null) {
        break missingId;
      }

      id = R.id.clDiet;
      ConstraintLayout clDiet = ViewBindings.findChildViewById(rootView, id);
      if (clDiet == null) {
        break missingId;
      }

      id = R.id.clDietMain;
      ConstraintLayout clDietMain = ViewBindings.findChildViewById(rootView, id);
      if (clDietMain == null) {
        break missingId;
      }

      id = R.id.clExercise;
      ConstraintLayout clExercise = ViewBindings.findChildViewById(rootView, id);
      if (clExercise == null) {
        break missingId;
      }

      id = R.id.clExerciseMain;
      ConstraintLayout clExerciseMain = ViewBindings.findChildViewById(rootView, id);
      if (clExerciseMain == null) {
        break missingId;
      }

      id = R.id.clMood;
      ConstraintLayout clMood = ViewBindings.findChildViewById(rootView, id);
      if (clMood == null) {
        break missingId;
      }

      id = R.id.clMoodMain;
      ConstraintLayout clMoodMain = ViewBindings.findChildViewById(rootView, id);
      if (clMoodMain == null) {
        break missingId;
      }

      id = R.id.clSleep;
      ConstraintLayout clSleep = ViewBindings.findChildViewById(rootView, id);
      if (clSleep == null) {
        break missingId;
      }

      id = R.id.clSleepMain;
      ConstraintLayout clSleepMain = ViewBindings.findChildViewById(rootView, id);
      if (clSleepMain == null) {
        break missingId;
      }

      // The resource id is cv_dateTime while the field is cvDateTime; ids with underscores map to
      // camel-case field names, as also with cv_diet, iv_Exercise and tv_Sleep.
      id = R.id.cv_dateTime;
      TextInputLayout cvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (cvDateTime == null) {
        break missingId;
      }

      id = R.id.cv_diet;
      CardView cvDiet = ViewBindings.findChildViewById(rootView, id);
      if (cvDiet == null) {
        break missingId;
      }

      id = R.id.cv_exercise;
      CardView cvExercise = ViewBindings.findChildViewById(rootView, id);
      if (cvExercise == null) {
        break missingId;
      }

      id = R.id.cv_mood;
      CardView cvMood = ViewBindings.findChildViewById(rootView, id);
      if (cvMood == null) {
        break missingId;
      }

      id = R.id.cv_sleep;
      CardView cvSleep = ViewBindings.findChildViewById(rootView, id);
      if (cvSleep == null) {
        break missingId;
      }

      id = R.id.dateTime;
      TextInputEditText dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.dietBar;
      View dietBar = ViewBindings.findChildViewById(rootView, id);
      if (dietBar == null) {
        break missingId;
      }

      id = R.id.exerciseBar;
      View exerciseBar = ViewBindings.findChildViewById(rootView, id);
      if (exerciseBar == null) {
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

      id = R.id.moodBar;
      View moodBar = ViewBindings.findChildViewById(rootView, id);
      if (moodBar == null) {
        break missingId;
      }

      id = R.id.ratingbar_diet;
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

      id = R.id.rlTime;
      RelativeLayout rlTime = ViewBindings.findChildViewById(rootView, id);
      if (rlTime == null) {
        break missingId;
      }

      id = R.id.sleepBar;
      View sleepBar = ViewBindings.findChildViewById(rootView, id);
      if (sleepBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View, because only the nested binding below needs its concrete type.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws surfaces
      // ahead of the checks for tv_diet onward.
      LayoutAddDetailsTopbarBinding binding_toolbar = LayoutAddDetailsTopbarBinding.bind(toolbar);

      id = R.id.tv_diet;
      TextView tvDiet = ViewBindings.findChildViewById(rootView, id);
      if (tvDiet == null) {
        break missingId;
      }

      id = R.id.tv_exercise;
      TextView tvExercise = ViewBindings.findChildViewById(rootView, id);
      if (tvExercise == null) {
        break missingId;
      }

      id = R.id.tv_mood;
      TextView tvMood = ViewBindings.findChildViewById(rootView, id);
      if (tvMood == null) {
        break missingId;
      }

      id = R.id.tv_Sleep;
      TextView tvSleep = ViewBindings.findChildViewById(rootView, id);
      if (tvSleep == null) {
        break missingId;
      }

      id = R.id.tvl1;
      TextView tvl1 = ViewBindings.findChildViewById(rootView, id);
      if (tvl1 == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; this cast is what ties the binding to a
      // LinearLayout root.
      return new ActivityAddLifestyleBinding((LinearLayout) rootView, addNoteTimeline, clDiet,
          clDietMain, clExercise, clExerciseMain, clMood, clMoodMain, clSleep, clSleepMain,
          cvDateTime, cvDiet, cvExercise, cvMood, cvSleep, dateTime, dietBar, exerciseBar, ivDiet,
          ivExercise, ivMood, ivSleep, moodBar, ratingbarDiet, ratingbarExercise, ratingbarMood,
          ratingbarSleep, rlTime, sleepBar, binding_toolbar, tvDiet, tvExercise, tvMood, tvSleep,
          tvl1);
    }
    // getResourceName returns the full name, for example kaz.bpmandroid:id/clDiet, so the message
    // identifies the view; it throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
