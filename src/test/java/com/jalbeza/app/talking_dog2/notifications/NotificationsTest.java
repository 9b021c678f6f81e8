/*
 * Checks the daily reminder alarms. A boot broadcast to NotificationsBrodcastReceiver must
 * schedule four alarms, two for NotificationService and two for NotificationTeethService. Firing
 * one must run its service and post notification 1 with the right text and tap target. setUp moves
 * the default time zone to one where it is six in the morning, and tearDown restores it. next()
 * gives the trigger time each alarm is expected at.
 */
package com.jalbeza.app.talking_dog2.notifications;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.activities.MainActivity;
import com.jalbeza.app.talking_dog2.activities.SplashActivity;
import com.jalbeza.app.talking_dog2.helpers.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowAlarmManager alarms;

    /** The next hour:minute from now, local time. */
    private static long next(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // A time already past today moves to tomorrow. At 06:00, 07:00 stays today, while 05:00
        // would become tomorrow.
        if (c.getTimeInMillis() <= System.currentTimeMillis()) c.add(Calendar.DATE, 1);
        return c.getTimeInMillis();
    }

    /**
     * Field initializers run before setUp changes the default, so this keeps the zone tearDown
     * restores.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        // a time zone where it is now six in the morning
        int offset = (6 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 14 ? offset - 24 : offset)));
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private static String alarm(long at, String service) {
        return at + " every " + AlarmManager.INTERVAL_DAY + ": " + service;
    }

    private List<String> bootAndListAlarms() {
        new NotificationsBrodcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Sorting by trigger time gives a fixed order to compare against. Each alarm is reduced to
        // its time and the short class name of the service its pending intent starts.
        return alarms.getScheduledAlarms().stream().sorted(Comparator.comparingLong(a -> a.triggerAtTime))
                .map(a -> alarm(a.triggerAtTime, shadowOf(a.operation).getSavedIntent().getComponent().getShortClassName()))
                .collect(Collectors.toList());
    }

    /** Fires the alarm due at that time and runs the service it starts; returns what it posted. */
    private Notification fire(long at) {
        // The alarm is matched by exact trigger time, so at must come from next() with the same
        // hour and minute; no match throws.
        ScheduledAlarm alarm = alarms.getScheduledAlarms().stream().filter(a -> a.triggerAtTime == at).findFirst().get();
        alarms.fireAlarm(alarm);
        // Firing only starts the service intent. Building the matching IntentService and calling
        // handleIntent runs its work here.
        Intent started = shadowOf(app).getNextStartedService();
        if (started.getComponent().getClassName().equals(NotificationService.class.getName()))
            Robolectric.buildIntentService(NotificationService.class, started).create().handleIntent();
        else
            Robolectric.buildIntentService(NotificationTeethService.class, started).create().handleIntent();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    @Test
    public void bootArmsTheFourDailyAlarms() {
        assertEquals(List.of(alarm(next(7, 0), ".notifications.NotificationTeethService"),
                alarm(next(10, 0), ".notifications.NotificationService"),
                alarm(next(18, 0), ".notifications.NotificationService"),
                alarm(next(19, 0), ".notifications.NotificationTeethService")), bootAndListAlarms());
    }

    @Test
    public void theTenOClockAlarmShowsAMorningMessageThatOpensTheStartScreen() {
        bootAndListAlarms();

        Notification notification = fire(next(10, 0));

        assertEquals(app.getString(R.string.notif_morning_message1), shadowOf(notification).getContentText());
        assertEquals(SplashActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theTeethAlarmAtTheStoredTimeOpensTheTeethGame() {
        // Stored as minutes after midnight: 7 * 60 + 30 = 450 is 07:30.
        Preferences.putInteger(app, Preferences.Keys.TEETH_NOTIFICATIONS_MORNING_TIME, 7 * 60 + 30);
        bootAndListAlarms();

        Notification notification = fire(next(7, 30));

        assertEquals(app.getString(R.string.teeth_notification), shadowOf(notification).getContentText());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("TEETH", false));
    }

    @Test
    public void turningTeethRemindersOffCancelsTheirAlarms() {
        bootAndListAlarms();

        // Cancelling ids 2 and 3 must remove exactly the two teeth alarms and leave the two
        // NotificationService ones.
        NotificationsBrodcastReceiver.cancelAlarm(app, 2);
        NotificationsBrodcastReceiver.cancelAlarm(app, 3);

        assertEquals(2, alarms.getScheduledAlarms().size());
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms())
            assertEquals(NotificationService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
