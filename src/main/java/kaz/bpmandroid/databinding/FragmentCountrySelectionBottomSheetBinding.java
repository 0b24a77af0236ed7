/*
 * Holds typed references to the views of the fragment_country_selection_bottom_sheet layout, whose
 * root must be a LinearLayout. Either inflate overload builds the tree and passes it to bind. bind
 * looks up the recycler view, the header and the disclaimer text in that order and stores all
 * three in final fields. The first one that is absent ends bind with a NullPointerException naming
 * its id, so no field is null once an instance exists.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

public final class FragmentCountrySelectionBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView countriesRecyclerView;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView tvDisclaimer;

  private FragmentCountrySelectionBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView countriesRecyclerView, @NonNull TextView header,
      @NonNull TextView tvDisclaimer) {
    this.rootView = rootView;
    this.countriesRecyclerView = countriesRecyclerView;
    this.header = header;
    this.tvDisclaimer = tvDisclaimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountrySelectionBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountrySelectionBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_country_selection_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountrySelectionBottomSheetBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.countriesRecyclerView;
      RecyclerView countriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (countriesRecyclerView == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.tvDisclaimer;
      TextView tvDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (tvDisclaimer == null) {
        break missingId;
      }

      return new FragmentCountrySelectionBottomSheetBinding((LinearLayout) rootView,
          countriesRecyclerView, header, tvDisclaimer);
    }
    // At this point id still holds the lookup that failed. For example, with the recycler view and
    // header present but tvDisclaimer absent, the message ends with the resource name of
    // R.id.tvDisclaimer, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
