/*
 * Concrete MainActivity that binds its views: onCreate sets activity_main, and every
 * setContentView overload notifies onViewChangedNotifier, whose registered listener is this
 * activity; onViewChanged then assigns toolbar and ads and calls initialize. Another
 * setContentView call would therefore run initialize again. IntentBuilder is how other screens
 * launch it, as SplashActivity does with intent(this).start().
 */
package br.com.zenviza.monitoramentodevideos.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import br.com.zenviza.monitoramentodevideos.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_ extends MainActivity implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

  public static MainActivity_.IntentBuilder intent(Context context) {
    return new MainActivity_.IntentBuilder(context);
  }

  private void init(Bundle savedInstanceState) {
    // The static call registers with whichever notifier is current, which during onCreate is this
    // instance's own.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public View internalFindViewById(int id) {
    return this.findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Runs inside setContentView after the layout is inflated, so both lookups find their views
    // before initialize uses them.
    toolbar = hasViews.internalFindViewById(R.id.toolbar);
    ads = hasViews.internalFindViewById(R.id.ads);
    initialize();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // onViewChangedNotifier is installed only around super.onCreate so that init
    // registers this activity with it; the previous notifier is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
    init(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Called after the previous notifier is restored; this call triggers onViewChanged and so the
    // whole of initialize.
    setContentView(R.layout.activity_main);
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

  public static class IntentBuilder extends ActivityIntentBuilder {
    private Fragment fragment;

    private androidx.fragment.app.Fragment supportFragment;

    public IntentBuilder(Context context) {
      super(context, MainActivity_.class);
    }

    /**
     * Uses the most specific launcher available: a support fragment, then a framework fragment,
     * then an Activity context; any other context gets plain startActivity, where requestCode has
     * no effect.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else if (fragment != null) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      // The returned starter wraps the same context for follow-up calls such as transition
      // animations.
      return new PostActivityStarter(context);
    }
  }
}
