/*
 * Handles the daily alarm broadcast by reading category names from the local database, picking one
 * at random and posting a notification that suggests it. Tapping the notification opens
 * SplashScreenActivity, and its Share action sends the same text. When the query yields no names,
 * no notification is posted.
 */
package com.valrera.latest.valrera_latest;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NotificationSet extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String randomStr = "";

        DatabaseAccess Database = DatabaseAccess.getInstance(context);
        Database.open();

        List<String> list = new ArrayList<String>();

        Cursor cursor = Database.getCategory("0");

        // Collects the second column of every returned row; a null or empty cursor leaves the list
        // empty.
        if (cursor != null && cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {

                    list.add(cursor.getString(1));


                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        if (list.isEmpty()) {
            return;
        }
        // nextInt(size) yields a value from 0 to size-1. With names A, B and C and a draw of 1,
        // the text becomes "Check B Category for New Group Link".
        randomStr = list.get(new Random().nextInt(list.size()));

        showNotification(context, "Check "+randomStr + " Category for New Group Link");

    }

    private void showNotification(final Context context, String text) {
        Intent resultIntent = new Intent(context, SplashScreenActivity.class);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0,
                resultIntent, 0);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.icone_valrera)
                        .setContentTitle("Today's New Link in Group")
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(text))
                        .setContentText(text)
                        .setContentIntent(resultPendingIntent);

        // The chooser PendingIntent below uses FLAG_UPDATE_CURRENT, so an existing matching one
        // takes this call's text instead of an earlier day's.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        sharingIntent.setType("text/plain");

        // add new action for static notification area
        PendingIntent pendingShareIntent = PendingIntent.getActivity(context, 0,
                Intent.createChooser(sharingIntent, " SHARE "), PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.addAction(R.drawable.ic_menu_share, "   SHARE      ", pendingShareIntent);
        mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        mBuilder.setAutoCancel(true);

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Fixed id 1, so each new reminder replaces the previous one instead of stacking.
        mNotificationManager.notify(1, mBuilder.build());
    }

}
