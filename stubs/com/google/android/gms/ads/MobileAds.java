// Stand-in for Google Mobile Ads (not rebuilt here): keeps the settings the app gives it.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private static float appVolume = 1f;
    private static RequestConfiguration requestConfiguration;

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }

    public static void setAppVolume(float volume) {
        appVolume = volume;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
