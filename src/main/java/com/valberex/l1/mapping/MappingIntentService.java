/*
 * Takes map data strings from intents on the IntentService worker thread, stores each in the
 * shared MapView.mapData field, then posts a runnable to a handler so MapView.refreshViews runs on
 * the thread that built the service, which for a service is the main thread. On Android O and
 * later it first promotes itself to a foreground service under a high-importance notification
 * channel.
 */
package com.valberex.l1.mapping;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;

import com.yx.sweeper.MapView;

public class MappingIntentService extends IntentService {

    public static final String CHANNEL_ID_STRING = "map001";

    /**
     * Created when the service object is constructed, so it is bound to that thread's looper;
     * posting through it moves the view refresh off the worker thread that runs onHandleIntent.
     */
    Handler myUIHandler = new Handler();
    Runnable mUpdateUI = new Runnable() {

        @Override
        public void run() {
            MapView.refreshViews();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManager manager = (NotificationManager) getApplication().getSystemService(NOTIFICATION_SERVICE);
        // Only API 26 and later need the channel and foreground start; older versions run the
        // service with no notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel=new NotificationChannel(CHANNEL_ID_STRING, CHANNEL_ID_STRING, NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
            Notification notification = new Notification.Builder(getApplicationContext(),CHANNEL_ID_STRING).build();
            startForeground(1, notification);
            Log.d("MappingIntentService" , "8.0service");
        }
    }
    public MappingIntentService() {
        super("mapping");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String mapData = intent.getExtras().getString("mapData");
        Log.d("mapper" , "is drawing");
        // Assigned before the post so the refresh reads the new data.
        MapView.mapData = mapData;
        myUIHandler.post(mUpdateUI);
    }
}
