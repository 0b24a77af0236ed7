/*
 * Gives typed, final references to the views of the activity_country_selection layout, so callers
 * don't have to look up each view by id. Both inflate overloads build the layout and pass its root
 * to bind. bind finds each required child, wraps the toolbar child in a
 * LayoutAddDetailsTopbarBinding, and passes everything to the private constructor. A finished
 * instance never changes, and getRoot exposes the root for use as an activity's content view. If
 * any required id is absent, bind throws instead of returning a partly filled binding.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import kaz.bpmandroid.R;
import kaz.bpmandroid.ui.view.CustomTextInputLayout;

public final class ActivityCountrySelectionBinding implements ViewBinding {
  /**
   * Root of the bound layout. It is kept private and reached only through getRoot, which returns
   * it typed as ConstraintLayout rather than View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clImage;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clSub;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextInputEditText countrySelectionEditText;

  @NonNull
  public final CustomTextInputLayout countrySelectionInput;

  @NonNull
  public final TextView datasubtitle;

  @NonNull
  public final ImageView icCloudBackup;

  @NonNull
  public final TextInputEditText langSelectionEditText;

  @NonNull
  public final CustomTextInputLayout langSelectionInput;

  /**
   * Holds the binding object of the included toolbar layout, not a raw View. Views inside the
   * toolbar are therefore reached as fields of this object.
   */
  @NonNull
  public final LayoutAddDetailsTopbarBinding toolbar;

  @NonNull
  public final TextView tvSubNote;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument
   * found by lookup is non-null.
   */
  private ActivityCountrySelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clImage, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clSub, @NonNull MaterialButton continueButton,
      @NonNull TextInputEditText countrySelectionEditText,
      @NonNull CustomTextInputLayout countrySelectionInput, @NonNull TextView datasubtitle,
      @NonNull ImageView icCloudBackup, @NonNull TextInputEditText langSelectionEditText,
      @NonNull CustomTextInputLayout langSelectionInput,
      @NonNull LayoutAddDetailsTopbarBinding toolbar, @NonNull TextView tvSubNote) {
    this.rootView = rootView;
    this.clImage = clImage;
    this.clMain = clMain;
    this.clSub = clSub;
    this.continueButton = continueButton;
    this.countrySelectionEditText = countrySelectionEditText;
    this.countrySelectionInput = countrySelectionInput;
    this.datasubtitle = datasubtitle;
    this.icCloudBackup = icCloudBackup;
    this.langSelectionEditText = langSelectionEditText;
    this.langSelectionInput = langSelectionInput;
    this.toolbar = toolbar;
    this.tvSubNote = tvSubNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCountrySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The root therefore gets no layout params from a
    // parent until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCountrySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout params for the root. It always passes
    // false, so the call returns the layout's own root rather than the parent, and bind gets the
    // right view either way.
    View root = inflater.inflate(R.layout.activity_country_selection, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout, because the constructor call casts it. Another
   * root type throws ClassCastException, but only after every lookup has succeeded.
   */
  @NonNull
  public static ActivityCountrySelectionBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its id.
    int id;
    missingId: {
      // Lookups run in field order, so the first absent id is the one reported. For example, with
      // clImage present and clMain absent, id still holds R.id.clMain at the break, the message
      // names clMain, and the later ids are never checked.
      id = R.id.clImage;
      ConstraintLayout clImage = ViewBindings.findChildViewById(rootView, id);
      if (clImage == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.clSub;
      ConstraintLayout clSub = ViewBindings.findChildViewById(rootView, id);
      if (clSub == null) {
        break missingId;
      }

      id = R.id.continueButton;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.countrySelectionEditText;
      TextInputEditText countrySelectionEditText = ViewBindings.findChildViewById(rootView, id);
      if (countrySelectionEditText == null) {
        break missingId;
      }

      id = R.id.countrySelectionInput;
      CustomTextInputLayout countrySelectionInput = ViewBindings.findChildViewById(rootView, id);
      if (countrySelectionInput == null) {
        break missingId;
      }

      id = R.id.datasubtitle;
      TextView datasubtitle = ViewBindings.findChildViewById(rootView, id);
      if (datasubtitle == null) {
        break missingId;
      }

      // The id names use underscores while the fields are camel case: ic_cloud_backup here and
      // tv_sub_note below map to icCloudBackup and tvSubNote.
      id = R.id.ic_cloud_backup;
      ImageView icCloudBackup = ViewBindings.findChildViewById(rootView, id);
      if (icCloudBackup == null) {
        break missingId;
      }

      id = R.id.langSelectionEditText;
      TextInputEditText langSelectionEditText = ViewBindings.findChildViewById(rootView, id);
      if (langSelectionEditText == null) {
        break missingId;
      }

      id = R.id.langSelectionInput;
      CustomTextInputLayout langSelectionInput = ViewBindings.findChildViewById(rootView, id);
      if (langSelectionInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because it is only handed to LayoutAddDetailsTopbarBinding.bind,
      // whose result is what gets stored. Nothing here catches an exception thrown by that call.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutAddDetailsTopbarBinding binding_toolbar = LayoutAddDetailsTopbarBinding.bind(toolbar);

      id = R.id.tv_sub_note;
      TextView tvSubNote = ViewBindings.findChildViewById(rootView, id);
      if (tvSubNote == null) {
        break missingId;
      }

      // Reached only when all twelve lookups above returned non-null.
      return new ActivityCountrySelectionBinding((ConstraintLayout) rootView, clImage, clMain,
          clSub, continueButton, countrySelectionEditText, countrySelectionInput, datasubtitle,
          icCloudBackup, langSelectionEditText, langSelectionInput, binding_toolbar, tvSubNote);
    }
    // Converts the numeric id left by the break into its full resource name (package, type and
    // entry) for the message. getResourceName throws Resources.NotFoundException if the id has no
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absent view as a NullPointerException that nothing here catches. It therefore
    // surfaces from bind or from whichever inflate overload called it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
