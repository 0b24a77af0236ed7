/*
 * Lets the user choose a start and end day and shares the stored readings in that range:
 * BpmHtmlFormatter renders them as HTML, the HTML is written to a temp file, and the file is
 * offered through a send chooser. onCreate finds the views, wires the click listeners, then calls
 * setUpDatePickersAndTextViews. That method seeds the start picker from the oldest stored reading
 * (or today) and the end picker with today, and keeps each text label in step with its picker.
 * Tapping a date row toggles its picker and hides the other one. When the chooser returns
 * RESULT_OK with the matching request code, an export event is recorded with the current time and
 * user.
 */
package kaz.bpmandroid;

import Fonts.FontCache;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import services.BleService;

import utils.BpmHtmlFormatter;
import utils.DataAccessLayer.TableAdapter;
import utils.Global;

/**
 * Implements the parent's BLE callbacks as empty methods at the end of the class; nothing here
 * calls the service.
 */
public class ShareHistoryActivity extends MainParentActivity {

    private ImageView mBackImg;

    private RelativeLayout mStartDatePickerRl;
    private RelativeLayout mEndDatePickerRl;
    private RelativeLayout mBottomButtonsRl;
    private TextView mStartDateTextView;
    private TextView mEndDateTextView;
    private View mEndDateHorizontalRule;

