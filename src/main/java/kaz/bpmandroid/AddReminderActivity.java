/*
 * Lets the user create or edit a reminder, either once on a chosen day or repeating on chosen
 * weekdays, weekly or monthly, and then stores it and registers its alarms. onCreate wires the
 * views and, when the launching intent carries extras, switches to edit mode: it reads the stored
 * reminder from JSON and replays clicks through onClick to rebuild the screen. Click handling
 * keeps several pieces of shared state in step: the per-day booleans, the selectedDays bit mask,
 * the weekly/monthly flags and the visibility of the calendar and recurring panels.
 * checkEnableSavebtn reads that state to enable Save, and saveBtnClick reads the same state to
 * write the row and schedule alarms.
 */
package kaz.bpmandroid;

import Fonts.FontCache;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import services.BleService;

import utils.Commons;
import utils.DataAccessLayer;
import utils.Enums;
import utils.Global;
import utils.ReminderAlarms;

/**
 * Frequency codes passed to the reminder table and to ReminderAlarms are 1 for a single
 * occurrence, 2 for weekly and 3 for monthly, as used in saveBtnClick and onCreate.
 */
public class  AddReminderActivity extends MainParentActivity implements View.OnClickListener {

    private TextView mReminderTimeTv;
    private CalendarView mCalendarView;
    private Button mSingleOccurenceBtn;
    private Button mRecurringBtn;
    private Button mWeekBtn;
    private Button mMonthBtn;
    private Button mSaveBtn;
    private Button mCancelBtn;
    private TimePicker mTimePicker;
    private RelativeLayout mTimePickerRl;
    private ImageView mBackImg;

    private LinearLayout mRecurringViewLl;
    private TextView mSundayTv;
    private TextView mMondayTv;
    private TextView mTuesdayTv;
    private TextView mWednesdayTv;
    private TextView mThursdayTv;
    private TextView mFridayTv;
    private TextView mSatdayTv;

    /**
     * Only one of the weekly and monthly flags is true after a week or month click. Choosing
     * Recurring with neither set defaults to weekly.
     */
    private boolean isWeeklyClicked;
    private boolean isMonthlyCLicked;
    /**
     * The per-day booleans drive the ring drawables and checkEnableSavebtn. The selectedDays mask
     * holds the same choices in the form that is saved.
     */
    private boolean mSundaySelected;
    private boolean mMondaySelected;
    private boolean mTuesdaySelected;
    private boolean mWednesdaySelected;
    private boolean mThursdaySelected;
    private boolean mFridaySelected;
    private boolean mSaturdaySelected;
    /**
     * Not reassigned in this class, so every reminder saved here has the Reading type.
     */
    Enums.ReminderTypes selectedReminderType = Enums.ReminderTypes.Reading;

   private enum ActivityModes {Create,Edit}
    /**
     * Becomes Edit whenever the intent has any extras. That decides whether saveBtnClick inserts a
     * new row or updates the row of the loaded reminder.
     */
    ActivityModes currentMode = ActivityModes.Create;
    /**
     * Bit mask of selected weekdays. It is built by dayToggle with Commons.Days flags and decoded
     * with Enums.Days in onCreate and saveBtnClick. Zero means no day is selected.
     */
    int selectedDays = 0;
    private LinearLayout pnlSelectDays;

    /**
     * Set by dayToggle; nothing in this class reads it.
     */
    boolean changesMade = false;
    /**
     * Hour (0–23) and minute for the saved time. They start at the current time and are then
     * overwritten by the loaded reminder or by the time picker listener.
     */
    int timePickerHourOfTheDay;
    int timePickerMinuteOfTheDay;
    /**
     * Day chosen for a single reminder. It is reset to now by the Single button and replaced by
     * calendar selections; only its date part is used when saving.
     */
    Calendar selectedDatecalendar;

    /**
     * Left empty because this screen makes no use of the BLE service.
     */
    @Override
    public void getBleBoundService(BleService bleService) {
    }

    /**
     * Left empty because no transfer progress is shown on this screen.
     */
    @Override
    public void updateProgress(int byteMsgKey, int length, String action) {
    }

    /**
     * Only set in edit mode. The edit branch of saveBtnClick uses its ID to update the row and its
     * alarms.
     */
    DataAccessLayer.TableAdapter.ReminderTable.Reminder reminder;

