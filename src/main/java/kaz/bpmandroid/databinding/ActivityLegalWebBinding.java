/*
 * Binds the activity_legal_web layout, with a RelativeLayout root holding a back image, a header,
 * a WebView and a toolbar title, to typed final fields. inflate builds the tree and calls bind,
 * which finds the four children in field order and passes them to the private constructor. An
 * absent id makes bind throw naming it.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

public final class ActivityLegalWebBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final WebView legalWebView;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityLegalWebBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull RelativeLayout header,
      @NonNull WebView legalWebView, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.header = header;
    this.legalWebView = legalWebView;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLegalWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the root gets layout params only when later added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLegalWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false keeps the returned view as the layout root for
    // bind.
    View root = inflater.inflate(R.layout.activity_legal_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout; the cast in the constructor call fails otherwise, but only
   * after all four lookups pass.
   */
  @NonNull
  public static ActivityLegalWebBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The id is legal_web_view while the field is legalWebView. If this view is absent, the
      // message names legal_web_view and toolbarTitle is not looked up.
      id = R.id.legal_web_view;
      WebView legalWebView = ViewBindings.findChildViewById(rootView, id);
      if (legalWebView == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityLegalWebBinding((RelativeLayout) rootView, backButton, header,
          legalWebView, toolbarTitle);
    }
    // Resolves the id from the failed lookup to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
