/*
 * Handles the alarm broadcast by posting a notification that opens Intro, but only when the local
 * clock reads exactly 14:24 when the broadcast arrives. On API 26 and later the notification is
 * bound to the "PhotoPuzzle" channel. Older devices get one that carries its own sound from the
 * app's raw resources, because no channel supplies it there.
 */
package com.evtevik.photopuzzle;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Follows the Android vibrate-pattern convention: wait 300 ms, then vibrate for 300 ms.
     */
    private long[] vibratePattern = {300, 300};
    private Uri soundUri;

    private String getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        // Uses the default time zone and a 24-hour clock, so 2:24 PM formats as "14:24".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(calendar.getTime());
    }

    private void showNotification(Context context, Intent intent) {


        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            Intent intent1 = new Intent(context, Intro.class);
            // The broadcast's "name" extra is passed on to Intro as "sendId". The alarm set by
            // AlarmNotificationJobFireBaseService carries no extras, so for those broadcasts the
            // value is null.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).putExtra("sendId",intent.getStringExtra("name")), PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new Notification.Builder(context).setContentTitle(context.getString(R.string.channel_name)).setContentText(context.getString(R.string.channel_description)).setSmallIcon(R.drawable.ic_stat_name).setChannelId("PhotoPuzzle").setAutoCancel(true).setLights(Color.MAGENTA, 500, 500).setVibrate(vibratePattern).setContentIntent(pendingIntent).setTicker(context.getString(R.string.channel_description)).build();
            // Both branches use ID 1234, so a later notification replaces one that is still
            // showing.
            notificationManager.notify(1234, notification);
        }else{
            soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification);
            int NOTIF_ID = 1234;
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Intent i = new Intent(context, Intro.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).putExtra("sendId",intent.getStringExtra("name")), PendingIntent.FLAG_UPDATE_CURRENT);
            Notification noti = new Notification.Builder(context).setContentIntent(pendingIntent).setSmallIcon(R.drawable.ic_stat_name).setContentTitle(context.getString(R.string.channel_name)).setContentText(context.getString(R.string.channel_description)).setSound(soundUri).setAutoCancel(true).setLights(Color.MAGENTA, 500, 500).setVibrate(vibratePattern).setTicker(context.getString(R.string.channel_description)).build();
            manager.notify(NOTIF_ID, noti);
        }
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("alarm-aaa", "I'm running");
        // Every other minute is ignored. With the ten-second alarm, a notification appears only if
        // that alarm lands inside the 14:24 minute.
        if (getCurrentTime().equals("14:24")) {
            showNotification(context, intent);
        }
    }

}
