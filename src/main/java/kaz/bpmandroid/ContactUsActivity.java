/*
 * Shows support phone numbers by country and opens the dialer for a tapped number. parseContactXML
 * opens an XML asset whose file name comes from a string resource and hands the parser to
 * processParsing, which pairs each key text with the string text after it in a CountryContact.
 * onCreate sorts the contacts by country name and gives them to ContactUsAdapter, which adds a
 * header row and a footer row, so a list index equals the adapter position minus one. When this
 * screen was opened with device data, the back button returns to the device detail screen with
 * that data.
 */
package kaz.bpmandroid;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import model.DeviceInfoModel;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Shows the list of contact numbers so that users can dial them
 */

public class ContactUsActivity extends BaseFragmentActivity {

    /**
     * Set only in the back-button handler, from the JSON in the launching intent.
     */
    DeviceInfoModel deviceInfoModel;
    private RecyclerView contactsRv;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        setContentView(R.layout.activity_contact);

        findViewById(R.id.contact_us_back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With extras present, decodes the model from "ActivityFromData", re-encodes it
                // for the detail screen and opens that screen; the screen finishes in both cases.
                if (getIntent() != null && getIntent().getExtras() != null) {
                    deviceInfoModel = new Gson().fromJson(getIntent().getExtras().getString("ActivityFromData"), DeviceInfoModel.class);
                    Intent intent = new Intent(ContactUsActivity.this, DeviceInfoActivity.class);
                    intent.putExtra("ActivityFromData", new Gson().toJson(deviceInfoModel));
                    startActivity(intent);
                }
                ContactUsActivity.this.finish();
            }
        });

        contactsRv = (RecyclerView) findViewById(R.id.contacts_rv);
        final ArrayList<CountryContact> countryContacts = parseContactXML();

        // String.compareTo is case-sensitive and compares character codes, so every uppercase
        // initial sorts before every lowercase one: "Zambia" comes before "austria".
        Collections.sort(countryContacts, new Comparator<CountryContact>() {
            @Override
            public int compare(CountryContact contact1, CountryContact contact2) {
                return contact1.countryName.compareTo(contact2.countryName);
            }
        });

        ContactUsAdapter contactUsAdapter = new ContactUsAdapter(countryContacts, new OnPhoneClickListener() {
            @Override
            public void OnItemClick(int position) {
                // position is offset by one because of the header row
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL);
                // Example: adapter position 1 maps to list index 0. ACTION_DIAL only fills in the
                // number; the user still places the call.
                phoneIntent.setData(Uri.parse("tel:" + countryContacts.get(position - 1).countryPhone));
                startActivity(phoneIntent);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        contactsRv.setLayoutManager(linearLayoutManager);
        contactsRv.setAdapter(contactUsAdapter);
        // Logged after the list has been set up.
        super.setScreenOpenName(getResources().getString(R.string.ContactUsActivity));
    }


    /**
     * parsing the contacts xml file from the assets
     *
     * @return the parsed contacts, or null if reading failed
     */
    private ArrayList<CountryContact> parseContactXML() {
        InputStream inputStream = null;
        try {
            // A fresh factory and parser are created on each call.
            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myparser = xmlFactoryObject.newPullParser();
            String xmlFileName = getResources().getString(R.string.contact_us_xml);

            inputStream = getAssets().open(xmlFileName);
            // With namespace processing off, tags are matched by their raw names, "key" and
            // "string".
            myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser detect the encoding itself.
            myparser.setInput(inputStream, null);

            ArrayList<CountryContact> countryContacts = processParsing(myparser);
            return countryContacts;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The finally block closes the stream on both the success and the failure path; a
            // failure to close is only printed.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * parsing country names and their numbers
     *
     * @param parser parser positioned at the start of the document
     * @return the parsed contacts
     */
    private ArrayList<CountryContact> processParsing(XmlPullParser parser) {
        int event;
        // Holds the name of the most recent start tag. END_TAG events are not handled, so the name
        // carries over until the next start tag.
        String tagName = null;
        // The last key text read; it becomes the country name of every contact created until the
        // next key.
        String key = null;
        ArrayList<CountryContact> countryContacts = new ArrayList<>();

        try {
            event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        tagName = parser.getName();
                        break;

                    case XmlPullParser.TEXT:
                        // Example: <key>Spain</key><string>900 000</string> yields a contact named
                        // "Spain" with phone "900 000".
                        if ("key".equals(tagName)) {
                            key = parser.getText();
                        } else if ("string".equals(tagName)) {
                            CountryContact countryContact = new CountryContact();
                            countryContact.countryName = key;
                            countryContact.countryPhone = parser.getText();
                            countryContacts.add(countryContact);
                        }
                        break;
                }
                event = parser.next();
            }

        } catch (Exception e) {
            // A parse error ends the loop, and the contacts collected so far are still returned.
            e.printStackTrace();
        }
        return countryContacts;
    }

    /**
     * The fields are private, but the enclosing activity and adapter can read them because the
     * class is nested.
     */
    public class CountryContact {
        private String countryName;
        private String countryPhone;
    }

    public class ContactUsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<CountryContact> countryContactArrayList;
        private OnPhoneClickListener onPhoneClickListener;

        /**
         * Regular rows get the default view type 0 from super.getItemViewType, which differs from
         * both 1 and 2.
         */
        private int HEADER_VIEW = 1;
        private int FOOTER_VIEW = 2;

        public ContactUsAdapter(ArrayList<CountryContact> countryContactArrayList, OnPhoneClickListener onPhoneClickListener) {
            this.countryContactArrayList = countryContactArrayList;
            this.onPhoneClickListener = onPhoneClickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == HEADER_VIEW) {
                View view = LayoutInflater.
                        from(getBaseContext())
                        .inflate(R.layout.contact_item_header, parent, false);
                return new HeaderViewHolder(view);
            } else if (viewType == FOOTER_VIEW) {
                View view = LayoutInflater.
                        from(getBaseContext())
                        .inflate(R.layout.contact_item_footer, parent, false);
                return new FooterViewHolder(view);
            }

            // regular contact item
            View view = LayoutInflater.
                    from(getBaseContext())
                    .inflate(R.layout.contact_list_item, parent, false);
            return new ItemViewHolder(view, onPhoneClickListener);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Header and footer rows have no data to bind.
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.countryNumberTv.setText(countryContactArrayList.get(position - 1).countryPhone);
                itemViewHolder.countryNameTv.setText(countryContactArrayList.get(position - 1).countryName);
            }
        }

        @Override
        public int getItemCount() {
            // Example: 3 contacts give 5 rows: position 0 is the header, 1 to 3 are contacts and 4
            // is the footer.
            return countryContactArrayList.size() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return HEADER_VIEW;
            } else if (position == countryContactArrayList.size() + 1) {
                //last item
                return FOOTER_VIEW;
            }
            return super.getItemViewType(position);
        }

        public class HeaderViewHolder extends RecyclerView.ViewHolder {
            public HeaderViewHolder(View itemView) {
                super(itemView);
            }
        }

        public class FooterViewHolder extends RecyclerView.ViewHolder {
            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public TextView countryNameTv;
            public TextView countryNumberTv;

            public ItemViewHolder(View itemView, final OnPhoneClickListener onPhoneClickListener) {
                super(itemView);
                this.countryNameTv = (TextView) itemView.findViewById(R.id.country_name_tv);
                this.countryNumberTv = (TextView) itemView.findViewById(R.id.country_phone_tv);
                // Only the phone number text is clickable. It reports the adapter position, so the
                // listener subtracts one for the header.
                this.countryNumberTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onPhoneClickListener.OnItemClick(getAdapterPosition());
                    }
                });
            }
        }
    }

    /**
     * Receives the adapter position, which counts the header row.
     */
    public interface OnPhoneClickListener {
        void OnItemClick(int i);
    }
}
