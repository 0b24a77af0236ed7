/*
 * Troubleshooting help screen. It logs its screen view, sets a black status bar and closes on
 * Back. OK opens firmware update instructions only when BleService reports a connected device and
 * the launch intent has extras, and closes this screen in every case. The header turns black for
 * the add-device flow. The instruction text is built by Commons helpers, and the tagged range
 * becomes a tappable link that opens the website from resources.
 */
package kaz.bpmandroid.HelpScreenAcitvities;

import Fonts.FontCache;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.HashMap;

import kaz.bpmandroid.BaseFragmentActivity;
import kaz.bpmandroid.R;

import model.DeviceInfoModel;

import services.BleService;

import utils.Commons;

public class TroubleshootingHelpActivity extends BaseFragmentActivity {
    Button mOkBtn;
    ImageView mBackImg;
    private RelativeLayout mHeaderRl;
    DeviceInfoModel deviceInfoModel;
    private TextView troubleShootingWebsite;
    private boolean shouldShowBlackHeader;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trouble_shoot_help);
        super.setScreenOpenName(getResources().getString(R.string.TroubleshootingHelpActivity));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        mBackImg = (ImageView) findViewById(R.id.trouble_shooting_back_img);

        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TroubleshootingHelpActivity.this.finish();
            }
        });
        mOkBtn = (Button) findViewById(R.id.trouble_shooting_ok_btn);
        Typeface regularTypeFace = FontCache.getTypeface("fonts/HelveticaNeueLTStd-Lt.otf", getBaseContext());
        mOkBtn.setTypeface(regularTypeFace);
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BleService.isDeviceConnected()) {
                    if (getIntent().getExtras() != null) {
                        // Parses the device model from the "ActivityFromData" JSON extra and
                        // serializes it again to pass it on unchanged to
                        // FMUpdateInstructionsActivity.
                        deviceInfoModel = new Gson().fromJson(getIntent().getExtras().getString("ActivityFromData"), DeviceInfoModel.class);
                        Intent i = new Intent(TroubleshootingHelpActivity.this, FMUpdateInstructionsActivity.class);
                        i.putExtra("ActivityFromData", new Gson().toJson(deviceInfoModel));
                        startActivity(i);
                    }
                    // This screen finishes in both branches, so it never stays behind the update
                    // screen.
                    TroubleshootingHelpActivity.this.finish();
                }else{
                    TroubleshootingHelpActivity.this.finish();
                }
            }
        });

        mHeaderRl=(RelativeLayout) findViewById(R.id.header_rl);
        // Checking for a null string first keeps equalsIgnoreCase from running on a missing
        // "ActivityFrom" extra.
        if(getIntent().getExtras()!= null && getIntent().getExtras().getString("ActivityFrom")!= null) {
            if (getIntent().getExtras().getString("ActivityFrom").equalsIgnoreCase("ActivityFromAddDevice")) {
                mHeaderRl.setBackgroundColor(getResources().getColor(R.color.font_black));
            }
        }
        troubleShootingWebsite = (TextView) findViewById(R.id.trouble_shooting_braun_site);
        // Icons in the instruction string are replaced using the text view's current color, so
        // they match the text.
        SpannableStringBuilder builder = Commons.replaceIconsInString(getResources().getString(R.string.troubleshooting_instruction5), this, troubleShootingWebsite.getCurrentTextColor());
        // The helper returns null when there is no tag. Otherwise it returns the range bounds and
        // target name as strings, which are parsed to ints below.
        final HashMap<String, String> value = Commons.navSpannableStringFromTags(builder, this);
        if (value != null) {
            int startRange = Integer.parseInt(value.get("startRange"));
            int endRange = Integer.parseInt(value.get("endRange"));
            // A ClickableSpan gets taps only when the TextView uses LinkMovementMethod.
            troubleShootingWebsite.setMovementMethod(LinkMovementMethod.getInstance());
            final String tagName = value.get("target");
            ClickableSpan clickableSpace = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Only the one target name checked here opens the link; any other tag leaves
                    // the span inert.
                    if (tagName != null && tagName.equalsIgnoreCase("braunweb")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.braun_website_link)));
                        startActivity(intent);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Keeps the link without an underline while keeping the other default link
                    // styling from super.
                    ds.setUnderlineText(false);
                }
            };
            // EXCLUSIVE_EXCLUSIVE keeps the clickable range from growing to text inserted at its
            // edges.
            builder.setSpan(clickableSpace, startRange, endRange, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        troubleShootingWebsite.setText(builder);
    }
    /**
     * Same hook pattern as the other help screens: the empty transition methods run after every
     * finish and startActivity.
     */
    @Override
    public void finish(){
        super.finish();
        overridePendingTransitionExit();
    }
    @Override
    public void startActivity(Intent i){
        super.startActivity(i);
        overridePendingTransitionEnter();
    }
    protected void overridePendingTransitionEnter(){

    }
    protected void overridePendingTransitionExit(){

    }
}
