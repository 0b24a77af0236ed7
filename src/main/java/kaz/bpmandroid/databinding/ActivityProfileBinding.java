/*
 * Wraps the inflated profile layout and keeps a typed, non-null reference to each required view,
 * so callers read fields instead of searching by id. An instance comes either from inflate, which
 * inflates the layout and then passes its root to bind, or from bind called directly on a view
 * tree the caller already owns. bind checks every required view before the private constructor
 * runs, so no instance exists with a null field. A layout lacking any of those views ends in a
 * NullPointerException that names the id, and getRoot returns the RelativeLayout under which all
 * the fields sit.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import kaz.bpmandroid.R;
import kaz.bpmandroid.ui.view.CustomTextInputLayout;

public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the same object that was handed to bind,
   * after the cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final CardView clEdit;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final CustomTextInputLayout cvBirthday;

  @NonNull
  public final CustomTextInputLayout cvEmail;

  @NonNull
  public final CustomTextInputLayout cvFirstName;

  @NonNull
  public final CustomTextInputLayout cvGender;

  @NonNull
  public final CustomTextInputLayout cvLastName;

  @NonNull
  public final TextInputEditText dateOfBirth;

  @NonNull
  public final TextInputEditText firstName;

  @NonNull
  public final TextInputEditText gender;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextInputEditText lastName;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextInputEditText tvEmail;

  @NonNull
  public final TextView tvPer;

  @NonNull
  public final TextView tvRequired;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvValidationDisplay;

  /**
   * Only stores references and does no lookups or checks of its own, so it depends on bind having
   * found every view and cast the root first.
   */
  private ActivityProfileBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton backButton,
      @NonNull TextView cancelButton, @NonNull CardView clEdit,
      @NonNull MaterialButton continueButton, @NonNull CustomTextInputLayout cvBirthday,
      @NonNull CustomTextInputLayout cvEmail, @NonNull CustomTextInputLayout cvFirstName,
      @NonNull CustomTextInputLayout cvGender, @NonNull CustomTextInputLayout cvLastName,
      @NonNull TextInputEditText dateOfBirth, @NonNull TextInputEditText firstName,
      @NonNull TextInputEditText gender, @NonNull RelativeLayout header, @NonNull ImageView ivEdit,
      @NonNull TextInputEditText lastName, @NonNull TextView toolbarTitle,
      @NonNull TextInputEditText tvEmail, @NonNull TextView tvPer, @NonNull TextView tvRequired,
      @NonNull TextView tvSkip, @NonNull TextView tvValidationDisplay) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.clEdit = clEdit;
    this.continueButton = continueButton;
    this.cvBirthday = cvBirthday;
    this.cvEmail = cvEmail;
    this.cvFirstName = cvFirstName;
    this.cvGender = cvGender;
    this.cvLastName = cvLastName;
    this.dateOfBirth = dateOfBirth;
    this.firstName = firstName;
    this.gender = gender;
    this.header = header;
    this.ivEdit = ivEdit;
    this.lastName = lastName;
    this.toolbarTitle = toolbarTitle;
    this.tvEmail = tvEmail;
    this.tvPer = tvPer;
    this.tvRequired = tvRequired;
    this.tvSkip = tvSkip;
    this.tvValidationDisplay = tvValidationDisplay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false gives a detached root whose top-level layout
    // attributes are not resolved against any parent; placing it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes can be resolved against it.
    // Attachment is always requested as false so that LayoutInflater returns the inflated root
    // itself rather than the parent, which is the view bind has to receive.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      // Attaching happens here by hand after inflation; attachToParent true therefore needs a
      // non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // The labeled block lets every failed lookup jump to the shared error path with a single
    // break, while id still holds the value of the lookup that failed.
    missingId: {
      // id is set before each lookup rather than after, so at a break it names the view that was
      // not found.
      id = R.id.backButton;
      // The lookup's generic return type is cast to the variable's type, so a view with this id
      // but another class fails here with a ClassCastException instead of being reported as
      // missing.
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.clEdit;
      CardView clEdit = ViewBindings.findChildViewById(rootView, id);
      if (clEdit == null) {
        break missingId;
      }

      id = R.id.continueButton;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.cv_birthday;
      CustomTextInputLayout cvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (cvBirthday == null) {
        break missingId;
      }

      id = R.id.cv_email;
      CustomTextInputLayout cvEmail = ViewBindings.findChildViewById(rootView, id);
      if (cvEmail == null) {
        break missingId;
      }

      id = R.id.cv_firstName;
      CustomTextInputLayout cvFirstName = ViewBindings.findChildViewById(rootView, id);
      if (cvFirstName == null) {
        break missingId;
      }

      id = R.id.cv_gender;
      CustomTextInputLayout cvGender = ViewBindings.findChildViewById(rootView, id);
      if (cvGender == null) {
        break missingId;
      }

      id = R.id.cv_lastName;
      CustomTextInputLayout cvLastName = ViewBindings.findChildViewById(rootView, id);
      if (cvLastName == null) {
        break missingId;
      }

      id = R.id.dateOfBirth;
      TextInputEditText dateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirth == null) {
        break missingId;
      }

      id = R.id.firstName;
      TextInputEditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.gender;
      TextInputEditText gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.lastName;
      TextInputEditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextInputEditText tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvPer;
      TextView tvPer = ViewBindings.findChildViewById(rootView, id);
      if (tvPer == null) {
        break missingId;
      }

      id = R.id.tv_required;
      TextView tvRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvRequired == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tv_validationDisplay;
      TextView tvValidationDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvValidationDisplay == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root passed to bind must be a
      // RelativeLayout, otherwise this cast throws a ClassCastException rather than the
      // missing-view error.
      return new ActivityProfileBinding((RelativeLayout) rootView, backButton, cancelButton, clEdit,
          continueButton, cvBirthday, cvEmail, cvFirstName, cvGender, cvLastName, dateOfBirth,
          firstName, gender, header, ivEdit, lastName, toolbarTitle, tvEmail, tvPer, tvRequired,
          tvSkip, tvValidationDisplay);
    }
    // Reached only through a break. The resource name has the package:type/entry form, so if
    // backButton is found but cancelButton is not, the message ends with the app package followed
    // by ":id/cancelButton".
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported only by this exception; no partially filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
