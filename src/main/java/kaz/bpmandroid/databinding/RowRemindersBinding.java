/*
 * Binds row_reminders, whose root is a RelativeLayout, and exposes thirteen typed views. Twelve
 * are looked up as children, and one, reminderRoot, is the root itself. inflate builds the tree
 * and always delegates to bind. bind resolves each child in declaration order and throws a
 * NullPointerException naming the first id not found, so no partially filled holder is ever
 * returned. The fields mix TextView, ImageView, LinearLayout and RelativeLayout, and each must
 * match the class the layout uses for that id.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

public final class RowRemindersBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, and getRoot returns this narrower type, so callers get a
   * RelativeLayout without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView reminderAdditionalInfo;

  /**
   * Declared LinearLayout. If the layout uses a different class for this id, the assignment in
   * bind throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LinearLayout reminderAdditionalInfoLayout;

  @NonNull
  public final TextView reminderAdditionalInfoTitle;

  @NonNull
  public final ImageView reminderDelete;

  @NonNull
  public final ImageView reminderEdit;

  @NonNull
  public final RelativeLayout reminderExpandLayout;

  @NonNull
  public final RelativeLayout reminderMainLayout;

  @NonNull
  public final TextView reminderNextDate;

  @NonNull
  public final LinearLayout reminderNextDateLayout;

  /**
   * The same object as rootView, filled in bind by a cast rather than a lookup.
   */
  @NonNull
  public final RelativeLayout reminderRoot;

  @NonNull
  public final TextView reminderSubtitle;

  @NonNull
  public final TextView reminderTypeText;

  /**
   * Fourteen parameters are passed positionally, including five TextViews, three RelativeLayouts
   * and two LinearLayouts. Reordering the arguments in bind would still compile but would bind the
   * wrong views.
   */
  private RowRemindersBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrow,
      @NonNull TextView reminderAdditionalInfo,
      @NonNull LinearLayout reminderAdditionalInfoLayout,
      @NonNull TextView reminderAdditionalInfoTitle, @NonNull ImageView reminderDelete,
      @NonNull ImageView reminderEdit, @NonNull RelativeLayout reminderExpandLayout,
      @NonNull RelativeLayout reminderMainLayout, @NonNull TextView reminderNextDate,
      @NonNull LinearLayout reminderNextDateLayout, @NonNull RelativeLayout reminderRoot,
      @NonNull TextView reminderSubtitle, @NonNull TextView reminderTypeText) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.reminderAdditionalInfo = reminderAdditionalInfo;
    this.reminderAdditionalInfoLayout = reminderAdditionalInfoLayout;
    this.reminderAdditionalInfoTitle = reminderAdditionalInfoTitle;
    this.reminderDelete = reminderDelete;
    this.reminderEdit = reminderEdit;
    this.reminderExpandLayout = reminderExpandLayout;
    this.reminderMainLayout = reminderMainLayout;
    this.reminderNextDate = reminderNextDate;
    this.reminderNextDateLayout = reminderNextDateLayout;
    this.reminderRoot = reminderRoot;
    this.reminderSubtitle = reminderSubtitle;
    this.reminderTypeText = reminderTypeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowRemindersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowRemindersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create layout params for the root. The flag is held at
    // false so the code below controls attachment.
    View root = inflater.inflate(R.layout.row_reminders, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowRemindersBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    missingId: {
      // The layout id is iv_arrow, spelled differently from the field ivArrow.
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.reminderAdditionalInfo;
      TextView reminderAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (reminderAdditionalInfo == null) {
        break missingId;
      }

      id = R.id.reminderAdditionalInfoLayout;
      // Declared LinearLayout, so the generic lookup result is cast to that type on assignment.
      LinearLayout reminderAdditionalInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (reminderAdditionalInfoLayout == null) {
        break missingId;
      }

      id = R.id.reminderAdditionalInfoTitle;
      TextView reminderAdditionalInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (reminderAdditionalInfoTitle == null) {
        break missingId;
      }

      id = R.id.reminderDelete;
      ImageView reminderDelete = ViewBindings.findChildViewById(rootView, id);
      if (reminderDelete == null) {
        break missingId;
      }

      id = R.id.reminderEdit;
      ImageView reminderEdit = ViewBindings.findChildViewById(rootView, id);
      if (reminderEdit == null) {
        break missingId;
      }

      id = R.id.reminderExpandLayout;
      RelativeLayout reminderExpandLayout = ViewBindings.findChildViewById(rootView, id);
      if (reminderExpandLayout == null) {
        break missingId;
      }

      id = R.id.reminderMainLayout;
      RelativeLayout reminderMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (reminderMainLayout == null) {
        break missingId;
      }

      id = R.id.reminderNextDate;
      TextView reminderNextDate = ViewBindings.findChildViewById(rootView, id);
      if (reminderNextDate == null) {
        break missingId;
      }

      id = R.id.reminderNextDateLayout;
      LinearLayout reminderNextDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (reminderNextDateLayout == null) {
        break missingId;
      }

      // Placed between lookups without assigning id, so a failure on reminderSubtitle still
      // reports R.id.reminderSubtitle.
      RelativeLayout reminderRoot = (RelativeLayout) rootView;

      id = R.id.reminderSubtitle;
      TextView reminderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (reminderSubtitle == null) {
        break missingId;
      }

      id = R.id.reminderTypeText;
      TextView reminderTypeText = ViewBindings.findChildViewById(rootView, id);
      if (reminderTypeText == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as reminderRoot, so both refer to one view.
      return new RowRemindersBinding((RelativeLayout) rootView, ivArrow, reminderAdditionalInfo,
          reminderAdditionalInfoLayout, reminderAdditionalInfoTitle, reminderDelete, reminderEdit,
          reminderExpandLayout, reminderMainLayout, reminderNextDate, reminderNextDateLayout,
          reminderRoot, reminderSubtitle, reminderTypeText);
    }
    // For example, if reminderEdit is the first null, the later views are never looked up and the
    // message names reminderEdit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
