/*
 * Lists the stored reminders and lets the user add, edit, toggle and delete them. The reminders
 * field holds the rows read from the table, and every position the adapter reports is an index
 * into that list, so each rebuild makes a new adapter from the same list. The list is reloaded in
 * onResume and whenever a local NOTIFICATION_REMOVE_INTENT broadcast arrives. Toggling a switch
 * rewrites the row in the table, a tap sends the reminder as JSON to AddReminderActivity, and a
 * long press asks for confirmation before deleting. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package kaz.bpmandroid;

import adapters.RemindersAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

import services.BleService;

import utils.DataAccessLayer.TableAdapter;
import utils.DataAccessLayer.TableAdapter.ReminderTable.Reminder;
import utils.DataAccessLayer.TableAdapter.UserTable;

public class RemindersActivity extends MainParentActivity implements RemindersAdapter.OnSwitchCheckedListner, RemindersAdapter.OnRvItemClickListner, RemindersAdapter.OnReminderLongClickListner {
    private ImageView mAddReminderImg;
    private ImageView mBackImg;
    private TextView mRemaindersTv;
    private RecyclerView mRemindersRv;
    TableAdapter tableAdapter;
    RemindersAdapter remindersAdapter;
    UserTable.User user;
    private TextView mNoRemindersTv;
    /**
     * Loaded from the table in onResume and by the receiver, and shortened in place on delete.
     * Adapter callbacks index into it by position, so it must match the list the current adapter
     * shows.
     */
    List<Reminder> reminders;
    LocalBroadcastManager localBroadcastManager;


    /**
     * Action that a local broadcast must use to make this screen reload its list. It is registered
     * through LocalBroadcastManager, so only broadcasts sent through that same in-process manager
     * reach it.
     */
    public static final String NOTIFICATION_REMOVE_INTENT = "com.bpm.kaz.REMINDER_REMOVE_NOTIFICATION";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_remainders);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        getSupportActionBar().hide();

        super.setScreenOpenName(getResources().getString(R.string.RemindersActivity));

        mRemindersRv = (RecyclerView) findViewById(R.id.reminders_rv);
        mRemaindersTv = (TextView) findViewById(R.id.remainders_tv);
        mAddReminderImg = (ImageView) findViewById(R.id.add_remainder_img);
        mAddReminderImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RemindersActivity.this, AddReminderActivity.class));
            }
        });

        mBackImg = (ImageView) findViewById(R.id.reminders_back_img);
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        tableAdapter = new TableAdapter(getBaseContext());
        // The current user taken from the application object. onChecked uses its ID when rewriting
        // a reminder row.
        user = ((MyApplication) getApplication()).getUser_2();
        localBroadcastManager = LocalBroadcastManager.getInstance(RemindersActivity.this);
        notificationDeleteBroadcastReciever = new NotificationDeleteBroadcastReciever();

        IntentFilter filter = new IntentFilter();
        filter.addAction(NOTIFICATION_REMOVE_INTENT);

        // The receiver stays registered for the activity's whole lifetime, until onDestroy removes
        // it.
        localBroadcastManager.registerReceiver(notificationDeleteBroadcastReciever, filter);

        mNoRemindersTv = (TextView) findViewById(R.id.no_reminders_tv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means changes made in AddReminderActivity show up when the
        // user returns here.
        reminders = tableAdapter.getReminderTable().getReminders();
        remindersAdapter = new RemindersAdapter(getBaseContext(), reminders, this, this, this);
        LinearLayoutManager llm = new LinearLayoutManager(getBaseContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRemindersRv.setAdapter(remindersAdapter);
        mRemindersRv.setLayoutManager(llm);
        // An empty table hides nothing and shows the no-reminders text. One or more reminders hide
        // that text.
        if (reminders.size() > 0) {
            mNoRemindersTv.setVisibility(View.GONE);
        } else {
            mNoRemindersTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onChecked(boolean isChecked, int itemPosition) {
        // Rewrites the whole row, keyed by the reminder's ID, with the new enabled flag and every
        // other field copied from the list entry at that position. The Reminder object in the list
        // is left unchanged until the next reload.
        tableAdapter.getReminderTable().updateReminder(user.getID(), isChecked, reminders.get(itemPosition).getDays(),
                reminders.get(itemPosition).getFireTime(), reminders.get(itemPosition).getTitle(),
                reminders.get(itemPosition).getType(), reminders.get(itemPosition).getFrequency(), reminders.get(itemPosition).getID());
    }

    @Override
    public void onItemClick(int itemPosition) {
        Intent intent = new Intent(RemindersActivity.this,AddReminderActivity.class);
        // These extras let AddReminderActivity tell an edit apart from the add button's launch,
        // which sends no extras. The chosen reminder is sent as a Gson JSON string.
        intent.putExtra("ActivityFrom","ReminderActivityKey");
        intent.putExtra("ActivityDataKey",new Gson().toJson(reminders.get(itemPosition)));
        startActivity(intent);
    }


    public class NotificationDeleteBroadcastReciever extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {

            // Rebuilds the list and adapter from the table, the same way onResume does, so a
            // reminder removed elsewhere disappears while this screen is open.
            reminders = tableAdapter.getReminderTable().getReminders();
            remindersAdapter = new RemindersAdapter(getBaseContext(), reminders, RemindersActivity.this, RemindersActivity.this, RemindersActivity.this);
            LinearLayoutManager llm = new LinearLayoutManager(getBaseContext());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            // Passing true to swapAdapter removes and recycles the old item views instead of
            // reusing them for the new adapter.
            mRemindersRv.swapAdapter(remindersAdapter,true);
            mRemindersRv.setLayoutManager(llm);
            mNoRemindersTv.setVisibility(reminders.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any error from unregistering is printed and ignored, so super.onDestroy() has already
        // run and the activity still finishes.
        try {
            localBroadcastManager.unregisterReceiver(notificationDeleteBroadcastReciever);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }




    @Override
    public void onLongItemClick(final int itemPosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.dialogStyle));
        // This local adapter shadows the field and is captured by the delete button's listener.
        final TableAdapter tableAdapter = new TableAdapter(getBaseContext());
        builder.setMessage(getResources().getString(R.string.do_you_want_to_delete_reminder))
                .setPositiveButton(getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The row is deleted by ID first, then the same position is removed from
                        // the list, so the list stays in step without a reload. Example: with
                        // three reminders, deleting position 1 leaves two, and the no-reminders
                        // text stays hidden. Deleting the last one shows it.
                        tableAdapter.getReminderTable().deleteReminderByID(reminders.get(itemPosition).getID());
                        reminders.remove(itemPosition);
                        remindersAdapter = new RemindersAdapter(getBaseContext(), reminders, RemindersActivity.this, RemindersActivity.this, RemindersActivity.this);
                        LinearLayoutManager llm = new LinearLayoutManager(getBaseContext());
                        llm.setOrientation(LinearLayoutManager.VERTICAL);
                        mRemindersRv.swapAdapter(remindersAdapter, true);
                        mRemindersRv.setLayoutManager(llm);
                        if (reminders.size() > 0) {
                            mNoRemindersTv.setVisibility(View.GONE);
                        } else {
                            mNoRemindersTv.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog, leaving the table and the list as they
                        // were.
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }


    private NotificationDeleteBroadcastReciever notificationDeleteBroadcastReciever;
    private int deletedRecordPoistion;
    private Reminder deletedRecordReading;

    /**
     * A supertype declares this BLE progress callback. The reminders screen does nothing when
     * progress arrives.
     */
    @Override
    public void updateProgress(int progress, int responseType, String responseData) {

    }

    /**
     * Also declared by a supertype. This screen keeps no reference to the bound BLE service.
     */
    @Override
    public void getBleBoundService(BleService bleBoundService) {

    }
}
