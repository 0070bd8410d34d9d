package com.firebase.jobdispatcher;

/** Stand-in for the job dispatcher's trigger: an execution window in seconds. */
public final class v {
    final int windowStart;
    final int windowEnd;

    private v(int windowStart, int windowEnd) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }

    public static v a(int windowStart, int windowEnd) {
        return new v(windowStart, windowEnd);
    }
}
