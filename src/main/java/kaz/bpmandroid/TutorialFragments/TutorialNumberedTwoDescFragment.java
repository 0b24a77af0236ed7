/*
 * Shows a numbered tutorial slide with two descriptions, each beside its own small numbered badge.
 * onCreateView inflates the two-description layout and binds the inherited views, the second
 * description and both badges. populateUI runs the parent steps, including the slide-number badge,
 * and then labels the two badges and adds the second description.
 */
package kaz.bpmandroid.TutorialFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kaz.bpmandroid.R;

public class TutorialNumberedTwoDescFragment extends TutorialNumberedFragment {

    private TextView mDescription2TextView;
    private TextView mRoundDescription1NumberTextView;
    private TextView mRoundDescription2NumberTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.fragment_tutorial_numbered_two_desc, container, false);
        mTitleTextView = (TextView) v.findViewById(R.id.title_text_view);
        mImageView1 = (ImageView) v.findViewById(R.id.image_view_1);
        mDescription1TextView = (TextView) v.findViewById(R.id.description_1_text_view);
        mDescription2TextView = (TextView) v.findViewById(R.id.description_2_text_view);

        mRoundDescription1NumberTextView = (TextView) v.findViewById(R.id.description_1_round_number_text_view);
        mRoundDescription2NumberTextView = (TextView) v.findViewById(R.id.description_2_round_number_text_view);
        // The parent populateUI writes the slide number here, so this view must be bound even in
        // this layout.
        mRoundNumberTextView = (TextView) v.findViewById(R.id.round_number_text_view);




        // set screen name
        String mScreenNameBase = getResources().getString(R.string.TutorialBaseFragment);
        super.setScreenOpenName(mScreenNameBase);

        return v;
    }

    @Override
    protected void populateUI(){
        super.populateUI();

        // The badges always read "1" and "2", whatever the slide number is. They mark the order of
        // the two descriptions rather than the slide.
        mRoundDescription1NumberTextView.setText("1");
        mRoundDescription2NumberTextView.setText("2");

        // The second description is set as it comes from the slide, with no null or empty check.
        String description2 = mSlide.getDescription2();
        mDescription2TextView.setText(description2);
    }

}
