// Stand-in for Crashlytics Answers (not served): custom events go to logcat.
package com.crashlytics.android.answers;

import android.content.Context;
import android.util.Log;

public final class Answers {

    private static Answers instance;

    private final String tag;

    private Answers(String tag) {
        this.tag = tag;
    }

    public static void start(Context context) {
        instance = new Answers(context.getPackageName());
    }

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        // The logcat tag is the package name given to start.
        Log.i(tag, event.toString());
    }
}