    /**
     * The pickers hold the chosen range; the text views above only mirror them as formatted
     * labels.
     */
    private DatePicker mStartDatePicker;
    private DatePicker mEndDatePicker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_history);

        // setStatusBarColor exists only from Lollipop on, so older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        // The action bar is hidden, and the back image in the layout handles navigation instead.
        getSupportActionBar().hide();

        super.setScreenOpenName(getResources().getString(R.string.ShareHistoryActivity));

        mBackImg = (ImageView) findViewById(R.id.reminders_back_img);
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack(v);
            }
        });

        mStartDatePickerRl = (RelativeLayout) findViewById(R.id.start_date_picker_rl);
        mStartDatePickerRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartDate(v);
            }
        });

        mEndDatePickerRl = (RelativeLayout) findViewById(R.id.end_date_picker_rl);
        mEndDatePickerRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEndDate(v);
            }
        });

        mStartDateTextView = (TextView) findViewById(R.id.start_date_tv);
        mEndDateTextView = (TextView) findViewById(R.id.end_date_tv);

        mEndDateHorizontalRule = findViewById(R.id.end_date_horizontal_line);
        mBottomButtonsRl = (RelativeLayout) findViewById(R.id.bottom_buttons_layout);

        // Must run after the text views are found, because it writes their first labels.
        setUpDatePickersAndTextViews();

        Button shareHistory = (Button) findViewById(R.id.share_history_btn);
        Button shareHistoryCancel = (Button) findViewById(R.id.share_history_cancel_btn);
        Typeface fontHelveticaNeueThin = FontCache.getTypeface("fonts/HelveticaNeueLTStd-Lt.otf", this.getBaseContext());
        shareHistory.setTypeface(fontHelveticaNeueThin);
        shareHistoryCancel.setTypeface(fontHelveticaNeueThin);

        shareHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareHistoryButton(v);
            }
        });

        shareHistoryCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelButton(v);
            }
        });
    }

    private void setUpDatePickersAndTextViews() {
        mStartDatePicker = (DatePicker) findViewById(R.id.start_date_picker);
        mEndDatePicker = (DatePicker) findViewById(R.id.end_date_picker);

        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTimeInMillis(System.currentTimeMillis());

        int thisYear = calendarNow.get(Calendar.YEAR);
        int thisMonth = calendarNow.get(Calendar.MONTH);
        int thisDay = calendarNow.get(Calendar.DAY_OF_MONTH);

        // The oldest stored reading sets the default start day, so the initial range spans all
        // history up to today.
        TableAdapter.ReadingTable.Reading reading = new TableAdapter(this.getBaseContext()).getReadingTable().getOldestReading();
        Date startDate = null;

        int startYear;
        int startMonth;
        int startDay;

        Calendar calendar;

        if (reading != null) {
            startDate = reading.getDate();
        }

        // Start from the oldest reading's date, or today when there is none
        if (startDate != null) {
            calendar = Calendar.getInstance();
            calendar.setTime(startDate);

            startYear = calendar.get(Calendar.YEAR);
            startMonth = calendar.get(Calendar.MONTH);
            startDay = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            calendar = calendarNow;
            startYear = thisYear;
            startMonth = thisMonth;
            startDay = thisDay;
        }

        // The listener receives year, zero-based month and day of month, and builds a calendar at
        // 00:00:00 of that day, the same start of day that getStartDateFromPicker uses.
        mStartDatePicker.init(startYear, startMonth, startDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int i, int i1, int i2) {
                Calendar cal = Calendar.getInstance();
                cal.set(i, i1, i2, 0, 0, 0);
                handleStartDateTextView(cal);
            }
        });

        // End-of-day time 23:59:59 matches getEndDateFromPicker, so the label and the query agree
        // on the same day.
        mEndDatePicker.init(thisYear, thisMonth, thisDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker datePicker, int i, int i1, int i2) {
                Calendar cal = Calendar.getInstance();
                cal.set(i, i1, i2, 23, 59, 59);
                handleEndDateTextView(cal);
            }
        });

        // The labels are set explicitly here so they show the initial picker values before any
        // change event arrives.
        handleStartDateTextView(calendar);
        handleEndDateTextView(calendarNow);
    }

    private void onBack(View v) {
        finish();
    }

    private void onStartDate(View v) {
        toggleStartDatePicker();
        handleBottomButtonsLayout();
    }

    private void onEndDate(View v) {
        toggleEndDatePicker();
        handleBottomButtonsLayout();
    }

    private void onShareHistoryButton(View v) {
        createAndSendBPMReadingsEmail();
    }

    private void onCancelButton(View v) {
        finish();
    }

    private boolean isStartDatePickerShowing() {
        return mStartDatePicker.getVisibility() == View.VISIBLE;
    }

    private boolean isEndDatePickerShowing () {
        return mEndDatePicker.getVisibility() == View.VISIBLE;
    }

    /**
     * Opening one picker first hides the other, so after any toggle at most one picker is visible;
     * tapping the row of the open picker collapses it.
     */
    private void toggleStartDatePicker() {
        if (isStartDatePickerShowing()) {
            hideStartDatePicker();
        } else {
            hideEndDatePicker();
            showStartDatePicker();
        }
    }

    private void showStartDatePicker() {
        mStartDatePicker.setVisibility(View.VISIBLE);
    }

    private void hideStartDatePicker() {
        mStartDatePicker.setVisibility(View.GONE);
    }

    private void toggleEndDatePicker() {
        if (isEndDatePickerShowing()) {
            hideEndDatePicker();
        } else {
            hideStartDatePicker();
            showEndDatePicker();
        }
    }

    private void showEndDatePicker() {
        mEndDatePicker.setVisibility(View.VISIBLE);
    }

    private void hideEndDatePicker() {
        mEndDatePicker.setVisibility(View.GONE);
    }

    private void handleBottomButtonsLayout() {

    }

    /**
     * getBestDateTimePattern reorders the M/d/yy skeleton to suit the default locale, so the label
     * follows local conventions for day and month order.
     */
    private void handleStartDateTextView(Calendar calendar) {
        String myFormat = "M/d/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), myFormat));
        mStartDateTextView.setText(sdf.format(calendar.getTime()));
    }

    private void handleEndDateTextView(Calendar calendar) {
        String myFormat = "M/d/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), myFormat));
        mEndDateTextView.setText(sdf.format(calendar.getTime()));
    }

    /**
     * The steps run in this order: build the range from both pickers, query the readings, render
     * them to HTML, write the temp file, then launch the chooser. If the result is null or empty,
     * the method returns without showing any chooser.
     */
    private void createAndSendBPMReadingsEmail() {
        // The range covers whole days: it starts at 00:00:00 on the start day and ends at 23:59:59
        // on the end day, so picking the same day for both returns every reading taken on that
        // day.
        ArrayList<TableAdapter.ReadingTable.Reading> readings = getReadingsWithStartAndEndDates(getStartDateFromPicker(), getEndDateFromPicker());
        if (readings != null && readings.size() > 0) {
            String emailMessage = BpmHtmlFormatter.HTMLStringForReadings(ShareHistoryActivity.this, readings);

            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");

            // Write the HTML report to a temp file and attach it
            File tmpFile = null;
            try {
                // createTempFile adds a generated middle part to the name, so repeated shares do
                // not overwrite each other's files in the external cache directory.
                tmpFile = File.createTempFile("bpm_readings", ".html", getExternalCacheDir());
                FileOutputStream fos = new FileOutputStream(tmpFile);
                try {
                    fos.write(emailMessage.getBytes(), 0, emailMessage.getBytes().length);
                    fos.flush();
                } finally {
                    fos.close();
                }
            }
            catch (Exception x) {
                if (tmpFile != null) {
                    tmpFile.delete();
                }
                tmpFile = null;
            }

            if (tmpFile != null && tmpFile.exists()) {
                Uri uri;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(ShareHistoryActivity.this, "kaz.bpmandroid.provider", tmpFile);
                } else {
                    uri = Uri.fromFile(tmpFile);
                }

                i.putExtra(Intent.EXTRA_STREAM, uri);

                // The request code 9999 is matched in onActivityResult to log the export.
                startActivityForResult(Intent.createChooser(i, "Pick an Email provider"), 9999);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return for request 9999 stores an export event; any other result just
        // passes through to the parent.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9999) {
                TableAdapter tableAdapter = new TableAdapter(this.getBaseContext());
                TableAdapter.EventDataExportTable.EventDataExport exportEvent = new TableAdapter(this.getBaseContext()).new EventDataExportTable().new EventDataExport();
                exportEvent.setDate(new Date());
                // The user id is set only when a session user exists; otherwise the event is
                // inserted without one.
                if (Global.Session.getCurrentUser(this.getBaseContext()) != null) {
                    exportEvent.setUserId(Global.Session.getCurrentUser(this.getBaseContext()).getID());
                }
                tableAdapter.getEventDataExportTable().insertExportData(exportEvent);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * DatePicker months are zero-based, like Calendar's, so the value passes straight into
     * Calendar.set without adjustment.
     */
    private Date getStartDateFromPicker() {
        int year  = mStartDatePicker.getYear();
        int month = mStartDatePicker.getMonth();
        int day   = mStartDatePicker.getDayOfMonth();

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, 0, 0, 0);

        return calendar.getTime();
    }

    private Date getEndDateFromPicker() {
        int year  = mEndDatePicker.getYear();
        int month = mEndDatePicker.getMonth();
        int day   = mEndDatePicker.getDayOfMonth();

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, 23, 59, 59);

        return calendar.getTime();
    }

    /**
     * Returns null when either date is null; the caller treats that the same as an empty result.
     */
    private ArrayList<TableAdapter.ReadingTable.Reading> getReadingsWithStartAndEndDates(Date startDate, Date endDate) {
        if (startDate != null && endDate != null) {
            TableAdapter tableAdapter = new TableAdapter(this.getBaseContext());
            TableAdapter.ReadingTable readingTable = tableAdapter.getReadingTable();
            return readingTable.getReadingsWithStartAndEndDates(startDate, endDate);
        } else {
            return null;
        }
    }

    /**
     * These are the callbacks the parent class requires; this screen leaves them empty.
     */
    @Override
    public void getBleBoundService(BleService bleBoundService) { }

    @Override
    public void updateProgress(int type, int percentage, String message) { }
}
