/*
 * Binds the splash layout by checking that its two required views exist under a ConstraintLayout
 * root and keeping them in final fields. Both inflate overloads end in bind, and bind is the only
 * path to the private constructor. A missing view produces a NullPointerException naming its id.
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

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHeart;

  @NonNull
  public final TextView tvGuide;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHeart,
      @NonNull TextView tvGuide) {
    this.rootView = rootView;
    this.ivHeart = ivHeart;
    this.tvGuide = tvGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflater return the layout's root; the parent, if any,
    // only shapes its layout parameters.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is invoked on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // When ivHeart is absent the break leaves id as ivHeart's id, so tvGuide is never searched and
    // only ivHeart is reported.
    missingId: {
      id = R.id.ivHeart;
      ImageView ivHeart = ViewBindings.findChildViewById(rootView, id);
      if (ivHeart == null) {
        break missingId;
      }

      id = R.id.tvGuide;
      TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new ActivitySplashBinding((ConstraintLayout) rootView, ivHeart, tvGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
