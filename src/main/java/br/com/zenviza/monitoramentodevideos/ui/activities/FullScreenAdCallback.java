/*
 * Reacts to a splash interstitial's full-screen events: each one is logged under this class's
 * name, and only dismissal acts, handing control back to the SplashActivity so it opens the main
 * screen.
 */
package br.com.zenviza.monitoramentodevideos.ui.activities;

import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;

final class FullScreenAdCallback extends FullScreenContentCallback {

    final SplashActivity activity;

    FullScreenAdCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {
        Log.d(FullScreenAdCallback.class.getName(), "Ad was clicked.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d(FullScreenAdCallback.class.getName(), "Ad dismissed fullscreen content.");
        // Without this call the splash screen would stay up after a shown ad is closed.
        activity.openMainActivity();
    }

    @Override
    public void onAdImpression() {
        Log.d(FullScreenAdCallback.class.getName(), "Ad recorded an impression.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d(FullScreenAdCallback.class.getName(), "Ad showed fullscreen content.");
    }
}
