/*
 * Gives typed access to the views of the layout_trouble_shoot layout. Either inflate overload
 * builds the view tree and hands its root to bind, or a caller passes an already inflated root to
 * bind directly. bind looks up four TextViews under that root, one at a time, and stores them with
 * the root in an immutable instance. If any lookup misses, it throws a NullPointerException naming
 * that ID, so the constructor runs only once all four views are found.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

public final class LayoutTroubleShootBinding implements ViewBinding {
  /**
   * Kept as a ConstraintLayout so getRoot can return that type without a cast; bind casts the
   * supplied root to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvFaq;

  @NonNull
  public final TextView tvNoDeviceFound;

  @NonNull
  public final TextView tvTroubleInstructions;

  @NonNull
  public final TextView tvTryAgain;

  private LayoutTroubleShootBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvFaq, @NonNull TextView tvNoDeviceFound,
      @NonNull TextView tvTroubleInstructions, @NonNull TextView tvTryAgain) {
    this.rootView = rootView;
    this.tvFaq = tvFaq;
    this.tvNoDeviceFound = tvNoDeviceFound;
    this.tvTroubleInstructions = tvTroubleInstructions;
    this.tvTryAgain = tvTryAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTroubleShootBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTroubleShootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout's own root rather than the
    // parent, which is what bind must receive. The parent is still passed so the root gets layout
    // params suited to it. Attaching is then done by hand, and that needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_trouble_shoot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTroubleShootBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so after a miss id still names the view that
    // was not found. For example, if tvNoDeviceFound is absent, tv_faq is found first, id becomes
    // R.id.tvNoDeviceFound, and the message below ends with that resource name.
    missingId: {
      id = R.id.tv_faq;
      TextView tvFaq = ViewBindings.findChildViewById(rootView, id);
      if (tvFaq == null) {
        break missingId;
      }

      id = R.id.tvNoDeviceFound;
      TextView tvNoDeviceFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoDeviceFound == null) {
        break missingId;
      }

      id = R.id.tvTroubleInstructions;
      TextView tvTroubleInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvTroubleInstructions == null) {
        break missingId;
      }

      id = R.id.tv_tryAgain;
      TextView tvTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvTryAgain == null) {
        break missingId;
      }

      return new LayoutTroubleShootBinding((ConstraintLayout) rootView, tvFaq, tvNoDeviceFound,
          tvTroubleInstructions, tvTryAgain);
    }
    // Only reached through a break, so id holds the first missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
