/*
 * Binds a small indicator layout: a ConstraintLayout root holding the ivDia and tvDia pair and the
 * ivSys and tvSys pair. bind looks up ivDia, ivSys, tvDia and tvSys in that order and builds the
 * object only if all four are found. The first missing one aborts with a NullPointerException
 * naming its resource.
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

public final class LayGraphIndicationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDia;

  @NonNull
  public final ImageView ivSys;

  @NonNull
  public final TextView tvDia;

  @NonNull
  public final TextView tvSys;

  private LayGraphIndicationBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDia,
      @NonNull ImageView ivSys, @NonNull TextView tvDia, @NonNull TextView tvSys) {
    this.rootView = rootView;
    this.ivDia = ivDia;
    this.ivSys = ivSys;
    this.tvDia = tvDia;
    this.tvSys = tvSys;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayGraphIndicationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayGraphIndicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is not attached during inflation, so inflate returns this layout's root, which
    // bind requires; the parent argument only shapes layout parameters.
    final View root = inflater.inflate(R.layout.lay_graph_indication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayGraphIndicationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable carries whichever lookup failed out of this block; with ivDia present and
    // ivSys missing, for example, the thrown message names ivSys, and tvDia and tvSys are never
    // searched.
    missingId: {
      id = R.id.ivDia;
      ImageView ivDia = ViewBindings.findChildViewById(rootView, id);
      if (ivDia == null) {
        break missingId;
      }

      id = R.id.ivSys;
      ImageView ivSys = ViewBindings.findChildViewById(rootView, id);
      if (ivSys == null) {
        break missingId;
      }

      id = R.id.tvDia;
      TextView tvDia = ViewBindings.findChildViewById(rootView, id);
      if (tvDia == null) {
        break missingId;
      }

      id = R.id.tvSys;
      TextView tvSys = ViewBindings.findChildViewById(rootView, id);
      if (tvSys == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new LayGraphIndicationBinding((ConstraintLayout) rootView, ivDia, ivSys, tvDia, tvSys);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
