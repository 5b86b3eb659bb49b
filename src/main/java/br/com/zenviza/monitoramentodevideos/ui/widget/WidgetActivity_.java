/*
 * Connects WidgetActivity to AndroidAnnotations view binding: onCreate creates the VideoAdapter
 * and then sets the activity_widget layout. Each of the three setContentView overrides notifies
 * the notifier, which calls onViewChanged on this activity. onViewChanged looks up the list, the
 * placeholder text and the toolbar by id and then calls setUpWidget, so the setup logic runs only
 * after the layout is inflated.
 */
package br.com.zenviza.monitoramentodevideos.ui.widget;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import br.com.zenviza.monitoramentodevideos.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import adapter.VideoAdapter;

public final class WidgetActivity_ extends WidgetActivity
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

  @Override public void onCreate(Bundle savedInstanceState) {
    // Dependencies are injected under this activity's notifier before super.onCreate, and the
    // previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
    injectDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_widget);
  }

  private void injectDependencies(Bundle savedInstanceState) {
    // Registers with whichever notifier is current at this moment, which onCreate has just made
    // this activity's own.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The adapter must exist before setContentView, because setUpWidget binds it as soon as the
    // views are found.
    videoAdapter = new VideoAdapter(this);
  }

  @Override public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier.notifyViewChanged(this);
  }

  @Override public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier.notifyViewChanged(this);
  }

  @Override public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier.notifyViewChanged(this);
  }

  @Override public View internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override public void onViewChanged(HasViews hasViews) {
    recyclerView = hasViews.internalFindViewById(R.id.rv_channel);
    initialText = hasViews.internalFindViewById(R.id.initial_text);
    toolbar = hasViews.internalFindViewById(R.id.toolbar);
    // Setup needs all three fields, so it is called only after they are assigned.
    setUpWidget();
  }
}
