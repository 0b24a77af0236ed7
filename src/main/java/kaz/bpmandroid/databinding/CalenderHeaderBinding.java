/*
 * Binds R.layout.calender_header, a FrameLayout whose only required child is the weekday legend,
 * held as a nested CalendarDayTitlesContainerBinding. bind finds the legend under the root and
 * hands it to the container's bind. One call therefore resolves the whole chain down to seven
 * title text views, and any failure along it aborts.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

public final class CalenderHeaderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CalendarDayTitlesContainerBinding legendLayout;

    private CalenderHeaderBinding(@NonNull FrameLayout rootView,
            @NonNull CalendarDayTitlesContainerBinding legendLayout) {
        this.rootView = rootView;
        this.legendLayout = legendLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CalenderHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalenderHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by the addView below, not by the inflater, so a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.calender_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalenderHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.legendLayout;
            View legendLayout = ViewBindings.findChildViewById(rootView, id);
            if (legendLayout == null) {
                break missingId;
            }
            // A missing weekday cell surfaces from this nested bind, and its message names that
            // cell's id, not legendLayout.
            CalendarDayTitlesContainerBinding binding_legendLayout = CalendarDayTitlesContainerBinding.bind(legendLayout);

            return new CalenderHeaderBinding((FrameLayout) rootView, binding_legendLayout);
        }
        // Reached only when legendLayout itself is absent from the root.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
