/*
 * Holds the seven weekday title cells of a ConstraintLayout row from
 * R.layout.calendar_day_titles_container, each as a CalendarDayTitleTextBinding. bind finds each
 * cell under the root by its id and wraps it at once with CalendarDayTitleTextBinding.bind, so the
 * view behind each id must itself be a TextView. Lookups run in field order Fri, Mon, Sat, Sun,
 * Thu, Tue, Wed. The first missing cell aborts the whole bind, naming its resource.
 * CalenderHeaderBinding nests this class, so a header bind reaches these cells too.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kaz.bpmandroid.R;

public final class CalendarDayTitlesContainerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each lay field matches the R.id entry of the same name. The field order is alphabetical, not
     * the order of the week.
     */
    @NonNull
    public final CalendarDayTitleTextBinding layFri;

    @NonNull
    public final CalendarDayTitleTextBinding layMon;

    @NonNull
    public final CalendarDayTitleTextBinding laySat;

    @NonNull
    public final CalendarDayTitleTextBinding laySun;

    @NonNull
    public final CalendarDayTitleTextBinding layThu;

    @NonNull
    public final CalendarDayTitleTextBinding layTue;

    @NonNull
    public final CalendarDayTitleTextBinding layWed;

    private CalendarDayTitlesContainerBinding(@NonNull ConstraintLayout rootView,
            @NonNull CalendarDayTitleTextBinding layFri, @NonNull CalendarDayTitleTextBinding layMon,
            @NonNull CalendarDayTitleTextBinding laySat, @NonNull CalendarDayTitleTextBinding laySun,
            @NonNull CalendarDayTitleTextBinding layThu, @NonNull CalendarDayTitleTextBinding layTue,
            @NonNull CalendarDayTitleTextBinding layWed) {
        this.rootView = rootView;
        this.layFri = layFri;
        this.layMon = layMon;
        this.laySat = laySat;
        this.laySun = laySun;
        this.layThu = layThu;
        this.layTue = layTue;
        this.layWed = layWed;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CalendarDayTitlesContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarDayTitlesContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. addView below does it, and needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.calendar_day_titles_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarDayTitlesContainerBinding bind(@NonNull View rootView) {
        int id;
        // If only layThu is missing, bindings for Fri, Mon, Sat and Sun are created and then
        // dropped, and the exception names layThu.
        missingId: {
            id = R.id.layFri;
            View layFri = ViewBindings.findChildViewById(rootView, id);
            if (layFri == null) {
                break missingId;
            }
            // Wrapping right after each lookup means a cell that is not a TextView throws
            // ClassCastException before later cells are searched.
            CalendarDayTitleTextBinding binding_layFri = CalendarDayTitleTextBinding.bind(layFri);

            id = R.id.layMon;
            View layMon = ViewBindings.findChildViewById(rootView, id);
            if (layMon == null) {
                break missingId;
            }
            CalendarDayTitleTextBinding binding_layMon = CalendarDayTitleTextBinding.bind(layMon);

            id = R.id.laySat;
            View laySat = ViewBindings.findChildViewById(rootView, id);
            if (laySat == null) {
                break missingId;
            }
            CalendarDayTitleTextBinding binding_laySat = CalendarDayTitleTextBinding.bind(laySat);

            id = R.id.laySun;
            View laySun = ViewBindings.findChildViewById(rootView, id);
            if (laySun == null) {
                break missingId;
            }
            CalendarDayTitleTextBinding binding_laySun = CalendarDayTitleTextBinding.bind(laySun);

            id = R.id.layThu;
            View layThu = ViewBindings.findChildViewById(rootView, id);
            if (layThu == null) {
                break missingId;
            }
            CalendarDayTitleTextBinding binding_layThu = CalendarDayTitleTextBinding.bind(layThu);

            id = R.id.layTue;
            View layTue = ViewBindings.findChildViewById(rootView, id);
            if (layTue == null) {
                break missingId;
            }
            CalendarDayTitleTextBinding binding_layTue = CalendarDayTitleTextBinding.bind(layTue);

            id = R.id.layWed;
            View layWed = ViewBindings.findChildViewById(rootView, id);
            if (layWed == null) {
                break missingId;
            }
            CalendarDayTitleTextBinding binding_layWed = CalendarDayTitleTextBinding.bind(layWed);

            // The root cast to ConstraintLayout runs only after all seven cells are found and
            // wrapped.
            return new CalendarDayTitlesContainerBinding((ConstraintLayout) rootView,
                    binding_layFri, binding_layMon, binding_laySat, binding_laySun, binding_layThu,
                    binding_layTue, binding_layWed);
        }
        // getResourceName gives the full name of the missing cell's id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
