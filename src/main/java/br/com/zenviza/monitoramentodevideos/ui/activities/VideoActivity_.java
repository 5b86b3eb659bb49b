/*
 * Wires VideoActivity up through the AndroidAnnotations runtime. onCreate copies the launching
 * intent's extras into the inherited fields. setContentView then fires onViewChanged, which looks
 * up every view, links the fab to openInYouTube and finally calls initViews. The three fetch and
 * poll methods rerun their superclass versions on BackgroundExecutor. The two update methods rerun
 * theirs on the UI thread, so the network work stays off the main thread while view changes happen
 * on it. IntentBuilder writes the five string extras under the same keys that injectExtras reads.
 */
package br.com.zenviza.monitoramentodevideos.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import br.com.zenviza.monitoramentodevideos.R;

import com.google.api.services.youtube.model.ChannelBrandingSettings;
import com.google.api.services.youtube.model.VideoStatistics;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the video's extras, binds the views and then calls initViews; network calls run on the
 * background executor and their results on the UI thread.
 */
public final class VideoActivity_ extends VideoActivity implements HasViews, OnViewChangedListener {
  /**
   * There is one notifier per activity. Every setContentView overload fires it, so replacing the
   * content view runs the view lookup and initViews again.
   */
  private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

  public static VideoActivity_.IntentBuilder intent(Context context) {
    return new VideoActivity_.IntentBuilder(context);
  }

  /**
   * The extras come from the launching intent, not from savedInstanceState, so a recreated
   * activity reads the same values again. When the intent has no extras, the fields keep their
   * defaults.
   */
  private void injectExtras(Bundle savedInstanceState) {
    // Registers with whichever notifier is current at this moment; onCreate has just made that
    // this activity's own notifier, which is why injectExtras must run after the swap.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      id = extras.getString("id");
      name = extras.getString("name");
      thumb = extras.getString("thumb");
      channelId = extras.getString("channelId");
      publishedAt = extras.getString("publishedAt");
    }
  }

  @Override
  public View internalFindViewById(int id) {
    return this.findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup yields null if the layout lacks that id; only fab is checked for null before
    // use.
    toolbar = hasViews.internalFindViewById(R.id.toolbar);
    video_banner = hasViews.internalFindViewById(R.id.video_banner);
    video_title = hasViews.internalFindViewById(R.id.video_title);
    channel_image = hasViews.internalFindViewById(R.id.channel_image);
    channel_name = hasViews.internalFindViewById(R.id.channel_name);
    views_text = hasViews.internalFindViewById(R.id.views_text);
    comments_text = hasViews.internalFindViewById(R.id.comments_text);
    likes_text = hasViews.internalFindViewById(R.id.likes_text);
    ads = hasViews.internalFindViewById(R.id.ads);
    appbar = hasViews.internalFindViewById(R.id.appbar);
    collapsing_toolbar = hasViews.internalFindViewById(R.id.collapsing_toolbar);
    detailsLayout = hasViews.internalFindViewById(R.id.layout_cards);
    video_views_youtube = hasViews.internalFindViewById(R.id.video_views_youtube);
    video_likes_youtube = hasViews.internalFindViewById(R.id.video_likes_youtube);
    video_comments_youtube = hasViews.internalFindViewById(R.id.video_comments_youtube);
    views_up = hasViews.internalFindViewById(R.id.views_up);
    likes_up = hasViews.internalFindViewById(R.id.likes_up);
    comments_up = hasViews.internalFindViewById(R.id.comments_up);
    video_publishAt = hasViews.internalFindViewById(R.id.video_publishAt);
    View fab = hasViews.internalFindViewById(R.id.fab);
    if (fab != null) {
      fab.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          openInYouTube();
        }
      });
    }
    // Runs last, so initViews can rely on every view field and every extra already being set.
    initViews();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier installs this activity's notifier as the current one and returns the
    // previous one. Registrations made during injectExtras and super.onCreate go to it, and
    // restoring the previous notifier afterwards stops later objects from attaching to this
    // activity.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
    injectExtras(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Called after the restore; the overridden setContentView fires notifyViewChanged, which leads
    // to onViewChanged.
    setContentView(R.layout.activity_video);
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

  @Override
  public void fetchVideoStatistics() {
    // The task has zero delay and runs the superclass fetch off the main thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          VideoActivity_.super.fetchVideoStatistics();
        } catch (Throwable e) {
          // A throwable from the background task goes to the default uncaught-exception handler
          // instead of ending silently inside the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void fetchChannelBranding() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          VideoActivity_.super.fetchChannelBranding();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void pollStatistics() {
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
      @Override
      public void execute() {
        try {
          VideoActivity_.super.pollStatistics();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void updateStatistics(final VideoStatistics videoStats) {
    // Posts to the main thread with no delay, so the superclass can touch views even when a
    // background fetch called this method.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        VideoActivity_.super.updateStatistics(videoStats);
      }
    }, 0L);
  }

  @Override
  public void updateChannelBranding(final ChannelBrandingSettings channelBranding) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        VideoActivity_.super.updateChannelBranding(channelBranding);
      }
    }, 0L);
  }

  public static class IntentBuilder extends ActivityIntentBuilder<VideoActivity_.IntentBuilder> {

    public IntentBuilder(Context context) {
      super(context, VideoActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // With an Activity context, the result comes back to that activity under requestCode; any
      // other context starts the activity with a plain startActivity, and the request code is not
      // used.
      if (context instanceof Activity) {
        ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
      } else {
        context.startActivity(intent, lastOptions);
      }
      return new PostActivityStarter(context);
    }

    /**
     * The key strings here must match the ones injectExtras reads, or the activity receives null
     * fields.
     */
    public VideoActivity_.IntentBuilder id(String id) {
      return super.extra("id", id);
    }

    public VideoActivity_.IntentBuilder name(String name) {
      return super.extra("name", name);
    }

    public VideoActivity_.IntentBuilder thumb(String thumb) {
      return super.extra("thumb", thumb);
    }

    public VideoActivity_.IntentBuilder channelId(String channelId) {
      return super.extra("channelId", channelId);
    }

    public VideoActivity_.IntentBuilder publishedAt(String publishedAt) {
      return super.extra("publishedAt", publishedAt);
    }
  }
}
