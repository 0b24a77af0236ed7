/*
 * Binds the row_expand_reading layout: inflate builds the view tree and passes its root to bind,
 * which finds four children by id and keeps them with the root in final fields. The root itself
 * serves as clMain, so only those four children can be missing. If any one is, bind throws with
 * that id's name instead of returning a partly filled object.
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

public final class RowExpandReadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, taken by casting the root rather than by an id lookup, so there
   * is no separate child with this role.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout rlAddNote;

  @NonNull
  public final ConstraintLayout rlDeleteReading;

  @NonNull
  public final TextView tvAddNote;

  @NonNull
  public final TextView tvDeleteReading;

  private RowExpandReadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull ConstraintLayout rlAddNote,
      @NonNull ConstraintLayout rlDeleteReading, @NonNull TextView tvAddNote,
      @NonNull TextView tvDeleteReading) {
    this.rootView = rootView;
    this.clMain = clMain;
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
  public static RowExpandReadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the new root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowExpandReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the row root rather than parent; any attaching
    // is done by addView below, which throws NullPointerException when parent is null.
    View root = inflater.inflate(R.layout.row_expand_reading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowExpandReadingBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child exists.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      // The lookups run in this order and the first null decides the reported id; with rlAddNote
      // and tvAddNote both absent, the message names rlAddNote.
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

      // rootView and clMain are passed as the same reference, so both fields point to one view.
      return new RowExpandReadingBinding((ConstraintLayout) rootView, clMain, rlAddNote,
          rlDeleteReading, tvAddNote, tvDeleteReading);
    }
    // getResourceName converts the id left by the break into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
