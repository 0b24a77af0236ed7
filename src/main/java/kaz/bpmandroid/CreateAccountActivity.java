/*
 * Collects a user's first name, last name, email, gender and birthday, and enables Save only when
 * the name, email and birthday validity flags are all true. Text watchers, focus listeners and the
 * date-set listener each recompute their own field's flag and then call checkSaveEnable. On Save,
 * the intent extra "ActivityFrom" equal to "ActivityFromMainKey" selects an edit path that updates
 * the user and finishes. Otherwise an existing application user is updated, or a new one is
 * inserted, and two preference flags are set before moving on to DeviceSelectActivity. In edit
 * mode the form is prefilled from the application's user object. On API 24 the birthday picker is
 * a nested dialog subclass that swaps in the spinner delegate by reflection.
 */
package kaz.bpmandroid;

import Fonts.FontCache;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import utils.AppPreferenceHelper;
import utils.Commons;
import utils.DataAccessLayer;

public class CreateAccountActivity extends BaseFragmentActivity {

    private EditText mFirstNameEt;
    private EditText mLastNameEt;
    /**
     * One of the four flags that checkSaveEnable requires; the first-name watcher and focus
     * listener set it from whether the text is empty.
     */
    private boolean isFirstNameValid;
    private boolean isLastNameVald;
    private EditText mBirhdayEt;
    private EditText mEmailEt;
    private Button mSaveBtn;
    private TextView birthdayTv;
    private RadioButton mMaleRdBtn;
    private RadioButton mFemaleRdBtn;
    /**
     * Holds the chosen birthday. It seeds the picker's starting date, is updated by onDateSet, is
     * prefilled from the stored birthday in edit mode, and is read on Save when isBirthdayValid is
     * true.
     */
    private Calendar myCalendar = Calendar.getInstance();
    /**
     * isEmailValid follows Commons.isValidEmail. isBirthdayValid is only ever set to true, either
     * by updateLabel or by the edit-mode prefill.
     */
    private boolean isEmailValid, isBirthdayValid;
    /**
     * Null until a date is picked; it is only passed to insertInitialUser.
     */
    private Date dob;
    private RelativeLayout mHeaderlayout;
    private ImageView mProfileImg;
    private Button mCancelBtn;
    private TextView mCreateProfileTv;
    private RelativeLayout headerRl;
    /**
     * Assigned later in onCreate than the click listener that uses it, which works because the
     * click handler reads the field only when it is clicked.
     */
    private DatePickerDialog.OnDateSetListener date;

    /**
     * Empty hooks that finish and startActivity run after the superclass call; as written they
     * apply no transition.
     */
    protected void overridePendingTransitionEnter() {
    }

    protected void overridePendingTransitionExit() {
    }

    /**
     * Calls the exit hook after the activity is finished.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransitionExit();
    }

    /**
     * Calls the enter hook after the new activity is launched.
     */
    @Override
    public void startActivity(Intent i) {
        super.startActivity(i);
        overridePendingTransitionEnter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);

        // Status bar colouring needs API 21, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        super.setScreenOpenName(getResources().getString(R.string.CreateAccountActivity));
        mFirstNameEt = (EditText) findViewById(R.id.first_name_et);
        mLastNameEt = (EditText) findViewById(R.id.last_name_et);
        mBirhdayEt = (EditText) findViewById(R.id.birthday_et);
        mEmailEt = (EditText) findViewById(R.id.email_et);
        mSaveBtn = (Button) findViewById(R.id.create_save_btn);

        // The Roman face is used for the input fields, and the light face for the buttons.
        Typeface lightItalic_1 = FontCache.getTypeface("fonts/HelveticaNeueLTStd-Roman.otf", getBaseContext());
        Typeface lightItalic_2 = FontCache.getTypeface("fonts/HelveticaNeueLTStd-Lt.otf", getBaseContext());

        mSaveBtn.setTypeface(lightItalic_2);
        mFirstNameEt.setTypeface(lightItalic_1);
        mLastNameEt.setTypeface(lightItalic_1);
        mBirhdayEt.setTypeface(lightItalic_1);
        mEmailEt.setTypeface(lightItalic_1);

