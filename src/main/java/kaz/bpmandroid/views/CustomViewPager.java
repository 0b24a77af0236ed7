package kaz.bpmandroid.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import kaz.bpmandroid.TutorialActivities.TutorialShellActivity;

/*
 *
 *   CustomViewPager, overriding method which is used in TutorialShellActivity to dynamically change the size
 *   of this views based on the dimensions of content embedded inside. Otherwise all screens inside of this View
 *   will have the same height as view with the maximum height out of all universal views
 *
 */
public class CustomViewPager extends ViewPager {

    /**
     * Kept separately so getAdapter can return the concrete adapter type, which onMeasure needs
     * for getCurrentView.
     */
    private TutorialShellActivity.MyPagerAdapter mAdapter;
    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public TutorialShellActivity.MyPagerAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(PagerAdapter  adapter) {
        super.setAdapter(adapter);
        // The cast throws ClassCastException for any other adapter type, so only a MyPagerAdapter
        // can be set here.
        mAdapter = (TutorialShellActivity.MyPagerAdapter) adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stays 0 while there is no current view, so the pager then measures to zero height.
        int height = 0;
        View child = mAdapter.getCurrentView(getCurrentItem());
        if (child != null) {
            // The current page is measured with unbounded height to get its natural height. The
            // pager is then pinned to exactly that height, so each page sets the size instead of
            // the tallest page.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = child.getMeasuredHeight();
        }
        Log.v(CustomViewPager.class.getSimpleName(), "onMeasure:height: " + height);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

}
