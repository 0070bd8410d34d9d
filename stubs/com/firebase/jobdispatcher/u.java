package com.firebase.jobdispatcher;

/** Stand-in for the job dispatcher's retry strategy. */
public final class u {
    /** The default strategy. */
    public static final u d = new u();
}
