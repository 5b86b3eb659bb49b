package br.com.zenviza.monitoramentodevideos.ui.widget;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import br.com.zenviza.monitoramentodevideos.R;

import viewinjection.ActivityInjector;
import viewinjection.HasViews;
import viewinjection.ViewBinder;

import adapter.VideoAdapterFactory;

public final class WidgetActivity_ extends br.com.zenviza.monitoramentodevideos.ui.widget.WidgetActivity
    implements HasViews, ViewBinder {

  private final ActivityInjector injector = new ActivityInjector();

  @Override public void onCreate(Bundle savedInstanceState) {
    // Dependencies are injected under this activity's injector before super.onCreate, and the
    // previous injector is restored afterwards.
    ActivityInjector previousInjector = ActivityInjector.replaceInjector(injector);
    injectDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    ActivityInjector.replaceInjector(previousInjector);
    // Triggers onViewChanged and so setUpWidget, after the adapter has been injected.
    setContentView(R.layout.activity_widget);
  }

  private void injectDependencies(Bundle savedInstanceState) {
    ActivityInjector.registerViewBinder(this);
    // The adapter must exist before setContentView, because setUpWidget reads it.
    videoAdapter = VideoAdapterFactory.getInstance(this);
  }

  @Override public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    injector.notifyViewChanged(this);
  }

  @Override public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    injector.notifyViewChanged(this);
  }

  @Override public void setContentView(View view) {
    super.setContentView(view);
    injector.notifyViewChanged(this);
  }

  @Override public View findView(int id) {
    return findViewById(id);
  }

  /**
   * Runs on every setContentView call, rebinding the views and running setUpWidget again each
   * time.
   */
  @Override public void onViewChanged(HasViews hasViews) {
    recyclerView = ((RecyclerView) hasViews.findView(R.id.rv_channel));
    initialText = ((TextView) hasViews.findView(R.id.initial_text));
    toolbar = ((Toolbar) hasViews.findView(R.id.toolbar));
    setUpWidget();
  }
}
