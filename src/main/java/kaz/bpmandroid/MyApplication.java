/*
 * Starts Crashlytics crash reporting through Fabric, registers an ActivityStateWatcher for
 * activity lifecycle callbacks, and serves database lookups to screens such as the mood graph.
 * Each getter opens a new TableAdapter and queries it on every call. The lifestyle lookups first
 * fetch the current session user and filter by its ID.
 */
package kaz.bpmandroid;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import utils.ActivityStateWatcher;
import utils.DataAccessLayer.TableAdapter;
import utils.DataAccessLayer.TableAdapter.LifeStyleTable.LifeStyle;
import utils.DataAccessLayer.TableAdapter.ReadingTable.Reading;
import utils.DataAccessLayer.TableAdapter.UserTable.User;
import utils.Global;

public class MyApplication extends Application {

    List<Reading> bloodPressureList;

    public List<Reading> getBloodPressureList() {

        TableAdapter db = new TableAdapter(this);
        List<Reading> reading = db.getReadingTable().getReadings(null);

        return reading;
    }

    public List<Reading> getBloodPressureListTop10() {

        TableAdapter db = new TableAdapter(this);
        List<Reading> reading = db.getReadingTable().getTop10Readings(null);

        return reading;
    }

    User user;

    /**
     * Reads the session user anew on each call and caches it in user; the lifestyle getters call
     * getID on the result, so they need a logged-in user.
     */
    public User getUser_2() {
        user = Global.Session.getCurrentUser(getBaseContext());
        return user;
    }

    List<LifeStyle> lifeStyleReadings;

    public List<LifeStyle> getLifeStyleReadings() {
        TableAdapter db = new TableAdapter(this);
        return db.getLifeStyletable().getLifeStyleReadings(getUser_2().getID());
    }

    LifeStyle lifeStyleReading;

    /**
     * The result is also kept in lifeStyleReading, which each call overwrites.
     */
    public LifeStyle getLifeStyleReadingbyDate(Date date) {
        TableAdapter db = new TableAdapter(this);
        lifeStyleReading = db.getLifeStyletable().getLifeStyleReadingByDate(date, getUser_2().getID());
        return lifeStyleReading;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Fabric.with(this, new Crashlytics());

        ActivityStateWatcher lifecycleWatcher = new ActivityStateWatcher();
        registerActivityLifecycleCallbacks(lifecycleWatcher);

        bloodPressureList = new ArrayList<>();
    }
}
