package com.valrera.latest.valrera_latest;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Talks to the app's web server. Each call sends one request and returns the body as text, or null
 * when the server can't be reached. The server's address is the setting "valrera.server", which
 * points at this machine unless it is set.
 */
public class HttpHandler {

    private static final String TAG = HttpHandler.class.getSimpleName();

    /** The category's groups in one language as a JSON array; Lang_Id "0" means every language. */
    public String get_Group(int CatId, String Lang_Id) {
        return makeServiceCall("get_Group", "cat_id", Integer.toString(CatId), "lang_id", Lang_Id);
    }

    public String get_Group_single(int GroupId) {
        return makeServiceCall("get_Group_single", "group_id", Integer.toString(GroupId));
    }

    /** Reports the group's link as revoked, sending the Is_Reworked value the app holds. */
    public String IsReworked(String GroupId, String IsRevokedId) {
        return makeServiceCall("IsReworked", "group_id", GroupId, "Is_Reworked", IsRevokedId);
    }

    /** The category's last group by sort_id, as a JSON array that is empty when it has none. */
    public String get_LastGroup(String Categ_Id) {
        return makeServiceCall("get_LastGroup", "cat_id", Categ_Id);
    }

    public String insert_Group(String Categ_Id, String G_name, String G_link, String sort_id, String Lang_Id) {
        return makeServiceCall("insert_Group", "cat_id", Categ_Id, "group_name", G_name,
                "group_link", G_link, "sort_id", sort_id, "lang_id", Lang_Id);
    }

    /** The groups whose group_id is above MaxStoryId, as a JSON array. */
    public String get_NewGroup(int MaxStoryId) {
        return makeServiceCall("get_NewGroup", "group_id", Integer.toString(MaxStoryId));
    }

    private String makeServiceCall(String action, String... namesAndValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < namesAndValues.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
                        .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
            }
            URL url = new URL(System.getProperty("valrera.server", "http://localhost:8080/") + action);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            return convertStreamToString(conn.getInputStream());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
            return null;
        }
    }

    private String convertStreamToString(InputStream is) throws java.io.IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = is.read(buffer)) != -1; ) {
            body.write(buffer, 0, n);
        }
        is.close();
        return body.toString("UTF-8");
    }
}
