/*
 * IntentService that posts one reminder notification per intent. The text rotates through seven
 * string resources, drawn from a morning set from 04:00 to 14:59 and a midday set otherwise. A
 * counter in the default SharedPreferences picks the message and is written back after each use.
 * Tapping the notification opens SplashActivity. The notification goes on channel "reminders" with
 * id 1, so a new post replaces the previous one.
 */
package com.jalbeza.app.talking_dog2.notifications;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.activities.SplashActivity;

import java.util.Calendar;

public class NotificationService extends IntentService {

    public static final String KEY_COUNT = "notificationCount";

    private static final int MORNING = 0;
    private static final int MIDDAY = 1;

    private int maxValue;
    private int currentCount;
    /**
     * Overwritten on every showNotification call, so this initial value is never read.
     */
    private int mStatus = MIDDAY;

    public NotificationService() {
        super("NotificationService");
    }

    private int getNotificationIcon() {
        // From Lollipop on, the silhouette icon is used as the small icon; older versions get the
        // launcher icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_silhouette : R.drawable.ic_launcher;
    }

    private String getStringResourceByName(Context context, String name) {
        String packageName = context.getPackageName();
        // getIdentifier returns 0 when no string has that name, and getString(0) then throws
        // Resources.NotFoundException.
        int resId = context.getResources().getIdentifier(name, "string", packageName);
        return context.getString(resId);
    }

    private void showNotification() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        // Hours 4 to 14 select the morning set; both branches use 7 messages.
        if ((hour > 3 && hour <= 14)) {
            mStatus = MORNING;
            maxValue = 7;
        } else {
            mStatus = MIDDAY;
            maxValue = 7;
        }

        int currentIndex;
        StringBuilder builder = new StringBuilder();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        currentCount = preferences.getInt(KEY_COUNT, 0);
        // The stored value is the last index used, so this cycles through 1 to 7. For example, a
        // stored 0 gives 1, 6 gives 7, and 7 gives 7 % 7 + 1 = 1.
        currentIndex = currentCount % maxValue + 1;

        if (mStatus != MORNING) {
            // Builds a resource name such as notif_midday_message4.
            builder.append(getStringResourceByName(getApplicationContext(), "notif_midday_message" + String.valueOf(currentIndex)));
        } else {
            builder.append(getStringResourceByName(getApplicationContext(), "notif_morning_message" + String.valueOf(currentIndex)));
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_COUNT, currentIndex);
        // commit writes synchronously, so the next intent reads the updated index.
        editor.commit();

        PendingIntent pendingIntent = PendingIntent.getActivity(
                getApplicationContext(),
                0,
                new Intent(getBaseContext(), SplashActivity.class),
                0
        );

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getBaseContext(), "reminders")
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(getString(R.string.app_name))
                .setContentText(builder.toString());
        mBuilder.setContentIntent(pendingIntent);
        // high priority
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        mBuilder.setAutoCancel(true);

        NotificationManager mNotificationManager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 a notification shows only on a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            mNotificationManager.createNotificationChannel(new NotificationChannel("reminders",
                    getString(R.string.notification_channel), NotificationManager.IMPORTANCE_HIGH));
        // Id 1 is also used by NotificationTeethService, so either notification replaces the
        // other.
        mNotificationManager.notify(1, mBuilder.build());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread, one intent at a time.
        showNotification();
    }
}
