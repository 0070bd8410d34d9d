package com.firebase.jobdispatcher;

/** Stand-in for the job dispatcher: it hands new job builders out and jobs to its driver. */
public final class e_2 {
    private final g driver;

    public e_2(g driver) {
        this.driver = driver;
    }

    public l.b_2 a() {
        return new l.b_2();
    }

    public void a(l job) {
        driver.a(job);
    }
}
