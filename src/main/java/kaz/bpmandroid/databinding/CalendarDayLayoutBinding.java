/*
 * Binds one calendar day cell from R.layout.calendar_day_layout: a text view and two background
 * views under a ConstraintLayout root. The inflate overloads build the tree and call bind, which
 * looks up the three children in order and throws with the first missing id. clMainCalenderDate is
 * never looked up because it is the root itself.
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

public final class CalendarDayLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView calendarDayText;

    /**
     * Holds the same object as rootView, because bind casts the root and passes it into both
     * fields.
     */
    @NonNull
    public final ConstraintLayout clMainCalenderDate;

    @NonNull
    public final View exFourContinuousBackgroundView;

    @NonNull
    public final View exFourRoundBackgroundView;

    private CalendarDayLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView calendarDayText, @NonNull ConstraintLayout clMainCalenderDate,
            @NonNull View exFourContinuousBackgroundView, @NonNull View exFourRoundBackgroundView) {
        this.rootView = rootView;
        this.calendarDayText = calendarDayText;
        this.clMainCalenderDate = clMainCalenderDate;
        this.exFourContinuousBackgroundView = exFourContinuousBackgroundView;
        this.exFourRoundBackgroundView = exFourRoundBackgroundView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarDayLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below, so the inflater only uses parent, when one is given,
        // to build the root's layout params.
        View root = inflater.inflate(R.layout.calendar_day_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarDayLayoutBinding bind(@NonNull View rootView) {
        int id;
        // If only exFourRoundBackgroundView is absent, calendarDayText and the continuous view are
        // found first. The block is then left with id set to R.id.exFourRoundBackgroundView, and
        // the message names that id.
        missingId: {
            id = R.id.calendarDayText;
            TextView calendarDayText = ViewBindings.findChildViewById(rootView, id);
            if (calendarDayText == null) {
                break missingId;
            }

            // The cast comes before the background lookups. A root that is not a ConstraintLayout
            // throws ClassCastException here, even if a background view is also missing.
            ConstraintLayout clMainCalenderDate = (ConstraintLayout) rootView;

            id = R.id.exFourContinuousBackgroundView;
            View exFourContinuousBackgroundView = ViewBindings.findChildViewById(rootView, id);
            if (exFourContinuousBackgroundView == null) {
                break missingId;
            }

            id = R.id.exFourRoundBackgroundView;
            View exFourRoundBackgroundView = ViewBindings.findChildViewById(rootView, id);
            if (exFourRoundBackgroundView == null) {
                break missingId;
            }

            return new CalendarDayLayoutBinding((ConstraintLayout) rootView, calendarDayText,
                    clMainCalenderDate, exFourContinuousBackgroundView, exFourRoundBackgroundView);
        }
        // getResourceName turns the id left by the break into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
