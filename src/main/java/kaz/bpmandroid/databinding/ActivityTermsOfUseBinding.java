/*
 * Binds the terms-of-use layout by finding its required views under a RelativeLayout root and
 * holding them in final fields, including a WebView, a read-terms button and a continue button.
 * inflate inflates the layout and delegates to bind. bind searches for each view in a fixed order
 * and builds the instance only when all are present, so a returned binding has no null fields.
 * Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

public final class ActivityTermsOfUseBinding implements ViewBinding {
  /**
   * The view given to bind, after its cast to RelativeLayout, and the only view returned by
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * Held as a TextView rather than a button type, so the view with this id only has to be a
   * TextView or a subclass of it.
   */
  @NonNull
  public final TextView continueButton;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView readTermsButton;

  @NonNull
  public final TextView termsTitle;

  @NonNull
  public final TextView termsUpdatedSubtitle;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final WebView webView;

  /**
   * Assigns the references found by bind and performs no validation of its own.
   */
  private ActivityTermsOfUseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull TextView continueButton,
      @NonNull RelativeLayout header, @NonNull TextView readTermsButton,
      @NonNull TextView termsTitle, @NonNull TextView termsUpdatedSubtitle,
      @NonNull TextView toolbarTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.continueButton = continueButton;
    this.header = header;
    this.readTermsButton = readTermsButton;
    this.termsTitle = termsTitle;
    this.termsUpdatedSubtitle = termsUpdatedSubtitle;
    this.toolbarTitle = toolbarTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsOfUseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsOfUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always off at inflation, so the returned view is the layout's root and not the
    // parent, which only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_terms_of_use, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, because addView is called on the
      // parent directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsOfUseBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // Any failed lookup breaks out to the shared error path, where id still holds the id that was
    // just searched.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.continueButton;
      TextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.readTermsButton;
      TextView readTermsButton = ViewBindings.findChildViewById(rootView, id);
      if (readTermsButton == null) {
        break missingId;
      }

      id = R.id.termsTitle;
      TextView termsTitle = ViewBindings.findChildViewById(rootView, id);
      if (termsTitle == null) {
        break missingId;
      }

      id = R.id.termsUpdatedSubtitle;
      TextView termsUpdatedSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (termsUpdatedSubtitle == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Built only after all lookups succeed; a root that is not a RelativeLayout throws a
      // ClassCastException here.
      return new ActivityTermsOfUseBinding((RelativeLayout) rootView, backButton, continueButton,
          header, readTermsButton, termsTitle, termsUpdatedSubtitle, toolbarTitle, webView);
    }
    // If only webView were absent, every earlier lookup would pass and the message would end in
    // ":id/webView", since that id is assigned last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
