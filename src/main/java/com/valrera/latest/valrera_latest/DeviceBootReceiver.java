/*
 * After the device boots, sets up a daily alarm again when the "Noti" preference in MyPrefsFile is
 * "1". The alarm broadcasts to NotificationSet at 07:45 local time each day. If the preference is
 * missing it reads as "2", so no alarm is set.
 */
package com.valrera.latest.valrera_latest;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;

public class DeviceBootReceiver extends BroadcastReceiver {

    private PendingIntent pendingIntent;
    public static final String MY_PREFS_NAME = "MyPrefsFile";

    String IsNotificationSet="";
    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent.getAction().equals("android.intent.action.BOOT_COMPLETED")){

            SharedPreferences prefsNew = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
            // IsNotificationSet is an instance field, but it only holds a value during this one
            // onReceive call.
            IsNotificationSet = prefsNew.getString("Noti", "2");
            if(IsNotificationSet.equals("1")) {

                Notification_Set(context);

                SharedPreferences.Editor editor = prefsNew.edit();
                editor.putString("Noti", "1");
                editor.commit();
            }
        }

    }

    /**
     * Sets the time to 07:45:00 today. If that time has already passed, AlarmManager fires
     * straight away and then once a day at that time.
     */
    public void Notification_Set(Context context)
    {
        Intent myIntent = new Intent(context, NotificationSet.class);
        pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int hour = 7;
        int minute = 45;
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);

        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        // Uses the same PendingIntent as the one-shot alarm above, so this repeating alarm
        // replaces it in AlarmManager.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

}
