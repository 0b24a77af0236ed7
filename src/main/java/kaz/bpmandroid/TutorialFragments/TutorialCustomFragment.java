/*
 * Shows one tutorial slide whose layout resource is chosen by the slide itself, so every view
 * lookup may come back null and each later use is guarded. onCreateView inflates and binds the
 * optional views and starts video setup. populateUI runs the base filling and then sets titles,
 * descriptions, icons and image captions wherever the slide has a non-empty value and the layout
 * has the view; it also shows today's date and makes the sample seekbars and switch ignore
 * touches. Up to two looping raw-resource videos play in TextureViews, each with its own
 * MediaPlayer. A player is built when its view's surface becomes available and is released when
 * that surface is destroyed or the fragment stops. onStart runs video setup again so that players
 * released in onStop are rebuilt.
 */
package kaz.bpmandroid.TutorialFragments;

import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import kaz.bpmandroid.R;

import utils.Commons;

public class TutorialCustomFragment extends TutorialBaseFragment {
    private final String TAG = "TutorialCustomFragment";

    // resources references
    Typeface helveticaMediumFont;
    Typeface helveticaBoldFont;


    /**
     * Every view field from here on stays null when the slide's layout lacks the matching id,
     * because findViewById returns null for an id that isn't in the inflated tree.
     */
    private TextView mRoundNumberTextView;

    private TextView mTitle2TextView;
    private TextView mTitle3TextView;
    private TextView mTitle4TextView;

    private TextView mDescription2TextView;
    private TextView mDescription3TextView;
    private TextView mDescription4TextView;

    private ImageView mIcon1ImageView;
    private ImageView mIcon2ImageView;
    private ImageView mIcon3ImageView;

    private TextView mImage1DescriptionTextView;
    private TextView mImage2DescriptionTextView;
    private TextView mImage3DescriptionTextView;

    private TextureView mVideoView;
    private TextureView mVideo2View;

    private TextView mInputDateTextView;

    private SeekBar mSleepSeekbar;
    private SeekBar mMoodSeekbar;
    private SeekBar mDietSeekbar;
    private SeekBar mExerciseSeekbar;

    private Switch mMedicationSwitch;

    /**
     * Each player is non-null only between a successful build in its view's surface-available
     * callback and the matching stopAndRelease call; a failed setup sets it back to null in the
     * catch block.
     */
    private MediaPlayer mMediaPlayer1;
    private MediaPlayer mMediaPlayer2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.v(TAG, "onCreate:slide: " + mSlide.getSlideNumber());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.v(TAG, "onCreateView:slide: " + mSlide.getSlideNumber());

        // The layout comes from the slide rather than being fixed, so different slides can carry
        // very different subsets of the views looked up below.
        View v = inflater.inflate(mSlide.getCustomLayoutResourceID(), container, false);

        mRoundNumberTextView = (TextView) v.findViewById(R.id.round_number_text_view);

        // mTitleTextView, mImageView1 and mDescription1TextView are inherited fields, filled here
        // from this layout for the base class to use.
        mTitleTextView = (TextView) v.findViewById(R.id.title_text_view);

        mTitle2TextView = (TextView) v.findViewById(R.id.title_2_text_view);
        mTitle3TextView = (TextView) v.findViewById(R.id.title_3_text_view);
        mTitle4TextView = (TextView) v.findViewById(R.id.title_4_text_view);

        mImageView1 = (ImageView) v.findViewById(R.id.image_view_1);
        mDescription1TextView = (TextView) v.findViewById(R.id.description_1_text_view);
        mDescription2TextView = (TextView) v.findViewById(R.id.description_2_text_view);
        mDescription3TextView = (TextView) v.findViewById(R.id.description_3_text_view);
        mDescription4TextView = (TextView) v.findViewById(R.id.description_4_text_view);

        mIcon1ImageView = (ImageView) v.findViewById(R.id.icon_1_image_view);
        mIcon2ImageView = (ImageView) v.findViewById(R.id.icon_2_image_view);
        mIcon3ImageView = (ImageView) v.findViewById(R.id.icon_3_image_view);

