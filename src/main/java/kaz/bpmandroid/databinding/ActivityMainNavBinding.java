/*
 * Binds the activity_main_nav layout, whose root holds a BottomNavigationView and a FrameLayout.
 * inflate creates the tree and calls bind, which checks that both views exist before it builds the
 * binding. If one is missing, construction stops with a NullPointerException that names its id.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import kaz.bpmandroid.R;

/**
 * Binding for R.layout.activity_main_nav: the tab fragments go into navHostContainer, above the
 * bottom navigation.
 */
public final class ActivityMainNavBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final FrameLayout navHostContainer;

  private ActivityMainNavBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigationView, @NonNull FrameLayout navHostContainer) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.navHostContainer = navHostContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not parent, comes back because attachToParent is passed as false.
    // Attaching is done separately below, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainNavBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // The labelled block lets each failed lookup jump with one break to the single error path
    // after it.
    missingId: {
      id = R.id.bottomNavigationView;
      // bottomNavigationView is checked first, so if both views are missing the error names it.
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.navHostContainer;
      FrameLayout navHostContainer = ViewBindings.findChildViewById(rootView, id);
      if (navHostContainer == null) {
        break missingId;
      }

      // rootView is cast without a check, so a layout root of any class other than
      // ConstraintLayout throws ClassCastException.
      return new ActivityMainNavBinding((ConstraintLayout) rootView, bottomNavigationView,
          navHostContainer);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
