/*
 * Base FragmentActivity whose setScreenOpenName inserts one screen-view row with the given name
 * and the current time, plus the session user's id when a user is signed in.
 */
package kaz.bpmandroid;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import java.util.Calendar;
import java.util.Date;

import utils.DataAccessLayer;
import utils.Global;

public class BaseFragmentActivity extends FragmentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    public void setScreenOpenName(String screenName) {
        DataAccessLayer.TableAdapter tableAdapter = new DataAccessLayer.TableAdapter(getBaseContext());
        DataAccessLayer.TableAdapter.EventScreenViewTable.EventScreenView eventScreenView = (tableAdapter.new EventScreenViewTable()).new EventScreenView();
        eventScreenView.setScreenViewName(screenName);
        // With no session user, setUserId is skipped and the row is still inserted.
        if (Global.Session.getCurrentUser(getBaseContext()) != null)
            eventScreenView.setUserId(Global.Session.getCurrentUser(getBaseContext()).getID());
        Date date = Calendar.getInstance().getTime();
        eventScreenView.setDate(date);
        tableAdapter.getEventScreenViewTable().insertEventScreenViewData(eventScreenView);
    }
}
