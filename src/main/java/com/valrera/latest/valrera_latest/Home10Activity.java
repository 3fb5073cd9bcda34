/*
 * Shows the groups of one category, fetched from a server for the language picked in a spinner, as
 * a grid that opens Home20Activity on tap. onCreate reads the category from the launching intent
 * and wires the spinner. Each spinner selection converts the position to a language id and runs
 * GetGroup. GetGroup fetches on a background thread and hands the raw response to onPostExecute
 * through the static Json_string field. onPostExecute parses the response into PgHome rows and
 * binds them with PgHomeListAdapter2. The fields CatId, GroupId and CatName are shared: the
 * background request reads them and grid taps overwrite them.
 */
package com.valrera.latest.valrera_latest;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home10Activity extends AppCompatActivity {
    /**
     * Same preference file name as Home1Activity, so both screens read the same stored "Lang" and
     * "Title" values.
     */
    public static final String MY_PREFS_NAME = "MyPrefsFile";
    DatabaseAccess Database;
    private Spinner mTextLang;
    String Lang = "Eng";
    String Tit = "";
    String CatName = "";
    /**
     * Starts as the category from the intent, is read by each GetGroup request, and is replaced by
     * the tapped row's id on every grid click.
     */
    int CatId = 2;
    int GroupId = 1;
    String ISHindi = "0";
    /**
     * Server language id for the current spinner position; set just before each GetGroup run so
     * the background request uses it.
     */
    String Lang_Id = "";
    private ProgressDialog pDialog;
    /**
     * Static handoff slot: doInBackground writes the response here and onPostExecute reads it, so
     * overlapping tasks can see each other's result.
     */
    private static String Json_string = "";
    private AdView mAdView;
    private String TAG = Home10Activity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get Preferences

        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        Lang = prefs.getString("Lang", "Eng");
        // This title is shown only until the category name replaces it a few lines below.
        Tit = prefs.getString("Title", "English Quotes");
        this.setTitle(Tit);
        setContentView(R.layout.activity_home10);
        mAdView = findViewById(R.id.adView_home10);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        Database = DatabaseAccess.getInstance(this);
        // The database must be open before the CheckUser calls below and the later
        // CheckUserAddPopUpshow in the click handler.
        Database.open();

        Database.CheckUserFeedBack();// check user Feedback;
        Database.CheckUserAddShow();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The caller puts CatId as a String extra, so it is parsed here; Home1Activity sends the
        // id text taken from the tapped row.
        CatId = Integer.parseInt(bundle.getString("CatId"));
        CatName = bundle.getString("CatName");
        ISHindi = bundle.getString("IsHindi");
        this.setTitle(CatName);
        mTextLang = findViewById(R.id.drp_cate);


        // Spinner click listener
        mTextLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // A Spinner reports its initial selection once laid out, so the first group list loads
            // without a user touch; every later change starts another fetch.
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Lang_Id = convertLangPositionToId(position);
                new GetGroup().execute();
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });


    }


    /**
     * Maps a spinner position to the id string the server expects for that language, by a fixed
     * table. Example: position 1 gives "4" and position 3 gives "2".
     */
    public String convertLangPositionToId(int position) {
        switch (position) {
            case 0:
                return "0";
            case 1:
                return "4";
            case 2:
                return "9";
            case 3:
                return "2";
            case 4:
                return "10";
            case 5:
                return "11";
            case 6:
                return "12";
            case 7:
                return "5";
            case 8:
                return "6";
            case 9:
                return "7";
            case 10:
                return "8";
        }

        // Any position outside 0 to 10 falls back to "0", the same as position 0.
        return "0";
    }

    /**
     * Without a call to super this activity is not finished; a new Home1Activity is started on top
     * of it instead.
     */
    public void onBackPressed() {
        Intent intent = new Intent(this, Home1Activity.class);
        startActivity(intent);
    }

    /**
     * Async task class to get json by making HTTP call
     */
    private class GetGroup extends AsyncTask<Void, Void, Void> {

        /**
         * The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
         * dismisses it on success or in the catch.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(Home10Activity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Runs off the UI thread; only the network call and storing its text happen here, and
            // all view work waits for onPostExecute.
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.get_Group(CatId, Lang_Id);
            // Stored in the static field instead of being returned, because the task's result type
            // is Void.
            Json_string = jsonStr;
            Log.e(TAG, "Response from url: " + jsonStr);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                GridView listView = findViewById(R.id.lv_home10);
                String jsonStr = Json_string;

                ArrayList<PgHome> HometList = new ArrayList<>();
                HometList.clear();
                if (jsonStr != null) {
                    try {
                        // The response is a bare JSON array, so it is wrapped to parse it as an
                        // object. For example "[{...}]" becomes {"story":[{...}]}. A response that
                        // is not an array makes getJSONArray throw, which shows the toast.
                        jsonStr = "{\"story\":" + jsonStr + "}";
                        JSONObject jsonObj = new JSONObject(jsonStr);

                        // Getting JSON Array node
                        JSONArray contacts = jsonObj.getJSONArray("story");

                        // looping through all groups
                        for (int i = 0; i < contacts.length(); i++) {
                            JSONObject c = contacts.getJSONObject(i);

                            // cat_id and group_id arrive as strings and are parsed to int. A
                            // non-numeric value throws NumberFormatException, which skips the
                            // inner catch and ends in the outer one, so the grid is not rebound.
                            int cat_id = Integer.parseInt(c.getString("cat_id"));
                            int group_id = Integer.parseInt(c.getString("group_id"));
                            String group_name = c.getString("group_name");


                            PgHome HomeListItem = new PgHome();

                            HomeListItem.SetId(cat_id);
                            HomeListItem.SetGroupId(group_id);
                            HomeListItem.SetName(group_name);
                            // Server rows get fixed flags: not new, a category, and IsShow "0".
                            HomeListItem.SetIsNew("0");
                            HomeListItem.SetIsCat("1");
                            HomeListItem.SetIsShow("0");

                            HometList.add(HomeListItem);

                        }
                    } catch (final JSONException e) {
                        // On a parse error the rows built so far are kept and still bound below;
                        // the toast is posted to the UI thread.
                        Log.e(TAG, "Json parsing error: " + e.getMessage());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),
                                        "Try after some time", Toast.LENGTH_LONG).show();
                            }
                        });

                    }
                } else {
                    Log.e(TAG, "Couldn't get json from server.");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Try after some time",
                                    Toast.LENGTH_LONG).show();
                        }
                    });

                }

                // Bound even when parsing failed or returned nothing, so the grid then shows an
                // empty or partial list.
                PgHomeListAdapter2 arrayAdapter = new PgHomeListAdapter2(Home10Activity.this, HometList);
                listView.setAdapter(arrayAdapter);

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                        TextView Id = view.findViewById(R.id.etxt_Id);
                        String CatId0 = Id.getText().toString();
                        // The id, group id and name come from hidden text views in the tapped
                        // cell. Writing CatId here changes the category that later spinner changes
                        // will fetch.
                        CatId = Integer.parseInt(CatId0);

                        TextView Group_Id = view.findViewById(R.id.etxt_GroupId);
                        String GroupId0 = Group_Id.getText().toString();
                        GroupId = Integer.parseInt(GroupId0);

                        TextView Name = view.findViewById(R.id.Name);
                        CatName = Name.getText().toString();

                        TextView tv_IsLock = view.findViewById(R.id.etxt_Islock);
                        // Rows whose lock text is "1" ignore the tap.
                        if (!tv_IsLock.getText().toString().equals("1")) {
                            // Both results of CheckUserAddPopUpshow start Home20Activity with the
                            // same extras, including Count "1".
                            if(Database.CheckUserAddPopUpshow() == 1)
                            {
                                Intent intent = new Intent(Home10Activity.this, Home20Activity.class);
                                intent.putExtra("CatName", CatName);
                                intent.putExtra("CatId", Integer.toString(CatId));
                                intent.putExtra("IsHindi", ISHindi);
                                intent.putExtra("Count", "1");
                                intent.putExtra("GroupId", Integer.toString(GroupId));
                                startActivity(intent);
                            }
                            else
                            {
                                                     Intent intent = new Intent(Home10Activity.this, Home20Activity.class);
                            intent.putExtra("CatName", CatName);
                            intent.putExtra("CatId", Integer.toString(CatId));
                            intent.putExtra("IsHindi", ISHindi);
                            intent.putExtra("Count", "1");
                            intent.putExtra("GroupId", Integer.toString(GroupId));
                            startActivity(intent);
                            }
                        }
                    }
                });

                // Dismiss the progress dialog
                if (pDialog.isShowing())
                    pDialog.dismiss();
            } catch (Exception e) {
                // Dismiss the progress dialog
                if (pDialog.isShowing())
                    pDialog.dismiss();
            }
        }

    }

}
