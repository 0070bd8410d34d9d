package com.firebase.jobdispatcher;

/** Stand-in for the job dispatcher's job: its service, tag and settings. */
public final class l {
    final b_2 settings;

    private l(b_2 settings) {
        this.settings = settings;
    }

    /** The job builder. */
    public static final class b_2 {
        Class<?> service;
        String tag;
        private boolean recurring;
        private int lifetime;
        private v trigger;
        private boolean replaceCurrent;
        private u retryStrategy = u.d;

        public b_2 a(Class<?> service) {
            this.service = service;
            return this;
        }

        public b_2 a(String tag) {
            this.tag = tag;
            return this;
        }

        public b_2 a(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public b_2 a(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public b_2 a(v trigger) {
            this.trigger = trigger;
            return this;
        }

        public b_2 b(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public b_2 a(u retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        /**
         * This builds the job with no checks, whereas the library's build validates the job and
         * throws when it is invalid.
         */
        public l a() {
            return new l(this);
        }
    }
}
