/*
 * A tutorial slide with a fixed layout that holds a title, an image, a first description and an
 * icon. onCreateView binds the inherited shared views plus the icon view. populateUI first lets
 * the base class fill the shared views, then loads the icon drawable named by the slide.
 */
package kaz.bpmandroid.TutorialFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kaz.bpmandroid.R;

public class TutorialIconFragment extends TutorialBaseFragment {

    /**
     * Protected so that subclasses with a different layout can bind their own icon view and reuse
     * this class's populateUI.
     */
    protected ImageView mIconImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tutorial_icon, container, false);

        mTitleTextView = (TextView) v.findViewById(R.id.title_text_view);
        mImageView1 = (ImageView) v.findViewById(R.id.image_view_1);
        mDescription1TextView = (TextView) v.findViewById(R.id.description_1_text_view);
        mIconImageView = (ImageView) v.findViewById(R.id.icon_image_view);

        setScreenOpenName(getResources().getString(R.string.TutorialBaseFragment));

        return v;
    }

    @Override
    protected void populateUI() {
        super.populateUI();

        // icon
        String iconImageName = mSlide.getIconImageName();

        // The icon view is not null-checked, so any layout used with this class must contain
        // icon_image_view whenever the slide names an icon.
        if (iconImageName != null && iconImageName.length() > 0) {
            // A result of 0 means no drawable has that name, and the icon keeps the layout's own
            // image.
            int imageResID = getResources().getIdentifier(iconImageName, "drawable", getActivity().getPackageName());

            if (imageResID > 0) {
                mIconImageView.setImageResource(imageResID);
            }

        }
    }
}
