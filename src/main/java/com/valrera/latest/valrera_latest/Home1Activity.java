/*
 * Home screen: lists local categories in a grid, adds a navigation drawer, and wraps some screen
 * changes in interstitial ads. onCreate loads the banner and two interstitials, localizes drawer
 * titles from the stored language, fills the grid through ListData, and may ask for a rating. A
 * category tap shows an 18+ warning. Its "GET IN" either shows the interstitial, whose close
 * handler opens Home10Activity, or opens Home10Activity at once. Navigation to Home10Activity and
 * LangActivity runs from ad close callbacks, so the CatId and CatName fields set at tap time must
 * still hold when the ad closes. Back needs two presses within two seconds to exit through
 * SplashScreenActivity.
 */
package com.valrera.latest.valrera_latest;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class Home1Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    private Button btnFullscreenAd;
    /**
     * Interstitial used by the Change Language drawer item; its close handler opens LangActivity.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Interstitial shown between a category tap and Home10Activity; its close handler performs
     * that navigation.
     */
    InterstitialAd ad_home1_to_home2;
    DatabaseAccess Database;
    String ISHindi = "0";
    private Menu menu;
    private AdView mAdView;
    String Lang = "Eng";
    String GroupLink = "";
    String Share = "";
    String AddGroup = "";
    String ChangeLanguage = "";
    String Review = "";
    String GetNewStory = "";
    String Tit = "";
    String Setting = "";
    String CatId = "";
    String CatName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get Preferences
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        Lang = prefs.getString("Lang", "Eng");
        Tit = prefs.getString("Title", "Group Link");
        this.setTitle(Tit);
        setContentView(R.layout.activity_home1);
        mAdView = findViewById(R.id.adView_home1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Both interstitials use the same ad unit string and are loaded here so one may be ready
        // by the first tap.
        ad_home1_to_home2 = new InterstitialAd(this);
        ad_home1_to_home2.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest_home1_to_home2 = new AdRequest.Builder().build();
        ad_home1_to_home2.loadAd(adRequest_home1_to_home2);
        ad_home1_to_home2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                // Navigation happens only after the ad closes, and a new ad is requested so the
                // next tap can show one.
                change_home1_to_home2();
                ad_home1_to_home2.loadAd(new AdRequest.Builder().build());
            }
        });
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        Menu menu = navigationView.getMenu();
        MenuItem tv_GroupLink = menu.findItem(R.id.nav_story);
        MenuItem tv_add_group = menu.findItem(R.id.nav_add_group);
        MenuItem tv_ChangeLanguage = menu.findItem(R.id.nav_ChangeLanguage);
        MenuItem tv_getNewStory = menu.findItem(R.id.nav_GetNewStory);
        MenuItem tv_Share = menu.findItem(R.id.nav_share);
        MenuItem tv_Review = menu.findItem(R.id.nav_FeedBack);


        MenuItem tv_Setting = menu.findItem(R.id.nav_Setting);
        // Drawer titles follow the stored "Lang" value. "Guj" localizes only the group link and
        // add group titles and keeps the rest in English; "Hin" localizes all seven; any other
        // value gives English.
        if (Lang.equals("Guj")) {
            GroupLink = "ગ્રુપ લિંક";
            AddGroup = "તમારું ગ્રુપ એડ કરો";
            Share = "Share";
            ChangeLanguage = "Change Language";
            Review = "Review";
            GetNewStory = "Get New Group";
            Setting = "Setting";
            tv_GroupLink.setTitle(GroupLink);
            tv_Share.setTitle(Share);
            tv_add_group.setTitle(AddGroup);
            tv_ChangeLanguage.setTitle(ChangeLanguage);
            tv_Review.setTitle(Review);
            tv_getNewStory.setTitle(GetNewStory);
            tv_Setting.setTitle(Setting);


        } else if (Lang.equals("Hin")) {
            GroupLink = "ग्रुप लिंक";
            Share = "शेयर";
            AddGroup = "अपना ग्रुप डाले";
            ChangeLanguage = "भाषा बदलो";
            Review = "अभिप्राय";
            GetNewStory = "नई ग्रुप प्राप्त करें";
            Setting = "सेटिंग";
            tv_GroupLink.setTitle(GroupLink);
            tv_Share.setTitle(Share);
            tv_add_group.setTitle(AddGroup);
            tv_ChangeLanguage.setTitle(ChangeLanguage);
            tv_Review.setTitle(Review);
            tv_getNewStory.setTitle(GetNewStory);
            tv_Setting.setTitle(Setting);
        } else {
            GroupLink = "Group Link";
            Share = "Share";
            AddGroup = "Add Your Group";
            ChangeLanguage = "Change Language";
            Review = "Review";
            GetNewStory = "Get New Group";
            Setting = "Setting";
            tv_GroupLink.setTitle(GroupLink);
            tv_Share.setTitle(Share);
            tv_add_group.setTitle(AddGroup);
            tv_ChangeLanguage.setTitle(ChangeLanguage);
            tv_Review.setTitle(Review);
            tv_getNewStory.setTitle(GetNewStory);
            tv_Setting.setTitle(Setting);
        }

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial));

        AdRequest adRequest0 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest0);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                // The language screen opens only after this ad is dismissed.
                Change_Activity();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });

        Database = DatabaseAccess.getInstance(this);
        Database.open();
        ListData();
        // The rating prompt appears only when CheckUserFeedBackPopUpshow returns 1; it needs the
        // database opened just above.
        if (Database.CheckUserFeedBackPopUpshow() == 1)
        {
            //Get Alert To User For FeedBack
            AlertDialog.Builder alertDialogBuilder =
                    new AlertDialog.Builder(Home1Activity.this);
            alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
            alertDialogBuilder.setMessage("If you like "+getResources().getString(R.string.app_name)+
                    " application then please rate it on the Google Play Store. We know your time is quite precious but just 10 seconds of it will be lot for us. Thanks for your Support!");

            alertDialogBuilder.setNegativeButton(
                    "REMIND LATER", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // "REMIND LATER" resets the feedback counter through
                            // UpdateToCountZero, so the prompt can return later.
                            Database.UpdateToCountZero();

                        }
                    });

            alertDialogBuilder.setPositiveButton(
                    "RATE US", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // The review is marked done before the store page opens.
                            Database.UpdateToIsReviewDone() ;

                            String Pack_name = "market://details?id=" + getPackageName();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Pack_name));
                            startActivity(intent);


                        }
                    });


            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

    }

    /**
     * Set by the first back press and cleared by a delayed task, so a second press counts only
     * within that window.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // A press that closes the drawer does not count toward the double-back exit.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }


        if (doubleBackToExitPressedOnce) {
            // CLEAR_TOP with the EXIT extra hands the exit to SplashScreenActivity.
            Intent intent = new Intent(this, SplashScreenActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("EXIT", true);
            startActivity(intent);
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // After 2000 ms the flag resets; a second press later than that starts a new two-press
            // cycle.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home1, menu);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The group link item is this screen, so selecting it only closes the drawer.
        if (id == R.id.nav_story) {
        } else if (id == R.id.nav_ChangeLanguage) {
            Change_Language();
        } else if (id == R.id.nav_add_group) {
            change_home1_to_Addgroup();
        } else if (id == R.id.nav_GetNewStory) {
            get_Newstory();

        } else if (id == R.id.nav_share) {
            shareIt();

        } else if (id == R.id.nav_FeedBack) {
            RateApp();

        } else if (id == R.id.nav_Setting) {
            Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Builds grid rows from the category cursor and sets the tap handler. Any exception in this
     * method, including cursor or parsing errors, ends in a generic toast.
     */
    public void ListData() {
        try {
            ArrayList<PgHome> HometList = new ArrayList<>();
            HometList.clear();
            GridView listView = findViewById(R.id.lv_home1);
            // Columns are read by position: 0 is the numeric id, 1 the name, 3 the IsShow flag and
            // 6 the image value.
            Cursor cursor = Database.getCategory(ISHindi);
            if (cursor != null && cursor.getCount() != 0) {
                if (cursor.moveToFirst()) {
                    do {
                        PgHome HomeListItem = new PgHome();
                        HomeListItem.SetId(Integer.parseInt(cursor.getString(0)));
                        HomeListItem.SetName(cursor.getString(1));
                        HomeListItem.SetIsNew("0");
                        HomeListItem.SetIsCat("1");
                        HomeListItem.SetIsShow(cursor.getString(3));
                        HomeListItem.SetIsImg(cursor.getString(6));

                        HometList.add(HomeListItem);
                    } while (cursor.moveToNext());
                }
            }
            // The cursor is closed after the rows are copied into PgHome objects, so the adapter
            // does not depend on it.
            cursor.close();

            PgHomeListAdapter arrayAdapter = new PgHomeListAdapter(this, HometList);
            listView.setAdapter(arrayAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    TextView Id = view.findViewById(R.id.etxt_Id);
                    // Kept as the row's id text and passed on as a String extra; Home10Activity
                    // parses it with Integer.parseInt.
                    CatId = Id.getText().toString();

                    TextView Name = view.findViewById(R.id.Name);
                    CatName = Name.getText().toString();

                    TextView tv_IsLock = view.findViewById(R.id.etxt_Islock);
                    // Locked rows (lock text "1") ignore the tap; others must pass the 18+ warning
                    // first.
                    if(!tv_IsLock.getText().toString().equals("1"))
                    {
                        AlertDialog.Builder alertDialogBuilder =
                                new AlertDialog.Builder(Home1Activity.this);
                        // The dialog has only a positive button, so closing it any other way
                        // leaves the user on this screen.
                        alertDialogBuilder.setTitle("Warning");
                        alertDialogBuilder.setMessage("By Entering this 18+ Category, You are Very Likely to Encounter Content for 18+ Years old,Such as Photos and Videos");

                        alertDialogBuilder.setPositiveButton(
                                "GET IN", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                            // When CheckUserAddPopUpshow returns 1, the category
                                            // opens through the interstitial. If that ad has not
                                            // loaded, the category opens at once.
                                            if(Database.CheckUserAddPopUpshow() == 1)
                                            {
                                                showInterstitial_home1_to_home2();
                                            }
                                            else
                                                {
                                                     Intent intent = new Intent(Home1Activity.this, Home10Activity.class);
                                intent.putExtra("CatName", CatName);
                                intent.putExtra("CatId", CatId);
                                intent.putExtra("IsHindi", ISHindi);
                                startActivity(intent);
                            }
                                    }
                                });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();

                    }

                }
            });
        } catch (Exception e) {
            // A single toast covers any failure while building or binding the list.
            Toast.makeText(this, "Some thing wrong Try After some Time", Toast.LENGTH_SHORT).show();
        }
    }

    public void Change_Activity() {
        Intent intent = new Intent(this, LangActivity.class);
        startActivity(intent);
    }

    public void Change_Language() {
        // Opens the language screen only through the ad. If the ad has not loaded, a toast is
        // shown and nothing else happens until a later try.
        showInterstitial();
    }

    public void get_Newstory() {
        Intent intent = new Intent(this, GetNewGroupActivity.class);
        startActivity(intent);
    }

    public void RateApp() {
        String Pack_name = "market://details?id=" + getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Pack_name));
        startActivity(intent);
    }

    private void shareIt() {
        String Pack_name = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "I am using " + getResources().getString(R.string.app_name) + " & I love it!  Download Now ");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, Pack_name);
        startActivity(Intent.createChooser(sharingIntent, ""));
    }

    /**
     * No fallback navigation here; LangActivity is reached only from the ad's close callback.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Toast.makeText(this, "wait a moment", Toast.LENGTH_SHORT).show();
        }
    }

    private void showInterstitial_home1_to_home2() {
        if (ad_home1_to_home2.isLoaded()) {
            ad_home1_to_home2.show();
            // The ad counter is reset right after the ad is shown; navigation happens later in
            // onAdClosed.
            Database.UpdateToCountZero_IsAdd();
        } else {
            // When no ad is ready the category opens directly and the ad counter is left
            // unchanged.
            change_home1_to_home2();
        }
    }

    /**
     * Uses the CatId and CatName saved by the last grid tap, which is why the ad close callback
     * can call it later.
     */
    public void change_home1_to_home2() {

        Intent intent = new Intent(this, Home10Activity.class);
        intent.putExtra("CatName", CatName);
        intent.putExtra("CatId", CatId);
        intent.putExtra("IsHindi", ISHindi);
        startActivity(intent);
    }

    public void change_home1_to_Addgroup() {
        Intent intent = new Intent(this, AddGroupActivity.class);
        // Passes the same ISHindi flag that ListData uses to query categories.
        intent.putExtra("IsHindi", ISHindi);
        startActivity(intent);
    }
}
