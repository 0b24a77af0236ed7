/*
 * Wraps R.layout.calendar_day_title_text, whose root is a single TextView. bind does no child
 * lookups and only checks and casts the given view. CalendarDayTitlesContainerBinding reuses this
 * class for each weekday title cell.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kaz.bpmandroid.R;

public final class CalendarDayTitleTextBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    private CalendarDayTitleTextBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static CalendarDayTitleTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarDayTitleTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.calendar_day_title_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarDayTitleTextBinding bind(@NonNull View rootView) {
        // Unlike the other bindings, there are no id lookups here to report a missing view, so a
        // null rootView is rejected with its parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A view that is not a TextView fails here with ClassCastException, not with the
        // missing-view message.
        return new CalendarDayTitleTextBinding((TextView) rootView);
    }
}
