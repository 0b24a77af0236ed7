/*
 * Holds typed references to a pager and a tab strip inside one inflated view tree. The inflate
 * overloads create the tree from the layout resource and pass it to bind. bind finds both children
 * below the root and fails on the first one that is absent; only then does it call the private
 * constructor. The binding keeps no other state, and this class does not link the tab strip to the
 * pager.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import kaz.bpmandroid.R;

/**
 * Binding for R.layout.layout_home_readings: the pager of latest readings and its page dots.
 */
public final class LayoutHomeReadingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 readingViewpager;

  @NonNull
  public final TabLayout tabLayout;

  private LayoutHomeReadingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 readingViewpager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.readingViewpager = readingViewpager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeReadingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout's own root gets no LayoutParams from its layout_ attributes
    // until some parent adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeReadingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_home_readings, parent, false);
    if (attachToParent) {
      // This needs a non-null parent; a null parent with attachToParent true throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeReadingsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.readingViewpager;
      ViewPager2 readingViewpager = ViewBindings.findChildViewById(rootView, id);
      if (readingViewpager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a ConstraintLayout throws
      // ClassCastException after both lookups succeed.
      return new LayoutHomeReadingsBinding((ConstraintLayout) rootView, readingViewpager,
          tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
