/*
 * Language picker that is also the first place the daily reminder gets scheduled. While the shared
 * "Noti" preference is still absent, onCreate schedules the reminder and marks it "1" so later
 * launches skip it; it also loads a banner ad. SettingActivity reads and writes the same key. Each
 * language button stores a language code under "Lang" and a localized title under "Title" in
 * MyPrefsFile, then opens Home1Activity.
 */
package com.valrera.latest.valrera_latest;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;

public class LangActivity extends AppCompatActivity {
  private  AdView mAdView ;

  /**
   * Preference file name shared with SettingActivity; both must match for either screen to see the
   * "Noti" flag.
   */
  public static final String MY_PREFS_NAME = "MyPrefsFile";
  SharedPreferences sharedpreferences;
  String IsNotificationSet= "";
  private PendingIntent pendingIntent;
  @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang);
      mAdView = findViewById(R.id.ad_home4);
      AdRequest adRequest = new AdRequest.Builder().build();
      mAdView.loadAd(adRequest);
      SharedPreferences prefsNew = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
      // "2" is the default when no value exists, meaning first run; "1" and "0" are written by
      // this class and SettingActivity.
      IsNotificationSet = prefsNew.getString("Noti", "2");

      if (IsNotificationSet.equals("2")) {
          Notification_Set();
          SharedPreferences.Editor editor = prefsNew.edit();
          editor.putString("Noti", "1");
          // commit writes synchronously, so the flag is stored before any later screen reads it.
          editor.commit();
      }
    }
    public void btn_Gujraticlick(View v){

        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Lang", "Guj");
        editor.putString("Title", "ગ્રુપ લિંક");
        editor.commit();
        Intent intent = new Intent(this,Home1Activity.class);
        startActivity(intent);
    }

    public void btn_Englishclick(View v){
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Lang", "Eng");
        editor.putString("Title", "Group Link");
        editor.commit();
        Intent intent = new Intent(this,Home1Activity.class);
        startActivity(intent);
    }

    public void btn_Hindiclick(View v){
        SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("Lang", "Hin");
        editor.putString("Title", "ग्रुप लिंक");
        editor.commit();
        Intent intent = new Intent(this,Home1Activity.class);
        startActivity(intent);
    }

    /**
     * Fires at 07:45 today and then every day. If 07:45 has already passed, AlarmManager delivers
     * at once.
     */
    public void Notification_Set(){

        Intent myIntent = new Intent(LangActivity.this, NotificationSet.class);
        // Request code 0, flags 0 and an intent naming only the receiver class. SettingActivity
        // builds an equal PendingIntent, which is what lets its cancel call remove the alarm set
        // here.
        pendingIntent = PendingIntent.getBroadcast(this, 0, myIntent, 0);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        int hour = 7;
        int min = 45;
        // Only hour, minute and second are set, so the date stays today and milliseconds keep
        // their current value.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);

        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);


    }
}
