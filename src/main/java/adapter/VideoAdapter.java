/*
 * Shows favourite videos as item_search rows (title, duration and a thumbnail loaded by Picasso)
 * and decides what a tap does from the kind of context the adapter was built with. When that
 * context is a WidgetActivity, the tap stores the video under that widget's preference key,
 * redraws the widget, returns RESULT_OK with the widget id and closes the activity. Otherwise it
 * starts VideoActivity_ with the video's fields as extras. setVideos replaces the whole list and
 * redraws every row.
 */
package adapter;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.zenviza.monitoramentodevideos.R;
import br.com.zenviza.monitoramentodevideos.model.FavoriteVideo;
import br.com.zenviza.monitoramentodevideos.ui.activities.VideoActivity_;
import br.com.zenviza.monitoramentodevideos.ui.widget.WidgetActivity;
import br.com.zenviza.monitoramentodevideos.ui.widget.WidgetSource;

import com.squareup.picasso.Picasso;

import app.util.ApiKeys;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites list of the search screen and of the widget's configure screen. A tap opens the
 * video screen, or, in the configure screen, makes the widget show that video.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private final Context context;
    /**
     * Starts empty, so getItemCount is 0 until setVideos runs. getVideos hands back this same list
     * object, and setVideos keeps the caller's list rather than copying it.
     */
    private List<FavoriteVideo> videos = new ArrayList<>();

    public VideoAdapter(Context context) {
        this.context = context;
    }

    public List<FavoriteVideo> getVideos() {
        return videos;
    }

    public void setVideos(List<FavoriteVideo> videos) {
        // A null list would make getItemCount throw when the RecyclerView next asks for its size.
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent only
        // supplies the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FavoriteVideo video = videos.get(position);
        holder.title.setText(video.title);
        holder.duration.setText(video.duration);
        Picasso.with(context).load(video.thumb).into(holder.thumb);
        // The listener is set on every bind because holders are recycled, so a reused row opens
        // the video it now shows, not the one it showed before.
        holder.itemView.setOnClickListener(v -> onVideoSelected(video));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    private void onVideoSelected(FavoriteVideo video) {
        // The tap mode depends on this check, so the widget path works only when the adapter was
        // built with the WidgetActivity itself as its context.
        if (context instanceof WidgetActivity) {
            WidgetActivity activity = (WidgetActivity) context;
            int widgetId = activity.getWidgetId();
            // For widget 7 and a video with id abc, title Bolo and thumb t.png, the key is
            // "widget_7" and the value is "abc#Bolo#t.png". apply updates the in-memory
            // preferences at once and writes them to disk in the background.
            context.getSharedPreferences(ApiKeys.INSTANCE.getPreferencesName(), Context.MODE_PRIVATE).edit()
                    .putString(ApiKeys.INSTANCE.getWidgetKeyPrefix() + widgetId,
                            video.videoId + "#" + video.title + "#" + video.thumb)
                    .apply();
            WidgetSource.Companion.updateWidget(context, AppWidgetManager.getInstance(context), widgetId);
            // A widget configure activity must return RESULT_OK with EXTRA_APPWIDGET_ID, or the
            // host drops the new widget.
            activity.setResult(Activity.RESULT_OK,
                    new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
            activity.finish();
        } else {
            // Every extra is a string, so publishedAt is converted with String.valueOf; for
            // example, 1000 becomes "1000".
            VideoActivity_.intent(context)
                    .id(video.videoId)
                    .name(video.title)
                    .thumb(video.thumb)
                    .channelId(video.channelId)
                    .publishedAt(String.valueOf(video.publishedAt))
                    .start();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView thumb;
        final TextView title;
        final TextView duration;

        ViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.ch_thumb);
            title = itemView.findViewById(R.id.ch_title);
            duration = itemView.findViewById(R.id.ch_duration);
        }
    }
}
