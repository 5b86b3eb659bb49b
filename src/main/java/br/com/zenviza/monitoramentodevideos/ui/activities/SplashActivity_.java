/*
 * Concrete SplashActivity: it makes the window fullscreen before super.onCreate, sets
 * activity_splash, and the resulting view-changed notification starts the consent check. It also
 * posts showInterstitial and openMainActivity to the UI thread through UiThreadExecutor, the first
 * 4000 ms later and the second with no delay.
 */
package br.com.zenviza.monitoramentodevideos.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import br.com.zenviza.monitoramentodevideos.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashActivity_ extends SplashActivity implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

  private void initWindow(Bundle savedInstanceState) {
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Registers with the notifier installed in onCreate, so the notification from setContentView
    // reaches onViewChanged.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public View internalFindViewById(int id) {
    return this.findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Consent starts only after the splash layout is set, so the flow cannot begin before the
    // screen is shown.
    checkConsent();
  }

  @Override
  public void showInterstitial() {
    // The 4000 ms delay is the time the interstitial has to load before showInterstitial checks
    // for it.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        SplashActivity_.super.showInterstitial();
      }
    }, 4000);
  }

  @Override
  public void openMainActivity() {
    // Posting keeps the start of MainActivity_ and finish on the UI thread, whichever thread calls
    // this.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        SplashActivity_.super.openMainActivity();
      }
    }, 0);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
    initWindow(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_splash);
  }

  @Override
  public void setContentView(int layoutResId) {
    super.setContentView(layoutResId);
    onViewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier.notifyViewChanged(this);
  }
}
