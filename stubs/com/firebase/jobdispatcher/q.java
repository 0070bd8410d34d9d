package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the job dispatcher's job service. Started, it calls a(p) with the job's parameters
 * and stops itself unless a returns true, that is unless work goes on; b(p) is the stop call.
 */
public abstract class q extends Service {
    public abstract boolean a(p jobParameters);

    public abstract boolean b(p jobParameters);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!a(new p(intent.getStringExtra(g.EXTRA_TAG)))) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This returns no binder, whereas the library delivers jobs to its job service by binding
        // to it.
        return null;
    }
}
