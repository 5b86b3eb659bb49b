/*
 * Drives a home-screen widget that shows one video's title, thumbnail and its view, like and
 * comment counts. For each widget id, onUpdate reads a '#'-joined record from shared preferences
 * under a per-widget key. With no record it shows app defaults; otherwise, when the device is
 * online, it sets the title, loads the thumbnail with Picasso and starts VideoStatsTask. That task
 * fetches statistics from the YouTube Data API on a background thread and pushes the counts onto
 * the same RemoteViews. onDeleted removes the record of each deleted widget, and updateWidget
 * stores its context in a static field that the task later reads to build its request credentials.
 */
package br.com.zenviza.monitoramentodevideos.ui.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.RemoteViews;

import br.com.zenviza.monitoramentodevideos.R;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpStatusCodes;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.squareup.picasso.Picasso;

import app.util.ApiKeys;
import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

import kotlin.text.StringsKt;

public class WidgetSource extends AppWidgetProvider {

    /**
     * Written by updateWidget and read by VideoStatsTask.fetchVideo when it builds credentials; it
     * holds the last context passed to updateWidget.
     */
    private static Context appContext;

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(appWidgetIds, "appWidgetIds");

        // Removing each key keeps preferences from holding records for widgets that no longer
        // exist.
        for (int widgetId : appWidgetIds) {
            Companion.removePreference(context, widgetId);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(appWidgetManager, "appWidgetManager");
        Intrinsics.checkParameterIsNotNull(appWidgetIds, "appWidgetIds");

        // Each widget is refreshed on its own; its network work runs asynchronously, so onUpdate
        // returns before any counts arrive.
        for (int widgetId : appWidgetIds) {
            Companion.updateWidget(context, appWidgetManager, widgetId);
        }
    }

