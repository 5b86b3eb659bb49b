/*
 * Application class that sets AppLovin privacy flags, initializes ActiveAndroid, Google Mobile Ads
 * and the app's own initializer at startup. It also implements the activity lifecycle callbacks
 * and a foreground observer. The activity callbacks mostly just check that their arguments are
 * non-null. onActivityStarted and onMoveToForeground, when currentActivity is non-null, reach the
 * uninitialized ad manager property and throw.
 */
package br.com.zenviza.monitoramentodevideos;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.multidex.MultiDexApplication;

import app.startup.AppInitializer;
import app.util.ApiKeys;

import com.activeandroid.ActiveAndroid;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MyApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private Activity currentActivity;

    private final String tag = "MyApplication";

    /**
     * Called on ON_START of whichever lifecycle this observer is added to.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onMoveToForeground() {
        if (currentActivity != null) {
            // The app open ad manager property is never set, so reading it fails.
            Intrinsics.throwUninitializedProperty("appOpenAdManager");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // checkNotNullParameter throws when activity is null and names the parameter in the
        // message.
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The app open ad manager property is never set, so reading it fails.
        Intrinsics.throwUninitializedProperty("appOpenAdManager");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The message names this parameter outState, not bundle.
        Intrinsics.checkNotNullParameter(bundle, "outState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Consent is granted, the user is marked as not age-restricted, and data sale is opted
        // out. These are set before MobileAds.initialize below.
        AppLovinPrivacySettings.setHasUserConsent(true, this);
        AppLovinPrivacySettings.setIsAgeRestrictedUser(false, this);
        AppLovinPrivacySettings.setDoNotSell(true, this);

        ActiveAndroid.initialize(this);
        MobileAds.initialize(this);
        // 0.1 on the 0 to 1 scale puts ad audio at one tenth of the app's volume.
        MobileAds.setAppVolume(0.1F);

        // Register the test device for ads.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTestDeviceIds(CollectionsKt.listOf(ApiKeys.INSTANCE.getTestDevice())).build());

        // Runs last, after the database and ads setup above.
        AppInitializer.initialize(this);
    }
}
