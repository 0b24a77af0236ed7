/*
 * Shows a numbered tutorial slide with four images and a caption under each. onCreateView inflates
 * the four-image layout and binds its own views along with fields declared higher in the class
 * hierarchy, so the inherited populateUI steps find their views. populateUI first runs the parent
 * chain, which sets the slide-number badge. It then fills images 2 to 4 and all four captions from
 * mSlide. onCreateView must run before populateUI, because every view field stays null until it
 * does.
 */
package kaz.bpmandroid.TutorialFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kaz.bpmandroid.R;

public class TutorialNumberedFourImagesFragment extends TutorialNumberedFragment {

    private ImageView mImageView2;
    private ImageView mImageView3;
    private ImageView mImageView4;

    private TextView mImage1DescriptionTextView;
    private TextView mImage2DescriptionTextView;
    private TextView mImage3DescriptionTextView;
    private TextView mImage4DescriptionTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.fragment_tutorial_numbered_four_images, container, false);
        // The inherited fields are bound here instead of through super.onCreateView, which would
        // inflate a different layout (fragment_tutorial_numbered).
        mTitleTextView = (TextView) v.findViewById(R.id.title_text_view);
        mImageView1 = (ImageView) v.findViewById(R.id.image_view_1);
        mImageView2 = (ImageView) v.findViewById(R.id.image_view_2);
        mImageView3 = (ImageView) v.findViewById(R.id.image_view_3);
        mImageView4 = (ImageView) v.findViewById(R.id.image_view_4);

        mImage1DescriptionTextView = (TextView) v.findViewById(R.id.image_1_description_text_view);
        mImage2DescriptionTextView = (TextView) v.findViewById(R.id.image_2_description_text_view);
        mImage3DescriptionTextView = (TextView) v.findViewById(R.id.image_3_description_text_view);
        mImage4DescriptionTextView = (TextView) v.findViewById(R.id.image_4_description_text_view);
        mDescription1TextView = (TextView) v.findViewById(R.id.description_1_text_view);
        // This class never writes to this view, but it must still be bound, because
        // TutorialNumberedFragment.populateUI sets its text whenever the slide number is positive.
        mRoundNumberTextView = (TextView) v.findViewById(R.id.round_number_text_view);


        // set screen name
        String mScreenNameBase = getResources().getString(R.string.TutorialBaseFragment);
        super.setScreenOpenName(mScreenNameBase);

        return v;
    }

    @Override
    protected void populateUI() {
        super.populateUI();

        // image 2
        String image2Name = mSlide.getImageName2();
        // A null or empty name leaves the image the layout defines.
        if (image2Name != null && image2Name.length() > 0) {
            // getIdentifier returns 0 when the app package has no drawable of that name. So a name
            // such as an unknown or misspelled one fails the > 0 test and the view keeps its
            // layout image.
            int drawableResourceId = getResources().getIdentifier(image2Name, "drawable", getActivity().getPackageName());
            if (drawableResourceId > 0)
                mImageView2.setImageResource(drawableResourceId);
        }

        // image 3
        String image3Name = mSlide.getImageName3();
        if (image3Name != null && image3Name.length() > 0) {
            int drawableResourceId = getResources().getIdentifier(image3Name, "drawable", getActivity().getPackageName());
            if (drawableResourceId > 0)
                mImageView3.setImageResource(drawableResourceId);
        }

        // image 4
        String image4Name = mSlide.getImageName4();
        if (image4Name != null && image4Name.length() > 0) {
            int drawableResourceId = getResources().getIdentifier(image4Name, "drawable", getActivity().getPackageName());
            if (drawableResourceId > 0)
                mImageView4.setImageResource(drawableResourceId);
        }

        // set each description below each image
        String description1 = mSlide.getImage1Description();
        // Captions are set directly from the slide, with no null or empty check like the one
        // applied to the image names above.
        mImage1DescriptionTextView.setText(description1);

        String description2 = mSlide.getImage2Description();
        mImage2DescriptionTextView.setText(description2);

        String description3 = mSlide.getImage3Description();
        mImage3DescriptionTextView.setText(description3);

        String description4 = mSlide.getImage4Description();
        mImage4DescriptionTextView.setText(description4);

    }

}
