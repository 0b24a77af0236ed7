/*
 * Binds R.layout.fragment_b_p_m_graph: a FrameLayout root holding two ConstraintLayouts, a
 * TabLayout, a ViewPager2, two TextViews and an embedded toolbar. The inflate overloads build the
 * tree and call bind. bind checks seven ids in field order and throws with the first one missing.
 * The toolbar is not kept as a raw view; it is wrapped through LayoutCommonToolbarBinding.bind,
 * which runs in the middle of the chain.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import kaz.bpmandroid.R;

public final class FragmentBPMGraphBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout clTabs;

    @NonNull
    public final ConstraintLayout clTop;

    @NonNull
    public final TabLayout tabs;

    /**
     * A nested binding for the toolbar. Its views are reached through this object, not through
     * fields of this class.
     */
    @NonNull
    public final LayoutCommonToolbarBinding topbar;

    @NonNull
    public final TextView tvBPMChart;

    @NonNull
    public final TextView tvShare;

    @NonNull
    public final ViewPager2 viewPager;

    private FragmentBPMGraphBinding(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayout clTabs, @NonNull ConstraintLayout clTop,
            @NonNull TabLayout tabs, @NonNull LayoutCommonToolbarBinding topbar,
            @NonNull TextView tvBPMChart, @NonNull TextView tvShare,
            @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.clTabs = clTabs;
        this.clTop = clTop;
        this.tabs = tabs;
        this.topbar = topbar;
        this.tvBPMChart = tvBPMChart;
        this.tvShare = tvShare;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBPMGraphBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBPMGraphBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. addView below does, so attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_b_p_m_graph, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBPMGraphBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.clTabs;
            ConstraintLayout clTabs = ViewBindings.findChildViewById(rootView, id);
            if (clTabs == null) {
                break missingId;
            }

            id = R.id.clTop;
            ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
            if (clTop == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.topbar;
            View topbar = ViewBindings.findChildViewById(rootView, id);
            if (topbar == null) {
                break missingId;
            }
            // The nested bind runs before tvBPMChart is checked, so any exception it raises comes
            // before the remaining three lookups.
            LayoutCommonToolbarBinding binding_topbar = LayoutCommonToolbarBinding.bind(topbar);

            id = R.id.tvBPMChart;
            TextView tvBPMChart = ViewBindings.findChildViewById(rootView, id);
            if (tvBPMChart == null) {
                break missingId;
            }

            // These lookups use the layout ids tv_Share and view_pager, which are spelled
            // differently from the fields tvShare and viewPager. A renamed id in the layout must
            // be renamed here as well.
            id = R.id.tv_Share;
            TextView tvShare = ViewBindings.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only after all seven lookups succeed. A root of
            // another type then throws ClassCastException.
            return new FragmentBPMGraphBinding((FrameLayout) rootView, clTabs, clTop, tabs,
                    binding_topbar, tvBPMChart, tvShare, viewPager);
        }
        // getResourceName turns the id left by the break into its full resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
