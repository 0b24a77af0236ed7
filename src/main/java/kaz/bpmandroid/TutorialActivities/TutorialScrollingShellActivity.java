/*
 * Runs the same slide tutorial as its parent shell, but with a layout whose pager sits inside a
 * scroll view. It swaps in its own layout and rebuilds the UI wiring so that it can also look up
 * the scroll view. On every pager scroll callback it updates the Next/Done buttons and jumps the
 * scroll view back to the top. After a page is selected it asks the pager to lay out and draw
 * again.
 */
package kaz.bpmandroid.TutorialActivities;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import kaz.bpmandroid.R;
import kaz.bpmandroid.views.CustomViewPager;

public class TutorialScrollingShellActivity extends TutorialShellActivity {

    private ScrollView mScrollView;
    /**
     * Separate from the parent's private back image field, which stays null here because the
     * parent's setUpUI is overridden without a super call.
     */
    private ImageView mBackImg;

    @Override
    protected void setContentViewForClass() {
        setContentView(R.layout.activity_tutorial_scrolling_shell);
    }

    @Override
    protected void setUpUI() {
        // The cast requires the layout chosen in setContentViewForClass to hold a CustomViewPager
        // with this id; the parent's onCreate calls that method before this one.
        mPager = (CustomViewPager) findViewById(R.id.viewPager);

        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(this);

        mNextButton = (Button) findViewById(R.id.next_button);
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onNextButton((Button) view);
            }
        });
        mDoneButton = (Button) findViewById(R.id.done_button);
        mDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDoneButton((Button) view);
            }
        });
        mScrollView = (ScrollView)findViewById(R.id.scroll_view);
        mBackImg = (ImageView)findViewById(R.id.tutorial_back_img);
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void handleButtons() {
        // Uses GONE instead of the parent's INVISIBLE, so the hidden button also gives up its
        // layout space.
        if (mPager.getCurrentItem() == mTutorial.getNumberOfSlides()-1) {
            mNextButton.setVisibility(View.GONE);
            mDoneButton.setVisibility(View.VISIBLE);
        }
        else {
            mNextButton.setVisibility(View.VISIBLE);
            mDoneButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        handleButtons();
        // Resets the vertical scroll so each page starts at its top rather than at the offset left
        // by the previous page.
        mScrollView.scrollTo(0,0);
    }

    @Override
    public void onPageSelected(int position) {
        Log.v("TutorialScrollingShell", "onPageSelected:position: "+position);
        mPager.requestLayout();
        mPager.invalidate();
    }
}