        mImage1DescriptionTextView = (TextView) v.findViewById(R.id.image_1_description_text_view);
        mImage2DescriptionTextView = (TextView) v.findViewById(R.id.image_2_description_text_view);
        mImage3DescriptionTextView = (TextView) v.findViewById(R.id.image_3_description_text_view);

        mVideoView = (TextureView) v.findViewById(R.id.video_view);
        mVideo2View = (TextureView) v.findViewById(R.id.video_2_view);

        mInputDateTextView = (TextView) v.findViewById(R.id.input_date_tv);

        mSleepSeekbar = (SeekBar) v.findViewById(R.id.sleep_seekbar);
        mMoodSeekbar = (SeekBar) v.findViewById(R.id.mood_seekbar);
        mDietSeekbar = (SeekBar) v.findViewById(R.id.diet_seekbar);
        mExerciseSeekbar = (SeekBar) v.findViewById(R.id.exercise_seekbar);

        mMedicationSwitch = (Switch) v.findViewById(R.id.medication_switch);

        // fonts
        helveticaMediumFont = Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/HelveticaNeueLTStd-Roman.otf");
        helveticaBoldFont = Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/HelveticaNeueLTStd-Bd.otf");

        setScreenOpenName(getResources().getString(R.string.TutorialBaseFragment));

        // This registers surface listeners on views that were just inflated and are not attached
        // yet; playback normally begins later, when the listener reports that the surface is
        // available.
        setUpVideoAnimationIfNeeded();

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStop releases both players, so setup must run again. If the view already holds a
        // surface, the isAvailable check inside setup starts playback at once, because the
        // available callback won't fire again for a surface that already exists.
        setUpVideoAnimationIfNeeded();

