/*
 * Hosts a multi-slide tutorial passed in through the intent. onCreate hides the action bar, sets
 * the layout, reads the Tutorial extra and then wires a ViewPager plus the Next, Done and back
 * controls. The inner adapter builds one fragment per slide, chooses the fragment class from the
 * slide type and hands it the slide as an argument. Each pager scroll callback re-runs
 * handleButtons, so Done replaces Next only on the last slide. Subclasses may override the layout,
 * the wiring and the button rules, but the step order in onCreate must hold: the wiring needs the
 * layout, and the adapter reads mTutorial.
 */
package kaz.bpmandroid.TutorialActivities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import kaz.bpmandroid.MainParentActivity;
import kaz.bpmandroid.R;
import kaz.bpmandroid.TutorialFragments.TutorialBaseFragment;
import kaz.bpmandroid.TutorialFragments.TutorialCustomFragment;
import kaz.bpmandroid.TutorialFragments.TutorialIconFragment;
import kaz.bpmandroid.TutorialFragments.TutorialIconTwoDescFragment;
import kaz.bpmandroid.TutorialFragments.TutorialNumberedFourImagesFragment;
import kaz.bpmandroid.TutorialFragments.TutorialNumberedFragment;
import kaz.bpmandroid.TutorialFragments.TutorialNumberedTwoDescFragment;
import kaz.bpmandroid.TutorialFragments.TutorialNumberedTwoImagesTwoDescFragment;

import model.Tutorial;

import services.BleService;

public class TutorialShellActivity extends MainParentActivity implements ViewPager.OnPageChangeListener {

    protected Tutorial mTutorial;
    protected ViewPager mPager;
    protected MyPagerAdapter mAdapter;
    protected Button mNextButton, mDoneButton;
    private ImageView mBackImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();

            // let the window draw the status bar background:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(Color.BLACK);

        }

        getSupportActionBar().hide();
        setContentViewForClass();
        getTutorialObject();
        setUpUI();
    }

    protected void setContentViewForClass() {
        setContentView(R.layout.activity_tutorial_shell);
    }

    private void getTutorialObject() {
        // A missing extra throws below and stops onCreate; an extra of another type would fail
        // this cast.
        Tutorial tempTutorial = (Tutorial) getIntent().getSerializableExtra("TUTORIAL");
        if (tempTutorial == null) {
            throw new IllegalArgumentException("Tutorial Shell must be started with a Tutorial object");
        }
        else {
            mTutorial = tempTutorial;
        }
    }

    protected void setUpUI() {
        mPager = (ViewPager) findViewById(R.id.viewPager);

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

        mBackImg = (ImageView)findViewById(R.id.tutorial_back_img);
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    protected void onNextButton(Button btn) {
        // ViewPager clamps an index past the end to the last page, and Next is hidden on the last
        // slide anyway.
        mPager.setCurrentItem(mPager.getCurrentItem()+1);
    }

    protected void onDoneButton(Button btn) {
        finish();
    }

    protected void handleButtons() {
        // The last index is count minus one, so with 5 slides page 4 shows Done. With 0 slides the
        // target is -1, so Next stays visible.
        if (mPager.getCurrentItem() == mTutorial.getNumberOfSlides()-1) {
            mNextButton.setVisibility(View.INVISIBLE);
            mDoneButton.setVisibility(View.VISIBLE);
        }
        else {
            mNextButton.setVisibility(View.VISIBLE);
            mDoneButton.setVisibility(View.INVISIBLE);
        }
    }

    /*
    Pager Adapter
     */

    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Remembers the fragment created for each position so getCurrentView can reach its view.
         * Entries are added only in getItem and are never removed, not even in destroyItem.
         */
        private Map<Integer, TutorialBaseFragment> mFragmentMap = new HashMap<Integer, TutorialBaseFragment>();

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns null when no fragment was recorded for this index, or when that fragment's view
         * does not exist yet or has been destroyed.
         */
        public View getCurrentView(int currentIndex) {
            TutorialBaseFragment frag = mFragmentMap.get(currentIndex);
            if (frag != null)
                return frag.getView();
            else return null;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.v("TutorialShellActivity", "destroyItem:position: "+position);
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {

            // FragmentPagerAdapter calls this only when the fragment manager holds no fragment for
            // the position yet, so a fragment restored by the manager gets no map entry.
            Tutorial.Slide slide = mTutorial.getSlideAtPosition(position);
            TutorialBaseFragment fragment = createTutorialFragmentWithSlide(slide);

            mFragmentMap.put(position, fragment);
            Log.v("TutorialShellActivity", "getItem:position: "+position+" class: "+fragment.getClass());
            return fragment;
        }

        @Override
        public int getCount() {
            // Reads the outer activity's mTutorial, so the adapter can be used only after
            // getTutorialObject has run.
            return mTutorial.getNumberOfSlides();
        }

        private TutorialBaseFragment createTutorialFragmentWithSlide(Tutorial.Slide slide) {

            TutorialBaseFragment fragment;

            // Maps each slide type to its fragment class; any type not listed falls back to the
            // plain base fragment, the same as BASE.
            switch (slide.getType()) {
                case BASE:
                    fragment = new TutorialBaseFragment();
                    break;
                case ICON:
                    fragment = new TutorialIconFragment();
                    break;
                case NUMBERED:
                    fragment = new TutorialNumberedFragment();
                    break;
                case ICON_TWO_DESC:
                    fragment = new TutorialIconTwoDescFragment();
                    break;
                case NUMBERED_FOUR_IMAGES:
                    fragment = new TutorialNumberedFourImagesFragment();
                    break;
                case NUMBERED_TWO_DESC:
                    fragment = new TutorialNumberedTwoDescFragment();
                    break;
                case NUMBERED_TWO_IMAGES_TWO_DESC:
                    fragment = new TutorialNumberedTwoImagesTwoDescFragment();
                    break;
                case CUSTOM:
                    fragment = new TutorialCustomFragment();
                    break;
                default:
                    fragment = new TutorialBaseFragment();
                    break;
            }

            // The slide travels under the key that the base fragment reads in getSlideObject;
            // unlike constructor values, arguments are kept when the system recreates the
            // fragment.
            Bundle bundle = new Bundle();
            bundle.putSerializable("SLIDE", slide);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public void onPageSelected(int position) {
        Log.v("TutorialShellActivity", "onPageSelected:position: "+position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called repeatedly during a swipe and again once the page settles, so the buttons follow
        // whatever page getCurrentItem reports at each call.
        handleButtons();
    }

    @Override
    public void getBleBoundService(BleService ble) {
    }

    @Override
    public void updateProgress(int progress, int max, String message) {
    }
}
