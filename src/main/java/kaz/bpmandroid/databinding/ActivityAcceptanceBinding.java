/*
 * Binds the acceptance screen layout to typed fields, so callers reach its buttons, check boxes,
 * containers and text views without doing their own id lookups. The inflate overloads load the
 * layout and pass its top view to bind. bind looks up each required child by id and fails on the
 * first one that is absent; otherwise it hands them all to the private constructor. The object
 * holds only final references, so it reflects the view tree as it was at bind time and keeps no
 * other state.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import kaz.bpmandroid.R;

public final class ActivityAcceptanceBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the given view to that type, so any other root type
   * fails with a ClassCastException before the constructor runs.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton acceptButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final CheckBox chkHealthData;

  @NonNull
  public final CheckBox chkPrivacy;

  @NonNull
  public final CheckBox chkTerms;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView policyTitle;

  @NonNull
  public final RelativeLayout rlAccept;

  @NonNull
  public final RelativeLayout rlHealthData;

  @NonNull
  public final RelativeLayout rlTerms;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvHealthData;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvterms;

  /**
   * Reached only through bind, after every argument has been found non-null; it stores the
   * references and does no checks of its own.
   */
  private ActivityAcceptanceBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton acceptButton, @NonNull ImageButton backButton,
      @NonNull LinearLayout buttons, @NonNull CheckBox chkHealthData, @NonNull CheckBox chkPrivacy,
      @NonNull CheckBox chkTerms, @NonNull RelativeLayout header, @NonNull TextView policyTitle,
      @NonNull RelativeLayout rlAccept, @NonNull RelativeLayout rlHealthData,
      @NonNull RelativeLayout rlTerms, @NonNull TextView toolbarTitle,
      @NonNull TextView tvHealthData, @NonNull TextView tvPolicy, @NonNull TextView tvterms) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.backButton = backButton;
    this.buttons = buttons;
    this.chkHealthData = chkHealthData;
    this.chkPrivacy = chkPrivacy;
    this.chkTerms = chkTerms;
    this.header = header;
    this.policyTitle = policyTitle;
    this.rlAccept = rlAccept;
    this.rlHealthData = rlHealthData;
    this.rlTerms = rlTerms;
    this.toolbarTitle = toolbarTitle;
    this.tvHealthData = tvHealthData;
    this.tvPolicy = tvPolicy;
    this.tvterms = tvterms;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, the exact type stored at construction,
   * so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to turn them into
   * layout params, and the view stays detached until the caller adds it.
   */
  @NonNull
  public static ActivityAcceptanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcceptanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own top view rather than the parent,
    // and bind needs that view; a non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_acceptance, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly. The view is added before binding, so if bind throws, the view stays attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAcceptanceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error.
    int id;
    // The lookups run in a fixed order from acceptButton to tvterms, and that order decides which
    // id is reported. If acceptButton is found but backButton is not, the break comes after id was
    // set to R.id.backButton. The message then names backButton, even if later views are missing
    // too.
    missingId: {
      id = R.id.acceptButton;
      MaterialButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.chkHealthData;
      CheckBox chkHealthData = ViewBindings.findChildViewById(rootView, id);
      if (chkHealthData == null) {
        break missingId;
      }

      id = R.id.chkPrivacy;
      CheckBox chkPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (chkPrivacy == null) {
        break missingId;
      }

      id = R.id.chkTerms;
      CheckBox chkTerms = ViewBindings.findChildViewById(rootView, id);
      if (chkTerms == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.policyTitle;
      TextView policyTitle = ViewBindings.findChildViewById(rootView, id);
      if (policyTitle == null) {
        break missingId;
      }

      id = R.id.rlAccept;
      RelativeLayout rlAccept = ViewBindings.findChildViewById(rootView, id);
      if (rlAccept == null) {
        break missingId;
      }

      id = R.id.rlHealthData;
      RelativeLayout rlHealthData = ViewBindings.findChildViewById(rootView, id);
      if (rlHealthData == null) {
        break missingId;
      }

      id = R.id.rlTerms;
      RelativeLayout rlTerms = ViewBindings.findChildViewById(rootView, id);
      if (rlTerms == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvHealthData;
      TextView tvHealthData = ViewBindings.findChildViewById(rootView, id);
      if (tvHealthData == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tvterms;
      TextView tvterms = ViewBindings.findChildViewById(rootView, id);
      if (tvterms == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast requires the view passed to bind
      // to be a RelativeLayout.
      return new ActivityAcceptanceBinding((RelativeLayout) rootView, acceptButton, backButton,
          buttons, chkHealthData, chkPrivacy, chkTerms, header, policyTitle, rlAccept, rlHealthData,
          rlTerms, toolbarTitle, tvHealthData, tvPolicy, tvterms);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the error shows a
    // readable name ending in id/backButton rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
