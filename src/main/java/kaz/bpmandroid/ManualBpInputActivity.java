/*
 * Lets the user enter a blood pressure reading by hand, using a date-time wheel and three number
 * pickers for systolic, diastolic and pulse. The wheel runs from fourteen years ago up to now.
 * Each picker shows a descending string array, so every value is read back through that array at
 * the picker's index. When either pressure picker moves, or its arrow images are tapped, both
 * values are copied into the shared bloodPressure reading and Commons is asked for its level; both
 * pressure pickers are then recolored to match. Save reads the three pickers and the chosen date
 * into a fresh Reading, inserts it through DataAccessLayer and closes the activity.
 */
package kaz.bpmandroid;

import Fonts.FontCache;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import utils.Commons;
import utils.DataAccessLayer;
import utils.DataAccessLayer.TableAdapter.ReadingTable.Reading;

/**
 * The activity is its own click listener: the six arrow images, the save button and the back image
 * all go to onClick, which dispatches on view id.
 */
public class ManualBpInputActivity extends BaseFragmentActivity implements View.OnClickListener{
    SingleDateAndTimePicker singleDateAndTimePicker;
    private RelativeLayout mHideShowTimePickerRl;
    private ImageView mBackImg;
    private NumberPicker mSystolicNumberPicker, mDiatolicNumberPicker, mHearRateNumberPicker;
    /**
     * Scratch reading that only carries the current systolic and diastolic values so Commons can
     * classify them for coloring; the save path builds its own Reading instead.
     */
    Reading bloodPressure;
    private Button mSaveBtn;
    private TextView mDateTimeTv;
    private ImageView mSystolicUpImg;
    private ImageView mSystolicDownImg;
    private ImageView mDiastolicUpImg;
    private ImageView mDiastolicDownImg;
    private ImageView mHearRateUpImg;
    private ImageView mHeatRateDownImg;
    /**
     * Sizes match the fill loops in onCreate: 280 down to 60 gives 221 entries, 165 down to 40
     * gives 126, and 300 down to 25 gives 276. A wrong size leaves a null entry or overruns the
     * array.
     */
    String systolicNumberList[] = new String[221];
    String diastolicNumberList[] = new String[126];
    String heartRateNumberList[] = new String[276];
    private TextView inputTimeTv;
    private int mYear;
    private int mMonth;
    private int mDay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_data_bp);
        // The status bar color can only be set from Lollipop on, so older devices keep their
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        this.setScreenOpenName(this.getResources().getString(R.string.ManualBpInputActivity));
        singleDateAndTimePicker = (SingleDateAndTimePicker) findViewById(R.id.single_date_time_picker);
        // The wheel shows AM/PM only when the device is not set to 24-hour time.
        singleDateAndTimePicker.setIsAmPm(!android.text.format.DateFormat.is24HourFormat(this.getBaseContext()));
        singleDateAndTimePicker.setDisplayDays(true);
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        Calendar newDate = Calendar.getInstance();
        newDate.setTime(c.getTime());

        // newDate becomes the same moment fourteen years earlier and is used below as the earliest
        // date the wheel allows.
        newDate.add(Calendar.YEAR, -14);

        singleDateAndTimePicker.setStepMinutes(1);
        singleDateAndTimePicker.setDefaultDate(c.getTime());
        // The max date is the current moment, so a reading cannot be dated in the future; c also
        // supplies the default and the initial selection.
        singleDateAndTimePicker.setMaxDate(c.getTime());
        singleDateAndTimePicker.setMinDate(newDate.getTime());
        singleDateAndTimePicker.selectDate(c);
        singleDateAndTimePicker.setTextSize((int) this.getResources().getDimension(R.dimen.date_time_picker_text_size));
        singleDateAndTimePicker.setCyclic(false);
        mDateTimeTv = (TextView) findViewById(R.id.bp_input_date_time);
        mHideShowTimePickerRl = (RelativeLayout) findViewById(R.id.input_time_select_rl);
        mSystolicNumberPicker = (NumberPicker) findViewById(R.id.systolic_number_picker);
        mDiatolicNumberPicker = (NumberPicker) findViewById(R.id.diastolic_number_picker);
        mHearRateNumberPicker = (NumberPicker) findViewById(R.id.heart_rate_number_picker);
        mBackImg = (ImageView) findViewById(R.id.manual_input_back_img);
        // The heart rate picker gets one fixed color here; unlike the pressure pickers it is never
        // recolored by reading level.
        setNumberPickerTextColor(mHearRateNumberPicker,
                getResources().getColor(R.color.device_select_text_color),getBaseContext());
        mSaveBtn = (Button) findViewById(R.id.manual_input_Save_btn);
        Typeface tf = FontCache.getTypeface("fonts/HelveticaNeueLTStd-Lt.otf",getBaseContext());
        mSaveBtn.setTypeface(tf);
        // Tapping the time row toggles the wheel between shown and gone, while mDateTimeTv keeps
        // showing the chosen value either way.
        mHideShowTimePickerRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(singleDateAndTimePicker.getVisibility() == View.GONE){
                    singleDateAndTimePicker.setVisibility(View.VISIBLE);
                } else {
                    singleDateAndTimePicker.setVisibility(View.GONE);
                }
            }
        });
        new SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "MM/dd/yy"));
        new SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "hh:mm a"));

        // The label starts at the current time in the locale's short date and short time style,
        // and the wheel's listener below rewrites it.
        mDateTimeTv.setText(java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.SHORT,java.text.DateFormat.SHORT).format(c.getTime()));

        // Fires on each wheel change, keeping the label in step with the date that save will
        // store.
        singleDateAndTimePicker.addOnDateChangedListener(new SingleDateAndTimePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(String displayed, Date date) {
                mDateTimeTv.setText(java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.SHORT,
                        java.text.DateFormat.SHORT).format(date.getTime()));
            }
        });

        mSystolicUpImg = (ImageView) findViewById(R.id.systolic_up_img);
        mSystolicUpImg.setOnClickListener(this);

        mSystolicDownImg = (ImageView) findViewById(R.id.systolic_down_img);
        mSystolicDownImg.setOnClickListener(this);

        mDiastolicUpImg = (ImageView) findViewById(R.id.diastolic_up_img);
        mDiastolicUpImg.setOnClickListener(this);

        mDiastolicDownImg = (ImageView) findViewById(R.id.diastolic_down_img);
        mDiastolicDownImg.setOnClickListener(this);

        mHearRateUpImg = (ImageView) findViewById(R.id.heart_rate_up_img);
        mHearRateUpImg.setOnClickListener(this);

        mHeatRateDownImg = (ImageView) findViewById(R.id.heart_rate_down_img);
        mHeatRateDownImg.setOnClickListener(this);


        // Lists run from the highest value down, so a picker index equals (top value - selected value)
        int indexSystolic = 0;
        for (int i = 280; i >= 60 ; i--)
        {
            String strI = String.valueOf(i);
            systolicNumberList[indexSystolic] = strI;
            indexSystolic++;
        }

        indexSystolic = 0;
        for (int i = 165; i >= 40 ; i--)
        {
            String strI = String.valueOf(i);
            diastolicNumberList[indexSystolic] = strI;
            indexSystolic++;
        }

        indexSystolic = 0;
        for (int i = 300; i >= 25 ; i--)
        {
            String strI = String.valueOf(i);
            heartRateNumberList[indexSystolic] = strI;
            indexSystolic++;
        }

        // Picker values are indices 0 to length-1 into the displayed arrays, not the pressures
        // themselves. Wrapping is off so the wheel stops at its ends instead of jumping from 60
        // back to 280.
        mSystolicNumberPicker.setMinValue(0);
        mSystolicNumberPicker.setMaxValue(systolicNumberList.length-1);
        mSystolicNumberPicker.setDisplayedValues(systolicNumberList);
        mSystolicNumberPicker.setWrapSelectorWheel(false);

        mDiatolicNumberPicker.setMinValue(0);
        mDiatolicNumberPicker.setMaxValue(diastolicNumberList.length-1);
        mDiatolicNumberPicker.setDisplayedValues(diastolicNumberList);
        mDiatolicNumberPicker.setWrapSelectorWheel(false);

        mHearRateNumberPicker.setMinValue(0);
        mHearRateNumberPicker.setMaxValue(heartRateNumberList.length-1);
        mHearRateNumberPicker.setDisplayedValues(heartRateNumberList);
        mHearRateNumberPicker.setWrapSelectorWheel(false);

        // Reading is an inner class of ReadingTable, which is inner to TableAdapter, so an adapter
        // and a table instance must be made first just to construct it.
        bloodPressure = new DataAccessLayer.TableAdapter(getBaseContext()).new ReadingTable().new Reading();
        bloodPressure.setSystolic(120);
        bloodPressure.setDiastolic(80);
        // These indices match the defaults: 280 - 160 = 120 systolic, 165 - 85 = 80 diastolic and
        // 300 - 240 = 60 pulse.
        mSystolicNumberPicker.setValue(160);
        mDiatolicNumberPicker.setValue(85);
        mHearRateNumberPicker.setValue(240);

        // Both pressure pickers share one color, taken from the level of the 120/80 pair set
        // above.
        setNumberPickerTextColor(mSystolicNumberPicker,Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(bloodPressure)),getBaseContext());
        setNumberPickerTextColor(mDiatolicNumberPicker,Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(bloodPressure)),getBaseContext());

        // Reads both pickers, not just the one that moved, because the reading level depends on
        // the pair.
        mSystolicNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                bloodPressure.setSystolic(Integer.parseInt(systolicNumberList[mSystolicNumberPicker.getValue()]));
                bloodPressure.setDiastolic(Integer.parseInt(diastolicNumberList[mDiatolicNumberPicker.getValue()]));
                setNumberPickerTextColor(mDiatolicNumberPicker,Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(bloodPressure)),getBaseContext());
                setNumberPickerTextColor(mSystolicNumberPicker,Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(bloodPressure)),getBaseContext());
                mDiatolicNumberPicker.setValue(165-Integer.parseInt(diastolicNumberList[mDiatolicNumberPicker.getValue()]));
            }
        });

        // Does the same pair refresh as the systolic listener, triggered from the diastolic side.
        mDiatolicNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                bloodPressure.setSystolic(Integer.parseInt(systolicNumberList[mSystolicNumberPicker.getValue()]));
                bloodPressure.setDiastolic(Integer.parseInt(diastolicNumberList[mDiatolicNumberPicker.getValue()]));
                setNumberPickerTextColor(mSystolicNumberPicker,Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(bloodPressure)),getBaseContext());
                mSystolicNumberPicker.setValue(280-Integer.parseInt(systolicNumberList[mSystolicNumberPicker.getValue()]));
                setNumberPickerTextColor(mDiatolicNumberPicker,Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(bloodPressure)),getBaseContext());
            }
        });
        mSaveBtn.setOnClickListener(this);
        mBackImg.setOnClickListener(this);
    }

    /**
     * Dispatches on view id. The arrow cases turn the shown value back into an index with top -
     * value and then step by one. Because the lists descend, a down arrow adds one to the index
     * and an up arrow subtracts one.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.manual_input_back_img:
                finish();
                break;

            case R.id.manual_input_Save_btn:
                // Builds a new Reading rather than reusing bloodPressure, so the stored pressures,
                // pulse and date are what the pickers and wheel show at the moment of the tap.
                DataAccessLayer.TableAdapter.ReadingTable readingTable = new DataAccessLayer.TableAdapter(getBaseContext()).new ReadingTable();
                Reading reading = readingTable.new Reading();
                // The user ID comes from the application object's getUser_2; the cast requires the
                // app to run as MyApplication.
                reading.setUserID(((MyApplication)getApplication()).getUser_2().getID());
                reading.setDate(singleDateAndTimePicker.getDate());
                reading.setPulse(Integer.parseInt(heartRateNumberList[mHearRateNumberPicker.getValue()]));
                reading.setDiastolic(Integer.parseInt(diastolicNumberList[mDiatolicNumberPicker.getValue()]));
                reading.setSystolic(Integer.parseInt(systolicNumberList[mSystolicNumberPicker.getValue()]));
                reading.setIrregularPulse(false);
                reading.setHidden(false);
                reading.setManulaReading(true);
                new DataAccessLayer.TableAdapter(getBaseContext()).getReadingTable().insertReading(reading);
                // The activity closes right after the insert, returning to its caller.
                finish();
                break;

            // Example: showing 120 means index 280 - 120 = 160; setting 161 shows 119.
            case R.id.systolic_down_img:
                mSystolicNumberPicker.setValue(280-Integer.parseInt(systolicNumberList[mSystolicNumberPicker.getValue()])+1);
                changeSPinnerFontColor();
                break;

            // Example: showing 120 means index 160; setting 159 shows 121.
            case R.id.systolic_up_img:
                mSystolicNumberPicker.setValue(280-Integer.parseInt(systolicNumberList[mSystolicNumberPicker.getValue()])-1);
                changeSPinnerFontColor();
                break;

            // The diastolic list starts at 165, so showing 80 means index 85; setting 86 shows 79.
            case R.id.diastolic_down_img:
                mDiatolicNumberPicker.setValue(165-Integer.parseInt(diastolicNumberList[mDiatolicNumberPicker.getValue()])+1);
                changeSPinnerFontColor();
                break;

            case R.id.diastolic_up_img:
                mDiatolicNumberPicker.setValue(165-Integer.parseInt(diastolicNumberList[mDiatolicNumberPicker.getValue()])-1);
                changeSPinnerFontColor();
                break;

            // The pulse arrows step the picker like the others but skip the recolor, since pulse
            // is not part of what is passed for the reading level.
            case R.id.heart_rate_down_img:
                mHearRateNumberPicker.setValue(300-Integer.parseInt(heartRateNumberList[mHearRateNumberPicker.getValue()])+1);
                break;

            case R.id.heart_rate_up_img:
                mHearRateNumberPicker.setValue(300-Integer.parseInt(heartRateNumberList[mHearRateNumberPicker.getValue()])-1);
                break;

            default:
                break;
        }
    }

    /**
     * Copies both displayed pressures into bloodPressure and paints both pickers with the color of
     * its level; the four pressure arrow cases call it after each step.
     */
    private void changeSPinnerFontColor(){
        bloodPressure.setSystolic(Integer.parseInt(systolicNumberList[mSystolicNumberPicker.getValue()]));
        bloodPressure.setDiastolic(Integer.parseInt(diastolicNumberList[mDiatolicNumberPicker.getValue()]));
        setNumberPickerTextColor(mDiatolicNumberPicker,Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(bloodPressure)),getBaseContext());
        setNumberPickerTextColor(mSystolicNumberPicker,Commons.getSolidColorForReadingLevel(Commons.getBpmReadingLevel(bloodPressure)),getBaseContext());
    }

    /**
     * Finds the first EditText child of the picker, colors its text and the picker's wheel paint,
     * applies the Roman typeface, redraws, and returns true. A reflection failure is logged and
     * the loop moves on to later children. False means no EditText was found or every attempt
     * failed.
     */
    public boolean setNumberPickerTextColor(NumberPicker numberPicker, int color,Context context)
    {
        final int count = numberPicker.getChildCount();
        for(int i = 0; i < count; i++){
            View child = numberPicker.getChildAt(i);
            if(child instanceof EditText){
                try{
                    // NumberPicker has no public setter for the wheel paint, so it is reached by reflection
                    Field selectorWheelPaintField = numberPicker.getClass()
                            .getDeclaredField("mSelectorWheelPaint");
                    // The field is private, so without this the get call throws
                    // IllegalAccessException.
                    selectorWheelPaintField.setAccessible(true);
                    ((Paint)selectorWheelPaintField.get(numberPicker)).setColor(color);
                    ((EditText) child).setTextColor(color);
                    Typeface tf = FontCache.getTypeface("fonts/HelveticaNeueLTStd-Roman.otf",context);
                    ((EditText) child).setTypeface(tf);
                    // Invalidate forces a redraw so the rows drawn with the wheel paint pick up
                    // the new color.
                    numberPicker.invalidate();
                    return true;
                }
                catch(NoSuchFieldException e){
                    Log.w("Exec", e);
                }
                catch(IllegalAccessException e){
                    Log.w("Exec", e);
                }
                catch(IllegalArgumentException e){
                    Log.w("Exec", e);
                }
            }
        }
        return false;
    }
}
