package com.firebase.jobdispatcher;

/** Stand-in for the job dispatcher's job parameters: the job's tag. */
public final class p {
    final String tag;

    p(String tag) {
        this.tag = tag;
    }
}