    /**
     * The order matters here: listeners and initial values must be in place before the edit-mode
     * block replays clicks, because those clicks run the same onClick code a user would.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_reminder);

        // The status bar colour API exists only from Lollipop, so older devices keep their default
        // bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // let the window draw the system bar backgrounds:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // set new color
            window.setStatusBarColor(Color.BLACK);
        }
        getSupportActionBar().hide();

        super.setScreenOpenName(getResources().getString(R.string.AddReminderActivity));
        Typeface typeface = FontCache.getTypeface("fonts/HelveticaNeueLTStd-Lt.otf", this.getBaseContext());


        mReminderTimeTv= (TextView) findViewById(R.id.add_reminder_time_tv);
        mTimePicker = (TimePicker) findViewById(R.id.add_reminder_time_picker);
        // Follows the device's 12/24-hour setting so the picker matches the time text formatted
        // below.
        mTimePicker.setIs24HourView(DateFormat.is24HourFormat(this.getBaseContext()));


        mSingleOccurenceBtn = (Button) findViewById(R.id.add_reminder_single_btn);
        mSingleOccurenceBtn.setOnClickListener(this);

        mRecurringBtn = (Button) findViewById(R.id.add_reminder_recurring_btn);
        mRecurringBtn.setOnClickListener(this);

        mCalendarView = (CalendarView) findViewById(R.id.add_reminder_calendar_view);
        mCalendarView.setDate(System.currentTimeMillis());
        // Stays hidden until the Single button is clicked. With both panels hidden,
        // checkEnableSavebtn disables Save.
        mCalendarView.setVisibility(View.GONE);

        mWeekBtn = (Button) findViewById(R.id.add_reminder_recurring_week_btn);
        mWeekBtn.setOnClickListener(this);

        mMonthBtn = (Button) findViewById(R.id.add_reminder_recurring_month_btn);
        mMonthBtn.setOnClickListener(this);

        mSaveBtn = (Button) findViewById(R.id.add_reminder_save_btn);
        mSaveBtn.setOnClickListener(this);
        mSaveBtn.setTypeface(typeface);

        mCancelBtn = (Button) findViewById(R.id.add_reminder_cancel_btn);
        mCancelBtn.setOnClickListener(this);
        mCancelBtn.setTypeface(typeface);

        mTimePickerRl = (RelativeLayout)findViewById(R.id.time_picker_rl);
        mTimePickerRl.setOnClickListener(this);

        mRecurringViewLl = (LinearLayout) findViewById(R.id.add_reminder_recurring_view_ll);

        // Assumes the names start at Sunday, in the order of the Sunday-to-Saturday views below.
        // Each view shows only the first character of its day's name, for example "S" for Sunday
        // in English.
        String[] dayNames= Commons.localizedDayNames(Calendar.SUNDAY);

        mSundayTv = (TextView)findViewById(R.id.reminder_sunday_tv);
        mSundayTv.setOnClickListener(this);
        mSundayTv.setText(dayNames[0].substring(0,1));

        mMondayTv = (TextView)findViewById(R.id.reminder_monday_tv);
        mMondayTv.setOnClickListener(this);
        mMondayTv.setText(dayNames[1].substring(0,1));

        mTuesdayTv = (TextView)findViewById(R.id.reminder_tuesday_tv);
        mTuesdayTv.setOnClickListener(this);
        mTuesdayTv.setText(dayNames[2].substring(0,1));

        mWednesdayTv = (TextView)findViewById(R.id.reminder_wednesday_tv);
        mWednesdayTv.setOnClickListener(this);
        mWednesdayTv.setText(dayNames[3].substring(0,1));

        mThursdayTv = (TextView)findViewById(R.id.reminder_thursday_tv);
        mThursdayTv.setOnClickListener(this);
        mThursdayTv.setText(dayNames[4].substring(0,1));

        mFridayTv = (TextView)findViewById(R.id.reminder_friday_tv);
        mFridayTv.setOnClickListener(this);
        mFridayTv.setText(dayNames[5].substring(0,1));

        mSatdayTv = (TextView)findViewById(R.id.reminder_saturday_tv);
        mSatdayTv.setOnClickListener(this);
        mSatdayTv.setText(dayNames[6].substring(0,1));

        mBackImg = (ImageView)findViewById(R.id.add_reminder_back_img);
        mBackImg.setOnClickListener(this);

        // Month is zero-based both in this callback and in the GregorianCalendar constructor, so
        // month 0 with date 15 means January 15 in both.
        mCalendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView calendarView, int year, int month, int date) {
                Calendar todayCal = Calendar.getInstance();

                Calendar selectedCal = Calendar.getInstance();
                selectedCal.set(year, month, date);

                // Stores the picked day at 00:00. saveBtnClick later replaces the hour and minute
                // and zeroes the seconds.
                selectedDatecalendar = new GregorianCalendar(year, month, date);
                // a date in the past cannot be selected
                if (utils.Commons.getZeroTimeDate(todayCal.getTime()).compareTo(utils.Commons.getZeroTimeDate(selectedCal.getTime())) > 0) {
                    mCalendarView.setSelected(false);
                    return;
                }



                }

        });

        SimpleDateFormat dateFormat_24hours = new SimpleDateFormat("hh:mm a");
        Calendar now = Calendar.getInstance();
        // Shows the current time in the locale's short form, for example 14:05 becomes "2:05 PM"
        // in a US locale.
        mReminderTimeTv.setText(java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(now.getTime()));

        timePickerHourOfTheDay = now.get(Calendar.HOUR_OF_DAY);
        timePickerMinuteOfTheDay = now.get(Calendar.MINUTE);

        // Each picker change updates both the fields used when saving and the visible time text,
        // so the two never differ.
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

                timePickerHourOfTheDay = hourOfDay;
                timePickerMinuteOfTheDay = minute;
                // Starts from now and replaces only the hour and minute, because just the time of
                // day is formatted.
                Calendar updatedTime = Calendar.getInstance();
                updatedTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                updatedTime.set(Calendar.MINUTE, minute);

                String min = String.valueOf(minute);
                if (minute < 10)
                    min = "0" + String.valueOf(minute);

                mReminderTimeTv.setText(java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(updatedTime.getTime()));


            }
        });

        pnlSelectDays = (LinearLayout) findViewById(R.id.pnlSelectDays);

        // Edit mode is decided before the first checkEnableSavebtn call. With both panels hidden
        // at that point, Save can only be enabled if the recurring panel is showing with a day
        // selected.
        if(getIntent().getExtras() != null) {
            currentMode = ActivityModes.Edit;
        }
        checkEnableSavebtn();


        if( getIntent().getExtras() !=null  ) {

            // Expects the reminder as Gson JSON under the "ActivityDataKey" extra. Gson yields
            // null for missing JSON, and the getFireTime call below would then fail.
            String json = getIntent().getExtras().getString("ActivityDataKey");

            Gson gson = new Gson();
            reminder = gson.fromJson(json,DataAccessLayer.TableAdapter.ReminderTable.Reminder.class);

            Calendar c = Calendar.getInstance();
            c.setTime(reminder.getFireTime());

            // Fills both the saved fields and the picker. This guards against the picker listener
            // not firing for an unchanged value, which would leave the fields at the current time.
            timePickerHourOfTheDay = c.get(Calendar.HOUR_OF_DAY);
            timePickerMinuteOfTheDay = c.get(Calendar.MINUTE);
            mTimePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
            mTimePicker.setCurrentMinute(c.get(Calendar.MINUTE));
            new SimpleDateFormat("hh:mm a");
            mReminderTimeTv.setText(java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(c.getTime()));



            // Replays clicks in the order a user would: Recurring first so the recurring panel is
            // visible, then Month to set the monthly flag, then each stored day. Each day click
            // then updates the mask and the Save state.
            if(reminder.getFrequency() == 3) {
                mRecurringBtn.performClick();
                mMonthBtn.performClick();

                // For each day bit set in the stored mask, setDateRing clicks that day's view
                // once, moving it from unselected to selected. This works only because every day
                // starts unselected and selectedDays starts at 0.
                for (Enums.Days d : Enums.Days.values()) {
                    if (d.isSelected(reminder.getDays())) {
                        setDateRing(d.getJCalendarDayOfWeek());
                    }
                }


            }else if(reminder.getFrequency() == 2) {
                mRecurringBtn.performClick();
                mWeekBtn.performClick();

                for (Enums.Days d : Enums.Days.values()) {
                    if (d.isSelected(reminder.getDays())) {
                        setDateRing(d.getJCalendarDayOfWeek());
                    }
                }
            }else if(reminder.getFrequency() == 1) {
                // The Single click resets selectedDatecalendar to now before the check below may
                // replace it with the stored date.
                mSingleOccurenceBtn.performClick();
                // A past date stays on today, the earliest date the calendar shows.
                if (utils.Commons.getZeroTimeDate(reminder.getFireTime()).compareTo(utils.Commons.getZeroTimeDate(new Date())) >= 0) {
                    selectedDatecalendar.setTime(reminder.getFireTime());
                }
                // Moves the calendar to the stored date. If that date is before the minimum set by
                // the Single click, the calendar stays limited to today and later.
                mCalendarView.setDate(reminder.getFireTime().getTime());

            }
        }

    }

    /**
     * Maps java.util.Calendar day numbers (1 = Sunday … 7 = Saturday) to a click on the matching
     * view. Any other value does nothing. Because a click toggles, calling this twice for the same
     * day leaves that day unselected.
     */
    private void setDateRing(int JCalendarDayOfWeek) {
        switch (JCalendarDayOfWeek){
            case 1 :
                mSundayTv.performClick();
                break;
            case 2:
                mMondayTv.performClick();
                break;
            case 3:
                mTuesdayTv.performClick();
                break;
            case 4:
                mWednesdayTv.performClick();
                break;
            case 5:
                mThursdayTv.performClick();
                break;
            case 6:
                mFridayTv.performClick();
                break;
            case 7:
                mSatdayTv.performClick();
                break;

        }
    }

