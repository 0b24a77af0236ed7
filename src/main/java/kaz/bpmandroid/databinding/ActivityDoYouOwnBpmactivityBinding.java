/*
 * Binds the activity_do_you_own_bpmactivity layout, whose root is a RelativeLayout, to typed final
 * fields for a back image button, a header layout, two choice texts and a toolbar title. inflate
 * creates the tree and calls bind, which looks up the five children by id in field order. bind
 * either returns a complete binding or throws naming the first absent id. No child binding is
 * involved.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

public final class ActivityDoYouOwnBpmactivityBinding implements ViewBinding {
  /**
   * Root of the layout, typed as RelativeLayout here and in getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView noButton;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView yesButton;

  private ActivityDoYouOwnBpmactivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull RelativeLayout header, @NonNull TextView noButton,
      @NonNull TextView toolbarTitle, @NonNull TextView yesButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.header = header;
    this.noButton = noButton;
    this.toolbarTitle = toolbarTitle;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoYouOwnBpmactivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so layout params come from whichever container later receives
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoYouOwnBpmactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root; attaching is done separately afterwards.
    View root = inflater.inflate(R.layout.activity_do_you_own_bpmactivity, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, since the constructor call casts it once every lookup has
   * succeeded.
   */
  @NonNull
  public static ActivityDoYouOwnBpmactivityBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its id.
    int id;
    missingId: {
      // Checked in field order. If noButton is absent, id holds R.id.noButton at the break, so the
      // message names it and toolbarTitle and yesButton go unchecked.
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.noButton;
      TextView noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.yesButton;
      TextView yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      return new ActivityDoYouOwnBpmactivityBinding((RelativeLayout) rootView, backButton, header,
          noButton, toolbarTitle, yesButton);
    }
    // Turns the leftover numeric id into its resource name for the message; the resulting
    // NullPointerException is not caught here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
