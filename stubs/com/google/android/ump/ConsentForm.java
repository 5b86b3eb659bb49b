// Stand-in for the UMP consent SDK (not rebuilt here): a form that closes at once.
package com.google.android.ump;

import android.app.Activity;

public final class ConsentForm {

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
