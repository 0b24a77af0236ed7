/*
 * Base for tutorial slides that carry a round slide-number badge. It inflates the basic numbered
 * layout and binds the inherited title, image and description views plus the badge. After the
 * parent populateUI runs, it writes the slide number into the badge.
 */
package kaz.bpmandroid.TutorialFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kaz.bpmandroid.R;

public class TutorialNumberedFragment extends TutorialBaseFragment {

    /**
     * Subclasses that inflate their own layout must bind this field too, because populateUI here
     * writes to it.
     */
    protected TextView mRoundNumberTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v =  inflater.inflate(R.layout.fragment_tutorial_numbered, container, false);
            mTitleTextView = (TextView) v.findViewById(R.id.title_text_view);
            mImageView1 = (ImageView) v.findViewById(R.id.image_view_1);
            mDescription1TextView = (TextView) v.findViewById(R.id.description_1_text_view);
            mRoundNumberTextView = (TextView) v.findViewById(R.id.round_number_text_view);

            // set screen name
            String mScreenNameBase = getResources().getString(R.string.TutorialBaseFragment);
            super.setScreenOpenName(mScreenNameBase);

        return v;
    }

    @Override
    protected void populateUI(){
        super.populateUI();

        int numberAsString = mSlide.getSlideNumber();

        // Only positive numbers are shown, so 0 or below leaves the badge text from the layout.
        // For example, a slide number of 3 becomes the text "3".
        if (numberAsString > 0) {
            String numberDescription = Integer.toString(numberAsString);
            mRoundNumberTextView.setText(numberDescription);
        }
    }
}
