/*
 * Binds the row_header_timeline layout: inflate produces the view tree, and bind resolves three
 * children by id, a RecyclerView, a TextView and a plain View, and stores them beside the root.
 * The object is constructed only after all three lookups succeed. The first absent id ends bind
 * with a NullPointerException that names it.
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

public final class RowHeaderTimelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from id rv_subTimeLineData; the field name drops the underscore, so a search for the id
   * name will not find this field.
   */
  @NonNull
  public final RecyclerView rvSubTimeLineData;

  @NonNull
  public final TextView tvDay;

  /**
   * Typed as plain View, so any view class under id view is accepted without a cast.
   */
  @NonNull
  public final View view;

  private RowHeaderTimelineBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSubTimeLineData, @NonNull TextView tvDay, @NonNull View view) {
    this.rootView = rootView;
    this.rvSubTimeLineData = rvSubTimeLineData;
    this.tvDay = tvDay;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHeaderTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHeaderTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the row root that bind needs, not
    // parent.
    View root = inflater.inflate(R.layout.row_header_timeline, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHeaderTimelineBinding bind(@NonNull View rootView) {
    // Leaves the labeled block with the id of the first missing view.
    int id;
    // Checked in the order rv_subTimeLineData, tvDay, view; with tvDay and view both missing, the
    // message names tvDay.
    missingId: {
      id = R.id.rv_subTimeLineData;
      RecyclerView rvSubTimeLineData = ViewBindings.findChildViewById(rootView, id);
      if (rvSubTimeLineData == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, after the lookups, so a wrong root type
      // surfaces only once every child is found.
      return new RowHeaderTimelineBinding((ConstraintLayout) rootView, rvSubTimeLineData, tvDay,
          view);
    }
    // getResourceName turns the id from the failing step into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
