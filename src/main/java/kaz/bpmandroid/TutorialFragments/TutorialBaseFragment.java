/*
 * Shows one tutorial slide. onCreate pulls the Slide from the fragment arguments, onCreateView
 * inflates a title/image/description layout and keeps the three views, and onStart fills them from
 * the slide. Because onStart runs after onCreateView on each start, the views are refilled
 * whenever the fragment returns. Subclasses reuse mSlide and these view fields. The other
 * lifecycle overrides only log the slide number, and setScreenOpenName separately stores a dated
 * screen-view event, tied to the current user when the session has one.
 */
package kaz.bpmandroid.TutorialFragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

import kaz.bpmandroid.R;

import model.Tutorial;

import utils.Commons;
import utils.DataAccessLayer;
import utils.Global;

public class TutorialBaseFragment extends Fragment {

    protected Tutorial.Slide mSlide;

    protected TextView mTitleTextView;
    protected TextView mDescription1TextView;

    protected ImageView mImageView1;

    Typeface helveticaMediumFont, helveticaBoldFont;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getSlideObject();
        // The log line reads mSlide, so getSlideObject has to run first.
        Log.v("TutorialBaseFragment", "onCreate:slide: "+mSlide.getSlideNumber());

    }

    public void setScreenOpenName(String strScreenName)
    {
        // Builds the record through nested inner classes, each created from an instance of its
        // outer class.
        DataAccessLayer.TableAdapter myTableAdapter = new DataAccessLayer.TableAdapter(getContext());
        DataAccessLayer.TableAdapter.EventScreenViewTable eventScreenViewTable = myTableAdapter.new EventScreenViewTable();
        DataAccessLayer.TableAdapter.EventScreenViewTable.EventScreenView eventScreenView = eventScreenViewTable.new EventScreenView();
        eventScreenView.setScreenViewName(strScreenName);
        // The user id is set only when the session reports a current user; otherwise the event is
        // stored without it.
        if(Global.Session.getCurrentUser(getContext())!=null)
        {
            eventScreenView.setUserId(Global.Session.getCurrentUser(getContext()).getID());
        }
        Calendar c = Calendar.getInstance();
        eventScreenView.setDate(c.getTime());
        myTableAdapter.getEventScreenViewTable().insertEventScreenViewData(eventScreenView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        Log.v("TutorialBaseFragment", "onCreateView:slide: "+mSlide.getSlideNumber());
        // Inflate the layout containing a title, an image and body text.
        View rootView = inflater.inflate(R.layout.fragment_tutorial_base, container, false);

        mTitleTextView = (TextView) rootView.findViewById(R.id.title_text_view);
        mImageView1 = (ImageView) rootView.findViewById(R.id.image_view_1);
        mDescription1TextView = (TextView) rootView.findViewById(R.id.description_1_text_view);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.v("TutorialBaseFragment", "onStart:slide: "+mSlide.getSlideNumber());
        // Filled here rather than in onCreate, because onCreateView has already set the view
        // fields by this point.
        populateUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("TutorialBaseFragment", "onResume:slide: "+mSlide.getSlideNumber());
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v("TutorialBaseFragment", "onPause:slide: "+mSlide.getSlideNumber());
    }

    @Override
    public void onStop() {
        Log.v("TutorialBaseFragment", "onStop:slide: "+mSlide.getSlideNumber());
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.v("TutorialBaseFragment", "onDestroy:slide: "+mSlide.getSlideNumber());
        super.onDestroy();
    }

    protected void getSlideObject() {
        // Throws if the slide is absent; the pager adapter in the shell activity sets it under
        // this key for every fragment it creates.
        Tutorial.Slide tempSlide = (Tutorial.Slide) getArguments().getSerializable("SLIDE");
        if (tempSlide == null) {
            throw new IllegalArgumentException("Tutorial Base Fragment must be started with a Slide object");
        }
        else {
            mSlide = tempSlide;
        }
    }

    protected void populateUI() {

        Log.v("TutorialBaseFragment", "populateUI:slide: "+mSlide.getSlideNumber());
        String titleStr = mSlide.getTitle();
        String imageId1Str = mSlide.getImageName1();

        mTitleTextView.setText(titleStr);
        // A null or empty image name leaves the image view as the layout defined it.
        if(imageId1Str!=null && imageId1Str.length()>0)
        {
            // getIdentifier returns 0 for a name with no matching drawable, so unknown names are
            // skipped instead of failing.
            int identifier = getResources().getIdentifier(imageId1Str, "drawable", getActivity().getPackageName());
            if(identifier>0) {


                // Only this one drawable has its size capped to the screen, and adjustViewBounds
                // must be on for the max height and width to take effect. Example: a 1920 px tall
                // screen minus a 300 px dimension gives a max height of 1620.
                if (imageId1Str.equalsIgnoreCase("activ_scan_9_functions_slide_1_image_1")) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int height = displayMetrics.heightPixels;
                    int width = displayMetrics.widthPixels;

                    mImageView1.setAdjustViewBounds(true);
                    mImageView1.setMaxHeight((int) (height - (getResources().getDimension(R.dimen.width_100dp))));
                    mImageView1.setMaxWidth((int) (width - (getResources().getDimension(R.dimen.height_100dp))));

                }
                mImageView1.setImageResource(identifier);
            }
        }
        // Icon markers are replaced first, tinted to the text view's current colour; the bold pass
        // then runs on the same builder before the text is shown.
        SpannableStringBuilder description1String = Commons.replaceIconsInString( mSlide.getDescription1(),getContext(),mDescription1TextView.getCurrentTextColor());
        Commons.boldSpannableStringFromTags(description1String,getContext());
        mDescription1TextView.setText(description1String);

    }

}
