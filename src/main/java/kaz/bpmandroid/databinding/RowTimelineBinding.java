/*
 * Binds row_timeline: three text views, a nested RecyclerView, and the root itself, exposed as
 * relativeLayout. bind casts the root first and then resolves the four children in order. Any
 * absent child stops construction and raises a NullPointerException naming that id. inflate
 * creates the tree and always goes through bind.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

public final class RowTimelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared ConstraintLayout and set to the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  /**
   * Looked up as RecyclerView, so the layout element with this id must be that class or a
   * subclass.
   */
  @NonNull
  public final RecyclerView rvSubData;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvMonth;

  private RowTimelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout relativeLayout, @NonNull RecyclerView rvSubData,
      @NonNull TextView tvDate, @NonNull TextView tvDay, @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.relativeLayout = relativeLayout;
    this.rvSubData = rvSubData;
    this.tvDate = tvDate;
    this.tvDay = tvDay;
    this.tvMonth = tvMonth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params for the root, and attaching waits for the flag check
    // below.
    View root = inflater.inflate(R.layout.row_timeline, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTimelineBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    missingId: {
      // Runs before id is first assigned. That is still valid Java, because every break below
      // follows an assignment to id. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      // The layout id is rv_subData, not the field's spelling.
      id = R.id.rv_subData;
      RecyclerView rvSubData = ViewBindings.findChildViewById(rootView, id);
      if (rvSubData == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, and relativeLayout receives the same
      // object.
      return new RowTimelineBinding((ConstraintLayout) rootView, relativeLayout, rvSubData, tvDate,
          tvDay, tvMonth);
    }
    // For example, if only tvDay is absent, tvDate has already been found, id holds R.id.tvDay,
    // and tvMonth is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
