/*
 * Screen where watching a rewarded video, or pressing the button that calls btn_getNewstory,
 * downloads group rows newer than the highest local story id and stores them in the stories table.
 * onCreate opens the database and records that id, then starts loading an ad and shows the wait
 * layout. onRewardedVideoAdLoaded swaps in the download layout. onRewarded starts GetStory, which
 * inserts the rows and reads the highest id again for the next download.
 */
package com.valrera.latest.valrera_latest;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNewGroupActivity extends AppCompatActivity
        implements RewardedVideoAdListener {

    private LinearLayout l_video;
    private LinearLayout l_wait;

    private TextView mShowVideoButton;
    private TextView waitButton;
    // The ad unit ID for rewarded video.
    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    private static final String APP_ID = "ca-app-pub-XXXXXXXXXXXXXXXX~ZZZZZZZZZZ";
    private RewardedVideoAd mRewardedVideoAd;
    private ProgressDialog pDialog;
    private String TAG = GetNewGroupActivity.class.getSimpleName();

    /**
     * This field holds the DatabaseAccess singleton, not an instance of the Database helper class;
     * it stays open for the whole life of the activity.
     */
    DatabaseAccess Database;

    /**
     * The boundary sent to get_NewGroup; GetStory updates it after every download.
     */
    int MaxStoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_get_new_group);

        Database = DatabaseAccess.getInstance(this);
        Database.open();
        MaxStoryId = Database.GetMaxStoryId();

        // Initialize the Mobile Ads Rewarded Video object.
        MobileAds.initialize(this, APP_ID);
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);


        loadRewardedVideoAd();

        l_video = findViewById(R.id.l_download);
        l_video.setVisibility(View.GONE);

        l_wait = findViewById(R.id.l_wait);
        l_wait.setVisibility(View.VISIBLE);


        waitButton = findViewById(R.id.b_wait);

        // Set watch video button click listener.
        mShowVideoButton = findViewById(R.id.watch_video);
        mShowVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRewardedVideo();
            }
        });

        // loadRewardedVideoAd skips the request when an ad is already loaded, so this second call
        // only asks again if the first has not finished.
        loadRewardedVideoAd();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests a new ad every time the screen resumes, without the isLoaded check that
        // loadRewardedVideoAd makes.
        mRewardedVideoAd.loadAd(AD_UNIT_ID, new AdRequest.Builder().build());
    }

    @Override
    public void onPause() {
        mRewardedVideoAd.pause(this);

        super.onPause();
    }

    @Override
    public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    private void loadRewardedVideoAd() {
        if (!mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.loadAd(AD_UNIT_ID, new AdRequest.Builder().build());
        }
    }

    private void showRewardedVideo() {
        // Hidden before the load check, so the button also stays hidden until an ad has loaded.
        mShowVideoButton.setVisibility(View.INVISIBLE);

        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        Toast.makeText(this, "onRewardedVideoAdLeftApplication",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        Toast.makeText(this, "Video Closed", Toast.LENGTH_SHORT).show();
        // Starts loading the next ad so another video can be watched without leaving the screen.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Toast.makeText(this, "Failed To Load", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onRewardedVideoAdLoaded() {
        Toast.makeText(this, "Video Loaded", Toast.LENGTH_SHORT).show();
        // Swaps the wait layout for the download layout only once an ad is ready to show.
        l_video = findViewById(R.id.l_download);
        l_video.setVisibility(View.VISIBLE);

        l_wait = findViewById(R.id.l_wait);
        l_wait.setVisibility(View.GONE);
        // Shown again for the next video after a watched one hid it.
        mShowVideoButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewarded(RewardItem reward) {
        Toast.makeText(this, "Proverbs Downloading Start", Toast.LENGTH_SHORT).show();
        // The download starts only after the reward callback, not when the video is closed.
        new GetStory().execute();
    }



    @Override
    public void onRewardedVideoStarted() {
    }

    public void btn_wait_click(View v) {
        Toast.makeText(this, "Wait .... Video Load....", Toast.LENGTH_LONG).show();
    }

    public void btn_getNewstory(View v) {
        new GetStory().execute();
    }

    /**
     * Downloads new group rows into stories in the background behind a progress dialog the user
     * cannot cancel, and reports either success or failure.
     */
    private class GetStory extends AsyncTask<Void, Void, Void> {
        // Stays null when the server can't be reached or its answer can't be read.
        private String jsonStr;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(GetNewGroupActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            jsonStr = sh.get_NewGroup(MaxStoryId);
            if (jsonStr != null) {
                try {
                    JSONArray groups = new JSONArray(jsonStr);
                    for (int i = 0; i < groups.length(); i++) {
                        JSONObject c = groups.getJSONObject(i);
                        // cat_id is parsed as a number, the link goes into full_story and the name
                        // into story_title.
                        Database.insertNewStory(Integer.parseInt(c.getString("cat_id")),
                                c.getString("group_link"), c.getString("group_name"));
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    // Rows inserted before a parse error stay in the table, but the toast still
                    // reports failure.
                    jsonStr = null;
                }
            }
            // The next download on this screen asks only for what is newer than this one.
            MaxStoryId = Database.GetMaxStoryId();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog
            if (pDialog.isShowing())
                pDialog.dismiss();

            Toast.makeText(getApplicationContext(), jsonStr == null ? "Try after some time" : "New Group Links Download Successfully", Toast.LENGTH_LONG).show();
        }

    }


    @Override
    public void onBackPressed() {
        mRewardedVideoAd.destroy(this);
        // Back does not call super. It starts Home1Activity with FLAG_ACTIVITY_CLEAR_TOP, which
        // closes this screen only when Home1Activity is already below it in the task.
        Intent h = new Intent(GetNewGroupActivity.this, Home1Activity.class);
        h.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(h);
    }
}
