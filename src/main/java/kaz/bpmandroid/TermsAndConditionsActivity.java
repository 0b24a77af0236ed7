/*
 * Shows the terms screen with an agree checkbox, an email opt-in checkbox and three text blocks
 * whose tagged words become tappable links. The agree button starts disabled at half opacity and
 * is enabled only while the agree check mark is visible; pressing it opens
 * FirstTimeWelcomeActivity and closes this screen. When the screen is launched with any intent
 * extras, it switches to a read-only mode that shows the header and hides the agree button.
 * Commons helpers build each text block and return the link's start, end and target tag, and the
 * target decides where a tap goes.
 */
package kaz.bpmandroid;

import Fonts.FontCache;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

import java.util.HashMap;

import kaz.bpmandroid.views.LegalWebActivity;

import utils.AppPreferenceHelper;
import utils.Commons;

public class TermsAndConditionsActivity extends BaseFragmentActivity {

    private ImageView termsAgreeCheckImg,termsSignCheckImg;

    private ImageView termsAgreeCheckBoxImg,mBack;
    private ImageView termsSignCheckBoxImg;
    private TextView termsAgreeTv,termsSignTv,termsPrivacyTv;
    private RelativeLayout mHeaderLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_terms);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        super.setScreenOpenName(getResources().getString(R.string.TermsAndConditionsActivity));

        mHeaderLayout = (RelativeLayout) findViewById(R.id.header_layout_terms_rl);
        mBack = (ImageView)findViewById(R.id.terms_back_img);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final Button agreeBtn = (Button)findViewById(R.id.terms_agree_btn);

        // Loads the button typeface from the font asset path through FontCache.
        agreeBtn.setTypeface(FontCache.getTypeface("fonts/HelveticaNeueLTStd-Lt.otf", getBaseContext()));

        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Finishing right after starting the welcome screen removes this screen from the
                // back stack, so Back does not return to the terms.
                startActivity(new Intent(getBaseContext(), FirstTimeWelcomeActivity.class));
                finish();

            }
        });
        // The button stays disabled until the checkbox listener below shows the agree check mark.
        agreeBtn.setEnabled(false);
        agreeBtn.setAlpha(0.5F);

        // Any extras at all select the read-only layout, which shows the header and hides the
        // agree button; with no extras the header is hidden and the agree button is shown.
        if(getIntent() != null && getIntent().getExtras() !=  null){
            mHeaderLayout.setVisibility(View.VISIBLE);
            agreeBtn.setVisibility(View.GONE);
        } else {
            mHeaderLayout.setVisibility(View.GONE);
            agreeBtn.setVisibility(View.VISIBLE);
        }


        termsAgreeCheckBoxImg = (ImageView)findViewById(R.id.terms_agree_check_box_img);

        // Toggles the check mark and keeps the button in step with it: a visible mark gives an
        // enabled button at full alpha, a hidden mark a disabled one at alpha 0.5. The check image
        // field is assigned just after this listener is registered, which works because the
        // listener only runs on a tap after onCreate has finished.
        termsAgreeCheckBoxImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(termsAgreeCheckImg.getVisibility() == View.GONE){
                    termsAgreeCheckImg.setVisibility(View.VISIBLE);
                    agreeBtn.setAlpha(1.0F);
                    agreeBtn.setEnabled(true);
                }else{
                    termsAgreeCheckImg.setVisibility(View.GONE);
                    agreeBtn.setAlpha(0.5F);
                    agreeBtn.setEnabled(false);
                }

            }
        });

        termsAgreeCheckImg = (ImageView)findViewById(R.id.terms_agree_check_img);

        termsSignCheckBoxImg = (ImageView)findViewById(R.id.terms_sign_check_box_img);

        // Toggles the sign-up check mark and writes the new state to the boolean preference under
        // the given name and key: true when the mark becomes visible, false when it is hidden.
        termsSignCheckBoxImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(termsSignCheckImg.getVisibility() == View.GONE){
                    termsSignCheckImg.setVisibility(View.VISIBLE);

                    AppPreferenceHelper.setBooleanPreference(getBaseContext(), "AppEmailMarketinPrefName",
                            "AppEmailMarketinPrefKey", true);

                }else{
                    AppPreferenceHelper.setBooleanPreference(getBaseContext(), "AppEmailMarketinPrefName",
                            "AppEmailMarketinPrefKey", false);
                    termsSignCheckImg.setVisibility(View.GONE);
                }
            }
        });

        termsSignCheckImg = (ImageView)findViewById(R.id.terms_sign_check_box_check_img);

        termsAgreeTv = (TextView) findViewById(R.id.terms_agree_tv);
        // The string resource goes through replaceIconsInString. navSpannableStringFromTags then
        // returns the link's "startRange" and "endRange" as strings plus its "target" tag, or
        // null, in which case the text is shown without a link.
        SpannableStringBuilder ssb = Commons.replaceIconsInString(getResources().getString(R.string.terms_i_agree), this, termsAgreeTv.getCurrentTextColor());

        HashMap<String, String> resultMap = Commons.navSpannableStringFromTags(ssb, this);

        if (resultMap != null) {

            int startRange = Integer.parseInt(resultMap.get("startRange"));
            int endRange = Integer.parseInt(resultMap.get("endRange"));
            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
            termsAgreeTv.setMovementMethod(LinkMovementMethod.getInstance());
            final String tagName = resultMap.get("target");


            // The span covers startRange up to endRange, exclusive at both ends. A tap acts only
            // when the target tag is "conditions", and then opens the legal web screen with the
            // terms-of-use key.
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (tagName != null && tagName.equalsIgnoreCase("conditions")) {
                        Intent intent = new Intent(getBaseContext(), LegalWebActivity.class);
                        intent.putExtra("ActivityFrom", "TermsCondictionsOfUse");
                        startActivity(intent);
                    }
                }

                // The base call applies the link color and underline; the underline is then
                // switched off.
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }

            }, startRange, endRange, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        // The text is set only after the span is attached, so the displayed text includes the
        // link.
        termsAgreeTv.setText(ssb);

        termsSignTv = (TextView) findViewById(R.id.terms_sign_tv);

       // All three blocks are colored with termsAgreeTv's current text color, not each view's own
       // color.
       SpannableStringBuilder ssbSignUp = Commons.replaceIconsInString(getResources().getString(R.string.terms_sign_up), this, termsAgreeTv.getCurrentTextColor());

        HashMap<String, String> resultMapSignUp = Commons.navSpannableStringFromTags(ssbSignUp, this);

        if (resultMapSignUp != null) {

            int startRange = Integer.parseInt(resultMapSignUp.get("startRange"));
            int endRange = Integer.parseInt(resultMapSignUp.get("endRange"));
            termsSignTv.setMovementMethod(LinkMovementMethod.getInstance());
            final String tagName = resultMapSignUp.get("target");


            ssbSignUp.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // For the "email" tag, a plain-text ACTION_SEND intent is started with the
                    // address from the privacy_email_id resource prefilled as the recipient.
                    if (tagName != null && tagName.equalsIgnoreCase("email")) {

                        Intent emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setType("text/plain");
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{TermsAndConditionsActivity.this.getResources().getString(R.string.privacy_email_id)});
                        startActivity(emailIntent);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }

            }, startRange, endRange, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        termsSignTv.setText(ssbSignUp);


        termsPrivacyTv = (TextView) findViewById(R.id.terms_privacy_tv);

        SpannableStringBuilder ssbPrivacy = Commons.replaceIconsInString(getResources().getString(R.string.terms_privacy_text), this, termsAgreeTv.getCurrentTextColor());

        HashMap<String, String> resultMapPrivacy = Commons.navSpannableStringFromTags(ssbPrivacy, this);

        if (resultMapPrivacy != null) {

            int startRange = Integer.parseInt(resultMapPrivacy.get("startRange"));
            int endRange = Integer.parseInt(resultMapPrivacy.get("endRange"));
            termsPrivacyTv.setMovementMethod(LinkMovementMethod.getInstance());
            final String tagName = resultMapPrivacy.get("target");


            ssbPrivacy.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Only the "privacy" tag opens the legal web screen, here with the
                    // privacy-policy key.
                    if (tagName != null && tagName.equalsIgnoreCase("privacy")) {
                        Intent intent = new Intent(getBaseContext(), LegalWebActivity.class);
                        intent.putExtra("ActivityFrom", "TermsPrivacyPolicyWeb");
                        startActivity(intent);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }

            }, startRange, endRange, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        termsPrivacyTv.setText(ssbPrivacy);

    }
}
