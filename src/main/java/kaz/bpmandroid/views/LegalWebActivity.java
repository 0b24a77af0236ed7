/*
 * Shows one of two legal documents bundled in the app's assets in a WebView, chosen by the
 * "ActivityFrom" intent extra. onCreate hides the action bar, sets the layout and screen name, and
 * then matches the extra case-insensitively against four values. Two of the values load the
 * privacy document and two load the conditions document. The plain variants paint the status bar
 * black, while the Terms variants paint both the status bar and the header with
 * terms_button_color. Tapping the header closes the activity.
 */
package kaz.bpmandroid.views;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import kaz.bpmandroid.BaseAppCompactActivity;
import kaz.bpmandroid.R;

public class LegalWebActivity extends BaseAppCompactActivity {

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // With the action bar hidden, the layout's header_rl is the only top bar, and it
            // doubles as the close control.
            getSupportActionBar().hide();
            setContentView(R.layout.activity_legal_web);
            final RelativeLayout header_rl = (RelativeLayout) findViewById(R.id.header_rl);
            // set screen name
            String mScreenName = this.getResources().getString(R.string.ManualBpInputActivity);
            super.setScreenOpenName(mScreenName);

            WebView webView = (WebView)findViewById(R.id.legal_web_view);

            if (getIntent().getStringExtra("ActivityFrom").equalsIgnoreCase("PrivacyPolicyWeb")){

                // setStatusBarColor exists only from API 21 (Lollipop), and it takes effect only
                // once FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added, so both calls sit behind this
                // check. Older devices keep their default status bar.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Window window = this.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.BLACK);
                }

                webView.loadUrl("file:///android_asset/"+this.getResources().getString(R.string.legal_privacy_doc_name));

            } else if (getIntent().getStringExtra("ActivityFrom").equalsIgnoreCase("CondictionsOfUse")) {

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Window window = this.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.BLACK);
                }

                webView.loadUrl("file:///android_asset/" + this.getResources().getString(R.string.legal_conditions_doc_name));

            } else if (getIntent().getStringExtra("ActivityFrom").equalsIgnoreCase("TermsPrivacyPolicyWeb")){

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Window window = this.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(this.getResources().getColor(R.color.terms_button_color));
                }

                // Only the two Terms variants recolor the header. For example,
                // "termsprivacypolicyweb" in any letter case matches this branch: it loads the
                // same privacy document as "PrivacyPolicyWeb" but with terms_button_color instead
                // of black.
                header_rl.setBackgroundColor(this.getResources().getColor(R.color.terms_button_color));
                webView.loadUrl("file:///android_asset/" + this.getResources().getString(R.string.legal_privacy_doc_name));

            } else if (getIntent().getStringExtra("ActivityFrom").equalsIgnoreCase("TermsCondictionsOfUse")){

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Window window = this.getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(this.getResources().getColor(R.color.terms_button_color));
                }

                header_rl.setBackgroundColor(this.getResources().getColor(R.color.terms_button_color));
                webView.loadUrl("file:///android_asset/" + this.getResources().getString(R.string.legal_conditions_doc_name));

            }


            // The listener is attached whatever the extra was. If none of the four values matched,
            // the WebView loads nothing, but the header still closes the screen.
            header_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finish() closes this activity.
                    finish();

                }
            });
        }

}
