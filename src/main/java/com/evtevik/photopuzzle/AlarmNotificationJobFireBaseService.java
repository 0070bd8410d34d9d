/*
 * Schedules a single broadcast to AlarmReceiver ten seconds after a is called. It uses the most
 * exact AlarmManager call the running API level offers, and b does nothing but return false.
 */
package com.evtevik.photopuzzle;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.firebase.jobdispatcher.p;
import com.firebase.jobdispatcher.q;

public class AlarmNotificationJobFireBaseService extends q {
    @Override
    public boolean a(p jobParameters) {

        AlarmManager am = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);

        Intent i = new Intent(this, AlarmReceiver.class);

        // The fixed request code 1234 with FLAG_UPDATE_CURRENT gives the same PendingIntent on
        // every call, so a new alarm replaces any pending one instead of adding a second.
        PendingIntent pi = PendingIntent.getBroadcast(this, 1234, i, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // for API 23 >=
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 10, pi);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // for API 19 >=, but less then 23
            am.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 10, pi);
        } else {
            // for  API < 19
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 10, pi);
        }

        return false;
    }

    @Override
    public boolean b(p jobParameters) {
        return false;
    }
}