    /**
     * Finds the clicked view's position among pnlSelectDays' children and uses that position as an
     * index into Commons.Days. The child order must therefore match the enum order. Example: with
     * selectedDays 0, if Monday is child 1, the first click sets Commons.Days.values()[1]'s flag
     * and a second click clears it.
     */
    public void dayToggle(int id){
        changesMade = true;
        // Scans every child even after a match. A view id that is not among the children changes
        // nothing.
        for(int i = 0; i<pnlSelectDays.getChildCount(); i++) {
            if (pnlSelectDays.getChildAt(i).getId() != id) {
                continue;
            }
            if (Commons.Days.values()[i].isSelected(selectedDays))
            {
                selectedDays &= ~Commons.Days.values()[i].getFlag();
            } else{
                selectedDays |= Commons.Days.values()[i].getFlag();

            }


        }
    }

    @Override
    public void onClick(View v) {
        // Each case first updates the visuals or state, then calls checkEnableSavebtn where the
        // enabled state can change.
        switch (v.getId()){
            // Shows the calendar, hides the recurring panel and resets the chosen day to now.
            // Saving without touching the calendar therefore schedules today at the picker time.
            case R.id.add_reminder_single_btn:
                mSingleOccurenceBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_select_bg));
                mSingleOccurenceBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_select));
                mRecurringBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
                mRecurringBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
                mCalendarView.setVisibility(View.VISIBLE);

                selectedDatecalendar = Calendar.getInstance();

                try {
                    // On KitKat and older the calendar is sized from the screen width. Example: a
                    // 1080 px wide screen with the dimension at 60 px gives height 1080 − 180 =
                    // 900 and width 1080 − 120 = 960.
                    if(android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
                    {
                        ViewGroup.LayoutParams layoutParams = mCalendarView.getLayoutParams();
                        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                        int displayHeight = displayMetrics.heightPixels;
                        int displayWidth = displayMetrics.widthPixels;
                        float computedCalendarWidth=0;
                        float screenHeightMinusFromAllSides = getResources().getDimension(R.dimen.width_20dp);
                        screenHeightMinusFromAllSides = screenHeightMinusFromAllSides*3;

                        computedCalendarWidth = displayWidth - screenHeightMinusFromAllSides;
                        layoutParams.height = (int)computedCalendarWidth;
                        screenHeightMinusFromAllSides = getResources().getDimension(R.dimen.width_20dp);
                        screenHeightMinusFromAllSides = screenHeightMinusFromAllSides*2;

                        computedCalendarWidth = displayWidth - screenHeightMinusFromAllSides;
                        layoutParams.width = (int)computedCalendarWidth;
                    }

                    // The minimum is set 20 seconds before now so today stays selectable. The
                    // maximum is 365 days ahead.
                    mCalendarView.setMinDate(System.currentTimeMillis() - 20000);
                    Calendar nextYear = Calendar.getInstance();
                    nextYear.add(Calendar.DAY_OF_MONTH, 365);
                    mCalendarView.setMaxDate(nextYear.getTime().getTime());

                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                mRecurringViewLl.setVisibility(View.GONE);
                checkEnableSavebtn();
                break;

            // Hides the calendar and shows the day panel. The default only sets the weekly flag
            // and does not restyle the week or month buttons.
            case R.id.add_reminder_recurring_btn:
                mRecurringBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_select_bg));
                mRecurringBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_select));
                mSingleOccurenceBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
                mSingleOccurenceBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
                mCalendarView.setVisibility(View.GONE);
                mRecurringViewLl.setVisibility(View.VISIBLE);

                if (!isWeeklyClicked && !isMonthlyCLicked) {
                    isWeeklyClicked = true;
                }
                checkEnableSavebtn();
                break;
            case R.id.add_reminder_recurring_week_btn:
                mWeekBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_select_bg));
                mWeekBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_select));
                mMonthBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
                mMonthBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
                isWeeklyClicked = true;
                isMonthlyCLicked = false;
                checkEnableSavebtn();

                break;
            case R.id.add_reminder_recurring_month_btn:
                mMonthBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_select_bg));
                mMonthBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_select));
                mWeekBtn.setBackground(getResources().getDrawable(R.drawable.history_menu_button_unselect_bg));
                mWeekBtn.setTextColor(getResources().getColor(R.color.history_menu_button_text_color_unselect));
                isWeeklyClicked = false;
                isMonthlyCLicked = true;
                checkEnableSavebtn();
                break;
            // Save writes the reminder and closes the screen. Cancel and Back close it without
            // saving.
            case R.id.add_reminder_save_btn:
                saveBtnClick();
                finish();
                break;
            case R.id.add_reminder_cancel_btn:

                finish();
                break;
            case R.id.add_reminder_back_img:
                finish();
                break;
            case R.id.time_picker_rl:

                // Tapping the time row shows or hides the picker. The chosen time is kept either
                // way.
                if(mTimePicker.getVisibility() == View.VISIBLE)
                    mTimePicker.setVisibility(View.GONE);
                else
                    mTimePicker.setVisibility(View.VISIBLE);
                break;
            // Each day case flips its boolean and ring drawable, then flips the same day in the
            // mask through dayToggle, keeping the two in step for checkEnableSavebtn and
            // saveBtnClick.
            case R.id.reminder_sunday_tv:
                if(mSundaySelected){
                    mSundaySelected = false;
                    mSundayTv.setBackground(getResources().getDrawable(R.drawable.transparent_bg));
                }else{
                    mSundaySelected = true;
                    mSundayTv.setBackground(getResources().getDrawable(R.drawable.day_select_blue_ring));
                }
                dayToggle(R.id.reminder_sunday_tv);

                checkEnableSavebtn();
                break;
            case R.id.reminder_monday_tv:
                if(mMondaySelected){
                    mMondaySelected = false;
                    mMondayTv.setBackground(getResources().getDrawable(R.drawable.transparent_bg));
                }else{
                    mMondaySelected = true;
                    mMondayTv.setBackground(getResources().getDrawable(R.drawable.day_select_blue_ring));
                }
                dayToggle(R.id.reminder_monday_tv);

                checkEnableSavebtn();
                break;
            case R.id.reminder_tuesday_tv:
                if(mTuesdaySelected){
                    mTuesdaySelected = false;
                    mTuesdayTv.setBackground(getResources().getDrawable(R.drawable.transparent_bg));
                }else{
                    mTuesdaySelected = true;
                    mTuesdayTv.setBackground(getResources().getDrawable(R.drawable.day_select_blue_ring));
                }
                dayToggle(R.id.reminder_tuesday_tv);

                checkEnableSavebtn();
                break;
            case R.id.reminder_wednesday_tv:
                if(mWednesdaySelected){
                    mWednesdaySelected = false;
                    mWednesdayTv.setBackground(getResources().getDrawable(R.drawable.transparent_bg));
                }else{
                    mWednesdaySelected = true;
                    mWednesdayTv.setBackground(getResources().getDrawable(R.drawable.day_select_blue_ring));
                }
                dayToggle(R.id.reminder_wednesday_tv);

                checkEnableSavebtn();
                break;
            case R.id.reminder_thursday_tv:
                if(mThursdaySelected){
                    mThursdaySelected = false;
                    mThursdayTv.setBackground(getResources().getDrawable(R.drawable.transparent_bg));
                }else{
                    mThursdaySelected = true;
                    mThursdayTv.setBackground(getResources().getDrawable(R.drawable.day_select_blue_ring));
                }
                dayToggle(R.id.reminder_thursday_tv);

                checkEnableSavebtn();
                break;
            case R.id.reminder_friday_tv:
                if(mFridaySelected){
                    mFridaySelected = false;
                    mFridayTv.setBackground(getResources().getDrawable(R.drawable.transparent_bg));
                }else{
                    mFridaySelected = true;
                    mFridayTv.setBackground(getResources().getDrawable(R.drawable.day_select_blue_ring));
                }
                dayToggle(R.id.reminder_friday_tv);

                checkEnableSavebtn();
                break;
            case R.id.reminder_saturday_tv:
                if(mSaturdaySelected){
                    mSatdayTv.setBackground(getResources().getDrawable(R.drawable.transparent_bg));
                    mSaturdaySelected = false;
                }else{
                    mSatdayTv.setBackground(getResources().getDrawable(R.drawable.day_select_blue_ring));
                    mSaturdaySelected = true;
                }
                dayToggle(R.id.reminder_saturday_tv);

                checkEnableSavebtn();
                break;


        }
    }




    /**
     * Uses the visible panel to pick single or recurring, and currentMode to pick insert or
     * update. If neither panel is visible, nothing is written; checkEnableSavebtn keeps Save
     * disabled in that case.
     */
    private void saveBtnClick() {
        DataAccessLayer.TableAdapter tableAdapter= new DataAccessLayer.TableAdapter(this.getBaseContext());
        // The user ID for the reminder row comes from the application object. The event row below
        // takes its ID from Global.Session, so the two lookups are separate.
        DataAccessLayer.TableAdapter.UserTable.User currentUser = ((MyApplication)getApplication()).getUser_2();
        if(currentMode == ActivityModes.Create) {
            // Records a save event with the current date before the reminder itself is inserted.
            // This happens only when creating, not when editing.
            DataAccessLayer.TableAdapter.EventReminderSaveTable.EventReminderSave mEventReminderSaveTable = ((new DataAccessLayer.TableAdapter(this.getBaseContext())).new EventReminderSaveTable()).new EventReminderSave();
            if (Global.Session.getCurrentUser(this.getBaseContext()) != null)
                mEventReminderSaveTable.setUserId(Global.Session.getCurrentUser(this.getBaseContext()).getID());
            mEventReminderSaveTable.setDate(new Date());
            tableAdapter.getEventReminderSaveTable().insertEventReminderSaveData(mEventReminderSaveTable);



            Calendar cal = Calendar.getInstance();


            if(mCalendarView.getVisibility() == View.VISIBLE) {

                // Date from the chosen day plus time from the picker, with seconds zeroed. For
                // example, the chosen day at 00:00 with hour 7 and minute 30 gives 07:30:00 on
                // that day.
                cal.setTime(selectedDatecalendar.getTime());
                cal.set(Calendar.HOUR_OF_DAY,timePickerHourOfTheDay);
                cal.set(Calendar.MINUTE,timePickerMinuteOfTheDay);
                cal.set(Calendar.SECOND,0);

                // Single reminders store 0 for the day mask and frequency 1. The returned row ID
                // is narrowed to int and used to register the alarm.
                int remiderId = (int) tableAdapter.getReminderTable().insertReminder(currentUser.getID(), true, 0, cal.getTime(), "Reminder",selectedReminderType , 1);
                // Single reminders pass the day as a java.util.Calendar day number, while
                // recurring ones below pass an Enums.Days value.
                ReminderAlarms.scheduleReminder(this,(int) remiderId, selectedDatecalendar.get(Calendar.DAY_OF_WEEK), cal.getTime(), 1);
            } else if (mRecurringViewLl.getVisibility() == View.VISIBLE){

                // The date stays today; only the picker's hour and minute with zero seconds are
                // set on it.
                cal.set(Calendar.HOUR_OF_DAY, timePickerHourOfTheDay);
                cal.set(Calendar.MINUTE,timePickerMinuteOfTheDay);
                cal.set(Calendar.SECOND,0);

                int reminderId = 0 ;
                if(isWeeklyClicked) {
                    reminderId = (int) tableAdapter.getReminderTable().insertReminder(currentUser.getID(), true, selectedDays, cal.getTime(), "Reminder", selectedReminderType, 2);
                }else {
                    reminderId = (int) tableAdapter.getReminderTable().insertReminder(currentUser.getID(), true, selectedDays, cal.getTime(), "Reminder", selectedReminderType, 3);
                }

                // One alarm is registered per selected day, all under the same reminder ID.
                // Example: Monday and Thursday selected gives two scheduleReminder calls.
                for (Enums.Days d : Enums.Days.values()) {
                     if(d.isSelected(selectedDays)) {

                         if (isWeeklyClicked) {
                             ReminderAlarms.scheduleReminder(this, reminderId, d, cal.getTime(), 2);

                         }else {
                             ReminderAlarms.scheduleReminder(this, reminderId, d, cal.getTime(), 3);

                         }
                     }
                }

            }
        } else {

            Calendar cal = Calendar.getInstance();
            if(mCalendarView.getVisibility() == View.VISIBLE) {

                cal.setTime(selectedDatecalendar.getTime());
                cal.set(Calendar.HOUR_OF_DAY,timePickerHourOfTheDay);
                cal.set(Calendar.MINUTE,timePickerMinuteOfTheDay);
                cal.set(Calendar.SECOND,0);

                // Alarms are touched only when the update reports a positive count, so a failed
                // update leaves the previous alarms registered.
                int remiderId = tableAdapter.getReminderTable().updateReminder(currentUser.getID(), true, 0, cal.getTime(), "Reminder",selectedReminderType , 1, reminder.getID());
                if(remiderId > 0)
                {

                    // The old alarms for this ID are removed before the new ones are registered,
                    // so the new schedule is not cancelled along with them.
                    ReminderAlarms.unregisterReminder(this, reminder.getID());
                    ReminderAlarms.scheduleReminder(this,  reminder.getID(), selectedDatecalendar.get(Calendar.DAY_OF_WEEK), cal.getTime(), 1);
                }
            } else if (mRecurringViewLl.getVisibility() == View.VISIBLE){

                cal.set(Calendar.HOUR_OF_DAY, timePickerHourOfTheDay);
                cal.set(Calendar.MINUTE,timePickerMinuteOfTheDay);
                cal.set(Calendar.SECOND,0);

                int reminderId = 0 ;
                if(isWeeklyClicked) {
                    reminderId = tableAdapter.getReminderTable().updateReminder(currentUser.getID(), true, selectedDays, cal.getTime(), "Reminder", selectedReminderType, 2, reminder.getID());
                }else {
                    reminderId = tableAdapter.getReminderTable().updateReminder(currentUser.getID(), true, selectedDays, cal.getTime(), "Reminder", selectedReminderType, 3, reminder.getID());
                }

                // As for single reminders, the update must succeed before the alarms are replaced.
                // Every selected day is then rescheduled under the original reminder ID.
                if(reminderId > 0)
                {
                    ReminderAlarms.unregisterReminder(this, reminder.getID());

                    for (Enums.Days d : Enums.Days.values()) {
                        if(d.isSelected(selectedDays)) {

                            if (isWeeklyClicked) {
                                ReminderAlarms.scheduleReminder(this, reminder.getID(), d, cal.getTime(), 2);

                            }else {
                                ReminderAlarms.scheduleReminder(this, reminder.getID(), d, cal.getTime(), 3);

                            }
                        }
                    }

                }
            }

        }

    }

    /**
     * The recurring panel takes priority: while it is visible, at least one day boolean must be
     * true. The calendar panel alone always allows saving, and with neither panel visible Save is
     * disabled. A disabled button is drawn at half opacity.
     */
    private void checkEnableSavebtn() {
        if(mRecurringViewLl.getVisibility() == View.VISIBLE) {
            if (!mSundaySelected && !mMondaySelected && !mTuesdaySelected && !mWednesdaySelected
                    && !mThursdaySelected && !mFridaySelected && !mSaturdaySelected) {
                mSaveBtn.setEnabled(false);
                mSaveBtn.setAlpha(0.50f);
            } else {
                mSaveBtn.setEnabled(true);
                mSaveBtn.setAlpha(1.00f);
            }
        }else if(mCalendarView.getVisibility() == View.VISIBLE) {
            mSaveBtn.setEnabled(true);
            mSaveBtn.setAlpha(1.00f);
        }else{
            mSaveBtn.setEnabled(false);
            mSaveBtn.setAlpha(0.50f);
        }
    }



}
