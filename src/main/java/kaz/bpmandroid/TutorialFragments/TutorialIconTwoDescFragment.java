/*
 * The icon slide with a second description. It inflates its own layout, binds the same inherited
 * and icon views as its parent plus description_2_text_view, and through super.populateUI reuses
 * both the base filling and the icon loading before setting the second description.
 */
package kaz.bpmandroid.TutorialFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kaz.bpmandroid.R;

public class TutorialIconTwoDescFragment extends TutorialIconFragment {

    private TextView mDescription2TextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tutorial_icon_two_desc, container, false);

        mTitleTextView = (TextView) v.findViewById(R.id.title_text_view);
        mImageView1 = (ImageView) v.findViewById(R.id.image_view_1);
        mDescription1TextView = (TextView) v.findViewById(R.id.description_1_text_view);
        mDescription2TextView = (TextView) v.findViewById(R.id.description_2_text_view);
        mIconImageView = (ImageView) v.findViewById(R.id.icon_image_view);

        setScreenOpenName(getResources().getString(R.string.TutorialBaseFragment));

        return v;
    }

    @Override
    protected void populateUI() {
        // Runs the parent's icon loading, which in turn runs the base filling, before the second
        // description is set.
        super.populateUI();

        // description2
        String description2 = mSlide.getDescription2();

        // Unlike the optional checks elsewhere, this always sets the text: a null value clears the
        // view, and the layout must contain description_2_text_view.
        mDescription2TextView.setText(description2);
    }
}
