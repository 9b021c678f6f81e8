package com.jalbeza.app.talking_dog2.notifications;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.j;

import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.activities.MainActivity;

/**
 * Daily tooth-brushing reminder that opens MainActivity.
 */
public class NotificationTeethService extends IntentService {

    public NotificationTeethService() {
        // This name only labels the worker thread.
        super("NotificationService");
    }

    private void showNotification() {
        Intent intent = new Intent(getBaseContext(), MainActivity.class);
        // With request code 0 and no flags, an existing matching PendingIntent is reused with its
        // original extras.
        intent.putExtra("TEETH", true);
        PendingIntent pendingIntent = PendingIntent.getActivity(
                getApplicationContext(),
                0,
                intent,
                0
        );

        j.e_2 mBuilder = new j.e_2(getBaseContext())
                .u(R.drawable.ikona_szczoteczka_01)
                .k(getString(R.string.app_name))
                .j(getString(R.string.teeth_notification));
        mBuilder.i(pendingIntent);
        // high priority
        mBuilder.l(1);
        mBuilder.f(true);

        NotificationManager mNotificationManager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Shares notification id 1 with NotificationService.
        mNotificationManager.notify(1, mBuilder.b());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        showNotification();
    }
}
