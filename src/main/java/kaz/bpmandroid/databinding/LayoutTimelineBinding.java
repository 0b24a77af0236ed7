/*
 * Binds an inflated view tree that holds a RecyclerView, so callers get the list as a typed field.
 * inflate creates the tree and passes it to bind, which looks for the list among the root's
 * descendants. If the list is absent, bind throws NullPointerException naming its id; otherwise
 * the root and the list are stored in final fields.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

/**
 * Binding for R.layout.layout_timeline: the history list.
 */
public final class LayoutTimelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvMainTimeList;

  private LayoutTimelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvMainTimeList) {
    this.rootView = rootView;
    this.rvMainTimeList = rvMainTimeList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimelineBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.rv_MainTimeList;
      // findChildViewById searches the root's children and their subtrees, not the root itself. A
      // layout whose root carried this id would therefore still fail.
      RecyclerView rvMainTimeList = ViewBindings.findChildViewById(rootView, id);
      if (rvMainTimeList == null) {
        break missingId;
      }

      // No adapter or layout manager is set here; the list is handed over exactly as inflated.
      return new LayoutTimelineBinding((ConstraintLayout) rootView, rvMainTimeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