        // Save starts in the same state checkSaveEnable gives when any flag is false: disabled and
        // half transparent.
        mSaveBtn.setAlpha(0.5f);
        mSaveBtn.setEnabled(false);
        birthdayTv = (TextView) findViewById(R.id.birthday_tv);
        mMaleRdBtn = (RadioButton) findViewById(R.id.gender_male_rb);
        mFemaleRdBtn = (RadioButton) findViewById(R.id.gender_female_rb);
        // onTextChanged sets the background to blue when the field has text and grey when it is
        // empty. afterTextChanged recomputes the same flag. Both then re-evaluate Save.
        mFirstNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mFirstNameEt.setBackground(getResources().getDrawable(R.drawable.edit_text_blue_bg));
                    isFirstNameValid = true;
                } else {
                    mFirstNameEt.setBackground(getResources().getDrawable(R.drawable.edit_text_grey_bg));
                    isFirstNameValid = false;
                }
                checkSaveEnable();

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    isFirstNameValid = false;
                } else {
                    isFirstNameValid = true;
                }
                checkSaveEnable();

            }
        });

        // Re-derives the flag when the field loses focus, so the flag matches the final text.
        mFirstNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    TextView newName = (TextView) v;
                    if (TextUtils.isEmpty(newName.getText().toString())) {
                        isFirstNameValid = false;
                    } else {
                        isFirstNameValid = true;
                    }
                    checkSaveEnable();
                }
            }
        });


        // Same scheme as the first name, driving isLastNameVald.
        mLastNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mLastNameEt.setBackground(getResources().getDrawable(R.drawable.edit_text_blue_bg));
                    isLastNameVald = true;
                } else {
                    mLastNameEt.setBackground(getResources().getDrawable(R.drawable.edit_text_grey_bg));
                    isLastNameVald = false;
                }
                checkSaveEnable();

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    isLastNameVald = false;
                } else {
                    isLastNameVald = true;
                }
                checkSaveEnable();

            }
        });

        mLastNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    TextView newName = (TextView) v;
                    if (TextUtils.isEmpty(newName.getText().toString())) {
                        isLastNameVald = false;
                    } else {
                        isLastNameVald = true;
                    }
                    checkSaveEnable();
                }
            }
        });
        // The background only reflects whether the field is empty, while the flag needs a valid
        // address. For example, typing "a" turns the field blue, but isEmailValid stays false and
        // Save stays disabled.
        mEmailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mEmailEt.setBackground(getResources().getDrawable(R.drawable.edit_text_blue_bg));
                    if (Commons.isValidEmail(s.toString())) {
                        isEmailValid = true;
                    } else {
                        isEmailValid = false;
                    }
                } else {
                    mEmailEt.setBackground(getResources().getDrawable(R.drawable.edit_text_grey_bg));
                    isEmailValid = false;
                }
                checkSaveEnable();

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (Commons.isValidEmail(s.toString())) {
                    isEmailValid = true;
                } else {
                    isEmailValid = false;
                }
                checkSaveEnable();

            }
        });

        // On focus loss, an empty field or one that fails Commons.isValidEmail clears the flag.
        mEmailEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    TextView email = (TextView) v;
                    if (TextUtils.isEmpty(email.getText().toString())) {
                        isEmailValid = false;
                    } else if (Commons.isValidEmail(email.getText().toString())) {
                        isEmailValid = true;
                    } else {
                        isEmailValid = false;
                    }
                    checkSaveEnable();
                }
            }
        });

        // TYPE_NULL keeps the keyboard from editing the birthday field, so its text comes from
        // updateLabel or the edit-mode prefill.
        mBirhdayEt.setInputType(InputType.TYPE_NULL);
        mBirhdayEt.requestFocus();

        mBirhdayEt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // API 24 uses the Holo-themed spinner dialog. Other versions use DatePickerTheme
                // with a transparent window background. Both open at myCalendar's current date and
                // report the chosen date to the date listener.
                if (Build.VERSION.SDK_INT == 24) {
                    DatePickerDialog picker = new FixedHoloDatePickerDialog(
                            new ContextThemeWrapper(CreateAccountActivity.this, android.R.style.Theme_Holo_Light_Dialog),
                            date,
                            myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));
                    // An exception from show is printed and swallowed, and setSpinnersShown is
                    // still called afterwards.
                    try {
                        picker.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    picker.getDatePicker().setSpinnersShown(true);

                } else {
                    DatePickerDialog picker1 = new DatePickerDialog(CreateAccountActivity.this, R.style.DatePickerTheme,
                            date,
                            myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));
                    picker1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    try {
                        picker1.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    picker1.getDatePicker().setSpinnersShown(true);

                }

            }
        });


        // Month values are zero-based on both the picker and the Calendar side, so they pass
        // straight through. For example, 5 March 1980 arrives as (1980, 2, 5).
        date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // dob is used only when inserting a new user. The update paths read myCalendar
                // instead.
                dob = myCalendar.getTime();
                updateLabel();
            }

        };

        // Captured once when the activity is created; null means there is no existing user, and
        // the non-edit Save path then inserts a new one.
        final DataAccessLayer.TableAdapter.UserTable.User userObj = ((MyApplication) getApplication()).getUser_2();
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new table adapter is built on each click.
                DataAccessLayer.TableAdapter tableAdapter = new DataAccessLayer.TableAdapter(getBaseContext());
                String gender;
                // Any state other than male checked, including neither button checked, stores the
                // female string.
                if (mMaleRdBtn.isChecked()) {
                    gender = getResources().getString(R.string.male);
                } else {
                    gender = getResources().getString(R.string.female);
                }
                // Edit path, entered when the activity was opened with ActivityFrom equal to
                // ActivityFromMainKey; it re-fetches the user, updates it and returns to the
                // caller.
                if ((getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("ActivityFrom").equalsIgnoreCase("ActivityFromMainKey"))) {

                    DataAccessLayer.TableAdapter.UserTable.User user = ((MyApplication) getApplication()).getUser_2();
                    user.setFirstName(mFirstNameEt.getText().toString());
                    user.setLastName(mLastNameEt.getText().toString());
                    user.setGender(gender);
                    // the birthday text is written in the locale's short date format
                    DateFormat format_1 = DateFormat.getDateInstance(DateFormat.SHORT);
                    try {
                        // With a picked or prefilled date the birthday comes from myCalendar.
                        // Otherwise the field text is parsed in the short format. A parse failure
                        // is printed and the birthday is left unset.
                        user.setBirthday(isBirthdayValid ? myCalendar.getTime() : format_1.parse(mBirhdayEt.getText().toString()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    user.setEmail(mEmailEt.getText().toString());
                    tableAdapter.getUserTable().updateUser(user);
                    // Finishing returns to the previous screen with no further navigation.
                    finish();
                } else {
                    // Updates the captured user the same way. When there is no user, a new row is
                    // inserted from dob and the form values, with null and 0.0f passed for the
                    // remaining arguments.
                    if (userObj != null) {
                        userObj.setFirstName(mFirstNameEt.getText().toString());
                        userObj.setLastName(mLastNameEt.getText().toString());
                        userObj.setGender(gender);
                        DateFormat format_1 = DateFormat.getDateInstance(DateFormat.SHORT);
                        try {
                            userObj.setBirthday(isBirthdayValid ? myCalendar.getTime() : format_1.parse(mBirhdayEt.getText().toString()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        userObj.setEmail(mEmailEt.getText().toString());
                        tableAdapter.getUserTable().updateUser(userObj);
                    } else {
                        // The marketing opt-in stored in preferences is passed to the new user
                        // record.
                        boolean emailPreef = AppPreferenceHelper.getBooleanPreference(getBaseContext(), "AppEmailMarketinPrefName", "AppEmailMarketinPrefKey");
                        tableAdapter.getUserTable().insertInitialUser(dob, mFirstNameEt.getText().toString(), gender, mLastNameEt.getText().toString(), null, 0.0f, mEmailEt.getText().toString(), emailPreef);
                    }
                    // Both flags are set after either the update or the insert. The first flag
                    // later makes the Cancel button appear when the form is reopened.
                    AppPreferenceHelper.setBooleanPreference(getBaseContext(), "AppveAlreadyOpenedPrefName", "AppveAlreadyOpenedPreKey", true);
                    AppPreferenceHelper.setBooleanPreference(getBaseContext(), "AppDeviceSelectPrefName", "AppDeviceSelectPrefKey", true);
                    Intent intent = new Intent(CreateAccountActivity.this, DeviceSelectActivity.class);
                    startActivity(intent);
                }

                // store the md5 hash of the email once
                String md5Email = AppPreferenceHelper.getStringPreference(getBaseContext(), "AppMd5PrefName", "AppMd5PrefKey");
                if (md5Email == null && !TextUtils.isEmpty(mEmailEt.getText().toString())) {
                    AppPreferenceHelper.setStringPreference(getBaseContext(), "AppMd5PrefName", "AppMd5PrefKey", Commons.convertToMD5(mEmailEt.getText().toString()));
                }

            }
        });

        mHeaderlayout = (RelativeLayout) findViewById(R.id.create_account_header_ll);
        mProfileImg = (ImageView) findViewById(R.id.create_account_icon_img);
        mCancelBtn = (Button) findViewById(R.id.create_account_cancel_btn);
        mCreateProfileTv = (TextView) findViewById(R.id.create_profile_tv);
        headerRl = (RelativeLayout) findViewById(R.id.contact_us_header_rl);

        // True once a non-edit Save has run before; it controls whether Cancel is shown.
        boolean isAppAlReadyOpen = AppPreferenceHelper.getBooleanPreference(getBaseContext(), "AppveAlreadyOpenedPrefName", "AppveAlreadyOpenedPreKey");
        // Edit mode applies when the activity is opened from main or a user already exists; it
        // switches the header look and prefills the form.
        if (((getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("ActivityFrom").equalsIgnoreCase("ActivityFromMainKey")) || userObj != null)) {

            mHeaderlayout.setBackgroundColor(getResources().getColor(R.color.text_black_color));
            mProfileImg.setVisibility(View.VISIBLE);
            if (isAppAlReadyOpen) {
                mCancelBtn.setVisibility(View.VISIBLE);
            }
            mCancelBtn.setTypeface(lightItalic_2);

            // Setting the name texts fires their watchers, which set the name flags and blue
            // backgrounds just as typing would.
            DataAccessLayer.TableAdapter.UserTable.User user = ((MyApplication) this.getApplication()).getUser_2();
            mFirstNameEt.setText(user.getFirstName());
            mLastNameEt.setText(user.getLastName());
            // The comparison with the male string ignores case; any other stored gender checks
            // Female.
            if (user.getGender().equalsIgnoreCase(getResources().getString(R.string.male))) {
                mMaleRdBtn.setChecked(true);
                mFemaleRdBtn.setChecked(false);
            } else {
                mMaleRdBtn.setChecked(false);
                mFemaleRdBtn.setChecked(true);
            }
            mCreateProfileTv.setText(getResources().getString(R.string.edit_profile));
            DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);
            // A stored birthday fills the field, moves the picker's starting date to it, and marks
            // the birthday valid. Without one, the user must pick a date before Save can enable.
            if (user.getBirthday() != null) {
                mBirhdayEt.setText(format.format(user.getBirthday()));
                myCalendar.setTime(user.getBirthday());
                isBirthdayValid = true;
                mBirhdayEt.setBackground(getResources().getDrawable(R.drawable.edit_text_blue_bg));
                mBirhdayEt.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                birthdayTv.setVisibility(View.VISIBLE);
            }

            // The email text is set on the next line, and its watcher calls checkSaveEnable again,
            // so the final Save state includes the email.
            checkSaveEnable();
            mEmailEt.setText(user.getEmail());
            headerRl.setVisibility(View.VISIBLE);

            // No extras means edit mode came only from an existing user, so the create-profile
            // header colour and title are restored and the profile image is hidden.
            if (getIntent().getExtras() == null) {
                mHeaderlayout.setBackgroundColor(getResources().getColor(R.color.terms_button_color));
                mProfileImg.setVisibility(View.GONE);
                mCreateProfileTv.setText(getResources().getString(R.string.create_profile));
            }


        }


        // Cancel closes the screen without saving.
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Save is enabled at full opacity only when all four flags are true; any false flag disables
     * it at half opacity.
     */
    private void checkSaveEnable() {

        if (isFirstNameValid && isLastNameVald && isEmailValid && isBirthdayValid) {
            mSaveBtn.setEnabled(true);
            mSaveBtn.setAlpha(1.0f);
        } else {
            mSaveBtn.setEnabled(false);
            mSaveBtn.setAlpha(0.5f);
        }
    }

    /**
     * Shows the picked date in the locale's short format (for example 3/5/80 in a US locale). It
     * then marks the birthday valid and styles the field like a filled input.
     */
    private void updateLabel() {

        DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);
        mBirhdayEt.setText(format.format(myCalendar.getTime()));
        isBirthdayValid = true;
        mBirhdayEt.setBackground(getResources().getDrawable(R.drawable.edit_text_blue_bg));
        mBirhdayEt.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        birthdayTv.setVisibility(View.VISIBLE);
        checkSaveEnable();
    }

    // Forces the spinner date picker on API 24, where the holo theme still shows the calendar
    private static final class FixedHoloDatePickerDialog extends DatePickerDialog {
        /**
         * Only on N: it reads the dialog's DatePicker and that picker's delegate by reflection. If
         * the delegate is not the spinner delegate, it builds a spinner delegate and installs it.
         * Any reflection failure is swallowed, leaving the stock picker.
         */
        private FixedHoloDatePickerDialog(Context context,
                                          OnDateSetListener listener, int year, int month, int dayOfMonth) {
            super(context, listener, year, month, dayOfMonth);
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                try {
                    final DatePicker myPicker = (DatePicker) findField(DatePickerDialog.class, DatePicker.class, "mDatePicker").get(this);
                    final Field delegateField = findField(DatePicker.class, Class.forName("android.widget.DatePicker$DatePickerDelegate"), "mDelegate");
                    Object delegate = delegateField.get(myPicker);
                    Class<?> spinnerDelegateClass = Class.forName("android.widget.DatePickerSpinnerDelegate");
                    // When the picker already uses the spinner delegate, nothing is replaced.
                    if (delegate.getClass() != spinnerDelegateClass) {
                        delegateField.set(myPicker, null);
                        // Removing the old views leaves the picker empty for the new delegate to
                        // fill.
                        myPicker.removeAllViews();
                        Constructor<?> spinnerDelegateConstructor = spinnerDelegateClass.getDeclaredConstructor(DatePicker.class, Context.class, AttributeSet.class, int.class, int.class);
                        spinnerDelegateConstructor.setAccessible(true);
                        // lets the delegate build its views on DatePicker
                        delegate = spinnerDelegateConstructor.newInstance(myPicker, context, null, android.R.attr.datePickerStyle, 0);
                        delegateField.set(myPicker, delegate); // lets the picker know about the updated delegate
                        // The new delegate starts without the date or listener, so init reapplies
                        // the starting date and registers this dialog as the change listener.
                        myPicker.init(year, month, dayOfMonth, this);
                        myPicker.setCalendarViewShown(false);
                        myPicker.setSpinnersShown(true);
                    }
                } catch (Exception e) {
                }
            }
        }

        /**
         * Tries the expected field name first. If it is not found, returns the first declared
         * field whose type is exactly fieldClass, or null when none matches. A null result makes
         * the caller's get throw, and the caller's catch absorbs that.
         */
        private Field findField(Class objectClass, Class fieldClass, String expectedName) {
            try {
                Field field = objectClass.getDeclaredField(expectedName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
            } //ignore
            // search for it if it wasn't found under the expected ivar name
            for (Field searchField : objectClass.getDeclaredFields()) {
                // Only an exact type match is accepted, so fields declared as a subclass or
                // superclass are skipped.
                if (searchField.getType() == fieldClass) {
                    searchField.setAccessible(true);
                    return searchField;
                }
            }
            return null;
        }
    }
}
