/*
 * Shows a numbered tutorial slide with a second description and a second view, bound from the id
 * image_view_2, that is a Button rather than an image. populateUI runs the parent chain, which
 * fills the slide number. It then makes that button visible for one specific image name and sets
 * the second description.
 */
package kaz.bpmandroid.TutorialFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import kaz.bpmandroid.R;

public class TutorialNumberedTwoImagesTwoDescFragment extends TutorialNumberedFragment {
    /**
     * The field is typed as Button because the layout's image_view_2 is cast to Button, and
     * nothing loads an image into it.
     */
    private Button mImageView2;
    private TextView mDescription2TextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.fragment_tutorial_numbered_two_images_two_desc_error_4, container, false);
        mTitleTextView = (TextView) v.findViewById(R.id.title_text_view);
        mImageView1 = (ImageView) v.findViewById(R.id.image_view_1);
        mImageView2 = (Button) v.findViewById(R.id.image_view_2);
        mDescription1TextView = (TextView) v.findViewById(R.id.description_1_text_view);
        mDescription2TextView = (TextView) v.findViewById(R.id.description_2_text_view);

        // Bound because TutorialNumberedFragment.populateUI writes the slide number into it.
        mRoundNumberTextView = (TextView) v.findViewById(R.id.round_number_text_view);

        // set screen name
        String mScreenNameBase = getResources().getString(R.string.TutorialBaseFragment);
        super.setScreenOpenName(mScreenNameBase);

        return v;
    }

    @Override
    protected void populateUI(){
        super.populateUI();

        String image2Name = mSlide.getImageName2();

        // The null check comes first, so a slide without a second image name never reaches
        // equalsIgnoreCase. The match ignores case. Any other name leaves the button with the
        // visibility the layout gives it, since nothing here hides it.
        if (image2Name != null && image2Name.equalsIgnoreCase("icheck_7_tutorial_slide_5_image_2")) {
            mImageView2.setVisibility(View.VISIBLE);
        }

        String description2 = mSlide.getDescription2();
        mDescription2TextView.setText(description2);
    }
}
