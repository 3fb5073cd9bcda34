/*
 * Settings screen for the daily reminder, driven by the "Noti" flag in MyPrefsFile that
 * LangActivity also uses: "1" means on, "0" means off, and an absent value means first run.
 * onCreate either schedules the reminder on first run or copies the stored flag onto the checkbox.
 * itemClicked, the checkbox's click handler, schedules or cancels the alarm and stores the new
 * flag.
 */
package com.valrera.latest.valrera_latest;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import java.util.Calendar;

public class SettingActivity extends AppCompatActivity {

    public static final String MY_PREFS_NAME = "MyPrefsFile";
    String IsNotificationSet= "";
    private PendingIntent pendingIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        CheckBox cb_setting = findViewById(R.id.cb_setting);
        SharedPreferences prefsNew = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        IsNotificationSet = prefsNew.getString("Noti", "2");

        // On first run the reminder is switched on, but the checkbox is left in its layout's
        // initial state.
        if(IsNotificationSet.equals("2")) {
            Notification_Set();
            SharedPreferences.Editor editor = prefsNew.edit();
            editor.putString("Noti", "1");
            editor.commit();

        }else if (IsNotificationSet.equals("1")){
            cb_setting.setChecked(true);
        }else if (IsNotificationSet.equals("0")){
            cb_setting.setChecked(false);
        }
    }
    public void itemClicked(View v) {
        SharedPreferences prefsNew = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);


        //code to check if this checkbox is checked!

        CheckBox checkBox = (CheckBox)v;


        // isChecked already reflects the new state when the click handler runs.
        if(checkBox.isChecked()){
            // Scheduling with an equal PendingIntent replaces any existing alarm, so turning the
            // reminder on twice still leaves one daily alarm.
            Notification_Set();
            SharedPreferences.Editor editor = prefsNew.edit();
            editor.putString("Noti","1");
            editor.commit();
            Toast.makeText(this,"Now You Get Nottification",Toast.LENGTH_LONG).show();

        }
        else
        {
            SharedPreferences.Editor editor = prefsNew.edit();
            editor.putString("Noti", "0");
            editor.commit();

            Intent myIntent = new Intent(SettingActivity.this,NotificationSet.class);
            // Equal to the PendingIntent built in Notification_Set here and in LangActivity (same
            // receiver class, request code 0, no extras), which is what lets cancel find and
            // remove that alarm.
            pendingIntent = PendingIntent.getBroadcast(SettingActivity.this,0, myIntent,0);
            AlarmManager alarm = (AlarmManager)SettingActivity.this.getSystemService(Context.ALARM_SERVICE);
            stopService(myIntent);
            alarm.cancel(pendingIntent);

            Toast.makeText(this,"Now You Not Get Nottification",Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Same schedule as LangActivity: 07:45, repeating every day, delivered at once if 07:45 has
     * passed today.
     */
    public void Notification_Set(){

        Intent myIntent = new Intent(SettingActivity.this, NotificationSet.class);
        pendingIntent = PendingIntent.getBroadcast(this, 0, myIntent, 0);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        int hour = 7;
        int min = 45;
        // As in LangActivity, only the time fields change, so the first trigger is today at 07:45
        // in the device's time zone.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);

        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);


    }
}
