/*
 * Lets a user submit a group name and invite link to the server. btn_add_group checks the name and
 * the link, cuts the link down to the code after its last slash, and turns the category spinner
 * position into an id. It then starts AddGroup, which runs in the background: it calls
 * HttpHandler.get_LastGroup to work out a sort id, then calls insert_Group. The click handler and
 * the task share their values through this activity's fields (G_name, G_link, Categ_Id, sort_id,
 * Lang_Id), so those fields must be set before execute(). The insert reply goes into Json_string,
 * and onPostExecute reads it to pick which toast to show.
 */
package com.valrera.latest.valrera_latest;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddGroupActivity extends AppCompatActivity {

    private Spinner mTextLang;
    /**
     * Compiled again on every valid-looking submit; only the pattern and matcher from the last
     * link checked stay here.
     */
    public Matcher matcher;
    public Pattern pattern;
    public String G_name = "";
    public String G_link = "";
    /**
     * Set from the category spinner on each submit that passes all checks, before AddGroup reads
     * it.
     */
    public String Categ_Id = "1";
    /**
     * Worked out by AddGroup from the lookup response; it keeps its earlier value (at first "1")
     * when the lookup returns no rows or fails.
     */
    public String sort_id = "1";


    private Spinner mTextCate;
    /**
     * Static, so every instance of this screen shares it; it holds the insert response, and a null
     * there is shown to the user as a failure.
     */
    private static String Json_string="";
    private ProgressDialog pDialog;
    private String TAG = AddGroupActivity.class.getSimpleName();
    /**
     * Stays empty until the language spinner reports a selection, and is sent to insert_Group as
     * it is.
     */
    String Lang_Id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);

        TextView tv_detail = findViewById(R.id.tv_detail);
        tv_detail.setText("Paste the Invite Link of Your Whatsapp Group" + System.getProperty("line.separator") + "Example:" + System.getProperty("line.separator") + "https://chat.whatsapp.com/ExampleInviteCode123");

        mTextCate = findViewById(R.id.textFonts);
        mTextLang = findViewById(R.id.drl_lang1);

        mTextLang.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView,
                                       int pos, long id) {
                Lang_Id=convertLangPositionToId(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

    }


    /**
     * Maps a category spinner position to a category id string. Positions 0 and 4 and any position
     * outside 0–18 give "20", and positions 2 and 17 both give "19"; for example, position 9 gives
     * "3".
     */
    public String convertCatPositionToId(int position){
        String path = "0";
        switch (position) {
            case 0:
                path = "20";
                break;
            case 1:
                path = "15";
                break;
            case 2:
                path = "19";
                break;
            case 3:
                path = "17";
                break;
            case 4:
                path = "20";
                break;
            case 5:
                path = "9";
                break;
            case 6:
                path = "7";
                break;
            case 7:
                path = "11";
                break;
            case 8:
                path = "6";
                break;
            case 9:
                path = "3";
                break;
            case 10:
                path = "4";
                break;
            case 11:
                path = "5";
                break;
            case 12:
                path = "12";
                break;
            case 13:
                path = "13";
                break;
            case 14:
                path = "14";
                break;
            case 15:
                path = "16";
                break;
            case 16:
                path = "2";
                break;
            case 17:
                path = "19";
                break;
            case 18:
                path = "1";
                break;
            default:
                path="20";
        }
        return path;
    }
    /**
     * Maps a language spinner position to a language id string. Positions 0, 1 and any position
     * above 10 give "4"; for example, position 3 gives "2" and position 10 gives "8".
     */
    public String convertLangPositionToId(int position){
        String path = "0";
        switch (position) {
            case 0:
                path = "4";
                break;
            case 1:
                path = "4";
                break;
            case 2:
                path = "9";
                break;
            case 3:
                path = "2";
                break;
            case 4:
                path = "10";
                break;
            case 5:
                path = "11";
                break;
            case 6:
                path = "12";
                break;
            case 7:
                path = "5";
                break;
            case 8:
                path = "6";
                break;
            case 9:
                path = "7";
                break;
            case 10:
                path = "8";
                break;
            default:
                path="4";
        }
        return path;
    }

    /**
     * Shows a one-button dialog with the steps for copying a group's invite link; the OK listener
     * is empty because an AlertDialog button press already closes the dialog.
     */
    public void btn_click_me(View v)
    {


        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AddGroupActivity.this);
        alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));

        String dolog_text = "Step :- " + System.getProperty("line.separator") + System.getProperty("line.separator") + "1) Open Your Group" + System.getProperty("line.separator") + "2) Click on Setting option > Group info" + System.getProperty("line.separator") + "3) Tap on Add Member option" +
                System.getProperty("line.separator") + "4) Click on Invite Group via link" + System.getProperty("line.separator") + "5) Copy Link & Paste here";
        alertDialogBuilder
                .setMessage(dolog_text);
        alertDialogBuilder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();


    }

    /**
     * Stops at the first check that fails (empty name, then empty link, then link format) and
     * shows one toast for it. Only when all checks pass does it trim the link, set Categ_Id and
     * start AddGroup.
     */
    public void btn_add_group(View v)
    {
        TextView etv_group_name = findViewById(R.id.etv_group_name);
        TextView etv_grouplink = findViewById(R.id.etv_grouplink);
        G_name = etv_group_name.getText().toString();
        G_link = etv_grouplink.getText().toString();

        boolean cancel = false;

        if(G_name==null || G_name.isEmpty() ||G_name.equals("")) {
            Toast.makeText(AddGroupActivity.this, "Enter Valid Group Name ", Toast.LENGTH_SHORT).show();
            cancel = true;
        }
        else if(G_link==null || G_link.isEmpty()||G_link.equals("")) {
            Toast.makeText(AddGroupActivity.this, "Enter Valid Group Link ", Toast.LENGTH_SHORT).show();
            cancel = true;
        }
        else
        {
            // Accepts http or https, the host chat.whatsapp.com, an optional "invite/" part, and
            // then one run of letters, digits, '-', '_' or '#'. matches() needs the whole string
            // to fit, so a link with a trailing slash, a space or a query string is rejected.
            String pattern1= "^(?:http(?:|s)):\\/\\/chat\\.whatsapp\\.com\\/(?:|invite\\/)(?:[A-Za-z0-9\\-_#]+)$";
            pattern = Pattern.compile(pattern1);
            matcher = pattern.matcher(G_link);
            if (matcher.matches() == false) {
                Toast.makeText(AddGroupActivity.this, "Enter Valid Group Link", Toast.LENGTH_SHORT).show();
                cancel = true;
            }
            else
            {
                // Keep only the invite code after the last '/'
                String[] tmp =  G_link.split("/");
                int size = tmp.length;
                String _Result = tmp[size-1].trim();
                G_link= _Result.replaceAll("#","");
            }
        }
        if (!cancel) {
            // The category is read from the spinner at submit time, because onCreate sets no
            // listener on that spinner.
            Categ_Id = convertCatPositionToId(mTextCate.getSelectedItemPosition());
            new AddGroup().execute();
        }



    }

    /**
     * Background task that works out sort_id and then posts the insert. It shows a progress dialog
     * the user cannot cancel until onPostExecute closes it.
     */
    private class AddGroup extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(AddGroupActivity.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.get_LastGroup(Categ_Id);

            if (jsonStr != null) {
                try {
                    // The response is wrapped under the key "story" so that a top-level JSON array
                    // can be read through a JSONObject.
                    jsonStr = "{\"story\":"+jsonStr+"}";
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray contacts = jsonObj.getJSONArray("story");

                    // looping through All Contacts
                    for (int i = 0; i < contacts.length(); i++) {
                        // Each pass overwrites sort_id, so only the last element in the array
                        // counts.
                        JSONObject c = contacts.getJSONObject(i);
                        if(c.getString("sort_id") == null || c.getString("sort_id").equals(""))
                        {
                            // A blank sort_id on the server row gives "100".
                            sort_id="100";
                        }
                        else
                        {
                            // Example: a last row with sort_id "7" gives sort_id "8".
                            int s_id = Integer.parseInt(c.getString("sort_id"));
                            int s_id_final = s_id+1;
                            sort_id=Integer.toString(s_id_final);
                        }

                    }
                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Try after some time",
                                    Toast.LENGTH_LONG)
                                    .show();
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
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });

            }

            // Runs whether or not the lookup worked, so after a failed lookup the insert still
            // goes out with the earlier sort_id.
            Json_string = sh.insert_Group(Categ_Id,G_name,G_link,sort_id,Lang_Id);
            // Logs the lookup response (wrapped, if it was parsed), not the result of the insert.
            Log.e(TAG, "Response from url: " + jsonStr);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                if (pDialog.isShowing())
                    pDialog.dismiss();


                // No answer means the insert did not reach the server or was refused.
                Toast.makeText(AddGroupActivity.this, Json_string == null ? "Try after some time" : "Group Add Sucessfully", Toast.LENGTH_SHORT).show();

            } catch (Exception ex) {

                // If anything throws while the result is shown, the dialog is still closed so the
                // screen does not stay blocked.
                if (pDialog.isShowing())
                    pDialog.dismiss();

            }

        }

    }

}
