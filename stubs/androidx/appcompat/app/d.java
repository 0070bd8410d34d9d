package androidx.appcompat.app;

import android.app.Activity;

/** Stand-in for AndroidX AppCompat's activity base, which no registry here serves: a plain Activity. */
public class d extends Activity {
}