        Log.v(TAG, "onStart:slide: " + mSlide.getSlideNumber());
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "onResume:slide: " + mSlide.getSlideNumber());
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "onPause:slide: " + mSlide.getSlideNumber());
    }

    @Override
    public void onStop() {
        Log.v(TAG, "onStop:slide: " + mSlide.getSlideNumber());
        // Both players are released before the base onStop runs, so no video keeps decoding while
        // the fragment is stopped; onStart rebuilds them.
        stopAndReleaseMediaPlayersIfNeeded();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "onDestroy:slide: " + mSlide.getSlideNumber());
        super.onDestroy();
    }

    @Override
    protected void populateUI() {
        // The base version runs first for the shared fields. Every block below changes a view only
        // when the slide value is non-null and non-empty and the view exists, so a missing value
        // leaves whatever the layout itself defines.
        super.populateUI();

        Log.v(TAG, "populateUI:slide: " + mSlide.getSlideNumber());

        // round number
        int slideNumber = mSlide.getSlideNumber();
        // A slide number of 0 or below leaves the round label untouched; slide 3, for example,
        // shows the text "3".
        if (slideNumber > 0 && mRoundNumberTextView != null) {
            mRoundNumberTextView.setText(Integer.toString(slideNumber));
        }

        // title2
        String title2 = mSlide.getTitle2();
        if (title2 != null && title2.length() > 0 && mTitle2TextView != null) {
            mTitle2TextView.setText(title2);
        }


        // title3
        String title3 = mSlide.getTitle3();
        if (title3 != null && title3.length() > 0 && mTitle3TextView != null) {
            mTitle3TextView.setText(title3);
        }


        // title4
        String title4 = mSlide.getTitle4();
        if (title4 != null && title4.length() > 0 && mTitle4TextView != null) {
            mTitle4TextView.setText(title4);
        }

        // description2
        String description2 = mSlide.getDescription2();
        if (description2 != null && description2.length() > 0 && mDescription2TextView != null) {
            mDescription2TextView.setText(description2);
        }

        // description3
        String description3 = mSlide.getDescription3();
        if (description3 != null && description3.length() > 0 && mDescription3TextView != null) {
            // Only this description goes through Commons.boldSpannableStringFromTags. The helper's
            // return value is ignored and the builder passed in is what gets displayed, so any
            // styling must be applied to that builder.
            SpannableStringBuilder str = new SpannableStringBuilder(description3);
            Commons.boldSpannableStringFromTags(str, getContext());
            mDescription3TextView.setText(str);
        }

        // description4
        String description4 = mSlide.getDescription4();
        if (description4 != null && description4.length() > 0 && mDescription4TextView != null) {
            mDescription4TextView.setText(description4);
        }


        // icon
        String iconImageName = mSlide.getIconImageName();
        if (iconImageName != null && iconImageName.length() > 0 && mIcon1ImageView != null) {
            // getIdentifier resolves the drawable by its name at run time and returns 0 when no
            // drawable has that name; the check below then leaves the icon as it was.
            int imageResID = getResources().getIdentifier(iconImageName, "drawable", getActivity().getPackageName());

            if (imageResID > 0) {
                mIcon1ImageView.setImageResource(imageResID);
            }

        }

        // icon2
        String icon2ImageName = mSlide.getIcon2ImageName();
        if (icon2ImageName != null && icon2ImageName.length() > 0 && mIcon2ImageView != null) {
            // Same lookup as the first icon, applied to the second icon view.
            int icon2ImageResID = getResources().getIdentifier(icon2ImageName, "drawable", getActivity().getPackageName());

            if (icon2ImageResID > 0) {
                mIcon2ImageView.setImageResource(icon2ImageResID);
            }

        }

        // icon3
        String icon3ImageName = mSlide.getIcon3ImageName();
        if (icon3ImageName != null && icon3ImageName.length() > 0 && mIcon3ImageView != null) {
            // Same lookup again, for the third icon view.
            int icon3ImageResID = getResources().getIdentifier(icon3ImageName, "drawable", getActivity().getPackageName());

            if (icon3ImageResID > 0) {
                mIcon3ImageView.setImageResource(icon3ImageResID);
            }
        }


        // Image 1 description
        String image1Description = mSlide.getImage1Description();
        if (image1Description != null && image1Description.length() > 0 && mImage1DescriptionTextView != null) {
            mImage1DescriptionTextView.setText(image1Description);
        }

        // Image 2 description
        String image2Description = mSlide.getImage2Description();
        if (image2Description != null && image2Description.length() > 0 && mImage2DescriptionTextView != null) {
            mImage2DescriptionTextView.setText(image2Description);
        }

        // Image 3 description
        String image3Description = mSlide.getImage3Description();
        if (image3Description != null && image3Description.length() > 0 && mImage3DescriptionTextView != null) {
            mImage3DescriptionTextView.setText(image3Description);
        }

        // today date as input date
        if (mInputDateTextView != null) {
            // The date is read once each time populateUI runs, so it does not change while the
            // slide stays on screen.
            long now = System.currentTimeMillis();
            // The date is formatted with the device's default locale and time zone as two-digit
            // month, day and year separated by slashes.
            String dateTimeStr = new SimpleDateFormat("MM/dd/yy").format(now);
            mInputDateTextView.setText(dateTimeStr);
        }

        // the sample controls only display values and swallow all touches
        if (mSleepSeekbar != null) {
            // A touch listener runs before the widget's own touch handling, and returning true
            // consumes the event, so the thumb never moves from the value it already has.
            mSleepSeekbar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }

        if (mMoodSeekbar != null) {
            mMoodSeekbar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }

        if (mDietSeekbar != null) {
            mDietSeekbar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }

        if (mExerciseSeekbar != null) {
            mExerciseSeekbar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }

        // Consuming every touch in the same way means the switch can't be toggled by tapping or
        // dragging.
        if (mMedicationSwitch != null) {
            mMedicationSwitch.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }


    }



    /**
     * Sets up two independent blocks with the same structure, one for each video view. Each block
     * runs only if the slide names a video, the view exists and a raw resource with that name is
     * found. Calling the method again replaces each view's listener, so a view never holds two
     * listeners.
     */
    private void setUpVideoAnimationIfNeeded() {
        Log.v(TAG, "setUpVideoAnimationIfNeeded:slide: " + mSlide.getSlideNumber());


        String videoName = mSlide.getVideoName();
        if (videoName != null && videoName.length() > 0 && mVideoView != null) {
            // A result of 0 means no raw resource has this name; the view then gets no listener
            // and shows no video.
            final int videoResID = getResources().getIdentifier(videoName, "raw", getActivity().getPackageName());

            if (videoResID > 0) {


                mVideoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {

                        Log.v(TAG, "onSurfaceTextureAvailable:slide: " + mSlide.getSlideNumber() + " video: "+ 1);


                        // The Surface wraps the view's texture so the player can draw into it. The
                        // finally block releases this wrapper whether setup succeeds or throws.
                        Surface videoSurface = new Surface(surfaceTexture);

                        try {

                            Uri videoUri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + videoResID);

                            // Any player left over from an earlier callback is released first.
                            // This callback can run several times, through onCreateView, onStart
                            // and the direct call after registration, and without this step the
                            // old player would be lost while still holding its resources.
                            stopAndReleaseMediaPlayer1IfNeeded();

                            mMediaPlayer1 = new MediaPlayer();
                            mMediaPlayer1.setDataSource(getActivity(), videoUri);
                            mMediaPlayer1.setSurface(videoSurface);
                            mMediaPlayer1.setLooping(true);
                            // prepare() is synchronous: it blocks the calling thread until the
                            // player is ready, and on failure it throws into the catch block
                            // below.
                            mMediaPlayer1.prepare();

                            mMediaPlayer1.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                                @Override
                                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                                    // The new height comes from the view's current width divided
                                    // by the video's aspect ratio. For example, a view 1080 wide
                                    // showing a 1920x1080 video gives 1080 / 1.777… = 607.5,
                                    // truncated to 607 pixels. The cast requires the video view's
                                    // parent to be a ConstraintLayout.
                                    Log.v(TAG, "onVideoSizeChanged:slide: " + mSlide.getSlideNumber() + " video: "+ 1);

                                    // adjust the size of the video so it's not distorted
                                    float newH = mVideoView.getWidth() / (width / (float) height);
                                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mVideoView.getLayoutParams();
                                    lp.height = (int) newH;
                                    mVideoView.setLayoutParams(lp);
                                }
                            });

                            mMediaPlayer1.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    System.out.println("Media Player Error +"+what+","+extra);
                                    // Returning false means the error is not reported as handled
                                    // here; the only visible effect is the printed message.
                                    return false;
                                }
                            });

                            mMediaPlayer1.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    Log.v(TAG, "onPrepared:slide: " + mSlide.getSlideNumber() + " video: "+ 1);

                                    // The info listener is attached only once the player reports
                                    // prepared, and the view's alpha changes only on the
                                    // rendering-start event.
                                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {

                                        @Override
                                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                            Log.v(TAG, "onInfo:slide: " + mSlide.getSlideNumber() + " video: "+ 1);

                                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                                // show the view once the first frame is rendered
                                                mVideoView.setAlpha(1f);
                                                // Only the rendering-start event is reported as
                                                // handled; every other info code returns false and
                                                // leaves the view alone.
                                                return true;
                                            }

                                            return false;
                                        }
                                    });

                                    // Playback begins here and repeats endlessly because looping
                                    // was switched on before prepare.
                                    mp.start();

                                }
                            });

                        } catch (Exception e) {
                            // Any failure during setup is printed and the player released; the view
                            // is left without video.
                            e.printStackTrace();
                            // The player may already have been created when an exception happens,
                            // for example if setDataSource or prepare throws, so it is released
                            // and cleared here.
                            if (mMediaPlayer1 != null) {
                                mMediaPlayer1.release();
                                mMediaPlayer1 = null;
                            }
                        } finally {
                            videoSurface.release();
                        }

                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

                    }

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                        // The player is freed before the texture goes away. Returning true tells
                        // the TextureView to release the SurfaceTexture itself.
                        stopAndReleaseMediaPlayer1IfNeeded();
                        return true;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

                    }
                });
                // When the surface already exists, for instance on a return through onStart while
                // the view stayed attached, the listener is invoked directly because the view will
                // not report availability again.
                if (mVideoView.isAvailable()) {
                    mVideoView.getSurfaceTextureListener().onSurfaceTextureAvailable(mVideoView.getSurfaceTexture(), mVideoView.getWidth(), mVideoView.getHeight());
                }
            }
        }

        // Mirrors the first block with mVideo2View and mMediaPlayer2; the two videos share no
        // state, so a failure in one does not stop the other.
        String video2Name = mSlide.getVideo2Name();
        if (video2Name != null && video2Name.length() > 0 && mVideo2View != null) {
            final int videoResID = getResources().getIdentifier(video2Name, "raw", getActivity().getPackageName());

            if (videoResID > 0) {


                mVideo2View.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {

                        Log.v(TAG, "onSurfaceTextureAvailable:slide: " + mSlide.getSlideNumber() + " video: "+ 2);


                        Surface videoSurface = new Surface(surfaceTexture);

                        try {

                            // The URI follows the same resource form as the first video.
                            Uri videoUri = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + videoResID);

                            // Releases a leftover second player, for the same reason of repeated
                            // callbacks as in the first block.
                            stopAndReleaseMediaPlayer2IfNeeded();

                            mMediaPlayer2 = new MediaPlayer();
                            mMediaPlayer2.setDataSource(getActivity(), videoUri);
                            mMediaPlayer2.setSurface(videoSurface);
                            mMediaPlayer2.setLooping(true);
                            mMediaPlayer2.prepare();

                            mMediaPlayer2.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                                @Override
                                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                                    Log.v(TAG, "onVideoSizeChanged:slide: " + mSlide.getSlideNumber() + " video: "+ 2);

                                    // adjust the size of the video so it's not distorted
                                    float newH = mVideo2View.getWidth() / (width / (float) height);
                                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mVideo2View.getLayoutParams();
                                    lp.height = (int) newH;
                                    mVideo2View.setLayoutParams(lp);
                                }
                            });

                            mMediaPlayer2.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    System.out.println("Media Player Error +"+what+","+extra);
                                    return false;
                                }
                            });

                            mMediaPlayer2.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    Log.v(TAG, "onPrepared:slide: " + mSlide.getSlideNumber() + " video: "+ 2);

                                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {

                                        @Override
                                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                                            Log.v(TAG, "onInfo:slide: " + mSlide.getSlideNumber() + " video: "+ 2);

                                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                                // show the view once the first frame is rendered
                                                mVideo2View.setAlpha(1f);
                                                return true;
                                            }

                                            return false;
                                        }
                                    });

                                    mp.start();

                                }
                            });

                        } catch (Exception e) {
                            // Same cleanup as the first block: the partly built second player is
                            // released and cleared.
                            e.printStackTrace();
                            if (mMediaPlayer2 != null) {
                                mMediaPlayer2.release();
                                mMediaPlayer2 = null;
                            }
                        } finally {
                            videoSurface.release();
                        }

                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

                    }

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                        // Frees the second player before the view releases its texture.
                        stopAndReleaseMediaPlayer2IfNeeded();
                        return true;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

                    }
                });
                // Same direct start as the first view when its surface already exists.
                if (mVideo2View.isAvailable()) {
                    mVideo2View.getSurfaceTextureListener().onSurfaceTextureAvailable(mVideo2View.getSurfaceTexture(), mVideo2View.getWidth(), mVideo2View.getHeight());
                }
            }
        }
    }

    /**
     * Called from onStop; each half does nothing when its player is already null.
     */
    private void stopAndReleaseMediaPlayersIfNeeded() {
        stopAndReleaseMediaPlayer1IfNeeded();
        stopAndReleaseMediaPlayer2IfNeeded();
    }

    /**
     * Stops playback, resets the player and frees its native resources, in that order. Setting the
     * field to null afterward turns later calls into no-ops and marks that no player is active.
     */
    private void stopAndReleaseMediaPlayer1IfNeeded() {
        if (mMediaPlayer1 != null) {
            mMediaPlayer1.stop();
            mMediaPlayer1.reset();
            mMediaPlayer1.release();
            mMediaPlayer1 = null;
        }
    }

    private void stopAndReleaseMediaPlayer2IfNeeded() {
        if (mMediaPlayer2 != null) {
            mMediaPlayer2.stop();
            mMediaPlayer2.reset();
            mMediaPlayer2.release();
            mMediaPlayer2 = null;
        }
    }


}
