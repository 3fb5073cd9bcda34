/*
 * Checks the daily reminder: the settings checkbox that turns it on and off through the Noti
 * preference, the notification NotificationSet posts, DeviceBootReceiver's rescheduling after a
 * reboot, and that the language screen keeps a reminder that was switched off. Alarms and
 * notifications are read from Robolectric's shadows of the system services.
 */
package com.valrera.latest.valrera_latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/** Jobs 12 to 14: the reminder setting, the daily reminder and its return after a reboot. */
public class ReminderTest extends AppDriver {

    private static ShadowAlarmManager alarms() {
        return shadowOf(app().getSystemService(AlarmManager.class));
    }

    @Test
    public void settingSchedulesAndCancelsTheDailyAlarm() {
        // Noti "0" marks the reminder as off, so the settings box starts unchecked.
        prefs().edit().putString("Noti", "0").commit();
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        CheckBox box = setting.findViewById(R.id.cb_setting);
        assertFalse(box.isChecked());

        box.performClick();
        assertEquals("1", prefs().getString("Noti", ""));
        // Turning the reminder on schedules one alarm that repeats a day apart, first set for
        // 7:45.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(45, at.get(Calendar.MINUTE));
        // A new settings screen reads Noti "1" and shows the box checked.
        assertTrue(((CheckBox) Robolectric.setupActivity(SettingActivity.class).findViewById(R.id.cb_setting)).isChecked());

        box.performClick();
        assertEquals("0", prefs().getString("Noti", ""));
        // Turning it off again writes "0" and cancels the alarm, leaving none scheduled.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void reminderNamesACategoryAndOpensTheLauncher() {
        // Calls the receiver directly, as the alarm would.
        new NotificationSet().onReceive(app(), new Intent(app(), NotificationSet.class));

        Notification notification = shadowOf(app().getSystemService(NotificationManager.class)).getNotification(1);
        String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The text has to name one of the 17 categories listed here.
        assertTrue(text, text.matches("Check (Friendship|Funny|Shayari|Jokes|Status|Quotes|Cricket|Movies|News|Jobs"
                + "|Education|Health|Technology|Business|Travel|Music|Other) Category for New Group Link"));
        // The spaces around SHARE are part of the checked title.
        assertEquals("   SHARE      ", notification.actions[0].title.toString());
        // Tapping the notification opens the launcher, which leads on to the language choice.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void rebootReschedulesOnlyWhenReminderIsOn() {
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // Exactly one receiver is registered for the boot broadcast.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(boot).size());

        new DeviceBootReceiver().onReceive(app(), boot);
        // With Noti unset, as on a fresh install, a reboot schedules nothing; "0" does the same,
        // and only "1" brings the alarm back.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        prefs().edit().putString("Noti", "0").commit();
        new DeviceBootReceiver().onReceive(app(), boot);
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        prefs().edit().putString("Noti", "1").commit();
        new DeviceBootReceiver().onReceive(app(), boot);
        assertEquals(1, alarms().getScheduledAlarms().size());
    }

    @Test
    public void languageChoiceDoesNotScheduleWhenReminderWasSwitchedOff() {
        prefs().edit().putString("Noti", "0").commit();
        Robolectric.setupActivity(LangActivity.class);
        // Unlike a first visit, where an unset Noti becomes "1" with an alarm, a stored "0" is
        // kept and no alarm is set.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertEquals("0", prefs().getString("Noti", ""));
    }
}
