/*
 * Gives typed access to the two NumberPicker widgets of R.layout.dialog_month_year_picker, held
 * under a LinearLayout root. The inflate overloads build the tree and call bind. bind looks up
 * pickerMonth, then pickerYear, and throws with the first id it cannot find. All fields are final,
 * so a holder keeps the same pickers for its lifetime.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

public final class DialogMonthYearPickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NumberPicker pickerMonth;

    @NonNull
    public final NumberPicker pickerYear;

    private DialogMonthYearPickerBinding(@NonNull LinearLayout rootView,
            @NonNull NumberPicker pickerMonth, @NonNull NumberPicker pickerYear) {
        this.rootView = rootView;
        this.pickerMonth = pickerMonth;
        this.pickerYear = pickerYear;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMonthYearPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMonthYearPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, and addView does it afterwards. That needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_month_year_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMonthYearPickerBinding bind(@NonNull View rootView) {
        int id;
        // pickerMonth is checked first, so if both pickers are missing the message names
        // pickerMonth.
        missingId: {
            id = R.id.pickerMonth;
            NumberPicker pickerMonth = ViewBindings.findChildViewById(rootView, id);
            if (pickerMonth == null) {
                break missingId;
            }

            id = R.id.pickerYear;
            NumberPicker pickerYear = ViewBindings.findChildViewById(rootView, id);
            if (pickerYear == null) {
                break missingId;
            }

            // The root cast runs after both lookups. A root that is not a LinearLayout throws
            // ClassCastException here.
            return new DialogMonthYearPickerBinding((LinearLayout) rootView, pickerMonth,
                    pickerYear);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
