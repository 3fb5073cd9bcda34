/*
 * Shows one group's details and acts on them. onCreate reads the category and group ids from the
 * launching intent and starts GetGroup. GetGroup fetches the group off the UI thread, parses it
 * into group_name, group_link, group_photo_link and IsRevokedId, then places a PicassoFragment and
 * shows the name. The button handlers read those fields, so before the fetch ends they see the
 * defaults. SetIsRework sends the group id and the stored Is_Reworked value back through
 * HttpHandler. Both tasks share the progress dialog field and the static response string.
 */
package com.valrera.latest.valrera_latest;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home20Activity extends AppCompatActivity {
    private ProgressDialog pDialog;
    /**
     * Static, so it is shared by both tasks and every instance. Each task writes it on its worker
     * thread and reads it in onPostExecute, which AsyncTask runs after doInBackground returns.
     */
    private static String Json_string = "";
    Fragment newFragment;
    String CatName = "";
    int CatId = 2;
    int GroupId = 1;
    String ISHindi = "0";
    String group_name = "New";
    String group_link = "";
    String group_photo_link = "@drawable/img_group_sam";
    /**
     * GetGroup fills this from Is_Reworked and SetIsRework sends it unchanged; it stays "0" if no
     * group row was parsed.
     */
    String IsRevokedId = "0";
    private String TAG = Home20Activity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home20);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // The intent must carry CatId and GroupId as decimal strings; otherwise parseInt throws
        // and onCreate fails.
        CatId = Integer.parseInt(bundle.getString("CatId"));
        CatName = bundle.getString("CatName");
        ISHindi = bundle.getString("IsHindi");
        GroupId = Integer.parseInt(bundle.getString("GroupId"));

        new GetGroup().execute();
    }

    /**
     * Returns the photo reference as it is when called. Until a row is parsed that is the drawable
     * default; after that it is the same drawable for cat_id 1, or an icon URL built from the
     * group's invite code.
     */
    public String getResult() {
        return group_photo_link;
    }

    public void btn_share_link(View v) {
        // Built from the running package name, so the store listing follows whatever id the app is
        // installed under.
        String Pack_name = "https://play.google.com/store/apps/details?id=" + getPackageName();
        String nl = System.getProperty("line.separator");

        String Fin_txt = "Group Name :-  " + group_name + nl + "Group Link :-  " + group_link + nl;
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        // The group details go in the subject and, before the store URL, in the text, which
        // messaging apps read alone.
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, Fin_txt + "I am using " + getResources().getString(R.string.app_name) + " & I love it!  Download Now ");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, Fin_txt + Pack_name);
        startActivity(Intent.createChooser(sharingIntent, ""));
    }

    public void btn_join_group(View v) {
        try {
            // When no installed activity can open the link, startActivity throws and the toast is
            // shown instead.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(group_link));
            startActivity(browserIntent);
        } catch (Exception e) {
            Toast.makeText(this, "Try After Some time", Toast.LENGTH_SHORT).show();
        }
    }

    public void btn_delete_group(View v) {
        try {
            new SetIsRework().execute();
        } catch (Exception e) {
            Toast.makeText(this, "Try After Some time", Toast.LENGTH_SHORT).show();
        }
    }

    private class SetIsRework extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(Home20Activity.this);
            pDialog.setMessage("Please wait...");
            // Not cancelable, so the screen waits until onPostExecute dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Runs on a worker thread; if GetGroup never parsed a row, the default "0" is what
            // gets sent.
            String jsonStr = sh.IsReworked(Integer.toString(GroupId), IsRevokedId);

            Json_string = jsonStr;
            Log.e(TAG, "Response from url: " + jsonStr);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // Only null is treated as failure; any response text counts as submitted.
                Toast.makeText(getApplicationContext(), Json_string == null ? "Try After Some time" : "Your Request Submit", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                // this catch block will be executed if any Exception occurs.
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
            }
    }

    private class GetGroup extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Showing progress dialog
            pDialog = new ProgressDialog(Home20Activity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            String jsonStr = sh.get_Group_single(GroupId);

            Json_string = jsonStr;
            Log.e(TAG, "Response from url: " + jsonStr);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                if (Json_string != null) {
                    try {
                        String jsonStr = Json_string;

                        // Wraps the reply under a "story" key so a bare JSON array can be read
                        // through JSONObject; for example [{...}] becomes {"story":[{...}]}. A
                        // reply that is not an array makes getJSONArray throw.
                        jsonStr = "{\"story\":" + jsonStr + "}";

                        JSONObject jsonObj = new JSONObject(jsonStr);

                        // Getting JSON Array node
                        JSONArray contacts = jsonObj.getJSONArray("story");
                        // looping through All Contacts
                        for (int i = 0; i < contacts.length(); i++) {
                            // Every element overwrites the same fields, so the last row wins and
                            // an empty array keeps the defaults.
                            JSONObject c = contacts.getJSONObject(i);

                            // Ids arrive as strings; a non-numeric one throws
                            // NumberFormatException, which the JSONException handler below does
                            // not catch.
                            int cat_id = Integer.parseInt(c.getString("cat_id"));

                            int GroupId = Integer.parseInt(c.getString("group_id"));

                            IsRevokedId = c.getString("Is_Reworked");
                            group_name = c.getString("group_name");

                            group_link = "https://chat.whatsapp.com/" + c.getString("group_link");
                            // Category 1 keeps the bundled drawable; every other category gets an
                            // icon URL built from the same invite code used for group_link.
                            if (cat_id == 1) {
                               group_photo_link = "@drawable/img_group_sam";
                            } else {
                                group_photo_link = "https://chat.whatsapp.com/invite/icon/" + c.getString("group_link");
                            }
                        }

                    } catch (final JSONException e) {
                        Log.e(TAG, "Json parsing error: " + e.getMessage());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Try after some time", Toast.LENGTH_LONG).show();
                            }

                        });
                    }
                } else {
                    Log.e(TAG, "Couldn't get json from server.");
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Try after some time", Toast.LENGTH_LONG).show();
                        }

                    });
                }
                // Reached after success and after both failure branches, so the fragment and name
                // still appear, showing the defaults when nothing was parsed.
                newFragment = new PicassoFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.fragment_container, newFragment);
            ft.commit();

            TextView tv_groupName=  findViewById(R.id.tv_groupName);
            tv_groupName.setText(group_name);

                if (pDialog.isShowing())
                    pDialog.dismiss();
            } catch (Exception e) {
                // this catch block will be executed if any Exception occurs.
                if (pDialog.isShowing()) {
                    // Any other exception in this method, such as a NumberFormatException from the
                    // id parsing, ends here. The fragment and name are then not updated, only the
                    // dialog is closed, and no message is shown.
                    pDialog.dismiss();
                }

            }

        }
    }


}
