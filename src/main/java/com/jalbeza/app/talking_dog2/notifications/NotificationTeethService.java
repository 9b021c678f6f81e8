/*
 * IntentService that, for each intent, posts a fixed notification whose tap opens MainActivity
 * with the boolean extra TEETH set to true. It uses the "reminders" channel and notification id 1,
 * the same as NotificationService. A new post therefore replaces whichever of the two
 * notifications is showing.
 */
package com.jalbeza.app.talking_dog2.notifications;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.activities.MainActivity;

public class NotificationTeethService extends IntentService {

    public NotificationTeethService() {
        // Names the worker thread "NotificationService", the same name the other service uses.
        super("NotificationService");
    }

    private void showNotification() {
        Intent intent = new Intent(getBaseContext(), MainActivity.class);
        intent.putExtra("TEETH", true);
        // With flags 0 an existing matching PendingIntent is reused, and extras take no part in
        // matching. It does not collide with NotificationService's request code 0 because the
        // target activity differs.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                getApplicationContext(),
                0,
                intent,
                0
        );

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getBaseContext(), "reminders")
                .setSmallIcon(R.drawable.ikona_szczoteczka_01)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.teeth_notification));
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
        mNotificationManager.notify(1, mBuilder.build());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        showNotification();
    }
}
