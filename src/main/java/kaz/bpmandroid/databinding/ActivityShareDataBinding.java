/*
 * Binds the share-data layout, whose ConstraintLayout root holds date inputs, a report button,
 * status texts, a WebView and an included top bar. inflate inflates the layout and hands its root
 * to bind. bind looks up each required view, wraps the included top bar in its own
 * LayoutAddDetailsTopbarBinding, and only then builds the instance. Any required view that is
 * absent stops construction with a NullPointerException naming its id, so every field of a
 * returned binding is set.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kaz.bpmandroid.R;

public final class ActivityShareDataBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout cvEndDate;

  @NonNull
  public final TextInputLayout cvStartDate;

  @NonNull
  public final MaterialButton emailReport;

  @NonNull
  public final TextInputEditText endDate;

  @NonNull
  public final TextInputEditText startDate;

  /**
   * Unlike the other fields this is a nested binding for the included top bar, not a plain view,
   * so its own views are reached through it.
   */
  @NonNull
  public final LayoutAddDetailsTopbarBinding toolbar;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final TextView tvReportReady;

  @NonNull
  public final TextView tvValidationDisplay;

  @NonNull
  public final WebView webview;

  /**
   * Stores what bind resolved, including the nested toolbar binding, without any checks of its
   * own.
   */
  private ActivityShareDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout cvEndDate, @NonNull TextInputLayout cvStartDate,
      @NonNull MaterialButton emailReport, @NonNull TextInputEditText endDate,
      @NonNull TextInputEditText startDate, @NonNull LayoutAddDetailsTopbarBinding toolbar,
      @NonNull TextView tvMainTitle, @NonNull TextView tvReportReady,
      @NonNull TextView tvValidationDisplay, @NonNull WebView webview) {
    this.rootView = rootView;
    this.cvEndDate = cvEndDate;
    this.cvStartDate = cvStartDate;
    this.emailReport = emailReport;
    this.endDate = endDate;
    this.startDate = startDate;
    this.toolbar = toolbar;
    this.tvMainTitle = tvMainTitle;
    this.tvReportReady = tvReportReady;
    this.tvValidationDisplay = tvValidationDisplay;
    this.webview = webview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is requested as false so the inflater returns the inflated root; the parent only
    // provides layout parameters for it.
    View root = inflater.inflate(R.layout.activity_share_data, parent, false);
    // Choosing to attach requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareDataBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // A break from any lookup leaves this block with id holding the id that was not found, which
    // the error path then reports.
    missingId: {
      id = R.id.cv_endDate;
      TextInputLayout cvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (cvEndDate == null) {
        break missingId;
      }

      id = R.id.cv_startDate;
      TextInputLayout cvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (cvStartDate == null) {
        break missingId;
      }

      id = R.id.emailReport;
      MaterialButton emailReport = ViewBindings.findChildViewById(rootView, id);
      if (emailReport == null) {
        break missingId;
      }

      id = R.id.endDate;
      TextInputEditText endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.startDate;
      TextInputEditText startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because the included layout's root is handed on to the nested
      // binding rather than stored directly.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind checks the top bar's own views; it is not wrapped in a try, so any
      // exception it throws propagates out of this bind unchanged.
      LayoutAddDetailsTopbarBinding binding_toolbar = LayoutAddDetailsTopbarBinding.bind(toolbar);

      id = R.id.tvMainTitle;
      TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.tv_reportReady;
      TextView tvReportReady = ViewBindings.findChildViewById(rootView, id);
      if (tvReportReady == null) {
        break missingId;
      }

      id = R.id.tv_validationDisplay;
      TextView tvValidationDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvValidationDisplay == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Reached only after every lookup passed and the nested binding was built; the root must be
      // a ConstraintLayout for this cast to succeed.
      return new ActivityShareDataBinding((ConstraintLayout) rootView, cvEndDate, cvStartDate,
          emailReport, endDate, startDate, binding_toolbar, tvMainTitle, tvReportReady,
          tvValidationDisplay, webview);
    }
    // Converts the failing id into its resource name, for example "tv_reportReady" as the entry
    // part if that was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
