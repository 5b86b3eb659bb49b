/*
 * Shows the stored favorite videos, sorted by title, as a list on the configuration screen of a
 * home-screen widget. The view fields and the adapter are assigned from outside before setUpWidget
 * runs. setUpWidget first marks the result as cancelled, then reads the widget id from the
 * launching intent and closes the activity if no id was passed. Otherwise it binds the list and
 * shows or hides a placeholder text depending on whether any favorites exist.
 */
package br.com.zenviza.monitoramentodevideos.ui.widget;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.zenviza.monitoramentodevideos.R;
import br.com.zenviza.monitoramentodevideos.model.FavoriteVideo;

import com.activeandroid.query.Select;

import adapter.VideoAdapter;

public class WidgetActivity extends AppCompatActivity {

    private int widgetId;
    protected RecyclerView recyclerView;
    protected TextView initialText;
    private LinearLayoutManager layoutManager;
    protected Toolbar toolbar;
    protected VideoAdapter videoAdapter;

    public final int getWidgetId() {
        return widgetId;
    }

    // Runs once the views are bound; lists the favorite videos for the widget
    public void setUpWidget() {
        // Set before any other step so that both the early finish below and backing out report
        // cancellation to the widget host.
        setResult(RESULT_CANCELED);
        if (getToolbar() != null) {
            getToolbar().setTitle(getString(R.string.initial_favorite_title));
        }
        setSupportActionBar(getToolbar());

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            widgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // The field starts at 0, which equals INVALID_APPWIDGET_ID, so an intent without extras
        // also ends in finish().
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }

        layoutManager = new LinearLayoutManager(this);
        getRecyclerView().setHasFixedSize(true);
        getRecyclerView().setLayoutManager(layoutManager);
        getRecyclerView().setAdapter(getVideoAdapter());
        // The query runs on the calling thread and loads every FavoriteVideo row, ordered by title
        // ascending.
        getVideoAdapter().setVideos(new Select()
                .from(FavoriteVideo.class)
                .orderBy("title asc")
                .execute());

        // The placeholder text is visible only when the list is empty.
        if (getVideoAdapter().getVideos().size() > 0) {
            getInitialText().setVisibility(View.GONE);
        } else {
            getInitialText().setVisibility(View.VISIBLE);
        }
    }

    protected final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected final TextView getInitialText() {
        return initialText;
    }

    protected final Toolbar getToolbar() {
        return toolbar;
    }

    protected final VideoAdapter getVideoAdapter() {
        return videoAdapter;
    }
}
