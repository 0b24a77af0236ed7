/*
 * Shows the splash layout, sets the Bluetooth popup preference and starts OnClearFromRecentService
 * right away. After 1.5 seconds it opens MainActivity if the already-opened flag is set, or the
 * terms screen otherwise, and finishes itself in both cases.
 */
package kaz.bpmandroid;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import utils.AppPreferenceHelper;
import utils.OnClearFromRecentService;

public class SplashScreenActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //Change status bar toolbar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(
                    Color.BLACK);
        }

        AppPreferenceHelper.getBooleanPreference(getBaseContext(), "BPMAppAnalytics", "BpmAppAnalyticsReset");
        // The Bluetooth popup flag is set to true on every launch, before the delayed routing
        // runs.
        AppPreferenceHelper.setBooleanPreference(getBaseContext(), "AppBluetoothPopupPrefName", "AppBluetoothPopupPrefKey", true);
        // Posted on a Handler created in onCreate, so it runs on the main thread after 1500 ms;
        // finish() in both branches keeps Back from returning to the splash screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over

                // Open the terms screen if the app runs for the first time.
                boolean isAppAlreadyOpen = AppPreferenceHelper.getBooleanPreference(getBaseContext(), "AppveAlreadyOpenedPrefName", "AppveAlreadyOpenedPreKey");
                if (isAppAlreadyOpen) {
                    startActivity(new Intent(getBaseContext(), MainActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(getBaseContext(), TermsAndConditionsActivity.class));
                    finish();
                }
            }
        }, 1500);
        // Called directly in onCreate, so the service starts before the delayed routing fires.
        startService(new Intent(getBaseContext(), OnClearFromRecentService.class));
    }
}
