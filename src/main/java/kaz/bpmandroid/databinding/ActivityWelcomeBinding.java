/*
 * Gives typed access to the views of R.layout.activity_welcome. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up five required descendants in a fixed order
 * and builds the immutable holder only when every one is found. Otherwise it throws, naming the
 * first id it could not find. getRoot hands back the inflated RelativeLayout.
 */
package kaz.bpmandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import kaz.bpmandroid.R;

public final class ActivityWelcomeBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind puts the same RelativeLayout object here and in the public
     * rootView field.
     */
    @NonNull
    private final RelativeLayout rootView_;

    @NonNull
    public final TextView getStartedButton;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ViewPager2 pager;

    /**
     * This is not a separate child: bind casts the root itself, so this field and rootView_ always
     * point to one object.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView tvGuide;

    private ActivityWelcomeBinding(@NonNull RelativeLayout rootView_,
            @NonNull TextView getStartedButton, @NonNull ImageView imageView3,
            @NonNull ViewPager2 pager, @NonNull RelativeLayout rootView,
            @NonNull TabLayout tabLayout, @NonNull TextView tvGuide) {
        this.rootView_ = rootView_;
        this.getStartedButton = getStartedButton;
        this.imageView3 = imageView3;
        this.pager = pager;
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.tvGuide = tvGuide;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, but it still receives parent so the root gets
        // layout params of the parent's type. The addView below does the attaching, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWelcomeBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so a break leaves id naming the first missing
        // view. For example, if pager and tvGuide are both absent, the message names pager.
        missingId: {
            id = R.id.getStartedButton;
            TextView getStartedButton = ViewBindings.findChildViewById(rootView, id);
            if (getStartedButton == null) {
                break missingId;
            }

            id = R.id.imageView3;
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The cast runs in the middle of the chain. A root that is not a RelativeLayout throws
            // ClassCastException here, before tabLayout and tvGuide are checked.
            RelativeLayout rootView_ = (RelativeLayout) rootView;

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tvGuide;
            TextView tvGuide = ViewBindings.findChildViewById(rootView, id);
            if (tvGuide == null) {
                break missingId;
            }

            return new ActivityWelcomeBinding((RelativeLayout) rootView, getStartedButton,
                    imageView3, pager, rootView_, tabLayout, tvGuide);
        }
        // getResourceName turns the numeric id left by the break into its full resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
