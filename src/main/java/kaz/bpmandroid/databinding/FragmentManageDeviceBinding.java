/*
 * Binds fragment_manage_device. The root holds a back button, three ConstraintLayout containers, a
 * remove-device text view, a RecyclerView, an add-device text view and five text views for
 * connection status, firmware, last sync label and value, and serial number. inflate builds the
 * tree and passes its root to bind, which looks up every id in a fixed order. bind returns a
 * binding only when all are present; otherwise it throws a NullPointerException naming the first
 * id it could not find. The fields are final and public, so callers read views from them directly
 * instead of calling findViewById.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

/**
 * Binding for R.layout.fragment_manage_device (used by ManageDeviceActivity): the paired devices
 * list and the selected device's details.
 */
public final class FragmentManageDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ConstraintLayout clButtons;

  @NonNull
  public final ConstraintLayout clDeviceData;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final TextView removeDevice;

  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final TextView tvAddBPMDevice;

  @NonNull
  public final TextView tvConnectionStatus;

  @NonNull
  public final TextView tvFirmware;

  @NonNull
  public final TextView tvLastSync;

  @NonNull
  public final TextView tvLastSyncLabel;

  @NonNull
  public final TextView tvSerialNumber;

  /**
   * The constructor is private, so instances come only from bind, after all twelve views have been
   * found.
   */
  private FragmentManageDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull ConstraintLayout clButtons,
      @NonNull ConstraintLayout clDeviceData, @NonNull ConstraintLayout clMain,
      @NonNull TextView removeDevice, @NonNull RecyclerView rvDevices,
      @NonNull TextView tvAddBPMDevice, @NonNull TextView tvConnectionStatus,
      @NonNull TextView tvFirmware, @NonNull TextView tvLastSync, @NonNull TextView tvLastSyncLabel,
      @NonNull TextView tvSerialNumber) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clButtons = clButtons;
    this.clDeviceData = clDeviceData;
    this.clMain = clMain;
    this.removeDevice = removeDevice;
    this.rvDevices = rvDevices;
    this.tvAddBPMDevice = tvAddBPMDevice;
    this.tvConnectionStatus = tvConnectionStatus;
    this.tvFirmware = tvFirmware;
    this.tvLastSync = tvLastSync;
    this.tvLastSyncLabel = tvLastSyncLabel;
    this.tvSerialNumber = tvSerialNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which bind casts. A caller asking for
    // attachToParent must pass a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_manage_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageDeviceBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // The labelled block gives every failed lookup one exit with break, so there is a single error
    // path instead of a throw per view.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clButtons;
      // Lookups are assigned to the declared view types, so a view whose id matches but whose
      // class is different throws ClassCastException instead of returning null.
      ConstraintLayout clButtons = ViewBindings.findChildViewById(rootView, id);
      if (clButtons == null) {
        break missingId;
      }

      id = R.id.clDeviceData;
      ConstraintLayout clDeviceData = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceData == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.removeDevice;
      TextView removeDevice = ViewBindings.findChildViewById(rootView, id);
      if (removeDevice == null) {
        break missingId;
      }

      id = R.id.rvDevices;
      // The RecyclerView is only found here; nothing in this class sets an adapter on it.
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.tvAddBPMDevice;
      TextView tvAddBPMDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBPMDevice == null) {
        break missingId;
      }

      id = R.id.tvConnectionStatus;
      TextView tvConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionStatus == null) {
        break missingId;
      }

      id = R.id.tvFirmware;
      TextView tvFirmware = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmware == null) {
        break missingId;
      }

      id = R.id.tvLastSync;
      TextView tvLastSync = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSync == null) {
        break missingId;
      }

      // tvLastSync and tvLastSyncLabel are separate ids, and both are required.
      id = R.id.tvLastSyncLabel;
      TextView tvLastSyncLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLastSyncLabel == null) {
        break missingId;
      }

      // tvSerialNumber is checked last, so it is reported only when every earlier view exists.
      id = R.id.tvSerialNumber;
      TextView tvSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSerialNumber == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. Swapping two views of the
      // same type would compile but store them in the wrong fields.
      return new FragmentManageDeviceBinding((ConstraintLayout) rootView, backButton, clButtons,
          clDeviceData, clMain, removeDevice, rvDevices, tvAddBPMDevice, tvConnectionStatus,
          tvFirmware, tvLastSync, tvLastSyncLabel, tvSerialNumber);
    }
    // id holds the id of the failed lookup, for example R.id.rvDevices when the list is missing,
    // and getResourceName turns it into package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
