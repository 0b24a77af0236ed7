/*
 * Lists the FAQ questions for one product and opens an answer dialog when a question is tapped.
 * The "ActivityFrom" intent extra picks the set: "ActivityFaqActivScan", "ActivityFaqIcheck", or
 * the Healthy Heart app for any other value. For Spanish, German, Italian and French system
 * languages, parsePlist and loadJSONFromAsset read the questions from a bundled JSON asset; other
 * languages use string-array resources. FaqAdapter binds the titles into a vertical RecyclerView
 * and builds a custom AlertDialog whose description can carry bold tags and a tappable "support"
 * link.
 */
package kaz.bpmandroid.HelpScreenAcitvities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kaz.bpmandroid.BaseAppCompactActivity;
import kaz.bpmandroid.ContactUsActivity;
import kaz.bpmandroid.R;

import utils.Commons;
import utils.Constants;

/**
 * Screen to show FAQ's for various devices.
 */
public class FAQCommonActivity extends BaseAppCompactActivity {
    private RecyclerView mQuestionsList;
    private ImageView mBackImg;
    private TextView mTitleTv;
    Typeface helveticaMediumFont;
    Typeface helveticaBoldFont;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies its own header with a back image, so the action bar is hidden; this
        // runs before setContentView.
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }
        super.setScreenOpenName(getResources().getString(R.string.FAQCommonActivity));
        setContentView(R.layout.activity_common_faq_list);
        mBackImg = (ImageView) findViewById(R.id.faq_landing_header_back_img);
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTitleTv = (TextView) findViewById(R.id.faq_list_header_title_tv);
        mQuestionsList = (RecyclerView) findViewById(R.id.faq_list_rv);
        String titleArray[] = null;
        String descriptionArray[] = null;
        // The language comes from the system configuration, not from the app's own resources, so
        // the device setting decides which FAQ source is used.
        String lang = Resources.getSystem().getConfiguration().locale.getLanguage();

        // Translated FAQs are read from bundled JSON assets, the rest from string resources.
        if (lang.equalsIgnoreCase("es") || lang.equalsIgnoreCase(Constants.PHONE_LANGUAGE_GERMAN) || lang.equalsIgnoreCase(Constants.PHONE_LANGUAGE_ITALIAN) || lang.equalsIgnoreCase(Constants.PHONE_LANGUAGE_FRENCH)) {
            Map<String, Object> faqContentMap = null;
            faqContentMap = parsePlist(getBaseContext(), lang);
            // Only the first entry of the parsed map is read, so the JSON root is expected to hold
            // one key whose value is the list of product sections.
            Map.Entry<String, Object> entry = faqContentMap.entrySet().iterator().next();
            // Gson maps JSON arrays into ArrayList and JSON objects into LinkedTreeMap when the
            // target type is Object, which is why these casts are made.
            ArrayList<Object> faqRows = (ArrayList<Object>) entry.getValue();
            LinkedTreeMap map = null;
            // Section order in the JSON is fixed: index 0 is ActivScan, 1 is iCheck, and 2 is used
            // for any other "ActivityFrom" value.
            if (getIntent().getExtras().getString("ActivityFrom").equalsIgnoreCase("ActivityFaqActivScan"))
                map = (LinkedTreeMap) faqRows.get(0);
            else if (getIntent().getExtras().getString("ActivityFrom").equalsIgnoreCase("ActivityFaqIcheck"))
                map = (LinkedTreeMap) faqRows.get(1);
            else
                map = (LinkedTreeMap) faqRows.get(2);
            ArrayList<Object> faqItems = (ArrayList<Object>) map.get("Item");
            titleArray = new String[faqItems.size()];
            descriptionArray = new String[faqItems.size()];
            // Each question object holds its text under "Title" and its answer under "Item", the
            // same key that holds the section's question list one level up.
            for (int itemCount = 0; itemCount < faqItems.size(); itemCount++) {
                LinkedTreeMap item = (LinkedTreeMap) faqItems.get(itemCount);
                String title = (String) item.get("Title");
                String desc = (String) item.get("Item");
                titleArray[itemCount] = title;
                descriptionArray[itemCount] = desc;
            }
        } else {
            // Title and description arrays are paired by index, so each pair of resource arrays
            // must have matching lengths and order.
            if (getIntent().getExtras().getString("ActivityFrom").equalsIgnoreCase("ActivityFaqActivScan")) {
                titleArray = getResources().getStringArray(R.array.faq_activ_scan_titles);
                descriptionArray = getResources().getStringArray(R.array.faq_activ_scan_desc);
            } else if (getIntent().getExtras().getString("ActivityFrom").equalsIgnoreCase("ActivityFaqIcheck")) {
                titleArray = getResources().getStringArray(R.array.faq_icheck_titles);
                descriptionArray = getResources().getStringArray(R.array.faq_icheck_desc);
            } else {
                titleArray = getResources().getStringArray(R.array.faq_healthy_heart_titles);
                descriptionArray = getResources().getStringArray(R.array.faq_healthy_heart_desc);
            }

        }
        FaqAdapter adapter = null;
        // The same three-way choice as above, here selecting the header title and the type tag
        // stored in the adapter.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().getString("ActivityFrom").equalsIgnoreCase("ActivityFaqActivScan")) {
                mTitleTv.setText(getResources().getString(R.string.activ_Scan_faqs));
                adapter = new FaqAdapter(getBaseContext(), titleArray, descriptionArray, "ActivityFaqActivScan");
            } else if (getIntent().getExtras().getString("ActivityFrom").equalsIgnoreCase("ActivityFaqIcheck")) {
                mTitleTv.setText(getResources().getString(R.string.icheck_faqs));
                adapter = new FaqAdapter(getBaseContext(), titleArray, descriptionArray, "ActivityFaqIcheck");
            } else {
                mTitleTv.setText(getResources().getString(R.string.healthy_heart_app_faqs));
                adapter = new FaqAdapter(getBaseContext(), titleArray, descriptionArray, "ActivityFaqHealthyApp");
            }
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mQuestionsList.setAdapter(adapter);
        mQuestionsList.setLayoutManager(linearLayoutManager);
        // Both typefaces are loaded after the list is set up and are not applied anywhere in this
        // class.
        helveticaMediumFont = Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTStd-Roman.otf");
        helveticaBoldFont = Typeface.createFromAsset(getAssets(),
                "fonts/HelveticaNeueLTStd-Bd.otf");
    }

    public enum MESSAGE_TYPE {
        spannableText,
        NormalText,
        HtmlText,
        LinkText
    }

    /**
     * Turns the language's FAQ asset into a map from JSON keys to values. For "de",
     * loadJSONFromAsset returns the text of german_faqs.json, and Gson fills a HashMap whose one
     * entry maps to the section list.
     */
    public Map<String, Object> parsePlist(Context context, String language) {
        Map<String, Object> map;
        Gson gson = new Gson();
        String jsonFileString = loadJSONFromAsset(context, language);
        java.lang.reflect.Type typeOfMap
                = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        map = gson.fromJson(jsonFileString, typeOfMap);
        return map;
    }

    /**
     * Chooses the asset by language code and reads it whole. The buffer is sized from available()
     * and filled by a single read, then decoded as UTF-8. On an IOException the stack trace is
     * printed and null is returned.
     */
    public String loadJSONFromAsset(Context context, String language) {
        String json = null;
        try {
            String fileName = "";
            if (language.equalsIgnoreCase(Constants.PHONE_LANGUAGE_ITALIAN))
                fileName = "italian_faqs.json";
            else if (language.equalsIgnoreCase(Constants.PHONE_LANGUAGE_GERMAN))
                fileName = "german_faqs.json";
            else if (language.equalsIgnoreCase("es"))
                fileName = "spanish_faq.json";
            else if (language.equalsIgnoreCase(Constants.PHONE_LANGUAGE_FRENCH))
                fileName = "french_faqs.json";

            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Shows one row per title and opens a dialog with the matching description on tap; mTitles and
     * mDescription are read by the same index.
     */
    private class FaqAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private String[] mTitles;
        private String[] mDescription;
        private LayoutInflater mInflater;
        private Context mContext;
        private String mType;
        /**
         * Prefix and separator for resIdToUri.
         */
        public String ANDROID_RESOURCE = "android.resource://";
        public String FORESLASH = "/";


        public FaqAdapter(Context context, String titles[], String description[], String type) {
            mContext = context;
            mTitles = titles;
            mDescription = description;
            mType = type;
            mInflater = LayoutInflater.from(mContext);
        }

        public class FaqViewHolder extends RecyclerView.ViewHolder {
            private TextView faqTitleTv;
            private RelativeLayout mParentLayout;

            public FaqViewHolder(View view) {
                super(view);
                faqTitleTv = (TextView) view.findViewById(R.id.faq_list_item_title_tv);
                mParentLayout = (RelativeLayout) view.findViewById(R.id.faq_list_header_layout_rl);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.faq_list_item, parent, false);
            FaqViewHolder holder = new FaqViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            FaqViewHolder faqHolder = (FaqViewHolder) holder;
            // Title text goes through replaceIconsInString, with the row's current text color
            // passed in, before it is displayed.
            SpannableStringBuilder message = Commons.replaceIconsInString(mTitles[holder.getAdapterPosition()], FAQCommonActivity.this, faqHolder.faqTitleTv.getCurrentTextColor());
            faqHolder.faqTitleTv.setText(message);
            faqHolder.mParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition() is read when the tap happens, not captured at bind
                    // time, so the dialog shows the entry that is currently in that row.
                    showFqaCustomAlert(mTitles[holder.getAdapterPosition()], mDescription[holder.getAdapterPosition()]);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from the titles only; descriptions are indexed by the same
            // positions.
            return mTitles.length;
        }

        /**
         * Builds and shows the answer dialog. The title and description go through the icon
         * replacement helper; the description is also run through the bold-tag and navigation-tag
         * helpers, and the navigation helper returns a map that drives the link.
         */
        public void showFqaCustomAlert(String title, String description) {
            LayoutInflater inflater = getLayoutInflater();
            View dialoglayout = inflater.inflate(R.layout.faq_alert_view, null);
            final AlertDialog.Builder builder = new AlertDialog.Builder(FAQCommonActivity.this);
            builder.setView(dialoglayout);
            TextView titleTv = (TextView) dialoglayout.findViewById(R.id.faq_header_title_tv);
            TextView descriptionTv = (TextView) dialoglayout.findViewById(R.id.faq_alert_description_tv);
            ImageView faqAlertHeaderImg = (ImageView) dialoglayout.findViewById(R.id.faq_alert_header_img);
            SpannableStringBuilder titleSpan = Commons.replaceIconsInString(title, FAQCommonActivity.this, titleTv.getCurrentTextColor());
            SpannableStringBuilder spannableDescriptionStringBuilder = Commons.replaceIconsInString(description, FAQCommonActivity.this, descriptionTv.getCurrentTextColor());
            Commons.boldSpannableStringFromTags(spannableDescriptionStringBuilder, FAQCommonActivity.this);
            HashMap<String, String> linkMap = Commons.navSpannableStringFromTags(spannableDescriptionStringBuilder, FAQCommonActivity.this);
            // A null map means the description has no navigation tag, and it is shown without a
            // clickable span.
            if (linkMap != null) {
                // The map holds offsets as strings; they are parsed to ints and used as the span's
                // start and end in the description builder.
                final int startRange = Integer.parseInt(linkMap.get("startRange"));
                final int endRange = Integer.parseInt(linkMap.get("endRange"));
                // Without LinkMovementMethod the TextView does not pass touches to the
                // ClickableSpan, so the link could not be tapped.
                descriptionTv.setMovementMethod(LinkMovementMethod.getInstance());
                final String tagName = linkMap.get("target");
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (tagName != null) {
                            // Only the "support" target does anything, opening ContactUsActivity;
                            // other target names make the span inert.
                            if (tagName.equalsIgnoreCase("support")) {
                                startActivity(new Intent(mContext, ContactUsActivity.class));
                            }
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Keeps the link's default span styling but removes the underline.
                        ds.setUnderlineText(false);
                    }
                };
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end of the range from
                // joining the link.
                spannableDescriptionStringBuilder.setSpan(clickableSpan, startRange, endRange, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            titleTv.setText(titleSpan);
            descriptionTv.setText(spannableDescriptionStringBuilder);
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();
            // Color value 0 is fully transparent, so only the inflated layout is drawn. The window
            // exists after show(), which is why this follows it.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // The header image is the dialog's close control; it is wired after show so it can
            // dismiss the created dialog instance.
            faqAlertHeaderImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

        }

        public Uri resIdToUri(Context context, int resId) {
            return Uri.parse(ANDROID_RESOURCE + context.getPackageName()
                    + FORESLASH + resId);
        }
    }

}