    @Override
    public void onDisabled(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    public void onEnabled(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public static final Companion Companion = new Companion();
    public static final class Companion {

        private Companion() {}

        /**
         * The key is the widget key prefix followed by the decimal widget id, for example prefix
         * plus "42". A missing key gives an empty string instead of null, so callers can split the
         * result without a null check.
         */
        public final String getPreferenceValue(Context context, int widgetId) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            String value = context.getSharedPreferences(ApiKeys.INSTANCE.getPreferencesName(), Context.MODE_PRIVATE)
                    .getString(ApiKeys.INSTANCE.getWidgetKeyPrefix() + widgetId, null);

            if (value == null) {
                value = "";
            }
            return value;
        }

        public final void removePreference(Context context, int widgetId) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            SharedPreferences.Editor preferences =
                    context.getSharedPreferences(ApiKeys.INSTANCE.getPreferencesName(), Context.MODE_PRIVATE).edit();
            preferences.remove(ApiKeys.INSTANCE.getWidgetKeyPrefix() + widgetId);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, without returning a success flag.
            preferences.apply();
        }

        public final void setContext(Context context) {
            appContext = context;
        }

        public final void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(appWidgetManager, "appWidgetManager");
            this.setContext(context);
            // Stored value: video id, title and thumbnail URL joined by '#'
            List<String> data = StringsKt.split(this.getPreferenceValue(context, widgetId), new String[]{"#"}, false, 0);
            System.out.println(data);
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_view);
            // The defaults are the app name, zero counts and the launcher icon, pushed at once
            // because no task follows.
            if (Intrinsics.areEqual(data.get(0), "")) {
                views.setTextViewText(R.id.ch_title, context.getString(R.string.app_name));
                views.setTextViewText(R.id.ch_views, "0");
                views.setTextViewText(R.id.ch_likes, "0");
                views.setTextViewText(R.id.ch_comments, "0");
                views.setImageViewResource(R.id.ch_thumb, R.drawable.launcher);
                appWidgetManager.updateAppWidget(widgetId, views);
            } else {
                // When offline nothing is pushed, so the widget keeps whatever it showed last.
                if (AppUtils.Companion.isNetworkConnected(context)) {
                    views.setTextViewText(R.id.ch_title, data.get(1));
                    // Picasso sets the bitmap and updates the given widget ids itself when the
                    // load finishes.
                    Picasso.with(context).load(data.get(2)).into(views, R.id.ch_thumb, new int[]{widgetId});
                    new VideoStatsTask(data.get(0), views, appWidgetManager, widgetId).execute(new Void[0]);
                }
            }
        }

        public final Context getAppContext() {
            return appContext;
        }

    }

    /**
     * Raw AsyncTask: doInBackground calls fetchVideo off the main thread, and onPostExecute passes
     * the result to updateViews on the main thread. keyIndex picks the API key for the request and
     * only grows, by one for each quota failure.
     */
    public static final class VideoStatsTask extends AsyncTask {

        private final String videoId;
        private int keyIndex;
        private final RemoteViews views;
        private final AppWidgetManager appWidgetManager;
        private final int appWidgetId;

        public VideoStatsTask(String videoId, RemoteViews views, AppWidgetManager appWidgetManager, int appWidgetId) {
            Intrinsics.checkParameterIsNotNull(videoId, "id");
            Intrinsics.checkParameterIsNotNull(views, "views");
            Intrinsics.checkParameterIsNotNull(appWidgetManager, "appWidgetManager");
            this.videoId = videoId;
            this.views = views;
            this.appWidgetManager = appWidgetManager;
            this.appWidgetId = appWidgetId;
        }

        /**
         * Always returns a Video. On success its statistics come from the first item; with no
         * items they are null. After an error that ends the retries, statistics stay unset, which
         * updateViews treats the same as null.
         */
        protected Video fetchVideo(Void... voids) {
            Intrinsics.checkParameterIsNotNull(voids, "voids");
            Video video = new Video();

            try {
                NetHttpTransport transport = new NetHttpTransport();
                JacksonFactory factory = new JacksonFactory();
                HttpRequestInitializer credential = AppUtils.Companion.createRequestInitializer(Companion.getAppContext());
                YouTube youtubeService = new YouTube.Builder(transport, factory, credential)
                        .setRootUrl(ApiKeys.INSTANCE.getRootUrl())
                        .setApplicationName("video-monitoring")
                        .build();

                // Only the statistics part is requested, so the item carries counts but no title
                // or thumbnail.
                YouTube.Videos.List request = youtubeService.videos().list("statistics");
                request.setId(videoId);
                request.setKey(ApiKeys.INSTANCE.getApiKeys().get(keyIndex));
                VideoListResponse response = request.execute();

                if (response.getItems() != null && response.getItems().size() > 0) {
                    System.out.println("Tamanho: " + response.getItems().size());
                    video.setStatistics(response.getItems().get(0).getStatistics());
                } else {
                    video.setStatistics(null);
                }
            } catch (GoogleJsonResponseException e) {
                if (e.getStatusCode() == HttpStatusCodes.STATUS_CODE_FORBIDDEN) {
                    // Only the first error entry decides whether the 403 was a quota error.
                    String errorReason = e.getDetails().getErrors().get(0).getReason();
                    String errorDomain = e.getDetails().getErrors().get(0).getDomain();
                    if ((Intrinsics.areEqual(errorReason, "dailyLimitExceeded") && Intrinsics.areEqual(errorDomain, "usageLimits"))
                            || (Intrinsics.areEqual(errorReason, "quotaExceeded") && Intrinsics.areEqual(errorDomain, "youtube.quota"))) {
                        // Quota used up: retry with the next API key
                        keyIndex++;
                        // Example: with three keys, failures on keys 0 and 1 retry with keys 1 and
                        // 2, and a failure on key 2 moves keyIndex to 3 and stops. The recursion
                        // depth is therefore bounded by the number of keys.
                        if (keyIndex < ApiKeys.INSTANCE.getApiKeys().size()) {
                            // The recursive result replaces this call's empty Video.
                            video = this.fetchVideo();
                        } else {
                            e.printStackTrace();
                        }
                    } else {
                        e.printStackTrace();
                    }
                } else {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return video;
        }

        protected void updateViews(Video video) {
            Intrinsics.checkParameterIsNotNull(video, "video");

            // A count that is null or 0 leaves its text unchanged, so the widget keeps its earlier
            // value or layout default. Only missing statistics as a whole reset all three texts to
            // "0".
            if (video.getStatistics() != null) {
                if ((video.getStatistics().getViewCount() != null) && (video.getStatistics().getViewCount().longValue() > 0L)) {
                    this.views.setTextViewText(R.id.ch_views, AppUtils.Companion.formatNumber(video.getStatistics().getViewCount().longValue()));
                }
                if (video.getStatistics().getLikeCount() != null && video.getStatistics().getLikeCount().longValue() > 0L) {
                    this.views.setTextViewText(R.id.ch_likes, AppUtils.Companion.formatNumber(video.getStatistics().getLikeCount().longValue()));
                }
                if (video.getStatistics().getCommentCount() != null && video.getStatistics().getCommentCount().longValue() > 0L) {
                    this.views.setTextViewText(R.id.ch_comments, AppUtils.Companion.formatNumber(video.getStatistics().getCommentCount().longValue()));
                }
            } else {
                this.views.setTextViewText(R.id.ch_views, "0");
                this.views.setTextViewText(R.id.ch_likes, "0");
                this.views.setTextViewText(R.id.ch_comments, "0");
            }

            // Pushes the whole RemoteViews, including the title set in updateWidget.
            this.appWidgetManager.updateAppWidget(this.appWidgetId, this.views);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            return this.fetchVideo((Void[]) objects);
        }

        @Override
        public void onPostExecute(Object object) {
            this.updateViews((Video) object);
        }
    }

}
