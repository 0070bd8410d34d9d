/*
 * Schedules AlarmNotificationJobFireBaseService under the tag "TSLetterNotification" using
 * Firebase JobDispatcher. A builder is taken from the dispatcher object built over the context,
 * configured by successive calls, and built. The result is then handed back to that same
 * dispatcher object.
 */
package com.evtevik.photopuzzle;

import android.content.Context;

import com.firebase.jobdispatcher.e_2;
import com.firebase.jobdispatcher.g;
import com.firebase.jobdispatcher.l;
import com.firebase.jobdispatcher.u;
import com.firebase.jobdispatcher.v;

public class NotificationScheduler {
    public static void scheduleNotificationJob(Context context) {
        e_2 dispatcher = new e_2(new g(context));
        l.b_2 builder = dispatcher.a();
        builder.a(AlarmNotificationJobFireBaseService.class);
        builder.a("TSLetterNotification");
        builder.a(true);
        builder.a(2);
        builder.a(v.a(0,
                60));
        builder.b(true);
        builder.a(u.d);
        dispatcher.a(builder.a());
    }
}
