package app.startup;

import android.content.Context;

import com.crashlytics.android.answers.Answers;

/**
 * Starts the analytics kit that AppUtils.logEvent and the search screen log to.
 */
public final class AppInitializer {

    private AppInitializer() {
    }

    public static void initialize(Context context) {
        Answers.start(context);
    }
}
