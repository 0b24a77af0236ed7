/*
 * Binds the row_home_expand_reading layout with the same shape as RowExpandReadingBinding,
 * exposing the root under the name mainCl. inflate builds the tree and passes its root to bind.
 * bind takes the root as mainCl and then looks up four children by id, stopping with a
 * NullPointerException at the first absent one. Only when all four are found does it build the
 * object.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

public final class RowHomeExpandReadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same reference as rootView: bind casts the root into this field instead of looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout mainCl;

  @NonNull
  public final ConstraintLayout rlAddNote;

  @NonNull
  public final ConstraintLayout rlDeleteReading;

  @NonNull
  public final TextView tvAddNote;

  @NonNull
  public final TextView tvDeleteReading;

  private RowHomeExpandReadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainCl, @NonNull ConstraintLayout rlAddNote,
      @NonNull ConstraintLayout rlDeleteReading, @NonNull TextView tvAddNote,
      @NonNull TextView tvDeleteReading) {
    this.rootView = rootView;
    this.mainCl = mainCl;
    this.rlAddNote = rlAddNote;
    this.rlDeleteReading = rlDeleteReading;
    this.tvAddNote = tvAddNote;
    this.tvDeleteReading = tvDeleteReading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHomeExpandReadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Called without a parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHomeExpandReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the row root rather than parent; addView below
    // attaches it when asked and throws NullPointerException on a null parent.
    View root = inflater.inflate(R.layout.row_home_expand_reading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHomeExpandReadingBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    missingId: {
      // Cast ahead of the lookups, so a non-ConstraintLayout root fails with ClassCastException
      // before any missing child could be reported.
      ConstraintLayout mainCl = (ConstraintLayout) rootView;

      // The first null lookup in this sequence decides the message: rlDeleteReading and
      // tvDeleteReading both absent gives rlDeleteReading.
      id = R.id.rlAddNote;
      ConstraintLayout rlAddNote = ViewBindings.findChildViewById(rootView, id);
      if (rlAddNote == null) {
        break missingId;
      }

      id = R.id.rlDeleteReading;
      ConstraintLayout rlDeleteReading = ViewBindings.findChildViewById(rootView, id);
      if (rlDeleteReading == null) {
        break missingId;
      }

      id = R.id.tvAddNote;
      TextView tvAddNote = ViewBindings.findChildViewById(rootView, id);
      if (tvAddNote == null) {
        break missingId;
      }

      id = R.id.tvDeleteReading;
      TextView tvDeleteReading = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteReading == null) {
        break missingId;
      }

      // mainCl and rootView are the same view passed twice.
      return new RowHomeExpandReadingBinding((ConstraintLayout) rootView, mainCl, rlAddNote,
          rlDeleteReading, tvAddNote, tvDeleteReading);
    }
    // Reached only by a break, with id holding the first missing id; getResourceName gives its
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
