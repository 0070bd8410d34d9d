package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the job dispatcher's Google Play driver; the scheduler over Play services is not
 * rebuilt. It starts a job's service at once through Context.startService, the tag in the intent.
 */
public final class g {
    static final String EXTRA_TAG = "tag";
    private final Context context;

    public g(Context context) {
        this.context = context;
    }

    void a(l job) {
        // Trigger, lifetime and recurrence are never read here, whereas the library schedules the
        // job by them.
        context.startService(new Intent(context, job.settings.service).putExtra(EXTRA_TAG, job.settings.tag));
    }
}
