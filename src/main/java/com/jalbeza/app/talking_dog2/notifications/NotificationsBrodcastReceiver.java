/*
 * BroadcastReceiver that sets daily repeating alarms. Alarms 0 and 1, at 10:00 and 18:00, start
 * NotificationService. While the teeth preference is on (it defaults to true), alarms 2 and 3
 * start NotificationTeethService at stored minute-of-day times, which default to 420 (07:00) and
 * 1140 (19:00). Each PendingIntent is identified by its request code and target service. Setting
 * the same id again replaces the earlier alarm, and cancelAlarm rebuilds the same PendingIntent to
 * remove it.
 */
package com.jalbeza.app.talking_dog2.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalbeza.app.talking_dog2.helpers.Preferences;

import java.util.Calendar;

public class NotificationsBrodcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Request codes 0 to 3 keep the four PendingIntents separate: 0 and 1 share the
        // NotificationService intent, 2 and 3 the NotificationTeethService one.
        int minHour = 10;
        int maxHour = 18;
        SetAlarm(context, 0, minHour);
        SetAlarm(context, 1, maxHour);

        // When the preference is off, teeth alarms set earlier are left untouched by this method.
        if (Preferences.getBoolean(context, Preferences.Keys.TEETH_NOTIFICATIONS, Boolean.TRUE)) {
            int morningMinutes = Preferences.getInteger(context, Preferences.Keys.TEETH_NOTIFICATIONS_MORNING_TIME, 420);
            int eveningMinutes = Preferences.getInteger(context, Preferences.Keys.TEETH_NOTIFICATIONS_EVENING_TIME, 1140);
            // Splits minutes into hour and minute; for example, 450 gives 450 / 60 = 7 and 450 %
            // 60 = 30, so the alarm is at 07:30.
            setTeethAlarm(context, 2, morningMinutes / 60, morningMinutes % 60);
            setTeethAlarm(context, 3, eveningMinutes / 60, eveningMinutes % 60);
        }
    }

    /**
     * Rebuilds the PendingIntent that SetAlarm (ids 0, 1) or setTeethAlarm (ids 2, 3) set, so the
     * alarm manager finds and removes that alarm.
     */
    public static void cancelAlarm(Context context, int alarmId) {
        PendingIntent sender = PendingIntent.getService(context, alarmId,
                new Intent(context, alarmId < 2 ? NotificationService.class : NotificationTeethService.class), 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    /**
     * Schedules a daily NotificationTeethService alarm under request code alarmId at the given
     * local time. The Calendar is lenient, so a minute of 75 rolls over into the next hour.
     */
    public static void setTeethAlarm(Context context, int alarmId, int hour, int minute) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NotificationTeethService.class);
        PendingIntent alarmIntent = PendingIntent.getService(context, alarmId, intent, 0);

        Calendar now = Calendar.getInstance();
        Calendar alarmTime = (Calendar) now.clone();
        alarmTime.set(Calendar.HOUR_OF_DAY, hour);
        alarmTime.set(Calendar.MINUTE, minute);
        alarmTime.set(Calendar.SECOND, 0);
        alarmTime.set(Calendar.MILLISECOND, 0);

        // A time already reached today moves to tomorrow; at 20:00, a 19:00 alarm first fires at
        // 19:00 the next day.
        if (alarmTime.compareTo(now) <= 0) {
            alarmTime.add(Calendar.DATE, 1);
        }

        // RTC_WAKEUP wakes the device. Since API 19, repeating alarms fire inexactly.
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    /**
     * The alarm is set on the hour; the minute is always 0.
     */
    public static void SetAlarm(Context context, int alarmId, int hour) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NotificationService.class);
        // Both NotificationService alarms use the same intent, so only the request code, 0 or 1,
        // keeps them apart.
        PendingIntent alarmIntent = PendingIntent.getService(context, alarmId, intent, 0);

        Calendar now = Calendar.getInstance();
        Calendar alarmTime = (Calendar) now.clone();
        alarmTime.set(Calendar.HOUR_OF_DAY, hour);
        alarmTime.set(Calendar.MINUTE, 0);
        alarmTime.set(Calendar.SECOND, 0);
        alarmTime.set(Calendar.MILLISECOND, 0);

        // Same rollover as setTeethAlarm: at 12:00, the 10:00 alarm starts tomorrow while the
        // 18:00 one fires today.
        if (alarmTime.compareTo(now) <= 0) {
            alarmTime.add(Calendar.DATE, 1);
        }

        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
    }
}
