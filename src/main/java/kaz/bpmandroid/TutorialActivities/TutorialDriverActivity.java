/*
 * Shows a menu of tutorial buttons and a back arrow. Each button handler builds a Tutorial from an
 * ordered list of Slide objects filled with localized text and image, icon or video names, then
 * starts a shell activity with that Tutorial as the "TUTORIAL" intent extra. Five buttons open
 * TutorialShellActivity; the Healthy Heart app button opens TutorialScrollingShellActivity with
 * slides that name their own layouts. onCreate has to inflate the layout before setUpButtons looks
 * the views up. Tutorials are rebuilt on every click, and the app tutorial's last slide picks its
 * image and text from the device type stored in the database at that moment.
 */
package kaz.bpmandroid.TutorialActivities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import kaz.bpmandroid.MainParentActivity;
import kaz.bpmandroid.R;

import model.Tutorial;

import services.BleService;

import utils.DataAccessLayer;

/**
 * This activity serves as a landing page for the Tutorials. The user can choose which kind of
 * information they are interested in reading about.
 */
public class TutorialDriverActivity extends MainParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs the parent's setup before any layout or view work is done here.
        super.onCreate(savedInstanceState);
        // Must run before setUpButtons. findViewById only finds views once this layout is
        // inflated; without it the lookups return null and setOnClickListener throws.
        setContentView(R.layout.activity_tutorial_driver);

        // Use the setStatusBarColor method to change the color of the status bars
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor only has a visible effect when the window draws the system bar
            // backgrounds itself, so this flag is set first. Devices below API 21 skip the block
            // and keep their default status bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        // Hands the parent class a screen name resolved from string resources at runtime, so it
        // follows the device language.
        super.setScreenOpenName(getResources().getString(R.string.HelpLandingActivity));
        // With the action bar hidden, the way back is the layout's own back arrow, which
        // setUpButtons wires to finish.
        getSupportActionBar().hide();

        setUpButtons();
    }

    /**
     * Instantiate the buttons on the page
     */
    private void setUpButtons()
    {
        // Each menu entry is a RelativeLayout acting as a clickable row. It is final so the
        // anonymous listener can capture it and pass it to the handler.
        final RelativeLayout scan9FunctionsButton = findViewById(R.id.activ_scan_9_functions_button);
        // The listener ignores its own view argument and passes the captured layout instead; both
        // refer to the same button, since a listener receives the view it was set on.
        scan9FunctionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onActivScan9FunctionsButton(scan9FunctionsButton);
            }
        });

        // Same pattern as the functions button: look up the row, attach a listener, forward the
        // click to a dedicated handler.
        final RelativeLayout scan9HardwareButton = findViewById(R.id.activ_scan_9_hardware_button);
        scan9HardwareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onActivScan9HardwareButton(scan9HardwareButton);
            }
        });

        // The pairing handler builds its slide list fresh each time, like every other handler
        // here.
        final RelativeLayout scan9PairingButton = findViewById(R.id.activ_scan_9_pairing_button);
        scan9PairingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onActivScan9PairingButton(scan9PairingButton);
            }
        });

        // The iCheck 7 rows follow the same lookup-and-forward pattern as the ActivScan 9 rows
        // above.
        final RelativeLayout icheck7TutorialButton = findViewById(R.id.icheck_7_tutorial_button);
        icheck7TutorialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onICheck7TutorialButton(icheck7TutorialButton);
            }
        });

        final RelativeLayout icheck7PairingButton = findViewById(R.id.icheck_7_pairing_button);
        icheck7PairingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onICheck7PairingButton(icheck7PairingButton);
            }
        });

        // Unlike the other rows, this one's handler leads to the scrolling shell activity.
        final RelativeLayout healthyHeartAppTutorialButton = findViewById(R.id.healthy_heart_app_tutorial_button);
        healthyHeartAppTutorialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onHealthyHeartAppTutorialButton(healthyHeartAppTutorialButton);
            }
        });

        // The back control is an ImageView rather than a RelativeLayout. It takes the place of the
        // hidden action bar's navigation.
        final ImageView backArrowBtn = findViewById(R.id.tutorial_driver_back_img);
        backArrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this activity, returning to the previous activity in the task; no result
                // is set.
                finish();
            }
        });
    }

    /**
     * kick off the Functions ActivScan 9 page
     * @param view
     */
    private void onActivScan9FunctionsButton(RelativeLayout view)
    {
        // A new Tutorial is built on every click, so repeated taps each send a fresh object whose
        // text is resolved from resources at that moment.
        startTutorialShellActivity(createActivScan9FunctionsTutorial());
    }

    /**
     * kick off the Hardware ActivScan 9 page
     * @param view
     */
    private void onActivScan9HardwareButton(RelativeLayout view)
    {
        // Same flow as the functions handler: build the hardware slides, wrap them, start the
        // paged shell.
        startTutorialShellActivity(createActivScan9HardwareTutorial());
    }

    /**
     * kick off the Pairing ActivScan 9 page
     * @param view
     */
    private void onActivScan9PairingButton(RelativeLayout view)
    {
        startTutorialShellActivity(createActivScan9PairingTutorial());
    }

    /**
     * kick off the Tutorial iCheck 7 page
     * @param view
     */
    private void onICheck7TutorialButton(RelativeLayout view)
    {
        startTutorialShellActivity(createICheck7Tutorial());
    }

    /**
     * kick off the Tutorial iCheck 7 Pairing page
     * @param view
     */
    private void onICheck7PairingButton(RelativeLayout view)
    {
        startTutorialShellActivity(createICheck7PairingTutorial());
    }

    /**
     * kick off the the Tutorial HH App page
     * @param view
     */
    private void onHealthyHeartAppTutorialButton(RelativeLayout view)
    {
        // The only handler that starts TutorialScrollingShellActivity; its slides are all of the
        // CUSTOM type and each carries a layout resource ID.
        startScrollingTutorialShellActivity(createHealthyHeartAppTutorial());
    }

    /**
     * Create a tutorial for the ActivScan 9 Functions
     * @return Tutorial
     */
    private Tutorial createActivScan9FunctionsTutorial()
    {
        ArrayList<Tutorial.Slide> slides = createActivScan9FunctionsSlides();
        // The Tutorial wraps the list in the order the slides were appended, and that order is
        // what the shell activity receives.
        Tutorial tutorial = new Tutorial(slides);
        return tutorial;
    }

    /**
     * Create slides for the ActivScan 9 Functions Tutorial
     * @return ArrayList<Slides>
     */
    private ArrayList<Tutorial.Slide> createActivScan9FunctionsSlides()
    {
        // A new list on each call; slides are appended in display order.
        ArrayList<Tutorial.Slide> slides = new ArrayList<Tutorial.Slide>();

        // Create a slide for ActivScan 9
        Tutorial.Slide slide1BP = new Tutorial.Slide(Tutorial.Slide.SlideType.BASE,
                getResources().getString(R.string.ActivScan_9_Functions));
        // Slide numbers are set by hand and equal list position plus one (index 0 gets 1).
        // Inserting or removing a slide means renumbering every later slide to keep them in step.
        slide1BP.setSlideNumber(1);
        // Image names are plain strings rather than resource IDs, so the compiler does not check
        // that a resource of that name exists.
        slide1BP.setImageName1("activ_scan_9_functions_slide_1_image_1");
        slide1BP.setDescription1("");
        slides.add(slide1BP);

        // create a slide for the 'History' item
        Tutorial.Slide slide2BP = new Tutorial.Slide(Tutorial.Slide.SlideType.ICON,
                getResources().getString(R.string.History));
        slide2BP.setSlideNumber(2);
        // ICON slides add an icon image name on top of the image and description; the BASE slides,
        // 1 and 10, set no icon.
        slide2BP.setIconImageName("activ_scan_9_functions_slide_2_icon");
        slide2BP.setImageName1("activ_scan_9_functions_slide_2_image_1");
        // getString resolves the text now, in the current locale, so the Tutorial carries finished
        // text rather than resource IDs.
        slide2BP.setDescription1(getResources().getString(R.string.Displays_up_to_200));
        slides.add(slide2BP);

        Tutorial.Slide slide3BP = new Tutorial.Slide(Tutorial.Slide.SlideType.ICON,
                getResources().getString(R.string.Calendar));
        slide3BP.setSlideNumber(3);
        slide3BP.setIconImageName("activ_scan_9_functions_slide_3_icon");
        slide3BP.setImageName1("activ_scan_9_functions_slide_3_image_1");
        slide3BP.setDescription1(getResources().getString(R.string.Displays_your_color_coded));
        slides.add(slide3BP);

        Tutorial.Slide slide4BP = new Tutorial.Slide(Tutorial.Slide.SlideType.ICON,
                getResources().getString(R.string.Averages));
        slide4BP.setSlideNumber(4);
        slide4BP.setIconImageName("activ_scan_9_functions_slide_4_icon");
        slide4BP.setImageName1("activ_scan_9_functions_slide_4_image_1");
        slide4BP.setDescription1(getResources().getString(R.string.Displays_averages_for_morning));
        slides.add(slide4BP);

        Tutorial.Slide slide5BP = new Tutorial.Slide(Tutorial.Slide.SlideType.ICON,
                getResources().getString(R.string.Users));
        slide5BP.setSlideNumber(5);
        slide5BP.setIconImageName("activ_scan_9_functions_slide_5_icon");
        slide5BP.setImageName1("activ_scan_9_functions_slide_5_image_1");
        slide5BP.setDescription1(getResources().getString(R.string.Add_delete_edit_or_change_users));
        slides.add(slide5BP);

        Tutorial.Slide slide6BP = new Tutorial.Slide(Tutorial.Slide.SlideType.ICON_TWO_DESC,
                getResources().getString(R.string.Information));
        // ICON_TWO_DESC pairs with a second description. Slides 6 and 7 are the only ones in this
        // list that call setDescription2.
        slide6BP.setSlideNumber(6);
        slide6BP.setIconImageName("activ_scan_9_functions_slide_6_icon");
        slide6BP.setImageName1("activ_scan_9_functions_slide_6_image_1");
        slide6BP.setDescription1(getResources().getString(R.string.World_Health_Organization));
        slide6BP.setDescription2(getResources().getString(R.string.How_to_take_an_accurate_measurement));
        slides.add(slide6BP);

        Tutorial.Slide slide7BP = new Tutorial.Slide(Tutorial.Slide.SlideType.ICON_TWO_DESC,
                getResources().getString(R.string.Settings));
        slide7BP.setSlideNumber(7);
        slide7BP.setIconImageName("activ_scan_9_functions_slide_7_icon");
        slide7BP.setImageName1("activ_scan_9_functions_slide_7_image_1");
        slide7BP.setDescription1(getResources().getString(R.string.Turn_on_or_off_assisted));
        slide7BP.setDescription2(getResources().getString(R.string.Turn_on_or_off_user));
        slides.add(slide7BP);

        Tutorial.Slide slide8BP = new Tutorial.Slide(Tutorial.Slide.SlideType.ICON,
                getResources().getString(R.string.Date_Time));
        slide8BP.setSlideNumber(8);
        slide8BP.setIconImageName("activ_scan_9_functions_slide_8_icon");
        slide8BP.setImageName1("activ_scan_9_functions_slide_8_image_1");
        slide8BP.setDescription1(getResources().getString(R.string.Choose_between_12hr));
        slides.add(slide8BP);

        Tutorial.Slide slide9BP = new Tutorial.Slide(Tutorial.Slide.SlideType.ICON,
                getResources().getString(R.string.Bluetooth));
        slide9BP.setSlideNumber(9);
        slide9BP.setIconImageName("activ_scan_9_functions_slide_9_icon");
        slide9BP.setImageName1("activ_scan_9_functions_slide_9_image_1");
        slide9BP.setDescription1(getResources().getString(R.string.You_can_pair_this_device));
        slides.add(slide9BP);

        Tutorial.Slide slide10BP = new Tutorial.Slide(Tutorial.Slide.SlideType.BASE,
                getResources().getString(R.string.Colour_coded_results));
        // Ends with a BASE slide like the first one: a single image and description, with no icon.
        slide10BP.setSlideNumber(10);
        slide10BP.setImageName1("activ_scan_9_functions_slide_10_image_1");
        slide10BP.setDescription1(getResources().getString(R.string.The_World_Health_Organization_WHO));
        slides.add(slide10BP);

        return slides;
    }

    /**
     * Create a tutorial for the ActivScan 9 Hardware
     * @return Tutorial
     */
    private Tutorial createActivScan9HardwareTutorial()
    {
        ArrayList<Tutorial.Slide> slides = createActivScan9HardwareSlides();
        Tutorial tutorial = new Tutorial(slides);
        return tutorial;
    }

    /**
     * Create slides for the ActivScan 9 Hardware Tutorial
     * @return ArrayList<Slides>
     */
    private ArrayList<Tutorial.Slide> createActivScan9HardwareSlides()
    {
        // Every slide in the hardware tutorial uses a NUMBERED variant and no icon.
        ArrayList<Tutorial.Slide> slides = new ArrayList<Tutorial.Slide>();

        // Create a slide for ActivScan 9
        Tutorial.Slide slide1BP = new Tutorial.Slide(Tutorial.Slide.SlideType.NUMBERED,
                getResources().getString(R.string.Insert_Batteries));
        // Numbered slides follow the same manual numbering rule: the number has to match the
        // slide's position in the list.
        slide1BP.setSlideNumber(1);
        slide1BP.setImageName1("activ_scan_9_hardware_slide_1_image_1");
        slide1BP.setDescription1(getResources().getString(R.string.Slide_open_the_battery));
        slides.add(slide1BP);

        Tutorial.Slide slide2BP = new Tutorial.Slide(Tutorial.Slide.SlideType.NUMBERED,
                getResources().getString(R.string.Power_On));
        slide2BP.setSlideNumber(2);
        slide2BP.setImageName1("activ_scan_9_hardware_slide_2_image_1");
        slide2BP.setDescription1(getResources().getString(R.string.Press_the_grey_power));
        slides.add(slide2BP);

        Tutorial.Slide slide3BP = new Tutorial.Slide(Tutorial.Slide.SlideType.NUMBERED,
                getResources().getString(R.string.Set_Date_Time));
        slide3BP.setSlideNumber(3);
        slide3BP.setImageName1("activ_scan_9_hardware_slide_3_image_1");
        slide3BP.setDescription1(getResources().getString(R.string.Rotate_dial_to_select_12hr));
        slides.add(slide3BP);

        Tutorial.Slide slide4BP = new Tutorial.Slide(Tutorial.Slide.SlideType.NUMBERED,
                getResources().getString(R.string.Input_User_Name));
        slide4BP.setSlideNumber(4);
        slide4BP.setImageName1("activ_scan_9_hardware_slide_4_image_1");
        slide4BP.setDescription1(getResources().getString(R.string.Rotate_dial_to_select_different_letters));
        slides.add(slide4BP);

        Tutorial.Slide slide5BP = new Tutorial.Slide(Tutorial.Slide.SlideType.NUMBERED,
                getResources().getString(R.string.Getting_Started));
        slide5BP.setSlideNumber(5);
        slide5BP.setImageName1("activ_scan_9_hardware_slide_5_image_1");
        slide5BP.setDescription1(getResources().getString(R.string.Attach_Connector));
        slides.add(slide5BP);

        Tutorial.Slide slide6BP = new Tutorial.Slide(Tutorial.Slide.SlideType.NUMBERED,
                getResources().getString(R.string.Correct_Cuff_Position));
        slide6BP.setSlideNumber(6);
        slide6BP.setImageName1("activ_scan_9_hardware_slide_6_image_1");
        slide6BP.setDescription1(getResources().getString(R.string.Position_the_cuff_on_arm));
        slides.add(slide6BP);

        Tutorial.Slide slide7BP = new Tutorial.Slide(Tutorial.Slide.SlideType.NUMBERED,
                getResources().getString(R.string.Taking_a_Measurement));
        slide7BP.setSlideNumber(7);
        slide7BP.setImageName1("activ_scan_9_hardware_slide_7_image_1");
        slide7BP.setDescription1(getResources().getString(R.string.Tap_the_heart_button));
        slides.add(slide7BP);

        Tutorial.Slide slide8BP = new Tutorial.Slide(Tutorial.Slide.SlideType.NUMBERED,
                getResources().getString(R.string.View_Results));
        slide8BP.setSlideNumber(8);
        slide8BP.setImageName1("activ_scan_9_hardware_slide_8_image_1");
        slide8BP.setDescription1(getResources().getString(R.string.There_will_be_a_3_second_countdown));
        slides.add(slide8BP);

        Tutorial.Slide slide9BP = new Tutorial.Slide(Tutorial.Slide.SlideType.NUMBERED_FOUR_IMAGES,
                getResources().getString(R.string.Information));
        // NUMBERED_FOUR_IMAGES fills image names 1 to 4, gives each its own caption (image N with
        // imageN description, green through red), and adds one overall description.
        slide9BP.setSlideNumber(9);
        slide9BP.setImageName1("activ_scan_9_hardware_slide_9_image_1");
        slide9BP.setImageName2("activ_scan_9_hardware_slide_9_image_2");
        slide9BP.setImageName3("activ_scan_9_hardware_slide_9_image_3");
        slide9BP.setImageName4("activ_scan_9_hardware_slide_9_image_4");
        // The four colour captions and the closing description are shared string resources, also
        // used on slide 6 of the iCheck 7 tutorial, so editing the text changes both.
        slide9BP.setImage1Description(getResources().getString(R.string.Green_is_Normal));
        slide9BP.setImage2Description(getResources().getString(R.string.Yellow_is_Mild_Hypertension));
        slide9BP.setImage3Description(getResources().getString(R.string.Orange_is_Moderate_Hypertension));
        slide9BP.setImage4Description(getResources().getString(R.string.Red_is_Hypertension));
        slide9BP.setDescription1(getResources().getString(R.string.The_color_coded_heart_corresponds));
        slides.add(slide9BP);

        Tutorial.Slide slide10BP = new Tutorial.Slide(Tutorial.Slide.SlideType.NUMBERED_TWO_DESC,
                getResources().getString(R.string.Shortening_Cuff));
        // NUMBERED_TWO_DESC has one image and two descriptions; this slide is the only one in the
        // hardware list that sets description2.
        slide10BP.setSlideNumber(10);
        slide10BP.setImageName1("activ_scan_9_hardware_slide_10_image_1");
        slide10BP.setDescription1(getResources().getString(R.string.Position_cuff_on_arm));
        slide10BP.setDescription2(getResources().getString(R.string.Fold_excess_velcro_to_velcro));
        slides.add(slide10BP);

        return slides;
    }

    /**
     * Create a tutorial for the ActivScan 9 Pairing
     * @return Tutorial
     */
    private Tutorial createActivScan9PairingTutorial()
    {
        ArrayList<Tutorial.Slide> slides = createActivScan9PairingSlides();
        Tutorial tutorial = new Tutorial(slides);
        return tutorial;
    }

    /**
     * Create slides for the ActivScan 9 Pairing Tutorial
     * @return ArrayList<Slides>
     */
    private ArrayList<Tutorial.Slide> createActivScan9PairingSlides()
    {
        // Six numbered pairing steps. The first uses the same title and description resources as
        // the iCheck 7 pairing list.
        ArrayList<Tutorial.Slide> slides = new ArrayList<Tutorial.Slide>();

        // Create a slide for ActivScan 9
        Tutorial.Slide slide1BP = new Tutorial.Slide(Tutorial.Slide.SlideType.NUMBERED,
                getResources().getString(R.string.turn_on_bluetooth));
        slide1BP.setSlideNumber(1);
        slide1BP.setImageName1("activ_scan_9_pairing_slide_1_image_1");
        slide1BP.setDescription1(getResources().getString(R.string.Before_pairing_your_device));
        slides.add(slide1BP);

        Tutorial.Slide slide2BP = new Tutorial.Slide(Tutorial.Slide.SlideType.NUMBERED,
                getResources().getString(R.string.Select_ActivScan_9));
        slide2BP.setSlideNumber(2);
        slide2BP.setImageName1("activ_scan_9_pairing_slide_2_image_1");
        slide2BP.setDescription1(getResources().getString(R.string.Go_to_the_add_remove_device));
        slides.add(slide2BP);

        Tutorial.Slide slide3BP = new Tutorial.Slide(Tutorial.Slide.SlideType.NUMBERED_TWO_DESC,
                getResources().getString(R.string.Put_ActivScan9_in_pairing_mode));
        // The only pairing slide in this list with two descriptions, which matches its
        // NUMBERED_TWO_DESC type.
        slide3BP.setSlideNumber(3);
        slide3BP.setImageName1("activ_scan_9_pairing_slide_3_image_1");
        slide3BP.setDescription1(getResources().getString(R.string.Make_sure_device_is_on));
        slide3BP.setDescription2(getResources().getString(R.string.When_you_see_this_screen_press));
        slides.add(slide3BP);

        Tutorial.Slide slide4BP = new Tutorial.Slide(Tutorial.Slide.SlideType.NUMBERED,
                getResources().getString(R.string.Searching));
        slide4BP.setSlideNumber(4);
        slide4BP.setImageName1("activ_scan_9_pairing_slide_4_image_1");
        slide4BP.setDescription1(getResources().getString(R.string.Your_phone_will_now_search_and));
        slides.add(slide4BP);

        Tutorial.Slide slide5BP = new Tutorial.Slide(Tutorial.Slide.SlideType.NUMBERED,
                getResources().getString(R.string.Connected));
        slide5BP.setSlideNumber(5);
        slide5BP.setImageName1("activ_scan_9_pairing_slide_5_image_1");
        slide5BP.setDescription1(getResources().getString(R.string.Your_phone_will_display_a_confirmation));
        slides.add(slide5BP);

        Tutorial.Slide slide6BP = new Tutorial.Slide(Tutorial.Slide.SlideType.NUMBERED,
                getResources().getString(R.string.Download_Readings));
        slide6BP.setSlideNumber(6);
        slide6BP.setImageName1("activ_scan_9_pairing_slide_6_image_1");
        slide6BP.setDescription1(getResources().getString(R.string.The_readings_from_your_ActivScan_9));
        slides.add(slide6BP);

        return slides;
    }

    /**
     * Create a tutorial for the iCheck 7
     * @return Tutorial
     */
    private Tutorial createICheck7Tutorial()
    {
        ArrayList<Tutorial.Slide> slides = createICheck7TutorialSlides();
        Tutorial tutorial = new Tutorial(slides);
        return tutorial;
    }

    /**
     * Create slides for the iCheck 7 Tutorial
     * @return ArrayList<Slides>
     */
    private ArrayList<Tutorial.Slide> createICheck7TutorialSlides()
    {
        // Six iCheck 7 usage slides: four single-image steps, then a two-image result slide and
        // the four-image colour legend.
        ArrayList<Tutorial.Slide> slides = new ArrayList<Tutorial.Slide>();

        // Create a slide for iCheck 7
        Tutorial.Slide slide1BP = new Tutorial.Slide(Tutorial.Slide.SlideType.NUMBERED,
                getResources().getString(R.string.correct_wrist_position));
        slide1BP.setSlideNumber(1);
        slide1BP.setImageName1("icheck_7_tutorial_slide_1_image_1");
        slide1BP.setDescription1(getResources().getString(R.string.Wrap_cuff_tightly));
        slides.add(slide1BP);

        Tutorial.Slide slide2BP = new Tutorial.Slide(Tutorial.Slide.SlideType.NUMBERED,
                getResources().getString(R.string.Power_On));
        slide2BP.setSlideNumber(2);
        slide2BP.setImageName1("icheck_7_tutorial_slide_2_image_1");
        slide2BP.setDescription1(getResources().getString(R.string.Press_the_power_icon));
        slides.add(slide2BP);

        Tutorial.Slide slide3BP = new Tutorial.Slide(Tutorial.Slide.SlideType.NUMBERED,
                getResources().getString(R.string.Correct_Position));
        slide3BP.setSlideNumber(3);
        slide3BP.setImageName1("icheck_7_tutorial_slide_3_image_1");
        slide3BP.setDescription1(getResources().getString(R.string.Keep_elbow_still_rotate_wrist));
        slides.add(slide3BP);

        Tutorial.Slide slide4BP = new Tutorial.Slide(Tutorial.Slide.SlideType.NUMBERED,
                getResources().getString(R.string.Take_Measurement));
        slide4BP.setSlideNumber(4);
        slide4BP.setImageName1("icheck_7_tutorial_slide_4_image_1");
        slide4BP.setDescription1(getResources().getString(R.string.Stay_still_Device_will_automatically));
        slides.add(slide4BP);

        Tutorial.Slide slide5BP = new Tutorial.Slide(Tutorial.Slide.SlideType.NUMBERED_TWO_IMAGES_TWO_DESC,
                getResources().getString(R.string.Results));
        // NUMBERED_TWO_IMAGES_TWO_DESC sets two image names and two descriptions and no captions
        // per image.
        slide5BP.setSlideNumber(5);
        slide5BP.setImageName1("icheck_7_tutorial_slide_5_image_1");
        slide5BP.setImageName2("icheck_7_tutorial_slide_5_image_2");
        slide5BP.setDescription1(getResources().getString(R.string.View_measurement_color_coded));
        slide5BP.setDescription2(getResources().getString(R.string.Error_4_indicates_incorrect));
        slides.add(slide5BP);

        Tutorial.Slide slide6BP = new Tutorial.Slide(Tutorial.Slide.SlideType.NUMBERED_FOUR_IMAGES,
                getResources().getString(R.string.Information));
        // Same structure and text resources as ActivScan 9 hardware slide 9; only the image names
        // differ.
        slide6BP.setSlideNumber(6);
        slide6BP.setImageName1("icheck_7_tutorial_slide_6_image_1");
        slide6BP.setImageName2("icheck_7_tutorial_slide_6_image_2");
        slide6BP.setImageName3("icheck_7_tutorial_slide_6_image_3");
        slide6BP.setImageName4("icheck_7_tutorial_slide_6_image_4");
        slide6BP.setImage1Description(getResources().getString(R.string.Green_is_Normal));
        slide6BP.setImage2Description(getResources().getString(R.string.Yellow_is_Mild_Hypertension));
        slide6BP.setImage3Description(getResources().getString(R.string.Orange_is_Moderate_Hypertension));
        slide6BP.setImage4Description(getResources().getString(R.string.Red_is_Hypertension));
        slide6BP.setDescription1(getResources().getString(R.string.The_color_coded_heart_corresponds));
        slides.add(slide6BP);

        return slides;
    }

    /**
     * Create a tutorial for the iCheck 7 Pairing
     * @return Tutorial
     */
    private Tutorial createICheck7PairingTutorial()
    {
        ArrayList<Tutorial.Slide> slides = createICheck7PairingSlides();
        Tutorial tutorial = new Tutorial(slides);
        return tutorial;
    }

    /**
     * Create slides for the iCheck 7 Pairing Tutorial
     * @return ArrayList<Slides>
     */
    private ArrayList<Tutorial.Slide> createICheck7PairingSlides()
    {
        // Same six-step shape as the ActivScan 9 pairing list, but here step 3 is a plain NUMBERED
        // slide with one description.
        ArrayList<Tutorial.Slide> slides = new ArrayList<Tutorial.Slide>();

        // Create a slide for iCheck 7
        Tutorial.Slide slide1BP = new Tutorial.Slide(Tutorial.Slide.SlideType.NUMBERED,
                getResources().getString(R.string.turn_on_bluetooth));
        slide1BP.setSlideNumber(1);
        slide1BP.setImageName1("icheck_7_pairing_slide_1_image_1");
        slide1BP.setDescription1(getResources().getString(R.string.Before_pairing_your_device));
        slides.add(slide1BP);

        Tutorial.Slide slide2BP = new Tutorial.Slide(Tutorial.Slide.SlideType.NUMBERED,
                getResources().getString(R.string.Select_iCheck_7));
        slide2BP.setSlideNumber(2);
        slide2BP.setImageName1("icheck_7_pairing_slide_2_image_1");
        slide2BP.setDescription1(getResources().getString(R.string.Go_to_the_add_remove_iCheck_7));
        slides.add(slide2BP);

        Tutorial.Slide slide3BP = new Tutorial.Slide(Tutorial.Slide.SlideType.NUMBERED,
                getResources().getString(R.string.Put_iCheck_7_in_pairing_mode));
        slide3BP.setSlideNumber(3);
        slide3BP.setImageName1("icheck_7_pairing_slide_3_image_1");
        slide3BP.setDescription1(getResources().getString(R.string.Make_sure_device_is_OFF_Press_and_hold_the_power_button_for_5));
        slides.add(slide3BP);

        Tutorial.Slide slide4BP = new Tutorial.Slide(Tutorial.Slide.SlideType.NUMBERED,
                getResources().getString(R.string.Searching));
        slide4BP.setSlideNumber(4);
        slide4BP.setImageName1("icheck_7_pairing_slide_4_image_1");
        slide4BP.setDescription1(getResources().getString(R.string.Your_phone_will_now_search_and_connect_to_the_iCheck_7));
        slides.add(slide4BP);

        Tutorial.Slide slide5BP = new Tutorial.Slide(Tutorial.Slide.SlideType.NUMBERED,
                getResources().getString(R.string.Connected));
        slide5BP.setSlideNumber(5);
        slide5BP.setImageName1("icheck_7_pairing_slide_5_image_1");
        slide5BP.setDescription1(getResources().getString(R.string.Your_phone_will_display_a_confirmation_screen_that_the_iCheck_7));
        slides.add(slide5BP);

        Tutorial.Slide slide6BP = new Tutorial.Slide(Tutorial.Slide.SlideType.NUMBERED,
                getResources().getString(R.string.Download_Readings));
        slide6BP.setSlideNumber(6);
        slide6BP.setImageName1("icheck_7_pairing_slide_6_image_1");
        slide6BP.setDescription1(getResources().getString(R.string.The_readings_from_your_iCheck_7));
        slides.add(slide6BP);

        return slides;
    }

    /**
     * Create a tutorial for the Healthy Heart App
     * @return Tutorial
     */
    private Tutorial createHealthyHeartAppTutorial()
    {
        ArrayList<Tutorial.Slide> slides = createHealthyHeartAppSlides();
        Tutorial tutorial = new Tutorial(slides);
        return tutorial;
    }

    /**
     * Create slides for the Healthy Heart App Tutorial
     * @return ArrayList<Slides>
     */
    private ArrayList<Tutorial.Slide> createHealthyHeartAppSlides()
    {
        // Every slide here is CUSTOM and names its own layout. These slides also carry extra
        // titles, icons, videos and up to four descriptions, set in groups by call order.
        ArrayList<Tutorial.Slide> slides = new ArrayList<Tutorial.Slide>();

        // Create a slide for Home page
        Tutorial.Slide slide1BP = new Tutorial.Slide(Tutorial.Slide.SlideType.CUSTOM,
                getResources().getString(R.string.Home_Page));
        // The layout is a compile-checked R.layout reference, unlike the image and video names,
        // which are strings.
        slide1BP.setCustomLayoutResourceID(R.layout.fragment_healthy_heart_1);
        slide1BP.setSlideNumber(1);
        slide1BP.setDescription1(getResources().getString(R.string.Displays_the_most_recent_reading_downloaded_from_your_device));
        slide1BP.setImageName1("healthy_heart_app_slide_1_image_1");
        // The calls are grouped so that each icon name comes right before the description it goes
        // with: icon 1 before description 2, icon 2 before description 3, icon 3 before
        // description 4.
        slide1BP.setTitle2(getResources().getString(R.string.Navigation_Buttons));
        slide1BP.setIconImageName("healthy_heart_app_slide_1_icon_1");
        slide1BP.setDescription2(getResources().getString(R.string.Press_the_Healthy_Heart_icon_to_view_your_blood));
        slide1BP.setIcon2ImageName("healthy_heart_app_slide_1_icon_2");
        slide1BP.setDescription3(getResources().getString(R.string.Press_the_Lifestyle_icon_to_see_how_your));
        slide1BP.setIcon3ImageName("healthy_heart_app_slide_1_icon_3");
        slide1BP.setDescription4(getResources().getString(R.string.Press_the_Plus_icon_to_input_your_daily_lifestyle_data));
        slides.add(slide1BP);

        // Create a slide for History page
        Tutorial.Slide slide2BP = new Tutorial.Slide(Tutorial.Slide.SlideType.CUSTOM,
                getResources().getString(R.string.history_graph));
        slide2BP.setSlideNumber(2);
        slide2BP.setCustomLayoutResourceID(R.layout.fragment_healthy_heart_2);
        // This slide has a video and one description but no image name.
        slide2BP.setVideoName("healthy_heart_app_slide_2_video_1");
        slide2BP.setDescription1(getResources().getString(R.string.Displays_your_blood_pressure_over_time));
        slides.add(slide2BP);

        // Create a slide for Calendar page
        Tutorial.Slide slide3BP = new Tutorial.Slide(Tutorial.Slide.SlideType.CUSTOM,
                getResources().getString(R.string.Calendar));
        slide3BP.setSlideNumber(3);
        slide3BP.setCustomLayoutResourceID(R.layout.fragment_healthy_heart_3);
        slide3BP.setImageName1("healthy_heart_app_slide_3_image_1");
        slide3BP.setDescription1(getResources().getString(R.string.Displays_your_color_coded_daily_blood_pressure_average_in_calendar_format));
        slide3BP.setTitle2(getResources().getString(R.string.Months));
        // Slide 3 is the only one that sets both video fields as well as an image and an icon.
        slide3BP.setVideoName("healthy_heart_app_slide_3_video_1");
        slide3BP.setDescription2(getResources().getString(R.string.The_selected_month_can_be_changed));
        slide3BP.setTitle3(getResources().getString(R.string.Averages));
        slide3BP.setDescription3(getResources().getString(R.string.Review_your_blood_pressure_average_over));
        slide3BP.setTitle4(getResources().getString(R.string.Navigating_Averages));
        slide3BP.setVideo2Name("healthy_heart_app_slide_3_video_2");
        slide3BP.setDescription4(getResources().getString(R.string.The_arrows_on_either_side_of_the_date_range));
        slide3BP.setIconImageName("healthy_heart_app_slide_3_icon_1");

        // create a calendar to properly format times
        Calendar calendar1 = Calendar.getInstance();
        // getInstance gives the current date and time, and only the hour and minute are
        // overwritten. The leftover seconds and date don't matter, because only the SHORT time is
        // formatted. HOUR_OF_DAY is the 0–23 field, so 4 means 4 AM and 19 means 7 PM.
        calendar1.set(Calendar.HOUR_OF_DAY, 4);
        calendar1.set(Calendar.MINUTE, 0);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(Calendar.HOUR_OF_DAY, 10);
        calendar2.set(Calendar.MINUTE, 0);
        Calendar calendar3 = Calendar.getInstance();
        calendar3.set(Calendar.HOUR_OF_DAY, 19);
        calendar3.set(Calendar.MINUTE, 0);
        Calendar calendar4 = Calendar.getInstance();
        // 2 AM falls on the same calendar date as calendar3's 7 PM, so the evening range only
        // reads as running past midnight. That is invisible in the text, since no date is
        // formatted.
        calendar4.set(Calendar.HOUR_OF_DAY, 2);
        calendar4.set(Calendar.MINUTE, 0);

        String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "hh:mm a");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

        // getTimeInstance(SHORT) follows the default locale. A 12-hour locale gives roughly "4:00
        // AM - 10:00 AM" after the label and three spaces; a 24-hour locale gives roughly "04:00 -
        // 10:00".
        String morning = getResources().getString(R.string.morning) + "   " + SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT).format(calendar1.getTime())
                + " - " + SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT).format(calendar2.getTime());

        // Built the same way as the morning text: 19 and 2 come out roughly as "7:00 PM - 2:00 AM"
        // or "19:00 - 02:00", depending on locale.
        String evening = getResources().getString(R.string.evening) + "   " + SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT).format(calendar3.getTime())
                + " - " + SimpleDateFormat.getTimeInstance(SimpleDateFormat.SHORT).format(calendar4.getTime());

        // The 24-hour entry has no time range, only its label and a second text joined by the same
        // three-space gap.
        String h24 = getResources().getString(R.string.hour_24) + "   " + getResources().getString(R.string.all_readings);

        // Image descriptions 1 to 3 hold the three averaging windows, set next to icon names 2 and
        // 3 and the icon 1 set just above.
        slide3BP.setImage1Description(morning);
        slide3BP.setIcon2ImageName("healthy_heart_app_slide_3_icon_2");
        slide3BP.setImage2Description(evening);
        slide3BP.setIcon3ImageName("healthy_heart_app_slide_3_icon_3");
        slide3BP.setImage3Description(h24);
        slides.add(slide3BP);

        // Create a slide for Input page
        Tutorial.Slide slide4BP = new Tutorial.Slide(Tutorial.Slide.SlideType.CUSTOM,
                getResources().getString(R.string.Input_View));
        slide4BP.setSlideNumber(4);
        slide4BP.setCustomLayoutResourceID(R.layout.fragment_healthy_heart_4);
        slide4BP.setImageName1("healthy_heart_app_slide_4_image_1");
        slide4BP.setDescription1(getResources().getString(R.string.Diet_stress_exercise_and_sleep_can));
        slide4BP.setTitle2(getResources().getString(R.string.Date_Picker));
        // Slides 4 and 5 use the same "down_arrow" name for every icon slot they fill.
        slide4BP.setIconImageName("down_arrow");
        slide4BP.setTitle3(getResources().getString(R.string.Input_Slider));
        slide4BP.setIcon2ImageName("down_arrow");
        slide4BP.setDescription2(getResources().getString(R.string.Log_your_lifestyle_data_by_first_inputting_the_date));
        slides.add(slide4BP);

        // Create a slide for Lifestyle Summary page
        Tutorial.Slide slide5BP = new Tutorial.Slide(Tutorial.Slide.SlideType.CUSTOM,
                getResources().getString(R.string.lifestyle_summary));
        slide5BP.setSlideNumber(5);
        slide5BP.setCustomLayoutResourceID(R.layout.fragment_healthy_heart_5);
        slide5BP.setImageName1("healthy_heart_app_slide_5_image_1");
        slide5BP.setDescription1(getResources().getString(R.string.Get_an_overview_of_how_your_lifestyle));
        slide5BP.setTitle2(getResources().getString(R.string.Selected_Date));
        slide5BP.setIconImageName("down_arrow");
        slide5BP.setVideoName("healthy_heart_app_slide_5_video_1");
        slide5BP.setIcon2ImageName("down_arrow");
        slide5BP.setTitle3(getResources().getString(R.string.Lifestyle_Graphs));
        slide5BP.setDescription2(getResources().getString(R.string.Navigate_through_your_lifestyle_summary));
        slide5BP.setTitle4(getResources().getString(R.string.Blood_Pressure_Graph));
        slide5BP.setIcon3ImageName("down_arrow");
        slide5BP.setDescription3(getResources().getString(R.string.Your_average_blood_pressure_for_that_day));
        slides.add(slide5BP);

        // Create a slide for transfer readings page
        Tutorial.Slide slide6BP = new Tutorial.Slide(Tutorial.Slide.SlideType.CUSTOM,
                getResources().getString(R.string.transfer_readings));
        slide6BP.setSlideNumber(6);
        slide6BP.setCustomLayoutResourceID(R.layout.fragment_healthy_heart_6);
        // The adapter is created each time this list is built, so the transfer slide reflects
        // whatever device record is stored when the button is clicked.
        DataAccessLayer.TableAdapter myDbHelper = new DataAccessLayer.TableAdapter(getBaseContext());

        // device type 1 gets the iCheck 7 image and text, anything else the ActivScan 9 ones
        if ((int) myDbHelper.getDevicetable().getLastConnectedDeviceInfo().getDeviceType() == 1) {
            slide6BP.setImageName1("healthy_heart_app_slide_6_image_1_4500");
            slide6BP.setDescription1(getResources().getString(R.string.Make_sure_the_Bluetooth_setting_is_active_Icheck7));
        } else {
            // Every device type value other than 1 takes this branch.
            slide6BP.setImageName1("healthy_heart_app_slide_6_image_1_7200");
            slide6BP.setDescription1(getResources().getString(R.string.Make_sure_the_Bluetooth_setting_is_active_ActivSca9));
        }

        // The second and third descriptions and the video are the same whichever branch ran above.
        slide6BP.setDescription2(getResources().getString(R.string.The_readings_will_automatically_transfer));
        slide6BP.setVideoName("healthy_heart_app_slide_6_video_1");
        slide6BP.setDescription3(getResources().getString(R.string.While_downloading_the_App_displays));
        slides.add(slide6BP);

        return slides;
    }

    /**
     * Left empty, so progress updates sent to this activity have no effect on the screen.
     */
    @Override
    public void updateProgress(int currentProgress, int progressGoal, String additionalText) {}

    /**
     * Left empty, so a BleService passed in is not kept and this screen does no Bluetooth work.
     */
    @Override
    public void getBleBoundService(BleService service) {}

    /**
     * open a tutorial activity
     */
    private void startTutorialShellActivity(Tutorial tutorial)
    {
        // An explicit intent aimed at the paged shell class in this package.
        Intent intent = new Intent(this, TutorialShellActivity.class);
        // "TUTORIAL" is the key the receiving activity has to read. putExtra accepts the Tutorial
        // only because it is Serializable or Parcelable.
        intent.putExtra("TUTORIAL", tutorial);
        startActivity(intent);
    }

    /**
     * open a Scrolling tutorial activity
     */
    private void startScrollingTutorialShellActivity(Tutorial tutorial)
    {
        // Same construction as startTutorialShellActivity, but aimed at the scrolling shell class.
        Intent intent = new Intent(this, TutorialScrollingShellActivity.class);
        // Uses the same "TUTORIAL" key, so both shells read the extra under one name.
        intent.putExtra("TUTORIAL", tutorial);
        startActivity(intent);
    }
}
