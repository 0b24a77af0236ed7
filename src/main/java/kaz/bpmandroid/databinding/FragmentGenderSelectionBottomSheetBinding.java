/*
 * Binds the fragment_gender_selection_bottom_sheet layout: a LinearLayout root with a header and
 * three RelativeLayout rows, each paired with a TextView. inflate creates the tree, and bind
 * collects the seven children by id into final fields that callers read directly. No state is kept
 * beyond these references, so one instance belongs to one inflated tree.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

public final class FragmentGenderSelectionBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final RelativeLayout rvFemale;

  @NonNull
  public final RelativeLayout rvMale;

  @NonNull
  public final RelativeLayout rvOthers;

  @NonNull
  public final TextView tvFemale;

  @NonNull
  public final TextView tvMale;

  @NonNull
  public final TextView tvOthers;

  /**
   * Only bind calls this, so each field is non-null by the time any caller sees it.
   */
  private FragmentGenderSelectionBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView header, @NonNull RelativeLayout rvFemale, @NonNull RelativeLayout rvMale,
      @NonNull RelativeLayout rvOthers, @NonNull TextView tvFemale, @NonNull TextView tvMale,
      @NonNull TextView tvOthers) {
    this.rootView = rootView;
    this.header = header;
    this.rvFemale = rvFemale;
    this.rvMale = rvMale;
    this.rvOthers = rvOthers;
    this.tvFemale = tvFemale;
    this.tvMale = tvMale;
    this.tvOthers = tvOthers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGenderSelectionBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment; the result is not placed in any
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGenderSelectionBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated root rather than the parent, and
    // that root is what bind needs.
    View root = inflater.inflate(R.layout.fragment_gender_selection_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGenderSelectionBottomSheetBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // The labelled block gives one exit for all seven failure paths. A return inside it means
    // success; reaching the code after it means one lookup failed.
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.rvFemale;
      RelativeLayout rvFemale = ViewBindings.findChildViewById(rootView, id);
      if (rvFemale == null) {
        break missingId;
      }

      id = R.id.rvMale;
      RelativeLayout rvMale = ViewBindings.findChildViewById(rootView, id);
      if (rvMale == null) {
        break missingId;
      }

      id = R.id.rvOthers;
      RelativeLayout rvOthers = ViewBindings.findChildViewById(rootView, id);
      if (rvOthers == null) {
        break missingId;
      }

      id = R.id.tvFemale;
      TextView tvFemale = ViewBindings.findChildViewById(rootView, id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tvMale;
      TextView tvMale = ViewBindings.findChildViewById(rootView, id);
      if (tvMale == null) {
        break missingId;
      }

      id = R.id.tvOthers;
      TextView tvOthers = ViewBindings.findChildViewById(rootView, id);
      if (tvOthers == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout root, and the argument order must match the
      // constructor's parameter list.
      return new FragmentGenderSelectionBottomSheetBinding((LinearLayout) rootView, header,
          rvFemale, rvMale, rvOthers, tvFemale, tvMale, tvOthers);
    }
    // If rvMale is missing, for example, the checks stop at the third lookup and id still equals
    // R.id.rvMale, whose resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
