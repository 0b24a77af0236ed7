/*
 * Shows one of three blood-pressure help topics as a scrolling list: a header row with an image
 * and a title, then one row for each title/description pair. The launching intent's "ActivityFrom"
 * extra decides which title, drawable and string arrays go into the inner adapter. The activity
 * then attaches that adapter to a vertical RecyclerView. The adapter maps list position 0 to the
 * header and each later position p to array index p-1, and inflates a different layout for each
 * view type through its two inner view holders.
 */
package kaz.bpmandroid.HelpScreenAcitvities;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import kaz.bpmandroid.MainParentActivity;
import kaz.bpmandroid.R;

import services.BleService;

public class AboutBloodPressureDetailsActivity extends MainParentActivity{

    private RecyclerView mBloodPressureDetailsRv;
    private ImageView mBackImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_blood_pressure_details);

        // From API 21 the window draws the system bar backgrounds itself, which setStatusBarColor
        // needs before it can paint the status bar black; earlier versions skip this and keep
        // their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        getSupportActionBar().hide();

        // Passes the landing screen's name string to the parent, so this details screen reports
        // the same screen name as the landing screen.
        super.setScreenOpenName(getResources().getString(R.string.AboutBloodPressureLandingActivity));

        mBloodPressureDetailsRv = (RecyclerView)findViewById(R.id.blood_pressure_details_rv);
        mBackImg = (ImageView)findViewById(R.id.about_blood_pressure_deatils_back_img);
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Stays null when the intent carries no extras; the RecyclerView then gets no adapter and
        // shows no rows.
        AboutBloodPressureDetailsAdapter aboutBloodPressureDetailsAdapter = null;

        if(getIntent() != null && getIntent().getExtras() != null){
            String ActivityFrom = getIntent().getExtras().getString("ActivityFrom");

            // Keys are compared ignoring case. Each branch hands the adapter a header title, a
            // header drawable, and a titles array with its matching descriptions array.
            if(ActivityFrom.equalsIgnoreCase("ActivityAboutBPKnowMore")){

                aboutBloodPressureDetailsAdapter = new AboutBloodPressureDetailsAdapter(getBaseContext(), getResources().getString(R.string.know_about_bp),
                        R.drawable.know_more_about_blood_pressure, getResources().getStringArray(R.array.about_bp_know_titles),
                        getResources().getStringArray(R.array.about_bp_know_desc));

            } else if(ActivityFrom.equalsIgnoreCase("ActivityAboutBPTips")){

                aboutBloodPressureDetailsAdapter = new AboutBloodPressureDetailsAdapter(getBaseContext(), getResources().getString(R.string.tips_accurate_measurement),
                        R.drawable.tips_for_accurate_measurements, getResources().getStringArray(R.array.about_bp_tips_titles),
                        getResources().getStringArray(R.array.about_bp_tips_descs));

            } else{
                // Default branch: any key other than the two above, including the
                // "ActivityAboutBPRecommended" key sent by the landing screen, shows the
                // recommended-lifestyle set.
                aboutBloodPressureDetailsAdapter = new AboutBloodPressureDetailsAdapter(getBaseContext(), getResources().getString(R.string.recommended_lifestyle_healthy_bp),
                        R.drawable.recommended_lifestyle, getResources().getStringArray(R.array.about_bp_recommended_titles),
                        getResources().getStringArray(R.array.about_bp_recommended_descs));

            }
        }

        // Rows are laid out top to bottom; a RecyclerView without a layout manager lays out no
        // rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getBaseContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBloodPressureDetailsRv.setAdapter(aboutBloodPressureDetailsAdapter);
        mBloodPressureDetailsRv.setLayoutManager(linearLayoutManager);
    }

    /**
     * Both parent callbacks are left empty, so this screen ignores progress updates and the bound
     * BLE service.
     */
    @Override
    public void updateProgress(int progress, int progressId, String status_message) {

    }

    @Override
    public void getBleBoundService(BleService bleService) {

    }

    /**
     * Builds mTitles.length + 1 rows from two parallel arrays: row 0 is the header and row p shows
     * mTitles[p-1] with mDescriptions[p-1]. mDescriptions must therefore have at least as many
     * entries as mTitles.
     */
    public class AboutBloodPressureDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private Context mContext;
        /**
         * View-type value returned for position 0; onCreateViewHolder compares against this and
         * ITEM_VIEW, so the two values must stay distinct.
         */
        private int HEADER_VIEW = 1;

        /**
         * View types for the item rows
         */
        private int ITEM_VIEW = 2;

        /**
         * Header title for a screen
         */
        private String mHeaderTitle;

        /**
         * Resource id for a image to be displayed
         */
        private int mImgResource;

        /**
         * Arrays for an item titles
         */
        private String[] mTitles;

        /**
         * Arrays for an item descriptions
         */
        private String[] mDescriptions;

        /**
         * Adapter constructor to receive data from activity to adapter
         * @param context - the context of the activity calling this adapter
         * @param headerTitle - Header title of a current screen context
         * @param imgResource - Resource id of a image to be shown
         * @param titles - The array of item titles to be shown in a screen
         * @param description - the String arrray of description to be shown
         */
        public AboutBloodPressureDetailsAdapter(Context context, String headerTitle, int imgResource, String[]titles, String [] description){
            mContext = context;
            mHeaderTitle = headerTitle;
            mImgResource = imgResource;
            mTitles = titles;
            mDescriptions = description;
        }


        /**
         * Inflates the header layout or the item layout according to the type from
         * getItemViewType. attachToRoot is false because the RecyclerView attaches the row itself.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            RecyclerView.ViewHolder vh;

            //determine the viewType by flags
            if (viewType == HEADER_VIEW) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.about_bp_rv_header, parent,false);
                vh = new AboutBpHeaderViewHolder(view);
            } else if(viewType == ITEM_VIEW){
                View view = LayoutInflater.from(mContext).inflate(R.layout.about_bp_details_list_item, parent,false);
                vh = new AboutBpmContentViewHolder(view);
            }
            else {
                // getItemViewType returns only the two known values, so any other type means the
                // two methods disagree and is rejected with an exception.
                throw new RuntimeException("there is no type that matches the type "
                        + viewType + " + make sure your using types correctly");
            }

            return vh;

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Binds by holder class rather than by view type. Item rows read the arrays at
            // getAdapterPosition() - 1 because position 0 is the header. With 3 titles, positions
            // 1..3 read indices 0..2, and only position 3 (equal to mTitles.length) shows the
            // bottom spacer view. Other rows set the spacer to GONE explicitly because a recycled
            // holder may still be VISIBLE from an earlier last row.
            if(holder instanceof AboutBpHeaderViewHolder){

                ((AboutBpHeaderViewHolder) holder).mHeaderImg.setImageResource(mImgResource);
                ((AboutBpHeaderViewHolder) holder).mHeaderTitleTv.setText(mHeaderTitle);

            } else if(holder instanceof AboutBpmContentViewHolder){

                ((AboutBpmContentViewHolder) holder).mTitleTv.setText(mTitles[holder.getAdapterPosition()-1]);
                ((AboutBpmContentViewHolder) holder).mMessageTv.setText(mDescriptions[holder.getAdapterPosition()-1]);

                // Set bottom dummy view visible in case of last item
                if(holder.getAdapterPosition() == mTitles.length){
                    ((AboutBpmContentViewHolder) holder).mBottomView.setVisibility(View.VISIBLE);
                }else{
                    ((AboutBpmContentViewHolder) holder).mBottomView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Position 0 is the header; every other position is an item row.
         */
        @Override
        public int getItemViewType(int position) {

            if (isPositionHeader(position))
                return HEADER_VIEW;
            else
                return ITEM_VIEW;
        }

        /**
         * The extra row is the header, so an empty titles array still yields a single header row.
         */
        @Override
        public int getItemCount() {
            return mTitles.length+1;
        }

        private boolean isPositionHeader(int position) {
            return position == 0;
        }

        /**
         * View holder for a item details
         */
        public class AboutBpmContentViewHolder extends RecyclerView.ViewHolder {

            private TextView mTitleTv,mMessageTv;
            private View mBottomView;

            /**
             * Looks up the title, description and bottom spacer views once per holder, so binding
             * does not repeat findViewById.
             */
            public AboutBpmContentViewHolder(View itemView) {

                super(itemView);
                mTitleTv = (TextView)itemView.findViewById(R.id.about_bp_item_title_tv);
                mMessageTv = (TextView)itemView.findViewById(R.id.about_bp_item_desc_tv);
                mBottomView = (View)itemView.findViewById(R.id.about_bp_bottom_dummy_view);
            }
        }

        /**
         * View holder for a header
         */
        public class AboutBpHeaderViewHolder extends RecyclerView.ViewHolder {

            private TextView mHeaderTitleTv;
            private ImageView mHeaderImg;

            /**
             * Caches the header's title and image views for onBindViewHolder.
             */
            public AboutBpHeaderViewHolder(View itemView) {
                super(itemView);
                mHeaderTitleTv = (TextView)itemView.findViewById(R.id.about_bp_header_title_tv);
                mHeaderImg = (ImageView)itemView.findViewById(R.id.about_bp_header_img);
            }
        }
    }
}
