/*
 * Binds row_notes, giving typed access to two image views, a nested ConstraintLayout, a text view,
 * and the root itself as llSubNoteLayout. bind is the single place where views are resolved:
 * inflate creates the tree and hands it over. Four children are looked up in order, and the first
 * absent one aborts with a NullPointerException naming its id.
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

public final class RowNotesBinding implements ViewBinding {
  /**
   * Both getRoot and llSubNoteLayout return this same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDeleteReading;

  @NonNull
  public final ImageView ivEditNote;

  /**
   * Not a child: bind fills this field from rootView with a cast, not a lookup.
   */
  @NonNull
  public final ConstraintLayout llSubNoteLayout;

  @NonNull
  public final ConstraintLayout rlEditDeleteNote;

  @NonNull
  public final TextView tvNotesData;

  /**
   * The parameters are positional, with pairs of the same type: two ImageViews and two
   * ConstraintLayouts. The order in bind's constructor call must match this signature.
   */
  private RowNotesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDeleteReading,
      @NonNull ImageView ivEditNote, @NonNull ConstraintLayout llSubNoteLayout,
      @NonNull ConstraintLayout rlEditDeleteNote, @NonNull TextView tvNotesData) {
    this.rootView = rootView;
    this.ivDeleteReading = ivDeleteReading;
    this.ivEditNote = ivEditNote;
    this.llSubNoteLayout = llSubNoteLayout;
    this.rlEditDeleteNote = rlEditDeleteNote;
    this.tvNotesData = tvNotesData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Adding the row to the parent is handled by the
    // flag below, never by the inflater.
    View root = inflater.inflate(R.layout.row_notes, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowNotesBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.ivDeleteReading;
      ImageView ivDeleteReading = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteReading == null) {
        break missingId;
      }

      id = R.id.ivEditNote;
      ImageView ivEditNote = ViewBindings.findChildViewById(rootView, id);
      if (ivEditNote == null) {
        break missingId;
      }

      // The cast happens without touching id, so a wrong root type throws ClassCastException
      // rather than the missing-view error.
      ConstraintLayout llSubNoteLayout = (ConstraintLayout) rootView;

      id = R.id.rlEditDeleteNote;
      ConstraintLayout rlEditDeleteNote = ViewBindings.findChildViewById(rootView, id);
      if (rlEditDeleteNote == null) {
        break missingId;
      }

      // The layout id is tv_notesData, not the field's spelling.
      id = R.id.tv_notesData;
      TextView tvNotesData = ViewBindings.findChildViewById(rootView, id);
      if (tvNotesData == null) {
        break missingId;
      }

      return new RowNotesBinding((ConstraintLayout) rootView, ivDeleteReading, ivEditNote,
          llSubNoteLayout, rlEditDeleteNote, tvNotesData);
    }
    // For example, if rlEditDeleteNote is absent, id is R.id.rlEditDeleteNote when the block
    // exits, because the llSubNoteLayout step leaves id unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
