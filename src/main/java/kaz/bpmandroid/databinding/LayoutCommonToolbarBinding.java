/*
 * Ties one inflated toolbar view tree to typed fields, so callers reach its icons, texts and
 * panels without doing their own id lookups. Both inflate overloads build the tree and hand it to
 * bind, and a caller that already has the tree can call bind directly. bind checks every required
 * child, then the private constructor stores them. Nothing changes after construction, and getRoot
 * returns the same view that bind received.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

/**
 * Binding for R.layout.layout_common_toolbar, the top bar of the tabs. rlMain is the root itself;
 * rlGraphTop holds the info and share icons of the history tab.
 */
public final class LayoutCommonToolbarBinding implements ViewBinding {
  /**
   * This is the same object as rlMain, because bind stores the root under both names.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ImageView ivReminder;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final RelativeLayout rlGraphTop;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final TextView tvAddData;

  @NonNull
  public final TextView tvTitle;

  private LayoutCommonToolbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivInfo,
      @NonNull ImageView ivReminder, @NonNull ImageView ivShare, @NonNull RelativeLayout rlGraphTop,
      @NonNull RelativeLayout rlMain, @NonNull TextView tvAddData, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivInfo = ivInfo;
    this.ivReminder = ivReminder;
    this.ivShare = ivShare;
    this.rlGraphTop = rlGraphTop;
    this.rlMain = rlMain;
    this.tvAddData = tvAddData;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so that inflate returns the layout's own root rather
    // than the parent. A non-null parent still supplies LayoutParams, and attaching is done by
    // hand on the next lines.
    View root = inflater.inflate(R.layout.layout_common_toolbar, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_reminder;
      ImageView ivReminder = ViewBindings.findChildViewById(rootView, id);
      if (ivReminder == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.rlGraphTop;
      RelativeLayout rlGraphTop = ViewBindings.findChildViewById(rootView, id);
      if (rlGraphTop == null) {
        break missingId;
      }

      // rlMain is the root itself, so it is cast instead of looked up among the children. A root
      // that is not a RelativeLayout throws ClassCastException here, after the four lookups above
      // have already passed.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      id = R.id.tv_AddData;
      TextView tvAddData = ViewBindings.findChildViewById(rootView, id);
      if (tvAddData == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutCommonToolbarBinding((RelativeLayout) rootView, ivInfo, ivReminder, ivShare,
          rlGraphTop, rlMain, tvAddData, tvTitle);
    }
    // id still holds the lookup that failed. If iv_share is absent, for example, the message ends
    // with that view's full resource name in package:id/iv_share form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
