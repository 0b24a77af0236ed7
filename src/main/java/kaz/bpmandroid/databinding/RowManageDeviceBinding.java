/*
 * Binds row_manage_device into one holder with a MaterialCardView, three ConstraintLayouts, three
 * image views and three text views. One of the ConstraintLayouts, clMain, is the row's root itself
 * and is not looked up. inflate creates the tree and delegates to bind. bind checks nine children
 * in a fixed sequence and throws, naming the first missing id, before any holder is constructed. A
 * returned instance therefore has every field non-null.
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

import com.google.android.material.card.MaterialCardView;

import kaz.bpmandroid.R;

public final class RowManageDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardMain;

  @NonNull
  public final ConstraintLayout clAddDevices;

  @NonNull
  public final ConstraintLayout clDevices;

  /**
   * The same object as rootView. bind assigns the root here instead of searching for it, so clMain
   * and getRoot() always return one view.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBluetooth;

  @NonNull
  public final ImageView ivDeviceImage;

  @NonNull
  public final TextView tvAddNewDevice;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvLastSync;

  /**
   * Nine of the ten view parameters are passed positionally, and several share a type, such as the
   * three ImageViews and three TextViews. Swapping two of them in bind would still compile but
   * would bind the wrong views.
   */
  private RowManageDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardMain, @NonNull ConstraintLayout clAddDevices,
      @NonNull ConstraintLayout clDevices, @NonNull ConstraintLayout clMain,
      @NonNull ImageView ivAdd, @NonNull ImageView ivBluetooth, @NonNull ImageView ivDeviceImage,
      @NonNull TextView tvAddNewDevice, @NonNull TextView tvDeviceName,
      @NonNull TextView tvLastSync) {
    this.rootView = rootView;
    this.cardMain = cardMain;
    this.clAddDevices = clAddDevices;
    this.clDevices = clDevices;
    this.clMain = clMain;
    this.ivAdd = ivAdd;
    this.ivBluetooth = ivBluetooth;
    this.ivDeviceImage = ivDeviceImage;
    this.tvAddNewDevice = tvAddNewDevice;
    this.tvDeviceName = tvDeviceName;
    this.tvLastSync = tvLastSync;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowManageDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the row unattached; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowManageDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, and attachment is deferred to the explicit
    // check below.
    View root = inflater.inflate(R.layout.row_manage_device, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowManageDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.cardMain;
      MaterialCardView cardMain = ViewBindings.findChildViewById(rootView, id);
      if (cardMain == null) {
        break missingId;
      }

      id = R.id.clAddDevices;
      ConstraintLayout clAddDevices = ViewBindings.findChildViewById(rootView, id);
      if (clAddDevices == null) {
        break missingId;
      }

      id = R.id.clDevices;
      ConstraintLayout clDevices = ViewBindings.findChildViewById(rootView, id);
      if (clDevices == null) {
        break missingId;
      }

      // Takes the root directly, with no lookup and no change to id. A root that is not a
      // ConstraintLayout therefore throws ClassCastException at this cast rather than producing
      // the missing-view message.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      // The resource ids here are iv_bluetooth and iv_deviceImage, while the fields use other
      // spellings. Renaming either id in the layout means updating these references.
      id = R.id.iv_bluetooth;
      ImageView ivBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (ivBluetooth == null) {
        break missingId;
      }

      id = R.id.iv_deviceImage;
      ImageView ivDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceImage == null) {
        break missingId;
      }

      id = R.id.tvAddNewDevice;
      TextView tvAddNewDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAddNewDevice == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvLastSync;
      TextView tvLastSync = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSync == null) {
        break missingId;
      }

      return new RowManageDeviceBinding((ConstraintLayout) rootView, cardMain, clAddDevices,
          clDevices, clMain, ivAdd, ivBluetooth, ivDeviceImage, tvAddNewDevice, tvDeviceName,
          tvLastSync);
    }
    // If ivAdd is the first missing view, id still holds R.id.ivAdd, because the clMain step never
    // assigns id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
