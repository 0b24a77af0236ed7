/*
 * Gives typed access to the views of R.layout.bottom_dialog_add_data: a header, five
 * RelativeLayouts, five more TextViews, a nested ConstraintLayout and a plain View named v1. The
 * inflate overloads build the tree and pass its root to bind. bind resolves thirteen required
 * descendants in field order and stops at the first one missing, so a holder never exists with
 * only some of its views. The root must itself be a ConstraintLayout, and that cast runs only
 * after every lookup succeeds.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

public final class BottomDialogAddDataBinding implements ViewBinding {
    /**
     * Returned by getRoot. It differs from the public constraintLayout field, which bind finds as
     * a descendant instead of taking the root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final TextView header;

    @NonNull
    public final RelativeLayout rvLifestyle;

    @NonNull
    public final RelativeLayout rvManual;

    @NonNull
    public final RelativeLayout rvMedication;

    @NonNull
    public final RelativeLayout rvNote;

    @NonNull
    public final RelativeLayout rvReminder;

    @NonNull
    public final TextView tvLifestyle;

    @NonNull
    public final TextView tvManual;

    @NonNull
    public final TextView tvMedication;

    @NonNull
    public final TextView tvNote;

    @NonNull
    public final TextView tvReminder;

    /**
     * Typed only as View, so any view class carrying the id v1 satisfies bind with no cast.
     */
    @NonNull
    public final View v1;

    private BottomDialogAddDataBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintLayout, @NonNull TextView header,
            @NonNull RelativeLayout rvLifestyle, @NonNull RelativeLayout rvManual,
            @NonNull RelativeLayout rvMedication, @NonNull RelativeLayout rvNote,
            @NonNull RelativeLayout rvReminder, @NonNull TextView tvLifestyle,
            @NonNull TextView tvManual, @NonNull TextView tvMedication, @NonNull TextView tvNote,
            @NonNull TextView tvReminder, @NonNull View v1) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.header = header;
        this.rvLifestyle = rvLifestyle;
        this.rvManual = rvManual;
        this.rvMedication = rvMedication;
        this.rvNote = rvNote;
        this.rvReminder = rvReminder;
        this.tvLifestyle = tvLifestyle;
        this.tvManual = tvManual;
        this.tvMedication = tvMedication;
        this.tvNote = tvNote;
        this.tvReminder = tvReminder;
        this.v1 = v1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomDialogAddDataBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent, so the root's layout_ attributes have no container to
        // resolve against and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomDialogAddDataBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is always passed here so the inflater never attaches. Attaching happens below
        // through addView, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.bottom_dialog_add_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomDialogAddDataBinding bind(@NonNull View rootView) {
        int id;
        // The label lets any failed lookup jump past the constructor with id still set. For
        // example, if rvNote is missing, the first five lookups succeed, id holds R.id.rvNote, and
        // rvReminder through v1 are never searched.
        missingId: {
            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.header;
            TextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.rvLifestyle;
            RelativeLayout rvLifestyle = ViewBindings.findChildViewById(rootView, id);
            if (rvLifestyle == null) {
                break missingId;
            }

            id = R.id.rvManual;
            RelativeLayout rvManual = ViewBindings.findChildViewById(rootView, id);
            if (rvManual == null) {
                break missingId;
            }

            id = R.id.rvMedication;
            RelativeLayout rvMedication = ViewBindings.findChildViewById(rootView, id);
            if (rvMedication == null) {
                break missingId;
            }

            id = R.id.rvNote;
            RelativeLayout rvNote = ViewBindings.findChildViewById(rootView, id);
            if (rvNote == null) {
                break missingId;
            }

            id = R.id.rvReminder;
            RelativeLayout rvReminder = ViewBindings.findChildViewById(rootView, id);
            if (rvReminder == null) {
                break missingId;
            }

            id = R.id.tvLifestyle;
            TextView tvLifestyle = ViewBindings.findChildViewById(rootView, id);
            if (tvLifestyle == null) {
                break missingId;
            }

            id = R.id.tvManual;
            TextView tvManual = ViewBindings.findChildViewById(rootView, id);
            if (tvManual == null) {
                break missingId;
            }

            id = R.id.tvMedication;
            TextView tvMedication = ViewBindings.findChildViewById(rootView, id);
            if (tvMedication == null) {
                break missingId;
            }

            id = R.id.tvNote;
            TextView tvNote = ViewBindings.findChildViewById(rootView, id);
            if (tvNote == null) {
                break missingId;
            }

            id = R.id.tvReminder;
            TextView tvReminder = ViewBindings.findChildViewById(rootView, id);
            if (tvReminder == null) {
                break missingId;
            }

            id = R.id.v1;
            View v1 = ViewBindings.findChildViewById(rootView, id);
            if (v1 == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here. A root of another type therefore
            // throws ClassCastException only after all thirteen children were found.
            return new BottomDialogAddDataBinding((ConstraintLayout) rootView, constraintLayout,
                    header, rvLifestyle, rvManual, rvMedication, rvNote, rvReminder, tvLifestyle,
                    tvManual, tvMedication, tvNote, tvReminder, v1);
        }
        // Reached only by a break. id is the first missing view's id, and getResourceName gives
        // its full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
