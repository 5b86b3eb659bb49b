/*
 * Gates the splash screen on user consent and an interstitial before the main screen opens.
 * requestConsentInfo asks for the consent status, loadConsentForm shows the form while consent is
 * required, and every outcome, errors included, ends in loadInterstitialAd. That method schedules
 * showInterstitial and starts the ad load; the main screen opens either when a loaded ad is
 * dismissed or straight from showInterstitial when no ad is ready.
 */
package br.com.zenviza.monitoramentodevideos.ui.activities;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import br.com.zenviza.monitoramentodevideos.R;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import app.util.AppUtils;

public class SplashActivity extends AppCompatActivity {

    /**
     * Null until a load succeeds; showInterstitial reads it to choose between showing the ad and
     * leaving the splash.
     */
    private InterstitialAd interstitialAd;
    private ConsentForm consentForm;
    /**
     * Set by requestConsentInfo and read inside the loadConsentForm callbacks, so consent info
     * must be requested first.
     */
    private ConsentInformation consentInformation;

    public void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            openMainActivity();
        }
    }

    public void checkConsent() {
        // Start the process.
        requestConsentInfo();
    }

    public void openMainActivity() {
        MainActivity_.intent(this).start();
        // finish removes the splash, so Back from the main screen does not return here.
        finish();
    }

    private void loadInterstitialAd() {
        // showInterstitial is called before the load starts; SplashActivity_ defers it 4000 ms, so
        // a load finished at 2.5 s is shown at 4 s, while a failed or slower load leaves the field
        // null and the main screen opens instead.
        showInterstitial();
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id_splash), AppUtils.Companion.createAdapterConfig(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        Log.d(getClass().getName(), "Ad was loaded.");
                        SplashActivity.this.interstitialAd = interstitialAd;
                        if (SplashActivity.this.interstitialAd != null) {
                            SplashActivity.this.interstitialAd.setFullScreenContentCallback(new FullScreenAdCallback(
                                    SplashActivity.this));
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        // Only logs; navigation still comes from the pending showInterstitial
                        // call.
                        Log.d(getClass().getName(), adError.toString());
                    }
                });
    }

    private void loadConsentForm() {
        UserMessagingPlatform.loadConsentForm(this, form -> {
            consentForm = form;
            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                consentForm.show(SplashActivity.this, formError -> {
                    // Any status other than OBTAINED after the form closes loads and shows the
                    // form again.
                    if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                        // Consent has been gathered.
                        loadInterstitialAd();
                    } else {
                        loadConsentForm();
                    }
                });
            } else {
                loadInterstitialAd();
            }
        }, formError -> {
            loadInterstitialAd();
        });
    }

    private void requestConsentInfo() {
        // Set tag for under age of consent. Here false means users are not under age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);

        consentInformation.requestConsentInfoUpdate(this, params, () -> {//SUCESS
            if (consentInformation.isConsentFormAvailable()) {
                loadConsentForm();
            } else {
                loadInterstitialAd();
            }
        }, formError -> {//FAIL
            loadInterstitialAd();
        });
    }

}
