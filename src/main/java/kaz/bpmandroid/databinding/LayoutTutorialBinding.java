/*
 * Gives typed access to the views of the layout_tutorial layout: a TextView named
 * btnAddManualReading, an ImageView and a TextView. inflate builds the tree from
 * R.layout.layout_tutorial and passes its root to bind. bind finds each view by ID under that root
 * and returns an immutable instance holding them, or throws a NullPointerException naming the
 * first ID it could not find.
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

public final class LayoutTutorialBinding implements ViewBinding {
  /**
   * Holds the root as a ConstraintLayout; bind fails with a ClassCastException at the cast if the
   * supplied root is another type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAddManualReading;

  @NonNull
  public final ImageView ivHeart;

  @NonNull
  public final TextView tvGuide;

  private LayoutTutorialBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAddManualReading, @NonNull ImageView ivHeart,
      @NonNull TextView tvGuide) {
    this.rootView = rootView;
    this.btnAddManualReading = btnAddManualReading;
    this.ivHeart = ivHeart;
    this.tvGuide = tvGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflater return the layout root itself; the parent
    // only supplies layout params until the manual addView below.
    View root = inflater.inflate(R.layout.layout_tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTutorialBinding bind(@NonNull View rootView) {
    int id;
    // The three lookups run in a fixed order (btnAddManualReading, ivHeart, tvGuide). If ivHeart
    // is missing, tvGuide is never searched and the message names ivHeart.
    missingId: {
      id = R.id.btnAddManualReading;
      TextView btnAddManualReading = ViewBindings.findChildViewById(rootView, id);
      if (btnAddManualReading == null) {
        break missingId;
      }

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

      // Reached only when all three lookups succeeded, so no field of the new instance is null.
      return new LayoutTutorialBinding((ConstraintLayout) rootView, btnAddManualReading, ivHeart,
          tvGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
